/*
 * Writes a one-line summary of the owner panel's selected order into its status field. The line
 * holds the type, stock and board, then the price, queue number and open lots formatted with the
 * panel's volume format. Every value is read from selectedOrder, so an order must be selected
 * before this task runs.
 */
package brarizo.feed.ui.quote;

class UpdateStockLabelTask implements Runnable {
    final OrderTrackingPanel owner;

    UpdateStockLabelTask(OrderTrackingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        this.owner.logger.info("typedata = " + this.owner.selectedOrder.getType2());
        String stockStat = this.owner.selectedOrder.getType2() + " " + this.owner.selectedOrder.getStock() + " " + this.owner.selectedOrder.getBoard() + " " + this.owner.volumeFormat.format(this.owner.selectedOrder.getPrice()) + " #" + this.owner.volumeFormat.format(this.owner.selectedOrder.getNo()) + " " + this.owner.volumeFormat.format(this.owner.selectedOrder.getOpenLot());

        this.owner.statusField.setText(stockStat);
    }
}
