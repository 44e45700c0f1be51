package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.AnnouncementRecord;

import java.util.Vector;

/**
 * Type A, the broker's announcements: after header, type and seqno a line holds id, date, time,
 * title, subject, content, type, expired date, link, banner link and the sent flag. Kept in
 * KEY_52, keyed by id.
 */
public final class GFeedParser extends LineRecordParser {

	public GFeedParser(FeedContext ctx) {
		super(ctx);
	}

	@Override
	protected DataRow createRecord(String line) {
		Vector fields = Utils.splitToVector(line, "|");
		AnnouncementRecord rec = new AnnouncementRecord();
		rec.setData(Long.valueOf((long) Utils.parseDoubleOrDefault((String) fields.elementAt(3), 0)),
				AnnouncementRecord.ID_INDEX);
		for (int i = AnnouncementRecord.DATE_INDEX; i < AnnouncementRecord.FIELD_COUNT; i++)
			rec.setData(3 + i < fields.size() ? fields.elementAt(3 + i) : "", i);
		return rec;
	}

	@Override
	protected Integer getModelId() {
		return FeedConfigurator.KEY_52;
	}
}
