/*
 * Wraps a writable data source, passing data reads, writes and the source reference straight to
 * it. Only the text form changes: it gains a prefix and a suffix. Both default to empty strings
 * and can be changed at any time.
 */
package com.brarizo.ux.decorator;

import com.brarizo.ux.display.WritableDataSource;

public class AffixedDataNode implements WritableDataSource{
	
	WritableDataSource wrapped = null;
	String suffix = "";
	String prefix = "";

	public AffixedDataNode(WritableDataSource inner) {
		this.wrapped = inner;
	}
	
	public AffixedDataNode(WritableDataSource inner, String prefix) {
		this.wrapped = inner;
		this.prefix = prefix;
	}
	public AffixedDataNode(WritableDataSource inner, String prefix, String suffix) {
		this.wrapped = inner;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public Object getSource() {
		return wrapped.getSource();
	}

	public boolean setData(Object data) {
		return wrapped.setData(data);
	}

	public Object getData() {
		return wrapped.getData();
	}

	public String toString() {
		// With prefix "[" and suffix "]" around an inner text of "x", the result is "[x]".
		return prefix + wrapped.toString() + suffix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
