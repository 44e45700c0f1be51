/*
 * Draws user type cell values in a Swing table. A Double is right-aligned and passed through a
 * shared number format, null shows blank, and anything else is left-aligned text. It keeps no
 * per-column state, so one instance serves both columns.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UserTypeRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;
	/**
	 * Static, so one formatter is shared by every instance of this renderer.
	 */
	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");

    public UserTypeRender() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean select, boolean focus, int row, int col) {
        Component component = super.getTableCellRendererComponent(table, value, select, focus, row, col);
        return component;
    }

    @Override
    public void setValue(Object value) {
        try {
            if (value instanceof WritableDataSource) {
                Object data = ((WritableDataSource)value).getData();
                // Alignment is set on every call because the one renderer instance is reused
                // across cells. Otherwise a right alignment left by a number would carry over to
                // the next text cell.
                setHorizontalAlignment(data instanceof Double ? RIGHT : LEFT);
                if (data instanceof Double) {
                	setText(format(data));
                }
                else if (data == null) {
                    setText("");
                }else{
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
