package com.brarizo.ux.notify.alert;

import com.brarizo.ux.app.Listener;

/**
 * Receives the alerts a module hands on to its registered handlers.
 */
public interface NotificationListener extends Listener {
	public void onAlert(AlertMessage message);
}
