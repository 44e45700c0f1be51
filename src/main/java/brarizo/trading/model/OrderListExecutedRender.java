/*
 * Colors and formats the cells of the executed-orders table. getTableCellRendererComponent records
 * the column's header name and picks a striped background. It picks a buy/sell or plus/minus
 * foreground from the row's OrderListExecuted source. setValue then writes the text, choosing a
 * format by header name and by whether the row is a sum row. setValue depends on the field name
 * and the order saved by the previous styling call, so the two must run in that order on the same
 * instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.table2.RowCell;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class OrderListExecutedRender extends DefaultTableCellRenderer {

	private String strFieldName = new String("");
	
	public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0.0000");
	public static NumberFormat formatterNorm = FeedSettings.createNumberFormat("#,##0");
	private static FocusBorder border = new FocusBorder();
	/**
	 * These colors are static, so all instances share them; each styling call sets both before
	 * applying them.
	 */
	private static Color newBack, newFore;
	private OrderListExecuted ord;
	private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Set before the super call, whose setValue reads it for this column.
		strFieldName = table.getColumnName(column);
		Component cmp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		try {
			// Even columns take the base background and odd ones the alternate, which gives
			// vertical stripes.
			if (column % 2 == 0)
				newBack = TradingSetting.getColor("color.background");
			else
				newBack = TradingSetting.getColor("color.background.even");
			newFore = TradingSetting.getColor("color.foreground");
			if (value instanceof WritableDataSource) {
				Object myData = ((WritableDataSource) value).getData();
				ord = (OrderListExecuted) ((WritableDataSource) value).getSource();
				// B/S and both fee-inclusive value columns are colored by side: 1 takes the buy
				// color, 2 the sell color, and anything else keeps the default foreground.
				if (strFieldName.equals(OrderListExecutedDef.dataHeader[2])
						|| strFieldName.equals(OrderListExecutedDef.dataHeader[7])
						|| strFieldName.equals(OrderListExecutedDef.dataHeader[8])) {
					if (ord.getBS().equals("1")) {
						newFore = TradingSetting.getColor("color.buy");
					} else if (ord.getBS().equals("2")) {
						newFore = TradingSetting.getColor("color.sell");
					}
				} else if (strFieldName.equals(OrderListExecutedDef.dataHeader[1])) {
					// Market is side-colored only on rows whose IsSum flag is 1 or M.
					if (ord.getIsSum().equals("1") || ord.getIsSum().equals("M")) {
						if (ord.getBS().equals("1")) {
							newFore = TradingSetting.getColor("color.buy");
						} else if (ord.getBS().equals("2")) {
							newFore = TradingSetting.getColor("color.sell");
						}
					}
				} else if (strFieldName.equals(OrderListExecutedDef.dataHeader[11])){
					if (ord.getIsSum().equals("1")){
						// On sum rows this column holds signed text, so a leading minus sign picks
						// the minus color and anything else the plus color.
						if (((String)myData).startsWith("-")) {
							newFore = TradingSetting.getColor("color.minus");
						}else{
							newFore = TradingSetting.getColor("color.plus");
						}
					}					
				} else if (strFieldName.equals(OrderListExecutedDef.dataHeader[6])){
					// Total is tinted by its sign; zero keeps the default foreground.
					Double db = (Double)myData;

					if (db.doubleValue() < 0){
						newFore = TradingSetting.getColor("color.minus");
					}else if (db.doubleValue() > 0){
						newFore = TradingSetting.getColor("color.plus");
					}
				}
			}
			if (isSelected) {
				((JLabel) cmp).setBorder(emptyBorder);
				newBack = TradingSetting.getColor(TradingSetting.highlightColorKey);
			}
			cmp.setBackground(newBack);
			cmp.setForeground(newFore);

		} catch (Exception exception) {
			// If anything above throws, the trace is printed and the component is returned without
			// the new colors.
			exception.printStackTrace();

		}
		return cmp;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setValue(Object value) {

		try {
			if (value instanceof WritableDataSource || value instanceof RowCell) {

				Object myData = ((WritableDataSource) value).getData();
				OrderListExecuted source = (OrderListExecuted) ((WritableDataSource) value).getSource();

				setHorizontalAlignment(myData instanceof Double ? RIGHT : CENTER);
				if (myData instanceof Double) {

					// On sum rows, Price reads like Avg: 12.5000 and Volume is divided by
					// TradeUtils.defaultSize. Zero values print blank, except Price.
					if (source.getIsSum().equals("1")) {
						if (strFieldName.equals(OrderListExecutedDef.dataHeader[4]))
							setText("Avg: " + format((Double)myData));
						else if (strFieldName.equals(OrderListExecutedDef.dataHeader[5])) {
		
							Double db = (Double)myData;
							setText(((Double) myData).doubleValue() == 0 ? "" : format(new Double(db.doubleValue()/TradeUtils.defaultSize.intValue())));
						} else
							setText(((Double) myData).doubleValue() == 0 ? "" : format(myData));
					} else {
						// On detail rows, Volume is divided by TradeUtils.defaultSize and shown
						// without decimals, so if that size were 100, a volume of 2500 would read
						// 25.
						if (strFieldName.equals(OrderListExecutedDef.dataHeader[5])) {
							Double db = (Double)myData;
							setText(((Double) myData).doubleValue() == 0 ? "" : formatterNorm.format(db.doubleValue()/TradeUtils.defaultSize.intValue()));
						} else if (strFieldName.equals(OrderListExecutedDef.dataHeader[4])) {
							Double db = (Double)myData;
							// Price on detail rows is always printed, zero included, with no
							// decimals.
							setText(formatterNorm.format(((Double) myData).doubleValue()));
						}else{
							setText(((Double) myData).doubleValue() == 0 ? "" : format(myData));
						}
					}

				} else if (myData == null) {

					setText("");

				} else {

					if (strFieldName.equals(OrderListExecutedDef.dataHeader[2])) { 

						// This reads the order saved by the preceding styling call, not this
						// value's source. Only detail rows with IsSum 0 show Buy (for data 1 or M)
						// or Sell; other rows show blank.
						if (ord.getIsSum().equals("0")) {

							if (myData.toString().equals("1") || myData.toString().equals("M")) {
								setText("Buy");
							} else {
								setText("Sell");
							}

						} else
							setText("");
					} else				
						setText(" " + myData.toString());
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String format(Object obj) {
		return formatter.format(obj);
	}
}
