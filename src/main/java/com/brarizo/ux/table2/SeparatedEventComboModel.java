/*
 * Combo box model over an event list of DataRows that shows each row as the values of the chosen
 * columns, each followed by the separator, with an optional header at index 0. Setting a selection
 * looks for the first row whose first chosen column starts with the given text and stores that
 * row's joined text instead. getSelectedKey then returns the part before the first separator.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.DefaultEventComboBoxModel;

import javax.swing.event.TableModelEvent;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeparatedEventComboModel extends DefaultEventComboBoxModel{
	private static final long serialVersionUID = -7249692022724805797L;
	private Object selected;
	private EventList items;
	
	private int[] columns;
	private String separator;
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private int headerRows = 0;
	private String headerText;
	public SeparatedEventComboModel(EventList items, int[] columns, String separator){
		super(items, false);
		this.items = items;
		this.columns = columns;
		this.separator = separator;
	}
	
	public SeparatedEventComboModel(EventList items, int[] columns, String separator, String headerText){
		super(items, false);
		this.items = items;
		this.columns = columns;
		this.separator = separator;
		this.headerText = headerText;
		headerRows++;
	}

	public void onTableChanged(TableModelEvent event) {
	}
	
	@Override
	public Object getSelectedItem() {
		return selected;
	}
	
	@Override
	public void setSelectedItem(Object selectedItem) {
			if(selectedItem!=null){
				// Example: columns {0, 2}, separator "|", a row holding "AB" and "x": selecting
				// "A" stores "AB|x|", and text that matches no row is stored as given.
				DataRow foundRow = findItemByPrefix(selectedItem.toString());
				if(foundRow != null){
					StringBuffer key = new StringBuffer();
					for ( int columnIndex : columns){
						try {
							key.append(foundRow.getData(columnIndex).toString()).append(separator);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					selectedItem = key.toString();
				}
			}
			
			// The selection is kept only in this field, and no contents-changed event is sent.
			this.selected=selectedItem;
	}
	
	/**
	 * Returns the text before the first separator. Needs a non-null selection, and split reads the
	 * separator as literal text.
	 */
	public Object getSelectedKey(){
		logger.info("getSelectedItemParsing:"+getSelectedItem().toString()+":separator:"+separator+":");
		return getSelectedItem().toString().split(Pattern.quote(separator))[0];
	}
	
	public DataRow findItemByPrefix(String prefix){
		for( int i=0; i<items.size(); i++){
			DataRow row = (DataRow)items.get(i);
			try {
				// Only the first listed column is tested, through its toString; a row that throws
				// is printed and skipped.
				if(row.getData(this.columns[0]).toString().startsWith(prefix))
					return row;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	@Override
	public int getSize() {
		return items.size() + headerRows;
	}
	
	@Override
	public Object getElementAt(int index) {
		try {
			if (headerRows == 1 && index == 0) 
				return headerText;
			// Example: with a header, index 1 shows row 0; any failure prints a trace and gives
			// null.
			index = index-headerRows;
			StringBuffer key = new StringBuffer();
			for (int columnIndex = 0; columnIndex < columns.length; columnIndex = columnIndex+1){
				key.append(((DataRow)items.get(index)).getColumn(columns[columnIndex]).getData()).append(separator);
			}
			return key.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	public String getSeparator() {
		return separator;
	}
	
}
