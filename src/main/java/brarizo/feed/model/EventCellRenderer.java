/*
 * Renders event table cells with column-striped backgrounds and a single foreground, and formats
 * the data held by WritableDataSource cells. Swing's getTableCellRendererComponent calls the
 * overridden setValue, so the text is set first and the colors are applied afterwards. The two
 * colors live in static fields shared by every instance.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class EventCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 213203526059607433L;
    private static NumberFormat quantityFormat = FeedSettings.createNumberFormat("#,##0  ");
    private static Color backgroundColor;
    private static Color foregroundColor;
    private static FocusBorder blankBorder = new FocusBorder();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component =
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Even columns take color.background and odd ones take color.background.even; for example,
        // column 4 gets the first and column 5 the second.
        EventCellRenderer.backgroundColor = (column % 2) == 0 ? FeedSettings.getColor("color.background")
                : FeedSettings.getColor("color.background.even");
        EventCellRenderer.foregroundColor = FeedSettings.getColor("color.foreground");
        if (isSelected == true) {
            ((JLabel) component).setBorder(blankBorder);
        }
        component.setBackground(backgroundColor);
        component.setForeground(foregroundColor);

        return component;
    }

    @Override
    public void setValue(Object value) {
        try {
            // Values that are not a WritableDataSource, and any exception inside, leave the label
            // text as it was before this call.
            if (value instanceof WritableDataSource) {
                WritableDataSource vc = (WritableDataSource) value;
                Object data = vc.getData();
                // Doubles are right-aligned and everything else is left-aligned, which is why
                // other text gets a leading space as padding.
                setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
                if (data instanceof Double) {
                    // Zero shows as an empty cell; for example, 0.0 renders blank, while 1500.0
                    // goes through the quantity pattern.
                    setText(((Double) data).doubleValue() == 0 ? "" : quantityFormat.format(data));
                } else if (data == null) {
                    setText("");
                } else {
                    setText(" " + data.toString());
                }
            }
        } catch (Exception e) {
        }
    }
}
