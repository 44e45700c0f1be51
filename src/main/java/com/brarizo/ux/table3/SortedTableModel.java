/*
 * Presents a filtered and sorted view of a wrapped TableModel through indexMap, a list whose
 * position i holds the model row shown at view row i. Filter, sorter and header changes drop or
 * dirty the map; refreshIndex rebuilds it on a RebuildWorker and sorts it, and accessors such as
 * getValueAt wait for that rebuild. Row-level insert, delete and update events patch the map in
 * place and fire matching view events. Around each change, saveSelection records the selection as
 * model rows and sets adjusting, and restoreSelection maps them back through the modelToView
 * inverse array.
 */
package com.brarizo.ux.table3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortedTableModel extends SortedTableModel2 {
	private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The most recent rebuild; refreshIndex blocks on it when asked to wait, even if an earlier
     * call started it.
     */
    private SwingWorker worker;
    
    public SortedTableModel(TableModel model) {
        super(model);
    }
    
    @Override
    public void setRowFilter(TableRowFilter rowFilter) {
        // The old filter is detached first so only the current filter's events reach
        // filterChanged.
        if(this.rowFilter != null) {
            this.rowFilter.removeFilterListener(this);
        }
        // The selection must be saved while the old map can still turn view rows into model rows.
        saveSelection();
        this.rowFilter = rowFilter;
        if(rowFilter != null) {
            rowFilter.addFilterListener(this);
        }
        indexMap = null;
        // A fresh map comes out in model order, so it only needs sorting when a sorter is set.
        dirty = (sorter != null);
        resetIndex(null, true);
    }
    
    @Override
    public void sortChanged(SortEvent e) {
        // The rows stay the same but lose their order; marking the map dirty makes the next
        // refresh resort it.
        saveSelection();
        dirty = true;
        resetIndex(null, true);
    }
    
    @Override
    public void setSorter(Sortable sorter) {
        saveSelection();
        if(this.sorter != null) {
            this.sorter.removeSortListener(this);
            // Removing the sorter drops the map so it is rebuilt in plain model order; installing
            // or swapping a sorter keeps the map and resorts it.
            if(sorter == null) {
                indexMap = null;
            }
        }
        this.sorter = sorter;
        if(sorter != null) {
            sorter.addSortListener(this);
            dirty = true;
        } else {
            dirty = false;
        }
        resetIndex(null, true);
    }
    
    @Override
    public int[] toIntArray() {
    	// Copies the view rows recorded by recordInserted, which that method keeps in ascending
    	// order.
    	int[] ints = new int[recordedRows.size()];
    	for(int i = 0; i < ints.length; i++) {
    		ints[i] = (Integer)recordedRows.get(i);
    	}
    	return ints;
    }
    
    @Override
    public void clearRecordedRows() {
    	recordedRows.clear();
    }
    
    @Override
    public void filterChanged(FilterEvent e) {
        // Events from any filter other than the current one are ignored; unlike setRowFilter this
        // does not block on the rebuild.
        if(rowFilter == e.getSource()) {
            saveSelection();
            indexMap = null;
            dirty = (sorter != null);
            resetIndex(null, false);
        }
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        // Blocks until any pending rebuild finishes so the map is current; rows beyond the map
        // return null instead of throwing.
        refreshIndex(null, true);
        if (row >= indexMap.size()) {
          logger.error("getValueAt line 112 row >= this.indexMap.size(): row:" + row + ":indexMapSize:" + indexMap.size());
            return null;
        }
        int i = ((Integer)indexMap.get(row)).intValue();
        // A mapped model row past the model's end means the map is stale, so it is dropped, a
        // rebuild starts without waiting, and this call returns null.
        if(i >= model.getRowCount()) {
        	logger.error("getValueAt line 112 row >= this.model.getRowCount(): row:" + i + ":modelRowCount:" + model.getRowCount() 
        	+ ":rebuild map");
            indexMap = null;
            refreshIndex(null, false);
        	return null;
        }
        return model.getValueAt(((Integer)indexMap.get(row)).intValue(),
                column);
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
        // The write is wrapped in SetValueTask. With a current map it runs at once; otherwise it
        // is passed to refreshIndex, and the RebuildWorker started there runs it once the map is
        // rebuilt.
        Runnable postProcessTask = new SetValueTask(this, row, value, column);
        if(indexMap != null) {
            // The map exists here, so refreshIndex starts no worker and only resorts a dirty map.
            refreshIndex(null, false);
            postProcessTask.run();
        } else {
            refreshIndex(postProcessTask, false);
        }
    }
    
    @Override
    public int getRowCount() {
        // Without a filter the view has as many rows as the model, so no map is needed; with one,
        // the count waits for a rebuild.
        if(rowFilter == null)
            return model.getRowCount();
        else {
            refreshIndex(null, true);
            return indexMap.size();
        }
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        refreshIndex(null, true);
        // Rows past the map are reported as not editable.
        if(row >= indexMap.size()) {
            return false;
        }
        return model.isCellEditable(((Integer)indexMap.get(row)).intValue(),
                column);
    }
    
    @Override
    public void tableChanged(TableModelEvent e) {
        // Three paths follow: a header change rebuilds at once and restores the selection; an
        // update covering the whole model, from row 0 through at least the row count, drops the
        // map and restores after an asynchronous rebuild; anything else is patched row by row.
        int firstRow = e.getFirstRow();
        int lastRow = e.getLastRow();
        if(firstRow == TableModelEvent.HEADER_ROW) {
            saveSelection();
            indexMap = null;
            recordedRows.clear();
            modelToView = null;
            dirty = (sorter != null);
            // The structure changed, so the event is forwarded as a header event before the
            // blocking rebuild.
            super.tableChanged(new TableModelEvent(this,
                    TableModelEvent.HEADER_ROW));
            refreshIndex(null, true);
            restoreSelection();
            return;
        } else if((firstRow == 0)
                && (lastRow >= model.getRowCount())
                && e.getType() ==
                TableModelEvent.UPDATE) {
            saveSelection();
            indexMap = null;
            recordedRows.clear();
            modelToView = null;
            dirty = (sorter != null);
            resetIndex(new RestoreSelectionTask(this), false);
            return;
        }
        // Saving before patching lets handleInsert and handleDelete shift the saved model rows to
        // match the change.
        saveSelection();
        switch(e.getType()) {
            case TableModelEvent.UPDATE:
                handleUpdate(firstRow, lastRow, e);
                break;
            case TableModelEvent.INSERT:
                handleInsert(firstRow, lastRow, e);
                break;
            case TableModelEvent.DELETE:
                handleDelete(firstRow, lastRow, e);
                break;
        }
        // Row changes invalidate the inverse map; restoreSelection rebuilds it on demand.
        modelToView = null;
        if((selectionModel != null) && (adjusting)) {
            // The restore rides on the worker's callback, so it runs only when refreshIndex starts
            // a rebuild, that is when a handler left indexMap null.
            refreshIndex(new RestoreSelectionLaterTask(this), false);
        }
    }

    /**
     * Indicates a contiguous range of rows was inserted at
     * viewRow, ending at endViewRow.
     */
    private void recordInserted(int viewRow, int endViewRow) {
        boolean inserted = false;
        int rowCount = endViewRow - viewRow + 1;
        // recordedRows stays ascending: the new rows go before the first recorded row at or past
        // viewRow, and each later entry shifts up by rowCount. Example: recorded [1, 5] with 3..4
        // inserted gives [1, 3, 4, 7].
        ListIterator i = recordedRows.listIterator();
        while(i.hasNext()) {
            if(((Integer)i.next()).intValue() < viewRow) {
                continue;
            } else {
                i.previous();
                for(int j = viewRow; j <= endViewRow; j++) {
                    i.add(new Integer(j));
                }
                while(i.hasNext()) {
                    int index = ((Integer)i.next()).intValue();
                    i.set(new Integer(index + rowCount));
                }
                inserted = true;
                break;
            }
        }
        // No recorded row was at or past viewRow, so the range is appended at the end.
        if(!inserted) {
            for(int k = viewRow; k <= endViewRow; k++) {
                recordedRows.add(new Integer(k));
            }
        }
        super.tableChanged(new TableModelEvent(this, viewRow, endViewRow,
                TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }
    
    /**
     * Indicates a contiguous range of rows was deleted from
     * viewRow to endViewRow.
     */
    private void recordRemoved(int viewRow, int endViewRow) {
        // Recorded rows inside the range are dropped and those after it shift down by rowCount.
        // Example: recorded [1, 3, 4, 7] with 3..4 removed gives [1, 5].
        int rowCount = endViewRow - viewRow + 1;
        for(ListIterator i = recordedRows.listIterator(); i.hasNext();) {
            int index = ((Integer)i.next()).intValue();
            if(index < viewRow) {
                continue;
            } else

            if(index <= endViewRow) {
                i.remove();
            } else {
                i.set(new Integer(index - rowCount));
                while(i.hasNext()) {
                    index = ((Integer)i.next()).intValue();
                    i.set(new Integer(index - rowCount));
                }
                break;
            }
        }

        super.tableChanged(new TableModelEvent(this, viewRow, endViewRow,
                TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }
    
    @Override
    public int viewToModelRow(int viewRowIndex) {
        // Any view row outside the map gives -1.
        refreshIndex(null, true);
        if(viewRowIndex < 0 || viewRowIndex >= indexMap.size()) {
            return -1;
        } else {
            return ((Integer)indexMap.get(viewRowIndex)).intValue();
        }
    }
    
    @Override
    public int modelToViewRow(int modelRowIndex) {
        // A linear scan of the map, so each call can cost the whole view row count; -1 means the
        // model row is filtered out.
        refreshIndex(null, true);
        for(int i = 0; i < indexMap.size(); i++) {
            if(((Integer)indexMap.get(i)).intValue() == modelRowIndex) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public void setSelectionModel(ListSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }
    
    @Override
    protected void saveSelection() {
        try {
			if(adjusting) {
			    return;
			} else if(selectionModel != null) {
			    if((indexMap != null) && (!dirty)) {
			        leadRow = selectionModel.getLeadSelectionIndex();
			        anchorRow = selectionModel.getAnchorSelectionIndex();
			        selectedRows.clear();
			        int min = selectionModel.getMinSelectionIndex();
			        int max = selectionModel.getMaxSelectionIndex();
			        if(min >= 0) {
			            for(int i = min; i <= max; i++) {
			                // The size check skips selected view rows that the map no longer
			                // covers.
			                if(i != leadRow && selectionModel.isSelectedIndex(i) && i < indexMap.size()) {
			                    selectedRows.add(indexMap.get(i));
			                }
			            }
			        }
			        if (leadRow >= 0 && selectionModel.isSelectedIndex(leadRow) && leadRow < indexMap.size() ) {
			            leadRow = ((Integer)indexMap.get(leadRow)).intValue();
			        } else {
			            leadRow = -1;
			        }
			        if(anchorRow >= 0 && anchorRow < indexMap.size()) {
			            anchorRow = ((Integer)indexMap.get(anchorRow)).intValue();
			        } else {
			            anchorRow = -1;
			        }
			    } else {
			        leadRow = -1;
			        anchorRow = -1;
			        selectedRows.clear();
			    }
			    adjusting = true;
			}
        } catch (Exception e) {}
    }

  @Override
  protected void restoreSelection() {
    try {
      if ((selectionModel != null) && (adjusting)) {
        // Builds modelToView from the current map if it was discarded.
        buildInverseMap(0);
        selectionModel.clearSelection();
        selectionModel.setValueIsAdjusting(true);
        for (ListIterator i = selectedRows.listIterator(); i.hasNext();) {
          int index = ((Integer) i.next()).intValue();
          if (index < modelToView.length && modelToView[index] >= 0)
            selectionModel.addSelectionInterval(modelToView[index],
                modelToView[index]);
        }

        if (leadRow >= 0 && leadRow < modelToView.length && modelToView[leadRow] >= 0) {
          // Adding the lead last makes it the lead index in selection models that take the lead
          // from the latest interval, as DefaultListSelectionModel does.
          selectionModel.addSelectionInterval(modelToView[leadRow],
              modelToView[leadRow]);
        } else if (getRowCount() > 0) {
          selectionModel.addSelectionInterval(0, 0);
        }

        selectionModel.setValueIsAdjusting(false);

        if (anchorRow >= 0 && anchorRow < modelToView.length && modelToView[anchorRow] >= 0) {
          selectionModel.setAnchorSelectionIndex(modelToView[anchorRow]);
        } else if (getRowCount() > 0) {
          selectionModel.setAnchorSelectionIndex(0);
        }
        selectedRows.clear();
        adjusting = false;
      }
    } catch (Exception e) {
      adjusting = false;
      if (selectionModel != null) {
        selectionModel.setValueIsAdjusting(false);
      }
    }
  }

    @Override
    protected void rebuildIndexMap() {
        // Creates a fresh map of accepted model rows in ascending model order and leaves sorting
        // to the caller; it runs on the RebuildWorker thread, so the filter is consulted off the
        // event thread.
        final int count = model.getRowCount();
        indexMap = new ArrayList();
        for(int i = 0; i < count; i++) {
            if(rowFilter == null || rowFilter.acceptsRow(model, i)) {
                indexMap.add(new Integer(i));
            }
        }
    }
    
    /**
     * Starts a RebuildWorker only when the map is null, and postProcessTask becomes its callback;
     * when the map exists the task is not run here. Without waiting, indexMap can still be null on
     * return. An existing dirty map is sorted here on the calling thread, while a just-started
     * rebuild sorts inside the worker.
     */
    synchronized protected void refreshIndex(Runnable postProcessTask, boolean wait) {
        boolean invoked = false;
        if(indexMap == null) {
            invoked = true;
            worker = new RebuildWorker(this, postProcessTask);
            worker.execute();
        }
        if(wait) {
			try {
				worker.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
        }
        if(sorter != null && dirty && !invoked) {
            Collections.sort(indexMap, rowComparator);
            dirty = false;
            modelToView = null;
        }
    }
    
    synchronized protected void resetIndex(Runnable postProcessTask, boolean wait) {
        // Clears derived state and tells listeners the whole table changed. A rebuild, then the
        // selection restore, then postProcessTask, starts only while a saved selection is pending;
        // otherwise the next accessor rebuilds or resorts the map and postProcessTask is not run.
        modelToView = null;
        recordedRows.clear();
        super.tableChanged(new TableModelEvent(this));
        if((selectionModel != null) && (adjusting)) {
            refreshIndex(new RefreshThenRunTask(this, postProcessTask), wait);
        }
    }
    
    @Override
    protected void handleInsert(int first, int last,
            TableModelEvent e) {
        // Saved model rows at or after first move down by the inserted count; for example,
        // inserting 2 rows at 5 turns saved row 7 into 9.
        int rowCount = (last - first) + 1;
        if(selectionModel != null) {
            for(ListIterator i = selectedRows.listIterator(); i.hasNext();) {
                int index = ((Integer)i.next()).intValue();
                if(index >= first) {
                    i.set(new Integer(index + rowCount));
                }
            }
            if(leadRow >= first) {
                leadRow = leadRow + rowCount;
            }
            if(anchorRow >= first) {
                anchorRow = anchorRow + rowCount;
            }
        }
        if((indexMap != null) && (!dirty)) {
            // Existing entries shift first so they no longer share indices with the new model
            // rows, which are then placed at their sorted positions.
            shiftIndexMap(first, rowCount);
            List inserts = collectMatchingRows(first, last);
            insertRanges(inserts);
        } else {
            indexMap = null;
            dirty = (sorter != null);
            resetIndex(null, false);
        }
    }
    
    @Override
    protected void handleDelete(int first, int last,
            TableModelEvent e) {
        // Saved rows inside the range are forgotten and later ones shift up; for example, deleting
        // 3..4 turns saved row 7 into 5 and clears a lead of 4.
        int rowCount = (last - first) + 1;
        if(selectionModel != null) {
            for(ListIterator i = selectedRows.listIterator(); i.hasNext();) {
                int index = ((Integer)i.next()).intValue();
                if(index >= first) {
                    if(index <= last) {
                        i.remove();
                    } else {
                        i.set(new Integer(index - rowCount));
                    }
                }
            }
            if(leadRow >= first) {
                if(leadRow <= last) {
                    leadRow = -1;
                } else {
                    leadRow = leadRow - rowCount;
                }
            }
            if(anchorRow >= first) {
                if(anchorRow <= last) {
                    anchorRow = -1;
                } else {
                    anchorRow = anchorRow - rowCount;
                }
            }
        }
        if((indexMap != null) && (!dirty)) {
            // When more rows go than rebuildThreshold times the remaining model rows, a full
            // rebuild replaces the patching.
            if(rowCount > model.getRowCount() * rebuildThreshold) {
                indexMap = null;
                dirty = (sorter != null);
                resetIndex(null, false);
            } else {
                // The model has already shrunk, so padding by the deleted count gives the array
                // room for every pre-delete model row.
                buildInverseMap(last - first + 1);
                List deletes = collectViewRows(first, last);
                removeRanges(deletes);
                // After the deleted entries are gone, entries for later model rows drop by
                // rowCount.
                shiftIndexMap(last + 1, -rowCount);
            }
        } else {
            indexMap = null;
            dirty = (sorter != null);
            resetIndex(null, false);
        }
    }
    
    @Override
    protected void handleUpdate(int first, int last,
            TableModelEvent e) {
        // Each updated model row is checked against the filter: newly accepted rows are inserted,
        // newly rejected ones removed, and with a sorter a still-visible row is removed and
        // reinserted so it moves to its new sorted place. Updates spanning at least
        // rebuildThreshold times the model size rebuild instead.
        if((indexMap != null) && (!dirty) &&
                !(last - first >= model.getRowCount() * rebuildThreshold)
                ) {
            buildInverseMap(0);
            List inserts = new ArrayList();
            List deletes = new ArrayList();
            for(int i = first; i <= last; i++) {
                boolean matches = (rowFilter == null)
                        || rowFilter.acceptsRow(model, i);
                Integer viewRow = new Integer(modelToView[i]);
                if(viewRow.intValue() == -1) {
                    if(matches) {
                        inserts.add(new Integer(i));
                    }
                } else {
                    if(!matches) {
                        deletes.add(viewRow);
                    } else if(sorter != null) {
                        deletes.add(viewRow);
                        inserts.add(new Integer(i));
                    }
                }
            }
            // Deletes must be ascending, since removeRanges walks them from the end so each
            // removal leaves smaller positions valid.
            Collections.sort(deletes, new IntegerComparator(this));
            removeRanges(deletes);
            Collections.sort(inserts, new IntegerComparator(this));
            insertRanges(inserts);
        } else {
            indexMap = null;
            dirty = (sorter != null);
            resetIndex(null, false);
        }
    }
    
    @Override
    protected int insertSorted(Integer row) {
        // Binary-searches by model index without a sorter or by the row comparator with one, so
        // the map must already be in that order. A miss returns -(p)-1 and is turned back into p:
        // for map [0, 2, 5] without a sorter, row 3 gives -3 and so point 2.
        int insertionPoint = (sorter == null) ? Collections.binarySearch(
                indexMap, row, new IntegerComparator(this)) : Collections
                .binarySearch(indexMap, row, rowComparator);
        if(insertionPoint < 0) {
            insertionPoint = -insertionPoint - 1;
        }
        indexMap.add(insertionPoint, row);
        return insertionPoint;
    }
    
    @Override
    protected void insertRanges(List rows) {
        // Each run of consecutive view positions fires one insert event; starting at -2 keeps the
        // first row from looking adjacent. Rows landing at 4, 5 and 9 report 4..5 then 9..9.
        int startViewRow = -2;
        int endViewRow = -2;
        for(int i = 0; i < rows.size(); i++) {
            int row = insertSorted((Integer)rows.get(i));
            if(row != endViewRow + 1) {
                if(startViewRow >= 0) {
                    recordInserted(startViewRow, endViewRow);
                }
                startViewRow = row;
                endViewRow = row;
            } else {
                endViewRow++;
            }
        }
        if(startViewRow >= 0) {
            recordInserted(startViewRow, endViewRow);
        }
    }
    
    @Override
    protected void removeRanges(List rows) {
        // Walks the ascending view rows from the end and grows a range downward while positions
        // stay consecutive; negative entries, rows with no view position, are skipped. For [2, 3,
        // 7] it removes 7, then 3 and 2, reporting 7..7 then 2..3.
        int startViewRow = -2;
        int endViewRow = -2;
        for(int i = rows.size() - 1; i >= 0; i--) {
            int row = ((Integer)rows.get(i)).intValue();
            if(row < 0) {
                continue;
            } else {
                indexMap.remove(row);
                if(row != startViewRow - 1) {
                    if(startViewRow >= 0) {
                        recordRemoved(startViewRow, endViewRow);
                    }
                    startViewRow = row;
                    endViewRow = row;
                } else {
                    startViewRow--;
                }
            }
        }
        if(startViewRow >= 0) {
            recordRemoved(startViewRow, endViewRow);
        }
    }
    
    @Override
    protected void shiftIndexMap(int start, int shift) {
        // Adds shift to each entry at or above start: positive after inserts, negative after
        // deletes.
        if(indexMap != null) {
            for(ListIterator i = indexMap.listIterator(); i.hasNext();) {
                int index = ((Integer)i.next()).intValue();
                if(index >= start) {
                    i.set(new Integer(index + shift));
                }
            }
        }
    }
    
    @Override
    protected List collectMatchingRows(int first, int last) {
        // Returns the accepted model rows in first..last, in sorter order when a sorter is set.
        List rows = new ArrayList();
        for(int i = first; i <= last; i++) {
            if((rowFilter == null)
                    || rowFilter.acceptsRow(model, i)) {
                rows.add(new Integer(i));
            }
        }
        if(sorter != null) {
            Collections.sort(rows, rowComparator);
        }
        return rows;
    }
    
    @Override
    protected List collectViewRows(int first, int last) {
        // Maps each model row in first..last to its view row; filtered-out rows give -1, which the
        // sort puts first and removeRanges skips.
        List rows = new ArrayList();
        for(int i = first; i <= last; i++) {
            rows.add(new Integer(modelToView[i]));
        }
        Collections.sort(rows, new IntegerComparator(this));
        return rows;
    }
    
    @Override
    protected void buildInverseMap(int padding) {
        // Fills modelToView, model row to view row with -1 for hidden rows, from indexMap; for
        // example, indexMap [2, 0] over 3 model rows gives [1, -1, 0]. A non-null array is reused
        // unless padding exceeds modelToViewSize.
        if(modelToView == null || padding > modelToViewSize) {
            modelToView = new int[model.getRowCount() + padding];
            for(int i = 0; i < modelToView.length; i++) {
                modelToView[i] = -1;
            }
            for(int i = 0; i < indexMap.size(); i++) {
                modelToView[((Integer)indexMap.get(i)).intValue()] =
                    i;
            }
        }
    }
}
