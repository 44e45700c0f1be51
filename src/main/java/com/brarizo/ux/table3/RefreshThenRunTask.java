/*
 * Restores the owner's saved selection and then runs an optional follow-up task; resetIndex passes
 * it as the post-rebuild step so both happen in that order.
 */
package com.brarizo.ux.table3;

class RefreshThenRunTask implements Runnable {
final SortedTableModel      owner;
    final Runnable              callback;

    RefreshThenRunTask(SortedTableModel owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.restoreSelection();
        if(callback != null) {
            callback.run();
        }
    }
}
