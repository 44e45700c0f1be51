/*
 * Copies one stock summary into the owner's quote labels, formatting each number and colouring
 * most labels by comparing one summary price against another. The summary is fixed at construction
 * and read only when run is called. Every write goes straight into fields and helpers of the owner
 * form, so that form's labels must already exist before run.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.model.StockSummary;

 /**
  * Implements Runnable so it can be posted to the event thread. A null summary resets every field
  * to a dash.
  */
 class StockSummaryUpdater2 implements Runnable {
	/**
	 * Fixed at construction and may be null, which sends run into the dash branch.
	 */
	final StockSummary summary;
	/**
	 * Form whose label fields, formatAmount and formatPriceDiff helpers run uses; it must be
	 * non-null.
	 */
	final UIEntryOrderSimple owner;
	StockSummaryUpdater2(UIEntryOrderSimple owner,StockSummary summary){
		this.owner =owner;
		this.summary = summary;
	}
	@Override
	public void run() {
		if(summary != null){
		 	// Every number read from the summary must be non-null. A null value throws out of run
		 	// and leaves the labels partly updated.
		 	owner.averageValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getPeRatio().doubleValue()));

		 	// Volume is shown in thousands with a K suffix. For example, 25,300 gives 25.3 before
		 	// formatting.
		 	double vol=  summary.getVolume()/1000d;

		 	// Traded value goes through the owner's formatAmount, while the other numbers share
		 	// the static volumeFormat.
		 	owner.tradedValue.setText(owner.formatAmount(summary.getValue().doubleValue()));

		 	owner.volumeValue.setText(UIEntryOrderSimple.volumeFormat.format(vol)+"K");
		 	owner.lastValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getLastPrice().doubleValue()));

		 	// The raw last and previous price objects are passed, so the owner's helper alone
		 	// decides how the difference text looks.
		 	String changeValue = owner.formatPriceDiff(summary.getLastPrice(),summary.getPreviousPrice());
		 	owner.changeValue.setText(changeValue);
		 	owner.closeValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getPreviousPrice().doubleValue()));

		 	owner.openValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getOfferVolume().doubleValue()));
		 	owner.highValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getOpenPrice().doubleValue()));
		 	owner.lowValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getHighPrice().doubleValue()));

			// Higher than the previous price uses color.plus, lower uses color.minus, and equal
			// uses color.zero.
			owner.lastValue.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.plus"):
			  summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));

			// Uses the same three-way test as the last price, so the change text and last price
			// always get the same colour.
			owner.changeValue.setForeground(summary.getLastPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLastPrice().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			// The previous price is the reference in most comparisons here, so its own label stays
			// in the neutral colour.
			owner.closeValue.setForeground(FeedSettings.getColor("color.zero"));
			owner.openValue.setForeground(summary.getOfferVolume().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getOfferVolume().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			owner.highValue.setForeground(summary.getOpenPrice().doubleValue() > summary.getLastPrice().doubleValue()   ? FeedSettings.getColor("color.plus") : summary.getOpenPrice().doubleValue() < summary.getLastPrice().doubleValue()   ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
			owner.lowValue.setForeground(summary.getHighPrice().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus" ) : summary.getHighPrice().doubleValue() < summary.getPreviousPrice().doubleValue()  ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));

			owner.iepValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getLowerLimit().doubleValue()));
		   // The upper limit is divided by LOT_SIZE before formatting; for example 50,000 with a
		   // LOT_SIZE of 100 shows as 500.
		   owner.ievValue.setText(UIEntryOrderSimple.volumeFormat.format(summary.getUpperLimit().doubleValue()/Utils.LOT_SIZE.intValue()) );
		   owner.iepValue.setForeground(summary.getLowerLimit().doubleValue() > summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.plus") : summary.getLowerLimit().doubleValue() < summary.getPreviousPrice().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));

		}else{
			// limitLowValue and limitHighValue are only set here, to a dash. The non-null branch
			// never touches them.
			owner.openValue.setText("- ");
		 	owner.highValue.setText("- ");
		 	owner.lowValue.setText("- ");
		 	owner.lastValue.setText("- ");
		 	owner.changeValue.setText("- ");
		 	owner.closeValue.setText("- ");
	 		owner.openValue.setText("- ");
		 	owner.highValue.setText("- ");
		 	owner.lowValue.setText("- ");
		 	// These two labels get a dash with no trailing space, unlike the other labels.
		 	owner.iepValue.setText("-");
		 	owner.ievValue.setText("-");
		 	// Only text is reset here; foreground colours set by the last non-null summary stay as
		 	// they were.
		 	owner.tradedValue.setText("- ");
		 	owner.averageValue.setText("- ");
		 	owner.volumeValue.setText("- ");
		 	owner.limitLowValue.setText("- ");
		 	owner.limitHighValue.setText("- ");

		}

}
}
