/*
 * Builds a ListEventPanel over a NotifyingModel keyed on the code column, with a filter that
 * passes codes starting with BB. The test adds a row after construction, waits for the event
 * queue, then checks the rows the table shows and their order before and after sortByColumn.
 */
package com.brarizo.ux.ui;

import static org.junit.Assert.assertEquals;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.FilterListener;
import com.brarizo.ux.table3.TableRowFilter;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * The table pane the list screens build over a store: it shows the filtered rows, sorted, and
 * follows rows the store receives later.
 */
public class ListEventPanelTest {

	@Test
	public void showsTheFilteredRowsOfTheStoreSortedAndKeepsUp() throws Exception {
		NotifyingModel store = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
		// Keying on the code makes each upsert of a code add or replace one row.
		store.setKeyColumns(new int[] { MappingRow.CODE_COLUMN });
		store.upsertRow(row("BBRI"), false, false);
		store.upsertRow(row("AALI"), false, false);
		// Shows columns 0 to 2 at widths of 80, 120 and 120.
		ListEventPanel pane = new ListEventPanel(store, new BankFilter(), MappingTableSupport.COLUMN_NAMES,
				new int[] { 0, 1, 2 }, new int[] { 80, 120, 120 });

		store.upsertRow(row("BBCA"), false, false);
		// The empty task returns only after the events queued before it have run, so the row added
		// above has reached the table.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		JTable table = pane.getTable();
		// AALI fails the filter, while BBRI and BBCA pass, giving 2 rows. BBCA heads the list, so
		// the default order is ascending by code.
		assertEquals(2, table.getRowCount());
		assertEquals("BBCA", table.getValueAt(0, 0).toString());

		// false sorts descending, so BBRI comes first.
		pane.sortByColumn(MappingRow.CODE_COLUMN, false);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals("BBRI", table.getValueAt(0, 0).toString());
	}

	private static MappingRow row(String code) {
		MappingRow r = new MappingRow();
		r.setCode(code);
		r.setName(code + " name");
		r.setMapping(code);
		return r;
	}

	private static class BankFilter implements TableRowFilter {
		/**
		 * Rejects every row by table index. The rows the test sees pass through accepts below.
		 */
		public boolean acceptsRow(TableModel model, int row) {
			return false;
		}

		public boolean accepts(DataRow entity) {
			return ((MappingRow) entity).getCode().startsWith("BB");
		}

		/**
		 * Listeners are dropped, so this filter never announces a change.
		 */
		public void addFilterListener(FilterListener filterListener) {
		}

		public void removeFilterListener(FilterListener filterListener) {
		}
	}
}
