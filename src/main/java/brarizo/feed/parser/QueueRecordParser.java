/*
 * Stores each queued message as a NewsRecord in the QUEUE_RECORDS row model and records its
 * sequence number on the subscription named by the record's type, then notifies listeners.
 * processBatch feeds messages one at a time and prints and skips any that throw.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FeedColumns2;
import brarizo.feed.model.NewsRecord;
import brarizo.feed.model.SubscriptionInfo;

import java.util.List;
import java.util.Vector;

/**
 * Parsing received message and adding to data store, fire event
 */
public final class QueueRecordParser extends SubscriptionWorker {
    		
	public QueueRecordParser(FeedContext context) {
		super(context, false);
		setName(this.getClass().getName());
	}

	@Override
	public void processBatch(Vector set) {
		if (set.size() > 0){			
			for (int x=0; x < set.size(); x++){
				String line = (String) set.elementAt(x);
				try {
					this.processMessage(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected Integer getModelId() {
		return FeedConfigurator.QUEUE_RECORDS;
	}

	@Override
	protected List parseRecords(DataRow record) {
		return FeedColumns2.createColumns(record);
	}
	
	
	/**
	 * Stores the record, updates the sequence number of its subscription and notifies listeners.
	 */
	@Override
	public void processMessage(String message) {
		NewsRecord newsRecord = new NewsRecord(message);
		// The row is stored before the sequence number is updated and before listeners run, so
		// listeners find it already in the model.
		context.getConfigurator().getRowModel(getModelId()).upsertRow(newsRecord, false, false);
		((SubscriptionInfo) subscriptions.get(newsRecord.getType())).setSeqno((int) newsRecord.getSeqno());
		notifyListeners(newsRecord);
	}		
}
