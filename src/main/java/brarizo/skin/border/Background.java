package brarizo.skin.border;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

public class Background extends JPanel {

	private static final long serialVersionUID = 8322547705138477657L;
	protected Image img;

	public Background(Image img) {
		super(new BorderLayout());
		this.img = img;
	}

	/**
	 * Does not repaint; the new image appears on the next paint.
	 */
	public void setImage(Image img) {
		this.img = img;
	}

	/**
	 * Stretches img to the panel's current size on every paint, so the image's aspect ratio is not
	 * kept.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Determine the width and height of the panel
		int imgX = this.getSize().width;
		int imgY = this.getSize().height;

		Graphics2D g2 = (Graphics2D) g;

		// Stretch the picture over the whole panel
		g2.drawImage(img, 0, 0, imgX, imgY, this);
	}

}
