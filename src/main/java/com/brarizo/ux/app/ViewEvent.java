/*
 * Serializable record of a view change: a tag and a view name. ViewManager appends one with an
 * empty tag when it shows a view.
 */
package com.brarizo.ux.app;

import java.io.Serializable;

public class ViewEvent implements Serializable {
	private String tag;
	
	private String viewName;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	
	public ViewEvent(String tag, String viewName) {
		this.tag = tag;
		this.viewName = viewName;
	}
	
}
