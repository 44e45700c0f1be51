package brarizo.trading.ui.speedorder;

class PriceLabelRefreshTask
    implements Runnable {

    final double buyTotal;
    final double sellTotal;
    final SpeedOrderPanel owner;

    PriceLabelRefreshTask(SpeedOrderPanel owner, double buyTotal, double sellTotal) {
        
        super();
        this.owner = owner;
        this.buyTotal = buyTotal;
        this.sellTotal = sellTotal;
    }

    /**
     * This is the same label update as PriceLabelTask: both lot labels are set from buyTotal and sellTotal
     * via formatVolumeText.
     */
    public void run() {
        owner.buyLotLabel.setText(owner.formatVolumeText(buyTotal));
        owner.sellLotLabel.setText(owner.formatVolumeText(sellTotal));
    }
}
