/*
 * Runs the window for entering a price-conditional buy or sell order. A form on the left holds
 * stock, price, lot, client, board, validity, good-till date and a condition block (price source,
 * operator, target price, valid date); on the right are quote summary labels, bid and offer tables
 * and a portfolio table. initComponents fills the layout map and entryType, createContent builds
 * the widgets and wires listeners, createForm wraps contentPanel in a SkinnedForm, and
 * openWithData sets the side and stock before show colours the form for that side. sendOrder
 * checks the inputs with validateOrder and then opens a disclaimer view carrying a
 * SendOrderListener. submitOrder passes a snapshot of the form to an AdvanceOrderThread, and
 * buildAdvanceOrder turns such values into an AdvanceOrderList; entryType, stockCode, tradingLimit
 * and the sending flag are shared across these steps.
 */
package brarizo.trading.ui.advance;

import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.FormattedSpinner;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.PriceChangeRenderer;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.feed.ui.quote.BrokerFilterModel;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.ui.FilterModel;
import brarizo.trading.ui.PortfolioRowFilter;
import brarizo.trading.ui.form.SkinnedForm;
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.jdesktop.swingx.calendar.DateUtils;

public class EntryOrderPanel extends AbstractWindow {
	/**
	 * Set in createContent from the default font face and a size read from the width-dependent
	 * resource table; given to most input widgets.
	 */
	private Font font;

	AutoCompleteComboBox2 stockCombo = null;

	AutoCompleteComboBox2 stockNameCombo = null;

	String lastInput = "";

	/**
	 * One dd/MM/yyyy format object shared by the good-till and valid-date pickers.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	AutoCompleteComboBox2 clientCombo = null;

	AutoCompleteComboBox2 clientNameCombo = null;

	JCheckBox randomCheck;

	JCheckBox gtcCheck;

	/**
	 * Disabled when created; validateOrder and submitOrder read its value only while gtcCheck is
	 * selected.
	 */
	DateField gtcDateField;

	/**
	 * Defaults to server time plus 90 days in resetForm, in show and in validateOrder when it is
	 * empty, so it is normally never blank at send time.
	 */
	DateField validDateField;

	SelectOnFocusTextField clientNameField;

	AutoCompleteComboBox2 marketCombo = null;

	AutoCompleteComboBox2 orderTypeCombo = null;

	JCheckBox clearCheck;

	JCheckBox confirmCheck;

	JCheckBox clearDataCheck;

	private Color backgroundColor;

	/**
	 * Overwritten in createContent from the resource table and then raised by 10; it is the label
	 * column width of every row and also the pixel height of the header's second row.
	 */
	private int labelWidth = 33;

	JLabel tradingLimitLabel;

	JLabel limitValueLabel;

	JPanel leftPanel;

	AutoCompleteComboBox2 conditionCombo = null;

	JTextField remarkField;

	JTextField infoField;

	JButton sendButton;

	JButton clearButton;

	JButton closeButton;

	JButton addButton;

	EQJideTable bidTable;

	EQJideTable offerTable;

	/**
	 * Created in createQuotePanel with a single space rather than empty text, so each label keeps
	 * a text line's height before any quote arrives.
	 */
	JLabel closeValueLabel, highValueLabel, lowValueLabel, changeValueLabel, openValueLabel,
			lastValueLabel;

	private JPanel quotePanel;

	private JLabel sideLabel;

	/**
	 * Side of the order. initComponents takes it from the layout key "typeEntry" and openWithData
	 * overwrites it with the TYPE parameter. Most checks test only for "BUY" and treat every other
	 * value as a sell, but updateLastPrice tests for "SELL" explicitly.
	 */
	private String entryType = "";

	private String previousSide = "";

	private Font boldFont = new Font("dialog", Font.BOLD, 14);

	/**
	 * Each quote table gets its own filter model over the one shared quote store, so bid and offer
	 * rows can be filtered independently.
	 */
	BrokerFilterModel bidQuoteModel;

	BrokerFilterModel offerQuoteModel;

	/**
	 * Number formatter
	 */
	private static NumberFormat integerFormat = new DecimalFormat("#,##0 ");

	/**
	 * Two-decimal format used for percentages in formatChange and for the B/M amounts in
	 * formatValue.
	 */
	private static NumberFormat decimalFormat = new DecimalFormat("#,##0.00");

	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	/**
	 * The BuyOrder menu action; sendOrder refuses to send while it is null or disabled.
	 */
	private CommandAction connection = null;

	/**
	 * Code of the stock whose quote is shown; an empty string means none. updateLastPrice,
	 * refreshQuote and the subscribe methods all key on it together with the current board.
	 */
	String stockCode = "";

	ListEventPanel portfolioTable;

	/**
	 * Row filter over the portfolio store; selectAccount sets its "account" rule to restrict the
	 * table to one account.
	 */
	private PortfolioRowFilter portfolioModel;

	private JButton maxCashButton;

	private JButton maxLimitButton;

	/**
	 * Holds the largest lot count the account's cash covers, as computed by updateMaxCash.
	 */
	FormattedNumberField maxCashField;

	FormattedNumberField maxLimitField;

	private FormattedNumberField integerField;

	private AutoCompleteComboBox2 stockSummaryCombo;

	AutoCompleteComboBox2 equationCombo;

	/**
	 * Price the order's condition is tested against; validateOrder requires it to be present and
	 * above zero.
	 */
	FormattedSpinner targetPriceSpinner;

	JLabel valueLabel, volumeLabel, avgValueLabel;

	private Color buyBorderColor = new Color(0xff, 0xb6, 0xc1).darker();

	private Color sellBorderColor = new Color(0x6C, 0xAF, 0x52);

	/**
	 * Registered on the stock summary store in openWithData and removed in hide, so the two calls
	 * must stay paired.
	 */
	TableChangeListener quoteListener = new TableChangeListener(this);

	ButtonScaledImage bellButton;

	private ImageIcon bellIcon;

	private Integer field1Width;

	private Integer field2Width;

	private Color foregroundColor;

	private JLabel codeLabel;

	private JLabel priceLabel;

	private JLabel totalLabel;

	private JLabel volLabel;

	private JLabel unitLabel;

	private JLabel marketLabel;

	private JLabel typeLabel;

	private JLabel gtcLabel;

	private JLabel extraLabel1;

	private JLabel extraLabel2;

	private JLabel extraLabel3;

	private JLabel extraLabel4;

	private JLabel extraLabel5;

	/**
	 * Re-entry guard for sendOrder so that a second Send, for example from a repeated keystroke,
	 * is ignored while one is being handled.
	 */
	private boolean sending;

	FormattedNumberField totalValueField;

	FormattedSpinner priceSpinner;

	/**
	 * Quantity in lots; calculateAmount and buildAdvanceOrder multiply it by the stock's lot size
	 * to get shares.
	 */
	FormattedSpinner lotSpinner;

	private SelectOnFocusTextField limitField;

	/**
	 * Despite its name, calculateAmount fills it with the share volume (lots times lot size), not
	 * a money amount.
	 */
	private ValidatedNumericField amountField;

	/**
	 * Guard for loadTradingLimit. That method clears it itself only on its early returns; once it
	 * starts a TradingLoadTask, it leaves the flag set.
	 */
	boolean tradingLimitLoading = false;

	/**
	 * Last limit fetched by fetchTradingLimit. It is set to 0 before each fetch, so a failed or
	 * skipped fetch leaves 0 behind.
	 */
	Double tradingLimit;

	/**
	 * Latest order submission thread; submitOrder replaces the reference on each call without
	 * waiting for the earlier thread.
	 */
	private Thread orderThread = null;

	private JLabel sideTitleLabel;

	private JPanel headerPanel;

	private JLabel thirdLabel;

	JLabel thirdLabel2;

	/**
	 * The "name" property set here is the key show uses to register this window as a primary view.
	 */
	public EntryOrderPanel(String title) {
		super("Entry Order", title);
		this.type = TYPE_DEFAULT;

		setProperty("name", "ui.advance.entry.order");
	}

	@Override
	protected void afterInit() {
		// Builds a popup with one "Properties" item bound to CloseOrderAction; createTradingPanel
		// calls this, so the popup is rebuilt each time that panel is built.
		popupMenu = new JPopupMenu();
		JMenuItem mnu = new JMenuItem(new CloseOrderAction(this));
		mnu.setText("Properties");
		popupMenu.add(mnu);
	}

