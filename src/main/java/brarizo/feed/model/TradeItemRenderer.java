/*
 * Paints cells of the trade table for TradeRendererFactory. getTableCellRendererComponent sets the
 * colors, and the Value, +/- and % columns follow the sign of the row's change. setValue formats
 * the data, adding an arrow to the change column. Both methods match columns by header text from
 * TradeColumns.headers, so renaming a header there changes which rule a column gets.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.feed.core.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TradeItemRenderer
	extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;
	/**
	 * Header of the most recently painted column; setValue uses it to choose the format and the
	 * icon.
	 */
	private String columnName = new String("");
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
	private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.000  ");
	private static Color background;
	private static Color foreground;
	private static FocusBorder border = new FocusBorder();
	private static Icon upArrow = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/uparrow.gif"));
	private static Icon downArrow = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/downarrow.gif"));
	private static Icon noArrow = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/noarrow.gif"));

	public TradeItemRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {

		// This super call already runs setValue before columnName below is updated, so that first
		// pass follows the previous column's rules. TradeRendererFactory then calls setValue again
		// once columnName is current.
		Component c = super.getTableCellRendererComponent(table, value, isSelected,
			hasFocus, row, column);
		columnName = table.getColumnName(column);
		if (value instanceof WritableDataSource) {
			background = ( (column % 2) == 0 ? FeedSettings.getColor("color.background") :
						  FeedSettings.getColor("color.background.even"));
			foreground = FeedSettings.getColor("color.foreground");
			WritableDataSource dts = (WritableDataSource) value;
			// The cell's source row must be a TradeItem, because its change value drives the
			// coloring.
			TradeItem item = (TradeItem) dts.getSource();
			if (columnName.equals(TradeColumns.headers[TradeItem.VALUE]) ||
				columnName.equals(TradeColumns.headers[TradeItem.CHANGE]) ||
				columnName.equals(TradeColumns.headers[TradeItem.PERCENT])) {
				// A change above zero gives color.plus, below zero color.minus, and exactly zero
				// color.zero. For example, a change of -0.25 paints the Value, +/- and % cells in
				// color.minus.
				if ( ( (Double) item.getChange()).doubleValue() > 0)
					foreground = FeedSettings.getColor("color.plus");
				else if ( ( (Double) item.getChange()).doubleValue() < 0)
					foreground = FeedSettings.getColor("color.minus");
				else
					foreground = FeedSettings.getColor("color.zero");
			}

			else if (columnName.equals(TradeColumns.headers[TradeItem.PREV])) {
				// Prev is always painted in color.zero, whatever the sign of the change.
				foreground = FeedSettings.getColor("color.zero");
			}
			else
				foreground = FeedSettings.getColor("color.foreground");
		}
		if (isSelected) {

			JLabel cell = (JLabel) c;
			cell.setBorder(border);
		}

		c.setBackground(background);
		c.setForeground(foreground);

		return c;

	}

	@Override
	public void setValue(Object value) {
		try {
			if (value instanceof WritableDataSource) {
				Object dataSource = ( (WritableDataSource) value).getData();
				setHorizontalAlignment( (dataSource instanceof Double) ? RIGHT : LEFT);
				if (dataSource instanceof Double) {
					if (columnName.equals(TradeColumns.headers[TradeItem.VALUE]) ||
						columnName.equals(TradeColumns.headers[TradeItem.PREV]) ||
						columnName.equals(TradeColumns.headers[TradeItem.PERCENT])) {
						// Every branch except Change clears the icon, because one renderer
						// instance paints every cell and would otherwise keep an earlier arrow.
						setIcon(null);
						setText(decimalFormat.format(dataSource));
					}
					else if (columnName.equals(TradeColumns.headers[TradeItem.CHANGE])) {
						double change = ((Double) dataSource).doubleValue();
						// Above zero shows the up arrow, below zero the down arrow, and exactly
						// zero the flat arrow.
						setIcon(change > 0 ? upArrow : (change < 0 ? downArrow : noArrow));
						setIconTextGap(2);
						// Places the text to the left of the arrow, with a two-pixel gap.
						setHorizontalTextPosition(LEFT);
						setText(decimalFormat.format(dataSource));
					}
					else {
						setIcon(null);
						setText(integerFormat.format(dataSource));
					}
				}
				else if (dataSource == null) {
					setIcon(null);
					setText("");
				}
				else {
					setIcon(null);
					setText(" " + dataSource.toString());
				}
			}

		}
		catch (Exception e) {

		}
	}
}
