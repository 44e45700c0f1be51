/*
 * Carries the totals computed by calculateTotals to the event thread, where it formats both with
 * the panel's shared number format into the T.Val and T.Lot labels.
 */
package brarizo.feed.ui.broker;

class UpdateTotalsTask implements Runnable {
    final double totalValue;
    final double totalLot;
    final BrokerSummaryPanel panel;

    UpdateTotalsTask(BrokerSummaryPanel panel, double totalValue, double totalLot) {
        this.panel = panel;
        this.totalValue = totalValue;
        this.totalLot = totalLot;
    }

    public void run() {
        panel.totalValueLabel.setText(BrokerSummaryPanel.numberFormat.format(totalValue));
        panel.totalLotLabel.setText(BrokerSummaryPanel.numberFormat.format(totalLot));
    }
}
