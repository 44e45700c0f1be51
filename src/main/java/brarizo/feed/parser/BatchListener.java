package brarizo.feed.parser;

import java.util.Vector;

/**
 * Receives the items BatchFlushThread collected during one interval.
 */
public interface BatchListener {
	public void onBatch(Vector batch);
}
