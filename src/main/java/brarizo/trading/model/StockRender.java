/*
 * Formats cells of the securities table. The column name is captured before the superclass
 * prepares the label, because the superclass calls setValue, which reads that name; SecRender then
 * calls setValue a second time with the same value. Only WritableDataSource values are rewritten:
 * Doubles are right-aligned (4 is SwingConstants.RIGHT) and formatted, the Preopening column turns
 * a Double into Yes or No, null shows blank, and other data shows its text after one space.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class StockRender extends DefaultTableCellRenderer {    
    private static final long serialVersionUID = 213203526059607433L;
    /**
     * One formatter is shared by every instance.
     */
    private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  "); 

    public StockRender() {
    }	
	
    /**
     * Records the column name before the superclass call, whose setValue needs it to recognise the
     * Preopening column.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        strFieldName = table.getColumnName(column);
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return component;
    }
	
    /**
     * Only WritableDataSource values are handled here. Any other value keeps the text the superclass set,
     * and any exception is discarded.
     */
    @Override
    public void setValue(Object value) {
        try {
            if(value instanceof WritableDataSource) {
                Object data = ((WritableDataSource)value).getData();
                setHorizontalAlignment(data instanceof Double?4:SwingConstants.LEFT);
                if((data instanceof Double)) {
                    // Only exactly 1.0 reads as Yes; 0.0, 2.0 or any other Double reads as No.
                    if(strFieldName.equals(StockDef.dataHeader[5]))
                        setText(((Double)data).doubleValue()!=1.0D?"No":"Yes");
                    else
                        setText(format(data));
                } 
                else if(data == null)
                    setText(""); 
                else
                    setText(" "+data.toString());
            }
        } catch(Exception e) {
        }
    }
	
    private String format(Object value) {		
        return formatter.format(value);
    }	
	
    private String strFieldName ="";
}
