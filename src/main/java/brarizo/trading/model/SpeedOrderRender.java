/*
 * Renders SpeedOrder cells. The Buy and Sell columns show the open lot and count from hidden
 * columns of the same row as "lot (count)", on the buy and sell colours. Other Double cells are
 * formatted with the "#,##0" pattern, or left blank when not positive. Every cell gets a one-pixel
 * bottom border.
 */
package brarizo.trading.model;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class SpeedOrderRender extends EQDefaultTableCellRender{

	private String strFieldName = new String("");
	
	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0");
	
	private static Border borderBottom = BorderFactory.createMatteBorder(0,0,1,0,new Color(28,28,28));
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Rewritten on every call; the column checks compare this header text, not the model
		// index.
		strFieldName = table.getColumnName(column);
		
		newBack = (column % 2 == 0) ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
		
		Object obj = table.getValueAt(row, column);
		
		setHorizontalAlignment(SwingConstants.CENTER);
		
		if(strFieldName.equals(SpeedOrderDef.dataHeader[SpeedOrder.C_BUY])){
			
			// Looked up by header name, so reordering columns does not matter; the casts rely on
			// getData returning an Integer for counts and a Double for lots.
			Integer dataCount = (Integer) table.getValueAt(row, AppUtils.findColumnIndex(
					SpeedOrderDef.dataHeader[SpeedOrder.C_COUNTBIDOPEN], table));
			
			Double dataLot = (Double) table.getValueAt(row, AppUtils.findColumnIndex(
					SpeedOrderDef.dataHeader[SpeedOrder.C_LOTBIDOPEN], table));
			
			newBack = TradingSetting.getColor("color.buy");
			
			// Blank if either value is null or zero; lot 500.0 and count 3 show as "500 (3)".
			if (dataCount == null || dataLot == null || dataCount==0 || dataLot==0) {
				setText("");
			} else {	
				setText(format(dataLot)+" (" +format(dataCount)+")");
			}
		} else if (strFieldName.equals(SpeedOrderDef.dataHeader[SpeedOrder.C_SELL])) {
			
			newBack = TradingSetting.getColor("color.sell");
			
			Integer dataCount = (Integer) table.getValueAt(row, AppUtils.findColumnIndex(
					SpeedOrderDef.dataHeader[SpeedOrder.C_COUNTOFFEROPEN], table));
			Double dataLot = (Double) table.getValueAt(row, AppUtils.findColumnIndex(
					SpeedOrderDef.dataHeader[SpeedOrder.C_LOTOFFEROPEN], table));
			
			if (dataCount == null || dataLot == null || dataCount==0 || dataLot==0) {
				setText("");
			} else {	
				setText(format(dataLot)+" (" +format(dataCount)+")");
			}			
			
		} else if (obj instanceof Double) {
			Double datavalue = (Double) obj;
			// Zero and negative amounts show blank; any non-Double cell keeps the text set by the
			// superclass.
			if ((datavalue)<=0 ){
				setText("");
			} else {
			setText(format(datavalue));
			}
		} 
			
		((JLabel)c).setBorder(borderBottom);
		
		// Colours are applied last, so the buy and sell colours override the column striping.
		c.setBackground(newBack);
		
		c.setForeground(newFore);
		
		return c;
	}
	
	private String format(Object o) {
		return formatter.format(o);
	}
}
