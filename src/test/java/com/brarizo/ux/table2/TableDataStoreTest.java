/*
 * Exercises NotifyingModel as a row store keyed on the MappingRow code, and FilteredSortedTable
 * and SortedTableModel2 as views over rows. It also covers ArrayTableListModel's list-style
 * methods. Tests upsert rows, read them back by index or key, and record each listener
 * notification as a string so the exact order of events can be compared. CodePrefixFilter supplies
 * the row filter for the filtered view.
 */
package com.brarizo.ux.table2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table.TableListener;
import com.brarizo.ux.table3.FilterListener;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.table3.TableRowFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * The keyed row store the screens list from: upsert by key, lookup by key, and the filtered and
 * sorted view a table pane shows.
 */
public class TableDataStoreTest {

	/**
	 * The mapping is set to the name too; a null code is allowed and used below.
	 */
	private static MappingRow row(String code, String name) {
		MappingRow r = new MappingRow();
		r.setCode(code);
		r.setName(name);
		r.setMapping(name);
		return r;
	}

	private static NotifyingModel keyedStore() {
		NotifyingModel store = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
		// With only the code column as key, upsert and lookup match rows by code alone.
		store.setKeyColumns(new int[] { MappingRow.CODE_COLUMN });
		return store;
	}

	@Test
	public void upsertReplacesTheRowWithTheSameKeyAndNotifiesAnUpdate() {
		NotifyingModel store = keyedStore();
		final List events = new ArrayList();
		store.addListener(new TableListener() {
			public void rowsInserted(int from, int to) { events.add("inserted " + from); }
			public void rowsUpdated(int... rows) { events.add("updated " + rows[0]); }
			public void rowsDeleted(int... rows) { events.add("deleted"); }
			public void rowsChanged(int from, int to) { events.add("changed"); }
			public void fireTableDataChanged() { events.add("data"); }
		});

		// With both flags false the store looks the key up first, so the third call finds AALI at
		// index 0 and reports "updated 0" instead of a third insert.
		store.upsertRow(row("AALI", "Astra"), false, false);
		store.upsertRow(row("BBCA", "Bank"), false, false);
		MappingRow replacement = row("AALI", "Astra Agro");
		store.upsertRow(replacement, false, false);

		assertEquals(2, store.getRowCount());
		assertSame(replacement, store.getRow(0));
		assertEquals("[inserted 0, inserted 1, updated 0]", events.toString());
	}

	@Test
	public void skippingTheKeyLookupAddsADuplicateAtTheFrontWhenPrepending() {
		NotifyingModel store = keyedStore();
		store.upsertRow(row("AALI", "Astra"), false, false);
		MappingRow again = row("AALI", "Again");

		// With both flags true no key lookup happens, so the second AALI row is added at index 0
		// beside the first.
		store.upsertRow(again, true, true);

		assertEquals(2, store.getRowCount());
		assertSame(again, store.getRow(0));
	}

	@Test
	public void findRowIndexComparesKeysByTheirText() {
		NotifyingModel store = keyedStore();
		store.upsertRow(row("AALI", "Astra"), false, false);
		store.upsertRow(row("5", "Five"), false, false);

		// The Integer 5 matches the stored "5" because keys are compared by their text; an absent
		// key gives -1.
		assertEquals(1, store.findRowIndex(new Object[] { Integer.valueOf(5) }));
		assertEquals(-1, store.findRowIndex(new Object[] { "ZZZZ" }));
		assertEquals("Astra", ((MappingRow) store.findRow(new Object[] { "AALI" })).getName());
	}

	@Test
	public void aRowWithoutACodeDoesNotHideTheRowsAfterIt() {
		NotifyingModel store = keyedStore();
		// The row with no code sits at index 0, yet AALI is still added and found at index 1.
		store.upsertRow(row(null, "Blank"), false, false);
		store.upsertRow(row("AALI", "Astra"), false, false);

		assertEquals(2, store.getRowCount());
		assertEquals(1, store.findRowIndex(new Object[] { "AALI" }));
	}

