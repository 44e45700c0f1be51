package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.model.OrderRecord4;

/**
 * Type 2, the running trade: every trade of the market as an OrderRecord4 line, handed to the
 * listeners (the live-trade screens keep their own tables).
 */
public final class Type2Parser extends LineRecordParser {

	public Type2Parser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		return new OrderRecord4(line);
	}

}
