/*
 * Applies one order update to the speed-order ladder. If the panel's selection doesn't match the
 * order, ClearSummaryLabelsTask is queued on the event thread and the task stops. Otherwise
 * updateOrderBook produces a SpeedOrder. Its open bid and offer values are merged into the row
 * that priceLevelBook holds for that price, and that row is upserted into the table model.
 * RefreshSummaryLabelsTask is then queued to redraw the totals.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.Order;
import brarizo.trading.model.SpeedOrder;

import javax.swing.SwingUtilities;

class RefreshOrderTask implements Runnable {

    final Order order;
    final SpeedOrderPanel panel;

    RefreshOrderTask(SpeedOrderPanel speedOrderPanel, Order order) {
        this.panel = speedOrderPanel;
        this.order = order;
    }

    @Override
    public void run() {
        if (!this.panel.matchesSelection(this.order)) {
            SwingUtilities.invokeLater(new ClearSummaryLabelsTask(this));
            return;
        }
        this.panel.log.info("refreshOrder = " + order);
        SpeedOrder speedOrder = this.panel.updateOrderBook(this.order);
        // With no SpeedOrder there is nothing to merge, and the summary labels are not refreshed.
        if (speedOrder == null) {
            return;
        }
        try {
            SpeedOrder qSpeedOrder = (SpeedOrder) this.panel.priceLevelBook.get(speedOrder.getPrice());
            this.panel.log.info("qSpeedOrder = " + qSpeedOrder + " update.with=" + speedOrder);
            // A price with no row in priceLevelBook is not added; only the summary refresh
            // follows.
            if (qSpeedOrder != null) {
                // A negative lot leaves that side of the stored row unchanged, so bid lot 5 with
                // offer lot -1 updates only the bid side.
                if (speedOrder.getLotBidOpen() >= 0) {
                    qSpeedOrder.setLotBidOpen(speedOrder.getLotBidOpen());
                    qSpeedOrder.setCountbidOpen(speedOrder.getCountbidOpen());
                }
                if (speedOrder.getLotOfferOpen() >= 0) {
                    qSpeedOrder.setLotOfferOpen(speedOrder.getLotOfferOpen());
                    qSpeedOrder.setCountOfferOpen(speedOrder.getCountOfferOpen());
                }
                this.panel.speedOrderModel.upsertRow(qSpeedOrder, false, false);
            }
        } catch (Exception ex) {
            // Merge errors are printed, and the summary refresh below still runs.
            ex.printStackTrace();
        }
        SwingUtilities.invokeLater(new RefreshSummaryLabelsTask(this));
    }
}
