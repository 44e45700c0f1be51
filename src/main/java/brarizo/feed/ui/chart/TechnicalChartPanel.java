/*
 * Builds a dockable technical-charting window. The chart area comes from ChartManager, and a
 * control column on the right holds the symbol, chart type, period and date inputs, a six-value
 * quote block, and parameter panels for MACD, stochastic, moving-average and Bollinger indicators.
 * createContent creates the chart manager, date axis and indicator objects first, then builds the
 * controls, whose fields are seeded from those indicators, then subscribes to the feed's
 * stock-summary and indices queues. drawChart reads the inputs, sets the axis range, refreshes the
 * quote labels and asks the chart data to add a plot with this panel as the control. Feed records
 * for the current stockCode reach the labels through invokeLater tasks on the Swing event thread.
 */
package brarizo.feed.ui.chart;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.Indices;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.JSkinPnl;

import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import fenbedor.chart.api.ChartControl;
import fenbedor.chart.api.IndicatorRegistry;
import fenbedor.chart.api.SeriesConsumer;
import fenbedor.chart.core.ChartManager;
import fenbedor.chart.core.FixedTickDateAxis;
import fenbedor.chart.indicator.BollingerBandsIndicator;
import fenbedor.chart.indicator.CandlestickIndicator;
import fenbedor.chart.indicator.LineIndicator;
import fenbedor.chart.indicator.MacdIndicator;
import fenbedor.chart.indicator.MovingAverageIndicator;
import fenbedor.chart.indicator.StochasticIndicator;
import fenbedor.chart.input.ChartFactory;
import fenbedor.chart.input.UpperCaseTextField;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.jfree.chart.ChartTheme;

/**
 * Acts as the feed listener for live quotes and as the chart's control and indicator registry.
 * stockCode, set by drawChart, is the key used by every quote lookup and feed filter here.
 */
public class TechnicalChartPanel extends DockableChild implements FeedUpdateListener, ChartControl, IndicatorRegistry {
    // ui controls

    UpperCaseTextField symbolField;
    /**
     * periodCombo offers preset windows plus Custom. typeCombo offers candlestick or line. Both
     * are filled in createComponents.
     */
    JComboBox periodCombo, typeCombo;
    /**
     * Both fields use dateFormat. drawChart casts their values to Date for the axis and formats
     * them again as strings for the data request.
     */
    DateField fromDate, toDate;
    private JButton drawButton;
    /**
     * Quote labels written by refreshStockQuote, updateIndexQuote and updateQuotes. They are
     * created right-aligned, each holding a single space.
     */
    JLabel lastLabel, changeLabel, openLabel, highLabel, lowLabel, prevLabel;
    FormattedNumberField macdFastField, macdSlowField, macdSignalField;
    private JButton macdHideButton, macdDrawButton;
    FormattedNumberField stochFastKField, stochSlowKField, stochSlowDField;
    private JButton stochHideButton, stochDrawButton;
    FormattedNumberField ma1Field, ma2Field, ma3Field;
    JComboBox maTypeCombo;
    private JButton maHideButton, maDrawButton;
    FormattedNumberField bbPeriodField, bbUpperField, bbLowerField;
    private JButton bbHideButton, bbDrawButton;
    /**
     * Owns the plot, its chart panel and its data. It is created first in createContent because
     * the axis and every indicator are built against it.
     */
    private ChartManager chartManager;
    /**
     * Replaces the plot's domain axis in createContent. drawChart later resets its range from the
     * date fields.
     */
    private FixedTickDateAxis dateAxis;

    /**
     * Built once in createContent and kept for the panel's life. They must exist before
     * createComponents runs, because it reads their current periods and deviations into the input
     * fields.
     */
    MacdIndicator macdIndicator;
    StochasticIndicator stochIndicator;
    CandlestickIndicator candleIndicator;
    BollingerBandsIndicator bbandsIndicator;
    LineIndicator lineIndicator;
    MovingAverageIndicator ma1Indicator, ma2Indicator, ma3Indicator;

    static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    Calendar calendar = Calendar.getInstance();
    /**
     * Starts empty, so the lookups made in createContent use an empty key. drawChart replaces it
     * with the trimmed, upper-cased symbol.
     */
    String stockCode = "";

    /**
     * Holds the loader thread last started by attachIndicator, so the next call can stop it. It
     * stays null until the first load.
     */
    Thread loadThread = null;
    /**
     * Public and static, so other classes can share the same pattern. It is a four-digit year,
     * two-digit month and two-digit day joined by hyphens, used both to show the date fields and
     * to build the request strings.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Grouped whole-number pattern with a trailing space, used for stock-summary figures.
     */
    static NumberFormat intFormat = FeedSettings.createNumberFormat("#,##0 ");
    /**
     * The same grouping with two decimal places, used for index figures.
     */
    static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00 ");

