/*
 * Renders price table cells in bold Verdana, coloring numbers by sign and formatting them by row.
 * getTableCellRendererComponent records the row before calling Swing's own method, because that
 * method calls the overridden setValue, which chooses a number format from the row. Background and
 * foreground colors are kept in static fields, so every instance shares them.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriceCellRenderer extends DefaultTableCellRenderer { 	
    private String columnName;
    private static Color backgroundColor;
    private static Color foregroundColor;
    private static FocusBorder blankBorder = new FocusBorder();
    private Integer columnIndex; 
    Font font = new Font("Verdana", Font.BOLD, 12);
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0");
    private static NumberFormat lotFormat = FeedSettings.createNumberFormat("#,##0");
    private static NumberFormat quantityFormat = FeedSettings.createNumberFormat("#,##0");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");    
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {        
        this.columnName = table.getColumnName(column);
        // columnIndex holds the row, not the column, and must be set before the super call that
        // triggers setValue.
        this.columnIndex = (Integer) row;
        Component comp =super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);              
        // Selected cells outside column 3 get color.ts; column 3 is reset to color.background just
        // below, whatever its selection state.
        if(column == 3  || isSelected == true){
                PriceCellRenderer.backgroundColor = FeedSettings.getColor("color.ts");         
	}else{
                PriceCellRenderer.backgroundColor = FeedSettings.getColor("color.background"); 
	}           
        if(column == 3){
            PriceCellRenderer.backgroundColor = FeedSettings.getColor("color.background");
            PriceCellRenderer.foregroundColor = FeedSettings.getColor("color.foreground");
            ((JLabel) comp).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,1,1,0,FeedSettings.getColor("color.background" )),BorderFactory.createEmptyBorder(0,10,0,10)));
            this.setHorizontalAlignment(SwingConstants.LEFT);
        }else{
            ((JLabel) comp).setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,1, 1,0, FeedSettings.getColor("color.background" )),BorderFactory.createEmptyBorder(0,10,0,10)));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
            PriceCellRenderer.foregroundColor = FeedSettings.getColor("color.foreground");
            // Doubles below zero use color.minus, while zero and positive values use color.plus,
            // so 0.0 shows in the plus color.
            if (value != null){
                Object data = value instanceof WritableDataSource ? ((WritableDataSource) value).getData() : value;
                if (data instanceof Double){
                    Double d = (Double)data;
                    if (d<0) PriceCellRenderer.foregroundColor = FeedSettings.getColor("color.minus");
                    else PriceCellRenderer.foregroundColor = FeedSettings.getColor("color.plus"); 
                }                
            }      
        }          
        ((JLabel)comp).setFont(font);
        comp.setBackground(PriceCellRenderer.backgroundColor);
        comp.setForeground(PriceCellRenderer.foregroundColor);
        return comp;
    }
    
    @Override
    protected void setValue(Object value) {
       try{
            // A null value leaves the text from the previous cell in place.
            if (value != null) {
                // the cell's data, or the value itself where the table hands over plain values
                Object o = value instanceof WritableDataSource ? ((WritableDataSource) value).getData() : value;
                if (o instanceof Double) {
                    // rows 18 and 33-35 use the lot format, all others the price format
                    if(this.columnIndex>=37 && this.columnIndex<=43){
                        setText(priceFormat.format((Double) o));
                    }else if(this.columnIndex==18 || this.columnIndex==33 || this.columnIndex==34 || this.columnIndex==35){
                        setText(lotFormat.format((Double) o));
                    }else{
                        setText(priceFormat.format((Double) o));
                    }
                } else if (o instanceof Date) {
                    // Dates print as day, month and four-digit year, separated by hyphens.
                    setText(dateFormat.format((Date) o));
                } else {
                    setText("" + o);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();            
        }                        
    }    
}
