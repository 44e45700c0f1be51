/*
 * Renders negotiated-deal rows, where each cell value is a WritableDataSource holding a field
 * value and its NegDealList row. getTableCellRendererComponent records the column name and picks
 * colours from the row's side and status. The superclass call inside it then calls setValue, which
 * formats the field by type or by column header text. Column name, colours and current row are
 * kept in fields shared between these calls. Exceptions are printed and swallowed, so a failing
 * cell keeps whatever text and colours it already had.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NegDealListRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 213203526059607433L;

	private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");

	private String strFieldName = new String("");

	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");

	public static SimpleDateFormat formatdate = new SimpleDateFormat("dd/MM/yyyy"); 

	private static Color newBack, newFore;
	
	private static FocusBorder border = new FocusBorder();
	
	private static NegDealList ord;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// This must run before the superclass call, because DefaultTableCellRenderer calls
		// setValue from inside it and setValue chooses formatting by strFieldName.
		strFieldName = table.getColumnName(column);

	 
		Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		try {
			strFieldName = table.getColumnName(column);

			newBack = column % 2 == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");

			if (value instanceof WritableDataSource) {
				
				// A source that is not a NegDealList throws ClassCastException, which the catch
				// below prints.
				ord =  (NegDealList) ((WritableDataSource) value).getSource();
	
				// Side "1" gets color.buy and any other side gets color.sell. If the value is not
				// a WritableDataSource, newFore keeps the colour of the last cell rendered.
				if (ord.getBuySell().equals("1"))
					newFore = TradingSetting.getColor("color.buy");
				else
					newFore = TradingSetting.getColor("color.sell");

				// Statuses R, W, A, F and D darken the side colour. The S-codes ending in an extra
				// S get a darkened color.zero, and the plain S-codes get color.zero.
				if (ord.getStatusID().equals("R") || ord.getStatusID().equals("W") || ord.getStatusID().equals("A") || ord.getStatusID().equals("F") || ord.getStatusID().equals("D"))
					newFore = newFore.darker();
				else if (ord.getStatusID().equals("SES") || ord.getStatusID().equals("STS") || ord.getStatusID().equals("SWS") || ord.getStatusID().equals("SAS") || ord.getStatusID().equals("SDS"))
					newFore = TradingSetting.getColor("color.zero").darker();
				else if (ord.getStatusID().equals("SE") || ord.getStatusID().equals("ST") || ord.getStatusID().equals("SW") || ord.getStatusID().equals("SA") || ord.getStatusID().equals("SD"))
					newFore = TradingSetting.getColor("color.zero");
				else if(ord.getStatusID().equals("F"))
					newFore = TradingSetting.getColor("color.other");
	
			}
			if (isSelected == true) {
				((JLabel) com).setBorder(border);
			}

			com.setBackground(newBack);

			com.setForeground(newFore);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return com;
	}

	@Override
	public void setValue(Object value) {

		try {
			if (value instanceof WritableDataSource) {
				Object os = ((WritableDataSource) value).getData();
				
				NegDealList sds = (NegDealList) ((WritableDataSource) value).getSource();
				// Doubles are right-aligned and everything else is left-aligned.
				setHorizontalAlignment(os instanceof Double ? JLabel.RIGHT : JLabel.LEFT);
				if (os instanceof Double) {

					// The same rule as the monitoring renderer: a fractional part gives two
					// decimals and a whole number gives none, set on the shared static formatter.
					double dValue = Math.floor((Double) os);
					if ((((Double) os) - dValue) > 0) {
						formatter.setMaximumFractionDigits(2);
						formatter.setMinimumFractionDigits(2);
					} else {
						formatter.setMaximumFractionDigits(0);
						formatter.setMinimumFractionDigits(0);
					}
					setText(format((Double) os));
				}

				else if (os instanceof Date) {
					
					// The column whose header is dataHeader[25] shows the full date as dd/MM/yyyy.
					// Other Date columns show only HH:mm:ss.
					if (strFieldName.equals(NegDealListDef.dataHeader[25])) {
						if (os != null)
							setText(formatdate.format((Date) os));
						else
							setText("");
					} else {
						setText(formattime.format((Date) os));
					}
				}

				else if (os instanceof Timestamp) {
					setText(formattime.format(new Date(((Timestamp) os).getTime())));
				}
	
				else if (strFieldName.equals(NegDealListDef.dataHeader[24])) {
					
					// "0" shows "Versus Payment" and any other value "Free of Payment". A null
					// value sets no text.
					if (os!=null){
						String strQual=os.toString();
						if(strQual.contentEquals("0")){
							setText("Versus Payment");
						}else{
							setText("Free of Payment");
						}
					}
				 
			}else if (strFieldName.equals(NegDealListDef.dataHeader[7])){
				
				if (os!=null && sds!=null){ 
					// The status code is looked up in OrderRender.hashStatus. An unmapped code
					// shows as itself followed by a space.
					String desc = (String)OrderRender.hashStatus.get(os);
						if (desc == null)
							desc = os + " ";

						setText(desc);
				}else{
						String desc = (String)OrderRender.hashStatus.get(os);
						if (desc == null)
							desc = os + " ";

						setText(desc);
				}		
			}		
				else if (strFieldName.equals(NegDealListDef.dataHeader[17])) {
						
						String desc = (String)OrderRender.hashType.get(os);
							if (desc == null)
								desc = os + " ";

							setText(desc);
							
					}else if ( strFieldName.equals(NegDealListDef.dataHeader[16])){
						if(os != null){
							// "7" or "E" shows "Limited Order" and "1" shows "Market Order". Other
							// codes show raw and null shows empty.
							if(os.equals("7") || os.equals("E")){
							setText("Limited Order");
							}else if(os.equals("1")){
							setText("Market Order");
							}else{
							setText(os+" ");
							}			
							
						}else
							setText("");
						
					} else if (strFieldName.equals(NegDealListDef.dataHeader[2])){
						if(os==null)
						{
						 setText("");
							 
						}
						else if(os.equals("1")){
							// Only "1" means Yes. Any other non-null value shows No.
							setText("Yes");
						}else{
							setText("No");
						}
					}else if (strFieldName.equals(NegDealListDef.dataHeader[12])) {
							
							// The side is looked up in OrderRender.hashSide. An unmapped value
							// shows, for example, "3 Unknown".
							String desc = (String)OrderRender.hashSide.get(os);
								if (desc == null)
									desc = os + " Unknown";

								setText(desc);
								
					
				}
						
				
				
				else if (os == null) {
					setText("");
				} else
					setText(" " + os.toString());

			}
		} catch (Exception e) {
		e.printStackTrace();
		}
	}

	/**
	 * Uses the shared formatter with whatever fraction digits setValue last set.
	 */
	private String format(Double nValue) {
		return formatter.format(nValue);
	}
}
