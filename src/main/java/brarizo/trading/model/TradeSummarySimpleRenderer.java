/*
 * Draws each cell of the trade summary table, formatting the text per column and colouring it by
 * the row's buy or sell side. The side is found by looking up the B/S column by its header title
 * and reading its raw value for the same row. Account Id and Stock cells use the plain foreground;
 * the rest use the buy colour for side "1" or "M" and the sell colour otherwise. If any of that
 * throws, the cell falls back to the plain colours, and a selected cell always gets the highlight
 * background.
 */
package brarizo.trading.model;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeSummarySimpleRenderer extends DefaultTableCellRenderer{

	/**
	 * These are static and shared by every instance. Each call sets them again, and if the try
	 * block fails the default colours are used.
	 */
	private static Color newBack;
	private static Color newFore;
	
	private int nrow;
	public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
	public static NumberFormat formatterComma = FeedSettings.createNumberFormat("#,##0.00 ");
	private static FocusBorder border = new FocusBorder();
    private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    private Logger log = LoggerFactory.getLogger(this.getClass());
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component rt = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		
		// Reads the value from the table by view row and column instead of using the value
		// argument.
		Object data = table.getValueAt(row, column);
		nrow = row;
		try {
			String columnName = table.getColumnName(column);
			newBack = TradingSetting.getColor("color.background");
			// Found by title, so the lookup still works after columns are moved.
			int bos = AppUtils.findColumnIndex(TradeSummarySimpleDef.dataHeader[4], table);
			String buyorsell = (String) table.getValueAt(row, bos);
			setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
			// Avg Price always gets two decimals, and a null there makes format throw, which lands
			// in the catch.
			if (columnName.equals(TradeSummarySimpleDef.dataHeader[6])) {
				//format with 2 decimals
				setText(formatterComma.format(data));
			}
			else if (columnName.equals(TradeSummarySimpleDef.dataHeader[4])) {
				// Only "1" reads as Buy; every other side value shows as Sell.
				setText(buyorsell.contentEquals("1")?"Buy":"Sell");
			} else if (data instanceof Double)
				setText(format(data));
			else
				setText(data != null ? data.toString() : "");

			if (columnName.equals(TradeSummarySimpleDef.dataHeader[1]) || 
				columnName.equals(TradeSummarySimpleDef.dataHeader[5])
				){
				newFore = TradingSetting.getColor("color.foreground");
			} else {
				if(buyorsell.contentEquals("1")||buyorsell.contentEquals("M"))
					newFore = TradingSetting.getColor(TradingSetting.buyColorKey);
				else
					newFore = TradingSetting.getColor(TradingSetting.sellColorKey);
			}

			
		} catch (Exception ex) {
			ex.printStackTrace();
			newBack = TradingSetting.getColor("color.background");
			newFore = TradingSetting.getColor("color.foreground");
		}
		
		
		
		// Checked after the try, so the highlight applies even when the colour step failed.
		if (isSelected) {
			((JLabel) rt).setBorder(emptyBorder);
			newBack = TradingSetting.getColor(TradingSetting.highlightColorKey);
		}
		rt.setBackground(newBack);
		rt.setForeground(newFore);
		
		return rt;
	}
	
	private String format(Object data) {
		return formatter.format(data);
	}

}
