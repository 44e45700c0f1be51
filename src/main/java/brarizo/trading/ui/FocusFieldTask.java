/*
 * Runnable that, when run, requests keyboard focus for the table inside the owner's trade table.
 */
package brarizo.trading.ui;

class FocusFieldTask implements Runnable {

    FocusFieldTask(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tradeTable.getTable().requestFocus();
    }

    final TradeListPanel owner;
}
