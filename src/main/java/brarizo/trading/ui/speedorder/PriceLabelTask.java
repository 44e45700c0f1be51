package brarizo.trading.ui.speedorder;

class PriceLabelTask implements Runnable {
    final double buyTotal;
    final double sellTotal;
    final SpeedOrderPanel owner;

    PriceLabelTask(SpeedOrderPanel owner, double buyTotal, double sellTotal) {
        this.owner = owner;
        
        this.buyTotal = buyTotal;
        this.sellTotal = sellTotal;
    }

    /**
     * Both lot labels are set from buyTotal and sellTotal, formatted through formatVolumeText.
     */
    public void run() {
        owner.buyLotLabel.setText(owner.formatVolumeText(buyTotal));
        owner.sellLotLabel.setText(owner.formatVolumeText(sellTotal));
    }
}
