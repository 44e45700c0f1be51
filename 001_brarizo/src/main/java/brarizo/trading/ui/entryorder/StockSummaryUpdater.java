package brarizo.trading.ui.entryorder;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;

/**
 * Fills the price labels from the stock summary for the current stock and exchange. When no
 * summary exists, every label shows "- ".
 */
class StockSummaryUpdater implements Runnable {


	final UIEntryOrder owner;

	StockSummaryUpdater(UIEntryOrder outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// The store key is the pair {stockCode, exchange editor text}, in that order.
		StockSummary summary=((StockSummary) ((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).getDataByKey(new Object[]{owner.stockCode,owner.exchangeCombo.getEditorText()}));
		if(summary!=null){
			// Every summary price read below must be non-null, or doubleValue throws. All values
			// use priceFormat, including the volume value.
			owner.lastPriceLabel.setText(UIEntryOrder.priceFormat.format(summary.getLastPrice().doubleValue()));
			owner.changeLabel.setText(owner.onChangeSummary(summary.getLastPrice(),summary.getBasePrice()));
			((UIEntryOrder) owner).noteField.setText(UIEntryOrder.priceFormat.format(summary.getBasePrice().doubleValue()));
			owner.prevCloseLabel.setText(UIEntryOrder.priceFormat.format(summary.getPrevClosePrice().doubleValue()));
			((UIEntryOrder) owner).maxLabel.setText(UIEntryOrder.priceFormat.format(summary.getMaxPrice().doubleValue()));
			owner.volumeLabel.setText(UIEntryOrder.priceFormat.format(summary.getVolumeValue().doubleValue()));
			// Colour rule: above the base price uses color.plus, below it color.minus, equal
			// color.zero. For example, last 105 against base 100 shows plus, and 95 shows minus.
			owner.lastPriceLabel.setForeground(summary.getLastPrice().doubleValue()>summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getLastPrice().doubleValue()<summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			owner.changeLabel.setForeground(summary.getLastPrice().doubleValue()>summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getLastPrice().doubleValue()<summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			((UIEntryOrder) owner).noteField.setForeground(FeedSettings.getColor("color.zero"));
			// Previous close is also coloured against the base price. The max price on the next
			// line is compared with the last price instead.
			owner.prevCloseLabel.setForeground(summary.getPrevClosePrice().doubleValue()>summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getPrevClosePrice().doubleValue()<summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			((UIEntryOrder) owner).maxLabel.setForeground(summary.getMaxPrice().doubleValue()>summary.getLastPrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getMaxPrice().doubleValue()<summary.getLastPrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));
			owner.volumeLabel.setForeground(summary.getVolumeValue().doubleValue()>summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.plus"):summary.getVolumeValue().doubleValue()<summary.getBasePrice().doubleValue()?FeedSettings.getColor("color.minus"):FeedSettings.getColor("color.zero"));

		}else{

			// Without a summary only the texts change, so the label colours from the previous
			// stock remain.
			owner.prevCloseLabel.setText("- ");
			((UIEntryOrder) owner).maxLabel.setText("- ");
			owner.volumeLabel.setText("- ");
			owner.lastPriceLabel.setText("- ");
			owner.changeLabel.setText("- ");
			((UIEntryOrder) owner).noteField.setText("- ");
			owner.prevCloseLabel.setText("- ");
			((UIEntryOrder) owner).maxLabel.setText("- ");
			owner.volumeLabel.setText("- ");
		}
	}}
