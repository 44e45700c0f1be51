package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;

/**
 * Outline of a text field: the look and feel's text field shadow colour, else a shade darker than
 * the background.
 */
public class TextBorder extends LineBorder {

	public Color getLineColor(Component c) {
		Color shadow = UIManager.getColor("TextField.shadow");
		return shadow != null ? shadow : super.getLineColor(c);
	}
}
