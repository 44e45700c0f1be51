/*
 * Turns feed lines into OrderBookRecord rows of the KEY_19 table, one upsert per line under the
 * table's write lock. It names each row from the KEY_6 contract table, records the line's sequence
 * number on the subscription keyed by the record's type, and passes the row to the listeners.
 * processMessages and processBatch share one path that locks once per batch, while processMessage
 * handles a single line the same way.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.SubscriptionInfo;
import brarizo.feed.model.TradeRecord2;

import java.util.List;
import java.util.Vector;

public final class TsiParser extends SubscriptionWorker {


	public TsiParser(FeedContext ctx) {
		super(ctx, false);
		setName(this.getClass().getName());
	}

	/**
	 * Looks up the contract whose key is the given code; an unknown code gives an empty name
	 * rather than null.
	 */
	protected String getSymbolName(String code) {
		TradeRecord2 contract = (TradeRecord2) context.getConfigurator().getRowModel(FeedConfigurator.KEY_6).findRow(new Object[] { code });
		if (contract != null) {
			return contract.getName();
		} else {
			return "";
		}

	}

	@Override
	public void processMessages(Vector list) {
		processBatch(list);

	}

	@Override
	public void processBatch(Vector list) {
		if (list.size() > 0) {
			try {
				// One lock covers the whole batch and the loop sits inside the try, so an
				// exception on any line skips the lines after it while the finally still releases
				// the lock.
				context.getConfigurator().getRowModel(getModelId()).lockWrite();
				log.info("vdata.trade.foreign " + list.size());
				for (int i = 0; i < list.size(); i++) {
					String data = (String) list.elementAt(i);

					OrderBookRecord model = new OrderBookRecord(data);
					model.setName(getSymbolName(model.getActionType()));
					context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
					((SubscriptionInfo) subscriptions.get(model.getType())).setSeqno((int) model.getSeqno());
					notifyListeners(model);

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				log.error(Utils.stackTraceToString(ex));
			} finally {
				context.getConfigurator().getRowModel(getModelId()).unlockWrite();
			}

		}

	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_19;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return ColumnNames2.parseColumns(row);
	}

	@Override
	public void processMessage(String message) {
		try {
			context.getConfigurator().getRowModel(getModelId()).lockWrite();
			OrderBookRecord model = new OrderBookRecord(message);
			model.setName(getSymbolName(model.getActionType()));
			context.getConfigurator().getRowModel(getModelId()).upsertRow(model, false, false);
			((SubscriptionInfo) subscriptions.get(model.getType())).setSeqno((int) model.getSeqno());
			notifyListeners(model);
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(Utils.stackTraceToString(ex));
		} finally {
			context.getConfigurator().getRowModel(getModelId()).unlockWrite();
		}

	}

}
