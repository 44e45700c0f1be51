/*
 * SubscriptionWorker calls onUpdate per record, onBatch per record vector, and onKeyValue for
 * keyed listeners.
 */
package brarizo.feed.core;

import brarizo.feed.model.FeedRecord;

import java.util.Vector;

public interface FeedUpdateListener {
	public void onUpdate(FeedRecord rec);

	public void onBatch(Vector records);

	public void onKeyValue(String key, String code);	
}
