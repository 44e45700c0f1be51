/*
 * Paints one cell of the detail table. After the default label setup, it reads several fixed
 * columns of the same row and picks a text colour from the cell's column name. It picks the
 * background from the column index, then sets the label text, scaling large numbers or using a
 * fixed rendering for certain columns. The superclass call returns this renderer itself, so the
 * setText and alignment calls below shape the returned component.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class DetailCellRenderer extends DefaultTableCellRenderer {

    
	private static final long serialVersionUID = 213203526059607433L;
    
    private String columnName = new String("");
    private int rowIndex;
    
    private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0");
    private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00");
    
    /**
     * Static, so every DetailCellRenderer instance writes and reads the same two colours; each
     * call sets both before they are applied.
     */
    private static Color cellBackground;
    private static Color cellForeground;
    private static FocusBorder focusBorder = new FocusBorder();
    
    private Logger logger = LoggerFactory.getLogger(getClass());
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {
        
        // DefaultTableCellRenderer returns this label after resetting its value, colours and
        // border for the given cell.
        Component comp = super.getTableCellRendererComponent(table, object, isSelected, hasFocus, rowIndex, colIndex);
        
        columnName = table.getColumnName(colIndex);
        this.rowIndex = rowIndex;       
        // Alternates by column index, not by row: even indexes get color.background, odd ones
        // color.background.even.
        cellBackground = colIndex % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");  

        
        // These casts assume each row holds Strings and Doubles at the looked-up columns; any
        // other type throws ClassCastException. They are read for every cell, not only for the
        // columns that use them.
        String actiontype = (String)table.getValueAt(rowIndex, AppUtils.findColumnIndex(ColumnNames2.columnNames[3], table));
        String stock = (String)table.getValueAt(rowIndex, AppUtils.findColumnIndex(ColumnNames2.columnNames[5], table));
        String board = (String)table.getValueAt(rowIndex, AppUtils.findColumnIndex(ColumnNames2.columnNames[6], table));
        Double bidVolume = (Double)table.getValueAt(rowIndex, AppUtils.findColumnIndex(ColumnNames2.columnNames[10], table));
        Double lastValue = (Double)table.getValueAt(rowIndex, AppUtils.findColumnIndex(ColumnNames2.columnNames[13], table));
        
        Object value = table.getValueAt(rowIndex, colIndex);
        
        if (columnName.equals(ColumnNames2.columnNames[3]) || columnName.equals(ColumnNames2.columnNames[24])) {
        	cellForeground = StockInfoRenderer.getSectorColor(actiontype);
        } else if (columnName.equals(ColumnNames2.columnNames[5]) || columnName.equals(ColumnNames2.columnNames[25])) {    	
			cellForeground = BrokerCellRenderer.colorFor(stock);
        } else if (columnName.equals(ColumnNames2.columnNames[6])) {
        	// A null board in this row throws here; any value other than F counts as domestic.
        	cellForeground = board.equals("F") ? FeedSettings.getColor("color.foreign") : FeedSettings.getColor("color.domestic");        	
        } else if (columnName.equals(ColumnNames2.columnNames[7]) || columnName.equals(ColumnNames2.columnNames[9])
        		|| columnName.equals(ColumnNames2.columnNames[10]) || columnName.equals(ColumnNames2.columnNames[11])
        		|| columnName.equals(ColumnNames2.columnNames[15])) {
			cellForeground = FeedSettings.getColor("color.minus");
        } else if (columnName.equals(ColumnNames2.columnNames[8]) || columnName.equals(ColumnNames2.columnNames[12])
        		|| columnName.equals(ColumnNames2.columnNames[13]) || columnName.equals(ColumnNames2.columnNames[14])
        		|| columnName.equals(ColumnNames2.columnNames[16])) {
			cellForeground = FeedSettings.getColor("color.plus");       	     	
        }  else if (columnName.equals(ColumnNames2.columnNames[23])) {
        	// Unboxing means a null bid volume or last value throws; equal values take
        	// color.minus.
        	cellForeground = bidVolume > lastValue ? FeedSettings.getColor("color.plus") : FeedSettings.getColor("color.minus");
        } else {
        	cellForeground = FeedSettings.getColor("color.foreground");      
        }
        
		setHorizontalAlignment(value instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
		
		if (columnName.equals(ColumnNames2.columnNames[2])) {
			// row number column: the 1-based view row instead of the cell value (the seqno)
			setHorizontalAlignment(SwingConstants.CENTER);
			setText(integerFormat.format(this.rowIndex + 1));
		} else if (value instanceof Double) {
			double dValue = ((Double)value).doubleValue();
			// Thresholds are strict and apply to the magnitude. With the #,##0.00 pattern,
			// 2,500,000,000 becomes 2.50B and -1,500,000 becomes -1.50M, while exactly 1,000,000
			// stays whole as 1,000,000.
			if(Math.abs(dValue) > 1000000000.0)
				setText(decimalFormat.format(dValue / 1000000000.0) + "B  ");		
			else if(Math.abs(dValue) > 1000000.0)
				setText(decimalFormat.format(dValue / 1000000.0) + "M  ");				
			else
				setText(integerFormat.format(value) + "  ");	
		} else if (value == null) {
		    setText("");
		} else if (columnName.equals(ColumnNames2.columnNames[6])) {
			setText(value.toString().equals("F") ? " Foreign" : " Domestic");
		} else {
		    setText(" " + value.toString());
		}
        
        // The superclass resets the border on every call, so this focus border stays only on
        // selected cells.
        if (isSelected){
            ((JLabel) comp).setBorder(focusBorder);
        }        
        
        // Set after the superclass call, these override its selection colours, so selection shows
        // only through the border.
        comp.setBackground(cellBackground);
        comp.setForeground(cellForeground);

        return comp;
    }
}
