/*
 * Swing cell renderer for the broker summary table that formats each cell by value type and
 * colours it by column label. Doubles are right-aligned; "avg" columns use three decimals and the
 * rest whole numbers. Buy columns get the plus colour, sell columns the minus colour, and net
 * columns a colour by sign. Dates are shown as dd MMM yyyy. Other values get a leading space, and
 * the Stock and Name columns are coloured by the sector of the row's stock code through
 * StockInfoRenderer. Background alternates by column parity.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

public class BrokerSummaryRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 213203526059607433L;
    /**
     * Overwritten on every call, so it only ever holds the name of the last rendered column.
     */
    private String columnName = new String("");
    /**
     * Both patterns group thousands and end in two spaces, which keeps right-aligned numbers off
     * the cell edge.
     */
    private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
    private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.000  ");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

    /**
     * Static, so every instance shares these two colours. Each call sets them before they are
     * applied at the end, unless an exception is thrown first.
     */
    private static Color background, foreground = Color.white;
    private static FocusBorder focusBorder = new FocusBorder();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        try {
            columnName = table.getColumnName(column);
            // Finds the "Stock" column by its header text and reads this row's code from it. Only
            // the Stock and Name branch uses the code.
            String stockcode = (String) table.getValueAt(row, AppUtils.findColumnIndex(BrokerSummaryColumns.headers[1], table));

            Object obj = table.getValueAt(row, column);
            String colName = table.getColumnName(column);

            // Column 0 gets "color.background", column 1 gets "color.background.even", column 2
            // gets "color.background" again, and so on.
            background = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
            foreground = FeedSettings.getColor("color.foreground");

            setHorizontalAlignment((obj instanceof Double) ? RIGHT : LEFT);
            if (obj instanceof Double) {
                // "Buy Avg" and "FSell Avg" both contain "avg", so they use the three-decimal
                // format.
                if (colName.toLowerCase().contains("avg")) {
                    setText(decimalFormat.format(obj));
                } else {
                    setText(integerFormat.format(obj));
                }

                // Tested in order buy, sell, net. "Buy Total Vol" therefore gets the plus colour
                // and "Sell Total Freq" the minus colour. The net labels must match exactly after
                // lowercasing.
                if (colName.toLowerCase().contains("buy")) {
                    foreground = FeedSettings.getColor("color.plus");
                } else if (colName.toLowerCase().contains("sell")) {
                    foreground = FeedSettings.getColor("color.minus");
                } else if (colName.toLowerCase().contentEquals("net vol")
                        || colName.toLowerCase().contentEquals("net val (m)")
                        || colName.toLowerCase().contentEquals("fnet vol")
                        || colName.toLowerCase().contentEquals("fnet val (m)")) {
                    // For example, -5.0 gives the minus colour, 5.0 the plus colour and 0.0 the
                    // zero colour.
                    Double d = (Double) obj;
                    if (d < 0.0) {
                        foreground = FeedSettings.getColor("color.minus");
                    } else if (d > 0.0) {
                        foreground = FeedSettings.getColor("color.plus");
                    } else {
                        foreground = FeedSettings.getColor("color.zero");
                    }
                }
            } else if (obj instanceof Date) {
                setText(" " + dateFormat.format((Date) obj));
            } else {
                // A null value throws here. The catch prints it, and the cell keeps the text and
                // colours already set.
                setText(" " + obj.toString());
                if (colName.toLowerCase().contains("stock") || colName.toLowerCase().contains("name")) {
                    // Any label containing "stock" or "name" takes the sector colour of the row's
                    // stock code.
                    foreground = StockInfoRenderer.getSectorColor(stockcode);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        // Unselected cells keep the border set by the superclass call.
        if (isSelected) {
            ((JLabel) comp).setBorder(focusBorder);
        }

        // Applied after the try block, so the colours are still set when an exception was caught.
        comp.setBackground(background);
        comp.setForeground(foreground);

        return comp;
    }

}