	/**
	 * Builds the portfolio table from the trading context's portfolio store, filtered by a fresh
	 * PortfolioRowFilter and laid out by the layout map's "table" definition, then hides the
	 * columns listed in PortfolioDef.columnhide2.
	 */
	private JSkinPnl createTradingPanel() {
		afterInit();

		portfolioModel = new PortfolioRowFilter(this.contentPanel);
		portfolioTable = createTable(((BrariZoContext)windowManager).getTradingContext().getDataStore(
				TradingTableRegistry.PORTFOLIO_KEY), portfolioModel, (Hashtable)layout.get("table"),
				PortfolioDef.render);

		portfolioTable.hideColumns(PortfolioDef.columnhide2);
		portfolioTable.getTable().setRowHeight(((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height").getDefaultValue()).intValue());

		JSkinPnl panel = new JSkinPnl(new BorderLayout());
		panel.add(portfolioTable, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(300, 200));
		// Keys are bound on both the wrapper panel and the inner JTable, so the shortcuts work
		// whichever of the two has focus.
		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());

		return panel;
	}

	/**
	 * Formats with integerFormat, so a price of 1005.0 becomes "1,005 " with a trailing space that
	 * callers rely on as a separator.
	 */
	private String formatPrice(Double value) {
		return integerFormat.format(value);
	}

	/**
	 * Create panel for quote (bid/offer table)
	 */
	private JSkinPnl createQuotePanel() {
		// Both tables below read the same quote store; only their filter models and column
		// settings ("tableoff" and "tablebid") differ.
		bidQuoteModel = new BrokerFilterModel(this.contentPanel);
		offerQuoteModel = new BrokerFilterModel(this.contentPanel);

		offerTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.QUOTE_KEY),
				offerQuoteModel, (Hashtable)layout.get("tableoff"), new PriceChangeRenderer());

		bidTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.QUOTE_KEY),
				bidQuoteModel, (Hashtable)layout.get("tablebid"), new PriceChangeRenderer());

		offerTable.getTable().setRowHeight(((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height").getDefaultValue()).intValue());
		bidTable.getTable().setRowHeight(((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height").getDefaultValue()).intValue());

		bidTable.setPreferredSize(new Dimension(300, 300));
		offerTable.setPreferredSize(new Dimension(300, 300));

		// The minimum height of 500 is larger than the preferred height of 300, so the layout
		// keeps each table at least 500 pixels tall.
		bidTable.setMinimumSize(new Dimension(300, 500));
		offerTable.setMinimumSize(new Dimension(300, 500));

		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);

		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Identical hidden columns for both sides keep the bid and offer tables aligned column by
		// column.
		bidTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });

		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });

		// The bid table's model gets an OrderTableListener and the offer table's model a
		// PortfolioTableListener, so the two sides react to their own data changes separately.
		bidTable.getTable().getModel().addTableModelListener(new OrderTableListener(this));
		offerTable.getTable().getModel().addTableModelListener(new PortfolioTableListener(this));

		bidTable.getTable().addMouseListener(new BidColumnMouseListener(this));
		offerTable.getTable().addMouseListener(new OfferColumnMouseListener(this));

		closeValueLabel = new JLabel(" ", JLabel.RIGHT);
		highValueLabel = new JLabel(" ", JLabel.RIGHT);
		lowValueLabel = new JLabel(" ", JLabel.RIGHT);
		changeValueLabel = new JLabel(" ", JLabel.RIGHT);
		openValueLabel = new JLabel(" ", JLabel.RIGHT);
		lastValueLabel = new JLabel(" ", JLabel.RIGHT);
		valueLabel = new JLabel(" ", JLabel.RIGHT);
		volumeLabel = new JLabel(" ", JLabel.RIGHT);
		avgValueLabel = new JLabel(" ", JLabel.RIGHT);

		quotePanel = new JPanel();
		// Labels go in columns 1 and 5 and values in columns 3 and 7; only rows 3 to 11 are
		// filled, so row 1 stays an empty line at the top.
		FormLayout layout = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		CellConstraints cc = new CellConstraints();

		PanelBuilder builder = new PanelBuilder(layout, quotePanel);
		quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		builder.add(new JLabel("Chg"), cc.xy(1, 3));
		builder.add(changeValueLabel, cc.xy(3, 3));

		builder.add(new JLabel("Last"), cc.xy(1, 5));
		builder.add(lastValueLabel, cc.xy(3, 5));

		builder.add(new JLabel("Hi"), cc.xy(1, 7));
		builder.add(highValueLabel, cc.xy(3, 7));

		builder.add(new JLabel("Lo"), cc.xy(1, 9));
		builder.add(lowValueLabel, cc.xy(3, 9));

		builder.add(new JLabel("Val"), cc.xy(1, 11));
		builder.add(valueLabel, cc.xy(3, 11));

		builder.add(new JLabel("Open"), cc.xy(5, 5));
		builder.add(openValueLabel, cc.xy(7, 5));

		builder.add(new JLabel("Close"), cc.xy(5, 7));
		builder.add(closeValueLabel, cc.xy(7, 7));

		builder.add(new JLabel("Avg"), cc.xy(5, 9));
		builder.add(avgValueLabel, cc.xy(7, 9));

		builder.add(new JLabel("Vol"), cc.xy(5, 11));
		builder.add(volumeLabel, cc.xy(7, 11));

		// the limit panel is built but not placed on the form
		FormLayout lim = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder limb = new PanelBuilder(lim);
		limb.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));

		// These two labels are created in createContent before createQuotePanel is called, and
		// that order must hold because they are added here.
		limb.add(tradingLimitLabel, cc.xy(1, 1));
		limb.add(limitValueLabel, cc.xy(1, 7));
		limb.getPanel().setOpaque(false);

		// Two equal columns whose width comes from the resource table: the quote summary spans
		// both, the bid table sits on the left, the offer table on the right, and their last row
		// grows.
		FormLayout lay = new FormLayout(((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.quote.width").getDefaultValue()).intValue() + "px:grow, 1dlu, "
				+ ((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.table.quote.width").getDefaultValue()).intValue() + "px:grow",
				"pref, 2dlu, pref, 2dlu, pref:grow");

		PanelBuilder pb = new PanelBuilder(lay);
		pb.add(quotePanel, cc.xyw(1, 1, 3));
		pb.add(bidTable, cc.xywh(1, 3, 1, 3));
		pb.add(offerTable, cc.xywh(3, 3, 1, 3));

		pb.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0), BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray)));

		JSkinPnl pnl = new JSkinPnl(new BorderLayout());
		pnl.setBorder(new EmptyBorder(2, 2, 2, 2));
		pnl.add(pb.getPanel(), BorderLayout.CENTER);
		// The portfolio panel sits to the east of the quote area; building it also rebuilds the
		// popup menu through afterInit.
		pnl.add(createTradingPanel(), BorderLayout.EAST);

		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());

		return pnl;
	}

	@Override
	protected void createContent() {

		// All sizes below come from a resource table chosen by screen width, so the form scales
		// with the display.
		this.font = new Font(FeedSettings.getDefaultFont().getFontName(), Font.PLAIN,
				((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.font.size").getDefaultValue()).intValue());

		this.labelWidth = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.lbl.1.width").getDefaultValue();
		this.field1Width = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.field.1.width").getDefaultValue();
		this.field2Width = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.field.2.width").getDefaultValue();
		this.foregroundColor = FeedSettings.getColor("color.foreground");

		// For example, a configured label width of 33 becomes 43 pixels, and that value is used
		// both for label columns and for the header row height.
		labelWidth += 10;

		// Client-name combo over the cached account list, matching on column 20 of that list.
		clientNameCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 20, true);
		clientNameCombo.setFont(font);

		stockNameCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(
				TradingTableRegistry.STOCK_4_KEY), 1, true);

		maxCashButton = new JButton("Max Cash");
		maxLimitButton = new JButton("Max Limit");

		gtcDateField = CalendarFactory.createDateField();
		gtcDateField.setDateFormat(dateFormat);
		validDateField = CalendarFactory.createDateField();
		validDateField.setDateFormat(dateFormat);

		gtcCheck = new JCheckBox("");
		gtcCheck.setSelected(false);
		// The date picker stays disabled until the good-till checkbox is ticked;
		// GoodTillDateListener is attached to that checkbox.
		gtcDateField.setEnabled(false);

		maxCashField = new FormattedNumberField(java.lang.Double.class, 0, 0, false, false);
		maxLimitField = new FormattedNumberField(java.lang.Double.class, 0, 0, false, false);

		connection = windowManager.getSettings().getAction(TradingMenu.BuyOrder);

		// Client code combo over the account table (column 0); stock combo and stock-name combo
		// both read the STOCK_4 table, on columns 0 and 1.
		clientCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getTable(
				TradingTableRegistry.ACCOUNT_KEY), 0, true);
		stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(
				TradingTableRegistry.STOCK_4_KEY), 0, true);
		// Condition widgets: the price-source combo and the operator combo read column 2 of their
		// stores, and buildAdvanceOrder later maps their selected indexes back to store rows.
		stockSummaryCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getDataStore(
				TradingTableRegistry.PRICE_SOURCE_KEY), 2, true);
		equationCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getDataStore(
				TradingTableRegistry.OPERATOR_KEY), 2, true);
		targetPriceSpinner = new FormattedSpinner(java.lang.Double.class, 0, 0, true, true);

		totalValueField = new FormattedNumberField(java.lang.Double.class, 0, 0, false, true);
		totalValueField.setFont(font);

		// Bell icon is scaled to fit 20x20 keeping its aspect ratio; the button starts hidden at
		// the end of createContent.
		bellIcon = scaleIcon(new ImageIcon(BrariZo.class.getResource("bell.png")), 20, 20);

		bellButton = new ButtonScaledImage(bellIcon);
		bellButton.setOpaque(false);
		bellButton.setToolTipText("");
		bellButton.setFocusable(false);
		bellButton.setBorder(new EmptyBorder(0, 0, 0, 0));
		bellButton.setPreferredSize(new Dimension(20, 20));

		bellButton.setFocusable(false);

		codeLabel = new JLabel("Code");
		codeLabel.setForeground(foregroundColor);

		priceLabel = new JLabel("Price");
		priceLabel.setForeground(foregroundColor);
		codeLabel.setFont(font);

		totalLabel = new JLabel("Total");
		totalLabel.setForeground(foregroundColor);

		volLabel = new JLabel("Vol");
		volLabel.setForeground(foregroundColor);
		volLabel.setFont(font);

		unitLabel = new JLabel("Unit");
		unitLabel.setForeground(foregroundColor);
		unitLabel.setFont(font);

		marketLabel = new JLabel("Mkt");
		marketLabel.setForeground(foregroundColor);
		marketLabel.setFont(font);

		typeLabel = new JLabel("Type");
		typeLabel.setForeground(foregroundColor);
		typeLabel.setFont(font);

		gtcLabel = new JLabel("IS GTC");
		gtcLabel.setForeground(foregroundColor);
		gtcLabel.setFont(font);

		// The board list is the BOARD table wrapped in a sorted model whose "code" filter rule is
		// given the codes NG and TS before the filter is attached.
		SortedTableModel2 model = new SortedTableModel2(((BrariZoContext)windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.BOARD_KEY));
		FilterModel fm = new FilterModel(this.form);
		Vector v = new Vector();
		v.add("NG");
		v.add("TS");
		((FilterRule)fm.getFilterValue("code")).setValue(v);
		model.setRowFilter(fm);

		marketCombo = new AutoCompleteComboBox2(model, 0);

		orderTypeCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);

		clearDataCheck = new JCheckBox("Clear Data");

		clientNameField = new SelectOnFocusTextField(false);

		// Both combos start on their first entry; resetForm later moves the board to "RG".
		marketCombo.setSelectedIndex(0);
		marketCombo.setFont(font);
		orderTypeCombo.setSelectedIndex(0);
		orderTypeCombo.setFont(font);

		infoField = new JTextField("");
		infoField.setEditable(false);
		infoField.setForeground(Color.WHITE);

		integerField = new FormattedNumberField(java.lang.Integer.class, 0, 0, true, true);

		tradingLimitLabel = new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment(JLabel.CENTER);
		limitValueLabel = new JLabel("");
		limitValueLabel.setHorizontalAlignment(JLabel.CENTER);

		tradingLimitLabel.setFont(boldFont);
		limitValueLabel.setFont(boldFont);

		// Price and lot spinners hold Double values; validateOrder and calculateAmount cast their
		// values to Double.
		priceSpinner = new FormattedSpinner(java.lang.Double.class, 0, 0, true, true);

		priceSpinner.setForeground(UIManager.getColor("Label.background"));
		priceSpinner.setFont(font);

		lotSpinner = new FormattedSpinner(java.lang.Double.class, 0, 0, true, true);
		lotSpinner.setForeground(UIManager.getColor("Label.background"));
		lotSpinner.setFont(font);

		limitField = new SelectOnFocusTextField(false);
		limitField.setFont(font);

		amountField = new ValidatedNumericField(java.lang.Double.class, 0, 0, false, false);
		amountField.setFont(font);

		randomCheck = new JCheckBox("Random");
		randomCheck.setOpaque(false);

		// Condition combo from the time-filter table; AccountToggleListener is attached to it, and
		// onStockFocusLost resets it to index 0.
		conditionCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.TIME_FILTER_KEY), 0, false);

		remarkField = new JTextField();
		remarkField.setEnabled(false);

		sendButton = new JButton("Send");
		sendButton.setMnemonic(KeyEvent.VK_S);
		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		closeButton.setMnemonic(KeyEvent.VK_C);

		addButton = new JButton("Add");
		addButton.setMnemonic(KeyEvent.VK_A);

		clearCheck = new JCheckBox();
		clearCheck.setOpaque(false);
		gtcCheck.setOpaque(false);
		confirmCheck = new JCheckBox("Confirm");
		confirmCheck.setOpaque(false);
		// Confirm starts ticked.
		confirmCheck.setSelected(true);
		clearDataCheck.setOpaque(false);

		// For each combo, bindKeys runs before bindComboKeys; both write Escape, Enter and Tab
		// into the same editor input map, so the combo-specific actions bound second take effect
		// for Escape and Enter.
		bindKeys(clientCombo.getEditorField());
		bindComboKeys(clientCombo);
		bindKeys(stockNameCombo.getEditorField());
		bindComboKeys(stockNameCombo);
		bindKeys(clientNameCombo.getEditorField());
		bindComboKeys(clientNameCombo);

		bindKeys(stockCombo.getEditorField());
		bindComboKeys(stockCombo);
		bindKeys((JComponent)equationCombo);
		bindKeys((JComponent)stockSummaryCombo);
		// Spinners get their bindings on their inner text field; the later bindKeys calls on the
		// spinners themselves target the outer component, so the two sets do not overwrite each
		// other.
		bindSpinnerKeys(priceSpinner);
		bindSpinnerKeys(lotSpinner);
		bindSpinnerKeys(targetPriceSpinner);
		bindKeys(totalValueField);

		bindKeys((JComponent)marketCombo);
		bindKeys((JComponent)orderTypeCombo);
		bindKeys(((JComponent)this.priceSpinner));
		bindKeys(((JComponent)this.lotSpinner));
		bindKeys(this.addButton);
		bindKeys(this.sendButton);
		bindKeys(this.clearButton);
		bindKeys(this.closeButton);
		bindKeys(clearCheck);
		bindKeys(confirmCheck);
		bindKeys(integerField);

		conditionCombo.addActionListener(new AccountToggleListener(this));

		clientCombo.getEditorField().addFocusListener(new ComboFocusAdapter(this));

		bellButton.addActionListener(new StockRemarksListener(this));

		stockCombo.getEditorField().addFocusListener(new PopupFocusAdapter(this));
		// lotSpinner receives two focus listeners, PriceFocusLostAdapter and
		// LimitFocusLostAdapter, which both run on each focus change.
		lotSpinner.addFocusListener(new PriceFocusLostAdapter(this));
		gtcCheck.addActionListener(new GoodTillDateListener(this));
		clearCheck.addActionListener(new TabSelectListener(this));

		// Send and Add both go through listeners that carry a flag (true for Send, false for Add).
		sendButton.addActionListener(new SetFlagTrueListener(this));
		addButton.addActionListener(new SetFlagFalseListener(this));
		clearButton.addActionListener(new RefreshActionListener(this));
		maxCashButton.addActionListener(new PriceCopyListener(this));
		maxLimitButton.addActionListener(new QuantityCopyListener(this));
		closeButton.addActionListener(new ResetOrderListener(this));

		priceSpinner.addFocusListener(new VolumeFocusLostAdapter(this));
		targetPriceSpinner.addFocusListener(new StopFocusLostAdapter(this));
		lotSpinner.addFocusListener(new LimitFocusLostAdapter(this));

		// Replaces the marketLabel made earlier; this second instance is the one placed on the
		// form.
		marketLabel = new JLabel("Mkt");
		marketLabel.setForeground(foregroundColor);
		marketLabel.setFont(font);

		leftPanel = new JPanel(new BorderLayout());
		leftPanel.setOpaque(true);

		marketLabel.setPreferredSize(new Dimension(labelWidth + 5, 25));

		// Fifteen columns: label, first field, label, second field, then extras. With labelWidth
		// 43, the rows spec starts "pref,43px,", giving the header two rows, and the form rows sit
		// at 4, 6, 8, 10, 12, 14, 16 and 18.
		String ls = "2dlu,pref,2dlu," + field1Width + "px,4dlu,pref,4dlu," + field2Width
				+ "px,2dlu,pref,2dlu,pref,2dlu,50px,2dlu";

		String rows = "pref," + labelWidth + "px,10dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu,pref";

		FormLayout lt = new FormLayout(ls, rows);
		PanelBuilder pbLeft = new PanelBuilder(lt, new JPanel());
		pbLeft.setOpaque(true);

		CellConstraints ccLeft = new CellConstraints();

		// The header spans all 15 columns and both top rows. It must be built here, before
		// resetForm runs, because resetForm reaches onStockFocusLost, which writes to
		// sideTitleLabel.
		pbLeft.add(createHeaderPanel(), ccLeft.xywh(1, 1, 15, 2));

		pbLeft.add(createCodeRow(), ccLeft.xyw(1, 4, 14));

		pbLeft.add(createPriceRow(), ccLeft.xyw(1, 6, 14));

		pbLeft.add(createVolumeRow(), ccLeft.xyw(1, 8, 14));

		pbLeft.add(createClientRow(), ccLeft.xyw(1, 10, 15));

		pbLeft.add(marketLabel, ccLeft.xy(2, 12));
		pbLeft.add(marketCombo, ccLeft.xy(4, 12));

		pbLeft.add(typeLabel, ccLeft.xy(6, 12));
		pbLeft.add(orderTypeCombo, ccLeft.xy(8, 12));

		pbLeft.add(createGtcRow(), ccLeft.xyw(1, 14, 14));
		pbLeft.add(createConditionPanel(), ccLeft.xyw(2, 16, 14));

		pbLeft.add(createButtonRow(), ccLeft.xyw(1, 18, 15));

		pbLeft.getPanel().setBackground(TradingSetting.getColor("color.background"));
		leftPanel.add(pbLeft.getPanel(), BorderLayout.CENTER);

		leftPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));

		// contentPanel is what createForm wraps; the form sits west and the quote area, with the
		// portfolio to its east, fills the centre.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(leftPanel, BorderLayout.WEST);
		contentPanel.add(createQuotePanel(), BorderLayout.CENTER);

		bellButton.setVisible(false);
		// Resetting also runs onStockFocusLost and calculateAmount, so the totals and valid date
		// are filled before the window is first shown.
		resetForm();
		refresh();

		// Called once here; each further call would add another key listener to the client field.
		addClientKeyListener();
	}

	/**
	 * Shows the description of each status code of stockCode, skipping empty codes. Closing the
	 * dialog hides it.
	 */
	public void showInfoDialog(Component component, String stockCode) {

		// One entry per status code attached to the stock; empty entries are skipped below.
		String statusCodes[] = StockInfoRenderer.getStatusCodes(stockCode);
		JButton button = new JButton("Close");
		JTextArea textarea = new JTextArea("", 50, 5);
		textarea.setEditable(false);
		textarea.setBackground(Color.white);
		textarea.setLineWrap(true);
		textarea.setWrapStyleWord(true);
		textarea.setFont(new Font("Dialog", Font.PLAIN, 12));
		StringBuffer stringbuffer = new StringBuffer();
		for (String element : statusCodes) {

			if (!element.isEmpty()) {
				String element_info = (String)StockInfoRenderer.statusDescriptions.get(element);
				stringbuffer.append("(" + element + ") " + element_info).append("\n\n");
				logger.info("s = " + element+":"+element_info);
			}
		}

		logger.info("info = " + stringbuffer.toString());
		textarea.setText(stringbuffer.toString());
		textarea.setBackground(Color.white);
		textarea.setForeground(Color.BLACK);
		textarea.setLineWrap(true);
		textarea.setWrapStyleWord(true);

		textarea.setFont(new Font("Verdana", Font.PLAIN, 12));
		JScrollPane jscrollpane = new JScrollPane(textarea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JPanel jpanel1 = new JPanel();

		// The scroll pane spans all seven columns of a 250px row and the Close button spans
		// columns 3 to 5 of the row beneath it.
		FormLayout formlayout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px",
				"2dlu,250px,3dlu,pref,3dlu");
		PanelBuilder panelbuilder = new PanelBuilder(formlayout, jpanel1);
		CellConstraints cellconstraints = new CellConstraints();
		panelbuilder.add(jscrollpane, cellconstraints.xyw(1, 2, 7));
		panelbuilder.add(button, cellconstraints.xyw(3, 4, 5));
		JSkinPnl panel = new JSkinPnl(new BorderLayout());
		panel.add(jpanel1, BorderLayout.CENTER);
		JSkinDlg jskindlg = new JSkinDlg(this.form, "Notasi Information");
		jskindlg.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		jskindlg.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
		jskindlg.setResizable(false);
		jskindlg.setContent(panel);
		jskindlg.pack();
		// The window listener and the Close button handler both receive the dialog; because close
		// is set to hide, the dialog is hidden rather than disposed.
		jskindlg.addWindowListener(new DialogCloseAdapter2(this, jskindlg));
		button.addActionListener(new DialogCloseButtonListener(this, jskindlg));
		TradeUtils.centerComponent(jskindlg);
		jskindlg.show();
	}

	/**
	 * Lot spinner in a fixed 100px column, then the "Unit" label and the share-volume field, which
	 * takes the remaining width.
	 */
	public JPanel createVolumeRow() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout l = new FormLayout("2dlu," + labelWidth + "px,3dlu,100px,2dlu,pref,4dlu,pref:grow,2dlu", "pref");

		PanelBuilder pb = new PanelBuilder(l, panel);
		CellConstraints cc = new CellConstraints();

		pb.add(this.volLabel, cc.xy(2, 1));
		pb.add(lotSpinner, cc.xy(4, 1));
		pb.add(this.unitLabel, cc.xy(6, 1));
		pb.add(this.amountField, cc.xy(8, 1));

		return panel;
	}

	/**
	 * Price spinner followed by the fee-inclusive total that calculateAmount fills in.
	 */
	private Component createPriceRow() {
		JSkinPnl panel = new JSkinPnl();
		panel.setBorder(new EmptyBorder(2, 0, 2, 0));

		FormLayout l = new FormLayout("2dlu," + labelWidth + "px,3dlu,100px,2dlu,pref,2dlu,pref:grow,2dlu", "pref");

		PanelBuilder pb = new PanelBuilder(l, panel);
		CellConstraints cc = new CellConstraints();

		pb.add(priceLabel, cc.xy(2, 1));
		pb.add(priceSpinner, cc.xy(4, 1));
		pb.add(totalLabel, cc.xy(6, 1));
		pb.add(totalValueField, cc.xy(8, 1));

		return panel;
	}

	/**
	 * Client row gets 3 extra pixels in its label column and its own background colour from the
	 * feed settings.
	 */
	private Component createClientRow() {
		JPanel panel = new JPanel();
		panel.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		panel.setBorder(new EmptyBorder(2, 0, 2, 0));

		FormLayout l = new FormLayout("2dlu," + (labelWidth + 3) + "px,3dlu,100px,2dlu,160px,2dlu", "pref");

		PanelBuilder pb = new PanelBuilder(l, panel);
		CellConstraints cc = new CellConstraints();

		pb.add(new JLabel("Client"), cc.xy(2, 1));
		pb.add(clientCombo, cc.xy(4, 1));
		pb.add(clientNameCombo, cc.xy(6, 1));

		return panel;
	}

	/**
	 * Only the Add, Send and Clear buttons are placed in this row.
	 */
	private Component createButtonRow() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(2, 0, 2, 0));

		FormLayout l = new FormLayout("2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", "pref");

		PanelBuilder pb = new PanelBuilder(l, panel);
		CellConstraints cc = new CellConstraints();

		pb.add(addButton, cc.xy(2, 1));
		pb.add(sendButton, cc.xy(4, 1));
		pb.add(clearButton, cc.xy(6, 1));

		return panel;
	}

	/**
	 * Good-till checkbox with its 150px date picker.
	 */
	public Component createGtcRow() {
		JPanel panel = new JPanel();
		panel.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		panel.setBorder(new EmptyBorder(2, 0, 2, 0));

		FormLayout l = new FormLayout("2dlu," + labelWidth + "px,3dlu,pref,2dlu,150px,2dlu", "pref");

		PanelBuilder pb = new PanelBuilder(l, panel);
		CellConstraints cc = new CellConstraints();

		pb.add(gtcLabel, cc.xy(2, 1));
		pb.add(gtcCheck, cc.xy(4, 1));
		pb.add(gtcDateField, cc.xy(6, 1));

		return panel;
	}

	/**
	 * Stock code combo in 100px and the stock-name combo in 160px.
	 */
	private Component createCodeRow() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout l = new FormLayout("2dlu," + labelWidth + "px,3dlu,100px,2dlu,160px,2dlu", "pref");

		PanelBuilder pb = new PanelBuilder(l, panel);
		CellConstraints cc = new CellConstraints();

		pb.add(codeLabel, cc.xy(2, 1));
		pb.add(stockCombo, cc.xy(4, 1));
		pb.add(stockNameCombo, cc.xy(6, 1));

		return panel;
	}

	private Component createSpacerPanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout l = new FormLayout("160px,2dlu,60px", "pref");

		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(l, panel);

		return panel;
	}

	/**
	 * Fits the icon into the box keeping its ratio, with integer arithmetic. A 40x30 icon into
	 * 20x20 becomes 20 wide and 20*30/40 = 15 high; a 10x40 icon becomes 20 high and 10*20/40 = 5
	 * wide. A height of zero or less is replaced by the box height.
	 */
	public ImageIcon scaleIcon(ImageIcon icon, int showedWidth, int showedHeight) {
		int newWidth = icon.getIconWidth();
		int newHeight = icon.getIconHeight();

		if (icon.getIconWidth() > showedWidth) {
			newWidth = showedWidth;
			newHeight = (newWidth * icon.getIconHeight()) / icon.getIconWidth();
		}

		if (newHeight > showedHeight) {
			newHeight = showedHeight;
			newWidth = (icon.getIconWidth() * newHeight) / icon.getIconHeight();
		} else if (newHeight <= 0) {
			newHeight = showedHeight;
		}

		// If newWidth is still negative (an image whose size is unknown), getScaledInstance picks
		// the width that keeps the aspect ratio.
		return new ImageIcon(icon.getImage().getScaledInstance(newWidth, newHeight,
				java.awt.Image.SCALE_SMOOTH));
	}

	/**
	 * Recomputes the max-cash lot count; any exception is logged rather than thrown to the caller.
	 */
	public void changeMax() {
		try {
			logger.info("change max");

			updateMaxCash();
			refreshMax();
		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Text for the order summary. Price and lot both use the whole-number format with its trailing
	 * space, so a 5-lot order ends in "5 lot".
	 */
	final String buildOrderSummary() {
		String title = entryType + " Order\n";

		String s = "";
		s = title.concat("Client        :  " + clientCombo.getEnteredText());
		s = s.concat("\n");
		s = s.concat("Stock        :  " + stockCombo.getEnteredText().concat("\n"));
		s = s.concat("Price         :  " + formatPrice((Double)priceSpinner.getValue()));
		s = s.concat("\n");
		s = s.concat("Lot            :  " + formatPrice((Double)lotSpinner.getValue())).concat("lot\n");
		return s;
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing a dialog and
	 * usually focusing the field at fault. The order is stock, client, stock-for-account-type (buy
	 * only), lot, price, target price, good-till date, valid date, the two condition combos,
	 * validateAccount, then checkOrderLimits.
	 */
	private boolean validateOrder() {
		int idx = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY)
				.indexOfRow(new String[] { stockCombo.getEnteredText() });
		if (idx < 0) {
			TradeUtils.showInfoDialog("please enter valid stock", this.form);
			stockCombo.getEditorField().requestFocus();
			return false;
		}

		// getAccountId returns "" for an unknown code, so an unknown client falls out here as a
		// failed id lookup.
		idx = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRowIndex(new String[] { getAccountId(clientCombo.getEnteredText()) });
		if (idx < 0) {
			TradeUtils.showInfoDialog("please enter valid Client", this.form);
			clientCombo.getEditorField().requestFocus();
			return false;
		}

		// For buys, the pair (account type, stock) must exist in the ACC_STATUS_2 store.
		if (entryType.equals("BUY")) {
			Account acc = (Account)((BrariZoContext)windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { getAccountId(clientCombo.getEnteredText()) });

			idx = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[] { acc.getAccType(), stockCombo.getEnteredText() });

			if (idx < 0) {
				TradeUtils.showInfoDialog("invalid stock for this account type", this.form);
				stockCombo.getEditorField().requestFocus();
				return false;
			}
		}

		// commitEdit pushes any typed but uncommitted text into the spinner value before it is
		// read; a parse failure keeps the previous value.
		try {
			priceSpinner.commitEdit();

			calculateAmount();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			lotSpinner.commitEdit();
			calculateAmount();
		} catch (Exception ex) {
		}

		Double lot = (Double)lotSpinner.getValue();

		if (lot == null) {
			TradeUtils.showInfoDialog("please enter valid lot", this.form);
			((JSpinner.NumberEditor)lotSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}

		if (lot <= 0) {
			TradeUtils.showInfoDialog("lot must be greater than zero", this.form);
			((JSpinner.NumberEditor)lotSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}

		// Upper bound is TradingSetting.defaultMaxQuantity in lots; zero, negative and null lots
		// are rejected before this.
		if (lot > TradingSetting.defaultMaxQuantity.intValue()) {
			TradeUtils.showInfoDialog("lot must be less than 50,000", this.form);
			((JSpinner.NumberEditor)lotSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}

		Double price = (Double)priceSpinner.getValue();

		if (price == null) {
			TradeUtils.showInfoDialog("please enter valid price", this.form);
			((JSpinner.NumberEditor)priceSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}

		if (price <= 0) {
			TradeUtils.showInfoDialog("price must be greater than zero", this.form);
			((JSpinner.NumberEditor)priceSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}

		try {
			targetPriceSpinner.commitEdit();
			logger.info("get.target.price = " + (Double)targetPriceSpinner.getValue());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Double target_price = (Double)targetPriceSpinner.getValue();

		if (target_price == null) {
			TradeUtils.showInfoDialog("please enter valid target price", this.form);
			((JSpinner.NumberEditor)targetPriceSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}

		if (target_price <= 0) {
			TradeUtils.showInfoDialog("target price must be greater than zero", this.form);
			((JSpinner.NumberEditor)targetPriceSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}
		
		// The good-till date is compared with the server time including time of day, and must fall
		// between now and now plus 90 days.
		if (gtcCheck.isSelected()) {
			Date gtcDate = (Date)gtcDateField.getValue();
			logger.info("check gtcdate "+gtcDate);
			if(gtcDate==null) {
				TradeUtils.showInfoDialog("invalid gtc date", this.form);
				return false;
			}
			
			Date current_date = OrderIDGenerator.getServerTime();
			if (gtcDate.before(current_date)) {
				TradeUtils.showInfoDialog("invalid gtc date, must be more than current date", this.form);
				return false;
			}
			
			Date d = new Date(DateUtils.addDays(current_date.getTime(), 90));

			logger.info("check gtc "+gtcDate + ":" + d + ":" + (gtcDate.after(d)) + ":"
					+ OrderIDGenerator.getServerTime());
			if (gtcDate.after(d)) {
				TradeUtils.showInfoDialog("invalid gtc date, cannot more than 90 days", this.form);
				return false;
			}
		}

		// An empty valid date is not an error: it is set to server time plus 90 days and checked
		// like a typed one.
		Date valid_date = getValidDate();
		if (valid_date == null) {
			Date current_date = OrderIDGenerator.getServerTime();
			Date d = new Date(DateUtils.addDays(current_date.getTime(), 90));
			validDateField.setValue(d);

			valid_date = d;
		}

		// Both dates are cut to local midnight, so today is accepted. With today as day 0, any
		// date from day 0 to day 90 inclusive passes.
		valid_date = truncateToDay(valid_date);
		Date cur = truncateToDay(OrderIDGenerator.getServerTime());

		if (valid_date.compareTo(cur) < 0) {
			TradeUtils.showInfoDialog("invalid valid date, must be more than current date", this.form);
			return false;
		}
		Date mx = new Date(DateUtils.addDays(cur.getTime(), 90));
		if (valid_date.after(mx)) {
			TradeUtils.showInfoDialog("invalid valid date, cannot more than 90 days", this.form);
			return false;
		}

		if (stockSummaryCombo.getSelectedIndex() < 0) {
			TradeUtils.showInfoDialog("invalid type stock summary", this.form);
			return false;
		}

		if (equationCombo.getSelectedIndex() < 0) {
			TradeUtils.showInfoDialog("invalid equation", this.form);
			return false;
		}

		if (!validateAccount()) {
			return false;
		}

		// checkOrderLimits returns true when the order is over a limit, which here means the order
		// is rejected.
		if (checkOrderLimits()) {
			return false;
		}

		return true;
	}

	/**
	 * Uses a Calendar in the default time zone; the hour, minute, second and millisecond are set
	 * to zero and the date is kept.
	 */
	private static Date truncateToDay(Date d)
	{
	    Calendar c = Calendar.getInstance();
	    c.setTime(d);
	    c.set(Calendar.HOUR_OF_DAY, 0);
	    c.set(Calendar.MINUTE, 0);
	    c.set(Calendar.SECOND, 0);
	    c.set(Calendar.MILLISECOND, 0);
	    d = c.getTime();
	    return d;
	}
	
	/**
	 * Returns true when the account can cover the order. The value is price × lots ×
	 * TradeUtils.defaultSize, adjusted by the side's fee percentage. With price 1000, 2 lots and a
	 * size of 100, the value is 200,000; a buy fee of 0.15 adds 300, giving 200,300.
	 */
	private boolean checkFunds() {
		Account account = (Account)((BrariZoContext)windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(clientCombo.getEnteredText()) });

		if (account != null) {
			Double dprice = (Double)priceSpinner.getValue();
			Double volume = (Double)lotSpinner.getValue();
			Double value = dprice * volume;
			value *= TradeUtils.defaultSize.intValue();

			Double vol = volume * TradeUtils.defaultSize.intValue();

			double fee = (entryType.equals("BUY") ? account.getFeeBuy() : account.getFeeSell()) * value
					/ 100d;

			if (entryType.equals("BUY")) {
				value += fee;
			} else {
				value -= fee;
			}

			// Buys pass only when the value is at most the trading limit fetched synchronously
			// just below; maxLimit only goes to the log.
			if (entryType.equals("BUY")) {
				Double maxLimit = account.getCreditLimit() + account.getNetAC() - account.getBid();

				fetchTradingLimit();
				Double curTL = this.tradingLimit;
				logger.info("isCekFundingAvailableAndAvailableLimit " + curTL + " " + maxLimit
						+ " value "+value+":"+account.getAccId());
				if (value <= curTL) {
					return true;
				}

				// Accounts of type SL get TradingSetting.ribaRejectMessage; all others get the
				// generic funding message.
				if (account.getAccType().equals("SL")) {
					AppUtils.showMessage(TradingSetting.ribaRejectMessage, this.form);
				} else {
					AppUtils
							.showMessage("[02040] Funding / Available Limit Not Enough", this.form);
				}

				return false;
			}

			logger.info("validate for sell entry");

			// Sells look up the portfolio row by (trading id, stock code) and pass when the share
			// volume fits the available volume.
			String stock = stockCombo.getEnteredText();
			Portfolio portfolio = (Portfolio)((BrariZoContext)windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
					.findRow(new String[] { account.getTradingId(), stock });

			if (portfolio != null) {
				logger.info("cek current portfolio " + portfolio.getAvailableVolume() + "#"
						+ portfolio.getStock() + " qtycurrent " + vol + " cek account:"
						+ account.getFlagShortSell() + ":" + account.getOverAllow() + ":"
						+ account.getCustType() + ":isvalid_portfolio="
						+ (vol <= portfolio.getAvailableVolume()));

				if (vol <= portfolio.getAvailableVolume()) {
					return true;
				}

				// A shortfall is still allowed when the customer type is "I" and the short-sell
				// flag is "1".
				if (account.getCustType().equals("I") && account.getFlagShortSell().equals("1")) {
					return true;
				} else {

					if (account.getAccType().equals("SL")) {
						AppUtils.showMessage(TradingSetting.baalMaksyufRejectMessage, this.form);
					} else {
						AppUtils.showMessage("[02041] Balance insufficient for order", this.form);
					}

					return false;
				}
			} else {

				// With no portfolio row, this starts a background load; the tradingLimit read
				// right after only goes to the log, and the short-sell flags alone decide.
				loadTradingLimit();
				Double curTL = this.tradingLimit;

				logger.info("account flag sell " + account.getFlagict() + " "
						+ account.getFlagShortSell() + " " + account.getCurrTL() + " " + curTL);

				if (account.getCustType().equals("I") && account.getFlagShortSell().equals("1")) {
					return true;
				} else {
					AppUtils.showMessage("[02041] Balance insufficient for order", this.form);
					return false;
				}
			}

		} else {
			AppUtils.showMessage("please enter valid Client", this.form);
			clientCombo.getEditorField().requestFocus();
			return false;
		}
	}

	
	/**
	 * Synchronized and guarded by tradingLimitLoading, so only one load starts at a time. The fee
	 * passed is the buy fee when usesBuyFee is true and the sales buy fee otherwise. The limit
	 * itself is fetched by TradingLoadTask on a new thread.
	 */
	private synchronized void loadTradingLimit() {
		logger.info("getTradingLimitPortfolio ");
		if (this.tradingLimitLoading == false) {
			this.tradingLimitLoading = true;
		} else {
			return;
		}

		String stock = stockCombo.getEnteredText();

		String client = clientCombo.getEnteredText();

		if (stock.isEmpty() || client.isEmpty()) {
			logger.info("cannot getTradingLimitPortfolio becaise " + stock.isEmpty() + " "
					+ client.isEmpty());
			this.tradingLimitLoading = false;
			return;
		}

		Stock stockModel = (Stock)this.getStockModel().findRow(new String[] { stock.toUpperCase() });
		Account account = (Account)((BrariZoContext)windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(clientCombo.getEnteredText()) });

		if (stockModel == null || account == null) {
			this.tradingLimitLoading = false;
			return;
		}

		String custId = account.getCustId();
		String tradingId = account.getAccId();
		String securitiesId = stockModel.getSecurities();

		Double feeCiled = usesBuyFee() ? account.getFeeBuy() : account.getFeeBuySales();
		new Thread(new TradingLoadTask(this, custId, tradingId, securitiesId, feeCiled)).start();
	}

	/**
	 * Fetches the limit on the calling thread, so a slow connection blocks it. tradingLimit is set
	 * to 0 first, so a blank stock or client, an unknown row, or a failed call all leave 0. A buy
	 * then passes checkFunds only if its value is 0 or less.
	 */
	private synchronized void fetchTradingLimit() {
		logger.info("getTradingLimitPortfolio ");

		tradingLimit = 0.0;
		String stock = stockCombo.getEnteredText();

		String client = clientCombo.getEnteredText();

		if (stock.isEmpty() || client.isEmpty()) {
			return;
		}

		Stock stockModel = (Stock)this.getStockModel().findRow(new String[] { stock.toUpperCase() });
		Account account = (Account)((BrariZoContext)windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(clientCombo.getEnteredText()) });

		if (stockModel == null || account == null) {

			return;
		}

		String custId = account.getCustId();
		String tradingId = account.getAccId();
		String securitiesId = stockModel.getSecurities();

		Double feeCiled = usesBuyFee() ? account.getFeeBuy() : account.getFeeBuySales();

		logger.info("trying to loading tl " + custId + "#" + tradingId + "#" + securitiesId);
		Double limit = 0.0;

		try {
			limit = ((BrariZoContext)windowManager).getTradingContext().getConnection().getTradingLimit(custId,
					tradingId, securitiesId, feeCiled);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.tradingLimit = limit;

		logger.info("done loading tl " + custId + "#" + tradingId + "#" + securitiesId + ":"
				+ feeCiled + ":" + limit);
	}

	private boolean isBlocked() {
		return false;
	}

	/**
	 * True when the connection reports a customer session; it chooses which fee goes into the
	 * trading limit request.
	 */
	public boolean usesBuyFee() {
		return ((BrariZoContext)windowManager).getTradingContext().getConnection().isCustomer();
	}

	/**
	 * Returns true when the order breaks a per-order cap. Here TradingSetting.pendingOrderId is
	 * the share-quantity cap and pendingAmendId the value cap, and both at -1 disables the check.
	 * With 10 lots, size 100 and price 500, the quantity is 1,000 and the value 500,000, which
	 * pass caps of 5,000 and 1,000,000.
	 */
	private boolean checkOrderLimits() {
		boolean overLimits = false;

		if (TradingSetting.pendingOrderId.longValue() == -1L && TradingSetting.pendingAmendId.longValue() == -1L) {
			return overLimits;
		}

		Double lot = (Double)lotSpinner.getValue();
		Double price = (Double)priceSpinner.getValue();
		Double qty = lot * TradeUtils.defaultSize.intValue();
		Double value = qty * price;

		logger.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|" + lot + " price|" + price
				+ " qty|" + qty + " value|" + value);
		logger.info("cek TradingSetting.userQtyLimit isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit| "
				+ TradingSetting.pendingOrderId + " valueLimit| " + TradingSetting.pendingAmendId);
		if ((qty > TradingSetting.pendingOrderId.longValue()) || (value > TradingSetting.pendingAmendId.longValue())) {
			overLimits = true;
		} else {
			return overLimits;
		}

		// When both caps are exceeded, only the volume message is shown.
		if (qty > TradingSetting.pendingOrderId.longValue()) {
			AppUtils.showMessage("[02044] Order Is Over Maximum Volume Per Order" + "\t", this.form);
		} else if (value > TradingSetting.pendingAmendId.longValue()) {
			AppUtils.showMessage("[02045] Order Is Over Maximum Value Per Order" + "\t", this.form);
		}

		return overLimits;
	}

	/**
	 * Returns false only when the user declines (answer 1) a price worse than the top quote: above
	 * the first offer row for buys, below the first bid row for sells. It returns true with no
	 * rows, a quote of zero or less, or no price.
	 */
	private boolean checkPriceConfirm() {

		String title = "";
		TradeSummaryRecord ts = null;

		if (entryType.equals("BUY")) {
			title = "Buy Price ";
			if (offerTable.getTable().getRowCount() > 0) {
				ts = (TradeSummaryRecord)offerTable.getRowObject(0);
			}
		} else {
			title = "Sell Price ";
			if (bidTable.getTable().getRowCount() > 0) {
				ts = (TradeSummaryRecord)bidTable.getRowObject(0);
			}
		}

		Double price = (Double)priceSpinner.getValue();

		if (ts != null && ts.getSecondValue() > 0 && price != null) {
			logger.info("cek quote price for " + entryType + " quote price " + ts.getSecondValue()
					+ " price current " + price);
			if (entryType.equals("BUY")) {
				if (price > ts.getSecondValue()) {
					String message = title + " (" + price + ") > (" + ts.getSecondValue() + ")";
					int h = TradeUtils.showYesNoDialog(this.form, "Confirm", message, 1);

					logger.info("nConfirm");
					if (h == 1) {
						return false;
					}
				}
			} else {
				if (price < ts.getSecondValue()) {
					String message = title + " (" + price + ") < (" + ts.getSecondValue() + ")";
					int h = TradeUtils.showYesNoDialog(this.form, "Confirm", message, 1);

					logger.info("nConfirm");
					if (h == 1) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Called by validateOrder after the client has been confirmed, so the account lookup is
	 * expected to find a row. Buys need block "A" and a status other than "SB". Sells need block
	 * "A".
	 */
	private boolean validateAccount() {
		String indexCodes = null;
		int idx = 0;

		Account acc = (Account)((BrariZoContext)windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(clientCombo.getEnteredText()) });

		if (entryType.equals("BUY")) {

			idx = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[] { acc.getAccType(), stockCombo.getEnteredText() });

			logger.info("account type " + acc.getStatus() + " " + acc.getBlock());
			if (!(acc.getBlock().equals("A") && !acc.getStatus().equals("SB"))) {
				AppUtils.showMessage("[02046] Your Account is SUSPEND BUY" + "\n"
						+ "- Check Account Status", this.form);
				clientCombo.getEditorField().requestFocus();
				return false;
			}

			// A buy on an SL account passes only when the stock's index codes contain "S"; a stock
			// missing from the stock table falls through and passes.
			if (acc != null && acc.getAccType().equals("SL")) {

				Stock accountStock = (Stock)this.getStockModel().findRow(new String[] { stockCombo.getEnteredText() });

				if (accountStock != null) {
					indexCodes = StockInfoRenderer.getIndexCodes(accountStock.getSecurities());

					logger.info("entryType " + entryType + " is:" + indexCodes + ":cek="
							+ indexCodes.isEmpty() + ",SL=" + !indexCodes.contains("S"));

					if (indexCodes.contains("S")) {
						logger.info("masuk " + indexCodes.contains("S"));
						return true;
					} else if (indexCodes.isEmpty() || !indexCodes.contains("S")) {
						logger.info("error masuk " + (indexCodes.isEmpty() || !indexCodes.contains("S")));

						AppUtils.showMessage(TradingSetting.shariaWarningMessage, this.form);

						stockCombo.getEditorField().requestFocus();
						return false;
					}

				}
			} else if (acc != null) {
				logger.info("check accstock " + acc.getAccType() + "," + stockCombo.getEnteredText());

				idx = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[] { acc.getAccType(), stockCombo.getEnteredText() });

				if (idx < 0) {
					AppUtils.showMessage("invalid stock for this account type", this.form);
					stockCombo.getEditorField().requestFocus();
					return false;
				}

			}

		} else {
			Account accountDetail = (Account)((BrariZoContext)windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { getAccountId(clientCombo.getEnteredText()) });

			logger.info("account type:" + accountDetail.getAccType() + ":block:"
					+ accountDetail.getBlock() + ":accid=" + accountDetail.getAccId());

			if (!accountDetail.getBlock().equals("A")) {
				AppUtils.showMessage("[0207] Your Account is SUSPEND SELL" + "\n"
						+ "- Check Account Status", this.form);
				clientCombo.getEditorField().requestFocus();
				return false;
			}

			// A sell on an SL account needs a portfolio row keyed by (trading id, securities id);
			// without one it is rejected with the SL reject message.
			if (accountDetail != null && accountDetail.getAccType().equals("SL")) {

				Stock accountStock = (Stock)this.getStockModel().findRow(new String[] { stockCombo.getEnteredText() });

				if (accountStock != null) {

					Portfolio portfolio = (Portfolio)((BrariZoContext)windowManager).getTradingContext()
							.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
							.findRow(new String[] { accountDetail.getTradingId(), accountStock.getSecurities() });

					if (portfolio == null) {
						AppUtils.showMessage(TradingSetting.baalMaksyufRejectMessage, this.form);

						stockCombo.getEditorField().requestFocus();
						return false;
					} else {
						return true;
					}

				}

			}

		}

		return true;
	}

	/**
	 * Does nothing while a send is in progress. On a working connection it validates, then opens
	 * the disclaimer view with a SendOrderListener that carries close. The flag clears as soon as
	 * that call returns, so the guard covers validation and opening the view only.
	 */
	void sendOrder(boolean close) {

		try {
			if (!sending) {
				sending = true;

				if (connection != null && connection.isEnabled()) {
					if (validateOrder()) {
						HashMap params = new HashMap();

						params.put("listener", new SendOrderListener(this, close));

						((TradingManager)windowManager).getFeedSession().getViewManager().showViewWithParam("ui.client.disclamer.ao",
								params);
					}
				} else {
					TradeUtils.showInfoDialog("cannot send order, please reconnect..", this.form);

					sending = false;
				}

				sending = false;
			}

		} catch (Exception e) {
			logger.error(TradeUtils.stackTraceToString(e));
			sending = false;
		}
	}

	/**
	 * Reads every form value on the calling thread, then passes the snapshot to a new
	 * AdvanceOrderThread. Later edits to the form therefore do not change an order already
	 * started. The good-till date is taken only when the checkbox is ticked.
	 */
	void submitOrder(boolean clear) {

		if (orderThread != null) {
			orderThread = null;
		}

		String client = clientCombo.getEnteredText();
		double dvolume = (Double)lotSpinner.getValue();

		String stock = stockCombo.getEnteredText();

		String orderType = orderTypeCombo.getEnteredText();
		String extraText = remarkField.getText();

		String market = marketCombo.getEnteredText();

		// The condition is passed as the selected index of conditionCombo, not as its text.
		int conditionBy = conditionCombo.getSelectedIndex();

		String s = new String(entryType);

		Double price = (Double)priceSpinner.getValue();
		String gtc = gtcCheck.isSelected() ? "1" : "0";
		Date gtc_date = gtc.equals("1") ? (Date)gtcDateField.getValue() : null;

		logger.info("type:" + orderType + " stock " + stock + " " + s + " ia " + " price:" + price
				+ ":is_gtc:" + gtc + ":gtc_date:" + gtc_date);

		orderThread = new AdvanceOrderThread(this, dvolume, clear, client, stock, orderType, market,
				extraText, conditionBy, s, price, gtc, gtc_date);

		orderThread.start();

	}

	/**
	 * Builds the order record from passed values plus the target price, operator and price-source
	 * combos read directly. The account is resolved through getAccountId, and the stock row gives
	 * the lot size. Several of the parameters take no part in the result.
	 */
	final AdvanceOrderList buildAdvanceOrder(double dvolume, double qty, double value,
			String accountText, String stock, String orderType, String market, String extraText,
			int conditionBy, String buyOrSell, Double price, String flag, String gtc, Date gtcDate, Date expiredDate) {
		Account account = (Account)((BrariZoContext)windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(accountText) });

		logger.info("gen order " + accountText + ":acc:" + account);

		Stock accStock = (Stock)((BrariZoContext)windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[] { stock });

		AdvanceOrderList v = new AdvanceOrderList();

		// The order id comes from OrderIDGenerator keyed by the account's trading id, and the
		// entry date is the server time.
		v.setId(OrderIDGenerator.nextOrderId(account.getTradingId()));
		v.setEntryDate(OrderIDGenerator.getServerTime());

		v.setExchange("IDX");
		v.setBoard(market);
		v.setBrokerId(OrderIDGenerator.getBranchCode());
		
		if(gtc.equals("1")) {
			v.setGtc(gtcDate);
		} else {
			v.setGtc (null);
		}
	
		v.setExpiredDate(expiredDate);

		// Margin ("MR") buys are sent with side "M"; other buys are "1" and sells "2".
		if (account.getAccType().equals("MR") && buyOrSell.equals("BUY")) {
			v.setTargetBuyOrSell("M");
		} else {
			v.setTargetBuyOrSell(buyOrSell.equals("BUY") ? "1" : "2");
		}

		v.setOrdType(OrderIDGenerator.getChannelCode());

		// The order type text is matched against column 0 of the validity table, and the record
		// stores that row's mapping value.
		MappingRow mr = (MappingRow)((BrariZoContext)windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.VALIDITY_KEY)
				.findRowByColumns(new Object[] { orderType }, new int[] { 0 });

		logger.info("ordtype:" + mr.getCode() + ":" + mr.getMapping() + ":" + mr.getName());
		v.setOrderType(mr.getMapping());

		v.setStock(stock);

		v.setAccId(accountText);
		v.setInvType(account.getInvType());

		v.setPrice(price);
		v.setLot(new java.lang.Double(dvolume));
		// Volume in shares is the stock's lot size times lots, e.g. 5 lots of a 100-share lot give
		// 500.
		v.setVolume(new java.lang.Double(accStock.getLotSize().doubleValue() * dvolume));
		v.setStatusId("o");
		v.setComplianceId(account.getComlianceId());

		// Overwrites the account id set from the typed text with the account's own id, so the
		// stored value is the resolved one.
		v.setAccId(account.getAccId());

		v.setTargetPrice(((Double)targetPriceSpinner.getValue()).doubleValue());

		// The operator and price-source rows are fetched by the combo's selected index, which
		// assumes each combo lists its store rows in store order.
		MappingRow equation = (MappingRow)((BrariZoContext)windowManager).getTradingContext()
				.getDataStore(TradingTableRegistry.OPERATOR_KEY).getRow(equationCombo.getSelectedIndex());
		v.setTargetCondition(equation.getCode());

		logger.info("target_equation:" + equation.getCode() + "|" + equation.getName() + "|"
				+ equation.getMapping());

		MappingRow stocksumm = (MappingRow)((BrariZoContext)windowManager).getTradingContext()
				.getDataStore(TradingTableRegistry.PRICE_SOURCE_KEY).getRow(stockSummaryCombo.getSelectedIndex());

		v.setTargetStockSumm(stocksumm.getCode());
		logger.info("target_stocksumm_type:" + equation.getCode() + "|" + stocksumm.getName());

		// Target type, trailing stop and active flag are fixed values for every order built here.
		v.setTargetType("1");

		v.setTrailingstoppoint(0.0);
		v.setIsActive("0");

		return v;
	}

	/**
	 * Boxed panel with the price source, operator, target price and valid date, in that order top
	 * to bottom.
	 */
	private JPanel createConditionPanel() {
		CellConstraints cc = new CellConstraints();

		JSkinPnl panel = new JSkinPnl();

		FormLayout l = new FormLayout("4dlu,pref, 4dlu, 70px, 4dlu, 90px,8dlu",
				"4dlu,pref, 4dlu, pref,4dlu,pref,4dlu,pref,4dlu,pref");
		panel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
		PanelBuilder pb = new PanelBuilder(l, panel);

		pb.add(new JLabel("Condition IF"), cc.xy(2, 2));
		pb.add(stockSummaryCombo, cc.xyw(4, 2, 3));

		pb.add(equationCombo, cc.xyw(2, 4, 5));

		pb.add(new JLabel("Target Price"), cc.xy(2, 6));
		pb.add(targetPriceSpinner, cc.xy(4, 6));

		pb.add(new JLabel("Valid Date"), cc.xy(2, 8));
		pb.add(validDateField, cc.xyw(4, 8, 3));

		return pb.getPanel();
	}

	public void refreshMax() {

	}

	/**
	 * Buys only: fills maxCashField with the lots the account's net cash can buy at the current
	 * price plus a 0.25% margin. The field is set to 0 when the price is not positive or the cash
	 * does not cover one lot. For sells the field keeps its value but is still committed.
	 */
	public void updateMaxCash() {

		if (entryType.equalsIgnoreCase("BUY")) {
			Double cash = new java.lang.Double(0.0);
			Double volume = new java.lang.Double(TradeUtils.defaultSize.intValue());

			int idx = ((BrariZoContext)windowManager).getTradingContext().getTables()
					.getRowTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(new String[] { getAccountId(clientCombo.getEnteredText()) });

			if (idx >= 0) {
				Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTables()
						.getRowTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
				if (acc != null) {
					cash = acc.getNetAC();
				}
			}

			Double pri = (Double)priceSpinner.getValue();

			if (pri == null) {
				pri = new java.lang.Double(0.0);
			}

			logger.info("changeMaxCash price pri:" + cash + "|" + pri + "|" + idx + "|" + volume);

			// With cash 10,000,000, price 1000 and 100 shares per lot, the unit price is 1002.5,
			// so 10,000,000 / 1002.5 / 100 = 99.75, floored to 99 lots.
			if (pri > 0 && cash >= (pri * volume)) {
				// price plus a fixed 0.25% fee margin
				Double fe = pri * 0.25 / 100.0;
				Double maxCashValue = pri + fe;

				Double maxLot = calculateMaxLot(maxCashValue, volume, cash, null);

				this.maxCashField.setValue(maxLot);

				this.calculateAmount();

			} else {
				this.maxCashField.setValue(new java.lang.Double(0.0));
			}
		}

		try {
			maxCashField.commitEdit();
		} catch (ParseException ex) {
			ex.printStackTrace();
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Floors cash / price / shares-per-lot to whole lots; the account argument takes no part.
	 */
	public Double calculateMaxLot(Double price, Double volume, Double cash, Account acc) {
		double v = Math.floor(cash.doubleValue() / price.doubleValue() / volume.doubleValue());
		return new java.lang.Double(v);
	}

	/**
	 * Recomputes the share volume and the fee-inclusive total. It uses the stock's lot size, or
	 * TradeUtils.defaultSize when the stock is not found. With 3 lots of 100 at 250, the volume is
	 * 300 and the amount 75,000; a fee of 0.2 gives 75,150 for a buy and 74,850 for a sell.
	 * Without a matching account the total is the bare amount.
	 */
	void calculateAmount() {
		double amount;

		double lotStock = -1.0, lot = 0.0;
		double price = 0.0;
		double fee = 0;
		try {
			lot = ((Double)lotSpinner.getValue());
			price = (Double)priceSpinner.getValue();

			int idx = this.getStockModel().indexOfRow(new String[] { stockCombo.getEnteredText() });
			if (idx >= 0) {
				Stock s = (Stock)this.getStockModel().getSourceAt(idx);
				if (s != null) {
					lotStock = s.getLotSize().doubleValue();
				}
			}

			if (lotStock == -1.0) {
				lotStock = TradeUtils.defaultSize.intValue();
			}

			logger.info("calculate " + lotStock + " " + price);
			if (lotStock == -1) {
				amountField.setValue(0.0);
				return;
			}

			double vol = lotStock * lot;
			amount = new java.lang.Double(vol * price);

			logger.info("calculate vol " + vol + " " + amount);

			// The client text is matched directly on column 0 of the account table, uppercased,
			// rather than through getAccountId.
			String code = clientCombo.getEnteredText().toUpperCase();
			Account acc = (Account)((BrariZoContext)windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { code }, new int[] { 0 });

			double d = 0;
			if (acc != null) {
				fee = entryType.equals("BUY") ? acc.getFeeBuy() : acc.getFeeSell();
				double c = fee * amount / 100d;
				d = fee * amount / 100d;

				if (entryType.equals("BUY")) {
					c = c + amount;
				} else {
					c = amount - c;
				}

				totalValueField.setValue(c);
				logger.info("calculate with total with fee " + c + " dfee=" + d + ", amount="
						+ amount + ",fee=" + fee);
			} else {
				totalValueField.setValue(amount);
			}

			if (vol > 0) {
				amountField.setValue(vol);
			} else {
				amountField.setValue(0.0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (entryType.equals("BUY")) {
			}
		} catch (Exception e) {
			limitValueLabel.setText("");
			e.printStackTrace();
		}
	}

	public VectorTableModel getStockModel() {
		return ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY);
	}

	/**
	 * Uppercases the client code, shows the account name, and loads that account's portfolio on a
	 * new thread, then recomputes the totals. An unknown code clears the name, and exceptions are
	 * ignored.
	 */
	void onClientFocusLost(FocusEvent e) {

		try {
			clientCombo.getEditorField().setText(clientCombo.getEnteredText().toUpperCase());

			Account account = null;
			int idx2 = ((BrariZoContext)windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(new String[] { getAccountId(clientCombo.getEnteredText()) });
			if (idx2 >= 0) {
				account = (Account)((BrariZoContext)windowManager).getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx2);
				if (account != null) {
					clientNameField.setText(account.getName());
				}
			} else {
				clientNameField.setText("");
			}

			if (account != null) {
				String custId = account.getAccId();

				new Thread(new LoadPortfolioTask(this, custId)).start();
			}

			calculateAmount();

		} catch (Exception ex) {
		}
	}

	/**
	 * Restricts the portfolio table to one account and tells the model's listeners to refilter.
	 */
	void selectAccount(String account) {
		((FilterRule)portfolioModel.getFilterValue("account")).setValue(account);
		portfolioModel.notifyListeners();
	}

	/**
	 * Also called with a null event from resetForm. For non-blank text it uppercases the code,
	 * clears the remark and the condition choice, and sets the header title; a title with a watch
	 * suffix is used when the stock's flag note is WATCH_CALL or WATCHLIST. An unknown code defers
	 * a FocusOrderEntryTask to the event thread.
	 */
	void onStockFocusLost(FocusEvent e) {
		try {
			if (!stockCombo.getEnteredText().trim().equals("")) {

				stockCombo.getEditorField().setText(stockCombo.getEnteredText().toUpperCase());

				int stockIdx = this.getStockModel().indexOfRow(
						new String[] { stockCombo.getEnteredText() });

				remarkField.setText("");
				clearCheck.setSelected(false);
				conditionCombo.setSelectedIndex(0);

				if (stockIdx >= 0) {
					Stock stock = (Stock)this.getStockModel().getSourceAt(stockIdx);

					String type = marketCombo.getEnteredText();

					if (stock != null) {
						String s = (String)StockInfoRenderer.flagNotes.get(stock.getSecurities());
						boolean watch = false;

						if (s != null && (s.contentEquals("WATCH_CALL") || s.contentEquals("WATCHLIST"))) {
							watch = true;
						}

						if (watch) {
							sideTitleLabel.setText(entryType + " SAHAM PEMANTAUAN KHUSUS");
						} else {
							sideTitleLabel.setText(entryType);
						}
					}

				} else {
					SwingUtilities.invokeLater(new FocusOrderEntryTask(this));
				}

				stockCombo.hidePopup();

				// rights stocks ("-R") trade on the TN board with a fixed order type
				if (stockCombo.getEnteredText().endsWith("-R")) {
					marketCombo.setSelectedItem("TN");
					// Selecting the second validity entry and disabling the combo fixes the order
					// type for these stocks; any other code re-enables it.
					orderTypeCombo.setSelectedIndex(1);
					orderTypeCombo.setEnabled(false);
					orderTypeCombo.setFocusable(false);

				} else {
					orderTypeCombo.setEnabled(true);
					orderTypeCombo.setFocusable(true);

				}
			} else {
				logger.info("combo stock empty:" + stockCombo.getEnteredText());
			}

			// The quote refresh, price fill and total run even when the stock text is blank.
			refreshStockInfo(stockCombo.getEnteredText());
			updateLastPrice(stockCombo.getEnteredText());

			calculateAmount();

		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}

	/**
	 * Fills the price only when the code differs from stockCode. The record is keyed by code and
	 * the current board. SELL takes the best bid (getBidVolume), any other side takes the best
	 * offer (getOfferPrice), and a missing record gives 0.
	 */
	private void updateLastPrice(String name) {

		if (!stockCode.equals(name)) {

			StockSummary ss = (StockSummary)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
					.findRow(new Object[] { name, marketCombo.getEnteredText() });

			logger.info("change price " + stockCode + " " + previousSide + " " + name + " "
					+ marketCombo.getEnteredText() + ":" + ss);
			if (ss != null) {
				priceSpinner
						.setValue(entryType.equals("SELL") ? ss.getBidVolume() : ss.getOfferPrice());
			} else {
				priceSpinner.setValue(0.0);
			}
		}

	}

	/**
	 * Queued with invokeLater, so when called on the event thread it runs after the current
	 * handler, including its updateLastPrice and calculateAmount calls, has finished.
	 */
	void refreshStockInfo(String name) {
		SwingUtilities.invokeLater(new ChangeQuoteTask(this, name));
	}

	/**
	 * The subscription key is QUOTE_TYPE, a bar, the code, "#" and the board, e.g. QUOTE_TYPE +
	 * "|ABCD#RG". unsubscribeQuote rebuilds it from the current stockCode and board, so both must
	 * still hold the values used here.
	 */
	void subscribeQuote() {
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.QUOTE_TYPE,
				FeedManager.QUOTE_TYPE + "|" + stockCode + "#" + marketCombo.getEnteredText());
	}

	void unsubscribeQuote() {
		if (!stockCode.equals("")) {
			((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.QUOTE_TYPE,
					FeedManager.QUOTE_TYPE + "|" + stockCode + "#" + marketCombo.getEnteredText());
		}
	}

	/**
	 * Turning off focus traversal keys on the editor stops the focus manager from taking Tab, so
	 * Tab reaches the tabAction binding.
	 */
	private void bindComboKeys(AutoCompleteComboBox2 combo) {
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);

		InputMap im = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0), "tabAction");

		combo.getEditorField().getActionMap().put("escapeAction",
				new ButtonClickAction(this, "escapeAction"));
		combo.getEditorField().getActionMap().put("enterAction",
				new ComboEnterAction(this, "enterAction"));
		combo.getEditorField().getActionMap().put("tabAction", new ComboTabAction(this, "tabAction"));
	}

	/**
	 * Refreshes the quote panel with the summary of the current stock.
	 */
	final void refreshQuote() {
		// Skips when no stock is set, including the literal text "null". The summary row, keyed by
		// code and board, may be null and is still passed to SummaryUpdater on the event thread.
		if (this.stockCode == null || this.stockCode.isEmpty() || this.stockCode.equals("null")) {
			return;
		}

		StockSummary summary = (StockSummary)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
				.findRow(new Object[] { stockCode, marketCombo.getEnteredText() });

		SwingUtilities.invokeLater(new SummaryUpdater(this, summary));
	}

	public void addClientKeyListener() {
		clientCombo.getEditorField().addKeyListener(new SymbolKeyListener(this));
	}

	/**
	 * The frame is placed and sized from the "size" rectangle in the layout map; the width and
	 * height are multiplied by the window's factors. Closing only hides the frame, and
	 * WindowCloseListener receives the event.
	 */
	@Override
	protected void createForm() {
		this.form = new SkinnedForm(title, contentPanel);

		form.setMinimumSize(new Dimension(100, 90));
		form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
		form.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);

		if (iconImage != null) {
			form.setIconImage(iconImage);
		}

		form.setLocation(((Rectangle)layout.get("size")).x, ((Rectangle)layout.get("size")).y);

		form.setSize(new Dimension(((Rectangle)layout.get("size")).width * this.getWidthFactor(),
				((Rectangle)layout.get("size")).height * this.getHeightFactor()));
		form.addWindowListener(new WindowCloseListener(this));
		form.setResizable(false);
		form.setEnableBtnClose(true);
		form.setEnableBtnMax(false);
		form.pack();
	}

	@Override
	public void saveState() {
	}

	/**
	 * Fills defaults only when no layout map exists yet, but always replaces the portfolio table
	 * definition. The size is then always recomputed: a resource size (default 700x500) centred on
	 * the screen.
	 */
	@Override
	public void initComponents() {

		if (layout == null) {
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());

			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));

		}

		layout.put("table", PortfolioDef.getTableDef());

		// entryType comes from the layout map here; openWithData may replace it later.
		this.entryType = (String)layout.get("typeEntry");

		if (layout.get("size") == null) {
		}

		Dimension d = UIDataRes.getInstance().getDefaultRangeResByIcon("data.res.form.buysell.simple.size", new Dimension(700, 500));
		Point p = Utils.centeredLocation(d);

		layout.put("size", new Rectangle(p.x, p.y, d.width, d.height));
	}

	@Override
	public void refresh() {
	}

	@Override
	public void loadData() {
	}

	/**
	 * Expects the spinner to use a JSpinner.NumberEditor, since every binding goes on that
	 * editor's text field. Traversal keys are turned off on both editor and field so that Tab and
	 * Shift+Tab reach the actions bound below.
	 */
	private void bindSpinnerKeys(JSpinner spinner) {
		spinner.getEditor().setFocusTraversalKeysEnabled(false);
		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().setFocusTraversalKeysEnabled(false);

		InputMap im = ((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getInputMap(
				JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0), "tabAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
				"shiftTabAction");

		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("escapeAction",
				new ClickSubmitAction(this, "escapeAction"));
		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("enterAction",
				new SpinnerEnterAction(this, "enterAction"));
		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("priceAction",
				new SpinnerFocusAction(this, "priceAction"));
		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("qtyAction",
				new SecondSpinnerFocusAction(this, "qtyAction"));
		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("tabAction",
				new SpinnerNextFocusAction(this, "tabAction"));
		((JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("shiftTabAction",
				new SpinnerPrevFocusAction(this, "shiftTabAction"));

	}

	/**
	 * Shared shortcuts for most widgets. F5 to F8 map to focus actions, Page Up and Page Down step
	 * the price, Alt+C, Alt+S and Alt+A have actions, Escape and Enter have actions, and Tab and
	 * Shift+Tab move focus. Ctrl+S, Ctrl+P and Ctrl+T get input-map entries but no action is
	 * registered for them here.
	 */
	void bindKeys(JComponent comp) {
		InputMap im = comp.getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke
				.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.KeyEvent.CTRL_DOWN_MASK),
				"ctrlSAction");
		im.put(KeyStroke
				.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.KeyEvent.CTRL_DOWN_MASK),
				"ctrlPAction");
		im.put(KeyStroke
				.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.event.KeyEvent.CTRL_DOWN_MASK),
				"ctrlTAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C,
				java.awt.event.KeyEvent.ALT_MASK), "altCAction");
		comp.getActionMap().put("altCAction", new RefreshAction(this, "altCAction"));
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S,
				java.awt.event.KeyEvent.ALT_MASK), "altSAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_PAGE_DOWN, 0),
				"changePriceDownAction");

		comp.getActionMap().put("changePriceDownAction",
				new PriceStepAction(FractionType.FRAKSI_DOWN));
		comp.getActionMap().put("changePriceUpAction",
				new PriceStepAction(FractionType.FRAKSI_UP));
		comp.getActionMap().put("altSAction", new SendButtonAction(this, "altSAction"));
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A,
				java.awt.event.KeyEvent.ALT_MASK), "altAAction");
		comp.getActionMap().put("altAAction", new NoOpAction(this, "altAAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
		comp.getActionMap().put("shiftTabAction", new ComboFocusNavAction(this, "shiftTabAction"));

		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0), "taAction");
		comp.getActionMap().put("taAction", new ComboTabAction(this, "taAction"));

		comp.getActionMap().put("secAction", new FocusStockComboAction(this, "secAction"));
		comp.getActionMap().put("clientAction", new FocusClientComboAction(this, "clientAction"));
		comp.getActionMap().put("priceAction", new FocusSpinnerAction(this, "priceAction"));
		comp.getActionMap().put("qtyAction", new FocusSecondSpinnerAction(this, "qtyAction"));

		comp.getActionMap().put("escapeAction", new CloseClickAction(this, "escapeAction"));

		comp.getActionMap().put("enterAction", new OrderQuantityAction(this, "enterAction"));
	}

	/**
	 * Returns " " unless d is positive; otherwise it gives the change d − p with its percentage of
	 * p, truncated toward zero to two decimals. With d 1050 and p 1000 it gives "+50 (5.00%) ",
	 * and with d 990 "-10 (-1.00%) ".
	 */
	String formatChange(double d, double p) {

		String chg = " ";

		if (d > 0) {
			double x1 = d - p;
			double x2 = (x1 * 100d / p) * 100d;

			int o = (int)x2;

			double d3 = o / 100d;

			double a = (x1);
			if (a > 0) {
				chg = "+" + formatPrice(a) + "(" + decimalFormat.format(d3) + "%) ";
			} else if (a == 0) {
				chg = formatPrice(a) + "(0.00%) ";
			} else {
				chg = formatPrice(a) + "(" + decimalFormat.format(d3) + "%) ";
			}
		}

		return chg;
	}

	/**
	 * Get formatted large value
	 */
	public String formatValue(double amount) {
		if (Math.abs(amount) > 1e9) {
			return decimalFormat.format(amount / 1e9) + "B";
		} else if (Math.abs(amount) > 1e6) {
			return decimalFormat.format(amount / 1e6) + "M";
		}

		return formatPrice(Double.valueOf(amount));
	}

	/**
	 * Resets the form, clears the client code and hides the frame directly with setVisible(false)
	 * rather than through hide.
	 */
	protected void hideAndReset() {
		saveState();
		resetForm();

		clientCombo.getEditorField().setText("");

		form.setVisible(false);
	}

	/**
	 * Zeroes the numbers, clears the stock and name combos, then runs onStockFocusLost with blank
	 * text to refresh the dependent fields. After that it sets the board to "RG", unticks
	 * good-till and defaults the valid date to server time plus 90 days.
	 */
	final void resetForm() {

		lotSpinner.setValue(0d);
		priceSpinner.setValue(0d);
		this.amountField.setValue(0d);
		totalValueField.setValue(0D);

		stockCombo.setSelectedItem(null);
		stockCombo.getEditorField().setText(null);

		stockNameCombo.setSelectedItem(null);
		stockNameCombo.getEditorField().setText(null);

		clientNameCombo.setSelectedItem(null);
		clientNameCombo.getEditorField().setText(null);
		onStockFocusLost(null);

		// Set to null after onStockFocusLost, whose calculateAmount call may have refilled it.
		amountField.setValue(null);
		marketCombo.setSelectedItem("RG");
		orderTypeCombo.setSelectedIndex(0);
		clientCombo.scrollPopupToEnd();
		clientNameCombo.scrollPopupToEnd();

		stockCombo.scrollPopupToEnd();
		stockNameCombo.scrollPopupToEnd();

		gtcCheck.setSelected(false);

		gtcDateField.setValue(null);

		targetPriceSpinner.setValue(0d);
		equationCombo.setSelectedIndex(0);
		stockSummaryCombo.setSelectedIndex(0);

		Date d = OrderIDGenerator.getServerTime();
		Date d2 = new Date(DateUtils.addDays(d.getTime(), 90));
		validDateField.setValue(d2);
	}

	/**
	 * Maps a client code (column 0) to the account id, or "" when no row matches, which callers
	 * then treat as an unknown account.
	 */
	String getAccountId(String accCode) {
		Account acc = null;
		acc = (Account)((BrariZoContext)windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { accCode }, new int[] { 0 });

		if (acc != null) {
			return acc.getAccId();
		}

		return "";
	}

	/**
	 * One 40px row holding the side title, bell button and two right-aligned bold labels; the
	 * title reads "BUY" until applySideStyle or onStockFocusLost rewrites it.
	 */
	private Component createHeaderPanel() {
		headerPanel = new JPanel();

		if (entryType.equals("BUY")) {
		}
		
		FormLayout rightLayout = new FormLayout("2dlu,pref:grow,2dlu,pref,2dlu,pref,2dlu,pref,2dlu",
				"40px");

		PanelBuilder rightBuilder = new PanelBuilder(rightLayout, headerPanel);
		rightBuilder.setOpaque(true);
		CellConstraints cc = new CellConstraints();

		sideTitleLabel = new JLabel("BUY");
		sideTitleLabel.setFont(new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));
		thirdLabel = new JLabel("");
		thirdLabel.setFont(new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));

		thirdLabel2 = new JLabel("");
		thirdLabel2.setFont(new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));

		rightBuilder.add(sideTitleLabel, cc.xy(2, 1));
		rightBuilder.add(bellButton, cc.xy(4, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
		rightBuilder.add(thirdLabel2, cc.xy(6, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
		rightBuilder.add(thirdLabel, cc.xy(8, 1, CellConstraints.RIGHT, CellConstraints.CENTER));

		return headerPanel;

	}

	/**
	 * Sets the title and colours by side: buys use the form-buy colour with white text and show
	 * the max-cash button, other sides use the form-sell colour with black header text and hide
	 * it.
	 */
	void applySideStyle() {

		form.setTitle("PRICE CONDITIONAL ORDER");
		form.setTitleColor(Color.WHITE);
		this.backgroundColor = TradingSetting.getColor("color.background");
		sideTitleLabel.setText(entryType);

		if (entryType.equals("BUY")) {
			tradingLimitLabel.setText("Trading Limit");
			maxCashButton.setVisible(true);

			form.setBorderFrameColor(TradingSetting.pinkColor);
			BorderFactory.createCompoundBorder(BorderFactory
					.createMatteBorder(2, 2, 2, 2, buyBorderColor), new EmptyBorder(0, 0, 0, 0));

			sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background",
					TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1F);

			headerPanel.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton.setForeground(Color.white);
			thirdLabel.setForeground(Color.white);
			thirdLabel2.setForeground(Color.white);

			sideTitleLabel.setForeground(Color.white);
			leftPanel.setBackground(TradingSetting.getColor("color.formbuy"));

			((SkinnedForm)form).setColors(
					TradingSetting.getColor("color.formbuy"), TradingSetting.getColor("color.background"));

		} else {
			tradingLimitLabel.setText("Stock Balance");
			maxCashButton.setVisible(false);

			BorderFactory
					.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2,
							sellBorderColor), new EmptyBorder(0, 0, 0, 0));
			headerPanel.setBackground(sellBorderColor);
			form.setBorderFrameColor(TradingSetting.greenColor);

			thirdLabel.setForeground(Color.black);
			thirdLabel2.setForeground(Color.black);

			sideTitleLabel.setForeground(Color.black);
			BorderFactory
					.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2,
							sellBorderColor), new EmptyBorder(0, 0, 0, 0));

			sendButton.setBackground(TradingSetting.getColor("color.formsell"));
			sendButton.setForeground(Color.white);
			sendButton.putClientProperty("Synthetica.background",
					TradingSetting.getColor("color.formsell"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1F);

			headerPanel.setBackground(TradingSetting.getColor("color.formsell"));
			leftPanel.setBackground(TradingSetting.getColor("color.formsell"));

			((SkinnedForm)form).setColors(TradingSetting.getColor("color.formsell"),
					TradingSetting.getColor("color.background"));
		}
	}

	/**
	 * Applies the side style before the frame becomes visible, registers the window under its
	 * "name" property and focuses the stock field. The valid date is defaulted again if it is
	 * still empty.
	 */
	@Override
	public void show() {
		applySideStyle();

		loadData();
		TradeUtils.centerComponent(form);
		this.form.setVisible(true);
		windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
		logger.info("get size entry order " + this.form.getSize().getWidth() + " "
				+ this.form.getSize().getHeight());
		stockCombo.getEditorField().requestFocus();
		if (getValidDate() == null) {
			Date d = OrderIDGenerator.getServerTime();
			Date d2 = new Date(DateUtils.addDays(d.getTime(), 90));
			validDateField.setValue(d2);
		}

	}

	public Date getValidDate() {
		return (Date)validDateField.getValue();
	}

	/**
	 * Expects a HashMap with TYPE and optionally STOCK and PRICE; PRICE goes straight into the
	 * spinner and must be a Double for later casts. entryType is set before show so the side
	 * styling uses it. Each call registers quoteListener on the stock summary store.
	 */
	@Override
	public void openWithData(Object data) {
		HashMap map = (HashMap)data;
		String type = ((String)map.get("TYPE"));
		this.entryType = type;

		if (map.get("STOCK") != null) {
			stockCombo.setSelectedItem(((String)map.get("STOCK")).toUpperCase());
			priceSpinner.setValue(map.get("PRICE"));
			lotSpinner.requestFocus();
			String s = ((String)map.get("STOCK")).trim().toUpperCase();
			logger.info("show param " + stockCode + " " + (String)map.get("STOCK"));
		}
		logger.info("show param " + entryType);

		stockCombo.getEditorField().requestFocus();

		((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
				.addListener(this.quoteListener);

		show();
	}

	/**
	 * Removes the listener added by openWithData after the base class has hidden the window.
	 */
	@Override
	public void hide() {
		super.hide();
		((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
				.removeListener(this.quoteListener);
	}

}
