/*
 * Writes a value into the underlying model at the model row that a view row maps to, so edits made
 * through the sorted, filtered view land on the right model row.
 */
package com.brarizo.ux.table3;

class SetValueTask implements Runnable {
	final int                   row;
    final Object                value;
    final int                   column;
    final SortedTableModel      owner;

    SetValueTask(SortedTableModel owner, int row, Object value, int column) {
        this.owner = owner;
        this.row = row;
        this.value = value;
        this.column = column;
    }

    @Override
    public void run() {
        // A view row past the end of the map, for example after rows were filtered out, drops the
        // write without error.
        if(row >= owner.indexMap.size()) {
            return;
        }
        owner.model.setValueAt(value, ((Integer)owner.indexMap.get(row)).intValue(),
                column);
    }
}
