/*
 * Maintains order-book rows in the KEY_16 store, keyed by board, action type, stock and market,
 * along with four running aggregates in KEY_17 to KEY_20. Each aggregate sums the same rows over a
 * coarser key, with "ALL" in the dropped positions. An incoming row that replaces an existing one
 * has its old values taken out of every aggregate and its new values added; a new row is simply
 * added. processBatch applies rows whose stock field is RG and passes the others to
 * processMessage, which applies only non-RG rows. Both end by refreshing the foreign figures in
 * MARKET_SUMMARY_MODEL from KEY_20, and the aggregates are saved to and loaded from their own
 * session files beside the superclass cache.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.MarketSummary;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeRecord2;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public final class TsbbParser extends SubscriptionWorker {

	/**
	 * The columns an aggregate's four key fields are written to (board, action type, stock,
	 * market), in key order; each aggregate store keys on only its non-"ALL" columns.
	 */
	private static final int[] KEY_COLUMNS = { OrderBookRecord.BOARD_INDEX, OrderBookRecord.ACTIONTYPE_INDEX, OrderBookRecord.STOCK_INDEX, OrderBookRecord.MARKET_INDEX };

	public TsbbParser(FeedContext ctx) {
		super(ctx, false);
		setName(this.getClass().getName());
	}

	/**
	 * Gives the name of the STOCK_MODEL row for this code, or an empty string when there is no
	 * such row.
	 */
	protected String getSymbolName(String code) {
		TradeRecord2 contract = (TradeRecord2) context.getConfigurator().getRowModel(FeedConfigurator.STOCK_MODEL).findRow(new Object[] { code });
		if (contract != null) {
			return contract.getName();
		} else {
			return "";
		}

	}

	/**
	 * Same lookup against BOARD_MODEL, giving value1 of the matching entry or an empty string.
	 */
	protected String getSectorName(String id) {
		ExtendedActionMessage msg = (ExtendedActionMessage) context.getConfigurator().getRowModel(FeedConfigurator.BOARD_MODEL).findRow(new Object[] { id });
		if (msg != null) {
			return msg.getValue1();
		} else {
			return "";
		}

	}

	@Override
	public void processBatch(Vector list) {
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String data = (String) list.elementAt(i);
				OrderBookRecord model = new OrderBookRecord(data);
				// Batch rows are applied here only for board RG. Other boards are handed to
				// processMessage, which applies only them: every pushed frame arrives as a batch.
				if (model.getStock().equals("RG")) {
					model.computeDerivedValues();
					// The row is found in KEY_16 by all four key fields; a hit means this row
					// replaces one already counted in the aggregates.
					int index = context.getConfigurator().getRowModel(getModelId()).findRowIndex(new Object[] { model.getBoard(), model.getActionType(), model.getStock(), model.getMarket() });
					if (index > -1) {
						OrderBookRecord before = (OrderBookRecord) context.getConfigurator().getRowModel(getModelId()).getRow(index);
						// Passing before makes each aggregate subtract the old row's values and
						// add the new ones, so a row pushed again is still counted once.
						accumulateRecord(FeedConfigurator.KEY_17, new Object[] { model.getBoard(), "ALL", "ALL", "ALL" }, before, model);
						accumulateRecord(FeedConfigurator.KEY_18, new Object[] { model.getBoard(), model.getActionType(), "ALL", "ALL" }, before, model);
						accumulateRecord(FeedConfigurator.KEY_19, new Object[] { "ALL", model.getActionType(), "ALL", model.getMarket() }, before, model);
						accumulateRecord(FeedConfigurator.KEY_20, new Object[] { "ALL", "ALL", "ALL", model.getMarket() }, before, model);
						// copyFrom must come after the four accumulateRecord calls, because they
						// read before's old values and copyFrom overwrites them; the stored object
						// is updated in place and the table is told which index changed.
						before.copyFrom(model);
						context.getConfigurator().getRowModel(getModelId()).setRow(index, before);
						context.getConfigurator().getRowModel(getModelId()).fireRowsUpdated(index);
					} else {
						// Category and name are looked up only when a row is first stored.
						model.setCategory(getSectorName(model.getBoard()));
						model.setName(getSymbolName(model.getActionType()));
						// With before null each aggregate just adds this row's values.
						accumulateRecord(FeedConfigurator.KEY_17, new Object[] { model.getBoard(), "ALL", "ALL", "ALL" }, null, model);
						accumulateRecord(FeedConfigurator.KEY_18, new Object[] { model.getBoard(), model.getActionType(), "ALL", "ALL" }, null, model);
						accumulateRecord(FeedConfigurator.KEY_19, new Object[] { "ALL", model.getActionType(), "ALL", model.getMarket() }, null, model);
						accumulateRecord(FeedConfigurator.KEY_20, new Object[] { "ALL", "ALL", "ALL", model.getMarket() }, null, model);
						context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
					}
					// Listeners are notified, then the sequence number is set on the subscription
					// keyed by the record's type; a type with no subscription throws here, and
					// with no try in this loop the batch stops.
					notifyListeners(model);

					((SubscriptionInfo) subscriptions.get(model.getType())).setSeqno((int) model.getSeqno());
				} else {
					processMessage(data);
				}
			}

			// The foreign summary is refreshed once more after the whole batch, besides the
			// refresh each forwarded line triggers in processMessage.
			publishForeignSummary();

		}

	}

	/**
	 * Folds one row into aggregate store modelId at key. For bid volume 1,000 in the aggregate,
	 * 200 in before and 250 in model, the result is 1,000 - 200 + 250 = 1,050; with before null it
	 * is 1,250. A missing aggregate is created from the row itself.
	 */
	protected void accumulateRecord(Integer modelId, Object[] key, OrderBookRecord before, OrderBookRecord model) {
		// Only KEY_COLUMNS, the four key fields, are compared.
		int rowIndex = context.getConfigurator().getRowModel(modelId).findRowIndex(key, KEY_COLUMNS);
		if (rowIndex > -1) {
			OrderBookRecord rec = (OrderBookRecord) context.getConfigurator().getRowModel(modelId).getRow(rowIndex);
			if (before == null) {
				rec.setBidVolume(new Double(rec.getBidVolume().doubleValue() + model.getBidVolume().doubleValue()));
				rec.setBidValue(new Double(rec.getBidValue().doubleValue() + model.getBidValue().doubleValue()));
				rec.setBuyFrequency(new Double(rec.getBuyFrequency().doubleValue() + model.getBuyFrequency().doubleValue()));
				rec.setLastValue(new Double(rec.getLastValue().doubleValue() + model.getLastValue().doubleValue()));
				rec.setAskVolume(new Double(rec.getAskVolume().doubleValue() + model.getAskVolume().doubleValue()));
				rec.setSellFrequency(new Double(rec.getSellFrequency().doubleValue() + model.getSellFrequency().doubleValue()));
				rec.computeDerivedValues();
			} else {
				rec.setBidVolume(new Double(rec.getBidVolume().doubleValue() - before.getBidVolume().doubleValue() + model.getBidVolume().doubleValue()));
				rec.setBidValue(new Double(rec.getBidValue().doubleValue() - before.getBidValue().doubleValue() + model.getBidValue().doubleValue()));
				rec.setBuyFrequency(new Double(rec.getBuyFrequency().doubleValue() - before.getBuyFrequency().doubleValue() + model.getBuyFrequency().doubleValue()));
				rec.setLastValue(new Double(rec.getLastValue().doubleValue() - before.getLastValue().doubleValue() + model.getLastValue().doubleValue()));
				rec.setAskVolume(new Double(rec.getAskVolume().doubleValue() - before.getAskVolume().doubleValue() + model.getAskVolume().doubleValue()));
				rec.setSellFrequency(new Double(rec.getSellFrequency().doubleValue() - before.getSellFrequency().doubleValue() + model.getSellFrequency().doubleValue()));
				rec.computeDerivedValues();
			}
			try {
				// Average is value over volume, e.g. 5,000,000 / 2,000 = 2,500. The fallback of 0
				// applies when the volume is zero or this expression throws.
				rec.setAskValue(new Double(rec.getBidVolume().doubleValue() != 0 ? rec.getBidValue().doubleValue() / rec.getBidVolume().doubleValue() : 0));
			} catch (Exception ex) {
				rec.setAskValue(new Double(0));
			}
			try {
				// publishForeignSummary reads AskVolume as the sell value and LastValue as the
				// sell volume, so this is sell value over sell volume, the sell-side counterpart
				// of the average above; zero gives 0.
				rec.setLastVolume(new Double(rec.getLastValue().doubleValue() != 0 ? rec.getAskVolume().doubleValue() / rec.getLastValue().doubleValue() : 0));
			} catch (Exception ex) {
				rec.setLastVolume(new Double(0));
			}

			// The updated record is written back at the same index.
			context.getConfigurator().getRowModel(modelId).setRow(rowIndex, rec);

		} else {
			// create new data registry
			OrderBookRecord summary = new OrderBookRecord();
			// The new aggregate starts as a copy of the row, then its four key fields are replaced
			// by the aggregate's key so the dropped positions read "ALL"; before is unused since
			// nothing was counted yet.
			summary.copyFrom(model);
			summary.setBoard(key[0].toString());
			summary.setActiontype(key[1].toString());
			summary.setStock(key[2].toString());
			summary.setMarket(key[3].toString());
			summary.computeDerivedValues();
			// Category and name are looked up from the aggregate's own key, not the row's.
			summary.setCategory(getSectorName(summary.getBoard()));
			summary.setName(getSymbolName(summary.getActionType()));
			context.getConfigurator().getRowModel(modelId).upsertRow(summary, false, false);
		}
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_16;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return ColumnNames2.parseColumns(row);
	}

	protected void publishForeignSummary() {
		// Both the foreign row (F in the market position) and the domestic row (D) of KEY_20 must
		// exist, or nothing is published.
		OrderBookRecord foreign = (OrderBookRecord) context.getConfigurator().getRowModel(FeedConfigurator.KEY_20).findRow(new Object[] { "ALL", "ALL", "ALL", "F", "T" }, KEY_COLUMNS);
		OrderBookRecord domestic = (OrderBookRecord) context.getConfigurator().getRowModel(FeedConfigurator.KEY_20).findRow(new Object[] { "ALL", "ALL", "ALL", "D", "T" }, KEY_COLUMNS);
		if (foreign != null && domestic != null) {
			MarketSummary buy = new MarketSummary();
			buy.setMarket("FOREIGNBUY");
			buy.setValue(new Double(foreign.getBidValue().doubleValue()));
			buy.setVolume(new Double(foreign.getBidVolume().doubleValue()));
			buy.setFrequency(new Double(foreign.getBuyFrequency().doubleValue()));
			context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(buy, false, false);
			MarketSummary sell = new MarketSummary();
			sell.setMarket("FOREIGNSELL");
			// Sell value and volume come from AskVolume and LastValue, the fields accumulateRecord
			// totals for the sell side.
			sell.setValue(new Double(foreign.getAskVolume().doubleValue()));
			sell.setVolume(new Double(foreign.getLastValue().doubleValue()));
			sell.setFrequency(new Double(foreign.getSellFrequency().doubleValue()));
			context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(sell, false, false);
			MarketSummary net = new MarketSummary();
			net.setMarket("FOREIGNNET");
			// Net is buy minus sell per measure, e.g. buy value 900 and sell value 600 give 300.
			net.setValue(new Double(buy.getValue().doubleValue() - sell.getValue().doubleValue()));
			net.setVolume(new Double(buy.getVolume().doubleValue() - sell.getVolume().doubleValue()));
			net.setFrequency(new Double(buy.getFrequency().doubleValue() - sell.getFrequency().doubleValue()));
			context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(net, false, false);
			MarketSummary percent = new MarketSummary();
			percent.setMarket("FOREIGN%");
			// Foreign share of the total, e.g. foreign total value 300 and domestic 700 give 300 *
			// 100 / 1,000 = 30.
			percent.setValue(new Double(foreign.getTotalValue().doubleValue() * 100.0 / (foreign.getTotalValue().doubleValue() + domestic.getTotalValue().doubleValue())));
			percent.setVolume(new Double(foreign.getTotalVolume().doubleValue() * 100.0 / (foreign.getTotalVolume().doubleValue() + domestic.getTotalVolume().doubleValue())));
			percent.setFrequency(new Double(foreign.getTotalFreq().doubleValue() * 100.0 / (foreign.getTotalFreq().doubleValue() + domestic.getTotalFreq().doubleValue())));
			context.getConfigurator().getRowModel(FeedConfigurator.MARKET_SUMMARY_MODEL).upsertRow(percent, false, false);
		}
	}

	private void saveSession(String task, Integer modelId, SubscriptionInfo si) {
		// Same name pattern loadSession reads, so a saved aggregate is found again under the same
		// dateStamp.
		String filename = "data/session/" + FeedSettings.dateStamp + "-" + task + ".cache";
		Vector data = new Vector(50, 10);
		if (getModelId() != null) {
			try {
				// Rows are copied under the store's write lock so count and indexes stay
				// consistent during the copy; finally releases it.
				context.getConfigurator().getRowModel(modelId).lockWrite();
				for (int i = 0; i < context.getConfigurator().getRowModel(modelId).getRowCount(); i++) {
					data.addElement(context.getConfigurator().getRowModel(modelId).getRow(i));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				log.error(Utils.stackTraceToString(ex));
			} finally {
				context.getConfigurator().getRowModel(modelId).unlockWrite();
			}

			HashMap map = new HashMap(2);
			// Every aggregate file carries the sequence number of the subscription passed in.
			map.put("seq", new Integer(si.getSeqno()));
			map.put("msg", task);
			// The map is logged before the rows are added, so the log line holds only the sequence
			// number and task.
			log.info("save model: " + map + " to: " + filename);
			map.put("data", data);
			byte[] dfront = Utils.serializeCompressed(map);
			Utils.writeObjectToFile(filename, dfront);

		}

	}

	@Override
	protected void saveCache(SubscriptionInfo subs) {
		// Each aggregate store gets its own file, then the superclass saves the main cache.
		saveSession("TSB", FeedConfigurator.KEY_17, subs);
		saveSession("TSBS", FeedConfigurator.KEY_18, subs);
		saveSession("TSSI", FeedConfigurator.KEY_19, subs);
		saveSession("TSI", FeedConfigurator.KEY_20, subs);
		super.saveCache(subs);

	}

	private void loadSession(String task, Integer modelId) {
		try {
			String filename = "data/session/" + FeedSettings.dateStamp + "-" + task + ".cache";
			Object obj = Utils.readObjectFromFile(filename);
			// When the read gives null the store is left as it is.
			if (obj != null) {
				HashMap hm = (HashMap) Utils.deserializeCompressed((byte[]) obj);
				Vector data = (Vector) hm.get("data");
				for (int i = 0; i < data.size(); i++) {
					// Rows are upserted one by one and the table is told of the change once, after
					// the loop.
					context.getConfigurator().getRowModel(modelId).upsertRow((DataRow) data.elementAt(i), false, false);
				}
				context.getConfigurator().getRowModel(modelId).fireDataChanged();
			}

		} catch (Exception ex) {
			// Errors are printed and swallowed, so a bad file for one aggregate does not stop the
			// others loading.
			ex.printStackTrace();
		}
	}

	@Override
	protected int loadCache(String sessionId) {
		// The four aggregates are restored first; the superclass then loads the main cache and its
		// result is returned.
		loadSession("TSB", FeedConfigurator.KEY_17);
		loadSession("TSBS", FeedConfigurator.KEY_18);
		loadSession("TSSI", FeedConfigurator.KEY_19);
		loadSession("TSI", FeedConfigurator.KEY_20);
		return super.loadCache(sessionId);
	}

	@Override
	public void processMessage(String message) {
		OrderBookRecord model = new OrderBookRecord(message);
		// Only non-RG rows are applied here, the reverse of processBatch's test; an RG line given
		// to this method changes no rows.
		if (!model.getStock().equals("RG")) {
			model.computeDerivedValues();
			int index = context.getConfigurator().getRowModel(getModelId()).findRowIndex(new Object[] { model.getBoard(), model.getActionType(), model.getStock(), model.getMarket() });
			if (index > -1) {
				OrderBookRecord before = (OrderBookRecord) context.getConfigurator().getRowModel(getModelId()).getRow(index);
				accumulateRecord(FeedConfigurator.KEY_17, new Object[] { model.getBoard(), "ALL", "ALL", "ALL" }, before, model);
				accumulateRecord(FeedConfigurator.KEY_18, new Object[] { model.getBoard(), model.getActionType(), "ALL", "ALL" }, before, model);
				accumulateRecord(FeedConfigurator.KEY_19, new Object[] { "ALL", model.getActionType(), "ALL", model.getMarket() }, before, model);
				accumulateRecord(FeedConfigurator.KEY_20, new Object[] { "ALL", "ALL", "ALL", model.getMarket() }, before, model);
				before.copyFrom(model);
				context.getConfigurator().getRowModel(getModelId()).setRow(index, before);
				context.getConfigurator().getRowModel(getModelId()).fireRowsUpdated(index);
			} else {
				model.setCategory(getSectorName(model.getBoard()));
				model.setName(getSymbolName(model.getActionType()));
				accumulateRecord(FeedConfigurator.KEY_17, new Object[] { model.getBoard(), "ALL", "ALL", "ALL" }, null, model);
				accumulateRecord(FeedConfigurator.KEY_18, new Object[] { model.getBoard(), model.getActionType(), "ALL", "ALL" }, null, model);
				accumulateRecord(FeedConfigurator.KEY_19, new Object[] { "ALL", model.getActionType(), "ALL", model.getMarket() }, null, model);
				accumulateRecord(FeedConfigurator.KEY_20, new Object[] { "ALL", "ALL", "ALL", model.getMarket() }, null, model);
				context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
			}
			notifyListeners(model);

			((SubscriptionInfo) subscriptions.get(model.getType())).setSeqno((int) model.getSeqno());
		}

		// Runs whether or not the row was applied.
		publishForeignSummary();

	}
}
