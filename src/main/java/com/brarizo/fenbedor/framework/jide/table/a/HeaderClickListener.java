/*
 * Turns clicks on a table header into sort requests on a SortController. A single click on a
 * sortable column schedules a SortColumnTask through a debouncer. A double click cancels the
 * pending task, so it does not sort.
 */
package com.brarizo.fenbedor.framework.jide.table.a;

import com.brarizo.ux.dialogs.Debouncer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class HeaderClickListener extends MouseAdapter {
    /**
     * Shared across clicks so that a later click can cancel the task an earlier click scheduled.
     */
    private Debouncer clickTimer = new Debouncer(100);
    final SortController sorter;
    
    HeaderClickListener(SortController sorter) {
        this.sorter = sorter;
    }

public void mouseClicked(MouseEvent e) {
    TableColumnModel columnModel = sorter.table.getColumnModel();
    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
    // Converted to a model index because sortableColumns and the sorter work by model column.
    int column = sorter.table.convertColumnIndexToModel(viewColumn);
    if (viewColumn != -1) {
        if (e.getClickCount() == 1) {
            // sortableColumns is indexed by model column and must cover every model column; when
            // it is null, no column sorts.
            if(sorter.sortableColumns!=null&&!sorter.sortableColumns[column]){
                return;
            }else if(sorter.sortableColumns==null){
                return;
            }
            clickTimer.schedule(new SortColumnTask(this,column));
        }else{
            // stop sorting the column because of the double click
            clickTimer.cancel();
        }
    }
}
}
