/*
 * Turns each pushed index line into an Indices record; the inherited LineRecordParser flow upserts
 * it into INDICES, saves field 2 as the sequence number of the subscription named by field 1, and
 * notifies listeners.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.Indices;
import brarizo.feed.model.IndexColumns;

import java.util.List;

/**
 * Type 6, the composite and sector indices (Indices lines), kept in INDICES.
 */
public final class IndicesParser extends LineRecordParser {

	public IndicesParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		// The whole raw line is passed, header, type and sequence included.
		return new Indices(line);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.INDICES;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return IndexColumns.createRows(row);
	}
}
