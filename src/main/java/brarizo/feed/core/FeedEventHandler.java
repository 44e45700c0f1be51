/*
 * Callbacks for objects registered through FeedView.addHandler: connect and close, pause and
 * resume, reset, subscription changes, failures, messages and data keys.
 */
package brarizo.feed.core;

public interface FeedEventHandler {
	public void onConnect();

	public void onSubscribe(String key);

	public void onUnsubscribe(String key);

	public void onPause();

	public void onFailure(String msg);

	public void onResume();

	public void onMessage(String msg);

	public void onData(String key);

	public void onClose();

	public void onReset();
}
