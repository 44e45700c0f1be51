/*
 * Paints cells of a trade table laid out by TradeColumns2.headers. Each call first reads sibling
 * values from the same row by looking up their columns by header: code, change, both brokers,
 * previous and trade price, and time. It then picks a foreground per column, a background from the
 * broker pair, and the cell text. Every call assigns both static colors, either in the try block
 * or in its catch.
 */
package brarizo.feed.model;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeTableCellRenderer
	extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;

	private String text = new String("");
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
	private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00  ");
	private static Color background;
	private static Color foreground;
	/**
	 * These date formats are static, so every instance of the renderer shares them.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Logger logger = LoggerFactory.getLogger(getClass());
	private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);

	public TradeTableCellRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {

		Component c = super.getTableCellRendererComponent(table, value, isSelected,
			hasFocus, row, column);


		// The text comes from the table model at this row and column, not from the value argument.
		Object dataSource = (Object) table.getValueAt(row, column);

		// On any failure (missing column, wrong type, null sibling value, unparsable time) the
		// error is logged. The cell then keeps the superclass text and is drawn in the plain
		// foreground and background colors.
		try {

			// values of the same row, looked up by column header
			String code = (String) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[4], table));

			Double change = (Double) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[18], table));

			String info = (String) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[20], table));

			String bybroker = (String) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[8], table));

			String sbroker = (String) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[10], table));

			Double prev = (Double) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[6], table));

			Double trPrice = (Double) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[14], table));

			String time = (String) table.getValueAt(row,
				com.brarizo.ux.dialogs.AppUtils.findColumnIndex(TradeColumns2.headers[3], table));

			String columnName = table.getColumnName(column);

			if (columnName.equals(TradeColumns2.headers[8]) ||
				columnName.equals(TradeColumns2.headers[10])) {
				// The broker columns take the color that BrokerCellRenderer gives the broker text
				// itself.
				foreground = BrokerCellRenderer.colorFor(dataSource.toString());
			}
			else if (columnName.equals(TradeColumns2.headers[9]) ||
				columnName.equals(TradeColumns2.headers[11])) {
				// These flag columns use color.foreign only for exactly "F" and color.domestic for
				// anything else.
				if ("F".equals(dataSource.toString())) {
					foreground = FeedSettings.getColor("color.foreign");
				}
				else {
					foreground = FeedSettings.getColor("color.domestic");
				}
			}
			else if (columnName.equals(TradeColumns2.headers[4])) { //CODE
				foreground = StockInfoRenderer.getSectorColor(code);
			}

			else if (columnName.equals(TradeColumns2.headers[3]) ||
					 columnName.equals(TradeColumns2.headers[5]) ||
					 columnName.equals(TradeColumns2.headers[16]))
				foreground = FeedSettings.getColor("color.foreground");
			else {

				// All other columns follow the sign of the row's change, so a change of 25 paints
				// them color.plus and 0 paints them color.zero.
				if (change.doubleValue() > 0)
					foreground = FeedSettings.getColor("color.plus");
				else if (change.doubleValue() < 0)
					foreground = FeedSettings.getColor("color.minus");
				else
					foreground = FeedSettings.getColor("color.zero");
			}
			if (columnName.equals(TradeColumns2.headers[20]))
				;

			// Backgrounds are chosen in order. A side matching name.broker1 wins first. Then, if
			// the sides differ or one is blank or "--", name.broker2 and name.broker3 are checked
			// in that order, and color.background is used when neither matches.
			if (bybroker.equals(FeedSettings.getSetting("name.broker1")) ||
				sbroker.equals(FeedSettings.getSetting("name.broker1"))) {
				background = FeedSettings.getColor("color.broker1");
			}
			else if ( (! (bybroker.equals(sbroker))) || bybroker.equals("") || bybroker.equals("--") ||
					  sbroker.equals("--")) {
				if (bybroker.equals(FeedSettings.getSetting("name.broker2")) ||
					sbroker.equals(FeedSettings.getSetting("name.broker2"))) {
					background = FeedSettings.getColor("color.broker2");
				}
				else if (bybroker.equals(FeedSettings.getSetting("name.broker3")) ||
						 sbroker.equals(FeedSettings.getSetting("name.broker3"))) {
					background = FeedSettings.getColor("color.broker3");
				}
				else {
					boolean tidakSama = prev.doubleValue() == trPrice.doubleValue();
					// Whichever column this is, the branch ends with color.background.
					if (columnName.equals(TradeColumns2.headers[8]) ||
						columnName.equals(TradeColumns2.headers[9])) {
						background = FeedSettings.getColor("color.background");
					}
					else if (columnName.equals(TradeColumns2.headers[10]) ||
							 columnName.equals(TradeColumns2.headers[11])) {
						background = FeedSettings.getColor("color.background");
					}
					else
						background = FeedSettings.getColor("color.background");
				}
			}
			else {
				// This branch is reached only when buyer and seller are the same non-empty broker
				// other than "--" and not broker1. For example, "AB" on both sides is painted
				// color.ts.
				background = FeedSettings.getColor("color.ts");
			}
			if (columnName.equals(TradeColumns2.headers[4])) {
			}
			// A row with an empty time shows a blank in every column.
			if (!time.equals("")) {
				setHorizontalAlignment( (dataSource instanceof Double) ? RIGHT : LEFT);
				if (dataSource instanceof Double) {

					if (columnName.equals(TradeColumns2.headers[19])) {
						setText(decimalFormat.format(dataSource));
					}
					else if (columnName.equals(TradeColumns2.headers[18])) {
						// Positive changes get an explicit plus sign, so 25.0 shows as +25, while
						// negatives are formatted as they are.
						setText( ( (Double) dataSource).doubleValue() > 0 ?
								"+" + integerFormat.format(dataSource) : integerFormat.format(dataSource));
					}
					else if (columnName.equals(TradeColumns2.headers[7])) {
						// The trade's shares in lots: Utils.valueDivisor is the lot size, so
						// 36,000 shares show 360.
						setText(integerFormat.format( ( (Double) dataSource).doubleValue() / Utils.valueDivisor.intValue()));
					}
					else {
						setText(integerFormat.format(dataSource));
					}
				}
				else
				if (dataSource == null) {
					//jika kolom 20 = codes, maka tampilkan indek code nya
					if (columnName.equals(TradeColumns2.headers[20])) {
						// Column 20 always takes its text from the row's code via
						// StockInfoRenderer, whether its own value is null or not.
						setText(StockInfoRenderer.getIndexCodes(code));
					}
					else {
						setText(" ");
					}
				}
				else
				if (columnName.equals(TradeColumns2.headers[3])) {
					// Today's date is joined with the cell's HHmmss text, parsed with
					// dateTimeFormat and printed as HH:mm:ss with a leading space, so 093015 shows
					// as 09:30:15. A time that fails to parse goes to the catch.
					setText(timeFormat.format(dateTimeFormat.parse(dateFormat.format(new Date()) + " " + dataSource.toString())));
				}
				else if (columnName.equals(TradeColumns2.headers[20])) {
					setText(StockInfoRenderer.getIndexCodes(code));
				}
				else {
					setText(" " + dataSource.toString());
				}
			}
			else {
				setText(" ");
			}
		}
		catch (Exception e) {
			logger.error("Cannot render trade cell at row " + row + ", column " + column, e);
			foreground = FeedSettings.getColor("color.foreground");
			background = FeedSettings.getColor("color.background");
		}

		// Selected cells get an empty border in place of the one the superclass call set.
		if (isSelected) {
			JLabel cell = (JLabel) c;
			cell.setBorder(emptyBorder);
		}

		c.setBackground(background);
		c.setForeground(foreground);

		return c;

	}
}
