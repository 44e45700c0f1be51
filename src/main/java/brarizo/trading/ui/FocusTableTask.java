/*
 * Runnable that puts focus on the inner table of the cash collateral window's table component.
 */
package brarizo.trading.ui;

class FocusTableTask implements Runnable {
    final CashCollateralWindow owner;

    FocusTableTask(CashCollateralWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.table.getTable().requestFocus();
    }
}
