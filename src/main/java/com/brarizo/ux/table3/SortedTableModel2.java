package com.brarizo.ux.table3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.table2.RowCell;

/**
 * Sorts a TableModel.
 */
public class SortedTableModel2 extends TableModelWrapper implements FilterListener, SortListener {

	protected TableRowFilter rowFilter; // Filters this table model
	protected Sortable sorter;		 // Sorts the table model
	protected ModelRowComparator2 rowComparator = new ModelRowComparator2(this); // Compares values for sort
	/**
	 * View-to-model map: view row i shows model row indexMap.get(i), stored as Integer. Null means
	 * it is rebuilt from the model on the next call to ensureSorted().
	 */
	public List indexMap;					  // Sorted index map
	/**
	 * Only acted on when a sorter is set. True means indexMap is not yet in the sorter's order.
	 */
	protected boolean dirty;				 // Indicates if the index map
											 // needs re-sorting
	public int[] modelToView;
	public int modelToViewSize;

	/**
	 * View rows reported as inserted since the last clear, kept in ascending order and renumbered
	 * as later inserts and removals shift them.
	 */
	protected List recordedRows = new ArrayList();
	protected ListSelectionModel selectionModel;
	/**
	 * Between saveSelection() and restoreSelection(), selectedRows, leadRow and anchorRow hold
	 * model row numbers, not view rows, so they survive re-sorting. The value -1 means none.
	 */
	protected List selectedRows = new ArrayList();
	protected int leadRow = -1;
	protected int anchorRow = -1;
	/**
	 * True from saveSelection() until restoreSelection(). While set, further saves are ignored so
	 * that the first snapshot is kept.
	 */
	protected boolean adjusting;

	/**
	 * Fraction of the model row count. A delete touching more rows than this is handled by a full
	 * rebuild instead of patching the map. With 100 rows and 0.3, up to 30 deleted rows are
	 * patched in place.
	 */
	protected double rebuildThreshold = 0.3;
	private Logger log = LoggerFactory.getLogger(getClass());

	public SortedTableModel2(TableModel model) {
		super(model);
	}

