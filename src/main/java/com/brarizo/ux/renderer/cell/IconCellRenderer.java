/*
 * Centers the cell content and shows the value as its icon.
 */
package com.brarizo.ux.renderer.cell;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class IconCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 6020148261557322333L;

	public IconCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public void setValue(Object value) {
		// Any value that is not an Icon, null included, clears the icon; the text is not set here.
		setIcon((value instanceof Icon) ? (Icon) value : null);
	}
}
