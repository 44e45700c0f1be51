/*
 * Renders cells of an order table as JLabels, choosing the background by column parity and the
 * foreground from TradingSetting, then formatting the text by value type. Dates show as HH:mm:ss
 * and Doubles are right-aligned with zero or two decimals. The column named
 * OrderDef.dataHeader[20] shows status text from OrderRender.hashStatus, using the row's Status Id
 * cell. The formatter and both color fields are static, so all instances share them, and each call
 * resets them before use.
 */
package brarizo.trading.model;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderLPRenderer extends DefaultTableCellRenderer{
	
	/**
	 * Reconfigured for every Double cell, so its fraction digits depend on the last value
	 * rendered.
	 */
	public static NumberFormat formatter = FeedSettings
			.createNumberFormat("#,##0 ");

	public static NumberFormat formatter0 = FeedSettings
			.createNumberFormat("#,##0 ");

	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");

	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");

	public static NumberFormat formatter4 = FeedSettings
			.createNumberFormat("#,##0.0000");

	private static FocusBorder border = new FocusBorder();
	
	private Logger log = LoggerFactory.getLogger(getClass());
	
	/***
	 * warna tabel
	 */
	
	private static Color newBack ;
	private static Color newFore ;
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		Object objValue = table.getValueAt(row, column);
		
		newBack = (column % 2 == 0 ) ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
		newFore = TradingSetting.getColor("color.foreground");
		setHorizontalAlignment(objValue instanceof Double ? RIGHT : CENTER);
		
		String columnName = table.getColumnName(column);
		// Finds the status column through the header at C_STATUSID; that cell's value is cast to
		// String and used in the lookup below.
		String index = OrderLPDef.dataHeader[OrderLP.C_STATUSID];
		int indexStatusIdColumn = AppUtils.findColumnIndex(index, table);
		String statusId = (String) table.getValueAt(row, indexStatusIdColumn); 
		
		if(objValue instanceof Date){
			setText(formattime.format((Date)objValue));
		}else if(objValue instanceof Double){
			// A fractional part selects two decimals: 12.5 has floor 12 and a remainder of 0.5, so
			// it gets two digits, while 12.0 gets none.
			double cek = Math.floor((double) objValue);
			if (((double) objValue) - cek > 0) {
				formatter.setMaximumFractionDigits(2);
				formatter.setMinimumFractionDigits(2);	
			} else {
				formatter.setMaximumFractionDigits(0);
				formatter.setMinimumFractionDigits(0);	
			}
			setText(format(objValue));
		}else{
			if(columnName.equals(OrderDef.dataHeader[20] )){
				if(objValue != null){
					String status;
					if(objValue.equals("o")){
						status = "o";	
					}else{
						status = (String) OrderRender.hashStatus.get(objValue);
					}
					// If the cell's own value is a hashStatus key, the text is replaced by the
					// entry for the row's Status Id value.
					if(OrderRender.hashStatus.containsKey(objValue.toString())){
						status = OrderRender.hashStatus.get(statusId).toString();
						
					}
					
					if(status == null){
						status = objValue + " Unknown";
					}
					setText(status);
				}else{
					String status = (String) OrderRender.hashStatus.get(objValue);
					if(status == null){
						status = objValue + " Unknown";
					}
					setText(status);
				}
			}else{
				if(objValue == null){
					setText("");
				}else{
					setText(" " + objValue.toString());					
				}
			}
		}
		
		// On selection, color.ts replaces the parity background and the shared focus border is
		// applied.
		if(isSelected){
			((JLabel)label).setBorder(border);
			newBack = FeedSettings.getColor("color.ts");
		}
		
		label.setBackground(newBack);
		label.setForeground(newFore);
		
		return label;
	}
	
	private String format(Object object) {
		return formatter.format(object);
	}
}
