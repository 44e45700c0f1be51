/*
 * Serves both as the feed's public view and as the shared context its handlers use. init builds
 * the configurator, socket data store, optional queue-based status listener, event dispatcher and
 * feed manager, passing itself to each one. Actions such as login, subscribe or logout pack their
 * arguments into a HashMap under EventDispatcher's key constants and hand it to the dispatcher.
 * Model and store lookups go straight to the configurator.
 */
package brarizo.feed.engine;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedDataStore;
import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.FeedStatusListener;
import brarizo.feed.core.FeedView;
import brarizo.feed.core.WatchListManager;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.engine.socket.FeedQueueConnection;

import java.util.HashMap;
import java.util.Vector;

public class FeedEngine implements FeedView, FeedContext {
	private FeedDataStore connection;
	private FeedConfigurator store;
	private EventDispatcher dispatcher;
	private FeedManager ticker;
	/**
	 * FeedEventHandler objects that the event handlers call back; addHandler keeps out duplicates.
	 */
	private Vector listeners;
	private FeedStatusListener heartbeat;

	/**
	 * Everything starts null; init must run before any other method, or they throw
	 * NullPointerException.
	 */
	public FeedEngine() {
		connection = null;
		store = null;
		dispatcher = null;
		ticker = null;
		listeners = null;
		heartbeat = null;
	}

	@Override
	public void init(boolean active) {
		// Capacity 5, growing one slot at a time. Calling init again replaces every component and
		// this list, which drops the registered handlers.
		listeners = new Vector(5, 1);
		store = new FeedConfigurator();
		connection = new FeedConnectionSocket(this);
		// Only an active engine gets a status listener; after init(false), getStatusListener
		// returns null.
		if (active)
			heartbeat = new FeedQueueConnection(this);
		else
			heartbeat = null;
		dispatcher = new EventDispatcher(this);
		ticker = new FeedManager(this);
	}

	@Override
	public FeedContext getContext() {
		return this;
	}

	@Override
	public void addHandler(FeedEventHandler listener) {
		// Duplicates are found with equals, so adding the same handler twice leaves one entry.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public void removeHandler(FeedEventHandler listener) {
		// Removes the first equal entry; a handler that was never added is ignored.
		listeners.remove(listener);
	}

	@Override
	public Vector getHandlers() {
		// Returns the live Vector, not a copy.
		return listeners;
	}

	@Override
	public FeedDataStore getDataStore() {
		return connection;
	}

	@Override
	public FeedStatusListener getStatusListener() {
		return heartbeat;
	}

	@Override
	public FeedConfigurator getConfigurator() {
		return store;
	}

	@Override
	public EventDispatcher getEventDispatcher() {
		return dispatcher;
	}

	@Override
	public FeedManager getFeedManager() {
		return ticker;
	}

	@Override
	public WatchListManager getWatchListManager() {
		// The watch list manager belongs to the configurator, not to this engine.
		return store.getController();
	}

	/**
	 * Queues a login on the Swing event thread.
	 */
	@Override
	public void login(String userId, String password) {
		// Capacity 1 is only the starting size; the map resizes to hold both entries.
		HashMap eventArguments = new HashMap(1);
		eventArguments.put(EventDispatcher.USER_ID_KEY, userId);
		eventArguments.put(EventDispatcher.PASSWORD_KEY, password);
		dispatcher.dispatch(EventDispatcher.EVENT_LOGIN, eventArguments);
	}

	/**
	 * Both passwords are queued on the event thread.
	 */
	@Override
	public void changePassword(String oldPassword, String newPassword) {
		HashMap eventArguments = new HashMap(1);
		eventArguments.put(EventDispatcher.OLD_PASSWORD_KEY, oldPassword);
		eventArguments.put(EventDispatcher.PASSWORD_KEY, newPassword);
		dispatcher.dispatch(EventDispatcher.EVENT_CHGPASSWD, eventArguments);
	}

	@Override
	public void selectTab(int index) {
		HashMap eventArguments = new HashMap(1);
		// The tab index goes under COUNTER_KEY, and ReconnectHandler handles it, since that
		// handler is registered for EVENT_COUNTER.
		eventArguments.put(EventDispatcher.COUNTER_KEY, new Integer(index));
		dispatcher.dispatch(EventDispatcher.EVENT_COUNTER, eventArguments);
	}

	@Override
	public void subscribe(String type, String code) {
		HashMap eventArguments = new HashMap(1);
		// The type goes under CODE_KEY and the code under MESSAGE_KEY.
		eventArguments.put(EventDispatcher.CODE_KEY, type);
		eventArguments.put(EventDispatcher.MESSAGE_KEY, code);
		dispatcher.dispatch(EventDispatcher.EVENT_SUBSCRIBE, eventArguments);
	}

	@Override
	public void unsubscribe(String type, String code) {
		HashMap eventArguments = new HashMap(1);
		eventArguments.put(EventDispatcher.CODE_KEY, type);
		eventArguments.put(EventDispatcher.MESSAGE_KEY, code);
		dispatcher.dispatch(EventDispatcher.EVENT_UNSUBSCRIBE, eventArguments);
	}

	@Override
	public void logout() {
		// Logout sends no argument map, and LogoutHandler never reads one.
		dispatcher.dispatch(EventDispatcher.EVENT_LOGOUT, null);
	}

	@Override
	public void close() {
		ticker.closeAll();
	}

	@Override
	public NotifyingModel getModel(Integer type) {
		return store.getModel(type);
	}

	@Override
	public TableDataStore getStore(Integer type) {
		return store.getRowModel(type);
	}

	@Override
	public VectorTableModel getFilterModel(Integer type) {
		return store.getFilterModel(type);
	}

	@Override
	public String getPassword() {
		// Credentials come from the socket data store, not from the arguments passed to login.
		return connection.getPassword();
	}

	@Override
	public String getUserName() {
		return connection.getUserName();
	}

	/**
	 * With now true, the subscribe handler runs immediately on the calling thread; otherwise it
	 * is queued on the event thread.
	 */
	@Override
	public void subscribe(String type, String code, boolean now) {
		HashMap eventArguments = new HashMap(1);
		eventArguments.put(EventDispatcher.CODE_KEY, type);
		eventArguments.put(EventDispatcher.MESSAGE_KEY, code);
		dispatcher.dispatchNow(EventDispatcher.EVENT_SUBSCRIBE, eventArguments, now);
	}

	/**
	 * Same thread rule as subscribe, but for unsubscribe.
	 */
	@Override
	public void unsubscribe(String type, String code, boolean now) {
		HashMap eventArguments = new HashMap(1);
		eventArguments.put(EventDispatcher.CODE_KEY, type);
		eventArguments.put(EventDispatcher.MESSAGE_KEY, code);
		dispatcher.dispatchNow(EventDispatcher.EVENT_UNSUBSCRIBE, eventArguments, now);
	}

}
