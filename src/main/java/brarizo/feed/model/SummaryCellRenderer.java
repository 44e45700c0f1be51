/*
 * Colours every cell of a summary row by comparing that row's Price with its Prev value, over one
 * fixed background. Doubles are formatted as right-aligned whole quantities, and other values are
 * left-aligned with a leading space. The colour fields are static, shared by all instances and
 * rewritten on each call before use.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class SummaryCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static NumberFormat quantityFormat =
        FeedSettings.createNumberFormat("#,##0 ");
    
    private static Color backgroundColor;
    private static Color foregroundColor;
    private static FocusBorder focusBorder = new FocusBorder();
    
    private String columnName = new String("");
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {
        
        Component comp = super.getTableCellRendererComponent(table, object, isSelected, hasFocus, rowIndex, colIndex);
        
        columnName = table.getColumnName(colIndex);
        
        // Assumes the Prev and Price columns are present and hold Doubles; a null in either makes
        // the comparison below throw.
        Double prev = (Double)table.getValueAt(rowIndex, AppUtils.findColumnIndex(TableColumnConfig.columnHeaders[MarketSummaryRecord.PREVIOUS_INDEX], table));
        
        Double price = (Double)table.getValueAt(rowIndex, AppUtils.findColumnIndex(TableColumnConfig.columnHeaders[MarketSummaryRecord.PRICE_INDEX], table));
        
        // Every cell in a row gets the same colour from price against previous: price 105 over
        // prev 100 gives color.plus, and equal values give color.zero.
        if (price.doubleValue() > prev.doubleValue()) {
        	foregroundColor = (FeedSettings.getColor("color.plus"));
        } else if (price.doubleValue() < prev.doubleValue()) {
			foregroundColor = (FeedSettings.getColor("color.minus"));    
        } else {
        	foregroundColor = (FeedSettings.getColor("color.zero"));        	
        }  
        
        backgroundColor = (FeedSettings.getColor("color.background"));
        
        Object value = table.getValueAt(rowIndex, colIndex);
        
		setHorizontalAlignment(value instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
		
		if (value instanceof Double) {																				
            // Zero prints as a bare 0; other values use the pattern with its trailing space, so
            // 12500 shows as 12,500 followed by a space.
            setText(((Double)value).doubleValue() == 0.0 ? "0" : quantityFormat.format(value));
		} else if (value == null) {
		    setText("");
		} else {
		    setText(" " + value.toString());
		}
        
        if (isSelected){
            ((JLabel) comp).setBorder(focusBorder);
        }       
		
        comp.setBackground(backgroundColor);
        comp.setForeground(foregroundColor);

        return comp;
    }
    
    
}
