/*
 * Wraps a writable data source and passes data reads, writes and the source reference to it. Its
 * text form joins five parts: the before source, prefix, wrapped source, suffix and after source.
 * The before and after sources only add text; their data is never read here.
 */
package com.brarizo.ux.decorator;

import com.brarizo.ux.display.WritableDataSource;

public class BracketedDataNode implements WritableDataSource{
	
	WritableDataSource wrapped = null;
	WritableDataSource before = null;
	WritableDataSource after = null;
	String prefix = "";
	String suffix = "";
	

	public BracketedDataNode(WritableDataSource inner, WritableDataSource before, WritableDataSource after, String prefix, String suffix) {
		this.wrapped = inner;
		this.before = before;
		this.after = after;
		// A null prefix or suffix argument keeps the empty default, so it adds nothing to the
		// text.
		if (prefix != null)  this.prefix = prefix;
		if (suffix != null)  this.suffix = suffix;
	}

	public boolean setData(Object data) {
		return wrapped.setData(data);
	}
	
	public Object getData() {
		return wrapped.getData();
	}

	public Object getSource() {
		return wrapped.getSource();
	}

	public String toString() {
		// before must be non-null because its toString is called directly. Example: before "A",
		// prefix "(", wrapped "x", suffix ")" and after "B" give "A(x)B".
		return before.toString() + prefix + wrapped + suffix + after;
	}
	
	public WritableDataSource getBefore() {
		return before;
	}

	public void setBefore(WritableDataSource before) {
		this.before = before;
	}

	public WritableDataSource getAfter() {
		return after;
	}

	public void setAfter(WritableDataSource after) {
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
