/*
 * Colors and formats trade summary cells. Each call reads the row's Is Summ, B/S and Board values
 * by locating their columns through the TradeSummaryDef header names. It then chooses text and
 * foreground: summary rows (Is Summ "1") are colored by whether Board reads net buy, and detail
 * rows by B/S, where "1" or "M" counts as buy. Colors come from TradingSetting keys and are held
 * in static fields shared by every instance.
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

public class TradeSummaryRender extends DefaultTableCellRenderer {
    /**
     * Static and shared by all instances; each call overwrites both, provided it gets past the
     * column lookups.
     */
    private static Color newBack;
    private static Color newFore;
    private int nrow;
    public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
    private static FocusBorder border = new FocusBorder();
    private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    private Logger log = LoggerFactory.getLogger(getClass());
    
    public TradeSummaryRender() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value
            , boolean isSelected, boolean isFocus, int row, int column) {
        Component res = super.getTableCellRendererComponent(table, value 
                , isSelected, isFocus,row,column);
        // The cell's value is reread from the table rather than taken from value, and this obj
        // drives every branch below.
        Object obj = table.getValueAt(row, column);
        this.nrow = row;
        // A failed lookup, a non-String value, or a null among these three when it is compared
        // jumps to the catch, leaving the text as set so far.
        try {
            //is summ
            String valSumm = (String)table.getValueAt(row, AppUtils.findColumnIndex(TradeSummaryDef.dataHeader[TradeSummary.C_IS_SUMM], table)) ;
            //buyorsell
            String valbs = (String)table.getValueAt(row, AppUtils.findColumnIndex(TradeSummaryDef.dataHeader[TradeSummary.C_BOS], table)) ;
            //board
            String board = (String)table.getValueAt(row, AppUtils.findColumnIndex(TradeSummaryDef.dataHeader[TradeSummary.C_BOARD], table)) ;
            String columnname = table.getColumnName(column);
            newBack = TradingSetting.getColor("color.background");
            newFore = TradingSetting.getColor("color.foreground");        
            setHorizontalAlignment(obj instanceof Double? RIGHT:CENTER);
            // The No column shows the view row plus one, e.g. row 0 reads 1; on summary rows the
            // fallback branch below replaces this with the stored value.
            if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_NO])) {
                setHorizontalAlignment(SwingConstants.CENTER);
                setText(format(row+1));
            }
            // Summary rows carry "1" in Is Summ; TradeSummary starts this field at "0".
            if(valSumm.contentEquals("1")){
                // The Lot cell of a summary row becomes a Total label. The B/S branch just after
                // is empty, so B/S cells on summary rows keep the superclass text and default
                // colors.
                if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_LOT])){
                    setHorizontalAlignment(SwingConstants.RIGHT);
                    setText("Total   ");
                }else if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_BOS])){
                }else if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_BOARD])){
                    // Board matching ignores case; only a net buy board rewrites the text,
                    // otherwise the superclass text stays and only the color changes.
                    if  (board.toLowerCase().contentEquals("net buy")){
                        newFore = TradingSetting.getColor("color.buy");
                        setText(obj.toString());
                    } else{
                        newFore = TradingSetting.getColor("color.sell");
                    }               
                }else if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_ACCNAME])){
                    if  (board.toLowerCase().contentEquals("net buy")){
                        newFore = TradingSetting.getColor("color.buy");
                        setText("-"+obj.toString());
                    } else{
                        newFore = TradingSetting.getColor("color.sell");
                    }
                }else if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_TOTAL])){
                    // On net-buy summary rows the Total is shown negated. For example,
                    // 1500 shows as "-1,500" followed by three spaces.
                    if  (board.toLowerCase().contentEquals("net buy")){
                        newFore = TradingSetting.getColor("color.buy");
                    } else{
                        newFore = TradingSetting.getColor("color.sell");
                    }
                    if(board.toLowerCase().contentEquals("net buy")){
                        // A negative total loses its minus rather than doubling it, e.g. -200.0
                        // displays as 200.
                        if(((Double)obj).doubleValue()<0.0d){
                            setText(format(-((Double)obj).doubleValue())+"  ");

                        }else{
                            setText("-"+format(obj)+"  ");  
                        }
                    }else{
                        setText(format(obj)+"  ");
                    }               
                }else{
                    // Remaining summary columns: null shows blank, Doubles are formatted and only
                    // the two fee columns are recolored by board, and other values show their
                    // text.
                    if (obj==null) {
                        setText("");
                    } else if(obj instanceof Double) {
                        ((Double)obj).doubleValue();                        
                        setText(format(obj)+"  ");  
                        if ((columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_AMOUNTSELL_FEE]))
                        ||(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_AMOUNTBUY_FEE]))) {    
                            if  (board.toLowerCase().contentEquals("net buy")){
                                newFore = TradingSetting.getColor("color.buy");
                            } else{
                                newFore = TradingSetting.getColor("color.sell");
                            }
                        }
                    }else {
                        setText(obj.toString());
                    }
                }
            }else{
                // Detail rows: every Double cell is colored by B/S, and the Total of a buy row
                // gets a leading minus, e.g. 2500.0 on a row with B/S "M".
                if(obj instanceof Double) {
                    ((Double)obj).doubleValue();                        
                    setText(format(obj)+"  ");  
                    if  (valbs.contentEquals("1")||valbs.contentEquals("M")){
                        newFore = TradingSetting.getColor("color.buy");
                    }else{
                        newFore = TradingSetting.getColor("color.sell");
                    }
                    if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_TOTAL])){
                        if((valbs.contentEquals("1"))||(valbs.contentEquals("M"))){
                            setText("-"+format(obj)+"  ");
                        }
                    }
                }else if(obj == null){
                    setText("");
                }else if(columnname.equals(TradeSummaryDef.dataHeader[TradeSummary.C_BOS])) {                            
                    if  (obj.toString().contentEquals("1")||obj.toString().contentEquals("M")){
                        setText("Buy");
                        newFore = TradingSetting.getColor("color.buy");
                    } else{
                        setText("Sell");
                        newFore = TradingSetting.getColor("color.sell");
                    }
                }
            }
            // Selection drops the border and swaps in the highlight background, keeping the
            // foreground chosen above.
            if (isSelected) {
                JLabel recentlyLabel = (JLabel) res;
                recentlyLabel.setBorder(emptyBorder);
                newBack = TradingSetting.getColor(TradingSetting.highlightColorKey);
            }
            
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Applied outside the try, so a failed call still colors the cell; a failure before the
        // reset leaves the previous call's colors, or null on the first call.
        res.setBackground(newBack);
        res.setForeground(newFore);
        return res;
    }

    private String format(Object val) {
        return formatter.format(val);
    }
}
