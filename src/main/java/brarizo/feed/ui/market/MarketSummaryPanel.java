/*
 * Dockable view that shows the composite index as an intraday line chart, a market-summary table
 * and a grid of value labels. createContent builds the table from the market-summary store, the
 * labels, the chart and its two markers, then registers the panel on the indices feed queue.
 * onUpdate hands COMPOSITE records to tasks queued on the event thread, and showIndices is the
 * method that writes a record into the labels, the range marker and the chart series. refresh
 * reads the current COMPOSITE row from the indices store, so the view can be filled without
 * waiting for an update. show and detach start a fresh background updater thread, while hide and
 * dispose interrupt it, and hide also drops the queue listener and the subscription.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.SortedFilterTablePane;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedColumns;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.Indices;
import brarizo.feed.model.TableLayout;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.ChartTheme;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.LengthAdjustmentType;

import fenbedor.chart.core.SessionChart;
import fenbedor.chart.core.TradingDateAxis;

public class MarketSummaryPanel extends DockableChild implements FeedUpdateListener {

    SortedFilterTablePane table;
    private JPanel panel;
    SessionChart chart;
    /**
     * series is the single time series inside dataset; showIndices adds one point per composite
     * update, keyed by second.
     */
    XYDataset dataset;
    TimeSeries series;
    private XYItemRenderer renderer;
    /**
     * In this class only the colours of the count labels are set, by refresh.
     */
    JLabel advancedLabel;
    JLabel declinedLabel;
    JLabel unchangedLabel;
    JLabel untradedLabel;
    private JLabel lastLabel;
    private JLabel changeLabel;
    private JLabel changePercentLabel;
    private JLabel openLabel;
    private JLabel highLabel;
    private JLabel lowLabel;
    private JLabel prevLabel;
    /**
     * rangeMarker is a horizontal line at the previous index value; domainMarker is a vertical
     * line at 13:00 of the current day.
     */
    private ValueMarker rangeMarker;
    private ValueMarker domainMarker;
    /**
     * Trailing spaces in both patterns keep right-aligned numbers off the label edge.
     */
    static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");
    private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.000  ");
    /**
     * Background updater started by restartUpdater; null when none has been started or after hide
     * or dispose.
     */
    Thread refreshThread = null;

    public MarketSummaryPanel(String key) {
        super("Market Chart & Detail", key);
        this.type = TYPE_DEFAULT;
        this.setProperty("name", "ui.marketsummary");
    }

    @Override
    public void loadData() {
        // Deferred with invokeLater so focus is requested on the event thread once the pending
        // events have been handled.
        SwingUtilities.invokeLater(new MarketSummaryFocusTask(this));
    }

    @Override
    protected void afterInit() {
        // A single popup item labelled Properties, wired to IndicesRefreshAction.
        popupMenu = new JPopupMenu();

        JMenuItem item = new JMenuItem(new IndicesRefreshAction(this));
        item.setText("Properties");
        popupMenu.add(item);
    }

    @Override
    protected SortedFilterTablePane createSimpleSortableTable(TableDataStore tableDataStore, TableRowFilter rowFilter, Hashtable prop, TableCellRenderer rendererFactory) {
        // Reads the stored table settings by key; sortcolumn and sortascending are unboxed
        // directly, so both must be present in prop or a NullPointerException is thrown.
        SortedFilterTablePane tbl = new SortedFilterTablePane(tableDataStore, rowFilter, (String[]) prop.get("header"),
                (int[]) prop.get("order"), (int[]) prop.get("width"), ((Integer) prop.get("sortcolumn")).intValue(), ((Boolean) prop.get("sortascending")).booleanValue(),
                (boolean[]) prop.get("sorted"), false);
        tbl.setHeaderRenderer(rendererFactory);
        tbl.getTable().setRowSelectionAllowed(false);
        tbl.getTable().setShowGrid(false);
        tbl.getTable().setIntercellSpacing(new Dimension(0, 0));
        tbl.setHeaderAlignmentsByIndex((int[]) prop.get("alignment"));
        tbl.getTable().setRowSelectionAllowed(true);
        // A stored font is optional; without one the pane keeps its default until refresh applies
        // the default feed font.
        if (prop.get("font") != null) {
            tbl.applyFont((Font) prop.get("font"));
        }
        return tbl;
    }

    @Override
    protected void createContent() {
        this.afterInit();
        // layout here is still the inherited settings table; the local FormLayout declared further
        // down shadows it for the rest of the method.
        table = this.createSimpleSortableTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.MARKET_SUMMARY),
                null, (Hashtable) layout.get("table"),
                TableLayout.RENDERER);

        // Labels start as a single space rather than empty so each form row keeps a text height
        // before any data arrives.
        advancedLabel = new JLabel(" ", JLabel.RIGHT);
        declinedLabel = new JLabel(" ", JLabel.RIGHT);
        unchangedLabel = new JLabel(" ", JLabel.RIGHT);
        untradedLabel = new JLabel(" ", JLabel.RIGHT);
        lastLabel = new JLabel(" ", JLabel.RIGHT);
        changeLabel = new JLabel(" ", JLabel.RIGHT);
        changePercentLabel = new JLabel(" ", JLabel.RIGHT);
        openLabel = new JLabel(" ", JLabel.RIGHT);
        highLabel = new JLabel(" ", JLabel.RIGHT);
        lowLabel = new JLabel(" ", JLabel.RIGHT);
        prevLabel = new JLabel(" ", JLabel.RIGHT);

        lastLabel.setFont(new Font("dialog", Font.BOLD, 20));

        panel = new JPanel();


        // Eleven columns give three label/value pairs (columns 1/3, 5/7, 9/11) separated by gaps;
        // seven rows give four content rows (1, 3, 5, 7).
        FormLayout layout = new FormLayout(
                "pref,2dlu,pref, 10dlu, pref, 2dlu, 50px:grow, 10dlu, pref, 2dlu, 50px:grow",
                "pref, 2dlu, pref, 2dlu, pref,2dlu, pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new PanelBuilder(layout, panel);

        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

        builder.add(new JLabel("adv"), cc.xy(1, 1));
        builder.add(advancedLabel, cc.xy(3, 1));

        builder.add(new JLabel("dec"), cc.xy(1, 3));
        builder.add(declinedLabel, cc.xy(3, 3));

        builder.add(new JLabel("unchg"), cc.xy(1, 5));
        builder.add(unchangedLabel, cc.xy(3, 5));

        builder.add(new JLabel("untrade"), cc.xy(1, 7));
        builder.add(untradedLabel, cc.xy(3, 7));

        // The large last value spans rows 1 to 3, so chg and % sit on rows 5 and 7 below it.
        builder.add(new JLabel("last"), cc.xywh(5, 1, 1, 3));
        builder.add(lastLabel, cc.xywh(7, 1, 1, 3));

        builder.add(new JLabel("chg"), cc.xy(5, 5));
        builder.add(changeLabel, cc.xy(7, 5));

        builder.add(new JLabel("%"), cc.xy(5, 7));
        builder.add(changePercentLabel, cc.xy(7, 7));

        builder.add(new JLabel("open"), cc.xy(9, 1));
        builder.add(openLabel, cc.xy(11, 1));

        builder.add(new JLabel("high"), cc.xy(9, 3));
        builder.add(highLabel, cc.xy(11, 3));

        builder.add(new JLabel("low"), cc.xy(9, 5));
        builder.add(lowLabel, cc.xy(11, 5));

        builder.add(new JLabel("prev"), cc.xy(9, 7));
        builder.add(prevLabel, cc.xy(11, 7));

        chart = new SessionChart();
        // The domain axis is built on the chart's own timeline with today's date.
        chart.getCombinedPlot().setDomainAxis(new TradingDateAxis("", new Date(), chart.getTimeline()));
        // The range marker starts at 0 and moves to the previous value on each showIndices call.
        rangeMarker = new ValueMarker(0);
        rangeMarker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        rangeMarker.setPaint(Color.green);
        rangeMarker.setOutlineStroke(new BasicStroke(2.0f));
        chart.getPricePlot().addRangeMarker(rangeMarker);
        domainMarker = new ValueMarker(0);
        domainMarker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        domainMarker.setPaint(Color.green);
        domainMarker.setOutlineStroke(new BasicStroke(2.0f));
        chart.getPricePlot().addDomainMarker(domainMarker);
        try {
            // Today's date plus 130000 is parsed with the compact pattern, giving 13:00:00 local
            // time in epoch milliseconds for the vertical marker.
            domainMarker.setValue(compactDateTimeFormat.parse(dateFormat.format(new Date()) + " 130000").getTime());
        } catch (Exception e) {
            // the marker stays at 0 when the time cannot be parsed
        }
        ((ChartTheme) FeedSettings.getSetting(FeedSettings.chartThemeName)).apply(chart.getChartPanel().getChart());
        // Lines on, shapes off: the series is drawn as a plain line.
        renderer = new XYLineAndShapeRenderer(true, false);
        series = new TimeSeries("composite");
        dataset = new TimeSeriesCollection(series);
        // The dataset is registered with the chart under this panel's name; the renderer is
        // configured after this call but is the same object the chart holds.
        chart.addSeries("", name, dataset, null, renderer);

        // Tooltips show a point as (HH:mm:ss, value), e.g. (10:15:30, value), with the value
        // formatted by the 0.00 pattern.
        renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                "({1}, {2})", new SimpleDateFormat("HH:mm:ss"), FeedSettings.createNumberFormat("0.00")));
        renderer.setSeriesPaint(0, Color.yellow);
        renderer.setBasePaint(Color.white);
        renderer.setSeriesStroke(0, new BasicStroke(1f));



        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

        JSkinPnl chartPanel = new JSkinPnl();
        // The chart spans all three columns, whose fixed part is 400 px, at a fixed height of 250
        // px.
        FormLayout chartLayout = new FormLayout("pref,2dlu,400px", "250px");
        CellConstraints chartCellConstraints = new CellConstraints();
        PanelBuilder chartPanelBuilder = new PanelBuilder(chartLayout, chartPanel);
        chartPanelBuilder.add(chart.getChartPanel(), chartCellConstraints.xyw(1, 1, 3));




        // Chart on top, market-summary table filling the middle, label grid at the bottom.
        contentPanel.add(chartPanel, BorderLayout.NORTH);

        contentPanel.add(table, BorderLayout.CENTER);
        contentPanel.add(panel, BorderLayout.SOUTH);


        ((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_INDICES).addListener(this);
        // With the listener registered on the indices queue just above, refresh now fills the view
        // from the current store contents.
        this.refresh();

    }

    void showIndices(Indices composite) {
        // The horizontal marker tracks the previous value, so the chart line can be read against
        // it.
        rangeMarker.setValue(composite.getPreviousValue());
        lastLabel.setText(decimalFormat.format(composite.getLastValue()));
        changePercentLabel.setText(decimalFormat.format(composite.getChangePercent()));
        changeLabel.setText(decimalFormat.format(composite.getChangeValue()));
        openLabel.setText(decimalFormat.format(composite.getOpen()));
        highLabel.setText(decimalFormat.format(composite.getHighValue()));
        lowLabel.setText(decimalFormat.format(composite.getLowValue()));
        prevLabel.setText(decimalFormat.format(composite.getPreviousValue()));

        // Last, change and change percent share one colour rule on the sign of the change:
        // positive uses color.plus, negative color.minus, zero color.zero.
        lastLabel.setForeground(composite.getChangeValue().doubleValue() > 0 ? FeedSettings.getColor("color.plus") : composite.getChangeValue().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        changePercentLabel.setForeground(composite.getChangeValue().doubleValue() > 0 ? FeedSettings.getColor("color.plus") : composite.getChangeValue().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        changeLabel.setForeground(composite.getChangeValue().doubleValue() > 0 ? FeedSettings.getColor("color.plus") : composite.getChangeValue().doubleValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        // Open is coloured against the previous value, high and low against the last value; e.g.
        // with previous 100, open 101, last 105, high 106 and low 99, open and high get color.plus
        // and low gets color.minus, and a high equal to last would get color.zero.
        openLabel.setForeground(composite.getOpen().doubleValue() > composite.getPreviousValue().doubleValue() ? FeedSettings.getColor("color.plus") : composite.getOpen().doubleValue() < composite.getPreviousValue().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        highLabel.setForeground(composite.getHighValue().doubleValue() > composite.getLastValue().doubleValue() ? FeedSettings.getColor("color.plus") : composite.getHighValue().doubleValue() < composite.getLastValue().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        lowLabel.setForeground(composite.getLowValue().doubleValue() > composite.getLastValue().doubleValue() ? FeedSettings.getColor("color.plus") : composite.getLowValue().doubleValue() < composite.getLastValue().doubleValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
        prevLabel.setForeground(FeedSettings.getColor("color.zero"));
        try {
            // composite.getTime() is appended to today's date and parsed with the HHmmss pattern,
            // so it must be six digits such as 093015; the result is reformatted with colons
            // because Second.parseSecond reads that form.
            Date date = compactDateTimeFormat.parse(dateFormat.format(new Date()) + " " + composite.getTime());
            // addOrUpdate replaces the value when the series already has a point in the same
            // second, so several updates within one second leave one point.
            series.addOrUpdate(Second.parseSecond(dateTimeFormat.format(date)), composite.getLastValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshComposite() {
        // Looks up the COMPOSITE row by key in the indices store.
        Indices composite = (Indices) ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.INDICES).findRow(new Object[]{"COMPOSITE"});
        if (composite != null) {
            showIndices(composite);
        } else {
            lastLabel.setText("- ");
            changePercentLabel.setText("- ");
            changeLabel.setText("- ");
            openLabel.setText("- ");
            highLabel.setText("- ");
            lowLabel.setText("- ");
            prevLabel.setText("- ");
        }
    }

    private void scheduleRefresh() {
        // Queues an IndicesSummaryTask on the event thread instead of running it in the caller's
        // thread.
        SwingUtilities.invokeLater(new IndicesSummaryTask(this));
    }

    @Override
    public void initComponents() {
        this.layout = (Hashtable) FeedSettings.getLayoutItem((String) this.getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", FeedColumns.getDefaultSettings());
        }
        if (layout.get("size") == null) {
            // Default bounds are 800 by 300, placed at the location Utils.centeredLocation returns
            // for that size.
            Point point = Utils.centeredLocation(new Dimension(800, 300));
            layout.put("size", new Rectangle(point.x, point.y, 800, 300));
        }
        // The table entry is replaced with TableLayout.createDefaults() on every call, so neither
        // a saved entry nor the FeedColumns default put in above reaches createContent.
        layout.put("table", TableLayout.createDefaults());
    }

    @Override
    public void saveState() {
        super.saveState();
        // The current table properties go into layout before it is stored under the
        // ui.marketsummary key.
        layout.put("table", table.getTableProperties());
        FeedSettings.putLayoutItem((String) this.getProperty("name"), layout);
    }

    @Override
    public void refresh() {
        table.getViewport().setBackground(FeedSettings.getColor("color.background"));
        panel.setBackground(FeedSettings.getColor("color.background"));
        table.applyTableFont(FeedSettings.getDefaultFont());
        // Count colours are fixed: advanced plus, declined minus, unchanged zero; the untraded
        // label keeps its default foreground.
        advancedLabel.setForeground(FeedSettings.getColor("color.plus"));
        declinedLabel.setForeground(FeedSettings.getColor("color.minus"));
        unchangedLabel.setForeground(FeedSettings.getColor("color.zero"));
        // Also redraws the composite and count labels from the current store contents.
        this.refreshComposite();
        scheduleRefresh();
    }

    private void restartUpdater() {
        // Any running updater is stopped before a new IndicesChartTask thread is started, so
        // refreshThread refers to at most one thread.
        if (refreshThread != null) {
            refreshThread.stop();
            refreshThread = null;
        }
        refreshThread = new Thread(new IndicesChartTask(this));
        refreshThread.start();
    }

    @Override
    public void show() {
        // Starts the updater before the superclass shows the panel.
        restartUpdater();
        super.show();
    }

    @Override
    public void detach() {
        // After detaching, the updater restarts and the panel registers on the indices queue again
        // and subscribes to the indices feed.
        super.detach();
        restartUpdater();
        ((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_INDICES).addListener(this);
        ((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.TYPE_INDICES, FeedManager.TYPE_INDICES);
    }

    /**
     * Stops feed delivery first (listener removal, then unsubscribe), then interrupts the updater,
     * then lets the superclass hide the panel.
     */
    @Override
    public void hide() {
       ((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_INDICES).removeListener(this);
        ((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_INDICES, FeedManager.TYPE_INDICES);
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        super.hide();
    }

    @Override
    public void onFrameAdded() {
        super.onFrameAdded();
    }

    @Override
    public void dispose() {
        // Interrupts the updater and clears the reference before the superclass disposes the
        // panel.
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        super.dispose();
    }

    @Override
    public void onUpdate(FeedRecord record) {
        // Only Indices records whose code is exactly COMPOSITE are handled; every other record
        // from the queue is ignored.
        if (record instanceof Indices) {
            Indices indices = (Indices) record;
            if (indices.getIndexCode().contentEquals("COMPOSITE")) {
                // Both tasks go through invokeLater, which runs tasks in the order queued, so the
                // update task runs before the summary task.
                SwingUtilities.invokeLater(new IndicesUpdateTask(this, indices));
                scheduleRefresh();
            }
        }
    }

    @Override
    public void onBatch(Vector records) {
    }

    @Override
    public void onKeyValue(String key, String value) {
    }
    /**
     * Shared by all instances: dateFormat gives today's day, compactDateTimeFormat parses it
     * joined with a six-digit time, and dateTimeFormat produces the colon form that
     * Second.parseSecond reads.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
