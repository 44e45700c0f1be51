/*
 * Reapplies the owner's saved selection; tableChanged hands it to refreshIndex after patching
 * rows.
 */
package com.brarizo.ux.table3;

class RestoreSelectionLaterTask implements Runnable {
	final SortedTableModel      owner;

    RestoreSelectionLaterTask(SortedTableModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.restoreSelection();
    }
}
