/*
 * Start, stop, status and error callbacks, reached via FeedContext.getStatusListener.
 */
package brarizo.feed.core;

public interface FeedStatusListener {
	public void onStart();

	public void onStatus(String msg);

	public void onStop();

	public void onError(String msg);
}
