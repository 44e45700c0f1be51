/*
 * Fixed-size Table that keeps one value per index in a Vector, with one TableCell per index that
 * reads and writes through the table. Both constructors fill data and cells, then call afterInit
 * for subclasses.
 */
package com.brarizo.ux.table4;

import com.brarizo.ux.dialogs.AppUtils;

import java.util.Collections;
import java.util.Vector;

public abstract class DefaultTable extends Table {
	
	public DefaultTable(int size ){
		this.size = size;
		this.data = new Vector(size, 10);
		this.cells = new Vector();
		populate();
		afterInit();
	}
	
	/**
	 * datas is split on "|" and padded with empty strings up to size. Pieces beyond size stay in
	 * data but get no cell, and blank datas falls back to populate.
	 */
	public DefaultTable(int size, String datas){
		this.size = size;
		this.cells = new Vector();
		if(datas.trim().length()>0){
			this.data = AppUtils.splitToVector(datas, "|");
			int c=this.size - this.data.size();
			for(int i=0; i<c; i++){
				this.data.addElement(new String(""));
			}
			for(int i=0; i<this.size; i++){
				this.cells.add(new TableCell(i, this));
			}
		}else{
			this.data = new Vector(size, 10);
			populate();
		}
		afterInit();
	}
	
	protected void afterInit(){
		
	}
	
	protected void populate(){
		// Appends size empty strings, so data must be empty before this call.
		this.data.addAll(Collections.nCopies(this.size, ""));
		for(int i=0; i<this.size; i++){
			this.cells.add(new TableCell(i, this));
		}
	}
	
	public Object getValue(int index){
		return this.data.elementAt(index);
	}
	
	public void setValue(Object value, int index){
		this.data.setElementAt(value, index);
	}
	
	public int getSize(){
		return this.size;
	}
	
	public Cell getCell(int index){
		return (Cell)this.cells.get(index);
	}
	
	public void copyData(Vector datas){
		// Collections.copy needs datas to be no longer than data and overwrites only that many
		// leading values. Cells are then rebuilt for the fixed size.
		Collections.copy(this.data, datas);
		this.cells.clear();
		for(int i=0; i<this.size; i++){
			this.cells.add(new TableCell(i, this));
		}
	}
	
	public Vector cloneData(){
		// Shallow copy: the Vector is new, but the element objects are shared.
		return (Vector)this.data.clone();
	}
	
}
