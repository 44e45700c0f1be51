/*
 * Order-book cell renderer that picks colors and text from the whole row, not just the cell. It
 * fetches the Prev, Bid, Number, Last Done Price and type columns by their headerBid names and
 * colors prices against the previous price. It shades rows whose Number is 0 or 22 or whose type
 * is "L", and it highlights the Lot cell when the price equals the last done price.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class PriceChangeRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");
	
	private String columnName = new String("");
	
	Color white = Color.white;

	/**
	 * The colors are static, so all instances share them and each call starts from whatever the
	 * last call left.
	 */
	private static Color backgroundColor;

	private static Color foregroundColor;

	private boolean unchanged = false;
	
	private static FocusBorder emptyBorder = new FocusBorder();
	
	private Logger logger = LoggerFactory.getLogger(getClass());

	public PriceChangeRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// configure the label
		Component label = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		columnName = table.getColumnName(column);
		// If a looked-up column is missing, not a Double or null, the exception is printed and the
		// label is painted with the static colors as far as they were updated, keeping the text
		// set by the superclass.
		try { 
			// get the parameters
			Object valueTable = table.getValueAt(row, column);
			Double prevPrice = (Double) table.getValueAt(row, AppUtils.findColumnIndex(OrderBookColumns.headerBid[7], table));
			Double price = (Double) table.getValueAt(row, AppUtils.findColumnIndex(OrderBookColumns.headerBid[4], table));
			Double number = (Double) table.getValueAt(row, AppUtils.findColumnIndex(OrderBookColumns.headerBid[3], table));
			Double lastPrice = (Double) table.getValueAt(row, AppUtils.findColumnIndex(OrderBookColumns.headerBid[8], table));
			String type = (String) table.getValueAt(row, AppUtils.findColumnIndex(OrderBookColumns.headerBid[9], table));
			boolean lastPriceNotZero = lastPrice.doubleValue() > 0;
			boolean lastPriceMatch = lastPriceNotZero && price.equals(lastPrice);
			
			// foreground
			if (columnName.equals(OrderBookColumns.headerBid[6]) || columnName.equals(OrderBookColumns.headerBid[5])
				|| columnName.equals(OrderBookColumns.headerOffer[6]) || columnName.equals(OrderBookColumns.headerOffer[5])
				|| columnName.equals(OrderBookColumns.headerAll[6]) || columnName.equals(OrderBookColumns.headerAll[5])) {
				// Lot and count columns, whatever the side's titles, keep the plain foreground;
				// other columns compare price to prevPrice, e.g. 105 against 100 picks color.plus
				// and 95 picks color.minus.
				foregroundColor = FeedSettings.getColor("color.foreground");
			} else
			if (price.doubleValue() == prevPrice.doubleValue()) {
				foregroundColor = FeedSettings.getColor("color.zero");
			} else if (price > prevPrice) {
				foregroundColor = FeedSettings.getColor("color.plus");
			} else if (price < prevPrice) {
				foregroundColor = FeedSettings.getColor("color.minus");
			}
			
			// background
			if (valueTable instanceof String) {
				if (column == 0) {
					backgroundColor = table.getTableHeader().getBackground();
					foregroundColor = Color.black;
				} else {
					backgroundColor = FeedSettings.getColor("color.background");
				}
			} else {
				backgroundColor = FeedSettings.getColor("color.background");
			}
			
			// background even
			if (number.doubleValue() == 0 || number.doubleValue() == 22 || type.equals("L")) {
				// This shading overrides the price coloring above, so these rows show plain text
				// whatever the price move.
				backgroundColor = FeedSettings.getColor("color.background.even");
				foregroundColor = FeedSettings.getColor("color.foreground");
				unchanged = true;
			} else {
				unchanged = false;
			}
			
			// set the matched price color on the quantity
			if (columnName.equals(OrderBookColumns.headerBid[5])) {
				// A Lot cell whose price equals a positive last done price gets the match colors;
				// otherwise a Number above 0 and below 22 on a row not typed "L" gets the plain
				// background.
				if (lastPriceMatch) {
					backgroundColor = FeedSettings.getColor("color.background.match");
					foregroundColor = white;
				} else if (number > 0 && number < 22) {
					if (!type.equals("L")) {
						backgroundColor = FeedSettings.getColor("color.background");
					}
				}
			}
			
			// Both branches clear the border, so this renderer draws no selection border.
			if (unchanged) {
				((JLabel) label).setBorder(null);
			} else {
				((JLabel) label).setBorder(null);
			}
				
			setHorizontalAlignment(valueTable instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);

			// A zero Double shows as empty, so zero prices and lots leave blank cells; text values
			// get a leading space.
			if (valueTable instanceof Double) {
				setText(((Double) valueTable).doubleValue() == 0 ? "" : numberFormat.format(valueTable));
			} else {
				if (valueTable == null)
					setText("");
				else
					setText(" " + valueTable.toString());
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// set the colors
		label.setBackground(backgroundColor);
		label.setForeground(foregroundColor);
		return label;
	}
}
