package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;

/**
 * Outline of a table: the look and feel's table grid colour, else a shade darker than the
 * background.
 */
public class TableBorder extends LineBorder {

	public Color getLineColor(Component c) {
		Color grid = UIManager.getColor("Table.gridColor");
		return grid != null ? grid : super.getLineColor(c);
	}
}
