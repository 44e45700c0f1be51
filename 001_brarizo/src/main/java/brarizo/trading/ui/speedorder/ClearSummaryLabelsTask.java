package brarizo.trading.ui.speedorder;

/**
 * Writes the same labels from the same totals as RefreshSummaryLabelsTask. Nothing is reset to
 * zero here.
 */
class ClearSummaryLabelsTask implements Runnable {
   final RefreshOrderTask task;

    ClearSummaryLabelsTask(RefreshOrderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.panel.buyAvgLabel.setText(SpeedOrderPanel.formatNumber(task.panel, task.panel.buyLotTotal) + " (" + SpeedOrderPanel.formatNumber(task.panel, task.panel.buyCountTotal) + ")");
        task.panel.sellAvgLabel.setText(SpeedOrderPanel.formatNumber(task.panel, task.panel.sellLotTotal) + " (" + SpeedOrderPanel.formatNumber(task.panel, task.panel.sellCountTotal) + ")");
    }
}
