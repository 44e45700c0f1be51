/*
 * Feed listener that passes each single record update to the master's updateMarketTotal. Batch
 * updates and key-value messages are accepted and ignored.
 */
package brarizo.application;

import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.model.FeedRecord;

import java.util.Vector;

class MasterFeedListener
    implements FeedUpdateListener
{

    final UIMasterDocking master;

    MasterFeedListener(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void onUpdate(FeedRecord feedrecord)
    {
        master.updateMarketTotal(feedrecord);
    }

    @Override
    public void onBatch(Vector vector)
    {
    }

    @Override
    public void onKeyValue(String key, String value)
    {
    }
}