    /**
     * Hands the window title and parent name to the dockable base. It also sets the "name"
     * property, which initComponents and saveState use as the key for the saved layout.
     */
    public TechnicalChartPanel(final String parentName) {
        super("Technical Charting", parentName);
        this.type = TYPE_DEFAULT;
        setProperty("name", "ui.chart");
    }

    /**
     * Starts a background load for the given code and date strings. A load still held in
     * loadThread is stopped and dropped first, so the field only ever refers to the newest loader.
     * The loader is given this panel, the consumer and the agent.
     */
    @Override
    public void attachIndicator(String range, String code, String aDateFrom, String aDateTo, boolean reload,
            SeriesConsumer consumer, ChartControl agent) {
        if (loadThread != null) {
            loadThread.stop();
            loadThread = null;
        }
        // The symbol field and Draw button are disabled before the thread starts, so a second draw
        // cannot be fired during the load. selectSeries, reset or show turn them back on.
        setControlsEnabled(false);
        loadThread = new Thread(new ChartDataLoader(this, code, aDateFrom, aDateTo, consumer, agent));
        loadThread.start();
    }

    /**
     * The focus task is queued with invokeLater, so it runs on the event thread after any events
     * already queued.
     */
    @Override
    public void loadData() {
        SwingUtilities.invokeLater(new InputFocusTask(this));
    }

