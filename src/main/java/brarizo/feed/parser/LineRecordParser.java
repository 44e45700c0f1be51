package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.core.Utils;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.SubscriptionInfo;

import java.util.Vector;

/**
 * A pushed type whose every line "hdr|type|seq|fields..." is one record: the record is upserted
 * into the store of getModelId (when there is one), the sequence number is kept on the line's
 * subscription, and the listeners get the record.
 */
public abstract class LineRecordParser extends SubscriptionWorker {

	public LineRecordParser(FeedContext ctx) {
		super(ctx, false);
		setName(getClass().getName());
	}

	/** the record of one pushed line */
	protected abstract DataRow createRecord(String line);

	/** the subscription a line belongs to: its type, field 1 */
	protected String getSubscriptionKey(Vector fields) {
		return (String) fields.elementAt(1);
	}

	@Override
	public void processBatch(Vector batch) {
		// Each message has its own try, so one failing message does not stop the rest.
		for (int n = 0; n < batch.size(); n++) {
			try {
				processMessage((String) batch.elementAt(n));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void processMessage(String line) {
		DataRow row = createRecord(line);
		if (getModelId() != null)
			context.getConfigurator().getRowModel(getModelId()).upsertRow(row, false, false);
		Vector fields = Utils.splitToVector(line, "|");
		SubscriptionInfo sub = (SubscriptionInfo) subscriptions.get(getSubscriptionKey(fields));
		if (sub != null)
			sub.setSeqno((int) Utils.parseDoubleOrDefault((String) fields.elementAt(2), 0));
		if (row instanceof FeedRecord)
			notifyListeners((FeedRecord) row);
	}
}
