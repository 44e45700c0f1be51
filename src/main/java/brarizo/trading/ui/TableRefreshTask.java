/*
 * Runnable that moves focus to the owner's price field through its focusField method.
 */
package brarizo.trading.ui;

class TableRefreshTask implements Runnable {
    final AmendOrderWindow owner;

    TableRefreshTask(AmendOrderWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.priceField.focusField();
    }
}
