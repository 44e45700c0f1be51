/*
 * Renders quote-table cells, choosing each cell's text, alignment, icon and colors from the whole
 * row's values, which are looked up by column name in ColumnNames.names, and from per-stock
 * summary timestamps in SummaryParser2.summaryCache. A repeating Swing Timer repaints the attached
 * table on every tick. Cells whose summary timestamp falls within flashSeconds therefore get the
 * match background, and lose it once that window passes. A HierarchyListener on the table starts
 * the timer when the table shows and stops it when it hides. The single-argument constructor
 * creates the timer without starting it, so setTable must be called before the periodic repaint
 * begins.
 */
package brarizo.feed.model;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.feed.core.Utils;
import brarizo.feed.parser.SummaryParser2;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlashCellRenderer extends DefaultTableCellRenderer implements ActionListener, HierarchyListener {

    /**
     * Window, in whole seconds, within which isRecent treats a summary timestamp as recent.
     */
    private int flashSeconds = 5;

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Repeating timer whose ticks call actionPerformed; it is started by the two-argument
     * constructor and by setTable, and started or stopped by hierarchyChanged.
     */
    private Timer timer;
    /**
     * Row of the cell being rendered, kept so the row-number column can show row + 1.
     */
    int row = -1;

    private String columnName = new String("");
    private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0");
    private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00");
    private static NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0.00");

    /**
     * These are static, so every instance of this renderer shares them. A render call that fails
     * before assigning them applies whatever the previous call left.
     */
    private static Color cellBackground;
    private static Color cellForeground;

    private static FocusBorder border = new FocusBorder();

    /**
     * Arrow icons loaded once per class from the classpath and shown beside names[21] values
     * according to their sign.
     */
    private static Icon upArrow = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/uparrow.gif"));
    private static Icon downArrow = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/downarrow.gif"));
    private static Icon noArrow = new ImageIcon(Utils.class.getResource("/brarizo/feed/images/noarrow.gif"));

    private boolean flashing = false;
    private int flashTicks = 0;
    Color defaultBackground = Color.white;

    private EQJideTable table;

    /**
     * Attaches the renderer to a table and starts the timer at once; delayTime is the tick
     * interval in milliseconds. With a null table the timer still runs, but each tick does
     * nothing.
     */
    public FlashCellRenderer(EQJideTable table, int delayTime) {
        timer = new Timer(delayTime, this);
        timer.setRepeats(true);
        this.table = table;
        if (table != null) {
            table.addHierarchyListener(this);
        }
        timer.start();
    }

    /**
     * Creates the timer with no table and does not start it; setTable attaches a table and starts
     * the ticks.
     */
    public FlashCellRenderer(int delayTime) {
        timer = new Timer(delayTime, this);
        timer.setRepeats(true);
    }

    /**
     * Moves the hierarchy listener from the previous table to the new one, so only the current
     * table's visibility controls the timer. It then starts the timer even if the table is null or
     * hidden; a later showing change stops it again.
     */
    public void setTable(EQJideTable table) {
        if (this.table != null) {
            this.table.removeHierarchyListener(this);
        }
        this.table = table;
        if (table != null) {
            table.addHierarchyListener(this);
        }
        timer.start();
    }

    /**
     * Reacts only to SHOWING_CHANGED, so ticks and the repaints they cause run only while the
     * table is on screen.
     */
    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
            if (table.isShowing()) {
                timer.start();
            } else {
                timer.stop();
            }
        }
    }

    /**
     * Each tick repaints the whole table, which re-runs getTableCellRendererComponent for the
     * visible cells, so the isRecent checks are evaluated again against the current time.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (table != null) {
            flashing = true;
            flashTicks = 0;
            table.repaint();
        }
    }

    /**
     * super sets the default text, the selection colors and the focus border. The row's other
     * values are then read by column name, a foreground is chosen for each column, and the text,
     * icon and alignment are set by value type. Any exception, such as a missing column, a value
     * of an unexpected type or a null Double being unboxed, is printed. The cell then keeps the
     * text set so far and whatever colors the shared fields hold.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        columnName = table.getColumnName(column);
        this.row = row;
        try {

            // Each read finds its column index by header name through AppUtils.findColumnIndex;
            // the casts require these cells to hold String and Double values.
            String stock = (String) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[3], table));
            String market = (String) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[4], table));// market
            String lastTradeTime = (String) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[25], table));
            Double change = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[7], table));
            Double last = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[9], table));
            Double low = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[17], table));
            Double high = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[19], table));
            Double bid = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[16], table)); // bid
            Double offer = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[8], table)); // offer
            Double indicative = (Double) table.getValueAt(row, AppUtils.findColumnIndex(ColumnNames.names[6], table));
            Object object = table.getValueAt(row, column);

            // The background alternates by view column index: even columns, such as column 0, get
            // color.background and odd ones get color.background.even. Some branches below replace
            // it with the match color.
            cellBackground = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
            if (columnName.equals(ColumnNames.names[6])) {

                cellForeground = FeedSettings.getColor("color.zero");

            } else if (columnName.equals(ColumnNames.names[7])) {
                // Colored by comparing this column's value with last: above last gives color.plus,
                // below gives color.minus, and equal gives color.zero.
                cellForeground = change.doubleValue() > last.doubleValue() ? FeedSettings.getColor("color.plus") : change.doubleValue() < last.doubleValue() ? FeedSettings.getColor("color.minus")
                    : FeedSettings.getColor("color.zero");

            } else if (columnName.equals(ColumnNames.names[16])) {// bid
                // Bid and offer use the same comparison against last; for example, a bid of 99
                // with last at 100 gives color.minus.
                cellForeground = bid.doubleValue() > last.doubleValue() ? FeedSettings.getColor("color.plus") : bid.doubleValue() < last.doubleValue() ? FeedSettings.getColor("color.minus")
                    : FeedSettings.getColor("color.zero");

            } else if (columnName.equals(ColumnNames.names[8])) {// offer
                cellForeground = offer.doubleValue() > last.doubleValue() ? FeedSettings.getColor("color.plus") : offer.doubleValue() < last.doubleValue() ? FeedSettings.getColor("color.minus")
                    : FeedSettings.getColor("color.zero");

            } else if (columnName.equals(ColumnNames.names[18])) {
                cellForeground = FeedSettings.getColor("color.foreground");
                // Summary entries are keyed as stock and market joined by '#', so stock ABC on
                // market RG looks up "ABC#RG". The cell gets the match background while the
                // summary's total-frequency time is recent.
                String key = stock + "#" + market;
                StockSummary summary = (StockSummary) SummaryParser2.summaryCache.get(key);
                if (summary != null && this.isRecent(summary.getTotalFrequency())) {
                    cellBackground = FeedSettings.getColor("color.background.match");

                }

            } else if (columnName.equals(ColumnNames.names[20])) {
                cellForeground = FeedSettings.getColor("color.foreground");
                String key = stock + "#" + market;
                StockSummary summary = (StockSummary) SummaryParser2.summaryCache.get(key);
                if (summary != null && this.isRecent(summary.getSellFrequency())) {
                    cellBackground = FeedSettings.getColor("color.background.match");

                }

            } else if (columnName.equals(ColumnNames.names[9])) {// last
                // Last is colored by its difference from indicative: last 105 against indicative
                // 100 gives plus = 5 and color.plus. Here the match background depends on the
                // summary's buy-lots value.
                double plus = last - indicative;
                cellForeground = plus < 0 ? FeedSettings.getColor("color.minus") : plus > 0 ? FeedSettings.getColor("color.plus") : FeedSettings.getColor("color.zero");
                String key = stock + "#" + market;
                StockSummary summary = (StockSummary) SummaryParser2.summaryCache.get(key);
                if (summary != null && this.isRecent(summary.getBuyLots())) {
                    cellBackground = FeedSettings.getColor("color.background.match");

                }

            } else if (columnName.equals(ColumnNames.names[10]) || columnName.equals(ColumnNames.names[21])) {

                // Colored by the sign of the cell's own value: -0.5 gives color.minus and 0 gives
                // color.zero.
                cellForeground = ((Double) object).doubleValue() > 0 ? FeedSettings.getColor("color.plus") : ((Double) object).doubleValue() < 0 ? FeedSettings.getColor("color.minus")
                    : FeedSettings.getColor("color.zero");

            } else if (columnName.equals(ColumnNames.names[17]) || columnName.equals(ColumnNames.names[19])) {// low & high

                // Low and high are colored against indicative. Their match background uses the
                // buy-frequency value for names[17] and the sell-lots value for names[19].
                double numberValue = (Double) object;
                cellForeground = numberValue > indicative.doubleValue() ? FeedSettings.getColor("color.plus") : numberValue < indicative.doubleValue() ? FeedSettings.getColor("color.minus")
                    : FeedSettings.getColor("color.zero");

                String key = stock + "#" + market;
                StockSummary summary = (StockSummary) SummaryParser2.summaryCache.get(key);

                if (summary != null) {
                    if (columnName.equals(ColumnNames.names[17])) {
                        if (this.isRecent(summary.getBuyFrequency())) {
                            cellBackground = FeedSettings.getColor("color.background.match");
                        }
                    } else if (columnName.equals(ColumnNames.names[19])) {
                        if (this.isRecent(summary.getSellLots())) {
                            cellBackground = FeedSettings.getColor("color.background.match");
                        }
                    }

                }

            } else if (columnName.equals(ColumnNames.names[8]) || columnName.equals(ColumnNames.names[9]) || columnName.equals(ColumnNames.names[16]) || columnName.equals(ColumnNames.names[18])
                || columnName.equals(ColumnNames.names[19]) || columnName.equals(ColumnNames.names[20])
                || columnName.equals(ColumnNames.names[22])) {
                cellForeground = ((Double) object).doubleValue() > 0 ? FeedSettings.getColor("color.plus") : ((Double) object).doubleValue() < 0 ? FeedSettings.getColor("color.minus")
                    : FeedSettings.getColor("color.zero");

            } else if (columnName.equals(ColumnNames.names[13]) || columnName.equals(ColumnNames.names[24]) || columnName.equals(ColumnNames.names[12]) || columnName.equals(ColumnNames.names[11])) {
                cellForeground = FeedSettings.getColor("color.foreground");
            } else if (columnName.equals(ColumnNames.names[25])) {

                // When the row has no last trade time, the cell shows the stock's index codes from
                // StockInfoRenderer in place of the time.
                if (lastTradeTime.isEmpty()) {
                    object = StockInfoRenderer.getIndexCodes(stock); // show index mark
                }
                cellForeground = StockInfoRenderer.getSectorColor(stock);
            } else if (columnName.equals(ColumnNames.names[26])) {
                // A null or empty status becomes an empty string, which the text step below still
                // centers.
                String status = StockInfoRenderer.getStatusText(stock);
                if (status != null && !status.isEmpty()) {
                    object = status;
                } else {
                    object = "";
                }

                this.setHorizontalAlignment(SwingConstants.CENTER);
                cellForeground = FeedSettings.getColor("color.zero");

            } else {
                cellForeground = StockInfoRenderer.getSectorColor(stock);
            }

            // Alignment and icon are reset on every call because this one label paints every cell;
            // otherwise a centered cell or a names[21] arrow would carry over to the next cell.
            setHorizontalAlignment(object instanceof Double ? JLabel.RIGHT : JLabel.LEFT);
            if (object instanceof Double) {
                if (columnName.equals(ColumnNames.names[21])) {
                    double plus = ((Double) object).doubleValue();
                    // Shown with two decimals and an icon to the right of the text: up for
                    // positive, down for negative and noArrow for zero.
                    setText(decimalFormat.format(object));
                    setIcon(plus > 0 ? upArrow : plus < 0 ? downArrow : noArrow);
                    setIconTextGap(2);
                    setHorizontalTextPosition(SwingConstants.LEFT);
                } else if (columnName.equals(ColumnNames.names[2])) {
                    setIcon(null);
                    setHorizontalAlignment(SwingConstants.CENTER);
                    // The row-number column shows the view row plus one, so row 0 displays as 1.
                    setText(integerFormat.format(this.row + 1));
                } else if (columnName.equals(ColumnNames.names[10])) {// volume
                    setIcon(null);
                    double volume = ((Double) object).doubleValue();
                    // Magnitudes above one billion or one million are divided and suffixed, so
                    // 2,500,000,000 becomes 2.5 with a B suffix. The tests are strict, so exactly
                    // 1,000,000 stays unscaled. Negative values scale by their absolute size.
                    if (Math.abs(volume) > 1000000000) {
                        setText(volumeFormat.format(volume / 1000000000) + "B");
                    } else if (Math.abs(volume) > 1000000) {
                        setText(volumeFormat.format(volume / 1000000) + "M");
                    } else {
                        setText(integerFormat.format(object));
                    }
                } else {
                    // Every other Double column uses the same B and M scaling as the volume
                    // column.
                    setIcon(null);
                    double volume = ((Double) object).doubleValue();
                    if (Math.abs(volume) > 1000000000) {
                        setText(volumeFormat.format(volume / 1000000000) + "B");
                    } else if (Math.abs(volume) > 1000000) {
                        setText(volumeFormat.format(volume / 1000000) + "M");
                    } else {
                        setText(integerFormat.format(object));
                    }
                }
            } else {
                if (object == null) {
                    setText("");
                    setIcon(null);
                } else {
                    setIcon(null);
                    if (columnName.equals(ColumnNames.names[2])) {
                        setHorizontalAlignment(JLabel.RIGHT);
                        setText(integerFormat.format(this.row + 1));
                    } else {
                        if (columnName.equals(ColumnNames.names[26])) {
                            setHorizontalAlignment(SwingConstants.CENTER);
                            setText(" " + object.toString());
                        } else {
                            if (columnName.equals(ColumnNames.names[23])) {
                                // The tag column ignores the cell value and shows the stock's
                                // entry from tagCache; the cast requires that entry to be a
                                // String.
                                object = StockInfoRenderer.tagCache.get(stock);
                                setText((String) object);
                            } else {
                                // The names[4] column is only centered. Its text stays as super
                                // set it, without the leading space that other text gets.
                                if (columnName.equals(ColumnNames.names[4])) {
                                    setHorizontalAlignment(SwingConstants.CENTER);
                                } else {
                                    setText(" " + object.toString());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only selected cells get the FocusBorder; other cells keep the border super chose. The
        // colors set next replace super's selection colors, so the border is what marks a selected
        // cell.
        if (isSelected)
            ((JLabel) component).setBorder(border);
        component.setBackground(cellBackground);
        component.setForeground(cellForeground);
        return component;
    }

    /**
     * Returns true when timeInMs is positive and no more than flashSeconds whole seconds before
     * now. The difference is truncated to seconds, so with flashSeconds at 5 a 5,900 ms old time
     * is recent and a 6,000 ms one is not. Zero or negative times are never recent; future times
     * give a negative difference and count as recent.
     */
    private boolean isRecent(long timeInMs) {
        if (timeInMs > 0) {
            long diff = System.currentTimeMillis() - timeInMs;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            if (seconds <= this.flashSeconds) {
                return true;
            } else {
                return false;
            }

        }
        return false;
    }
}
