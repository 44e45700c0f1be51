/*
 * Keeps a running market summary and writes it into display tables. Each message is split on '|'
 * and loaded into one BrokerSummary. Its tallies are then written as formatted text into the fixed
 * rows R1 to R13 (there is no R9) and RSPACE2 of the MARKET_SUMMARY model, all under that model's
 * write lock. processBatch does this for every message, then rebuilds the foreign and domestic
 * total rows in SUMMARY_TOTALS and re-sends the TOTAL row of MARKET_SUMMARY_MODEL. processMessage
 * only updates the summary rows.
 */
package brarizo.feed.parser;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.MarketRecord;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.summary.BrokerSummary;
import brarizo.feed.model.summary.Tally;

import java.text.NumberFormat;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SummaryParser extends SubscriptionWorker {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Accumulates every loaded message; getSummary returns this same object, not a copy.
	 */
	private BrokerSummary summary = new BrokerSummary();
	
	/**
	 * The field is static, so one format with the "#,##0" pattern is shared by all instances.
	 */
	private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0");
	
	public SummaryParser(FeedContext context) {
		super(context, false);
	}

	@Override
	public void processMessage(String message) {
		try {
			// The lock is released in finally, so a message that throws part way still frees the
			// model. Rows filled before the failure keep their new values, and later rows are
			// unchanged.
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			String[] message_line = message.split("\\|");
			summary.loadRecord(message_line);
			fillRow("R1", summary.getRg(), summary.getOrdiPreopenRg(), summary.getMutiRg());
			fillRow("R2", summary.getTn(), summary.getOrdiPreopenTn(), summary.getMutiTn());
			fillRow("R3", summary.getNg(), summary.getOrdiPreopenNg(), summary.getMutiNg());
			fillRow("R4", summary.getNonRgTotal(), summary.getNonRgTotalPreop(), summary.getNonRgTotalMuti());
			fillRow("R5", summary.getRgTotal(), summary.getRgTotalPreop(), summary.getRgTotalMuti());
			fillRow("R6", summary.getWariRg(), null, null);
			fillRow("R7", summary.getWariTn(), null, null);
			fillRow("R8", summary.getWariNg(), null, null);
			fillRow("R10", summary.getRgTotalWarrant(), null, null);// total
			fillRow("R11", summary.getBuyForeign(), summary.getSellForeign(), summary.getNetForeign());
			fillRow("R12", summary.getBuyDomestic(), summary.getSellDomestic(), null);
			fillRow("R13", summary.getNetBuy(), summary.getNetSell(), null);
			fillRow("RSPACE2", null, null, summary.getGrandTotal());
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
	}
	
	/**
	 * Both total rows are written under one SUMMARY_TOTALS write lock; a failure is printed, and
	 * the lock is still released.
	 */
	private void sendTotals(){
		try {
			context.getConfigurator().getRowModel(FeedConfigurator.SUMMARY_TOTALS).lockWrite();
			sendFutureTotals();
			sendDeliveryTotals();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			context.getConfigurator().getRowModel(FeedConfigurator.SUMMARY_TOTALS).unlockWrite();
		}		
	}
	
	/**
	 * Builds the foreign total row keyed by market "F", board "ALL" and action type "ALL". Buy
	 * count, value and volume go to askValue, bidVolume and bidValue; sell count, volume and value
	 * go to lastVolume, askVolume and lastValue. volumeSpread is buy minus sell volume and
	 * plusAskValue is their sum, so volumes 500 and 200 give 300 and 700. netVolume and
	 * valueSpread are the difference and the sum of the values. totalValue and totalVolume are buy
	 * and sell volume divided by Utils.LOT_SIZE.
	 */
	private void sendFutureTotals(){
		OrderBookRecord record = new OrderBookRecord();
		record.setMarket("F");
		record.setBoard("ALL");
		record.setActiontype("ALL");
		record.setAskValue(summary.getBuyForeign().getCount());
		record.setBidVolume(summary.getBuyForeign().getValue());
		record.setBidValue(summary.getBuyForeign().getVolume());
		record.setLastVolume(summary.getSellForeign().getCount());
		record.setAskVolume(summary.getSellForeign().getVolume());
		record.setLastValue(summary.getSellForeign().getValue());
		record.setVolumeSpread(summary.getBuyForeign().getVolume() - summary.getSellForeign().getVolume());
		record.setNetVolume(summary.getBuyForeign().getValue() - summary.getSellForeign().getValue());
		record.setPlusAskValue(summary.getBuyForeign().getVolume() + summary.getSellForeign().getVolume());
		record.setValueSpread(summary.getBuyForeign().getValue() + summary.getSellForeign().getValue());
		record.setTotalValue(summary.getBuyForeign().getVolume() / Utils.LOT_SIZE);
		record.setTotalVolume(summary.getSellForeign().getVolume() / Utils.LOT_SIZE);		
		context.getConfigurator().getRowModel(FeedConfigurator.SUMMARY_TOTALS).upsertRow(record, false, false);		
	}
	
	/**
	 * Uses the same mapping as sendFutureTotals, but with the domestic buy and sell tallies under
	 * market "D".
	 */
	private void sendDeliveryTotals(){
		OrderBookRecord record = new OrderBookRecord();
		record.setMarket("D");
		record.setBoard("ALL");
		record.setActiontype("ALL");
		record.setAskValue(summary.getBuyDomestic().getCount());
		record.setBidVolume(summary.getBuyDomestic().getValue());
		record.setBidValue(summary.getBuyDomestic().getVolume());
		record.setLastVolume(summary.getSellDomestic().getCount());
		record.setAskVolume(summary.getSellDomestic().getVolume());
		record.setLastValue(summary.getSellDomestic().getValue());
		record.setVolumeSpread(summary.getBuyDomestic().getVolume() - summary.getSellDomestic().getVolume());
		record.setNetVolume(summary.getBuyDomestic().getValue() - summary.getSellDomestic().getValue());
		record.setPlusAskValue(summary.getBuyDomestic().getVolume() + summary.getSellDomestic().getVolume());
		record.setValueSpread(summary.getBuyDomestic().getValue() + summary.getSellDomestic().getValue());
		record.setTotalValue(summary.getBuyDomestic().getVolume() / Utils.LOT_SIZE);
		record.setTotalVolume(summary.getSellDomestic().getVolume() / Utils.LOT_SIZE);		
		context.getConfigurator().getRowModel(FeedConfigurator.SUMMARY_TOTALS).upsertRow(record, false, false);		
	}		
	
	// Writes volume, value and frequency of up to three tallies into the row keyed by code.
	private void fillRow(String code, Tally regular, Tally tn, Tally ng){
		// Each row is looked up by its code key and written back with setRow at the same index.
		int index = context.getConfigurator().getRowModel(getModelId()).findRowIndex(new Object[]{code});
		MarketRecord record = (MarketRecord)context.getConfigurator().getRowModel(getModelId()).getRow(index);
		// A null tally leaves that group of three columns as it was. So R6, R7, R8 and R10 change
		// only their first group, and RSPACE2 changes only its last.
		if (regular != null){
			record.setVolume(numberFormat.format(regular.getVolume()));
			record.setValue(numberFormat.format(regular.getValue()));
			record.setFreq(numberFormat.format(regular.getCount()));
		}
		if (tn != null){
			record.setVolumeAlt(numberFormat.format(tn.getVolume()));
			record.setValueAlt(numberFormat.format(tn.getValue()));
			record.setFreqAlt(numberFormat.format(tn.getCount()));			
		}
		if (ng != null){
			record.setVolumeLast(numberFormat.format(ng.getVolume()));
			record.setValueLast(numberFormat.format(ng.getValue()));
			record.setFreqLast(numberFormat.format(ng.getCount()));	
		}
		context.getConfigurator().getRowModel(getModelId()).setRow(index, record);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.MARKET_SUMMARY;
	}

	@Override
	public void processBatch(Vector batch) {
		try {
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			// Every element must be a String. A failure stops the rest of the batch and is
			// printed, and the lock is still released in finally.
			for (String message : (Vector<String>) batch) {
				String[] message_line = message.split("\\|");
				summary.loadRecord(message_line);
				fillRow("R1", summary.getRg(), summary.getOrdiPreopenRg(), summary.getMutiRg());
				fillRow("R2", summary.getTn(), summary.getOrdiPreopenTn(), summary.getMutiTn());
				fillRow("R3", summary.getNg(), summary.getOrdiPreopenNg(), summary.getMutiNg());
				fillRow("R4", summary.getNonRgTotal(), summary.getNonRgTotalPreop(), summary.getNonRgTotalMuti());
				fillRow("R5", summary.getRgTotal(), summary.getRgTotalPreop(), summary.getRgTotalMuti());
				fillRow("R6", summary.getWariRg(), null, null);
				fillRow("R7", summary.getWariTn(), null, null);
				fillRow("R8", summary.getWariNg(), null, null);
				fillRow("R10", summary.getRgTotalWarrant(), null, null);// total
				fillRow("R11", summary.getBuyForeign(), summary.getSellForeign(), summary.getNetForeign());
				fillRow("R12", summary.getBuyDomestic(), summary.getSellDomestic(), null);
				fillRow("R13", summary.getNetBuy(), summary.getNetSell(), null);
				fillRow("RSPACE2", null, null, summary.getGrandTotal());
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}
		// Runs after the summary lock is released, even if the batch failed part way.
		sendTotals();
		// The status bar reads the composite from this summary when the day's totals come; totals
		// that came before it are handed on again, so the composite shows without waiting for a trade.
		FeedRecord total = (FeedRecord) context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).findRow(new Object[] { "TOTAL" });
		// A TOTAL row is passed on only if it is already in MARKET_SUMMARY_MODEL; without one,
		// listeners hear nothing.
		if (total != null)
			notifyListeners(total);
	}

	public BrokerSummary getSummary() {
		return summary;
	}

}
