/*
 * Subscription worker for the KEY_26 event model: each raw message becomes an ActionMessage row
 * that is upserted. The subscription stored under the row's type then takes the row's sequence
 * number, and listeners are notified with the row.
 */
package brarizo.feed.parser;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.SubscriptionWorker;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage;
import brarizo.feed.model.EventColumns;
import brarizo.feed.model.SubscriptionInfo;

import java.util.List;
import java.util.Vector;

//EVENT ID 26
public final class SequencedRecordParser extends SubscriptionWorker {
    public SequencedRecordParser(FeedContext ctx) {
        super(ctx, false);
        setName(getClass().getName());
    }

    @Override
    public void processBatch(Vector batch) {
        // Messages are handled one by one; an exception from one is printed and the rest of the
        // batch still runs.
        if(batch.size()>0) {
        	for(int n=0;n<batch.size();n++) {
        		String msg=(String)batch.elementAt(n);
                try {
					processMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
	}

	@Override
	protected Integer getModelId() {
		
		return FeedConfigurator.KEY_26;
	}

	@Override
	protected List parseRecords(DataRow msg) {
		
		return EventColumns.createRows(msg);
	}

	@Override
	public void processMessage(String msg) {
		ActionMessage row = new ActionMessage(msg);
		context.getConfigurator().getRowModel(getModelId()).upsertRow(row, false, false);
        ((SubscriptionInfo)this.subscriptions.get(row.getType())).setSeqno((int)row.getSeqno());
        notifyListeners(row);
	}
}
