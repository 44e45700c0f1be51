/*
 * Renders table cells whose values are WritableDataSource wrappers. setValue unwraps the data:
 * Double values are right-aligned and formatted with the shared "#,##0  " formatter, other values
 * are left-aligned behind a leading space, and null becomes empty text.
 * getTableCellRendererComponent first lets the Swing base class prepare the label, which calls
 * setValue. It then paints alternating column backgrounds from TradingSetting and puts the focus
 * border on selected cells.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CashCollRender extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 213203526059607433L;
	private static Color newBack, newFore;
	private static FocusBorder border = new FocusBorder();
	
	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");

	public CashCollRender() {}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Even column indices, including 0, get color.background and odd ones get
		// color.background.even; for example, column 3 gives 3 % 2 = 1.
		int xstyle = column % 2;			
		newBack = xstyle == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");
		// This is set after the base call, so it replaces the border the base class chose for this
		// cell.
		if (isSelected) ((JLabel)c).setBorder(border);
		c.setBackground(newBack);
		c.setForeground(newFore);
		return c;
	}
	
	public void setValue(Object arg0)
	{
		try
		{
			if (arg0 instanceof WritableDataSource)
			{
				Object obj = ((WritableDataSource)arg0).getData();
				// Alignment is chosen before the text is set, so Double data sits right and
				// everything else, null included, sits left.
				setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
				if (obj instanceof Double)
				{
					setText(formatter.format(obj));
					return;
				}
				
				if (obj == null)
				{
					setText("");
					return;
				}
				
				// Non-null, non-Double data gets one leading space before its toString text.
				setText(" " + obj.toString());
			}
		}
		catch (Exception ex)
		{
			
		}
	}
}
