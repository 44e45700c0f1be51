package com.jidesoft.alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JIDE alert library's AlertGroup (not served by any registry): the alerts that
 * are open together.
 */
public class AlertGroup {

	private final List<Alert> alerts = new ArrayList<Alert>();

	public synchronized void add(Alert alert) {
		alerts.add(alert);
	}

	public synchronized void remove(Alert alert) {
		alerts.remove(alert);
	}
}
