/*
 * Paints margin monitoring table cells: each call records the column's header name, picks the
 * background by column parity and picks the foreground from theme colours. For the Ratio and Ratio
 * RA columns it compares the account's ratio with its top-up and force-sell thresholds. setValue
 * then formats the cell text from the same recorded header name, so the two methods share state
 * and must run in that order for a given cell.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MarginMonitoringRender extends DefaultTableCellRenderer {

	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0.00");
	/**
	 * Header of the column being painted; set in getTableCellRendererComponent and read by
	 * setValue to decide whether a number keeps its sign.
	 */
	private String strFieldName = new String("");
	
	public static SimpleDateFormat formatdate = new SimpleDateFormat("dd/MM/yyyy");	
	
	/**
	 * Static, so every instance of this renderer shares the last colours chosen; each call sets
	 * both before using them.
	 */
	private static Color newBack,newFore;
	private static FocusBorder border = new FocusBorder();
	
	public static boolean isMarginMonitoring = false;
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// Must be set before the super call, because DefaultTableCellRenderer calls setValue from
		// inside it and setValue reads this name.
		strFieldName = table.getColumnName(column);
		Component component = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		// Alternates background by column index: columns 0, 2, 4 use color.background and 1, 3, 5
		// use color.background.even.
		if (column%2 == 0){
			newBack = (Color) TradingSetting.getColor("color.background");
		}else{
			newBack = (Color) TradingSetting.getColor("color.background.even");
		}
		newFore = (Color) TradingSetting.getColor("color.foreground");
		
		if (isSelected)
		    ((JLabel) component).setBorder(border);
		  
		if (value instanceof WritableDataSource) {
			WritableDataSource wds = (WritableDataSource) value;
			Object data = wds.getSource();		
			// The data source's object must be a MarginMonitoring; any other type makes this cast
			// throw out of the renderer.
			MarginMonitoring myPorto = (MarginMonitoring)data;	
			double ratio = 0.0;
			double ratioRA = 0.0;
			// Negative ratios are coloured by their size against the thresholds. For example, a
			// ratio of -0.8 with force-sell 0.7 becomes 0.8 and gets color.buy; with force-sell
			// 0.9 and top-up 0.5 it gets color.zero. Positive ratios get color.sell, and exactly
			// zero gets color.zero.
			if (strFieldName.equals(MarginMonitoringDef.dataHeader[10])){
				if (myPorto.getRatio() < 0.0){
					ratio = myPorto.getRatio();
					if (ratio < 0.0) ratio = ratio * -1.0;
					
					if (ratio > myPorto.getForceSellRatio()){
						newFore = (Color) TradingSetting.getColor("color.buy");
					}else if (ratio > myPorto.getTopUpRatio()){
						newFore = (Color) TradingSetting.getColor("color.zero");
					}else{
						newFore = (Color) TradingSetting.getColor("color.foreground");
					}					
				}else if (myPorto.getRatio() > 0.0){					
					newFore = (Color) TradingSetting.getColor("color.sell");
				}else{
					newFore = (Color) TradingSetting.getColor("color.zero");
				}	
			}else if (strFieldName.equals(MarginMonitoringDef.dataHeader[9])){
				if (myPorto.getRatioRa() < 0.0){
					ratioRA = myPorto.getRatioRa();
					if (ratioRA < 0.0) ratioRA = ratioRA * -1.0;
					if (ratioRA > myPorto.getForceSellRatio()){
						newFore = (Color) TradingSetting.getColor("color.buy");
					}else if (ratioRA > myPorto.getTopUpRatio()){
						newFore = (Color) TradingSetting.getColor("color.zero");
					}else{
						newFore = (Color) TradingSetting.getColor("color.foreground");
					}					
				}else if (myPorto.getRatioRa() > 0.0){					
					newFore = (Color) TradingSetting.getColor("color.sell");
				}else{
					newFore = (Color) TradingSetting.getColor("color.zero");
				}	
			}

		}		
		component.setBackground(newBack);
		component.setForeground(newFore);
		return component;
	}
	
	@Override
	public void setValue(Object obj) {
		try {
			if (obj instanceof WritableDataSource) {
				WritableDataSource wds = (WritableDataSource) obj;
				Object data = wds.getData();
				// Numbers are right-aligned; dates, text and null are centred.
				this.setHorizontalAlignment(data instanceof Double? SwingConstants.RIGHT: SwingConstants.CENTER);
		    	
				if(data instanceof Double){
		    		Double d =(Double)data;
		    		// Every number except Net AP and NOB is shown as its absolute value. For
		    		// example, -1234.5 under Market Val shows as 1,234.50, while under Net AP it
		    		// keeps its minus sign.
		    		if ((!strFieldName.equals(MarginMonitoringDef.dataHeader[4])) && (!strFieldName.equals(MarginMonitoringDef.dataHeader[5]))){
			    		if(d.doubleValue()<0.00){
			    			d = new Double(-1*d.doubleValue());
			    		}
		    		}
		    		
		    		this.setText(formatter.format(d));
		    	}else if(data instanceof Date){
		    		
		    		// Dates use the day/month/year pattern of formatdate.
		    		this.setText(formatdate.format(data));
		    		
		    	}else{
		    		
		    		// If data is null the label text is cleared.
		    		this.setText(data == null ? "" : " "+data.toString());
		    	}
			}
		} catch (Exception exception) {
		}
	}
}
