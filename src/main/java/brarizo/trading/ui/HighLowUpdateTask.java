/*
 * Runnable that writes one limit value from a trade summary record into the owner's high or low
 * label, choosing the label by the record's type. It then colours the high label with the plus
 * colour and the low label with the minus colour.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.TradeSummaryRecord;

class HighLowUpdateTask implements Runnable {
    final TradeSummaryRecord quote;
    final UIEntryOrderSimple owner;

    HighLowUpdateTask(UIEntryOrderSimple uIEntryOrderSimple, TradeSummaryRecord tradeSummaryRecord) {
        this.owner = uIEntryOrderSimple;
        this.quote = tradeSummaryRecord;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only the exact types "lhigh" and "llow" change text, because contentEquals is
        // case-sensitive. Any other type skips to the colour lines.
        if (this.quote.getType().contentEquals("lhigh")) {
            this.owner.limitHighValue.setText(UIEntryOrderSimple.volumeFormat.format(this.quote.getSecondValue()));
        } else if (this.quote.getType().contentEquals("llow")) {
            this.owner.limitLowValue.setText(UIEntryOrderSimple.volumeFormat.format(this.quote.getSecondValue()));
        }
        // The colours are set on every run, even when no text changed.
        this.owner.limitHighValue.setForeground(FeedSettings.getColor("color.plus"));
        this.owner.limitLowValue.setForeground(FeedSettings.getColor("color.minus"));
    }
}
