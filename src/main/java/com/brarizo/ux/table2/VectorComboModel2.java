/*
 * Combo box model over a Vector of SizedDataRow items that shows one column per item, with an
 * optional header at index 0 that shifts the items down by one. Any table change it hears, and any
 * new selection, makes it tell views that the whole list changed.
 */
package com.brarizo.ux.table2;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class VectorComboModel2 extends DefaultComboBoxModel implements TableModelListener{
	private static final long serialVersionUID = -7249692022724805797L;
	/**
	 * Kept apart from the items and not checked against them, so any object can be selected.
	 */
	private Object selected;
	private Vector items;
	private int column;
	private int headerRows = 0;
	private String headerText;
	
	
	public VectorComboModel2(Vector items, int column){
		this.items = items;
		this.column = column;
	}
	
	public VectorComboModel2(Vector items, int column, String headerText){
		this.items = items;
		this.column = column;
		this.headerText = headerText;
		headerRows++;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		fireContentsChanged(this, -1, -1);
	}
	
	@Override
	public Object getSelectedItem() {
		return selected;
	}

	@Override
	public void setSelectedItem(Object anItem) {
		selected = anItem;
		fireContentsChanged(this, -1 ,-1);
	}
	
	@Override
	public int getSize() {
		return items.size() + headerRows;
	}
	
	@Override
	public Object getElementAt(int index) {
		if (headerRows == 1 && index == 0) 
			return headerText;
		index = index - headerRows;
		try {
			return ((SizedDataRow)items.get(index)).getData(column);
		} catch (Exception e) {
			return null;
		}
	}
}
