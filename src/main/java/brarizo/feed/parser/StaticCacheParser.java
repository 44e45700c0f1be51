package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.FeedColumns3;

import java.util.List;

/**
 * Type 4, the broker list: code, name and status of each broker (ExtendedActionMessage), kept in
 * BOARD_MODEL.
 */
public final class StaticCacheParser extends LineRecordParser {

	public StaticCacheParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		return new ExtendedActionMessage(line);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.BOARD_MODEL;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return FeedColumns3.createRows(row);
	}
}
