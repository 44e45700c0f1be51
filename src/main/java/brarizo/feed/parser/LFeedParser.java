/*
 * Turns each pushed offering line into an OfferingRecord; the inherited LineRecordParser flow
 * upserts it into STOCK_IPO, saves field 2 as the sequence number of the subscription named by
 * field 1, and notifies listeners.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OfferingRecord;
import brarizo.feed.model.OfferingColumns;

import java.util.List;

/**
 * Type IPO, the initial public offerings (OfferingRecord lines), kept in STOCK_IPO.
 */
public final class LFeedParser extends LineRecordParser {

	public LFeedParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		// The whole raw line is passed, header, type and sequence included.
		return new OfferingRecord(line);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.STOCK_IPO;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return OfferingColumns.createRows(row);
	}
}
