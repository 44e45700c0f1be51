/*
 * Wraps a read-only data source, passing data and source lookups straight to it. Only its text
 * form adds a prefix and a suffix, which default to empty strings and can be changed later.
 */
package com.brarizo.ux.decorator;

import com.brarizo.ux.display.DataSource;

public class AffixedNode implements DataSource{
	
	DataSource wrapped = null;
	String suffix = "";
	String prefix = "";

	public AffixedNode(DataSource inner) {
		this.wrapped = inner;
	}
	
	public AffixedNode(DataSource inner, String prefix) {
		this.wrapped = inner;
		this.prefix = prefix;
	}
	public AffixedNode(DataSource inner, String prefix, String suffix) {
		this.wrapped = inner;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public Object getSource() {
		return wrapped.getSource();
	}

	public Object getData() {
		return wrapped.getData();
	}

	public String toString() {
		// Example: prefix "id=" and an empty suffix around an inner text of "7" give "id=7".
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
