/*
 * Runnable that requests keyboard focus for the window's inner table component.
 */
package brarizo.feed.ui.trade;

class TableFocusRequester implements Runnable {

    final LiveTradeWindow owner;

    TableFocusRequester(LiveTradeWindow rawWindowManager) {
        owner = rawWindowManager;
    }

    @Override
    public void run() {
        owner.table.getTable().requestFocus();
    }
}
