/*
 * Base for index-addressed tables whose data and cells vectors are filled by subclasses. Cells are
 * read-only unless isEditable is overridden.
 */
package com.brarizo.ux.table4;

import java.util.Vector;

public abstract class Table {
	protected Vector data;
	protected Vector cells;
	protected int size;
	
	public abstract Object getValue(int index);
	public abstract void setValue(Object value, int index);
	public abstract int getSize();
	public abstract Cell getCell(int index);
	
	public boolean isEditable(int index){
		return false;
	}
	
	public Vector getData(){
		return this.data;
	}
	
	/**
	 * Replaces data in place and rebuilds size cells, whatever length datas has.
	 */
	public void setData(Vector datas){
		this.data.clear();
		this.data.addAll(datas);
		this.cells.clear();
		for(int i=0; i<this.size; i++){
			this.cells.add(new TableCell(i, this));
		}
	}

}
