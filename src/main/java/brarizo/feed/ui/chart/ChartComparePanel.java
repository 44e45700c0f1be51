/*
 * Dockable panel that draws the histories of several codes as lines on one shared chart over a
 * chosen date range. Input controls are wired to listener objects. ValidateAndReloadTask, queued
 * by reloadChart, checks the dates, normalizes the code text into stockList, clears
 * seriesCollection and calls loadStock, which runs LoadSeriesTask on a background thread. These
 * helpers reach into package-visible fields such as stockField, the two date fields and
 * seriesCollection. initComponents must run before createContent, because createContent reads the
 * layout Hashtable that saveState later writes back.
 */
package brarizo.feed.ui.chart;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.jfree.chart.ChartTheme;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeriesCollection;

import fenbedor.chart.core.MarketChart;

public class ChartComparePanel extends DockableChild {
	private JPanel mainPanel;

	MarketChart chartPanel;
	/**
	 * Holds one TimeSeries per drawn code. ValidateAndReloadTask empties it before each load, and
	 * LoadSeriesTask passes each finished series to SeriesUpdateTask on the Swing thread.
	 */
	TimeSeriesCollection seriesCollection;

	private XYItemRenderer renderer;

	DateField fromDate;
	DateField toDate;
	private JButton drawButton;
	AutoCompleteComboBox2 stockSelector;
	private JButton addStockButton;
	AutoCompleteComboBox2 sectorSelector;
	private JButton addSectorButton;
	JTextField stockField;
	/**
	 * Trimmed, upper-cased code text from the last submitted draw; saveState stores this rather
	 * than the field's current text.
	 */
	String stockList = "";

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Background loader thread; loadStock stops and replaces it, so this field refers to at most
	 * one thread.
	 */
	Thread worker = null;

	static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Parses a row's day with " 000000" appended, giving midnight; dateTimeFormat then renders
	 * that time in the text form Second.parseSecond reads.
	 */
	static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public ChartComparePanel(String name) {
		super("Chart Comparison", name);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.chart.compare");
	}

