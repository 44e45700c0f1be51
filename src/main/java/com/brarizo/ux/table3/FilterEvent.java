/*
 * Event carrying only its source, sent to FilterListeners when a filter changes.
 */
package com.brarizo.ux.table3;

import java.util.EventObject;

public class FilterEvent extends EventObject {
	
	private static final long serialVersionUID = -3157392521714430094L;

	public FilterEvent(Object source) {
		super(source);
	}

}
