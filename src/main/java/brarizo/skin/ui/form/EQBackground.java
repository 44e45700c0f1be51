/*
 * Transparent panel that stretches one image over its whole current size on every repaint;
 * setImage only swaps the reference, so the new image shows on the next repaint.
 */
package brarizo.skin.ui.form;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

public class EQBackground extends JPanel{
	private static final long serialVersionUID = 8322547705138477657L;
	protected Image img;

	public EQBackground(Image img) {
		super(new BorderLayout());
		this.img=img;
		setOpaque(false);
	}
	public void setImage(Image img) {
		this.img=img;
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int imgX = getSize().width;
		int imgY = getSize().height;
		// Drawing goes through a copy of the graphics context, disposed afterwards, so the
		// caller's context is left unchanged.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.drawImage(img, 0, 0, imgX, imgY, this);
		g2.dispose();
	}
}
