/*
 * Renders every cell of the advance-order table. It reads the row's side, status and target type,
 * chooses foreground and background colours from TradingSetting, then picks the text by column
 * header. Trailing-stop rows show other columns' values in the target, lower-limit and price-type
 * columns. Any exception inside the work is printed, and the cell keeps the text and colours
 * DefaultTableCellRenderer gave it.
 */
package brarizo.trading.model;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class AdvanceOrderSimpleRender extends DefaultTableCellRenderer{
	private String strFieldName = new String("");
	/**
	 * Shared by every instance and every column. The fraction-digit settings carry over from the
	 * previous cell, so each use sets both minimum and maximum first. The pattern's trailing space
	 * prints as a literal suffix.
	 */
	public static NumberFormat formatter = new DecimalFormat("#,##0 ");
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat formatdate_time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	public static SimpleDateFormat formatdate2 = new SimpleDateFormat("yyyyMMdd");
	private static FocusBorder border = new FocusBorder();
	private static Color newBack, newFore;
	private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);

	public AdvanceOrderSimpleRender() {	    
	}
	
	/**
	 * Uses two decimals when the value has a fractional part and none otherwise: 12.5 shows .50
	 * and 3.0 shows as 3. -2.5 counts as fractional, since -2.5 minus its floor of -3 is 0.5. A
	 * null argument throws on unboxing.
	 */
	private static String formatValue(Double value) {
		if (value - Math.floor(value) > 0) {
			formatter.setMaximumFractionDigits(2);
			formatter.setMinimumFractionDigits(2);
		} else {
			formatter.setMaximumFractionDigits(0);
			formatter.setMinimumFractionDigits(0);
		}
		return formatter.format(value);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){		
		Component retVal = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Object obj = table.getValueAt(row, column);
		
		try {
			// The row's side, status and target type drive the colour and the trailing-stop cases,
			// and each column index is resolved from its header name. A null side or status throws
			// at the comparisons below and ends in the catch.
			String side = (String) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[12], table));
			String status = (String) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[24], table));
			String targetType = (String) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[14], table));
			
			strFieldName = table.getColumnName(column);
			
			// Even column indexes take the color.background key, and odd ones take
			// color.background.even.
			newBack = column % 2 == 0? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");

			// Sides 1 and M count as buy; any other value takes the sell colour.
			if (side.equals("1") || side.equals("M")) {				
				newFore = TradingSetting.getColor("color.buy");
			} else {
				newFore = TradingSetting.getColor("color.sell");
			}
			// Status overrides the side colour: SE, ST, SW, SA and SD take color.zero, while R, W,
			// F and D keep the side colour but darker.
			if (status.equals("SE") || status.equals("ST") || status.equals("SW")|| status.equals("SA")|| status.equals("SD")) {
				newFore = TradingSetting.getColor("color.zero");
			} else if (status.equals("R") || status.equals("W") || status.equals("F") || status.equals("D") ) {
				newFore = newFore.darker();
			}
			
			// Selection swaps in the highlight background and an empty border but keeps the side
			// and status foreground.
			if(isSelected){
			    ((JLabel)retVal).setBorder(emptyBorder);
				newBack = TradingSetting.getColor(TradingSetting.highlightColorKey);
			}
			setHorizontalAlignment(obj instanceof Double? JLabel.RIGHT : JLabel.CENTER);
			
			// In the target column, trailing-stop rows show the lower-limit column's value instead
			// of their own.
			if (strFieldName.equals(AdvanceOrderListDef.dataHeader[17]) /* Target */) {
				if (targetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP) || targetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST)) {
					Double value_lowerLimit = (Double) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[16], table)); //lowerLimit
					
					setText(formatValue(value_lowerLimit));
				} else {
					Double dblValue = (Double) obj;
					double beforeValue0 = Math.floor(dblValue);
					if (dblValue - beforeValue0 > 0) {
						formatter.setMaximumFractionDigits(2);
						formatter.setMinimumFractionDigits(2);
					} else {
						formatter.setMaximumFractionDigits(0);
						formatter.setMinimumFractionDigits(0);
					}
					setText(formatter.format(obj));
				}		

			} else if (strFieldName.equals(AdvanceOrderListDef.dataHeader[16]) /* LowerLimit*/) {
				// In the lower-limit column, trailing-stop rows show a range from both limits:
				// lower limit 10 and target 12.5 read as <= 10 or > 12.50, each number keeping the
				// formatter's trailing space.
				if (targetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP) || targetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST)) {
					Double value_target = (Double) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[17], table)); //Target
					Double value_lowerLimit = (Double) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[16], table)); //LowerLimit
					
					StringBuilder sb = new StringBuilder()
						.append("<= ")
						.append(formatValue(value_lowerLimit))
						.append(" or > ")
						.append(formatValue(value_target));
					
					
					setText(sb.toString());
				} else {
					Double dblValue = (Double) obj;
					double beforeValue0 = Math.floor(dblValue);
					if (dblValue - beforeValue0 > 0) {
						formatter.setMaximumFractionDigits(2);
						formatter.setMinimumFractionDigits(2);
					} else {
						formatter.setMaximumFractionDigits(0);
						formatter.setMinimumFractionDigits(0);
					}
					setText(formatter.format(obj));
				}		
				setHorizontalAlignment(SwingConstants.CENTER);
				
			} else if (obj instanceof Double) {
				// Any other Double column uses the same two-or-zero decimal rule as formatValue,
				// written inline.
				Double dblValue = (Double) obj;
				double beforeValue0 = Math.floor(dblValue);
				if (dblValue - beforeValue0 > 0) {
					formatter.setMaximumFractionDigits(2);
					formatter.setMinimumFractionDigits(2);
				} else {
					formatter.setMaximumFractionDigits(0);
					formatter.setMinimumFractionDigits(0);
				}
				setText(formatter.format(obj));
				
			} else if(obj instanceof Date){
				// Headers 1 and 31 show day/month/year with the time, headers 22 and 32 show the
				// year-month-day date alone, and any other Date column shows only the time.
				if (strFieldName.equals(AdvanceOrderListDef.dataHeader[1]) || strFieldName.equals(AdvanceOrderListDef.dataHeader[31])) {
					setText(formatdate_time.format((Date) obj));
				} else if (strFieldName.equals(AdvanceOrderListDef.dataHeader[22]) || strFieldName.equals(AdvanceOrderListDef.dataHeader[32])) {
					setText(formatdate.format((Date) obj));
				} else {
					setText(formattime.format((Date) obj));
				}
				setHorizontalAlignment(SwingConstants.CENTER);
			} else if(obj instanceof Timestamp){
				setText(formattime.format(new Date(((Timestamp) obj).getTime())));
			} else if(strFieldName.equals(AdvanceOrderListDef.dataHeader[24])){				
				if (obj != null) {					
					String sts = (String) OrderRender.hashStatus.get(obj);					
					if (OrderRender.hashStatus.containsKey(obj.toString())) {
						sts = (String) OrderRender.hashStatus.get(status).toString();
					} else if (obj.toString().contentEquals("E")) {
						sts = "Sent";
					}
					if (sts == null)
						sts = obj + " Unknown";
					setText(sts);
				} else {
					String sts = (String) OrderRender.hashStatus.get(obj);
					if (sts == null)
						sts = obj + " Unknown";
					setText(sts);
				}
			} else  if (strFieldName.equals(AdvanceOrderListDef.dataHeader[15])) {      
			    // In the price-type column, trailing-stop rows show the trailing point from the
			    // header-33 column, so a point of 5.0 reads Trailing Stop With Point: 5. Other
			    // rows name the reference price for codes 1 to 3 and show blank otherwise.
			    if (targetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP) || targetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST)) {
			    	Double value_trailingPoint = (Double) table.getValueAt(row, AppUtils.findColumnIndex(AdvanceOrderListDef.dataHeader[33], table));
			    	setText("Trailing Stop With Point: " + formatValue(value_trailingPoint));
			    
			    } else {
					if (obj.equals("1"))
						setText("Last Price");
					else if (obj.equals("2"))
						setText("Best Bid Price");
					else if (obj.equals("3"))
						setText("Best Offer Price");
					else
						setText("");
			    }
			    setHorizontalAlignment(SwingConstants.CENTER);
				
			} else if(strFieldName.equals(AdvanceOrderListDef.dataHeader[7]/*validity*/)){
				if (obj.equals("0"))
					setText("Day");
				else
					setText("Session");
			} else if (strFieldName.equals(OrderDef.dataHeader[6])) {
				// The order-type column is matched against OrderDef's header list: 7 and E both
				// mean Limited Order, and null shows blank.
				if (obj != null) {
					if (obj.equals("7") || obj.equals("E")) {
						setText("Limited Order");
					} else {
						setText(obj + " unknown");
					}
				} else {
					setText("");
				}
			} else if(strFieldName.equals(AdvanceOrderListDef.dataHeader[12]/*Side*/)){
				if (obj.equals("1") || obj.equals("M"))
					setText("Buy");
				else
					setText("Sell");
			} else if(strFieldName.equals(AdvanceOrderListDef.dataHeader[24]/*Status*/)){
				if (obj.equals("E"))
					setText("Sent");
				else if (obj.equals("o"))
					setText("Received");
				else if (obj.equals("R"))
					setText("Rejected");
				else
					setText(obj.toString());
			} else if(strFieldName.equals(AdvanceOrderListDef.dataHeader[13]/*Criteria*/)){
				// Criteria codes 1 to 3 map to comparison wording; any other code shows blank.
				if (obj.equals("1"))
					setText("Equal to");
				else if (obj.equals("2"))
					setText("Higher Than or Equal to");
				else if (obj.equals("3"))
					setText("Lower Than or Equal to");
				else
					setText("");
				setHorizontalAlignment(SwingConstants.CENTER);
			} else if(obj == null){
				setText("");
			} else {
				setText(" " + obj.toString());
			}
			
			// Applied last so they replace the colours the superclass call set at the start.
			retVal.setBackground(newBack);
			retVal.setForeground(newFore);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retVal;
	}	
}
