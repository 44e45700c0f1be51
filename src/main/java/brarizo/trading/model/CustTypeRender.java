/*
 * Formats customer type cell values in setValue. A WritableDataSource is unwrapped; Double data is
 * right-aligned and formatted with the shared "#,##0  " formatter, null becomes empty text, and
 * other data is left-aligned after a leading space. getTableCellRendererComponent adds nothing to
 * the base class, which calls setValue with the value it receives.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CustTypeRender extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 213203526059607433L;
	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		return c;
	}

	
	/**
	 * Values that are not WritableDataSource do not change the text here, and any exception is
	 * swallowed after whatever was already set.
	 */
	public void setValue(Object arg0)
	{
		try
		{
			if (arg0 instanceof WritableDataSource)
			{
				Object obj = ((WritableDataSource)arg0).getData();
				setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
				if (obj instanceof Double)
				{
					// The double is boxed back to a Double to match the parameter of format.
					setText(format(((Double)obj).doubleValue()));
					return;
				}
				
				if (obj == null)
				{
					setText("");
					return;
				}
				
				setText(" " + obj.toString());
			}
		}
		catch (Exception ex)
		{
			
		}
	}

	private String format(Double d)
	{
		return formatter.format(d);
	}
	
}
