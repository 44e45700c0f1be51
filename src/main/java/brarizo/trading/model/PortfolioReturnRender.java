/*
 * Renders cells of the portfolio-return table on top of the base renderer. Double values are
 * right-aligned and everything else centered. Only the Profit and Asset columns get further
 * styling: the value is rounded down, formatted with formatter0, given an alternating background
 * and a foreground, and a selected cell gets the "color.ts" background. Columns are recognized by
 * header text, so renaming an entry in PortfolioReturnDef.dataHeader changes which columns are
 * styled.
 */
package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.TradingSetting;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PortfolioReturnRender extends EQDefaultTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object obj = table.getValueAt(row, column);   
        // Even column indexes use "color.background" and odd ones use "color.background.even".
        newBack = (column % 2) == 0?TradingSetting.getColor("color.background"):TradingSetting.getColor("color.background.even");   
        newFore = TradingSetting.getColor("color.foreground");
        setHorizontalAlignment((obj instanceof Double) ? RIGHT : CENTER);
        String xName = table.getColumnName(column);
        if(xName.contentEquals(PortfolioReturnDef.dataHeader[5])) {
            // Expects a non-null Double in this column; Math.floor rounds toward negative
            // infinity, so 1234.9 becomes 1234.0 and -1.2 becomes -2.0 before formatting.
            Double a = (Double)obj;
            a = Math.floor(a);
            super.setText(formatter0.format(a));
            if (isSelected) {
                ((JLabel) cell).setBorder(emptyBorder);
                newBack = FeedSettings.getColor("color.ts");
            }
            cell.setBackground(newBack);
            cell.setForeground(newFore);
        } else if(xName.contentEquals(PortfolioReturnDef.dataHeader[2])) {
            Double a = (Double)obj;
            a = Math.floor(a);
            super.setText(formatter0.format(a));
            if (isSelected) {
                ((JLabel) cell).setBorder(emptyBorder);
                newBack = FeedSettings.getColor("color.ts");
            }            
            cell.setBackground(newBack);
            cell.setForeground(newFore);
        }
        return cell;
    }
}
