/*
 * Runs on the Swing event thread after login succeeds. It calls the feed manager's dispatchTo for
 * seven types in the listed order, passing the same type constant as both arguments, and then
 * tells the data store it is ready. Each call reads the feed manager from the context again at run
 * time.
 */
package brarizo.feed.engine;

class LoginOkRunnable implements Runnable {
	final LoginOkHandler handler;

	LoginOkRunnable(LoginOkHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_3, FeedManager.TYPE_3);
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_4, FeedManager.TYPE_4);
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_5, FeedManager.TYPE_5);
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_2, FeedManager.TYPE_2);
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_TSI, FeedManager.TYPE_TSI);
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_MS, FeedManager.TYPE_MS);
		handler.dispatcher.engineCallbacks.getFeedManager().dispatchTo(FeedManager.TYPE_ARO, FeedManager.TYPE_ARO);
		// sendReady runs only after all seven dispatchTo calls.
		handler.dispatcher.engineCallbacks.getDataStore().sendReady();
	}
}
