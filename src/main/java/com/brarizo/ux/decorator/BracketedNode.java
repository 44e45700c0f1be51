/*
 * Read-only counterpart of the writable bracketed node. Data and source lookups go to the wrapped
 * source. The text is built from the before source, prefix, wrapped source, suffix and after
 * source, in that order.
 */
package com.brarizo.ux.decorator;

import com.brarizo.ux.display.DataSource;

public class BracketedNode implements DataSource{
	
	DataSource wrapped = null;
	DataSource before = null;
	DataSource after = null;
	String prefix = "";
	String suffix = "";
	

	public BracketedNode(DataSource inner, DataSource before, DataSource after, String prefix, String suffix) {
		this.wrapped = inner;
		this.before = before;
		this.after = after;
		// A null prefix or suffix argument leaves the empty default in place.
		if (prefix != null)  this.prefix = prefix;
		if (suffix != null)  this.suffix = suffix;
	}

	public Object getData() {
		return wrapped.getData();
	}

	public Object getSource() {
		return wrapped.getSource();
	}

	public String toString() {
		// before is dereferenced directly and must be non-null; the other parts go through string
		// concatenation.
		return before.toString() + prefix + wrapped + suffix + after;
	}
	
	public DataSource getBefore() {
		return before;
	}

	public void setBefore(DataSource before) {
		this.before = before;
	}

	public DataSource getAfter() {
		return after;
	}

	public void setAfter(DataSource after) {
		this.after = after;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	
	
}
