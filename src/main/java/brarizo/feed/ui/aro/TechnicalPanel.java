/*
 * Shows one stock as a daily chart with an indicator menu, plus a grid of quote labels, inside a
 * multi-window holder. Entering a code, or restoring one saved in the layout, runs
 * applyStockInput: it fills the labels from the stored RG-board summary and asks the chart data
 * for one year of bars. attachIndicator runs each load on a TechnicalLoadTask thread, which
 * reports its status back through selectSeries and reset into hintLabel. Live StockSummary updates
 * for the current code reach onUpdate from the TYPE_5 queue and are posted to the event thread as
 * SummaryUpdater tasks. saveState stores the code under "stock" so createContent can reload it.
 */
package brarizo.feed.ui.aro;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.fenbedor.framework.jide.CountedHolder;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.JSkinPnl;

import fenbedor.chart.api.ChartControl;
import fenbedor.chart.api.IndicatorRegistry;
import fenbedor.chart.api.SeriesConsumer;
import fenbedor.chart.core.ChartManager;
import fenbedor.chart.core.ChartToggleItem;
import fenbedor.chart.indicator.ApoPanel;
import fenbedor.chart.indicator.AroonOptions;
import fenbedor.chart.indicator.AroonOscillatorOptions;
import fenbedor.chart.indicator.AtrOptions;
import fenbedor.chart.indicator.AvgPriceMenuItem;
import fenbedor.chart.indicator.BollingerBandsPanel;
import fenbedor.chart.indicator.BopPanel;
import fenbedor.chart.indicator.CandleStickPanel;
import fenbedor.chart.indicator.MacdPanel;
import fenbedor.chart.indicator.MovingAveragePanel;
import fenbedor.chart.indicator.OhlcPanel;
import fenbedor.chart.indicator.StochRsiPanel;
import fenbedor.chart.indicator.StochasticSettingsPanel;
import fenbedor.chart.indicator.UltOscPanel;
import fenbedor.chart.indicator.VolumePanel;
import fenbedor.chart.input.UpperCaseTextField;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.jfree.chart.ChartTheme;

/**
 * One child of the Technical Library holder: a stock's daily bars drawn through fenbedor.chart,
 * the indicator library in the chart's pop-up menu and the day's quote labels. The bars come from
 * the feed's CHD query for the last year; the labels follow the TYPE_5 summaries of the RG board.
 */
public class TechnicalPanel extends DockableChild implements FeedUpdateListener, IndicatorRegistry, ChartControl {
	/**
	 * The holder this child lives in; getMultiFrame casts it to CountedHolder, and both dispose
	 * and hide detach this panel from it.
	 */
	private AbstractWindow owner;

	/**
	 * Enter in this field reaches applyStockInput through TechnicalStockListener.
	 */
	UpperCaseTextField stockField;
	/**
	 * Status line written by attachIndicator ("loading <code>") and by the selectSeries,
	 * removeSeries and reset callbacks.
	 */
	JLabel hintLabel = new JLabel(" ");

	/**
	 * Package-private so SummaryUpdater can set each label's text and colour directly.
	 */
	JLabel lastValue = new JLabel(" ", JLabel.RIGHT);
	JLabel changeValue = new JLabel(" ", JLabel.RIGHT);
	JLabel closeValue = new JLabel(" ", JLabel.RIGHT);
	JLabel avgValue = new JLabel(" ", JLabel.RIGHT);
	JLabel openValue = new JLabel(" ", JLabel.RIGHT);
	JLabel highValue = new JLabel(" ", JLabel.RIGHT);
	JLabel lowValue = new JLabel(" ", JLabel.RIGHT);
	JLabel valValue = new JLabel(" ", JLabel.RIGHT);
	JLabel volValue = new JLabel(" ", JLabel.RIGHT);

	/**
	 * The pattern ends in a space, so formatChange trims the change before adding the bracketed
	 * percent.
	 */
	NumberFormat intFormat = FeedSettings.createNumberFormat("#,##0 ");
	/**
	 * Static, so every panel shares one instance of each format; dateFormat builds the yyyy-MM-dd
	 * bounds of the chart query.
	 */
	static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The code now shown. An empty value means none, so any non-empty entry loads.
	 * TechnicalLoadTask clears it on failure, onUpdate filters against it, and saveState persists
	 * it.
	 */
	String stockCode = "";
	ChartManager chartManager;
	/**
	 * Holds the most recent load thread, so attachIndicator can interrupt it before starting
	 * another.
	 */
	Thread loadThread = null;

	public TechnicalPanel(AbstractWindow window, String title, Integer number) {
		super("Technical Library", title);

		owner = window;
		type = TYPE_DEFAULT;

		// The number makes the window name unique, so each instance keeps its own layout entry.
		setProperty("name", "ui.technical.library.multi_" + number);
		setProperty("no", number);
		setProperty("code", "ui.technical.library.multi");
	}

