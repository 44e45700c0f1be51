package com.brarizo.ux.renderer;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.brarizo.ux.decorator.RendererConfigurator;

public class DispatchingTableCellRendererTest {

	/** An empty cell of a table set up with the dispatching renderer paints as a blank cell. */
	@Test
	public void nullCellRendersBlank() {
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { "BBCA", null } }, new Object[] { "Code", "Note" }));
		RendererConfigurator.configureTable(table);

		JLabel cell = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);

		assertEquals("", cell.getText());
	}
}
