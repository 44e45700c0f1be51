package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.OrderBookRecord;

import java.util.List;
import java.util.Vector;

/**
 * Type TSBS, what one broker bought and sold per stock: OrderBookRecord lines subscribed as
 * "TSBS|broker", the broker in field 5. Kept in KEY_18, which the broker activity screen filters.
 */
public final class TsbsParser extends LineRecordParser {

	public TsbsParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		return new OrderBookRecord(line);
	}

	@Override
	protected String getSubscriptionKey(Vector fields) {
		return fields.elementAt(1) + "|" + fields.elementAt(5);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_18;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return ColumnNames2.createRows(row);
	}
}
