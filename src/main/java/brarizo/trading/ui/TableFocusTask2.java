/*
 * Runnable that loadData queues on the event thread to give the portfolio table keyboard focus.
 */
package brarizo.trading.ui;

class TableFocusTask2 implements Runnable {
    final PortfolioPanel3 owner;

    TableFocusTask2(PortfolioPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.table.getTable().requestFocus();
    }
}
