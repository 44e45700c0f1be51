/*
 * Formats investor-type cells. setValue unwraps a WritableDataSource and writes a Double as a
 * grouped whole number aligned right, null as empty text, and any other object as its string with
 * a leading space, aligned left.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class InvTypeRender extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 213203526059607433L;

	/**
	 * Grouping, no fraction digits and two trailing spaces.
	 */
	private static NumberFormat formatter = FeedSettings
			.createNumberFormat("#,##0  ");

	/**
	 * getTableCellRendererComponent
	 * 
	 * @param table
	 *            JTable
	 * @param value
	 *            Object
	 * @param isSelected
	 *            boolean
	 * @param hasFocus
	 *            boolean
	 * @param row
	 *            int
	 * @param column
	 *            int
	 * @return Component
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component renderer = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		return renderer;
	}

	/**
	 * Only WritableDataSource values update the label. Other values, and any exception while
	 * formatting, leave the text from the last cell rendered.
	 */
	@Override
	public void setValue(Object o)
	{
		try
		{
			if (o instanceof WritableDataSource)
			{
				Object c = ((WritableDataSource) o).getData();

				// Alignment is set first from the payload type, so null and String payloads both
				// align left.
				setHorizontalAlignment(c instanceof Double ? SwingConstants.RIGHT
						: SwingConstants.LEFT);

				if (c instanceof Double)
				{
					double dValue = ((Double) c).doubleValue();
					setText(formatter.format(dValue));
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