	@Override
	protected void createContent() {
		// The manager gets this panel, which acts as its IndicatorRegistry and ChartControl.
		chartManager = new ChartManager(this);
		((ChartTheme) FeedSettings.getSetting(FeedSettings.chartThemeName)).apply(chartManager.getPlot().getChartPanel().getChart());
		// Candle Stick and Volume switch themselves on; the others wait for their menu entry.
		ChartToggleItem[] library = { new CandleStickPanel(chartManager), new OhlcPanel(chartManager),
				new VolumePanel(chartManager), new AvgPriceMenuItem(chartManager), new MovingAveragePanel(chartManager),
				new BollingerBandsPanel(chartManager), new MacdPanel(chartManager), new StochasticSettingsPanel(chartManager),
				new StochRsiPanel(chartManager), new ApoPanel(chartManager), new AroonOptions(chartManager),
				new AroonOscillatorOptions(chartManager), new AtrOptions(chartManager), new BopPanel(chartManager),
				new UltOscPanel(chartManager) };
		// Each library item adds its own menu item after one separator, in array order.
		chartManager.getPlot().getChartPanel().getPopupMenu().addSeparator();
		for (int i = 0; i < library.length; i++) {
			chartManager.getPlot().getChartPanel().getPopupMenu().add(library[i].getMenuItem());
		}

		stockField = new UpperCaseTextField();
		stockField.addActionListener(new TechnicalStockListener(this));

		CellConstraints cc = new CellConstraints();
		// Columns: caption, gap, fixed 80px code field, gap, then the hint label taking the
		// remaining width.
		PanelBuilder searchBuilder = new PanelBuilder(new FormLayout("pref, 2dlu, 80px, 4dlu, pref:grow", "pref"));
		searchBuilder.add(new JLabel("Code"), cc.xy(1, 1));
		searchBuilder.add(stockField, cc.xy(3, 1));
		searchBuilder.add(hintLabel, cc.xy(5, 1));

		// Odd columns alternate caption and value. Rows 1 and 3 hold labels with a 2dlu gap row
		// between them. The first row fills columns 1 to 15 and the second fills columns 1 to 19.
		PanelBuilder quoteBuilder = new PanelBuilder(new FormLayout(
				"pref, 2dlu, 60px, 6dlu, pref, 2dlu, 90px, 6dlu, pref, 2dlu, 60px, 6dlu, pref, 2dlu, 60px, 6dlu, pref, 2dlu, 60px",
				"pref, 2dlu, pref"));
		quoteBuilder.add(new JLabel("last"), cc.xy(1, 1));
		quoteBuilder.add(lastValue, cc.xy(3, 1));
		quoteBuilder.add(new JLabel("chg"), cc.xy(5, 1));
		quoteBuilder.add(changeValue, cc.xy(7, 1));
		quoteBuilder.add(new JLabel("prev"), cc.xy(9, 1));
		quoteBuilder.add(closeValue, cc.xy(11, 1));
		quoteBuilder.add(new JLabel("avg"), cc.xy(13, 1));
		quoteBuilder.add(avgValue, cc.xy(15, 1));
		quoteBuilder.add(new JLabel("open"), cc.xy(1, 3));
		quoteBuilder.add(openValue, cc.xy(3, 3));
		quoteBuilder.add(new JLabel("val"), cc.xy(5, 3));
		quoteBuilder.add(valValue, cc.xy(7, 3));
		quoteBuilder.add(new JLabel("hi"), cc.xy(9, 3));
		quoteBuilder.add(highValue, cc.xy(11, 3));
		quoteBuilder.add(new JLabel("lo"), cc.xy(13, 3));
		quoteBuilder.add(lowValue, cc.xy(15, 3));
		quoteBuilder.add(new JLabel("vol"), cc.xy(17, 3));
		quoteBuilder.add(volValue, cc.xy(19, 3));
		quoteBuilder.getPanel().setBackground(FeedSettings.getColor("color.background"));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(searchBuilder.getPanel(), BorderLayout.NORTH);
		contentPanel.add(chartManager.getPlot().getChartPanel(), BorderLayout.CENTER);
		contentPanel.add(quoteBuilder.getPanel(), BorderLayout.SOUTH);

		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).addListener(this);

