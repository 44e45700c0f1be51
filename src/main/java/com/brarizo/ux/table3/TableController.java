/*
 * Connects a JTable to a SortedTableModel2, which wraps the table's original model with a Sortable
 * and an optional TableRowFilter. It keeps the header renderers, header clicks and cell editing in
 * step with those pieces. The constructors only build the pieces; install() puts the sorted model
 * into the table, registers the listeners, binds the selection and gives each column its own
 * sort-aware header renderer. Each setter unregisters from the old source before registering with
 * the new one and cancels any open cell edit before the model changes. Every sort or filter event
 * also cancels editing.
 */
package com.brarizo.ux.table3;

import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TableController implements FilterListener, SortListener {
	JTable table;

	// The models

	// The (unsorted) model
	private TableModel model;

	// The sorted model
	private SortedTableModel2 sortedModel;

	// event sources

	// The object providing sort keys (Sortable)
	Sortable sortKeys;

	// The filter source.
	private TableRowFilter eventSource;

	// Header renderer
	private TableCellRenderer headerRenderer;

	private boolean fancyHeaders = false;

	private String[] columnNames = null;

	/**
	 * Indexed by model column; null makes every column sortable for header clicks.
	 */
	boolean[] sortableColumns = null;

	/**
	 * @param table
	 *            JTable in which model is displayed.
	 */
	public TableController(JTable table) {
		// Uses no filter and a new ColumnSorter, with column 0 as the first sort column.
		this(table, null, new ColumnSorter());
		sortKeys.setSortColumn(0);
	}

	public TableController(JTable table, boolean fancy) {
		this(table, null, new ColumnSorter(), fancy);
		sortKeys.setSortColumn(0);
	}

	/**
	 * @param table
	 *            JTable in which model is displayed.
	 * @param eventSource
	 *            An event source that generates FilterEvent when the filter changes.
	 * @param sortKeys
	 *            Provides sort keys used for sorting a table model.
	 */
	public TableController(JTable table, TableRowFilter eventSource, Sortable sortKeys) {
		this.table = table;
		model = table.getModel();

		this.eventSource = eventSource;
		this.sortKeys = sortKeys;

		// The sorted model is only built here; the table keeps its original model until install().
		sortedModel = new SortedTableModel2(model, this.eventSource, this.sortKeys);

		headerRenderer = new SortHeaderRenderer(table);
	}

	public TableController(JTable table, TableRowFilter eventSource, Sortable sortKeys, boolean fancyHeaders) {
		this.fancyHeaders = fancyHeaders;
		this.table = table;
		model = table.getModel();

		this.eventSource = eventSource;
		this.sortKeys = sortKeys;

		sortedModel = new SortedTableModel2(model, this.eventSource, this.sortKeys);

		// The fancy flag picks SortHeaderRenderer2 instead of SortHeaderRenderer as the shared
		// header renderer.
		if (fancyHeaders)
			headerRenderer = new SortHeaderRenderer2(table);
		else
			headerRenderer = new SortHeaderRenderer(table);
	}

	/**
	 * @param table
	 *            JTable in which model is displayed.
	 * @param sortedModel
	 *            The sorted model to use.
	 */
	public TableController(JTable table, SortedTableModel2 sortedModel) {
		// Adopts an existing sorted model, taking the underlying model, the filter and the sorter
		// from it rather than from the table.
		this.table = table;
		this.sortedModel = sortedModel;
		model = sortedModel.getModel();

		eventSource = sortedModel.getRowFilter();
		sortKeys = sortedModel.getSorter();

		headerRenderer = new SortHeaderRenderer(table);
	}

	public TableController(JTable table, SortedTableModel2 sortedModel, boolean fancyHeaders) {
		this.fancyHeaders = fancyHeaders;
		this.table = table;
		this.sortedModel = sortedModel;
		model = sortedModel.getModel();

		eventSource = sortedModel.getRowFilter();
		sortKeys = sortedModel.getSorter();

		if (fancyHeaders)
			headerRenderer = new SortHeaderRenderer2(table);
		else
			headerRenderer = new SortHeaderRenderer(table);
	}

	/**
	 * Sets up table so as to enable sorting when the header is clicked, and displays an image in the header indicating the sort
	 * status.
	 */
	public void install() {
		// Swaps the sorted model into the table first, so the column model the renderers attach to
		// reflects the sorted model.
		table.setModel(sortedModel);

		if (headerRenderer instanceof SortHeaderRenderer) {
			((SortHeaderRenderer) headerRenderer).refresh();
		}

		else if (headerRenderer instanceof SortHeaderRenderer2) {
			((SortHeaderRenderer2) headerRenderer).detachColumnModel();
		}

		if (sortKeys != null)
			sortKeys.addSortListener(this);

		if (eventSource != null)
			eventSource.addFilterListener(this);

		// Calls sortChanged right after registering, so the renderer shows the current sort state
		// before any sort event arrives.
		if (sortKeys != null && headerRenderer instanceof SortListener) {
			sortKeys.addSortListener((SortListener) headerRenderer);
			((SortListener) headerRenderer).sortChanged(new SortEvent(sortKeys, sortKeys.getSortColumn(), sortKeys.isAscending()));
		}

		// Selection is bound only when there is a sorter or a filter to drive the sorted model.
		if (sortKeys != null || eventSource != null) {
			bindSelection(true);
		}

		// Set up listener for mouse clicks on table headers.
		table.getTableHeader().addMouseListener(new HeaderClickListener(this));

		// Each column gets a new renderer of its own, registered with sortKeys and primed with the
		// current state; these replace the renderer refresh() placed on the columns. The loops
		// call sortKeys without a null check, so install() needs a non-null sorter whenever the
		// table has columns. Each call also adds another HeaderClickListener.
		if (fancyHeaders) {
			Enumeration columns = table.getColumnModel().getColumns();
			while (columns.hasMoreElements()) {
				TableColumn tc = (TableColumn) columns.nextElement();

				SortHeaderRenderer2 m = new SortHeaderRenderer2(table);
				sortKeys.addSortListener(m);
				m.sortChanged(new SortEvent(sortKeys, sortKeys.getSortColumn(), sortKeys.isAscending()));
				tc.setHeaderRenderer(m);
			}
		}

		else {
			Enumeration columns = table.getColumnModel().getColumns();
			while (columns.hasMoreElements()) {
				TableColumn tc = (TableColumn) columns.nextElement();

				SortHeaderRenderer m = new SortHeaderRenderer(table);
				sortKeys.addSortListener(m);
				m.sortChanged(new SortEvent(sortKeys, sortKeys.getSortColumn(), sortKeys.isAscending()));
				tc.setHeaderRenderer(m);
			}
		}
	}

	/**
	 * Binds the selection model. If true, the sorted model uses the table's selection model; otherwise its selection model is
	 * cleared.
	 * 
	 * @param bind
	 */
	public void bindSelection(boolean bind) {
		// With true, the sorted model shares the table's selection model; with false, it is given
		// null.
		if (bind) {
			if (sortedModel != null && table != null)
				sortedModel.setSelectionModel(table.getSelectionModel());
		}

		else {
			if (sortedModel != null)
				sortedModel.setSelectionModel((ListSelectionModel) null);
		}

	}

	/**
	 * Builds a fresh renderer of the same kind as the current one and installs it through
	 * setHeaderRenderer; any other renderer type is left as it is.
	 */
	public void resetRenderer() {
		if (headerRenderer instanceof SortHeaderRenderer) {
			setHeaderRenderer(new SortHeaderRenderer(table));
		} else if (headerRenderer instanceof SortHeaderRenderer2) {
			setHeaderRenderer(new SortHeaderRenderer2(table));
		}

	}

	public final TableModel getModel() {
		return (model);
	}

	/**
	 * Needs a sorted model to exist. After the model swap, the header renderer is refreshed so the
	 * columns pick it up again.
	 */
	public void setModel(TableModel m) {
		model = m;
		sortedModel.setModel(model);

		if (headerRenderer instanceof SortHeaderRenderer) {
			((SortHeaderRenderer) headerRenderer).refresh();
		} else if (headerRenderer instanceof SortHeaderRenderer2) {
			((SortHeaderRenderer2) headerRenderer).detachColumnModel();
		}
	}

	public final SortedTableModel2 getSortedModel() {
		return (sortedModel);
	}

	/**
	 * Unregisters the controller, the old sorted model and the header renderer from the old
	 * sorter, then takes the model, sorter and filter from the new sorted model. It reconnects the
	 * controller and the header renderer before installing the new model in the table.
	 */
	public void setSortedModel(SortedTableModel2 model) {
		if (sortKeys != null) {
			sortKeys.removeSortListener(this);
			if (sortedModel != null)
				sortKeys.removeSortListener(sortedModel);
			if (headerRenderer instanceof SortListener)
				sortKeys.removeSortListener((SortListener) headerRenderer);
		}
		if (eventSource != null)
			eventSource.removeFilterListener(this);

		sortedModel = model;
		this.model = sortedModel.getModel();
		sortKeys = sortedModel.getSorter();
		if (sortKeys != null)
			sortKeys.addSortListener(this);
		eventSource = sortedModel.getRowFilter();
		if (eventSource != null)
			eventSource.addFilterListener(this);

		// Cancels editing before the model swap, so an open editor is dropped instead of being
		// left on a row of the old model.
		if (table.getCellEditor() != null)
			table.getCellEditor().cancelCellEditing();
		table.setModel(sortedModel);

		if (headerRenderer instanceof SortHeaderRenderer) {
			((SortHeaderRenderer) headerRenderer).refresh();
		} else if (headerRenderer instanceof SortHeaderRenderer2) {
			((SortHeaderRenderer2) headerRenderer).detachColumnModel();
		}

		if (sortKeys != null && headerRenderer instanceof SortListener) {
			sortKeys.addSortListener((SortListener) headerRenderer);
			((SortListener) headerRenderer).sortChanged(new SortEvent(sortKeys, sortKeys.getSortColumn(), sortKeys.isAscending()));
		}
	}

	public final Sortable getSortKeys() {
		return (sortKeys);
	}

	/**
	 * moveColumnRenderers runs before the assignment because it needs both the old and the new
	 * sorter. A null argument leaves the sorted model with no sorter and no sort listeners
	 * attached.
	 */
	public final void setSortKeys(Sortable o) {
		if (sortKeys != null) {
			sortKeys.removeSortListener(this);
			if (headerRenderer instanceof SortListener)
				sortKeys.removeSortListener((SortListener) headerRenderer);
		}

		moveColumnRenderers(sortKeys, o);
		sortKeys = o;

		if (table.getCellEditor() != null)
			table.getCellEditor().cancelCellEditing();
		sortedModel.setSorter(sortKeys);

		if (sortKeys != null) {
			sortKeys.addSortListener(this);
			if (headerRenderer instanceof SortListener) {
				sortKeys.addSortListener((SortListener) headerRenderer);
				((SortListener) headerRenderer).sortChanged(new SortEvent(sortKeys, sortKeys.getSortColumn(), sortKeys
						.isAscending()));
			}
		}
	}

	/**
	 * Moves every per-column renderer that listens for sorts from one sorter to the other, priming
	 * each with the new state. The controller's own headerRenderer is skipped because the caller
	 * handles it.
	 */
	private void moveColumnRenderers(Sortable from, Sortable to) {
		Enumeration columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			TableCellRenderer r = ((TableColumn) columns.nextElement()).getHeaderRenderer();
			if (!(r instanceof SortListener) || r == headerRenderer)
				continue;
			if (from != null)
				from.removeSortListener((SortListener) r);
			if (to != null) {
				to.addSortListener((SortListener) r);
				((SortListener) r).sortChanged(new SortEvent(to, to.getSortColumn(), to.isAscending()));
			}
		}
	}

	public final TableRowFilter getEventSource() {
		return (eventSource);
	}

	/**
	 * Passing null removes filtering, and the sorted model gets the null filter.
	 */
	public final void setEventSource(TableRowFilter o) {
		if (eventSource != null) // we're stopping listening
			eventSource.removeFilterListener(this);
		eventSource = o;
		if (eventSource != null)
			eventSource.addFilterListener(this);

		if (table.getCellEditor() != null)
			table.getCellEditor().cancelCellEditing();
		sortedModel.setRowFilter(eventSource);
	}

	public final TableCellRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	/**
	 * The old renderer stops listening to the sorter before the new one is attached and primed
	 * with the current sort state.
	 */
	public final void setHeaderRenderer(TableCellRenderer o) {
		if (sortKeys != null && headerRenderer instanceof SortListener) {
			sortKeys.removeSortListener((SortListener) headerRenderer);
		}
		headerRenderer = o;

		if (headerRenderer instanceof SortHeaderRenderer) {
			((SortHeaderRenderer) headerRenderer).refresh();
		} else if (headerRenderer instanceof SortHeaderRenderer2) {
			((SortHeaderRenderer2) headerRenderer).detachColumnModel();
		}

		if (sortKeys != null && headerRenderer instanceof SortListener) {
			sortKeys.addSortListener((SortListener) headerRenderer);
			((SortListener) headerRenderer).sortChanged(new SortEvent(sortKeys, sortKeys.getSortColumn(), sortKeys.isAscending()));
		}
	}

	// FilterListener methods
	public void filterChanged(FilterEvent e) {
		// Filtering changes which rows are shown, so any open editor is cancelled instead of being
		// left on a row that has moved.
		if (table.getCellEditor() != null)
			table.getCellEditor().cancelCellEditing();
	}

	// SortListener methods
	public void sortChanged(SortEvent e) {
		// Sorting reorders the rows, so an open editor is cancelled.
		if (table.getCellEditor() != null)
			table.getCellEditor().cancelCellEditing();
	}

	/**
	 * Trims the name and returns the first exact, case-sensitive match; for example, " Price "
	 * finds "Price". Returns -1 for null or for no match. It needs setColumnInfo to have been
	 * called first, because columnNames starts out null.
	 */
	public int indexOfColumn(String fieldName) {
		int ret = -1;

		if (fieldName == null)
			return ret;

		fieldName = fieldName.trim();

		int i;
		for (i = 0; i < columnNames.length; i++) {
			if (fieldName.equals(columnNames[i])) {
				ret = i;
				break;
			}
		}

		return ret;
	}

	/**
	 * Stores both arrays as given. HeaderClickListener indexes sortableColumns by model column.
	 */
	public void setColumnInfo(String[] columnNames, boolean[] sortableColumns) {
		this.columnNames = columnNames;
		this.sortableColumns = sortableColumns;
	}
}
