/*
 * Swing cell renderer for the bonus table. It picks colors by column parity, tints the code column
 * through StockInfoRenderer, marks selected cells with a FocusBorder and fills the text from the
 * WritableDataSource cell. The text and alignment come from setValue, which super calls while
 * building the component.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class ValueCellRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 213203526059607433L;
    private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");
    private static Color backgroundColor;
    private static Color foregroundColor;
    private static FocusBorder focusBorder = new FocusBorder();
    private String columnName = new String("");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        columnName = table.getColumnName(column);
        Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        if(value instanceof WritableDataSource)
        {
         	// Column 0 gets color.background, column 1 color.background.even, and so on by parity.
         	backgroundColor = (column%2 == 0) ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
        
	         // Matches on the header text "code" from ActionFilterModel, so renaming that header
	         // or the table's column title changes which column is tinted; getData must be
	         // non-null here or toString throws.
	         if(columnName.equals(ActionFilterModel.headers[3]))
	          foregroundColor = StockInfoRenderer.getSectorColor(((WritableDataSource)value).getData().toString());
	         else
	         foregroundColor = FeedSettings.getColor("color.foreground");
		}
		
        // Only selected cells get the FocusBorder; the others keep the border super chose.
        if(isSelected)
        {
            ((JLabel)renderer).setBorder(focusBorder);
        }

        // These are set after super, so they replace its selection colors.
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
                setHorizontalAlignment(obj instanceof Double ? JLabel.RIGHT : JLabel.LEFT);
                if (obj instanceof Double)
                {
                    setText(numberFormat.format(obj));
                }
                else if (obj == null)
                {
                    setText("");
                }
                else if( obj instanceof Date )
                {
                        // Dates show as day-month-year, so 5 March 2021 reads "05-03-2021".
                        setText( (dateFormat.format((Date)obj)) );	
                }
                else
                {
                    setText(" "+obj.toString());
                }
            }
            else
            {
                // A cell that is not a WritableDataSource renders as an empty, left-aligned label.
                setHorizontalAlignment(JLabel.LEFT);
                setText("");
            }
        }
        catch (Exception e)
        {
        }
    }//setValue

}
