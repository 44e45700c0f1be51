package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.NewsMessage;
import brarizo.feed.model.NewsColumns;

import java.util.List;

/**
 * Type NW, the market news (NewsMessage lines: id, date, subject, title, content, link), kept in
 * KEY_22.
 */
public final class KFeedParser extends LineRecordParser {

	public KFeedParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		return new NewsMessage(line);
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_22;
	}

	@Override
	protected List parseRecords(DataRow row) {
		return NewsColumns.createRows(row);
	}
}
