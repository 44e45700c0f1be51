/*
 * Handles a successful login. It prunes the session data folder, loads the broker list for cell
 * rendering and queues LoginOkRunnable on the event thread. It then calls onConnect on every
 * FeedEventHandler, starts the status listener and loads the watch list from the socket data
 * store.
 */
package brarizo.feed.engine;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.MapProcessor;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.model.BrokerCellRenderer;

import java.util.HashMap;

import javax.swing.SwingUtilities;

class LoginOkHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	LoginOkHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		dispatcher.log.info("execute EVENT_LOGINOK");
		dispatcher.log.info("delete old data session before: " + FeedSettings.dateStamp);
		Utils.deleteUnmatchedFiles("data/session", new String[] { FeedSettings.dateStamp, "3", "4" });
		// If loading the broker history fails, the error is printed and login handling carries on.
		try {
			BrokerCellRenderer.setBrokerLists(dispatcher.engineCallbacks.getDataStore().getHistory("BROKER"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// When this handler itself runs on the event thread, the queued runnable waits until it
		// returns, so the runnable follows the onConnect calls and the watch list load.
		SwingUtilities.invokeLater(new LoginOkRunnable(this));
		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i)).onConnect();

		// getStatusListener is null when init(false) was used; the catch absorbs the
		// resulting exception.
		try {
			dispatcher.engineCallbacks.getStatusListener().onStart();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		((FeedConnectionSocket) dispatcher.engineCallbacks.getDataStore()).loadWatchlist();
	}
}
