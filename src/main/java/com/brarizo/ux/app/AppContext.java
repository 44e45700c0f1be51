/*
 * Contract for the shared application context: accessors for the dispatcher, action registry, view
 * manager, main window and event list, plus listener registration and dispatch keyed by Class.
 */
package com.brarizo.ux.app;

import java.util.Vector;

public interface AppContext {

	AsyncDispatcher getBinder();	

	ActionRegistry getSettings();
	
	ViewManager getViewManager();
	
	void setMainUi(BaseWindow activeUi);

	BaseWindow getMainUi();
	
	Vector getEvents();

    void registerHandler(Class key, Listener target);

    void unregisterHandler(Class key, Listener target);

    void dispatchTo(Object event, Class key);

}
