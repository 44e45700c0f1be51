/*
 * Table cell renderer whose content is right-aligned. Subclasses inherit the alignment set in the
 * constructor.
 */
package com.brarizo.ux.renderer.cell;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RightAlignedCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 3488433790889433633L;

	public RightAlignedCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
