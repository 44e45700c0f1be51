/*
 * Cell bound to one index of a Table; every read, write and editability check goes to that table.
 */
package com.brarizo.ux.table4;

public class TableCell implements Cell {
	
	
	private int index;
	private Table table;
	
	
	public TableCell(int index, Table table){
		this.index = index;
		this.table = table;
	}


	public boolean isEditable() {
		return this.table.isEditable(this.index);
	}


	/**
	 * Returns false instead of throwing when the table's setValue fails, for example for an index
	 * past the end. Editability is not checked here.
	 */
	public boolean trySetValue(Object value) {
		try{
			this.table.setValue(value, this.index);
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}


	public Table getTable() {
		return this.table;
	}


	public Object getValue() {
		return this.table.getValue(this.index);
	}
	
	public String toString(){
		// A null value is shown as an empty string.
		return this.table.getValue(this.index) !=null ? this.table.getValue(this.index).toString() : "";
	}


	public int getIndex() {
		return this.index;
	}

	
	
}
