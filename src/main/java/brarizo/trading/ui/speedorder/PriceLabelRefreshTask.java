package brarizo.trading.ui.speedorder;

class PriceLabelRefreshTask
    implements Runnable {

    final double bid;
    final double ask;
    final SpeedOrderPanel owner;

    PriceLabelRefreshTask(SpeedOrderPanel speedorderpanel, double d, double d1) {
        
        super();
        owner = speedorderpanel;
        bid = d;
        ask = d1;
    }

    /**
     * This is the same label update as PriceLabelTask: both lot labels are set from bid and ask
     * via formatVolumeText.
     */
    public void run() {
        owner.buyLotLabel.setText(owner.formatVolumeText(bid));
        owner.sellLotLabel.setText(owner.formatVolumeText(ask));
    }
}
