/*
 * Paints a table cell from a WritableDataSource: Double data is right-aligned and formatted with
 * the #,##0 pattern, and other data is left-aligned behind a space. Colours come from FeedSettings
 * by column parity, except that one column takes the sector colour as its foreground. The
 * superclass call in getTableCellRendererComponent already invokes the overridden setValue, so the
 * text is set before colours and border are applied.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FormattedCellRenderer extends DefaultTableCellRenderer
{

	private static final long serialVersionUID = 213203526059607433L;
	private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");
	/**
	 * Colours are static, so every instance shares them, and they change only when the value is a
	 * WritableDataSource. Any other value is painted with the colours left by the last such cell
	 * rendered by any instance.
	 */
	private static Color background;
	private static Color foreground;
	private static FocusBorder cellBorder = new FocusBorder();
	private String columnName = new String("");

	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// The column is matched by its header text. When that text equals
		// MessageFactory.headers[4], the foreground comes from the sector colour of the cell
		// data.
		columnName = table.getColumnName(column);
		Component compo = super.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);

		if (value instanceof WritableDataSource)
		{
			// Even column indices take color.background, odd ones color.background.even.
			background = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
			if(columnName.equals(MessageFactory.headers[4]))
			{
				foreground = StockInfoRenderer.getSectorColor(((WritableDataSource) value).getData().toString());
			}
			else
				foreground = FeedSettings.getColor("color.foreground");
		}

		// Selected cells get the focus border in place of the one the superclass set.
		if(isSelected)
				((JLabel)compo).setBorder(cellBorder);//cannot set to component because must implement setBorder first
		compo.setBackground(background);
		compo.setForeground(foreground);

		return compo;
	}

	public void setValue(Object value)
	{
		try
		{
			if (value instanceof WritableDataSource)
			{
				Object data = ((WritableDataSource) value).getData();
				setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);

				if (data instanceof Double)
					setText(numberFormat.format(data));
				else
				{
					if (data == null)
					{
						setText("");
					}
					else
						setText(" " + data.toString());
				}
			}
		}
		catch (Exception ex)
		{
		}
	}
}
