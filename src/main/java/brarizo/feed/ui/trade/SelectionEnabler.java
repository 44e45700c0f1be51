/*
 * Runnable that allows table row selection only while the window's autoScroll flag is off, the
 * same rule SelectionToggleAction applies.
 */
package brarizo.feed.ui.trade;

class SelectionEnabler implements Runnable {

    final LiveTradeWindow owner;

    SelectionEnabler(LiveTradeWindow rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    @Override
    public void run() {
        owner.table.getTable().setRowSelectionAllowed(!owner.autoScroll);
    }
}
