package brarizo.skin.ext;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Image button whose icon is drawn scaled to the button's size inside its insets, so the same art
 * fits the window title buttons at any resolution.
 */
public class ButtonScaledImage extends JButton {

	public ButtonScaledImage(ImageIcon icon) {
		super(icon);
		setContentAreaFilled(false);
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
		if (icon == null) {
			return;
		}
		Insets in = getInsets();
		int w = getWidth() - in.left - in.right;
		int h = getHeight() - in.top - in.bottom;
		if (icon instanceof ImageIcon) {
			g.drawImage(((ImageIcon) icon).getImage(), in.left, in.top, w, h, this);
		} else {
			icon.paintIcon(this, g, in.left + (w - icon.getIconWidth()) / 2, in.top + (h - icon.getIconHeight()) / 2);
		}
	}
}