    /**
     * The order of steps matters. The chart manager and indicators must exist before
     * buildControlPanel, because createComponents reads their defaults. The feed listeners are
     * registered only after the labels exist, because each update writes to those labels.
     */
    @Override
    protected void createContent() {
        chartManager = new ChartManager(this);
        // Starts with both ends of the range at the current moment. drawChart later sets the real
        // range from the date fields, and the axis shares the plot's timeline.
        dateAxis = new FixedTickDateAxis("", new Date(), new Date(), chartManager.getPlot().getTimeline());
        chartManager.getPlot().getPlot().setDomainAxis(dateAxis);
        ((ChartTheme) FeedSettings.getSetting(FeedSettings.chartThemeName)).apply(chartManager.getPlot().getChartPanel().getChart());

        new BasicStroke(1.65f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{4.0f, 4.0f}, 0.0f);
        // MACD and stochastic are rendered at once, before any data is loaded. The Bollinger and
        // line indicators are only constructed here and are not rendered.
        macdIndicator = new MacdIndicator(chartManager, "macd", "");
        macdIndicator.render();
        stochIndicator = new StochasticIndicator(chartManager, "stochastic", "");
        stochIndicator.render();
        candleIndicator = new CandlestickIndicator(chartManager, "candle stick", "");
        bbandsIndicator = new BollingerBandsIndicator(chartManager, "BBands", "");
        lineIndicator = new LineIndicator(chartManager, "line", "");
        ma1Indicator = new MovingAverageIndicator(chartManager, "MA1", "");
        ma2Indicator = new MovingAverageIndicator(chartManager, "MA2", "");
        // MA1 keeps its own default period, while MA2 and MA3 are set to 20 and 50.
        // createComponents copies these three periods into ma1Field, ma2Field and ma3Field.
        ma2Indicator.setPeriod(20);
        ma3Indicator = new MovingAverageIndicator(chartManager, "MA3", "");
        ma3Indicator.setPeriod(50);
        // Gives the three averages distinct colours. createComponents assigns the same colours
        // again.
        ma1Indicator.setColor(Color.blue);
        ma2Indicator.setColor(Color.cyan);
        ma3Indicator.setColor(Color.magenta);

        ma1Indicator.render();
        ma2Indicator.render();
        ma3Indicator.render();

        // The candlestick series is rendered last, after the three moving averages.
        candleIndicator.render();

        // The combined control column and chart are wrapped in a scroll pane, so the fixed-width
        // controls can still be reached in a small window.
        JComponent c = this.buildControlPanel();
        this.contentPanel = new JSkinPnl(new BorderLayout());
        this.contentPanel.add(new JScrollPane(c), BorderLayout.CENTER);
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT).addListener(this);
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.INDICES_EVENT).addListener(this);
        // Fills the labels once from whatever the stores hold for stockCode. The index lookup runs
        // second, so when both a summary row and an index row match, the index figures are the
        // ones left showing.
        refreshStockQuote();
        updateIndexQuote();
    }

    /**
     * Calls createComponents first, because every builder below adds those fields. It returns a
     * panel with the control column docked east and the chart panel filling the centre.
     */
    private JComponent buildControlPanel() {
        createComponents();
        CellConstraints cc = new CellConstraints();
        // One column. Rows 1-2 hold the Parameter title and panel, and rows 4-5 hold Today. Row 7
        // holds the indicator title, and rows 8, 10, 12 and 14 hold the MACD, stochastic,
        // moving-average and Bollinger panels, with gap rows between them.
        FormLayout layout = new FormLayout("pref", "pref,pref,5dlu,pref,pref,5dlu,pref,pref,2dlu, pref, 2dlu, pref,2dlu,pref");
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setDefaultDialogBorder();

        // Two label and 80px-field pairs separated by 2dlu gaps. The symbol field spans columns 3
        // to 5, so the Draw button fits in column 7 of the same row.
        FormLayout paramLayout = new FormLayout("pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px", "pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder paramBuilder = new PanelBuilder(paramLayout);
        paramBuilder.add(new JLabel("Code"), cc.xy(1, 1));
        paramBuilder.add(symbolField, cc.xyw(3, 1, 3));
        paramBuilder.add(drawButton, cc.xy(7, 1));
        paramBuilder.add(new JLabel("Type"), cc.xy(1, 3));
        paramBuilder.add(typeCombo, cc.xy(3, 3));
        paramBuilder.add(new JLabel("Period"), cc.xy(5, 3));
        paramBuilder.add(periodCombo, cc.xy(7, 3));
        paramBuilder.add(new JLabel("from"), cc.xy(1, 5));
        paramBuilder.add(fromDate, cc.xy(3, 5));
        paramBuilder.add(new JLabel("to"), cc.xy(5, 5));
        paramBuilder.add(toDate, cc.xy(7, 5));

        // Uses the same grid as the parameter panel and holds the six quote labels in three rows
        // of two.
        FormLayout todayLayout = new FormLayout("pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px", "pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder todayBuilder = new PanelBuilder(todayLayout);
        todayBuilder.add(new JLabel("last"), cc.xy(1, 1));
        todayBuilder.add(this.lastLabel, cc.xy(3, 1));
        todayBuilder.add(new JLabel("hi"), cc.xy(5, 1));
        todayBuilder.add(this.highLabel, cc.xy(7, 1));
        todayBuilder.add(new JLabel("chg"), cc.xy(1, 3));
        todayBuilder.add(this.changeLabel, cc.xy(3, 3));
        todayBuilder.add(new JLabel("low"), cc.xy(5, 3));
        todayBuilder.add(this.lowLabel, cc.xy(7, 3));
        todayBuilder.add(new JLabel("open"), cc.xy(1, 5));
        todayBuilder.add(this.openLabel, cc.xy(3, 5));
        todayBuilder.add(new JLabel("prev"), cc.xy(5, 5));
        todayBuilder.add(this.prevLabel, cc.xy(7, 5));

        todayBuilder.getPanel().setBackground(FeedSettings.getColor("color.background"));
        todayBuilder.setDefaultDialogBorder();
        // Eleven columns forming three label and field pairs. The title separator spans columns
        // 1-3, and the hide and draw buttons span columns 5-7 and 9-11 on the same row.
        FormLayout macdLayout = new FormLayout("40px:grow, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px", "pref, 2dlu, pref");
        PanelBuilder macdBuilder = new PanelBuilder(macdLayout);
        macdBuilder.addSeparator("MACD", cc.xyw(1, 1, 3));
        macdBuilder.add(macdHideButton, cc.xyw(5, 1, 3));
        macdBuilder.add(macdDrawButton, cc.xyw(9, 1, 3));
        macdBuilder.add(new JLabel("fast"), cc.xy(1, 3));
        macdBuilder.add(macdFastField, cc.xy(3, 3));
        macdBuilder.add(new JLabel("slow"), cc.xy(5, 3));
        macdBuilder.add(macdSlowField, cc.xy(7, 3));
        macdBuilder.add(new JLabel("signal"), cc.xy(9, 3));
        macdBuilder.add(macdSignalField, cc.xy(11, 3));
        macdBuilder.getPanel().setBackground(FeedSettings.getColor("color.background"));
        macdBuilder.setDefaultDialogBorder();

        FormLayout stochLayout = new FormLayout("40px:grow, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px", "pref, 2dlu, pref");
        PanelBuilder stochBuilder = new PanelBuilder(stochLayout);
        stochBuilder.addSeparator("Stochastic", cc.xyw(1, 1, 3));
        stochBuilder.add(stochHideButton, cc.xyw(5, 1, 3));
        stochBuilder.add(stochDrawButton, cc.xyw(9, 1, 3));
        stochBuilder.add(new JLabel("fast%k"), cc.xy(1, 3));
        stochBuilder.add(stochFastKField, cc.xy(3, 3));
        stochBuilder.add(new JLabel("slow%k"), cc.xy(5, 3));
        stochBuilder.add(stochSlowKField, cc.xy(7, 3));
        stochBuilder.add(new JLabel("slow%d"), cc.xy(9, 3));
        stochBuilder.add(stochSlowDField, cc.xy(11, 3));
        // Backgrounds alternate down the column: the MACD and moving-average panels use
        // color.background, and the stochastic and Bollinger panels use color.background.even.
        stochBuilder.getPanel().setBackground(FeedSettings.getColor("color.background.even"));
        stochBuilder.setDefaultDialogBorder();

        FormLayout maLayout = new FormLayout("40px:grow, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px", "pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder maBuilder = new PanelBuilder(maLayout);
        maBuilder.addSeparator("Moving Avg", cc.xyw(1, 1, 3));
        maBuilder.add(maHideButton, cc.xyw(5, 1, 3));
        maBuilder.add(maDrawButton, cc.xyw(9, 1, 3));
        maBuilder.add(new JLabel("ma1"), cc.xy(1, 3));
        maBuilder.add(ma1Field, cc.xy(3, 3));
        maBuilder.add(new JLabel("ma2"), cc.xy(5, 3));
        maBuilder.add(ma2Field, cc.xy(7, 3));
        maBuilder.add(new JLabel("ma3"), cc.xy(9, 3));
        maBuilder.add(ma3Field, cc.xy(11, 3));
        maBuilder.add(new JLabel("type"), cc.xy(1, 5));
        // The moving-average type combo takes its own row and spans columns 3 to 11.
        maBuilder.add(maTypeCombo, cc.xyw(3, 5, 9));
        maBuilder.getPanel().setBackground(FeedSettings.getColor("color.background"));
        maBuilder.setDefaultDialogBorder();

        FormLayout bbLayout = new FormLayout("40px:grow, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px, 2dlu, 40px, 2dlu, 25px", "pref, 2dlu, pref");
        PanelBuilder bbBuilder = new PanelBuilder(bbLayout);
        bbBuilder.addSeparator("BBands", cc.xyw(1, 1, 3));
        bbBuilder.add(bbHideButton, cc.xyw(5, 1, 3));
        bbBuilder.add(bbDrawButton, cc.xyw(9, 1, 3));
        bbBuilder.add(new JLabel("period"), cc.xy(1, 3));
        bbBuilder.add(bbPeriodField, cc.xy(3, 3));
        bbBuilder.add(new JLabel("upper"), cc.xy(5, 3));
        bbBuilder.add(bbUpperField, cc.xy(7, 3));
        bbBuilder.add(new JLabel("lower"), cc.xy(9, 3));
        bbBuilder.add(bbLowerField, cc.xy(11, 3));
        bbBuilder.getPanel().setBackground(FeedSettings.getColor("color.background.even"));
        bbBuilder.setDefaultDialogBorder();

        builder.addSeparator("Parameter", cc.xy(1, 1));
        builder.add(paramBuilder.getPanel(), cc.xy(1, 2));
        builder.addSeparator("Today", cc.xy(1, 4));
        builder.add(todayBuilder.getPanel(), cc.xy(1, 5));
        builder.addSeparator("Technical Indicator", cc.xy(1, 7));
        builder.add(macdBuilder.getPanel(), cc.xy(1, 8));
        builder.add(stochBuilder.getPanel(), cc.xy(1, 10));
        builder.add(maBuilder.getPanel(), cc.xy(1, 12));
        builder.add(bbBuilder.getPanel(), cc.xy(1, 14));
        // The control column goes east and the chart panel fills the remaining centre space.
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(builder.getPanel(), BorderLayout.EAST);
        mainPanel.add(this.chartManager.getPlot().getChartPanel(), BorderLayout.CENTER);
        return mainPanel;
    }

    // component initialization
    private void createComponents() {
        // Must run after createContent has built the indicators, because the field defaults below
        // are read from them.
        symbolField = new UpperCaseTextField();
        // The date-range listener added at the end of this method reacts to changes in this
        // selection.
        periodCombo = new JComboBox(new Object[]{"1 Month", "3 Month", "6 Month",
                    "Year to Date", "1 Year", "2 Year", "5 Year", "Custom"});
        typeCombo = new JComboBox(new Object[]{"candlestick", "line"});
        fromDate = CalendarFactory.createDateField();
        fromDate.setDateFormat(dateFormat);
        toDate = CalendarFactory.createDateField();
        toDate.setDateFormat(dateFormat);
        drawButton = new JButton("Draw");
        lastLabel = new JLabel(" ", JLabel.RIGHT);
        changeLabel = new JLabel(" ", JLabel.RIGHT);
        openLabel = new JLabel(" ", JLabel.RIGHT);
        highLabel = new JLabel(" ", JLabel.RIGHT);
        lowLabel = new JLabel(" ", JLabel.RIGHT);
        prevLabel = new JLabel(" ", JLabel.RIGHT);
        //macd
        macdFastField = new FormattedNumberField(Double.class, 0, 0, true, true);
        macdSlowField = new FormattedNumberField(Double.class, 0, 0, true, true);
        macdSignalField = new FormattedNumberField(Double.class, 0, 0, true, true);
        macdHideButton = new JButton("hide");
        macdDrawButton = new JButton("draw");
        // Seeded from the indicator's current periods and wrapped as Double to match the value
        // class given to the fields.
        macdFastField.setValue(new Double(macdIndicator.getFastPeriod()));
        macdSlowField.setValue(new Double(macdIndicator.getSlowPeriod()));
        macdSignalField.setValue(new Double(macdIndicator.getSignalPeriod()));

        // Each hide and draw listener receives this panel so it can reach the fields and
        // indicators.
        macdHideButton.addActionListener(new SeriesResetListener(this));
        macdDrawButton.addActionListener(new SeriesApplyListener(this));
        //stochastic
        stochFastKField = new FormattedNumberField(Double.class, 0, 0, true, true);
        stochSlowKField = new FormattedNumberField(Double.class, 0, 0, true, true);
        stochSlowDField = new FormattedNumberField(Double.class, 0, 0, true, true);
        stochHideButton = new JButton("hide");
        stochDrawButton = new JButton("draw");
        stochFastKField.setValue(new Double(stochIndicator.getFastKPeriod()));
        stochSlowKField.setValue(new Double(stochIndicator.getSlowKPeriod()));
        stochSlowDField.setValue(new Double(stochIndicator.getSlowDPeriod()));

        stochHideButton.addActionListener(new IndicatorResetListener(this));
        stochDrawButton.addActionListener(new IndicatorApplyListener(this));

        // moving average (3)
        ma1Field = new FormattedNumberField(Double.class, 0, 0, true, true);
        ma2Field = new FormattedNumberField(Double.class, 0, 0, true, true);
        ma3Field = new FormattedNumberField(Double.class, 0, 0, true, true);
        maTypeCombo = ChartFactory.createMovingAverageCombo();
        maHideButton = new JButton("hide");
        maDrawButton = new JButton("draw");
        ma1Field.setValue(new Double(ma1Indicator.getPeriod()));
        ma2Field.setValue(new Double(ma2Indicator.getPeriod()));
        ma3Field.setValue(new Double(ma3Indicator.getPeriod()));
        // Repeats the colours already set in createContent for the same indicator objects.
        ma1Indicator.setColor(Color.blue);
        ma2Indicator.setColor(Color.cyan);
        ma3Indicator.setColor(Color.magenta);

        maHideButton.addActionListener(new MultiResetListener(this));
        maDrawButton.addActionListener(new MultiApplyListener(this));
        bbPeriodField = new FormattedNumberField(Double.class, 0, 0, true, true);
        // The deviation fields differ from the period fields only in the two numeric constructor
        // arguments: 1 and 1 here instead of 0 and 0.
        bbUpperField = new FormattedNumberField(Double.class, 1, 1, true, true);
        bbLowerField = new FormattedNumberField(Double.class, 1, 1, true, true);
        bbHideButton = new JButton("hide");
        bbDrawButton = new JButton("draw");
        // The Bollinger fields are seeded from the indicator's period and its upward and downward
        // deviations.
        bbPeriodField.setValue(new Double(bbandsIndicator.getPeriod()));
        bbUpperField.setValue(new Double(bbandsIndicator.getDeviationUp()));
        bbLowerField.setValue(new Double(bbandsIndicator.getDeviationDown()));

        bbHideButton.addActionListener(new StyleResetListener(this));
        bbDrawButton.addActionListener(new ParamApplyListener(this));

        // add listeners
        typeCombo.addItemListener(new SeriesSelectListener(this));
        // The listener is attached before "6 Month" is selected. The default selection is the
        // first item, "1 Month", so this change fires an item event that reaches the listener at
        // startup.
        periodCombo.addItemListener(new DateRangeListener(this));
        periodCombo.setSelectedItem("6 Month");
        symbolField.addActionListener(new UppercaseListener(this));
        // Enter is bound on key release (the true argument) while the field has focus, with a null
        // command. A JTextField already fires its action listener on Enter, so a single Enter
        // reaches both UppercaseListener and this binding.
        symbolField.registerKeyboardAction(new ResetAndSelectListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
        drawButton.addActionListener(new ResetListener(this));

    }

    // BUTTON ACTION METHODS
    // resets the chart axes and fires a draw event
    public void drawChart() {
        // A blank symbol only moves focus back to the field and changes nothing else. For example,
        // "  " trims to empty and takes this branch.
        if ("".equals(symbolField.getText().trim())) {
            symbolField.requestFocus();
        } else {
            // The axis takes the chosen range, then the chart panel's zoom is reset with
            // restoreAutoBounds.
            dateAxis.setDateRange((Date) fromDate.getValue(), (Date) toDate.getValue());
            chartManager.getPlot().getChartPanel().restoreAutoBounds();
            // stockCode must change before the two quote refreshes, which look it up, and before
            // later feed records are matched against it. For example, " abc " becomes "ABC".
            this.stockCode = symbolField.getText().trim().toUpperCase();
            this.refreshStockQuote();
            updateIndexQuote();
            // Passes the period label, the symbol, both dates formatted with dateFormat, false,
            // and this panel as the ChartControl, so the chart data can call this panel back.
            chartManager.getData().addPlot(periodCombo.getSelectedItem().toString(), symbolField.getText().trim().toUpperCase(),
                    dateFormat.format(fromDate.getValue()),
                    dateFormat.format(toDate.getValue()), false, this);
        }
    }

    @Override
    public void initComponents() {
        // Reads the saved layout under the "name" property. A missing entry becomes an empty
        // table, and a missing size gets a 1000 by 560 rectangle at 20,20, so saveState always has
        // a table to write.
        this.layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
        }
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 1000, 560));
        }

    }

    @Override
    public void saveState() {
        // Base-class state is saved first. The layout table is then stored under the same key
        // initComponents read it from.
        super.saveState();
        FeedSettings.putLayoutItem((String) getProperty("name"), this.layout);
    }

    @Override
    public void refresh() {
        // Reapplies the current look and feel to the chart panel's component tree only; the
        // control column is left as it is.
        SwingUtilities.updateComponentTreeUI(chartManager.getPlot().getChartPanel());
    }

    public void updateIndexQuote() {
        // Looks up the indices row keyed by stockCode alone. When nothing matches, the labels keep
        // their earlier text.
        Indices indices = (Indices) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.INDICES).findRow(new Object[]{stockCode});
        if (indices != null) {
            this.lastLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getLastValue()));
            this.changeLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getChangeValue()) + "(" + TechnicalChartPanel.decimalFormat.format(indices.getChangePercent()) + "%) ");
            this.openLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getOpen()));
            this.highLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getHighValue()));
            this.lowLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getLowValue()));
            this.prevLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getPreviousValue()));

            // Colours are chosen three ways. Last and change follow the sign of the change value;
            // open is compared with previous; high and low are compared with last. For example, a
            // change of -1.5 gives color.minus, and a high equal to last gives color.zero. prev
            // always uses color.zero.
            this.lastLabel.setForeground(indices.getChangeValue() > 0 ? FeedSettings.getColor("color.plus") : indices.getChangeValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.changeLabel.setForeground(indices.getChangeValue() > 0 ? FeedSettings.getColor("color.plus") : indices.getChangeValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.openLabel.setForeground(indices.getOpen() > indices.getPreviousValue() ? FeedSettings.getColor("color.plus") : indices.getOpen() < indices.getPreviousValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.highLabel.setForeground(indices.getHighValue() > indices.getLastValue() ? FeedSettings.getColor("color.plus") : indices.getHighValue() < indices.getLastValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.lowLabel.setForeground(indices.getLowValue() > indices.getLastValue() ? FeedSettings.getColor("color.plus") : indices.getLowValue() < indices.getLastValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.prevLabel.setForeground(FeedSettings.getColor("color.zero"));
        }
    }

    public void refreshStockQuote() {
        // Looks up the summary row keyed by stockCode and the board "RG", the same board
        // handleStockSummary filters on. When nothing matches, the labels are left unchanged.
        StockSummary summ = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{stockCode, "RG"});
        if (summ != null) {
            this.lastLabel.setText(TechnicalChartPanel.intFormat.format(summ.getLastPrice()));
            this.changeLabel.setText(TechnicalChartPanel.intFormat.format(summ.getLowPrice()) + "(" + TechnicalChartPanel.intFormat.format(summ.getAveragePrice()) + "%) ");
            this.openLabel.setText(TechnicalChartPanel.intFormat.format(summ.getOfferVolume()));
            this.highLabel.setText(TechnicalChartPanel.intFormat.format(summ.getOpenPrice()));
            this.lowLabel.setText(TechnicalChartPanel.intFormat.format(summ.getHighPrice()));
            this.prevLabel.setText(TechnicalChartPanel.intFormat.format(summ.getPreviousPrice()));

            // Uses the same three-way colour choice as the index version: greater gives
            // color.plus, smaller gives color.minus, and equal gives color.zero.
            this.lastLabel.setForeground(summ.getLowPrice() > 0 ? FeedSettings.getColor("color.plus") : summ.getLowPrice() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.changeLabel.setForeground(summ.getLowPrice() > 0 ? FeedSettings.getColor("color.plus") : summ.getLowPrice() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.openLabel.setForeground(summ.getOfferVolume() > summ.getPreviousPrice() ? FeedSettings.getColor("color.plus") : summ.getOfferVolume() < summ.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.highLabel.setForeground(summ.getOpenPrice() > summ.getLastPrice() ? FeedSettings.getColor("color.plus") : summ.getOpenPrice() < summ.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.lowLabel.setForeground(summ.getHighPrice() > summ.getLastPrice() ? FeedSettings.getColor("color.plus") : summ.getHighPrice() < summ.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.prevLabel.setForeground(FeedSettings.getColor("color.zero"));
        }
    }

    public void updateQuotes(TableModelEvent e) {
        // Runs both lookups. A matching RG summary wins over a matching index row.
        StockSummary summ = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{stockCode, "RG"});
        Indices indices = (Indices) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.INDICES).findRow(new Object[]{stockCode});

        if (summ != null) {
            this.lastLabel.setText(TechnicalChartPanel.intFormat.format(summ.getLastPrice()));
            this.changeLabel.setText(TechnicalChartPanel.intFormat.format(summ.getLowPrice()) + "(" + TechnicalChartPanel.intFormat.format(summ.getAveragePrice()) + "%) ");
            this.openLabel.setText(TechnicalChartPanel.intFormat.format(summ.getOfferVolume()));
            this.highLabel.setText(TechnicalChartPanel.intFormat.format(summ.getOpenPrice()));
            this.lowLabel.setText(TechnicalChartPanel.intFormat.format(summ.getHighPrice()));
            this.prevLabel.setText(TechnicalChartPanel.intFormat.format(summ.getPreviousPrice()));

            this.lastLabel.setForeground(summ.getLowPrice() > 0 ? FeedSettings.getColor("color.plus") : summ.getLowPrice() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.changeLabel.setForeground(summ.getLowPrice() > 0 ? FeedSettings.getColor("color.plus") : summ.getLowPrice() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.openLabel.setForeground(summ.getOfferVolume() > summ.getPreviousPrice() ? FeedSettings.getColor("color.plus") : summ.getOfferVolume() < summ.getPreviousPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.highLabel.setForeground(summ.getOpenPrice() > summ.getLastPrice() ? FeedSettings.getColor("color.plus") : summ.getOpenPrice() < summ.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.lowLabel.setForeground(summ.getHighPrice() > summ.getLastPrice() ? FeedSettings.getColor("color.plus") : summ.getHighPrice() < summ.getLastPrice() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.prevLabel.setForeground(FeedSettings.getColor("color.zero"));
        } else if (indices != null) {
            this.lastLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getLastValue()));
            this.changeLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getChangeValue()) + "(" + TechnicalChartPanel.decimalFormat.format(indices.getChangePercent()) + "%) ");
            this.openLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getOpen()));
            this.highLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getHighValue()));
            this.lowLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getLowValue()));
            this.prevLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getPreviousValue()));

            this.lastLabel.setForeground(indices.getChangeValue() > 0 ? FeedSettings.getColor("color.plus") : indices.getChangeValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.changeLabel.setForeground(indices.getChangeValue() > 0 ? FeedSettings.getColor("color.plus") : indices.getChangeValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.openLabel.setForeground(indices.getOpen() > indices.getPreviousValue() ? FeedSettings.getColor("color.plus") : indices.getOpen() < indices.getPreviousValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.highLabel.setForeground(indices.getHighValue() > indices.getLastValue() ? FeedSettings.getColor("color.plus") : indices.getHighValue() < indices.getLastValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.lowLabel.setForeground(indices.getLowValue() > indices.getLastValue() ? FeedSettings.getColor("color.plus") : indices.getLowValue() < indices.getLastValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero"));
            this.prevLabel.setForeground(FeedSettings.getColor("color.zero"));

        } else {
            // Unlike the two refresh methods, this branch replaces stale values with "- " when
            // stockCode matches neither store.
            this.lastLabel.setText("- ");
            this.changeLabel.setText("- ");
            this.openLabel.setText("- ");
            this.highLabel.setText("- ");
            this.lowLabel.setText("- ");
            this.prevLabel.setText("- ");
        }
    }

    /**
     * Toggles only the symbol field and Draw button; the indicator hide and draw buttons stay
     * active during a load.
     */
    private void setControlsEnabled(boolean enabled) {
        symbolField.setEnabled(enabled);

        drawButton.setEnabled(enabled);
        // focus and select text when re-enabled
        if (enabled) {
            // The focus and selection task is queued on the event thread, so it runs after the
            // enabling has taken effect.
            SwingUtilities.invokeLater(new InputSelectTask(this));
        }
    }

    /**
     * Updates the title on the event thread and re-enables the input that attachIndicator
     * disabled.
     */
    @Override
    public void selectSeries(String title) {
        setStockLater(title);
        setControlsEnabled(true);
    }

    /**
     * Updates the title only and leaves the controls in their current enabled state.
     */
    @Override
    public void removeSeries(String title) {
        setStockLater(title);
    }

    /**
     * The body is empty, so setVisible calls on this panel change nothing.
     */
    @Override
    public void setVisible(boolean visible) {
    }

    /**
     * Passes an empty title and re-enables the symbol field and Draw button.
     */
    @Override
    public void reset() {
        setStockLater("");
        setControlsEnabled(true);
    }

    private void setStockLater(String title) {
        // Every title change goes through invokeLater, because these callbacks can arrive from the
        // loader thread started in attachIndicator.
        SwingUtilities.invokeLater(new TitleUpdateTask(this, title));
    }

    @Override
    public void show() {
        // Input is re-enabled before the base class shows the window.
        setControlsEnabled(true);
        super.show();
    }

    @Override
    public void openWithData(Object param) {
        // Expects a HashMap with a STOCK entry, whose string form becomes the symbol before a draw
        // starts. With null, the window is only shown.
        if (param != null) {
            HashMap map = (HashMap) param;
            this.symbolField.setText(map.get("STOCK").toString());
            drawChart();

        }
        this.show();
    }

    @Override
    public void removeFromContainer(HashMap params) {
        // Runs the same symbol-and-draw step as openWithData before the base-class removal.
        if (params != null) {
            symbolField.setText(params.get("STOCK").toString());
            drawChart();

        }
        super.removeFromContainer(params);
    }

    /**
     * Batch messages and key-value feed messages are ignored; onUpdate handles single records
     * only.
     */
    @Override
    public void onBatch(Vector records) {
    }

    @Override
    public void onKeyValue(String key, String value) {
    }

    @Override
    public void onUpdate(FeedRecord record) {
        // Dispatches by record type; records of any other type are dropped.
        if (record instanceof StockSummary) {
            handleStockSummary((StockSummary) record);
        } else if (record instanceof Indices) {
            handleIndices((Indices) record);
        }
    }

    private void handleIndices(Indices record) {

        // contentEquals is case-sensitive, so only an index code exactly equal to the upper-cased
        // stockCode queues a label update.
        if (record.getIndexCode().contentEquals(this.stockCode)) {
            SwingUtilities.invokeLater(
                    new IndicesUpdateTask(this, record));

        }
    }

    private void handleStockSummary(StockSummary record) {
        // Needs both the "RG" board and a code equal to stockCode. For example, a record for ABC
        // on another board is skipped even while ABC is charted.
        if (record.getBoard().contentEquals("RG")) {
            if (record.getCode().contentEquals(this.stockCode)) {
                SwingUtilities.invokeLater(
                        new SummaryUpdateTask(this, record));
            }
        }
    }

    @Override
    public void dispose() {
        // After the base disposal, this panel is removed from both queues it joined in
        // createContent, undoing those subscriptions.
        super.dispose();
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT).removeListener(this);
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.INDICES_EVENT).removeListener(this);

    }
}
