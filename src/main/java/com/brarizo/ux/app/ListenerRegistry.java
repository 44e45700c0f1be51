/*
 * Keeps event handlers grouped by event Class and hands out copies of each group, or nothing while
 * muted. setMainUi attaches this registry to the main window's listener list.
 */
package com.brarizo.ux.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ListenerRegistry implements AppContext {
	
	public static final String SCOPE_CORE = "core";
	protected BaseWindow window;
	/**
	 * Event Class to a Collection of Listener. It is only touched inside synchronized methods.
	 */
	private Map listenersByType = new HashMap();;

	protected boolean muted = false;
	
	private Logger logger= LoggerFactory.getLogger(this.getClass());

	@Override
	public void setMainUi(BaseWindow stage) {
		window = stage;
		try {
			// Any exception from addListener is swallowed, so the window is still stored even if
			// registration fails.
			window.addListener(this);
		} catch (Exception e) {

		}
	}

	@Override
	public BaseWindow getMainUi() {
		return window;
	}
	

	public abstract void execute(String[] params);
	
	
	/**
	 * Creates and stores an empty list on first lookup, so getListeners and unregisterHandler also
	 * add an entry for a class never registered.
	 */
	private Collection listenersFor(Class eventClass) {
		Collection result = (Collection) listenersByType.get(eventClass);
		if (result == null) {
			result = new ArrayList();
			listenersByType.put(eventClass, result);
		}

		return result;
	}	

	public synchronized Collection getListeners(Class type) {
		// While muted, callers get an empty list; otherwise a read-only copy of the current
		// registrations.
		return (muted) ? Collections.EMPTY_LIST : Collections.unmodifiableCollection(new ArrayList(listenersFor(type)));
	}

	@Override
	public void dispatchTo(Object event, Class type) {
		
	}

	@Override
	public synchronized void registerHandler(Class eventClass, Listener handler) {

		Collection list = listenersFor(eventClass);

		// Duplicates are detected with contains, which uses equals. A second registration is only
		// reported on standard output.
		if (!list.contains(handler)) {
			list.add(handler);
		} else {
			System.out.println("already exist listener "+ handler.getClass());
		}
	}
	
	@Override
	public synchronized void unregisterHandler(Class eventClass, Listener handler) {

		Collection collection = listenersFor(eventClass);

		collection.remove(handler);
	}


}
