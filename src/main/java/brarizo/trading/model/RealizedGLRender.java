/*
 * Colors realized gain/loss cells on top of the base renderer. Doubles are right-aligned and other
 * values centered. Net Sell is drawn in the plus color, Net Buy 1 in the minus color, and Gain
 * Loss by its sign. Columns are matched by header text from RealizedGLDef.dataHeader.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradingSetting;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Set foreground realizedGL table
 */
public class RealizedGLRender extends EQDefaultTableCellRender {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        Object obj = table.getValueAt(row, column);

        setHorizontalAlignment(obj instanceof Double ? RIGHT : CENTER);
        String title = table.getColumnName(column);
        if (title.contentEquals(RealizedGLDef.dataHeader[12])) {
            newFore = TradingSetting.getColor("color.plus");
            cell.setForeground(newFore);
        } else if (title.contentEquals(RealizedGLDef.dataHeader[15])) {
            newFore = TradingSetting.getColor("color.minus");
            cell.setForeground(newFore);
        } else if (title.contentEquals(RealizedGLDef.dataHeader[16])) {
            Double p = (Double)obj;
            // Expects a non-null Double. For example, 5.0 gives "color.plus" and -5.0 gives
            // "color.minus". Both 0.0 and NaN give "color.zero", because NaN fails both
            // comparisons.
            if (!(p < 0)) {
                if (p > 0) {
                    newFore = TradingSetting.getColor("color.plus");
                } else {
                    newFore = TradingSetting.getColor("color.zero");
                }
            } else {
                newFore = TradingSetting.getColor("color.minus");
            }
            cell.setForeground(newFore);
        }
        return cell;
    }
}
