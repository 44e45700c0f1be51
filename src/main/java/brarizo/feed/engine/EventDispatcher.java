/*
 * Routes feed events to MapProcessor handlers keyed by Integer event id. The constructor fills the
 * handler map once. dispatch always queues the handler on the Swing event thread through
 * InvokeEventRunnable; dispatchNow either runs it at once or queues a DispatchEventRunnable.
 * Handlers reach shared state through the package fields engineCallbacks and log.
 */
package brarizo.feed.engine;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.MapProcessor;

public class EventDispatcher extends Thread {
	protected final Logger log = LoggerFactory.getLogger(getClass());

	public static final int EVENT_ERROR = 0;

	public static final int EVENT_CONNECT = 1;

	public static final int EVENT_RECONNECT = 2;

	/**
	 * The handler map compares keys with equals, so Integer.valueOf(0) finds the same handler as
	 * EVENT_LOGIN.
	 */
	public static final Integer EVENT_LOGIN = new Integer(0);

	public static final Integer EVENT_LOGINOK = new Integer(1);

	public static final Integer EVENT_LOGINSTATUS = new Integer(2);

	public static final Integer EVENT_LOGINFAILED = new Integer(3);

	public static final Integer EVENT_COUNTER = new Integer(4);

	public static final Integer EVENT_DATA_ALT = new Integer(5);

	public static final Integer EVENT_KILLED_ALT = new Integer(6);

	public static final Integer EVENT_ONDATA_ALT = new Integer(7);

	public static final Integer EVENT_CHGPASSWD = new Integer(8);

	public static final Integer EVENT_CHGPASSWDFAILED = new Integer(9);

	public static final Integer EVENT_SUBSCRIBE_ALT = new Integer(10);

	public static final Integer EVENT_SUBSCRIBE = new Integer(11);

	public static final Integer EVENT_UNSUBSCRIBE = new Integer(12);

	public static final Integer EVENT_DISCONNECT_ALT = new Integer(13);

	public static final Integer EVENT_ONDATA = new Integer(14);

	public static final Integer EVENT_LOGOUT = new Integer(15);

	public static final Integer EVENT_KILLED = new Integer(16);

	public static final Integer EVENT_EXTRA = new Integer(17);

	/**
	 * Argument maps also compare keys with equals, so the literal "userid" works the same as this
	 * constant.
	 */
	public static final String USER_ID_KEY = new String("userid");

	public static final String PASSWORD_KEY = new String("password");

	public static final String OLD_PASSWORD_KEY = new String("oldpassword");

	public static final String CODE_KEY = new String("code");

	public static final String MESSAGE_KEY = new String("message");

	public static final String COUNTER_KEY = new String("counter");

	/**
	 * Supplies the handler list, data store and feed manager that every handler reaches through
	 * the dispatcher.
	 */
	FeedContext engineCallbacks;

	HashMap handlers;

	boolean running;

	Vector pending;

	public EventDispatcher(FeedContext feedcontext) {
		// A load factor of 2.0 means a capacity of 20 holds 40 entries before resizing; seventeen
		// handlers are registered.
		handlers = new HashMap(20, 2.0F);
		pending = new Vector();
		engineCallbacks = feedcontext;
		registerHandlers();
	}

	/**
	 * Each id runs the handler shown here, whatever the names suggest; for example, EVENT_COUNTER
	 * runs ReconnectHandler and EVENT_KILLED_ALT runs ReconnectStatusHandler. Ids 0 to 16 are
	 * covered, and EVENT_EXTRA (17) has no entry.
	 */
	private void registerHandlers() {
		handlers.put(EVENT_LOGIN, new LoginHandler(this));
		handlers.put(EVENT_LOGINOK, new LoginOkHandler(this));
		handlers.put(EVENT_LOGINFAILED, new LoginFailedHandler(this));
		handlers.put(EVENT_LOGINSTATUS, new LoginStatusHandler(this));
		handlers.put(EVENT_COUNTER, new ReconnectHandler(this));
		handlers.put(EVENT_DATA_ALT, new ReconnectOkHandler(this));
		handlers.put(EVENT_ONDATA_ALT, new ReconnectFailedHandler(this));
		handlers.put(EVENT_CHGPASSWD, new ChangePasswordHandler(this));
		handlers.put(EVENT_CHGPASSWDFAILED, new ChangePasswordOkHandler(this));
		handlers.put(EVENT_SUBSCRIBE_ALT, new ChangePasswordFailedHandler(this));
		handlers.put(EVENT_SUBSCRIBE, new SubscribeHandler(this));
		handlers.put(EVENT_UNSUBSCRIBE, new UnsubscribeHandler(this));
		handlers.put(EVENT_DISCONNECT_ALT, new DisconnectHandler(this));
		handlers.put(EVENT_ONDATA, new DataHandler(this));
		handlers.put(EVENT_LOGOUT, new LogoutHandler(this));
		handlers.put(EVENT_KILLED, new KilledHandler(this));
		handlers.put(EVENT_KILLED_ALT, new ReconnectStatusHandler(this));
	}

	/**
	 * Returns before the handler runs, and queued events run in the order queued. An id with no
	 * handler makes the lookup return null, so process throws NullPointerException on the event
	 * thread.
	 */
	public void dispatch(Integer eventId, HashMap arguments) {
		SwingUtilities.invokeLater(new InvokeEventRunnable(this, eventId, arguments));
	}

	public void dispatchNow(Integer eventId, HashMap arguments, boolean now) {
		// The now path runs on the calling thread, which need not be the event thread.
		if (now)
			((MapProcessor) handlers.get(eventId)).process(arguments);
		else
			SwingUtilities.invokeLater(new DispatchEventRunnable(this, eventId, arguments));
	}
}
