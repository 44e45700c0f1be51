/*
 * Runnable that moves keyboard focus to the inner table of an IpoPanel.
 */
package brarizo.feed.ui.market;

class IpoFocusTask implements Runnable{

    final IpoPanel panel;

    IpoFocusTask(IpoPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
       panel.table.getTable().requestFocus();
    }

}
