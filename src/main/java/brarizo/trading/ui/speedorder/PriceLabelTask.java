package brarizo.trading.ui.speedorder;

class PriceLabelTask implements Runnable {
    final double bid;
    final double ask;
    final SpeedOrderPanel owner;

    PriceLabelTask(SpeedOrderPanel speedorderpanel, double d, double d1) {
        owner = speedorderpanel;
        
        bid = d;
        ask = d1;
    }

    /**
     * Both lot labels are set from bid and ask, formatted through formatVolumeText.
     */
    public void run() {
        owner.buyLotLabel.setText(owner.formatVolumeText(bid));
        owner.sellLotLabel.setText(owner.formatVolumeText(ask));
    }
}
