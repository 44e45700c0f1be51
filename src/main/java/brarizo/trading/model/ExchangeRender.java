/*
 * Formats exchange cells for display. setValue unwraps a WritableDataSource and writes text by the
 * payload's type: a Double becomes a grouped whole number aligned right, a Date becomes a time of
 * day, null becomes empty, and any other object becomes its string with a leading space. Both
 * formatters are static and shared by every instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ExchangeRender extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 213203526059607433L;

    /**
     * The pattern asks for grouping, no fraction digits and two trailing spaces, which pad
     * right-aligned numbers off the cell edge.
     */
    private static NumberFormat formatter = FeedSettings
            .createNumberFormat("#,##0  ");

    /**
     * Only hours, minutes and seconds are shown, so the calendar day of a Date is dropped.
     */
    private static SimpleDateFormat formatterTime = new SimpleDateFormat(
            "HH:mm:ss");

    /**
     * getTableCellRendererComponent
     *
     * @param table     JTable
     * @param value     Object
     * @param isSelected boolean
     * @param hasFocus   boolean
     * @param row        int
     * @param column     int
     * @return Component
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The base call also invokes the overridden setValue, so the returned label already holds
        // the formatted text.
        Component renderer = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        return renderer;
    }

    /**
     * Values that are not a WritableDataSource change nothing, and because the base setValue is
     * never called, the label keeps the text of the previously rendered cell. Any exception also
     * leaves the earlier text in place.
     */
    @Override
    public void setValue(Object o)
    {
        try
        {
            if (o instanceof WritableDataSource)
            {
                Object c = ((WritableDataSource) o).getData();

                // Alignment is chosen before the text, from the same payload: Doubles go right,
                // and everything else, including null, goes left.
                setHorizontalAlignment(c instanceof Double ? SwingConstants.RIGHT
                        : SwingConstants.LEFT);

                if (c instanceof Double)
                {
                    double dValue = ((Double) c).doubleValue();
                    setText(formatter.format(dValue));
                }

                else if(c instanceof Date)
                {
                    setText(formatterTime.format(c));
                }

                else if (c == null)
                    setText("");
                else
                    setText(" " + c.toString());

            }
        }

        catch (Exception ex)
        {
            // error on render;
        }

    }

}
