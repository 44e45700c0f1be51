/*
 * Runnable that, when run, gives keyboard focus to the inner table of an IndicesSectoralPanel.
 */
package brarizo.feed.ui.market;

class IndicesFocusTask implements Runnable{

    final IndicesSectoralPanel panel;

    IndicesFocusTask(IndicesSectoralPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        panel.table.getTable().requestFocus();
    }

}
