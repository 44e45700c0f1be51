/*
 * Renders trade table cells whose values are WritableDataSource objects backed by an OrderRecord4.
 * getTableCellRendererComponent stores the column name before calling Swing's method, since that
 * method calls the overridden setValue, which formats by the same name. Colors are picked by
 * header name and by comparing the record's status and side with the configured broker names. Both
 * color fields are static, so a value that is not a WritableDataSource keeps the colors of the
 * previous cell rendered by any instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.feed.core.Utils;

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

public class TradeCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 213203526059607433L;
    private String columnName = new String("");
    private static NumberFormat quantityFormat = FeedSettings.createNumberFormat("#,##0  ");
    private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00  ");
    private static Color backgroundColor;
    private static Color foregroundColor;
    private static FocusBorder blankBorder = new FocusBorder();
    private static EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        columnName = table.getColumnName(column);

        Component component =
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value instanceof WritableDataSource) {
            WritableDataSource vc = (WritableDataSource) value;
            OrderRecord4 record = (OrderRecord4) vc.getSource();

            // Columns are matched by name against TradeColumns2.headers. tradeHeaders differs only
            // at index 16, which is never tested here, so the same checks work for both layouts.
            if (columnName.equals(TradeColumns2.headers[8]) || columnName.equals(TradeColumns2.headers[10])) {//Buyer and Seller
                // Buyer and Seller cells take a per-broker color keyed by the cell's text.
                this.foregroundColor = BrokerCellRenderer.colorFor(vc.getData().toString());
            } else if (columnName.equals(TradeColumns2.headers[9]) || columnName.equals(TradeColumns2.headers[11])) {//Buy and Sell
                // The literal "F" gives the foreign color; any other value, including null, gives
                // the domestic one.
                if ("F".equals((((WritableDataSource) value).getData()))) {
                    this.foregroundColor = FeedSettings.getColor("color.foreign");
                } else {
                    this.foregroundColor = FeedSettings.getColor("color.domestic");
                }
            } else if (columnName.equals(TradeColumns2.headers[4])) {//Stock
                this.foregroundColor = StockInfoRenderer.getSectorColor(record.getActionType());
            } else if (columnName.equals(TradeColumns2.headers[3]) || columnName.equals(TradeColumns2.headers[5])) {//Time and Board
                this.foregroundColor = FeedSettings.getColor("color.foreground");
            } else {
                // The remaining columns follow the record's change: positive gives color.plus,
                // negative gives color.minus and zero gives color.zero.
                if (record.getChange() > 0) {
                    this.foregroundColor = FeedSettings.getColor("color.plus");
                } else if (record.getChange() < 0) {
                    this.foregroundColor = FeedSettings.getColor("color.minus");
                } else {
                    this.foregroundColor = FeedSettings.getColor("color.zero");
                }
            }

            //Fill the note from the stock info when it is empty
            if (columnName.equals(TradeColumns2.headers[1])) {
                // Rendering the header type column writes into the record itself, filling an empty
                // note once so that later renders keep it.
                if (record.getNote().isEmpty()) {
                    record.setNote(StockInfoRenderer.getIndexCodes(record.getActionType()));
                }
            }

            // Background checks run in order and the first match wins: broker1 on status or side,
            // then status equal to side when it is neither blank nor "--", then broker2, then
            // broker3. For example, status "--" matching side "--" skips the second test and falls
            // through to the broker checks.
            if (record.getStatus().equals(FeedSettings.getSetting("name.broker1")) || record.getSide().equals(FeedSettings.getSetting("name.broker1"))) {
                backgroundColor = FeedSettings.getColor("color.broker1");
            } else if (record.getStatus().equals(record.getSide())
                    && !record.getStatus().equals("")
                    && !record.getStatus().equals("--")) {
                backgroundColor = FeedSettings.getColor("color.ts");
                // The foreground becomes the ts color darkened three times, replacing the
                // per-column choice made above.
                this.foregroundColor = FeedSettings.getColor("color.ts").darker().darker().darker();
            } else if (record.getStatus().equals(FeedSettings.getSetting("name.broker2")) || record.getSide().equals(FeedSettings.getSetting("name.broker2"))) {
                backgroundColor = FeedSettings.getColor("color.broker2");
            } else if (record.getStatus().equals(FeedSettings.getSetting("name.broker3")) || record.getSide().equals(FeedSettings.getSetting("name.broker3"))) {
                backgroundColor = FeedSettings.getColor("color.broker3");
            } else {
                // Every column in this fallback ends with color.background.
                boolean isMyPrice = (record.getPrice().doubleValue() == record.getBestOffer().doubleValue()) ? true : false;
                if (columnName.equals(TradeColumns2.headers[8]) || columnName.equals(TradeColumns2.headers[9])) {//Buy and Buyer
                    backgroundColor = FeedSettings.getColor("color.background");
                } else if (columnName.equals(TradeColumns2.headers[10]) || columnName.equals(TradeColumns2.headers[11])) {//Sell and Seller
                    backgroundColor = FeedSettings.getColor("color.background");
                } else {
                    backgroundColor = FeedSettings.getColor("color.background");
                }
            }

        }
        if (isSelected == true) {
            ((JLabel) component).setBorder(emptyBorder);
        }
        component.setBackground(backgroundColor);
        component.setForeground(foregroundColor);

        return component;
    }

    @Override
    public void setValue(Object value) {
        try {
            if (value instanceof WritableDataSource) {
                WritableDataSource vc = (WritableDataSource) value;
                OrderRecord4 record = (OrderRecord4) vc.getSource();
                // An empty order number blanks every cell of that record.
                if (!record.getOrderNo().equals("")) {
                    Object data = vc.getData();
                    setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
                    if (data instanceof Double) {
                        // Doubles are formatted by column. % uses two decimals. Chg gains a plus
                        // sign when positive, so 250.0 becomes "+" followed by the quantity
                        // pattern, while -250.0 and 0.0 get none. Lot is divided by Utils.lotSize
                        // first, so 5000 with a lot size of 100 shows 50.
                        if (columnName.equals(TradeColumns2.headers[19])) {
                            setText(priceFormat.format(data));
                        } else if (columnName.equals(TradeColumns2.headers[18])) {
                            setText((((Double) data).doubleValue() > 0 ? "+" : "") + quantityFormat.format(data));
                        } else if (columnName.equals(TradeColumns2.headers[7])) {
                            setText(quantityFormat.format(((Double) data).doubleValue() / Utils.lotSize.intValue()));
                        } else {
                            setText(quantityFormat.format(data));
                        }
                    } else if (data == null) {
                        setText(" ");
                    } else if (columnName.equals(TradeColumns2.headers[3])) {
                        // The time text is joined to today's date, parsed as "HHmmss" and reshown
                        // with colons, e.g. "093015" becomes " 09:30:15". A parse failure is
                        // swallowed, and the cell is shown blank.
                        setText(timeFormat.format(dateTimeFormat.parse(dateFormat.format(new Date()) + " " + data.toString())));
                    } else {
                        // Other text gets a leading space as left padding.
                        setText(" " + data.toString());
                    }
                } else {
                    setText(" ");
                }
            }
        } catch (Exception e) {
            // Any failure shows a single space, including a parse error or a source that is not an
            // OrderRecord4.
            setText(" ");
        }
    }
}
