/*
 * Swing cell renderer for quote cells. It colors each cell by column parity from FeedSettings and
 * fills its text from the WritableDataSource cell it is given.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;
import brarizo.feed.core.FeedSettings;

public class PriceCellRenderer3 extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 213203526059607433L;
    private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");
    private static Color backgroundColor;
    private static Color foregroundColor;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {

        // super also calls setValue with the cell, which fills the text and alignment before the
        // colors below are set.
        Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Even column indexes get color.background and odd ones color.background.even, so column 0
        // takes the first and column 1 the second; the selection colors set by super are
        // overwritten.
        backgroundColor = (column%2 == 0) ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
        foregroundColor = FeedSettings.getColor("color.foreground");


        renderer.setBackground(backgroundColor);
        renderer.setForeground(foregroundColor);

        return renderer;
    }

    @Override
    public void setValue(Object cell)
    {
        try
        {
            if (cell instanceof WritableDataSource)
            {
                Object obj = ((WritableDataSource)cell).getData();
                // Doubles go to the right, and every other value, null included, goes to the left.
                setHorizontalAlignment(obj instanceof Double ? JLabel.RIGHT : JLabel.LEFT);
                if (obj instanceof Double)
                {
                    setText(numberFormat.format(obj));
                }
                else if (obj == null)
                {
                    setText("");
                }
                else
                {
                    setText(" " + obj.toString());
                }
            }
        }
        catch (Exception e)
        {
        }
    }

}
