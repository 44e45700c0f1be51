package brarizo.trading.ui.speedorder;

import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;

class SummaryUpdateTask
    implements Runnable {

    final Double bidSize;
    final double askSize;
    final Double controlValue;
    final double volume;
    final StockSummary summary;
    final double rangeLow;
    final double rangeHigh;
    final String name;
    final SpeedOrderPanel owner;

    SummaryUpdateTask(SpeedOrderPanel speedorderpanel, Double double1, double d, Double double2, double d1, StockSummary stocksummary, double d2, double d3, String s) {
        
        super();
        owner = speedorderpanel;
        bidSize = double1;
        askSize = d;
        controlValue = double2;
        volume = d1;
        summary = stocksummary;
        rangeLow = d2;
        rangeHigh = d3;
        name = s;
    }

    /**
     * Figures are per unit of bidSize plus askSize. bidSize and controlValue must be non-null.
     */
    public void run() {
        double d = bidSize.doubleValue() + askSize;
        // A zero or negative sum gives 0 instead of dividing. Example: 400 + 100 = 500, and
        // controlValue 1,000,000 gives 2,000, then 20 after dividing by 100.
        double d1 = d > 0.0D ? controlValue.doubleValue() / d : 0.0D;
        double d2 = d1 / 100D;
        // Volume over the same sum, then divided by 100. Example: 50,000 / 500 / 100 = 1. Negative
        // results become 0.
        double d3 = (volume == 0.0D || d == 0.0D ? 0.0D : volume / d) / 100D;
        if (d3 <= 0.0D)
            d3 = 0.0D;
        owner.log.info((new StringBuilder()).append("summ ").append(summary.getCode()).append(":").append(summary.getLastPrice()).append(":ctl=").append(controlValue).append(":").append(d1).append(":price=").append(d).toString());
        if (d2 <= 0.0D)
            d2 = 0.0D;
        owner.fundingField.setValue(controlValue);
        // All four figures are floored to whole numbers for display.
        owner.maxLimitField.setValue(Math.floor(d2));
        owner.nobField.setValue(Math.floor(rangeLow));
        owner.maxCashField.setValue(Math.floor(d3));
        owner.maxSellField.setValue(Math.floor(rangeHigh));
        owner.bellCountLabel.setText(StockInfoRenderer.getIndexCodes(name));
        // getStatusText must not return null here.
        if(!StockInfoRenderer.getStatusText(name).isEmpty())
            owner.bellButton.setVisible(true);
        else
            owner.bellButton.setVisible(false);
    }
}
