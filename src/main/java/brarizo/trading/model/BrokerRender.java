/*
 * Formats broker cells by unwrapping the cell's WritableDataSource. Double data is right-aligned
 * and passed through the shared number formatter, null becomes empty text, and anything else is
 * left-aligned after a leading space.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BrokerRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;
	/**
	 * One formatter shared by every instance, built by FeedSettings from a grouped whole-number
	 * pattern.
	 */
	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");	
	
	public BrokerRender() {
		super();
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
	            Object value, boolean isSelected, boolean hasFocus, int row,
	            int column) {
	
	    Component retVal = super.getTableCellRendererComponent(table, value,
	            isSelected, hasFocus, row, column);
	    
	    return retVal;
	}
	
	@Override
	public void setValue(Object value){
		try {
		    // A value that is not a WritableDataSource leaves text and alignment unchanged; any
		    // exception is swallowed with the same result.
		    if (value instanceof WritableDataSource) {
		    	WritableDataSource sink = (WritableDataSource) value;
		    	Object obj = sink.getData();
		    	setHorizontalAlignment(obj instanceof Double? SwingConstants.RIGHT : SwingConstants.LEFT);
		    	if (obj instanceof Double) {
		    		setText(formatter.format(obj));
		    	} else if(obj == null){
		    		setText("");
		    	} else {
		    		setText(" " + obj.toString());
		    	}
		    }
		} catch (Exception ex) {
		}
	}
}
