/*
 * Fills the owning summary panel's five labels from a summary handed in by the caller. The order
 * is change and previous close, then last, then the open price in the high label and the high
 * price in the low label. A null summary puts a dash in each label and leaves the colours alone.
 * Nothing is caught here, so an exception such as a null price inside the summary escapes run
 * after the earlier labels are set.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

class SummaryUpdateTask implements Runnable {
	SummaryUpdateTask(TimeTradeSummaryPanel owner, StockSummary summary) {
		this.owner = owner;
		this.summary = summary;
	}

	@Override
	public void run() {
		if (summary != null) {
			// Example: last 1050 and previous 1000 colour both the change and last labels with
			// color.plus; equal prices give color.zero.
			owner.changeLabel.setText(owner.formatChange(summary.getLastPrice(),
					summary.getPreviousPrice()));
			owner.closeLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getPreviousPrice()
					.doubleValue()));
			// check color
			owner.changeLabel
					.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice()
							.doubleValue() ? FeedSettings.getColor("color.plus")
							: ((summary.getLastPrice().doubleValue() < summary
									.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus")
									: FeedSettings.getColor("color.zero")));
			owner.closeLabel.setForeground(FeedSettings.getColor("color.foreground"));

			owner.lastLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getLastPrice()
					.doubleValue()));
			// highLabel takes the open price and lowLabel the high price.
			owner.highLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getOpenPrice()
					.doubleValue()));
			owner.lowLabel.setText(TimeTradeSummaryPanel.quantityFormat.format(summary.getHighPrice()
					.doubleValue()));

			owner.lastLabel
					.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice()
							.doubleValue() ? FeedSettings.getColor("color.plus")
							: ((summary.getLastPrice().doubleValue() < summary
									.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus")
									: FeedSettings.getColor("color.zero")));
			// highLabel's colour compares open with previous.
			owner.highLabel.setForeground(summary.getOpenPrice().doubleValue() > summary.getPreviousPrice()
					.doubleValue() ? FeedSettings.getColor("color.plus") : (summary.getOpenPrice()
					.doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus")
					: FeedSettings.getColor("color.zero")));
			// lowLabel's colour compares the high price with previous. A high of 1000 equal to a
			// previous of 1000 gives color.zero.
			owner.lowLabel
					.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice()
							.doubleValue() ? FeedSettings.getColor("color.plus")
							: ((summary.getHighPrice().doubleValue() < summary
									.getPreviousPrice().doubleValue()) ? FeedSettings.getColor("color.minus")
									: FeedSettings.getColor("color.zero")));

		} else {
			// Only the texts change here; each label keeps whatever colour it had.
			owner.changeLabel.setText("- ");
			owner.closeLabel.setText("- ");
			owner.lastLabel.setText("- ");
			owner.highLabel.setText("- ");
			owner.lowLabel.setText("- ");
		}
	}

	final TimeTradeSummaryPanel owner;
	final StockSummary summary;
}
