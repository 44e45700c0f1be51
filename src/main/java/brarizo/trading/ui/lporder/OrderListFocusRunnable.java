/*
 * Gives keyboard focus to the order list panel's inner table; OrderLPListPanel.loadData queues it
 * with invokeLater.
 */
package brarizo.trading.ui.lporder;

class OrderListFocusRunnable implements Runnable {
    final OrderLPListPanel owner;

    OrderListFocusRunnable(OrderLPListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.table.getTable().requestFocus();
    }
}
