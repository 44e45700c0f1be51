package brarizo.trading.ui;

import java.util.Vector;

import javax.swing.DefaultListSelectionModel;

/**
 * Row selection model of the order, trade and portfolio tables: it hands out the selected row
 * numbers, lowest first, as a Vector of Integer. Nothing selected gives an empty Vector.
 */
public class SelectedRowsModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	public Vector getSelectedRows() {
		Vector rows = new Vector();
		if (isSelectionEmpty()) {
			return rows;
		}
		for (int i = getMinSelectionIndex(); i <= getMaxSelectionIndex(); i++) {
			if (isSelectedIndex(i)) {
				rows.addElement(new Integer(i));
			}
		}
		return rows;
	}
}
