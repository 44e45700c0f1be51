package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;

/**
 * Raised edge of a table header cell. The shadow lines use the theme's "tableHeaderControlShadow"
 * colour one shade darker, as the header decorator does, else a shade darker than the background.
 */
public class TableHeaderButtonBorder extends ButtonBorder {

	public Color getLineColor(Component c) {
		Color shadow = UIManager.getColor("tableHeaderControlShadow");
		return shadow != null ? shadow.darker() : super.getLineColor(c);
	}
}
