/*
 * Renders cells of the SoaMTD table by reading the value back from the table and showing it as a
 * time if it is a Date, as a number if it is a Double, or as its text otherwise. It then colours
 * the cell by column parity, or with the selection colour. The shared static formatter has its
 * fraction digits reset for every Double cell just before formatting, so the setting follows the
 * current cell. newBack and newFore are static fields rewritten on each call.
 */
package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoaMTDRender extends DefaultTableCellRenderer {
    
    /**
     * Public and static, and its fraction digits change on every Double cell, so other code using
     * it gets whatever the last rendered cell left.
     */
    public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
    public static NumberFormat formatter0 = FeedSettings.createNumberFormat("#,##0 ");
    public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
    public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");
    
    private static FocusBorder border = new FocusBorder();
    
    private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    
    private Logger log = LoggerFactory.getLogger(getClass());
    
    private static Color newBack;
    private static Color newFore;
    
    private String format(Object o) {
        
        return formatter.format(o);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        
        Component c = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        
        Object obj = table.getValueAt(row, column);
        
        // Even view columns take color.background and odd ones color.background.even, so column 0
        // gets color.background.
        newBack = (column % 2 == 0) ? TradingSetting.getColor("color.background")
                : TradingSetting.getColor("color.background.even");
        
        newFore = TradingSetting.getColor("color.foreground");
        
        setHorizontalAlignment(obj instanceof Double ? SwingConstants.RIGHT
                : SwingConstants.CENTER);
        
        double data = 0;
        
        String header = table.getColumnName(column);
        if (obj instanceof Date) {
            
            setText(formattime.format((Date) obj));
            
        } else if (obj instanceof Double) {
            
            // A fractional part picks two decimals: 1234.5 floors to 1234, leaves 0.5 and prints
            // with two decimals, while 1500.0 leaves 0 and prints none.
            data = Math.floor((Double) obj);
            if (((Double) obj).doubleValue() - data > 0) {
                
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);
                
            } else {
                
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
            }
            
            setText(format(obj));
            
        } else if (obj == null) {
            
            setText("");
        } else {
            
            setText(obj.toString());
            
            // description column is left aligned
            if (header.contentEquals(SoaMTDDef.dataHeader[3]))
                setHorizontalAlignment(SwingConstants.LEFT);
        }
        
        // Selection drops the border and swaps the background for color.ts from FeedSettings; the
        // foreground stays color.foreground.
        if (isSelected) {
            
            ((JLabel) c).setBorder(emptyBorder);
            
            newBack = FeedSettings.getColor("color.ts");
        }
        
        c.setBackground(newBack);
        c.setForeground(newFore);
        
        return c;
    }
}
