/*
 * Combo box model over an event list of DataRows that shows one column's data for each row, with
 * an optional header text at index 0 that shifts the rows down by one.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.DefaultEventComboBoxModel;

public class EventComboModel extends DefaultEventComboBoxModel{
	private int column;
	private EventList items;

	private int headerRows = 0;
	private String headerText;
	
	
	public EventComboModel(EventList items, int column){
		super(items, false);
		this.items = items;
		this.column = column;
	}
	
	public EventComboModel(EventList items, int column, String headerText){
		super(items, false);
		this.items = items;
		this.column = column;
		this.headerText = headerText;
		headerRows++;
	}
	
	@Override
	public int getSize() {
		return items.size() + headerRows;
	}
	
	@Override
	public Object getElementAt(int index) {
		if (headerRows == 1 && index == 0) 
			return headerText;
		// Example: with a header, index 2 reads row 1; a bad index or row prints a trace and gives
		// null.
		index = index - headerRows;
		try {
			return ((DataRow)items.get(index)).getData(column);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
}