	@Test
	public void insertingAtTheFrontReportsOnlyTheNewRows() {
		NotifyingModel store = keyedStore();
		store.upsertRow(row("AALI", "Astra"), false, false);
		store.upsertRow(row("BBCA", "Bank"), false, false);
		final List events = new ArrayList();
		store.addListener(new TableListener() {
			public void rowsInserted(int from, int to) { events.add(from + ".." + to); }
			public void rowsUpdated(int... rows) { }
			public void rowsDeleted(int... rows) { }
			public void rowsChanged(int from, int to) { }
			public void fireTableDataChanged() { }
		});

		Vector added = new Vector();
		added.add(row("BBRI", "Rakyat"));
		store.insertRows(added);

		// Two rows already exist, but inserting one row at the front reports only the range 0..0,
		// not the shifted rows.
		assertEquals("[0..0]", events.toString());
	}

	@Test
	public void theFilteredViewFollowsTheFilterAndTheSortColumn() {
		NotifyingModel store = keyedStore();
		store.upsertRow(row("BBRI", "Rakyat"), false, false);
		store.upsertRow(row("AALI", "Astra"), false, false);
		store.upsertRow(row("BBCA", "Central"), false, false);
		FilteredSortedTable view = new FilteredSortedTable(store.getRows(), new CodePrefixFilter("BB"), null);

		// BBRI and BBCA pass the "BB" filter; ascending by name puts Central (BBCA) before Rakyat
		// (BBRI).
		view.setSortColumnAndDirection(Integer.valueOf(MappingRow.NAME_COLUMN), true);
		assertEquals(2, view.getFilteredList().size());
		assertEquals("BBCA", ((MappingRow) view.getFilteredList().get(0)).getCode());

		// Descending order puts Rakyat, and so BBRI, first.
		view.setSortColumnAndDirection(Integer.valueOf(MappingRow.NAME_COLUMN), false);
		assertEquals("BBRI", ((MappingRow) view.getFilteredList().get(0)).getCode());

		// Setting a new filter refilters the rows: only AALI starts with "A".
		view.setFilter(new CodePrefixFilter("A"));
		assertEquals(1, view.getFilteredList().size());
	}

	@Test
	public void anUnsortedViewPassesOnAnUpdatedRow() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ new RowCell(row("AALI", "Astra"), MappingRow.CODE_COLUMN) },
				{ new RowCell(row("BBCA", "Central"), MappingRow.CODE_COLUMN) } }, new Object[] { "Code" });
		SortedTableModel2 view = new SortedTableModel2(model);
		final List events = new ArrayList();
		// Each event is recorded as its type and first row.
		view.addTableModelListener(e -> events.add(e.getType() + " " + e.getFirstRow()));
		view.getValueAt(0, 0);

		// Because the view is unsorted, replacing model row 1 reaches its listeners as one UPDATE
		// for row 1.
		model.setValueAt(new RowCell(row("BBRI", "Rakyat"), MappingRow.CODE_COLUMN), 1, 0);

		assertEquals("[" + TableModelEvent.UPDATE + " 1]", events.toString());
	}

	/** Rows added, replaced or removed through the list methods reach the table's listeners. */
	@Test
	public void listChangesReachTheTableListeners() {
		ArrayTableListModel model = new ArrayTableListModel(new String[] { "Code" });
		final List events = new ArrayList();
		model.addTableModelListener(e -> events.add(e.getType() + " " + e.getFirstRow()));

		model.addElement(new String[] { "AALI" });
		model.setElementAt(new String[] { "BBCA" }, 0);
		model.removeElementAt(0);

		// Each list call produces exactly one event at index 0: insert, then update, then delete.
		assertEquals("[" + TableModelEvent.INSERT + " 0, " + TableModelEvent.UPDATE + " 0, " + TableModelEvent.DELETE + " 0]", events.toString());
	}

	/**
	 * acceptsRow rejects every row, yet the filtered view keeps two rows, so FilteredSortedTable
	 * filters through accepts on the DataRow instead.
	 */
	private static class CodePrefixFilter implements TableRowFilter {
		private final String prefix;

		CodePrefixFilter(String prefix) {
			this.prefix = prefix;
		}

		public boolean acceptsRow(TableModel model, int row) {
			return false;
		}

		public boolean accepts(DataRow entity) {
			return ((MappingRow) entity).getCode().startsWith(prefix);
		}

		/**
		 * The prefix never changes in place; a new filter reaches the view only through setFilter,
		 * so no listeners are kept.
		 */
		public void addFilterListener(FilterListener filterListener) {
		}

		public void removeFilterListener(FilterListener filterListener) {
		}
	}
}
