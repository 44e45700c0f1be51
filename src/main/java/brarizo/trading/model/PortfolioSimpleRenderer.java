/*
 * Paints cells of the portfolio holdings table. For each cell it reads the cell value and the
 * row's Close Price, Prev and P/L values, finding those columns by header name. It then chooses
 * the alignment, the number format, an alternating background and a foreground. Price, value and
 * P/L columns are colored by the sign of the row's P/L. Any exception while styling is printed,
 * and the cell is returned with whatever styling was applied up to that point.
 */
package brarizo.trading.model;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PortfolioSimpleRenderer extends DefaultTableCellRenderer {

    /**
     * Static and overwritten on every call; the values only carry each call's color choices to the
     * setBackground and setForeground at its end.
     */
    private static Color newBack;
    private static Color newFore;
    public static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0 ");
    public static NumberFormat formatter0 = FeedSettings.createNumberFormat("#,##0 ");
    public static SimpleDateFormat formattime = new SimpleDateFormat("HH:mm:ss");
    /**
     * Four-decimal pattern used for Avg Price and P/L%.
     */
    public static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0.0000");

    private static FocusBorder border = new FocusBorder();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        Object obj = table.getValueAt(row, column);

        // Looked up by header text with AppUtils.findColumnIndex, so these reads do not depend on
        // the column order the table is showing.
        Double prevPrice = (Double) table.getValueAt(row, AppUtils.findColumnIndex(PortfolioSimpleDef.dataHeader[7], table));
        Double priceValue = (Double) table.getValueAt(row, AppUtils.findColumnIndex(PortfolioSimpleDef.dataHeader[13], table));
        Double plValue = (Double) table.getValueAt(row, AppUtils.findColumnIndex(PortfolioSimpleDef.dataHeader[11], table));

        try {
            String xName = table.getColumnName(column);
            newBack = (column % 2) == 0 ? TradingSetting.getColor("color.background") : TradingSetting.getColor("color.background.even");
            setHorizontalAlignment(obj instanceof Double ? RIGHT : LEFT);
            newFore = TradingSetting.getColor(TradingSetting.foregroundColorKey);
            if (obj instanceof Double) {
                // P/L% and Avg Price get four decimals; every other Double uses the whole-number
                // formatter0.
                if (xName.contentEquals(PortfolioSimpleDef.dataHeader[10]) || xName.contentEquals(PortfolioSimpleDef.dataHeader[9])) {
                    super.setText(formatter4.format(obj));
                } else {
                    super.setText(formatter0.format(obj));
                }
                // These columns take their color from the row's P/L, not from their own value:
                // positive gives "color.plus", negative "color.minus", and zero or a missing P/L
                // "color.zero".
                if (xName.contentEquals(PortfolioSimpleDef.dataHeader[7])
                        || xName.contentEquals(PortfolioSimpleDef.dataHeader[8])
                        || xName.contentEquals(PortfolioSimpleDef.dataHeader[9])
                        || xName.contentEquals(PortfolioSimpleDef.dataHeader[7])
                        || xName.contentEquals(PortfolioSimpleDef.dataHeader[11])
                        || xName.contentEquals(PortfolioSimpleDef.dataHeader[10])) {
                    if (plValue != null && plValue > 0) {
                        newFore = FeedSettings.getColor("color.plus");
                    } else if (plValue != null && plValue < 0) {
                        newFore = FeedSettings.getColor("color.minus");
                    } else {
                        newFore = FeedSettings.getColor("color.zero");
                    }
                }
            } else {
                // For non-Double values, I/S and Acc Type are centered and the other columns are
                // left-aligned with one leading space; null shows as empty text.
                if (xName.contentEquals(PortfolioSimpleDef.dataHeader[3]) || xName.contentEquals(PortfolioSimpleDef.dataHeader[14])) {
                    setHorizontalAlignment(CENTER);
                    super.setText(obj == null ? "" : obj.toString());
                } else {
                    super.setText(" " + (obj == null ? "" : obj.toString()));
                }
            }
            // Selected cells get the FocusBorder; the background still comes from the
            // column-parity colors chosen above.
            if (isSelected) {
                ((JLabel) cell).setBorder(border);
            }
            cell.setBackground(newBack);
            cell.setForeground(newFore);
        } catch (Exception e) {
            // The error is printed and the cell is still returned, so one bad value does not stop
            // the table from painting.
            e.printStackTrace();
        }
        return cell;
    }
}