	@Override
	public void loadData() {
		// Queued rather than run at once, so the focus request happens after the events already
		// pending, such as displaying the panel.
		SwingUtilities.invokeLater(new FocusStockFieldTask(this));
	}

	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem properties = new JMenuItem(new PlaceholderAction(this));
		properties.setText("Properties");
		popupMenu.add(properties);
	}

	@Override
	protected void createContent() {
		afterInit();
		mainPanel = new JPanel(new BorderLayout());

		stockField = new JTextField("");
		fromDate = CalendarFactory.createDateField();
		fromDate.setDateFormat(dateFormat);
		fromDate.setValue(new Date());
		toDate = CalendarFactory.createDateField();
		toDate.setDateFormat(dateFormat);
		toDate.setValue(new Date());
		drawButton = new JButton("Draw");
		stockSelector = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK), 3, true);
		stockSelector.setBorder(new EmptyBorder(0, 0, 0, 0));
		stockSelector.getEditorField().addFocusListener(new CodeFieldFocusAdapter(this));

		addStockButton = new JButton("Add");
		addStockButton.addActionListener(new CodeFieldActionListener(this));

		sectorSelector = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.INDICES), 3, true);
		sectorSelector.setBorder(new EmptyBorder(0, 0, 0, 0));
		sectorSelector.getEditorField().addFocusListener(new SecondaryCodeFocusAdapter(this));

		addSectorButton = new JButton("Add");
		addSectorButton.addActionListener(new SecondaryCodeActionListener(this));

		// Odd columns hold components and even ones are 2dlu gaps; column 1 is at least 250px wide
		// and takes all extra width. Rows 1 and 3 hold the two control lines.
		FormLayout layout = new FormLayout("250px:grow,2dlu,pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref", "pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, mainPanel);
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		CellConstraints cc = new CellConstraints();

		JLabel freeText = new JLabel("used ';' for delimiter, Stock ");
		freeText.setHorizontalAlignment(SwingConstants.RIGHT);

		builder.add(stockField, cc.xy(1, 1));
		builder.add(new JLabel("from"), cc.xy(3, 1));

		builder.add(fromDate, cc.xy(5, 1));
		builder.add(new JLabel("to"), cc.xy(7, 1));
		builder.add(toDate, cc.xy(9, 1));
		builder.add(drawButton, cc.xy(11, 1));

		builder.add(freeText, cc.xy(1, 3));
		builder.add(stockSelector, cc.xy(3, 3));
		builder.add(addStockButton, cc.xy(5, 3));

		builder.add(new JLabel("Sector"), cc.xy(7, 3));
		builder.add(sectorSelector, cc.xy(9, 3));
		builder.add(addSectorButton, cc.xy(11, 3));

		drawButton.addActionListener(new RefreshActionListener(this));
		stockField.addFocusListener(new RefreshFocusAdapter(this));
		// Fires on release of Enter (the true flag), and only while the field itself has focus.
		stockField.registerKeyboardAction(new UpdateActionListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);

		refresh();

		// Restores the code list saved by saveState, or starts with COMPOSITE. Saved dates are not
		// read back: the range is always reset to the three months ending today.
		if (this.layout.get("stock") != null) {
			stockField.setText((String) this.layout.get("stock"));
		} else {
			stockField.setText("COMPOSITE");
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MONTH, -3);
		fromDate.setValue(cal.getTime());
		toDate.setValue(new Date());

		chartPanel = new MarketChart();
		// The percent pattern multiplies by 100 when formatting, so a loaded value of 0.025 is
		// labelled 2.50%.
		chartPanel.getRangeAxis().setNumberFormatOverride(FeedSettings.createNumberFormat("#,##0.00%"));
		chartPanel.getChartPanel().setPreferredSize(new Dimension(200, 300));
		((ChartTheme) FeedSettings.getSetting(FeedSettings.chartThemeName)).apply(chartPanel.getChartPanel().getChart());

		renderer = new XYLineAndShapeRenderer(true, false);
		seriesCollection = new TimeSeriesCollection();

		chartPanel.addSeries("", name, seriesCollection, null, renderer);
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("({1}, {2})", new SimpleDateFormat("dd-MM-yyyy"), FeedSettings.createNumberFormat("0.00")));

		contentPanel = new JSkinPnl();
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(builder.getPanel(), BorderLayout.NORTH);
		contentPanel.add(chartPanel.getChartPanel(), BorderLayout.CENTER);

		refresh();
	}

	/**
	 * Only the code field, the dates and Draw are toggled; the selectors and their Add buttons
	 * stay enabled during a load.
	 */
	void setInputsEnabled(boolean b) {
		stockField.setEnabled(b);
		fromDate.setEnabled(b);
		toDate.setEnabled(b);
		drawButton.setEnabled(b);
	}

	final void reloadChart() {
		SwingUtilities.invokeLater(new ValidateAndReloadTask(this));
	}

	@Override
	public void initComponents() {
		// Reads this panel's stored layout by its name property, or starts empty, and makes sure a
		// default window rectangle exists under "size".
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
		}
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 630, 360));
		}
	}

	@Override
	public void saveState() {
		super.saveState();
		layout.put("stock", stockList.toUpperCase());
		layout.put("from", fromDate.getValue());
		layout.put("to", toDate.getValue());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		mainPanel.setBackground(FeedSettings.getColor("color.background"));
	}

	void loadStock(String code) {
		// The previous loader is stopped and dropped before a new thread starts on the full
		// ';'-separated code string.
		if (worker != null) {
			worker.stop();
			worker = null;
		}

		worker = new Thread(new LoadSeriesTask(this, code));
		worker.start();
	}

	@Override
	public void openWithData(Object o) {
		if (o != null) {
			// Expects a HashMap whose STOCK entry replaces the code text; this method itself
			// starts no load.
			HashMap data = (HashMap) o;
			stockField.setText(data.get("STOCK").toString());
		}
		show();
	}
}
