/*
 * Renders grid cells with striped columns and a line border. getTableCellRendererComponent lets
 * Swing set up the label, which runs setValue for the text, then overwrites the colours and
 * border. setValue unwraps a WritableDataSource and writes a Double as a grouped whole number,
 * null as empty text, and other objects with a leading space.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.skin.border.LineBorder;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MappingGridRender extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 213203526059607433L;

	/**
	 * Uses AppUtils instead of FeedSettings, with the same pattern as the other renderers:
	 * grouping, no decimals, two trailing spaces.
	 */
	private static NumberFormat formatter = AppUtils
			.createDecimalFormat("#,##0  ");

	/**
	 * Static, so all instances share these colours. They are recomputed on every call, not cached.
	 */
	private static Color newBack;

	private static Color newFore;
	
	private static FocusBorder border = new FocusBorder();

	/**
	 * One border per renderer instance, applied to every cell it paints.
	 */
	private LineBorder lineborder = new LineBorder();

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

		// Even-indexed columns take "color.background" and odd ones "color.background.even":
		// column 0 gets the first and column 1 the second.
		newBack = (column % 2 == 0) ? TradingSetting
				.getColor("color.background") : TradingSetting
				.getColor("color.background.even");

		// The foreground comes from FeedSettings, while the backgrounds come from TradingSetting.
		newFore = FeedSettings.getColor("color.foreground");
		
		// The colours are set regardless of isSelected, so selected cells keep the striped colours
		// that Swing's base call chose otherwise.
		renderer.setBackground(newBack);
		renderer.setForeground(newFore);
        ((JLabel) renderer).setBorder(lineborder);
		return renderer;
	}

	/**
	 * Anything other than a WritableDataSource, or any exception, leaves the previous cell's text.
	 */
	@Override
	public void setValue(Object o)
	{
		try
		{
			if (o instanceof WritableDataSource)
			{
				Object c = ((WritableDataSource) o).getData();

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
