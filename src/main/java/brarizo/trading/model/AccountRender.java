/*
 * Renders account table cells, choosing formatting by the column's header text rather than its
 * index. Double values are right-aligned and shown as Yes/No or with zero or two decimals. Other
 * values in the type and status columns are translated through static code-to-label maps.
 * Background alternates by column parity from TradingSetting colors, and selected cells get a
 * focus border. The lookup maps start empty and are public static, so until callers fill them
 * every code shows its Unknown fallback.
 */
package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FocusBorder;
import brarizo.trading.core.TradingSetting;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountRender extends DefaultTableCellRenderer {

	  private static final long         serialVersionUID = 213203526059607433L;
	  private String                    strFieldName = new String("");
	  private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");
	  private static NumberFormat formatter2 = FeedSettings.createNumberFormat("#,##0.00  ");

	  private static Color newBack;
	  private static Color newFore;
	private static FocusBorder border = new FocusBorder();

	  public static HashMap hashStatus = new HashMap();
	  public static HashMap hashAccType = new HashMap();
	  public static HashMap hashInvType = new HashMap();
	  public static HashMap hashCustType = new HashMap();
	  
	  private Logger log = LoggerFactory.getLogger(this.getClass());
	  
	  public AccountRender() {	    
	  }

	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	    Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    // Branches below match this name against AccountDef.dataHeader entries, so a header text
	    // that no longer matches drops the column into the default branch.
	    strFieldName = table.getColumnName(column);
	
	    // Even column indexes use color.background and odd ones color.background.even; the colors
	    // go into static fields shared by all instances and are applied at the end.
	    newBack = column % 2 == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
	    newFore = TradingSetting.getColor("color.foreground");
	    if (isSelected){
	    	((JLabel)comp).setBorder(border);
	    }

	    // Re-reads the cell through table.getValueAt instead of using the value argument.
	    Object o = table.getValueAt(row, column);

	    setHorizontalAlignment(o instanceof Double?SwingConstants.RIGHT:SwingConstants.LEFT);
	    if(o instanceof Double){
		    if(strFieldName.equals(AccountDef.dataHeader[18])){
		    	double vals = ((Double)o).doubleValue();
		    	// Exact comparison: 1.0 shows Yes, and any other number, 0.5 included, shows No.
		    	setText(vals==1?"Yes":"No");
		    }else if(strFieldName.equals(AccountDef.dataHeader[5])){
		    	setText( formatter2.format(o));
		    }
		    else if(strFieldName.equals(AccountDef.dataHeader[48])  || strFieldName.equals(AccountDef.dataHeader[49])){
		    	setText( formatter2.format(o));
		    }else{
	    		// Numeric columns not named above use the pattern without decimals; the two
	    		// earlier branches use the two-decimal pattern.
	    		setText( formatter.format(o));
		    }
	    }else {
	    	if(strFieldName.equals(AccountDef.dataHeader[31])){
	    		String txt = (String)hashAccType.get(o);
	    		if(txt==null){
	    			// Unlabelled codes show the code plus a suffix, so code 7 becomes "
	    			// 7-Unknown"; the customer and investor type columns below do the same.
	    			txt = " "+o+"-Unknown";
	    		}
	    		setText(txt);
	    	}
	    	else if(strFieldName.equals(AccountDef.dataHeader[3])){
	    		String txt = (String)hashCustType.get(o);
	    		if(txt==null){
	    			txt = " "+o+"-Unknown";
	    		}
	    		setText(txt);
	    	}
	    	else if(strFieldName.equals(AccountDef.dataHeader[24])){
	    		String txt = (String)hashInvType.get(o);
	    		if(txt==null){
	    			txt = " "+o+"-Unknown";
	    		}
	    		setText(txt);
	    	}
	    	else if(strFieldName.equals(AccountDef.dataHeader[22])){
	    		String txt = (String)hashStatus.get(o);
	    		if(txt==null){
	    			// Unlabelled status codes show " Unknown" without the code itself.
	    			txt = " Unknown";
	    		}
	    		setText(txt);
	    	}
	    	else {
	    		 // Null values in unmapped columns render blank, and others get one leading space
	    		 // as padding.
	    		 if(o==null){
	 		    	setText("");
	 		    }else setText(" "+o.toString());	    	
	    	}	    	
	    }

      	// Set after super, so these colors replace the selection colors super applied, and
      	// selection shows only through the border.
      	comp.setBackground(newBack);
      	comp.setForeground(newFore);
	    return comp;
	  }

}
