/*
 * Runs handlers that take parameters on the Swing event thread. Subclasses fill handlers in init,
 * which the constructor calls after creating the map. dispatch queues a DispatchTask keyed by id.
 */
package com.brarizo.ux.app;

import java.util.HashMap;

import javax.swing.SwingUtilities;

public abstract class AsyncDispatcher {

	protected AppContext host;

	protected HashMap handlers;

	public AsyncDispatcher(AppContext host) {
		this.host = host;
		handlers = new HashMap();
		init();
	}
	
	protected abstract void init();

	public void dispatch(Integer id, HashMap params) {
		 SwingUtilities.invokeLater(
			       new DispatchTask(this, id, params));
	}
	
}
