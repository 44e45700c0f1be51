package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.QuoteRecord;
import brarizo.feed.model.QuoteColumns;

import java.util.List;

/**
 * Type FRX, the currency rates (QuoteRecord lines: currency, last, previous, change), kept in
 * KEY_23.
 */
public final class AFeedParser extends LineRecordParser {

	public AFeedParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		return new QuoteRecord(line);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_23;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return QuoteColumns.createRows(row);
	}
}
