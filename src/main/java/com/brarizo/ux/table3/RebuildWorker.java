/*
 * Rebuilds the owner's filtered row map off the event thread and, when a sorter has marked the map
 * dirty, sorts it with the owner's row comparator; done then runs the optional callback on the
 * event thread.
 */
package com.brarizo.ux.table3;

import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class RebuildWorker extends SwingWorker {
	final Runnable              callback;
	final SortedTableModel      owner;
    RebuildWorker(SortedTableModel owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

	@Override
	protected Object doInBackground() {
		owner.rebuildIndexMap();
        owner.modelToView = null;
        if(owner.sorter != null && owner.dirty) {
            Collections.sort(owner.indexMap, owner.rowComparator);
            owner.dirty = false;
            owner.modelToView = null;
        }
        return "done";
	}


	@Override
	protected void done() {
		try {
			get();
			if(callback != null) {
				callback.run();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}
}
