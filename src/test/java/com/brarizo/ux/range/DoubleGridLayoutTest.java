/*
 * Lays labels out in a DoubleGridLayout and checks the resulting bounds and preferred size. Going
 * by the asserted bounds, 50 and 10 act as fixed pixels, -2 as the component's preferred size and
 * -1 as a fill of the remaining space. Constraint strings give column and row, then optionally an
 * end column and row or an alignment.
 */
package com.brarizo.ux.range;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The grid the column chooser and header panels lay their labels out with.
 */
public class DoubleGridLayoutTest {

	@Test
	public void fixedPreferredAndFillSizesShareTheWidth() {
		JLabel name = new JLabel();
		name.setPreferredSize(new Dimension(30, 20));
		JLabel value = new JLabel();
		JLabel wide = new JLabel();
		// Columns are 50, preferred and fill; rows are preferred and 10.
		JPanel panel = new JPanel(new DoubleGridLayout(new double[][] { { 50, -2, -1 }, { -2, 10 } }));
		panel.add(value, "0, 0");
		panel.add(name, "1, 0");
		// Spans columns 0 through 2 on row 1.
		panel.add(wide, "0, 1, 2, 1");

		panel.setSize(200, 40);
		panel.doLayout();

		// The fill column gets 200 - 50 - 30 = 120, so the spanning label is 50 + 30 + 120 = 200
		// wide; row 0 is 20 tall from the name label's preferred height.
		assertEquals(new Rectangle(0, 0, 50, 20), value.getBounds());
		assertEquals(new Rectangle(50, 0, 30, 20), name.getBounds());
		assertEquals(new Rectangle(0, 20, 200, 10), wide.getBounds());
		// The fill column adds nothing to the preferred size: 50 + 30 = 80 wide and 20 + 10 = 30
		// tall.
		assertEquals(new Dimension(80, 30), panel.getPreferredSize());
	}

	@Test
	public void aCellAlignedRightKeepsItsPreferredWidth() {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(30, 10));
		JPanel panel = new JPanel(new DoubleGridLayout(new double[][] { { -1 }, { 10 } }));
		panel.add(label, "0, 0, R, F");

		panel.setSize(100, 10);
		panel.doLayout();

		// The single fill column is 100 wide, and right alignment places the 30-wide label at 100
		// - 30 = 70.
		assertEquals(new Rectangle(70, 0, 30, 10), label.getBounds());
	}
}
