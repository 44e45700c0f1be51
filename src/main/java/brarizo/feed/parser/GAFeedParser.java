package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.TradeItem;
import brarizo.feed.model.TradeColumns;

import java.util.List;

/**
 * Type IND, the world indices and commodities (TradeItem lines: market, value, previous, change,
 * %, name), kept in WORLD_INDICES.
 */
public final class GAFeedParser extends LineRecordParser {

	public GAFeedParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		return new TradeItem(line);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.WORLD_INDICES;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return TradeColumns.createRows(row);
	}
}