	public SortedTableModel2(TableModel model, TableRowFilter rowFilter, Sortable sorter) {
		super(model);
		this.rowFilter = rowFilter;
		if (rowFilter != null) {
			rowFilter.addFilterListener(this);
		}
		this.sorter = sorter;
		if (sorter != null) {
			sorter.addSortListener(this);
		}
		// The map is built lazily; dirty makes the first access sort it.
		dirty = true;
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// Change row filter and sorter models
	//
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the current row filter model. This method is sub-classable to
	 * semi-transparently add filters to the basic model in this class, for
	 * application specific tasks
	 * 
	 * @return Row filter model.
	 */
	public final TableRowFilter getRowFilter() {
		return (rowFilter);
	}

	/**
	 * Associates the table model with a new row filter model.
	 * 
	 * @param rowFilter
	 *            New row filter table model.
	 */
	public void setRowFilter(TableRowFilter rowFilter) {
		if (this.rowFilter != null) {
			this.rowFilter.removeFilterListener(this);
		}
		// The selection must be saved while the old map is still in place, because saving
		// translates view rows through it.
		saveSelection();
		this.rowFilter = rowFilter;
		if (this.rowFilter != null) {
			this.rowFilter.addFilterListener(this);
		}
		indexMap = null;
		// With no sorter, a freshly built map is already in its final order.
		dirty = sorter == null ? false : true;
		resetModel();
	}

	/**
	 * Handler for change of sort configuration. Repaints the table.
	 * 
	 * @param e
	 *            The sort event.
	 */
	@Override
	public void sortChanged(SortEvent e) {
		saveSelection();
		dirty = true;
		resetModel();
	}

	// ////////////
	//
	// Change sorter model
	//
	// ////////////

	/**
	 * Returns the current sorter model. This method is sub-classable to
	 * semi-transparently add sorters to the basic model in this class, for
	 * application specific tasks
	 * 
	 * @return Sorter model.
	 */
	public final Sortable getSorter() {
		return (sorter);
	}

	/**
	 * Associates the table model with a new sorter model.
	 * 
	 * @param sorter
	 *            New sorter table model.
	 */
	public void setSorter(Sortable sorter) {
		saveSelection();
		if (this.sorter != null) {
			this.sorter.removeSortListener(this);
			// Dropping the sorter discards the sorted map so the rebuild gives model order.
			// Switching to another sorter keeps the map and only marks it for re-sorting.
			if (sorter == null) {
				indexMap = null;
			}
		}
		this.sorter = sorter;
		if (this.sorter != null) {
			this.sorter.addSortListener(this);
			dirty = true;
		}
		else {
			dirty = false;
		}
		resetModel();
	}

	// ////////////
	//
	// Filter
	//
	// ////////////

	/**
	 * Handler for change of filter configuration. Repaints the table.
	 * 
	 * @param e
	 *            The filter event.
	 */
	@Override
	public void filterChanged(FilterEvent e) {
		// Events from any filter other than the current one are ignored.
		if (rowFilter == e.getSource()) {
			saveSelection();
			indexMap = null;
			dirty = sorter == null ? false : true;
			resetModel();
		}
	}

	// ////////////
	//
	// TableModel methods
	//
	// ////////////

	/**
	 * Returns the cell value at the supplied indices. Overrides the function in
	 * base class to translate the supplied view index to the model index by use
	 * of the indexMap.
	 * 
	 * @param row
	 *            Vierw row index of data required.
	 * @param col
	 *            Colunn index of data required
	 * @return Value at row, col address
	 */
	@Override
	public synchronized Object getValueAt(int row, int col) {
		ensureSorted();
		// If the map has fallen behind the model, it is rebuilt and the lookup retried once. A row
		// still outside the rebuilt map makes get() throw.
		if (row >= indexMap.size()) {
			log.error("getValueAt line 112 row >= this.indexMap.size(): row:" + row + ":indexMapSize:" + indexMap.size() + ":" + model.getRowCount());
			indexMap = null;
			ensureSorted();
			log.error("after rebuild " + row + ":indexmapsize:" + indexMap.size());
		}
		int modelRow = ((Integer) indexMap.get(row)).intValue();
		if (modelRow >= model.getRowCount()) {
			log.error("getValueAt line 112 row >= this.model.getRowCount(): row:" + modelRow + ":modelRowCount:" + model.getRowCount() + ":rebuild map");
			indexMap = null;
			ensureSorted();
			log.error("after rebuild: temp: " + row + ":indexmapsize:" + model.getRowCount());
		}
		return model.getValueAt(((Integer) indexMap.get(row)).intValue(), col);

	} // getValueAt

	/**
	 * Sets the cell value at the supplied indices. Overrides the function in
	 * base class to translate the supplied view index to the model index by use
	 * of the indexMap.
	 * 
	 * @param value
	 *            Value to set
	 * @param row
	 *            Vierw row index of data required.
	 * @param col
	 *            Column index of data required
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		ensureSorted();
		// View rows beyond the map are ignored without error.
		if (row >= indexMap.size()) {
			return;
		}
		model.setValueAt(value, ((Integer) indexMap.get(row)).intValue(), col);

	} // setValueAt

	/**
	 * Returns the number of rows in the model. Overrides the virtual method in
	 * the base class to include filter and sort processing.
	 * 
	 * @return View row count.
	 */
	@Override
	public int getRowCount() {
		int ic = 0;
		// Without a filter the view has exactly the model's rows, so the map need not be built
		// just to count them.
		if (rowFilter == null) {
			ic = model.getRowCount();
		}
		else {
			ensureSorted();
			ic = indexMap.size();
		}
		return ic;
	}

	/**
	 * Returns whether the cell at row, col indices is editable. Overrides the
	 * function in base class to translated the supplied view index of the model
	 * index used by the actual model.
	 * 
	 * @param row
	 *            Vierw row index of data required.
	 * @param col
	 *            Colunn index of data required
	 * @return Value at row, col address
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		ensureSorted();
		if (row >= indexMap.size()) {
			return (false);
		}
		else {
			return (model.isCellEditable(((Integer) indexMap.get(row)).intValue(), col));
		}

	} // isCellEditable

	/**
	 * Handle a TableModelEvent. Overrides the model wrapper TableModelEvent
	 * handler to propagate the change and update the old selected values to the
	 * new ones
	 */
	@Override
	public void tableChanged(TableModelEvent e) {

		int first = e.getFirstRow();
		int last = e.getLastRow();
		// A header event means the structure changed, so every derived map is discarded. The
		// selection is saved before the discard and restored after listeners have been notified.
		if (first == TableModelEvent.HEADER_ROW) {
			saveSelection();
			indexMap = null;
			recordedRows.clear();
			modelToView = null;
			dirty = sorter == null ? false : true;
			super.tableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
			ensureSorted();
			restoreSelection();
			return;
		}
		else if (first == 0 && last >= model.getRowCount() && e.getType() == TableModelEvent.UPDATE) {
			// Whole table updated: rebuild everything
			saveSelection();
			indexMap = null;
			recordedRows.clear();
			modelToView = null;
			dirty = sorter == null ? false : true;
			resetModel();
			restoreSelection();
			return;
		}
		// Selections are handled in the handlers for model data changes.
		saveSelection();
		switch (e.getType()) {
			case TableModelEvent.DELETE:
				handleDelete(first, last, e);
				break;
			case TableModelEvent.INSERT:
				handleInsert(first, last, e);
				break;
			case TableModelEvent.UPDATE:
				handleUpdate(first, last, e);
				break;
		}

		// The incremental handlers have changed indexMap, so the inverse map no longer matches it.
		modelToView = null;
		// adjusting is only set if saveSelection() actually took a snapshot.
		if (selectionModel != null && adjusting) {
			// This reconstructs the index map if needed
			ensureSorted();
			restoreSelection();
		}
	} // tableChanged

	/**
	 * Adds view rows start..end to recordedRows in order and pushes later entries down by the
	 * range length, then fires INSERT. Example: with [2,5] recorded, inserting 3..4 gives
	 * [2,3,4,7].
	 */
	private void recordInserted(int start, int end) {
		int offset = end - start + 1;
		boolean found = false;

		// Find a starting point.
		ListIterator iter = recordedRows.listIterator();
		while (iter.hasNext()) {
			Integer temp = (Integer) iter.next();
			if (temp.intValue() < start) {
				continue;
			}

			found = true;
			iter.previous();
			break;
		}
		if (found == true) {
			// Add these inserted values
			for (int i = start; i <= end; i++) {
				iter.add(new Integer(i));
			}
			// Update subsequent entries;
			while (iter.hasNext()) {
				int t = ((Integer) iter.next()).intValue();
				iter.set(new Integer(t + offset));
			}
		}
		else {
			// Add these inserted values to the end.
			for (int i = start; i <= end; i++) {
				recordedRows.add(new Integer(i));
			}
		}

		super.tableChanged(new TableModelEvent(this, start, end, TableModelEvent.ALL_COLUMNS,
				TableModelEvent.INSERT));
	}

	/**
	 * Drops recorded rows within start..end and pulls later entries up by the range length, then
	 * fires DELETE. Example: with [2,5,9] recorded, removing 4..6 gives [2,6].
	 */
	private void recordRemoved(int start, int end) {
		int offset = end - start + 1;

		// Find a starting point

		ListIterator iter = recordedRows.listIterator();
		while (iter.hasNext()) {
			int t = ((Integer) iter.next()).intValue();
			if (t < start) {
				continue;
			}
			else if (t <= end) {
				iter.remove();
			}
			else {
				iter.set(new Integer(t - offset));
				// Adjustment subsequent entries;
				while (iter.hasNext()) {
					int u = ((Integer) iter.next()).intValue();
					iter.set(new Integer(u - offset));
				}
				break;
			}
		}
		super.tableChanged(new TableModelEvent(this, start, end, TableModelEvent.ALL_COLUMNS,
				TableModelEvent.DELETE));
	}

	/**
	 * Converts a view row index to a model row index by translating it using
	 * the sort index.
	 * 
	 * @param viewIndex
	 *            Row index in the view.
	 * @return Row index to the model.
	 */
	public int viewToModelRow(int viewIndex) {
		ensureSorted();
		if (viewIndex >= 0 && viewIndex < indexMap.size()) {
			return (((Integer) indexMap.get(viewIndex)).intValue());
		}
		else {
			return (-1);
		}
	}

	/**
	 * Converts a model row index to a view row index by reverse translating it
	 * using the sort index.
	 * 
	 * @param modelIndex
	 *            Row index in the model.
	 * @return Row index to the view.
	 */
	public int modelToViewRow(int modelIndex) {
		// Linear scan of the map, O(rows) per call.
		ensureSorted();
		for (int i = 0; i < indexMap.size(); i++) {
			if (((Integer) indexMap.get(i)).intValue() == modelIndex) {
				return i;
			}
		}
		return -1; // Not found, filtered out.
	}

	/**
	 * Converts the recorded rows into an integer array.
	 * 
	 * @return Integer array of recorded updates.
	 */
	public int[] toIntArray() {
		int[] rows = new int[recordedRows.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = ((Integer) recordedRows.get(i)).intValue();
		}

		return rows;
	}

	/**
	 * Clears the recorded rows.
	 */
	public void clearRecordedRows() {
		recordedRows.clear();
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// Selection processing
	//
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the selection model associated with this sorted table model. For
	 * internal use only.
	 * 
	 * @param selectionModel
	 *            The list selection model associated with this sorted table
	 *            model.
	 */
	public void setSelectionModel(ListSelectionModel selectionModel) {
		this.selectionModel = selectionModel;
	}

	/**
	 * Saves the current selection in preparation for re-sorting of the model.
	 * For internal use only.
	 */
	protected void saveSelection() {
		try {

			if (adjusting == true)
				return;
			if (selectionModel != null) {
				// Rows can only be translated to model rows while the map matches the view.
				// Otherwise the selection is dropped.
				if (indexMap != null && !dirty) {

					leadRow = selectionModel.getLeadSelectionIndex();
					anchorRow = selectionModel.getAnchorSelectionIndex();
					selectedRows.clear();

					int min = selectionModel.getMinSelectionIndex();
					int max = selectionModel.getMaxSelectionIndex();
					if (min >= 0) {
						for (int i = min; i <= max; i++) {
							// Excluding the lead selection
							if (i != leadRow && selectionModel.isSelectedIndex(i) && i < indexMap.size()) {
								selectedRows.add(indexMap.get(i));
							}
						}
					}
					if (leadRow >= 0 && selectionModel.isSelectedIndex(leadRow) && leadRow < indexMap.size()) {
						leadRow = ((Integer) indexMap.get(leadRow)).intValue();
					}
					else {
						leadRow = -1;
					}

					if (anchorRow >= 0 && anchorRow < indexMap.size()) {
						anchorRow = ((Integer) indexMap.get(anchorRow)).intValue();
					}
					else {
						anchorRow = -1;
					}

				}
				else {
					leadRow = -1;
					anchorRow = -1;
					selectedRows.clear();
				}
				// Set even when nothing was saved, so restoreSelection() still runs and resets the
				// selection.
				adjusting = true;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Restores the current selection. For internal use only
	 */
	protected void restoreSelection() {
		try {

			if (selectionModel != null && adjusting) {
				// Ensure inverse index is valid
				buildInverseMap(0);
				selectionModel.clearSelection();

				selectionModel.setValueIsAdjusting(true);

				ListIterator iter = selectedRows.listIterator();
				while (iter.hasNext()) {
					int n = ((Integer) iter.next()).intValue();
					// The value -1 means the model row is now filtered out, so it stays
					// unselected.
					if (n < modelToView.length && modelToView[n] >= 0) {
						selectionModel.addSelectionInterval(modelToView[n], modelToView[n]);
					}
				}
				if (leadRow >= 0 && leadRow < modelToView.length && modelToView[leadRow] >= 0) {
					selectionModel.addSelectionInterval(modelToView[leadRow], modelToView[leadRow]);
				}
				else {
					// If the lead row was lost, the first row is selected when there is one.
					if (getRowCount() > 0)
						selectionModel.addSelectionInterval(0, 0);
				}
				selectionModel.setValueIsAdjusting(false);
				if (anchorRow >= 0 && anchorRow < modelToView.length && modelToView[anchorRow] >= 0) {
					selectionModel.setAnchorSelectionIndex(modelToView[anchorRow]);
				}
				else {
					if (getRowCount() > 0)
						selectionModel.setAnchorSelectionIndex(0);
				}
				selectedRows.clear();
				adjusting = false;
			}

		} catch (Exception e) {
			// Cleared so that a failed restore does not block every later save.
			adjusting = false;
			if (selectionModel != null) {
				selectionModel.setValueIsAdjusting(false);
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// Sorting internal methods
	//
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Reindexes the index indirection map forcing a reconstruction if
	 * necessary. For internal use only
	 */
	protected void rebuildIndexMap() {
		int rows = model.getRowCount();
		indexMap = new ArrayList();

		// Accepted rows not flagged for sorting; appended after the others
		List shotRow = new ArrayList();

		for (int i = 0; i < rows; i++) {
			// Column 0 of every row must hold a RowCell. Accepted rows whose cell reports isSort()
			// false are appended after all other accepted rows, in model order, before any sort is
			// applied.
			if (!((RowCell) model.getValueAt(i, 0)).isSort() && (rowFilter == null || rowFilter.acceptsRow(model, i))) shotRow.add(new Integer(i));
			else if (rowFilter == null || rowFilter.acceptsRow(model, i)) indexMap.add(new Integer(i));
		}
		for (int i = 0; i < shotRow.size(); i++) {
			indexMap.add((Integer) shotRow.get(i));
		}
	} // rebuildIndexMap

	/**
	 * Ensures that the filtering and sorting operation are up to date. This
	 * operation just sorts the index mapping for the filtered rows. To perform
	 * a full refresh of the filter and sort use the resetModel() method.
	 * For internal use only.
	 */
	protected synchronized void ensureSorted() {
		// The map is rebuilt before it is sorted. Either step invalidates modelToView.
		if (indexMap == null) {
			rebuildIndexMap();
			modelToView = null;
		}

		if (sorter != null) {
			if (dirty) {
				if (indexMap == null)
					log.info("indexMap " + indexMap + " " + rowComparator);
				Collections.sort(indexMap, rowComparator);
				dirty = false;

				modelToView = null;
			}
		}

	} // ensureSorted

	/**
	 * Reindexes the index indirection map performing a total update of both
	 * filtering and sorting. For internal use only.
	 */
	protected synchronized void resetModel() {
		// This does not discard indexMap itself. Callers set it to null first to force a full
		// re-filter. Listeners reacting to the event rebuild the map lazily through getRowCount()
		// and getValueAt().
		modelToView = null;
		recordedRows.clear();
		super.tableChanged(new TableModelEvent(this));
		if (selectionModel != null && adjusting) {
			// This reconstructs the index map if needed
			ensureSorted();
			restoreSelection();
		}

	} // resetModel

	/**
	 * Handles processing when rows in the underlying table model are inserted.
	 * For internal use only.
	 * 
	 * @param start
	 *            First inserted model row index
	 * @param end
	 *            Last inserted model row index
	 * @param e
	 *            The TableModelEvent associated with this event
	 */
	protected void handleInsert(int start, int end, TableModelEvent e) {
		// Saved model rows at or after start move down by the range. Example: inserting model rows
		// 5..7 turns a selected row 6 into 9.
		int range = end - start + 1;
		if (selectionModel != null) {
			ListIterator iter = selectedRows.listIterator();
			while (iter.hasNext()) {
				int n = ((Integer) iter.next()).intValue();
				if (n >= start) {
					iter.set(new Integer(n + range));
				}
			}
			if (leadRow >= start) {
				leadRow += range;
			}
			if (anchorRow >= start) {
				anchorRow += range;
			}
		}
		// The shift must run before the new rows are added, or the new indices would be shifted as
		// well.
		if (indexMap != null && !dirty) {
			// FIRST shift indices above row 'start'
			shiftIndexMap(start, range);

			// Then insert range
			List affectedRows = collectMatchingRows(start, end);
			// insertSorted() uses binary search, so the map must already be ordered by the same
			// comparator.
			insertRanges(affectedRows);
		}
		else {
			// DEGENERATE: No old state
			indexMap = null;
			dirty = sorter == null ? false : true;
			resetModel();
		}
	} // handleInsert

	/**
	 * Handles processing when rows in the underlying table model are deleted.
	 * For internal use only.
	 * 
	 * @param start
	 *            First deleted model row index
	 * @param end
	 *            Last deleted model row index
	 * @param e
	 *            The TableModelEvent associated with this event
	 */
	protected void handleDelete(int start, int end, TableModelEvent e) {

		// Saved model rows inside the deleted range are dropped. Later rows move up by the range.
		int range = end - start + 1;
		if (selectionModel != null) {
			ListIterator iter = selectedRows.listIterator();
			while (iter.hasNext()) {
				int n = ((Integer) iter.next()).intValue();
				if (n >= start) {
					if (n <= end) {
						iter.remove();
					}
					else {
						iter.set(new Integer(n - range));
					}
				}
			}
			if (leadRow >= start) {
				if (leadRow <= end) {
					leadRow = -1;
				}
				else {
					leadRow -= range;
				}
			}
			if (anchorRow >= start) {
				if (anchorRow <= end) {
					anchorRow = -1;
				}
				else {
					anchorRow -= range;
				}
			}
		}

		// Compared against the row count after deletion.
		if (indexMap != null && !dirty
				&& !((end - start + 1) > (model.getRowCount() * rebuildThreshold))) {

			// Fill inverse index, if necessary
			buildInverseMap(end - start + 1);

			// modelToView still uses pre-deletion model row numbers. The headroom added just above
			// keeps indices up to end in bounds.
			List affectedRows = collectViewRows(start, end);
			removeRanges(affectedRows);
			// Entries for the deleted rows are removed first, so only surviving rows are
			// renumbered.
			shiftIndexMap(end + 1, -range);
		}
		else {
			// DEGENERATE: No old state
			indexMap = null;
			dirty = sorter == null ? false : true;
			resetModel();
		}
	} // handleDelete

	/**
	 * Handles processing when rows in the underlying table model are updated.
	 * For internal use only.
	 * 
	 * @param start
	 *            First updated model row index
	 * @param end
	 *            Last updated model row index
	 * @param e
	 *            The TableModelEvent associated with this event
	 */
	protected void handleUpdate(int start, int end, TableModelEvent e) {

		// CASE 1: No original rows: convert update to insertion logic
		if (indexMap == null || dirty || ((end - start) >= (model.getRowCount() * rebuildThreshold))) {
			// Large or stale updates fall back to a full rebuild.
			indexMap = null;
			dirty = sorter == null ? false : true;
			resetModel();
		}
		else {
			// STEP 1: Ensure inverse index is valid
			buildInverseMap(0);

			// Rows that were _not_ visible but now are
			List insertedRows = new ArrayList();
			List deletedRows = new ArrayList();

			for (int modRow = start; modRow <= end; modRow++) {
				boolean filteredOut = rowFilter != null && !rowFilter.acceptsRow(model, modRow);
				Integer viewIndex = new Integer(modelToView[modRow]);

				// Not visible _before_
				if (viewIndex.intValue() == -1) {
					// Ignore if not visible _now_
					if (!filteredOut) insertedRows.add(new Integer(modRow));
				}
				else {
					// Delete if NOT visible anymore
					if (filteredOut) {
						deletedRows.add(viewIndex);
					}
					else {// Reposition if we're sorting
						// A changed value may move a sorted row, so the row is removed and
						// reinserted at its sorted place.
						if (sorter != null) {
							deletedRows.add(viewIndex);
							insertedRows.add(new Integer(modRow));
						}
						else {
							super.tableChanged(new TableModelEvent(this, viewIndex.intValue(), viewIndex.intValue(), e.getColumn()));
						}
					}
				}
			}

			// Perform deletions (from the bottom up!)
			Collections.sort(deletedRows, new RowIndexComparator(this));
			// removeRanges() walks the list backwards, so it needs ascending view indices.
			removeRanges(deletedRows);

			// Perform insertions (from the top down!)
			Collections.sort(insertedRows, new RowIndexComparator(this));
			insertRanges(insertedRows);
		}

	} // handleUpdate

	/**
	 * Inserts a row at the correct position in the indexMap. For internal use
	 * only.
	 * 
	 * @param modelRow
	 *            Model row number.
	 * @return The position of the inserted row.
	 */
	protected int insertSorted(Integer modelRow) {
		// Without a sorter the map is kept in model-row order. binarySearch returns -(insertion
		// point)-1 when the key is absent. Example: -4 gives position 3.
		int n;
		if (sorter == null) {
			n = Collections.binarySearch(indexMap, modelRow, new RowIndexComparator(this));
		}
		else {
			n = Collections.binarySearch(indexMap, modelRow, rowComparator);
		}
		if (n < 0) {
			n = -n - 1;
		}
		indexMap.add(n, modelRow);
		return n;
	} // insertSorted

	/**
	 * Inserts sorted ranges into the index map. For internal use only.
	 * 
	 * @param modifiedRows
	 *            List containing row numbers to insert in modified range
	 */
	protected void insertRanges(List modifiedRows) {
		// The sentinel -2 makes the first row always start a new range, since no position equals
		// -1. Example: positions 4, 5, 9 produce events for 4..5 and 9..9.
		int startIndex = -2;
		int endIndex = -2;
		for (int row = 0; row < modifiedRows.size(); row++) {
			int newRow = insertSorted((Integer) modifiedRows.get(row));
			// INSERT AFTER
			if (newRow != endIndex + 1) // Did start a new range?
			{
				if (startIndex >= 0) {
					// Record the changes.
					recordInserted(startIndex, endIndex);
				}
				startIndex = newRow;
				endIndex = newRow;
			}
			else // Expand current range
			{
				endIndex++;
			}
		}

		if (startIndex >= 0) {
			recordInserted(startIndex, endIndex);
		}
	} // insertRanges

	/**
	 * Removes a supplied set rows from the index map, eliding out contiguous
	 * ranges as they are found. For internal use only.
	 * 
	 * @param modifiedRows
	 *            List containing row numbers to remove from modified range
	 */
	protected void removeRanges(List modifiedRows) {
		// Removes from the highest view index down, so lower indices stay valid, and grows each
		// range downwards. Example: [3,4,5,8] produces 8..8, then 3..5. Entries of -1 are skipped.
		int startIndex = -2;
		int endIndex = -2;
		for (int row = modifiedRows.size() - 1; row >= 0; row--) {
			int oldRow = ((Integer) modifiedRows.get(row)).intValue();
			if (oldRow >= 0) {
				// Remove the row from current list
				indexMap.remove(oldRow);
				if (oldRow != startIndex - 1) // Did start a new range?
				{
					if (startIndex >= 0) {
						// Record the changes.
						recordRemoved(startIndex, endIndex);
					}
					startIndex = oldRow;
					endIndex = oldRow;
				}
				else // grow in size
				{
					startIndex--;
				}
			}
		}

		if (startIndex >= 0) {
			// Record the changes.
			recordRemoved(startIndex, endIndex);
		}
	} // removeRanges

	/**
	 * Renumbers rows in the index after and including row "row". For internal
	 * use only.
	 * 
	 * @param row
	 *            Model row number from which shifting is to be performed
	 */
	protected void shiftIndexMap(int row, int shift) {
		// The shift applies to every entry at or above row. Deletes pass a negative shift.
		if (indexMap != null) {
			ListIterator iter = indexMap.listIterator();
			while (iter.hasNext()) {
				int n = ((Integer) iter.next()).intValue();
				if (n >= row) {
					iter.set(new Integer(n + shift));
				}
			}
		}
	} // shiftIndexMap

	// //////////////////////////////////////////////////////////////////////////
	//
	// Utility methods
	//
	// ///////////////////////////////////////////////////////////////////////////
	/**
	 * Collects a range of rows aligned with the current sort order, but
	 * filtered according to the filter. For internal use only.
	 * 
	 * @param start
	 *            First row number to return
	 * @param end
	 *            Last row number to return
	 * @return List of rows in the supplied range and passing through the filter
	 */
	protected List collectMatchingRows(int start, int end) {
		List rows = new ArrayList();
		for (int i = start; i <= end; i++) {
			// Filter out here takes place
			if (rowFilter == null || rowFilter.acceptsRow(model, i)) {
				rows.add(new Integer(i));
			}
		}
		// Sort only the affected range
		if (sorter != null) {
			Collections.sort(rows, rowComparator);
		}
		return rows;
	} // collectMatchingRows

	/**
	 * Collects a range of currently visible (i.e., filtered) row numbers. If a
	 * row is hidden -1 is inserted in its place.
	 * 
	 * @param start
	 *            First model row number
	 * @param end
	 *            Last model row number
	 * @return List of view rows for the supplied range, in ascending order
	 */
	protected List collectViewRows(int start, int end) {
		List affectedRows = new ArrayList();

		for (int newRow = start; newRow <= end; newRow++) {
			// Every index in start..end must lie within modelToView. The result is sorted
			// ascending, so -1 entries come first.
			int row = modelToView[newRow];
			affectedRows.add(new Integer(row));
		}
		Collections.sort(affectedRows, new RowIndexComparator(this));
		return affectedRows;
	}

	/**
	 * Builds the inverse (model-to-view row number) map. For internal use only.
	 * 
	 * @param headroom
	 *            Extra space required
	 */
	protected void buildInverseMap(int headroom) {
		// An existing array is kept as it is unless headroom exceeds modelToViewSize. The new
		// length is model rows plus headroom, with every slot -1 except visible rows.
		if (modelToView == null || headroom > modelToViewSize) {
			modelToView = new int[model.getRowCount() + headroom];
			for (int i = 0; i < modelToView.length; i++) {
				modelToView[i] = -1;
			}

			for (int i = 0; i < indexMap.size(); i++) {
				modelToView[((Integer) indexMap.get(i)).intValue()] = i;
			}
		}
	} // buildInverseMap

} // SortedTableModel2
