/*
 * Read-only wrapper that forwards getData and getSource to a DataSource, and holds a label and an
 * optional renderer factory.
 */
package com.brarizo.ux.display;

public class DataDisplay implements ImmutableDisplay {
	protected CellRendererFactory immutableDisplay = null;
	protected DataSource source = null;
	protected String label = "";

	/**
	 * Leaves the renderer factory null, so getImmutableIDisplay returns null.
	 */
	public DataDisplay(DataSource source) {
		this(source, null);
	}

	public DataDisplay(DataSource source, CellRendererFactory immutableDisplay) {
		this.source = source;
		this.immutableDisplay = immutableDisplay;
	}

	/**
	 * The source is never null-checked, so it must be set before data is read.
	 */
	public Object getData() {
		return source.getData()	;
	}

	public Object getSource() {
		return source.getSource();
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public CellRendererFactory getImmutableIDisplay() {
		return immutableDisplay;
	}
	
	/**
	 * Falls back to the label only when getData returns null.
	 */
	public String toString() {
		Object data = getData();
		if (data != null) {
			return data.toString();
		} else {
			return label;
		}
	}

}
