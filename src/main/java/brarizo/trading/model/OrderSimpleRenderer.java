/*
 * Renders every cell of an order table, reading the value straight from the table model. By header
 * name, it also reads the same row's side, status, order restriction and hint columns. The
 * foreground comes from the status code in the status column and from the side everywhere else.
 * The background comes from column parity or selection, and the text from a per-header formatter
 * or code lookup. Formatters and colors are static, so all instances share them, and each call
 * resets them before use.
 */
package brarizo.trading.model;

import com.brarizo.ux.dialogs.AppUtils;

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
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderSimpleRenderer extends DefaultTableCellRenderer {
	
	private static Color newBack, newFore;
	public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
	public static NumberFormat formatter0 = FeedSettings.createNumberFormat("#,##0 ");
	public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
	public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");
	private static FocusBorder border = new FocusBorder();
	private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		Component cmp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Object valueat = table.getValueAt(row, column);
		// Side, status, restriction and hint are fetched from the same row by finding each column
		// through its header name.
		String strSide = (String) table.getValueAt(row, AppUtils.findColumnIndex(OrderDef.dataHeader[5], table));
		String strStatus = (String) table.getValueAt(row, AppUtils.findColumnIndex(OrderDef.dataHeader[20], table));
		String strOrderRestriction = (String) table.getValueAt(row, AppUtils.findColumnIndex(OrderDef.dataHeader[18], table));
		String strHint = (String) table.getValueAt(row, AppUtils.findColumnIndex(OrderDef.dataHeader[55], table));
		// Null side, status, restriction and hint values are treated as empty so the checks below do not throw.
		if (strSide == null)
			strSide = "" ;
		if (strStatus == null)
			strStatus = "" ;
		if (strOrderRestriction == null)
			strOrderRestriction = "" ;
		if (strHint == null)
			strHint = "" ;
		
		try {
			String header = table.getColumnName(column);

			if (column % 2 == 0)
				newBack = TradingSetting.getColor("color.background");
			else
				newBack = TradingSetting.getColor("color.background.even");

			// Status colors: R with restriction 1 and an empty hint is a withdrawal, and any other
			// R is a rejection. o, w and a are received, and M and P are matched, split by side. A
			// is amended, W is withdrawn, and anything else gets the fallback color.
			if (header.contentEquals(OrderDef.dataHeader[20])) {
				if (strStatus.equals("R")) {
					if (strOrderRestriction.equals("1")){
						if (strHint.isEmpty())
							newFore = TradingSetting.getColor(TradingSetting.withdrawColorKey);
						else 
							newFore = TradingSetting.getColor(TradingSetting.rejectedColorKey);
					}
					else
						newFore = TradingSetting.getColor(TradingSetting.rejectedColorKey);
				} else if (strStatus.equals("o") || strStatus.contentEquals("w") || strStatus.contentEquals("a")) {
					newFore = TradingSetting.getColor(TradingSetting.receivedColorKey);
				} else if (strStatus.contentEquals("M") || strStatus.contentEquals("P")) {
					if (strSide.contentEquals("1") || strSide.contentEquals("M"))
						newFore = TradingSetting.getColor(TradingSetting.matchedBuyColorKey);
					else
						newFore = TradingSetting.getColor(TradingSetting.matchedSellColorKey);
				} else if (strStatus.contentEquals("A")) {
					newFore = TradingSetting.getColor(TradingSetting.orderAmendColorKey);
				} else if (strStatus.contentEquals("W")) {
					newFore = TradingSetting.getColor(TradingSetting.withdrawColorKey);
				} else {
					newFore = TradingSetting.getColor(TradingSetting.orderOtherColorKey);
				}
			}  else {
				// All other columns use the buy color when side is 1 or M, and the sell color for
				// every other side, empty included.
				if (strSide.equals("1") || strSide.equals("M")) {
					newFore = TradingSetting.getColor("color.buy");
				} else {
					newFore = TradingSetting.getColor("color.sell");
				}
			}
			if (isSelected) {
				((JLabel) cmp).setBorder(emptyBorder);
				newBack = TradingSetting.getColor(TradingSetting.highlightColorKey);
			}

			// Doubles align right and all other values center, except the hint column, which is
			// switched to left below.
			setHorizontalAlignment(valueat instanceof Double ? RIGHT : CENTER);

			if (valueat instanceof Double) {
				if (header.equals(OrderDef.dataHeader[62])) {
					// Only an exact 1.0 reads Yes; any other number reads No.
					setText(((Double) valueat).doubleValue() == 1.0 ? " Yes" : " No");
				}
				else if (header.equals(OrderDef.dataHeader[83])) {
					setText(formatter4.format(valueat));
				}
				else if (header.equals(OrderDef.dataHeader[74])) {
					setText(formatter0.format(valueat));
				}
				else
				{
					// Two decimals are shown only when there is a fractional part. For 12.25 the
					// floor is 12 and the remainder 0.25, so it gets two digits, while 12.0 gets
					// none. For -1.5 the floor is -2 and the remainder 0.5, so it also gets two
					// digits.
					double diff = Math.floor((Double)valueat);
					double cat = ((Double)valueat) - diff;
					if (cat > 0) {
						formatter.setMaximumFractionDigits(2);
						formatter.setMinimumFractionDigits(2);
					}
					else {
						formatter.setMaximumFractionDigits(0);
						formatter.setMinimumFractionDigits(0);
					}
					setText(format(valueat));
				}
			} else if (valueat instanceof Date) {
				// Dates in these two columns show as yyyy-MM-dd; dates in any other column show
				// only the time, as HH:mm:ss.
				if (header.equals(OrderDef.dataHeader[1]) || header.equals(OrderDef.dataHeader[84])) {
					if (valueat != null) {
						setText(formatdate.format((Date) valueat));	
					}
					else {
						setText("");
					}
				}
				else
					setText(formattime.format((Date) valueat));
			} else if (valueat instanceof Timestamp) {
				setText(formattime.format(new Date(((Timestamp) valueat).getTime())));
			} else if (header.equals(OrderDef.dataHeader[20])) {
				if (valueat != null) {
					String hashStatusOrder = null;
					// This chooses the status text, and the later checks win. A restricted R with
					// no hint reads Withdrawn; otherwise any code present in hashStatus takes its
					// mapped name. An unmapped code ends up as, for example, Z Unknown, except a
					// restricted o, which reads o.
					if (valueat.equals("o") && strOrderRestriction.equals("1")) {
						hashStatusOrder = "o";
					}
					else {
						hashStatusOrder = (String) OrderRender.hashStatus.get(valueat);
					}
					if (valueat.equals("R") && strOrderRestriction.equals("1") && strHint.isEmpty()) {
						hashStatusOrder =  "Withdrawn";
					}
					else if (OrderRender.hashStatus.containsKey(valueat.toString())) {
						hashStatusOrder = OrderRender.hashStatus.get(strStatus).toString();
					}
					if (hashStatusOrder == null)
						hashStatusOrder = valueat + " Unknown";
					setText(hashStatusOrder);
				} else {
					String hashStatusOrder = (String) OrderRender.hashStatus.get(valueat);
					if (hashStatusOrder == null)
						hashStatusOrder = valueat + " Unknown";
					setText(hashStatusOrder);
				}
			} else if (header.equals(OrderDef.dataHeader[7])) {
				String hashTypeOrder = (String) OrderRender.hashType.get(valueat);
				if (hashTypeOrder == null)
					hashTypeOrder = valueat + " Uknown";
				setText(hashTypeOrder);
			} else if (header.equals(OrderDef.dataHeader[6])) {
				if (valueat != null) {
					// Only codes 7 and E are known order kinds; any other reads as the code
					// followed by unknown.
					if (valueat.equals("7") || valueat.equals("E"))
						setText("Limited Order");
					else
						setText(valueat + " unknown");
				} else
					setText("");
			} else if (header.equals(OrderDef.dataHeader[9])
					|| header.equals(OrderDef.dataHeader[18])
					|| header.equals(OrderDef.dataHeader[24])
					|| header.equals(OrderDef.dataHeader[61])
					|| header.equals(OrderDef.dataHeader[25])) {
				// These flag columns read Yes only for the text 1, No for any other value, and
				// blank for null.
				if (valueat == null)
					setText("");
				else
					setText(valueat.toString().equals("1") ? "Yes" : "No");
			} else if (header.equals(OrderDef.dataHeader[5])) {
				// Side codes missing from hashSide still show, as the code followed by Unknown.
				String bs = (String) OrderRender.hashSide.get(valueat);
				if (bs == null)
					bs = valueat + " Unknown";
				setText(bs);
			}  else if (header.equals(OrderDef.dataHeader[76])) {
				// Unmapped account types fall back to the raw value as text.
				String hashacctype = (String) AccountRender.hashAccType.get(valueat);
				if (hashacctype == null)
					hashacctype = "" + valueat;
				setText(hashacctype);
			}else if (header.equals(OrderDef.dataHeader[55])) { //strHint
				setHorizontalAlignment(LEFT);
				if (valueat == null)
					setText("");
				else
					setText(valueat.toString());
			}else if (header.equals(OrderDef.dataHeader[77])) {
				if (valueat == null)
					setText("");
				else
					setText(valueat.toString().equals("1") ? "Yes" : "No");
			}else if (header.equals(OrderDef.dataHeader[78])) {
				if (valueat == null)
					setText("");
				else
					setText(valueat.toString().equals("1") ? "Yes" : "No");
			}else {
				// Remaining values are shown with a leading space, and null shows blank.
				if (valueat == null)
					setText("");
				else
					setText(" " + valueat.toString());
			}

			cmp.setBackground(newBack);
			cmp.setForeground(newFore);

		} catch (Exception ex) {
			// A failure is printed and the component is returned, possibly without the new colors.
			ex.printStackTrace();
		}

		return cmp;
	}

	private String format(Object obj) {
		return formatter.format(obj);
	}
}
