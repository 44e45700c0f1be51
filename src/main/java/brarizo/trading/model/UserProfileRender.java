/*
 * Formats user profile cell values for a Swing table. Doubles are right-aligned: they show as Yes
 * or No in the column named by StockDef's fourth header entry and are number-formatted elsewhere.
 * Other values are left-aligned text. The column name saved by getTableCellRendererComponent
 * steers setValue, so it must be set first.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UserProfileRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;
	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");
    /**
     * Name of the column being drawn. It is kept between the two calls so that setValue can tell
     * which column it is formatting.
     */
    private String strFieldName = new String("");

    public UserProfileRender() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean select, boolean focus, int row, int col) {
        // This is set before the super call because DefaultTableCellRenderer calls setValue from
        // inside it, and that call reads this name.
        strFieldName = table.getColumnName(col);
        Component component = super.getTableCellRendererComponent(table, value, select, focus, row, col);
        return component;
    }

    @Override
    public void setValue(Object value) {
        try {
            if (value instanceof WritableDataSource) {
                Object data = ((WritableDataSource)value).getData();
                setHorizontalAlignment(data instanceof Double ? RIGHT : LEFT);
                if (data instanceof Double) {
                	if (strFieldName.equals(StockDef.dataHeader[3])) {
                		// A value of exactly 1 reads Yes. 0, 2 or any other number reads No.
                		setText(((Double)data).doubleValue() == 1 ?"Yes":"No");
                	} 
                	else {
                		setText(format(data));
                	}
                }
                else if (data == null) {
                    setText("");
                }else{
                		// Non-numbers get a leading space, so a String u1 shows as " u1".
                		setText(" "+data.toString());
                }
            }
        } catch (Exception _ex) {
        }
    }

    private String format(Object data) {
        return formatter.format(data);
    }
}
