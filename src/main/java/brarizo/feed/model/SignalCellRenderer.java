/*
 * Renders cells of the signal table and picks colours and number formats by the header text of the
 * column, not by its index. getTableCellRendererComponent stores that header in columnName and
 * colours the cell from its TechnicalRecommendation source. setValue then reads columnName to pick
 * the format. The factory calls the two in that order, so setValue sees the header of the current
 * cell. The colour fields are static and shared by every instance.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class SignalCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 213203526059607433L;
	/**
	 * Set on each call. The superclass call at the top of getTableCellRendererComponent runs
	 * setValue before this field is updated, so only the factory's later setValue call formats
	 * with this cell's header.
	 */
	private String columnName = new String("");
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
	private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.000  ");
	/**
	 * Prints dates as day, month and four-digit year, separated by dashes.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat ("dd-MM-yyyy");
	private static Color background, foreground;
	private static FocusBorder cellBorder = new FocusBorder();
	
	public Component getTableCellRendererComponent
	(JTable table, Object value, boolean selected, boolean hasFocus, int row, int col)
	{
		Component c = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, col);
		columnName = table.getColumnName(col);

		// Values that are not a WritableDataSource leave background and foreground as the previous
		// call set them.
		if (value instanceof WritableDataSource)
		{
			// Set alternating background colors
			background = ((col % 2) == 0) ? FeedSettings.getColor("color.background") 
					: FeedSettings.getColor("color.background.even");

			foreground = FeedSettings.getColor("color.foreground");

			// Cast the source to TechnicalRecommendation so we can use its accessor methods
			TechnicalRecommendation summaryRecord = (TechnicalRecommendation)((WritableDataSource)value).getSource();

			// Headers 4 to 6 are Last, Change and %, and they are coloured by the sign of
			// getTarget(). For example, a target of -2 gives color.minus and 0 gives color.zero.
			if(columnName.equals(SignalColumns.headers[4]) || columnName.equals(SignalColumns.headers[5]) 
					|| columnName.equals(SignalColumns.headers[6])){
				if(summaryRecord.getTarget() > 0) {
					foreground = FeedSettings.getColor("color.plus");
				}else if(summaryRecord.getTarget() < 0 ) {
					foreground = FeedSettings.getColor("color.minus");
				} else {
					foreground = FeedSettings.getColor("color.zero");
				}
			}else {
				if(columnName.equals(SignalColumns.headers[0])) {
					// The Code column takes the sector colour that StockInfoRenderer gives for the
					// symbol.
					foreground = StockInfoRenderer.getSectorColor(summaryRecord.getSymbol());
				} else if(columnName.equals(SignalColumns.headers[1])) {
					// The signal text is compared case-insensitively. "bull" maps to the plus
					// colour and "bear" to the minus colour. Any other text keeps the default
					// foreground set above.
					if(summaryRecord.getSignalType().toLowerCase().equals("hold")) {
						foreground = FeedSettings.getColor("color.zero"); 
					} else if(summaryRecord.getSignalType().toLowerCase().equals("bull")) {
						foreground = FeedSettings.getColor("color.plus");
					} else if(summaryRecord.getSignalType().toLowerCase().equals("bear")) {
						foreground = FeedSettings.getColor("color.minus");
					}
				} else {
					foreground = FeedSettings.getColor("color.foreground");
				}
			}
		}

		if(hasFocus) {
			((JLabel)c).setBorder(cellBorder);
		}

		c.setBackground(background);
		c.setForeground(foreground);

		return c;
	}

	public void setValue(Object value) 
	{
		try 
		{
			if (value instanceof WritableDataSource) 
			{
				Object data = ((WritableDataSource) value).getData();

				if (data instanceof Double){
					// The same three headers show three decimals, so 1234.5 becomes 1,234.500
					// followed by the pattern's trailing spaces. Other columns round to whole
					// numbers.
					if(columnName.equals(SignalColumns.headers[4]) || columnName.equals(SignalColumns.headers[5]) 
							|| columnName.equals(SignalColumns.headers[6]))
						setText(decimalFormat.format((Double)data));
					else
						setText(integerFormat.format((Double)data));
				}
				else if(data instanceof Date){
					setText(this.dateFormat.format((Date)data));
				}
				else if(data == null) {
					setText("");
				}
				else {	
					setText(" " + data.toString());
					
				}
				// Every WritableDataSource value is centred, whatever its type.
				setHorizontalAlignment(SwingConstants.CENTER);
			}
		} 
		catch (Exception e) { }
	}
}