		// A saved empty code is skipped by applyStockInput's length check.
		if (layout.get("stock") != null) {
			stockField.setText((String) layout.get("stock"));
			applyStockInput();
		}
	}

	/**
	 * Empty input or the code already shown does nothing. Otherwise the quote labels are filled from
	 * the stored summary and the last year of bars is requested.
	 */
	void applyStockInput() {
		// Trimming and upper-casing make " abc" and "ABC" the same code, so entering it again is a
		// no-op.
		String newStockCode = stockField.getText().trim().toUpperCase();
		if (newStockCode.length() > 0 && !stockCode.equals(newStockCode)) {
			stockCode = newStockCode;
			setTitle("Technical Library - " + stockCode);
			// The row key is code plus board "RG". When no row matches, the null summary is passed
			// on unchanged.
			StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY)
					.findRow(new Object[] { stockCode, "RG" });
			SwingUtilities.invokeLater(new NullableSummaryUpdater(this, summary));
			// The range runs from this date one calendar year ago to today.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			chartManager.getData().addPlot("1 Year", stockCode, dateFormat.format(cal.getTime()), dateFormat.format(new Date()), false, this);
		}
	}

	@Override
	public void attachIndicator(String range, String code, String aDateFrom, String aDateTo, boolean reload,
			SeriesConsumer consumer, ChartControl agent) {
		// One load at a time: a load still running is interrupted before the next starts.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		hintLabel.setText("loading " + code);
		// A new thread is created for every load, because a Thread cannot be started twice.
		loadThread = new Thread(new TechnicalLoadTask(this, code, aDateFrom, aDateTo, consumer, agent));
		loadThread.start();
	}

	/**
	 * Example: 2,500,000,000 gives "2.50B" and 1,500,000 gives "1.50M"; smaller values keep the
	 * integer pattern.
	 */
	String formatVolume(double val) {
		// The thresholds are strict, so exactly 1,000,000,000 takes the M branch and gives
		// "1,000.00M". Negative values are scaled by their magnitude and keep their sign.
		if (Math.abs(val) > 1000000000)
			return priceFormat.format(val / 1000000000) + "B";
		else if (Math.abs(val) > 1000000)
			return priceFormat.format(val / 1000000) + "M";
		else
			return intFormat.format(val);
	}

	/**
	 * A single space while there is no last price. Example: 103 against 99 gives "+4(4.04%) ".
	 */
	static String formatChange(TechnicalPanel panel, Number current, Number previous) {
		String value = " ";
		if (current.doubleValue() > 0) {
			double change = current.doubleValue() - previous.doubleValue();
			// The int cast truncates toward zero at two decimals: 99 against 103 gives -388.3,
			// then -388, then -3.88. A zero previous price gives 0 instead of dividing by zero.
			double percent = previous.doubleValue() == 0 ? 0 : (int) (change * 100.0 / previous.doubleValue() * 100) / 100.0;
			// Only positive changes get "+". Negative ones carry intFormat's minus, and a zero
			// change prints "0(0.00%) ".
			value = (change > 0 ? "+" : "") + panel.intFormat.format(change).trim() + "(" + priceFormat.format(percent) + "%) ";
		}
		return value;
	}

	@Override
	public void onUpdate(FeedRecord rec) {
		// The filter on code and "RG" board matches the row applyStockInput looked up. Label
		// writes are posted with invokeLater because SummaryUpdater touches Swing components.
		if (rec instanceof StockSummary) {
			StockSummary summary = (StockSummary) rec;
			if (summary.getCode().equals(stockCode) && "RG".equals(summary.getBoard())) {
				SwingUtilities.invokeLater(new SummaryUpdater(this, summary));
			}
		}
	}

	/**
	 * Batched records are ignored, so only single updates refresh the labels.
	 */
	@Override
	public void onBatch(Vector records) {
	}

	@Override
	public void onKeyValue(String key, String value) {
	}

	/**
	 * TechnicalLoadTask calls this with its "no data" and failure messages.
	 */
	@Override
	public void selectSeries(String message) {
		hintLabel.setText(message);
	}

	@Override
	public void reset() {
		hintLabel.setText(" ");
	}

	@Override
	public void removeSeries(String message) {
		hintLabel.setText(message);
	}

	/**
	 * Empty override: calls to setVisible on this panel do nothing.
	 */
	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void saveState() {
		// Writes the current code into the layout before storing the layout under this window's
		// unique name.
		super.saveState();
		layout.put("stock", stockCode);
		FeedSettings.putLayoutItem(getWindowName(), layout);
	}

	@Override
	public void refresh() {
		// Only the chart panel's component tree is updated. The labels are left as they are.
		SwingUtilities.updateComponentTreeUI(chartManager.getPlot().getChartPanel());
	}

	@Override
	public void loadData() {
	}

	@Override
	public void initComponents() {
		// With no saved layout, a fresh table gets a default "size" rectangle 700 by 450.
		layout = (Hashtable) FeedSettings.getLayoutItem(getWindowName());
		if (layout == null) {
			layout = new Hashtable();
			layout.put("size", new Rectangle(-99, -99, 700, 450));
		}
	}

	@Override
	public int defaultSide(DockingContainer c) {
		return SIDE_FLAG_1;
	}

	@Override
	public boolean isMulti() {
		return true;
	}

	@Override
	public CountedHolder getMultiFrame() {
		return (CountedHolder) owner;
	}

	/**
	 * Unregisters from the TYPE_5 queue so no further updates arrive once detached.
	 */
	@Override
	public void dispose() {
		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).removeListener(this);
		owner.removeChild(this);
	}

	@Override
	public void hide() {
		// Besides the steps dispose takes, hide also removes this window's stored layout entry by
		// name.
		saveState();
		((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).removeListener(this);
		owner.removeChild(this);
		FeedSettings.removeLayoutItem(getWindowName());
	}
}
