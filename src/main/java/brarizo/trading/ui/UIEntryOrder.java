/*
 * Builds and runs a Swing order-entry window for buy and sell orders. The left side is a form for
 * client, stock, board, price, lot, expiry and split options; the right side holds a quote
 * summary, bid and offer order-book tables, and a portfolio table filtered by the chosen client.
 * Focus-lost handlers on the client and stock fields look up the account, stock and portfolio
 * rows, then fill in names, limits, balances and basket timing taken from the configured session
 * times. sendOrder runs validateOrder and an optional confirmation, then startSplitOrder, which
 * passes the captured form values to an EntryOrderSubmitThread. The side field drives colors,
 * labels, limit checks and warnings; it is read from and saved to the persisted layout table.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.PriceChangeRenderer;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.quote.BrokerFilterModel;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

/**
 * Most fields are package-private, so same-package classes that are built with this window as an
 * argument, such as the listeners, actions and tasks wired below, can reach them.
 */
public class UIEntryOrder extends AbstractWindow {
	AutoCompleteComboBox2 stockCombo = null;
	SelectOnFocusTextField stockNameField;
	String tradingStatus = "";
	JSkinDlg dialog;
	AutoCompleteComboBox2 accountCombo = null;
	FormattedNumberField priceField;
	FormattedNumberField priceAltField;
	FormattedNumberField amountField;
	FormattedNumberField volumeField;
	FormattedNumberField lotField;
	FormattedNumberField splitValueField;
	FormattedNumberField splitLotField;
	FormattedNumberField sellLimitField;
	JButton maxButton;
	JCheckBox randomCheckBox;
	SelectOnFocusTextField clientNameField;
	FormattedNumberField tradingLimitField;
	FormattedNumberField stockBalanceField;
	AutoCompleteComboBox2 boardCombo = null;
	AutoCompleteComboBox2 expireCombo = null;
	AutoCompleteComboBox2 invTypeCombo = null;
	JCheckBox basketCheckBox;
	JCheckBox confirmCheckBox;
	JCheckBox clearDataCheckBox;
	SelectOnFocusTextField securitiesField;
	JLabel tradingLimitLabel;
	JLabel warningLabel;
	JPanel formPanel;
	AutoCompleteComboBox2 sendingCombo = null;
	JTextField timerField, shortClientField;
	JButton sendButton;
	JButton clearButton;
	JButton closeButton;
	JButton addButton;
	EQJideTable bidTable, offerTable;
	JLabel closeLabel, highLabel, lowLabel, changeLabel, openLabel,
			lastLabel;
	protected JLabel statusLabel, infoLabel;
	private JPanel summaryPanel;
	protected FormattedNumberField maxLotField, maxBuyLotField;
	JPanel headerPanel;
	JLabel headerLabel;
	/**
	 * Holds BUY or another side string. initComponents overwrites it from the layout entry
	 * typeEntry, and openWithData overwrites it from the TYPE entry. Any value other than BUY gets
	 * the sell colors and the stock-balance view.
	 */
	String side = "BUY", lastStock = "";
	private Font boldFont = new Font("dialog", Font.BOLD, 14);
	BrokerFilterModel bidModel, offerModel;
	/**
	 * The pattern has a literal trailing space and no decimals, so 1500.0 formats as "1,500 " and
	 * fractions are rounded away.
	 */
	static NumberFormat integerFormat = new DecimalFormat("#,##0 ");
	private static NumberFormat decimalFormat = new DecimalFormat("#,##0.00");
	/**
	 * validateOrder parses the timer text with this pattern and formats it back, so only exact
	 * HH:mm:ss text passes.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss");
	private CommandAction connectionState = null;
	/**
	 * Holds the stock whose feed is subscribed; an empty string means none. updatePrice compares
	 * against it, so the price field is refilled only when the entered stock differs from it.
	 */
	String currentStock = "";
	ListEventPanel portfolioTable;
	private PortfolioRowFilter portfolioModel;
	JRadioButton splitByOrderRadio, splitByLotRadio;
	private ButtonGroup splitGroup;

	/**
	 * When true, getStockModel reads the STOCK_2_KEY table instead of STOCK_KEY, and the title and
	 * header gain the word Akselerasi.
	 */
	protected boolean accelerated = false;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	/**
	 * Yields the abbreviated day name in the default locale; onStockFocusLost compares its
	 * upper-case form with FRI and JUM to pick the Friday session times.
	 */
	public final static SimpleDateFormat dayFormat = new SimpleDateFormat("E");
	/**
	 * Re-entry guard for sendOrder; while it is true, further send requests do nothing.
	 */
	boolean sending = false;
	private static java.util.Random random = new java.util.Random();
	private Thread splitThread;
	/**
	 * Session boundaries are built as the server date in yyyyMMdd, a dash, then a configured time,
	 * and parsed with this pattern. Each configured time must therefore be in HH:mm:ss form, or
	 * parsing throws.
	 */
	protected static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyyMMdd-HH:mm:ss");
	protected static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat(
			"yyyyMMdd");

	/**
	 * Uses the fixed name property ui.trading.entryorder, which initComponents uses as the key for
	 * the persisted layout.
	 */
	public UIEntryOrder(String title) {
		super("Entry Order", title);
		this.type = TYPE_NONE;
		this.setProperty("name", "ui.trading.entryorder");
	}

	/**
	 * The name argument becomes the layout key, and accelerated selects which stock table the
	 * combo and lookups use.
	 */
	public UIEntryOrder(String title, String name, String command,
			boolean accelerated) {
		super(command, title);
		this.type = TYPE_DEFAULT;
		this.accelerated = accelerated;
		this.setProperty("name", name);
	}

	@Override
	public void loadData() {
		// Only queues an EmptyRunnable on the Swing event thread; no data is read here.
		SwingUtilities.invokeLater(new EmptyRunnable(this));
	}

	@Override
	protected void afterInit() {
		// Replaces popupMenu each time it runs. It is called both by the framework and by
		// createPortfolioPanel, and each call leaves a menu with a single Properties item bound to
		// EntryOrderResetAction.
		this.popupMenu = new javax.swing.JPopupMenu();
		javax.swing.JMenuItem menuItem = new javax.swing.JMenuItem(
				new EntryOrderResetAction(this));
		menuItem.setText("Properties");
		this.popupMenu.add(menuItem);

	}

	private JSkinPnl createPortfolioPanel() {
		afterInit();
		// The account rule of this filter is what setAccount changes, so the portfolio table shows
		// only rows for the client entered in the form.
		portfolioModel = new PortfolioRowFilter(contentPanel);

		// Column settings come from the layout entry "table", so initComponents must have filled
		// layout before this runs.
		portfolioTable = this.createTable(
				((BrariZoContext) windowManager).getTradingContext().getDataStore(
						TradingTableRegistry.PORTFOLIO_KEY), portfolioModel,
				(Hashtable) layout.get("table"), PortfolioDef.render);
		portfolioTable.hideColumns(PortfolioDef.columnhide2);
		JSkinPnl leftTopPnl = new JSkinPnl(new BorderLayout());
		leftTopPnl.add(portfolioTable, BorderLayout.CENTER);
		leftTopPnl.setPreferredSize(new Dimension(300, 200));
		// Shortcuts go on both the wrapper and the inner table, so the keys work whichever of the
		// two holds focus.
		bindShortcuts(portfolioTable);
		bindShortcuts(portfolioTable.getTable());
		return leftTopPnl;
	}

	private JSkinPnl createBidOfferPanel() {
		// Both tables read the same order-book store. The two filter models split it per stock
		// into bid rows (bo rule B) and offer rows (bo rule O), as resetStockFields sets them.
		bidModel = new BrokerFilterModel(contentPanel);
		offerModel = new BrokerFilterModel(contentPanel);
		bidTable = this.createJideTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK_KEY),
				bidModel, (Hashtable) layout.get("tablebid"),
				new PriceChangeRenderer());
		offerTable = this.createJideTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK_KEY),
				offerModel, (Hashtable) layout.get("tableoff"),
				new PriceChangeRenderer());

		// The row height comes from a UI resource entry whose default value must be an Integer;
		// otherwise the cast throws while the window is being built.
		offerTable
				.getTable()
				.setRowHeight(
						((Integer) UIDataRes.getInstance()
								.getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height")
								.getDefaultValue()).intValue());
		bidTable.getTable().setRowHeight(
				((Integer) UIDataRes.getInstance()
						.getDefaultRangeResByWidthRes("data.res.form.buysell.table.row.height")
						.getDefaultValue()).intValue());
		bidTable.setPreferredSize(new Dimension(120, 50));
		offerTable.setPreferredSize(new Dimension(120, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));

		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Both tables hide model columns 3, 7, 9 and 0, so only the remaining order-book columns
		// show.
		bidTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });
		offerTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });

		// Four listeners are attached here: one on the bid table model, one on the offer table
		// model, one on the stock summary store and one on the account table. Each gets this
		// window as its argument.
		bidTable.getTable().getModel()
				.addTableModelListener(new OrderTableChangeListener(this));
		offerTable.getTable().getModel()
				.addTableModelListener(new OrderTableListenerOne(this));
		((BrariZoContext) windowManager).getFeedContext()
				.getStore(FeedConfigurator.STOCK_SUMMARY)
				.addListener(new OrderTableListenerTwo(this));
		((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.addListener(new OrderTableRecalcListener(this));

		// The labels start as a single space rather than empty text, so they keep their row height
		// before quote data arrives.
		closeLabel = new JLabel(" ", SwingConstants.RIGHT);
		highLabel = new JLabel(" ", SwingConstants.RIGHT);
		lowLabel = new JLabel(" ", SwingConstants.RIGHT);
		changeLabel = new JLabel(" ", SwingConstants.RIGHT);
		openLabel = new JLabel(" ", SwingConstants.RIGHT);
		lastLabel = new JLabel(" ", SwingConstants.RIGHT);

		summaryPanel = new JPanel();
		// In the summary grid, captions sit in columns 1 and 5 and values in columns 3 and 7, on
		// rows 3, 5 and 7; row 1 stays empty.
		FormLayout brd = new FormLayout(
				"50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref"); //$NON-NLS-1$
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(brd, summaryPanel);
		summaryPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		builder.add(new JLabel("Last"), cc.xy(1, 3));
		builder.add(lastLabel, cc.xy(3, 3));
		builder.add(new JLabel("Hi"), cc.xy(1, 5));
		builder.add(highLabel, cc.xy(3, 5));
		builder.add(new JLabel("Lo"), cc.xy(1, 7));
		builder.add(lowLabel, cc.xy(3, 7));

		builder.add(new JLabel("Open"), cc.xy(5, 3));
		builder.add(openLabel, cc.xy(7, 3));
		builder.add(new JLabel("Close"), cc.xy(5, 5));
		builder.add(closeLabel, cc.xy(7, 5));
		builder.add(new JLabel("Chg"), cc.xy(5, 7));
		builder.add(changeLabel, cc.xy(7, 7));
		// The limit box stacks its label, the limit field, the balance field and the warning.
		// updateTitleAndColors shows only one of the two fields, according to side. These
		// components must already exist, so createContent creates them before calling this method.
		FormLayout fl = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref"); //$NON-NLS-1$
		PanelBuilder builder1 = new PanelBuilder(fl);
		builder1.setBorder(new CompoundBorder(new LineBorder(),
				new EmptyBorder(4, 4, 4, 4)));
		builder1.add(tradingLimitLabel, cc.xy(1, 1));
		builder1.add(tradingLimitField, cc.xy(1, 3));
		builder1.add(stockBalanceField, cc.xy(1, 5));
		builder1.add(warningLabel, cc.xy(1, 7));
		builder1.getPanel().setOpaque(false);

		// The limit box and the summary span both columns, while the bid table sits left and the
		// offer table right in the last row, which grows.
		FormLayout fl0 = new FormLayout(
				"150px:grow, 1dlu, 150px:grow",
				"pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder builder0 = new PanelBuilder(fl0);
		builder0.add(builder1.getPanel(), cc.xyw(1, 1, 3));
		builder0.add(summaryPanel, cc.xyw(1, 3, 3));
		builder0.add(bidTable, cc.xy(1, 5));
		builder0.add(offerTable, cc.xy(3, 5));
		JSkinPnl rightPnl = new JSkinPnl(new BorderLayout());
		rightPnl.setBorder(new EmptyBorder(2, 2, 2, 2));
		rightPnl.add(builder0.getPanel(), BorderLayout.CENTER);
		// The portfolio panel is built last, after the order-book tables, and placed east of them.
		rightPnl.add(createPortfolioPanel(), BorderLayout.EAST);
		bindShortcuts(bidTable);
		bindShortcuts(bidTable.getTable());
		bindShortcuts(offerTable);
		bindShortcuts(offerTable.getTable());
		return rightPnl;
	}

	@Override
	protected void createContent() {
		// This command action gates sending: sendOrder requires isEnabled, and show requires
		// isAllowed.
		connectionState = windowManager.getSettings().getAction(
				TradingMenu.BuyOrder);
		tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		tradingLimitField.setHorizontalAlignment(SwingConstants.CENTER);
		stockBalanceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		sellLimitField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		stockBalanceField.setHorizontalAlignment(SwingConstants.CENTER);
		accountCombo = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getTable(
						TradingTableRegistry.ACCOUNT_KEY), 0, true);
		stockCombo = new AutoCompleteComboBox2(getStockModel(), 0, true);
		// Board choices come from the board form table, seen through a sorted model whose row
		// filter has its code rule set to NG.
		SortedTableModel2 boardModel = new SortedTableModel2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(
						TradingTableRegistry.BOARD_KEY));
		FilterModel fm = new FilterModel(form);
		((FilterRule) fm.getFilterValue("code")).setValue("NG");
		boardModel.setRowFilter(fm);

		boardCombo = new AutoCompleteComboBox2(boardModel, 0);
		expireCombo = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(
						TradingTableRegistry.VALIDITY_KEY), 0, false);
		invTypeCombo = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(
						TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);
		clearDataCheckBox = new JCheckBox("Clear Data");
		clientNameField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);
		securitiesField = new SelectOnFocusTextField(false);
		shortClientField = new JTextField("");
		shortClientField.setEditable(false);
		shortClientField.setForeground(Color.WHITE);
		tradingLimitLabel = new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel = new JLabel("");
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		tradingLimitLabel.setFont(boldFont);
		warningLabel.setFont(boldFont);
		priceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		priceAltField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		amountField = new FormattedNumberField(Double.class, 0, 0, true,
				false, false);
		volumeField = new FormattedNumberField(Double.class, 0, 0, true, false,
				false);
		lotField = new FormattedNumberField(Double.class, 0, 0, true, false);
		splitValueField = new FormattedNumberField(Double.class, 0, 0, false,
				false);

		maxLotField = new FormattedNumberField(Double.class, 0, 0, false, false);
		maxBuyLotField = new FormattedNumberField(Double.class, 0, 0, false,
				false);
		randomCheckBox = new JCheckBox("Random");
		randomCheckBox.setOpaque(false);
		sendingCombo = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(
						TradingTableRegistry.TIME_FILTER_KEY), 0, false);
		timerField = new JTextField();
		timerField.setEnabled(false);
		sendButton = new JButton("Send");
		sendButton.setMnemonic('S');
		splitLotField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		splitByOrderRadio = new JRadioButton("Split By Order");
		splitByLotRadio = new JRadioButton("Split By Lot");
		splitGroup = new ButtonGroup();
		splitGroup.add(splitByOrderRadio);
		splitGroup.add(splitByLotRadio);
		// The listeners are added before the selection, so the doClick below fires the
		// split-by-order listener once at startup. doClick fires an action event even when the
		// button is already selected.
		splitByLotRadio.addActionListener(new SellModeButtonListener(this));
		splitByOrderRadio.addActionListener(new BuyModeButtonListener(this));
		splitByOrderRadio.setSelected(true);
		splitByOrderRadio.doClick();

		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		maxButton = new JButton("Max");
		closeButton.setMnemonic('C');
		addButton = new JButton("Add");
		addButton.setMnemonic('A');
		basketCheckBox = new JCheckBox();
		basketCheckBox.setOpaque(false);
		confirmCheckBox = new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);
		clearDataCheckBox.setOpaque(false);
		// The client and stock editors first get the shared shortcuts, then bindEnterTab. Because
		// both write an "enterAction" entry, the later EntryOrderClientNavigateAction replaces
		// SubmitOnEnterAction on these two fields.
		bindShortcuts(accountCombo.getEditorField());
		bindEnterTab(accountCombo);
		bindShortcuts(stockCombo.getEditorField());
		bindEnterTab(stockCombo);

		bindShortcuts(boardCombo);
		bindShortcuts(expireCombo);
		bindShortcuts(invTypeCombo);
		bindShortcuts(priceField);
		bindShortcuts(lotField);
		bindShortcuts(splitValueField);
		bindShortcuts(randomCheckBox);

		bindShortcuts(sendingCombo);
		bindShortcuts(timerField);
		bindShortcuts(addButton);
		bindShortcuts(sendButton);
		bindShortcuts(clearButton);
		bindShortcuts(closeButton);
		bindShortcuts(basketCheckBox);
		bindShortcuts(confirmCheckBox);
		bindShortcuts(splitLotField);
		// Focus-lost and action listeners connect the fields to the recalculation handlers. Each
		// is built with this window and reaches its fields directly.
		splitValueField.addFocusListener(new PriceFocusLostListener(this));
		sendingCombo.addActionListener(new PriceEnabledListener(this));

		accountCombo.getEditorField().addFocusListener(
				new FocusLostPopupAdapter(this));
		stockCombo.getEditorField().addFocusListener(
				new FocusLostEmptyAdapter(this));
		boardCombo.addFocusListener(new FocusLostSideAdapter(this));

		lotField.addFocusListener(new EntryOrderFocusListener(this));
		basketCheckBox.addActionListener(new EntryOrderSideToggleListener(this));
		priceField.addFocusListener(new EntryOrderFocusLostAdapter(this));
		sendButton.addActionListener(new EntryOrderBuyAction(this));
		addButton.addActionListener(new EntryOrderSellAction(this));
		clearButton.addActionListener(new EntryOrderRefreshListener(this));
		closeButton.addActionListener(new EntryOrderClearListener(this));
		headerPanel = new JPanel(new BorderLayout());
		// The initial colors follow side as loaded by initComponents: dark red for BUY, dark green
		// otherwise. show repaints them later through updateTitleAndColors.
		headerPanel.setBackground(side.equals("BUY") ? Color.red
				.darker() : Color.green.darker());
		splitByLotRadio
				.setBackground(side.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		splitByOrderRadio
				.setBackground(side.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		headerLabel = new JLabel(side + " ORDER");
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
		headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		headerPanel.add(headerLabel, BorderLayout.CENTER);
		headerPanel.setPreferredSize(new Dimension(100, 60));

		// Order matters here. layoutForm needs the fields above; createBidOfferPanel lays out the
		// limit components and builds the tables; clearFormFields runs the focus-lost handlers,
		// which need every component and portfolioModel; refresh needs all three tables.
		formPanel = new JPanel();
		layoutForm();
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(formPanel, BorderLayout.CENTER);
		contentPanel.add(createBidOfferPanel(), BorderLayout.EAST);
		clearFormFields();
		this.refresh();
		bindKeyListener();
	}

	protected void setVisibleState(boolean state) {
		// Only the outer form is shown or hidden; the field values stay as they are.
		form.setVisible(state);
	}

	protected void layoutForm() {
		// BUILD FORM
		FormLayout fl = new FormLayout(
				"pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref,2dlu,25px",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		JSkinPnl splitPanel = new JSkinPnl();
		FormLayout flSplit = new FormLayout(
				"pref, 2dlu, 50px, 2dlu, pref, 2dlu, 60px, 2dlu, pref:grow, 2dlu, 55px",
				"pref, 2dlu, pref,2dlu,pref"); //$NON-NLS-1$ //$NON-NLS-2$
		splitPanel.setBorder(new CompoundBorder(new LineBorder(),
				new EmptyBorder(4, 4, 4, 4)));
		PanelBuilder split2 = new PanelBuilder(flSplit, splitPanel);
		CellConstraints cc2 = new CellConstraints();
		// Looks up the user profile row whose column 2 equals "36"; its isAllowed result decides
		// whether the split controls are added.
		UserProfile userProf = (UserProfile) ((BrariZoContext) windowManager)
				.getTradingContext()
				.getDataStore(TradingTableRegistry.USER_PROFILE_KEY)
				.findRow(new Object[] { "36" },
						new int[] { 2 });
		// split options are only shown when the user profile allows them
		if (userProf.isAllowed()) {
			split2.add(splitByOrderRadio, cc2.xy(1, 1));
			split2.add(splitValueField, cc2.xy(3, 1));
			split2.add(randomCheckBox, cc2.xyw(5, 1, 3));
			split2.add(splitByLotRadio, cc2.xy(1, 3));
			split2.add(splitLotField, cc2.xy(3, 3));
			split2.add(new JLabel(" lot / order"),
					cc2.xy(5, 3));
		}
		// Basket, sending mode and timer are placed whether or not the split rows were added.
		split2.add(new JLabel("Put in basket"), cc2.xy(1, 5));
		split2.add(basketCheckBox, cc2.xy(3, 5));
		split2.add(new JLabel("Sending"), cc2.xy(5, 5));
		split2.add(sendingCombo, cc2.xyw(7, 5, 3));
		split2.add(timerField, cc2.xy(11, 5));

		PanelBuilder builder = new PanelBuilder(fl, formPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		builder.add(new JLabel("Board"), cc2.xy(1, 3));
		builder.add(boardCombo, cc2.xy(3, 3));
		builder.add(new JLabel("Shortcut Client"), cc2.xy(5, 3));
		builder.add(shortClientField, cc2.xywh(7, 3, 3, 1));
		builder.add(new JLabel("Client"), cc2.xy(1, 5));
		builder.add(accountCombo, cc2.xy(3, 5));
		builder.add(clientNameField, cc2.xywh(5, 5, 7, 1));
		builder.add(new JLabel("Stock"), cc2.xy(1, 7));
		builder.add(stockCombo, cc2.xy(3, 7));
		builder.add(stockNameField, cc2.xywh(5, 7, 7, 1));
		builder.add(new JLabel("Price"), cc2.xy(1, 9));
		builder.add(priceField, cc2.xy(3, 9));
		builder.add(priceAltField, cc2.xy(5, 9));
		builder.add(new JLabel("Quantity"), cc2.xy(1, 11));
		builder.add(lotField, cc2.xy(3, 11));
		builder.add(new JLabel("Expire"), cc2.xy(1, 13));
		builder.add(expireCombo, cc2.xy(3, 13));

		builder.add(new JLabel("Amount"), cc2.xy(1, 15));
		builder.add(amountField, cc2.xyw(3, 15, 9));
		builder.add(splitPanel, cc2.xyw(1, 19, 11));
		// The header is added straight to formPanel, which already uses fl through the builder, so
		// these constraints refer to the same grid.
		formPanel.add(headerPanel, cc2.xyw(1, 1, 9));

		JSkinPnl botPnl = new JSkinPnl();
		FormLayout fl2 = new FormLayout(
				"pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref",
				"pref");

		PanelBuilder builder2 = new PanelBuilder(fl2, botPnl);
		builder2.add(confirmCheckBox, cc2.xy(1, 1));
		builder2.add(clearDataCheckBox, cc2.xy(3, 1));
		builder2.add(addButton, cc2.xy(5, 1));
		builder2.add(sendButton, cc2.xy(7, 1));
		builder2.add(closeButton, cc2.xy(9, 1));
		builder.add(botPnl, cc2.xywh(1, 21, 11, 1));
	}

	void loadAccountLimit() {
		// The client text is upper-cased and trimmed, then mapped to an account id. An empty id
		// means no match, and the limit is left unchanged.
		String id = getAccountId(accountCombo.getEnteredText().toUpperCase()
				.trim());
		if (!id.equals("")) {

			Account account = (Account) ((BrariZoContext) windowManager)
					.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { id });
			if (account != null) {
				tradingLimitField.setValue(account.getCurrTL());
				// Recalculated right away because the maximum buy lot depends on the trading limit
				// just set.
				calcMaxBuyLot();
			}
		}
	}

	@Override
	public void initComponents() {
		// The saved layout is keyed by the name property. When none is stored, defaults are built
		// with BUY as the side.
		layout = (Hashtable) TradingSetting.getLayoutValue((String) this
				.getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());

			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		side = (String) layout.get("typeEntry");
		// A missing size entry defaults to a 650 by 500 window at 20, 20.
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 650, 500));

	}

	Hashtable buildTableSettings() {
		Hashtable temp = new Hashtable();
		TableColumnModel columnModel = offerTable.getTable()
				.getColumnModel();
		// The widths are written into the static compactWidths array in place. Slot 4 holds Offer,
		// slot 6 holds #O and slot 5 holds Lot, matched by header text.
		int[] width = OrderBookColumns.compactWidths;
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			String header = columnModel.getColumn(i).getHeaderValue().toString();
			// A column whose preferred width is 0 is recorded as width 0, so it stays collapsed
			// when the settings are applied again.
			int wid = columnModel.getColumn(i).getPreferredWidth() == 0 ? 0
					: columnModel.getColumn(i).getWidth();
			if (header.equals("Offer"))
				width[4] = wid;
			else if (header.equals("#O"))
				width[6] = wid;
			else if (header.equals("Lot"))
				width[5] = wid;

		}
		temp.put("width", width);
		temp.put("order", OrderBookColumns.sequence);
		temp.put("font", offerTable.getTableFont());
		temp.put("header", OrderBookColumns.headerOffer);
		temp.put("alignment", OrderBookColumns.alignment);
		temp.put("sorted", OrderBookColumns.sorted);
		temp.put("sortcolumn", new Integer(3));
		temp.put("sortascending", new Boolean(false));
		return temp;
	}

	@Override
	public void saveState() {
		// Saves the window bounds, side, the three table states and both checkbox choices under
		// this window's name property.
		layout.put("size",
				new Rectangle(form.getX(), form.getY(), form.getWidth(), form
						.getHeight()));
		layout.put("typeEntry", side);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", buildTableSettings());

		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		layout.put("clear", new Boolean(clearDataCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String) this.getProperty("name"),
				layout);

	}

	@Override
	public void refresh() {
		// Colors and fonts are read from settings every time, so a settings change shows on the
		// next refresh.
		bidTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		summaryPanel.setBackground(TradingSetting
				.getColor("color.background"));
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
		this.refreshDisplayLater();
	}
	
	@Override
	protected void createForm() {
		super.createForm();
		// The window is fixed in size, cannot be minimized, and is packed to the preferred sizes
		// of the built layout.
		form.setResizable(false);
		form.setEnableBtnMin(false);
		form.setEnableBtnClose(true);
		form.pack();
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		// Clearing the client text makes the next show put focus on the client field, since show
		// tests whether that text is empty.
		accountCombo.getEditorField().setText("");
	}

	@Override
	public void openWithData(Object data) {
		// Expects a HashMap with a TYPE entry and, optionally, STOCK and PRICE entries. Side is
		// set before show, so the colors and labels match the requested order.
		HashMap myobj = (HashMap) data;
		
		side = (String) myobj.get("TYPE");
		if (myobj.get("STOCK") != null) {
			stockCombo.setSelectedItem(((String) myobj.get("STOCK")).toUpperCase());
			priceField.setValue(myobj.get("PRICE"));
			lotField.requestFocus();
			// The stock code is trimmed and upper-cased before the details are loaded, and logged
			// against currentStock.
			loadStockDetails(((String) myobj.get("STOCK")).trim().toUpperCase());
			logger.info("show param " + currentStock + " "
					+ (String) myobj.get("STOCK"));
		}
		if (accountCombo.getEditorField().getText().isEmpty()) {
			accountCombo.getEditorField().requestFocus();
		} 
		show();
	}
	
	@Override
	public void show() {
		// If the BuyOrder action is not allowed, the window is silently not shown.
		if (!windowManager.getSettings().getAction(TradingMenu.BuyOrder)
				.isAllowed())
			return;
		updateTitleAndColors();
		super.show();
		// Focus goes to the client field when it is empty, otherwise to the stock field.
		if (accountCombo.getEditorField().getText().isEmpty()) {
			accountCombo.requestFocus();
		} else
			stockCombo.getEditorField().requestFocus();
	}

	void updateTitleAndColors() {
		// For example, an accelerated window with side SELL gets the title "SELL ORDER
		// Akselerasi".
		form.setTitle(side + " ORDER " + (accelerated ? "Akselerasi" : ""));
		headerLabel.setText(side + " ORDER "
				+ (accelerated ? "Akselerasi" : ""));
		headerPanel.setBackground(side.equals("BUY") ? Color.red
				.darker() : Color.green.darker());
		formPanel.setBackground(headerPanel.getBackground());
		splitByLotRadio
				.setBackground(side.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		splitByOrderRadio
				.setBackground(side.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		// BUY shows the trading limit field; every other side shows the stock balance field under
		// a Stock Balance label.
		if (side.equals("BUY")) {

			tradingLimitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);

		} else {
			tradingLimitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
		}
		// Recomputes the amounts so the OVER LIMIT or SHORT SELL warning matches the new side.
		updateAmounts();
	}

	void onAccountFocusLost(java.awt.event.FocusEvent evt) {
		// Also called with a null event from clearFormFields and sendOrder to reload the client's
		// name, limit, portfolio filter and amounts.
		try {
			accountCombo.getEditorField().setText(
					accountCombo.getEnteredText().toUpperCase());
			int index = -1;
			Account account = null;
			// The account is found by the mapped account id. A miss leaves account null, which
			// clears the name and limit and sets an empty portfolio filter.
			index = ((BrariZoContext) windowManager)
					.getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(new String[] {
							getAccountId(accountCombo.getEnteredText()) });
			if (index >= 0) {
				account = (Account) ((BrariZoContext) windowManager)
						.getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
				if (account != null) {
					clientNameField.setText(account.getName());
					tradingLimitField.setValue(account.getCurrTL());
				}
			} else {
				clientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			updatePortfolioVolume();
			updateLimits();
			// The portfolio filter uses the account's trading id, not the text typed into the
			// field.
			setAccount(account == null ? "" : account.getTradingId());
			updateAmounts();
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	public void updateLimits() {
		// The affordable lot is computed first, then the maximum buy lot. Any exception is only
		// logged, so the fields keep their last values.
		try {
			calcAffordableLot();
			calcMaxBuyLot();
		} catch (Exception ex) {

			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	public void calcMaxBuyLot() {
		// For example, with a limit of 10,000,000, a price of 1,000 and a default lot size of 100,
		// the result is floor(10,000,000 × 0.9975 / 1,000 / 100) = floor(99.75) = 99 lots. The lot
		// size is TradeUtils.defaultSize, not the stock's own lot size.
		Double price = (Double) priceField.getValue();
		if (price <= 0) {
			maxBuyLotField.setValue(new Double(0));
			return;
		}
		Double lotsize = new Double(TradeUtils.defaultSize.intValue());
		Double tl = ((Double) tradingLimitField.getValue()).doubleValue();
		// 0.9975 leaves room for the transaction fee
		maxBuyLotField.setValue(new Double(Math.floor(tl.doubleValue() * 0.9975
				/ price.doubleValue() / lotsize.doubleValue())));
	}

	public void calcAffordableLot() {
		// For BUY, the affordable lots come from the account's NetAC; for any other side they copy
		// the stock balance. A missing account counts as NetAC 0.
		if (side.equalsIgnoreCase("BUY")) {
			Double netac = new Double(0);
			Double pri;
			Double lotsize = new Double(TradeUtils.defaultSize.intValue());
			int index = -1;
			Account account;
			index = ((BrariZoContext) windowManager).getTradingContext().getTables().getRowTable(
					TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
					new String[] { getAccountId(accountCombo.getEnteredText()) });
			if (index >= 0) {
				account = (Account) ((BrariZoContext) windowManager)
						.getTradingContext().getTables().getRowTable(
								TradingTableRegistry.ACCOUNT_KEY)
						.getRow(index);
				if (account != null) {
					netac = account.getNetAC();
				}
			}
			pri = (Double) priceField.getValue();
			if (pri == null)
				pri = 0D;
			logger.info("price pri " + netac + "|" + pri);
			// At least one full lot must be affordable. For example, NetAC 5,000,000 at price
			// 2,000 with lots of 100 gives floor(24.94) = 24. NetAC 150,000 at the same price is
			// below one lot cost of 200,000, so the result is 0.
			if (pri > 0 && netac >= (pri * lotsize)) {
				maxLotField.setValue(new Double(Math.floor(netac.doubleValue()
						* 0.9975 / pri.doubleValue() / lotsize.doubleValue())));
			} else
				maxLotField.setValue(new Double(0));
		} else {
			maxLotField.setValue(stockBalanceField.getValue());
		}
		try {
			// Commits the value so a later getValue returns the number that was just set. Parse
			// errors are only logged.
			maxLotField.commitEdit();
		} catch (ParseException ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
		}

	}

	void onStockFocusLost(java.awt.event.FocusEvent evt) {
		try {
			// A blank stock skips every lookup, but loadStockDetails and updatePrice below still
			// run, with the blank text.
			if (!stockCombo.getEnteredText().trim().equals("")) {
				logger.info("stockfocustlost "
						+ stockCombo.getEnteredText().toUpperCase());
				stockCombo.getEditorField().setText(
						stockCombo.getEnteredText().toUpperCase());
				int index = getStockModel().indexOfRow(
						new String[] { stockCombo.getEnteredText() });
				// The basket state is reset to "send now" before the session rules run, so it ends
				// up set only when a rule picks a basket time.
				timerField.setText("");
				basketCheckBox.setSelected(false);
				sendingCombo.setSelectedIndex(0);
				if (index >= 0) {
					Stock stock = (Stock) getStockModel().getSourceAt(index);
					String brd = boardCombo.getEnteredText();
					if (stock != null) {
						stockNameField.setText(stock.getName());
						securitiesField.setText(StockInfoRenderer
								.getStatusText(stock.getSecurities()));
						boolean ip = stock.isPreopening();
						String todayName = dayFormat.format(OrderIDGenerator
								.getServerTime());
						logger.info("stock ispreopening "
								+ stock.isPreopening() + " "
								+ boardCombo.getEnteredText() + " " + todayName);
						String today = dateFormat.format(OrderIDGenerator
								.getServerTime());
						// Friday gets its own start time for session 2 and its own end time for
						// session 1.
						boolean friday = dayFormat.format(
								OrderIDGenerator.getServerTime()).toUpperCase()
								.equals("FRI")
								|| dayFormat.format(
										OrderIDGenerator.getServerTime())
										.toUpperCase().equals("JUM");
						String preopen1 = today + "-"
								+ TradingSetting.getConfig(TradingSetting.firstPreopKey);
						String opening = today + "-"
								+ TradingSetting.getConfig(TradingSetting.firstSes1Key);
						String sesi2 = today
								+ "-"
								+ (friday ? TradingSetting
										.getConfig(TradingSetting.firstSes2FridayKey)
										: TradingSetting.getConfig(TradingSetting.firstSes2Key));
						String s1End = today
								+ "-"
								+ (friday ? TradingSetting
										.getConfig(TradingSetting.endSes1FridayKey)
										: TradingSetting.getConfig(TradingSetting.endSes1Key));
						String sesi2End = today
								+ "-"
								+ TradingSetting.getConfig(TradingSetting.endSes2Key);
						String closing = today
								+ "-"
								+ TradingSetting.getConfig(TradingSetting.endPreopKey);
						String postTrading1 = today
								+ "-"
								+ TradingSetting.getConfig(TradingSetting.firstPostTradingKey);
						String postTrading2 = today
								+ "-"
								+ TradingSetting.getConfig(TradingSetting.endPostTradingKey);
						Date preopen = dateTimeFormat.parse(preopen1);
						Date opend = dateTimeFormat.parse(opening);
						Date sesie2 = dateTimeFormat.parse(sesi2);
						Date seie1End = dateTimeFormat.parse(s1End);
						Date s2End = dateTimeFormat.parse(sesi2End);
						Date closed = dateTimeFormat.parse(closing);
						Date postTrading = dateTimeFormat.parse(postTrading1);
						// The end of post-trading is parsed but not kept. A malformed config value
						// still throws here, and the outer catch logs it, skipping the rest.
						dateTimeFormat.parse(postTrading2);
						Date date = OrderIDGenerator.getServerTime();
						logger.info("datecurrent:" + date + ":" + s2End + ":"
								+ postTrading + ":" + brd + ": is friday "
								+ friday);
						// outside the trading sessions the order is put in the
						// basket with the next session start as sending time
						if (brd.equals("RG")) {
							// The rules are tested in order and the first matching window wins;
							// all comparisons are strict, so a time exactly on a boundary falls
							// through to a later rule. Before pre-opening, a pre-opening stock is
							// basketed to the pre-opening start and any other stock to the session
							// 1 start.
							if ((date.getTime() < preopen.getTime())) {
								basketCheckBox.setSelected(true);
								timerField
										.setText((ip) ? TradingSetting.getConfig(TradingSetting.firstPreopKey): TradingSetting.getConfig(TradingSetting.firstSes1Key));
								sendingCombo.setSelectedIndex(1);
								logger.info("check basket rule 1");
							} else if ((date.getTime() < closed.getTime())) {
								// Between pre-opening start and its end, only stocks that are not
								// pre-opening are basketed, to the session 1 start; pre-opening
								// stocks are sent at once.
								if (!ip) {
									basketCheckBox.setSelected(true);
									timerField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
									sendingCombo.setSelectedIndex(1);
								}
								logger.info("check basket rule 2 " + ip);
							} else if ((date.getTime() > closed.getTime())
									&& (date.getTime() < opend.getTime())) {
								basketCheckBox.setSelected(true);
								timerField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
								sendingCombo.setSelectedIndex(1);
								logger.info("check basket rule 3 ");
							}

							else if ((date.getTime() > seie1End.getTime())
									&& (date.getTime() < sesie2.getTime())) {
								basketCheckBox.setSelected(true);
								timerField.setText(friday ? TradingSetting
										.getConfig(TradingSetting.firstSes2FridayKey)
										: TradingSetting.getConfig(TradingSetting.firstSes2Key));
								sendingCombo.setSelectedIndex(1);
								logger.info("check basket rule 4");
							} else if ((date.getTime() > s2End.getTime())
									&& (date.getTime() < postTrading
											.getTime())) {
								basketCheckBox.setSelected(true);
								timerField.setText(TradingSetting.getConfig(TradingSetting.firstPostTradingKey));
								sendingCombo.setSelectedIndex(1);

								logger.info("check basket rule 5");
							} else {
								basketCheckBox.setSelected(false);
								sendingCombo.setSelectedIndex(0);
								logger.info("check basket rule 6");
							}

						} else if (date.getTime() < opend.getTime()) {
							basketCheckBox.setSelected(true);
							timerField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
							sendingCombo.setSelectedIndex(1);
							logger.info("check basket rule 7");
						}

					}
				} else {
					stockNameField.setText("");
					// For an unknown stock code, the name is cleared and an
					// EntryOrderFocusComboTask is queued on the event thread.
					SwingUtilities.invokeLater(new EntryOrderFocusComboTask(this));
				}
				stockCombo.hidePopup();
				updateAmounts();
				updatePortfolioVolume();
				// Codes ending in -R force board TN and the second expiry choice, and lock the
				// expiry combo until a code without the suffix is entered.
				if (stockCombo.getEnteredText().endsWith("-R")) {
					boardCombo.setSelectedItem("TN");
					expireCombo.setSelectedIndex(1);
					expireCombo.setEnabled(false);
					expireCombo.setFocusable(false);
				} else {
					expireCombo.setEnabled(true);
					expireCombo.setFocusable(true);
				}
			}
			loadStockDetails(stockCombo.getEnteredText());
			updatePrice(stockCombo.getEnteredText());
		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	private void updatePrice(String stock) {
		// Nothing changes while the entered code equals currentStock, so a price the user typed is
		// kept when focus leaves an unchanged stock.
		if (!currentStock.equals(stock)) {
			StockSummary summary = (StockSummary) ((BrariZoContext) windowManager)
					.getFeedContext()
					.getStore(FeedConfigurator.STOCK_SUMMARY)
					.findRow(new Object[] { stock, boardCombo.getEnteredText() });
			logger.info("change price " + currentStock + " " + lastStock + " "
					+ stock + " " + boardCombo.getEnteredText() + ":" + summary);
			if (summary != null) {
				// The summary row is matched by stock and board. For side SELL the field takes the
				// summary's getBidVolume value, and for any other side its offer price. No summary
				// row clears the price.
				priceField
						.setValue(side.equals("SELL") ? summary
								.getBidVolume() : summary.getOfferPrice());
			} else {
				priceField.setValue(null);
			}

		}
	}

	void refreshDisplayLater() {
		// Queues an EntryOrderSummaryTask on the event thread instead of updating the labels here.
		SwingUtilities.invokeLater(new EntryOrderSummaryTask(this));
	}

	String formatChange(double value, double last) {
		String change = " ";
		// Returns a single space when value is 0 or less. The percentage is cut toward zero to two
		// decimals. For example, value 1,050 against last 1,000 gives change 50 and (int)(50 × 100
		// / 1,000 × 100) / 100.0 = 5.0, which formats as "+50 (5.00%) ".
		if (value > 0.0) {
			double tmpChange = value - last;
			double tmpPercentage = (int) (tmpChange * 100 / last * 100) / 100.0;
			if (tmpChange > 0)
				change = "+" + integerFormat.format(tmpChange) + "("
						+ decimalFormat.format(tmpPercentage) + "%) ";
			else if (tmpChange == 0)
				change = integerFormat.format(tmpChange) + "(0.00%) ";
			else
				change = integerFormat.format(tmpChange) + "("
						+ decimalFormat.format(tmpPercentage) + "%) ";

		}
		return change;
	}

	void updatePortfolioVolume() {
		try {
			// The portfolio row is matched on the raw client text and the stock text, not on the
			// mapped account id.
			int index = ((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
					.findRowIndex(new String[] { accountCombo.getEnteredText(),
									 stockCombo.getEnteredText() });
			if (index >= 0) {
				Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager)
						.getTradingContext()
						.getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(index);
				if (portfolio != null) {
					double lotSize = TradeUtils.defaultSize.intValue();
					index = getStockModel().indexOfRow(
							new String[] { stockCombo.getEnteredText() });
					if (index >= 0) {
						Stock stock = (Stock) getStockModel().getSourceAt(index);
						if (stock != null)
							lotSize = stock.getLotSize();

					}
					// The available volume is turned into whole lots. For example, 2,550 shares
					// with a lot size of 100 give floor(25.5) = 25. When the stock is unknown, the
					// default lot size is used.
					stockBalanceField.setValue(Math.floor(new Double(
							portfolio.getAvailableVolume().doubleValue()
									/ lotSize)));
				}
			} else {
				// No portfolio row means a balance of 0 lots, so any sell quantity triggers the
				// SHORT SELL warning.
				stockBalanceField.setValue(new Double(0));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private Object unusedLotValue(Double value) {
		return null;
	}

	void updateAmounts() {
		// -1 marks an unknown stock: the amount and volume are then cleared instead of computed.
		double lotSize = -1;
		double lots = 0;
		double price = 0;
		double amount;
		double vol = 0;

		try {
			lots = ((Double) lotField.getValue()).doubleValue();
			price = ((Double) priceField.getValue()).doubleValue();
			int index = getStockModel().indexOfRow(
					new String[] { stockCombo.getEnteredText() });
			if (index >= 0) {
				Stock stock = (Stock) getStockModel().getSourceAt(index);
				if (stock != null)
					lotSize = stock.getLotSize();
			}
			if (lotSize != -1) {
				// For example, 5 lots of a stock with lots of 100 at price 1,200 give a volume of
				// 500 and an amount of 600,000.
				vol = lots * lotSize;
				amount = vol * price;
				amountField.setValue(new Double(amount));
				volumeField.setValue(new Double(vol));
			} else {
				amountField.setValue(null);
				volumeField.setValue(null);
			}
		} catch (Exception ex) {
			// An empty lot or price field makes the unboxing above throw, which lands here and
			// clears both results.
			amountField.setValue(null);
			volumeField.setValue(null);
		}
		try {
			// BUY compares the order value with the trading limit; other sides compare lots with
			// the stock balance, which is also held in lots. A missing limit or balance throws and
			// clears the warning.
			if (side.equals("BUY")) {
				if (vol * price > ((Double) tradingLimitField.getValue())
						.doubleValue())
					warningLabel.setText("OVER LIMIT");
				else
					warningLabel.setText("");
			} else {
				if (lots > ((Double) stockBalanceField.getValue())
						.doubleValue())
					warningLabel.setText("SHORT SELL");
				else
					warningLabel.setText("");
			}
		} catch (Exception ex) {
			warningLabel.setText("");
		}

	}

	public boolean validateOrder() {

		// The checks stop at the first failure. Each failure shows a dialog, moves focus to the
		// offending field and returns false.
		if (getStockModel().indexOfRow(new String[] { stockCombo.getEnteredText() }) < 0) {
			TradeUtils.showInfoDialog("please enter valid stock", form);
			stockCombo.getEditorField().requestFocus();

			return false;
		}
		if (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRowIndex(new String[] { getAccountId(accountCombo.getEnteredText()) }) < 0) {
			TradeUtils.showInfoDialog("please enter valid Client", form);
			accountCombo.getEditorField().requestFocus();
			return false;
		}
		if (side.equals("BUY")) {
			Account acc = (Account) ((BrariZoContext) windowManager)
					.getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { getAccountId(accountCombo
							.getEnteredText()) });

			// A BUY also needs a row in the ACC_STATUS_2 table for the account's type and this
			// stock.
			if (((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY)
					.findRowIndex(new String[] { acc.getAccType(),
							stockCombo.getEnteredText() }) < 0) {
				TradeUtils.showInfoDialog("invalid stock for this account type",
						form);
				stockCombo.getEditorField().requestFocus();
				return false;
			}
		}
		try {
			// Pending edits are committed so the checks see the typed text. A parse failure is
			// ignored, and the field keeps its previous value.
			priceField.commitEdit();
			updateAmounts();
		} catch (Exception ex) {
		}
		try {
			lotField.commitEdit();
			updateAmounts();
		} catch (Exception ex) {
		}

		try {
			splitValueField.commitEdit();
		} catch (Exception ex) {

		}

		try {
			splitLotField.commitEdit();
		} catch (Exception ex) {

		}
		Double volu = (Double) splitValueField.getValue();
		Double lotm = (Double) lotField.getValue();
		if (lotm != null) {
			if (lotm <= 0) {
				TradeUtils.showInfoDialog("lot must be greater than zero",
						form);
				lotField.requestFocus();
				return false;
			}
			// In split-by-order mode the split value must be at least 1, no more than
			// TradingSetting.defaultLimit, and no more than the total lot.
			if (splitByOrderRadio.isSelected()) {
				if (volu == null) {
					TradeUtils.showInfoDialog("please enter valid split value",
							form);
					splitValueField.requestFocus();

					return false;
				} else if (volu <= 0) {
					TradeUtils.showInfoDialog(
							"split value must be greater than zero", form);
					splitValueField.requestFocus();

					return false;
				} else if (volu > TradingSetting.defaultLimit.intValue()) {
					TradeUtils.showInfoDialog(
							"split value must be lower than or equal to "
									+ TradingSetting.defaultLimit, form);
					splitValueField.requestFocus();
					return false;
				} else if (volu > lotm) {
					TradeUtils.showInfoDialog(
							"split value must be lower than or equal to total lot",
							form);
					splitValueField.requestFocus();
					return false;
				}

			} else {
				Double lott = (Double) splitLotField.getValue();
				if (lott == null) {
					TradeUtils.showInfoDialog(
							"please enter valid split lot value", form);
					splitLotField.requestFocus();

					return false;
				} else if (lott <= 0) {
					TradeUtils.showInfoDialog(
							"split lot must be greater than zero", form);
					splitLotField.requestFocus();

					return false;
				} else if (lott > lotm) {
					TradeUtils.showInfoDialog(
							"split lot must be lower than or equal to " + lotm,
							form);
					splitLotField.requestFocus();

					return false;
				}

				// count how many orders the split by lot will create
				double cum = 0, lot = (Double) splitLotField.getValue();

				// The loop counts ceil(total / split lot) orders. For example, 10 lots split by 4
				// accumulate 4, 8 and 12, giving 3 orders of 4, 4 and 2.
				int numLots = 0;
				boolean finish = false;
				while (!finish) {
					cum = lot + cum;
					if (cum >= lotm) {
						lot = lotm - (cum - lot);
						finish = true;
					}
					numLots++;
				}
				if (numLots > TradingSetting.defaultLimit.intValue()) {
					TradeUtils
							.showInfoDialog(
									"total order must be lower than or equal to "
											+ TradingSetting.defaultLimit, form);
					splitLotField.requestFocus();

					return false;
				}

			}

			Double pri = (Double) priceField.getValue();
			if (pri != null) {
				if (pri <= 0) {
					TradeUtils.showInfoDialog(
							"price must be greater than zero", form);
					priceField.requestFocus();
					return false;
				}
				// A non-zero sending index needs exact HH:mm:ss text. "9:05:00" formats back as
				// "09:05:00" and is rejected; the lenient parse turns "25:00:00" into "01:00:00",
				// which is rejected too.
				if (sendingCombo.getSelectedIndex() != 0) {
					try {
						Date time = timeFormat.parse(timerField.getText());
						String formatted = timeFormat.format(time);
						if (!formatted.equals(timerField.getText()))
							throw new Exception("invalid format");
					} catch (Exception ex) {

						TradeUtils
								.showInfoDialog(
										"invalid timer format, please use pattern HH:mm:ss\nfor example : 14:25:00",
										form);
						return false;
					}
				}
				return true;
			} else {
				TradeUtils.showInfoDialog("please enter valid price", form);
				priceField.requestFocus();
				return false;
			}

		} else {
			TradeUtils.showInfoDialog("please enter valid lot", form);
			lotField.requestFocus();
			return false;
		}
	}

	void resetStockFields() {
		// Unsubscribes before currentStock is cleared, because unsubscribeStock builds its key
		// from currentStock.
		if (!currentStock.equals("")) {
			unsubscribeStock();
		}
		currentStock = "";
		((FilterRule) bidModel.getFilterValue("stock")).setValue("");
		((FilterRule) bidModel.getFilterValue("bo")).setValue("B");
		((FilterRule) offerModel.getFilterValue("stock")).setValue("");
		((FilterRule) offerModel.getFilterValue("bo")).setValue("O");
		bidModel.notifyListeners();
		offerModel.notifyListeners();
		this.refreshDisplayLater();

	}

	void loadStockDetails(String code) {
		// The stock change is handled later on the event thread by an
		// EntryOrderStockCodeChangeTask.
		SwingUtilities.invokeLater(new EntryOrderStockCodeChangeTask(this,code));
	}

	void subscribeStock() {
		((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.TYPE_1,
				FeedManager.TYPE_1 + "|" + currentStock + "#"
						+ boardCombo.getEnteredText());
	}

	void unsubscribeStock() {
		// The key must match the one subscribeStock built, so it reads the same two values. An
		// empty currentStock skips the call.
		if (!currentStock.equals("")) {
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_1,
					FeedManager.TYPE_1 + "|" + currentStock + "#"
							+ boardCombo.getEnteredText());
		}
	}

	void setAccount(String account) {
		((FilterRule) portfolioModel.getFilterValue("account")).setValue(account);
		portfolioModel.notifyListeners();
	}

	void clearFormFields() {

		try {
			shortClientField.setText("");
			tradingLimitLabel.setText("");
			warningLabel.setText("");
			stockNameField.setText("");
			// The account handler runs with the client text as it stands, and the stock handler
			// runs after the stock text is emptied. This lets both reload their dependent fields
			// through their normal paths.
			onAccountFocusLost((FocusEvent) null);
			splitValueField.setValue(new Double(1D));
			randomCheckBox.setSelected(false);
			lotField.setValue(null);
			priceField.setValue(null);
			stockCombo.getEditorField().setText("");
			onStockFocusLost((FocusEvent) null);
			amountField.setValue(null);
			volumeField.setValue(null);
			tradingLimitField.setValue(null);
			// The reset defaults are board RG and the first expiry, investor type and sending
			// choices.
			boardCombo.setSelectedItem("RG");
			expireCombo.setSelectedIndex(0);
			invTypeCombo.setSelectedIndex(0);
			basketCheckBox.setSelected(false);
			splitLotField.setValue(null);
			maxLotField.setValue(null);
			maxLotField.setValue(null);
			// The click re-selects split by order and fires its listener, as in createContent.
			splitByOrderRadio.doClick();
			// The confirm choice comes from the saved layout and defaults to true when the confirm
			// entry is missing.
			confirmCheckBox.setSelected(layout.get("confirm") != null ? ((Boolean) layout
					.get("confirm")).booleanValue() : true);
			setAccount("");
			resetStockFields();
			sendingCombo.setSelectedIndex(0);
			expireCombo.setEnabled(true);
			expireCombo.setFocusable(true);
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String buildConfirmMessage() {
		// The message has a side line, then Client, Stock, Price and Lot lines. Price and lot use
		// integerFormat, so fractions are rounded and a trailing space appears before "lot".
		return ("").concat((side + " Order\n")).concat("Client        :  "
				+ accountCombo.getEnteredText()).concat("\n")
				.concat("Stock        :  "
						+ stockCombo.getEnteredText().concat("\n"))
				.concat("Price         :  "
						+ integerFormat.format((Double) priceField.getValue())).concat("\n")
				.concat("Lot            :  "
						+ integerFormat.format((Double) lotField.getValue())).concat("lot\n");
	}

	void sendOrder(boolean autoClose) {
		try {
			if (!sending) {
				sending = true;

				// A missing or disabled BuyOrder action blocks sending with a reconnect message.
				if (connectionState != null && connectionState.isEnabled()) {

					if (validateOrder()) {
						int choice = 0;
						if (confirmCheckBox.isSelected()) {
							choice = TradeUtils.showYesNoDialog(form,
									"Entry Order",
									"are you sure want to send this order?\n"
											+ buildConfirmMessage(),
									1);
						}
						// The order is sent only when the choice is 0, which is also the value
						// used when no confirmation is asked.
						if (choice == 0) {
							String acc = accountCombo.getEnteredText();
							logger.info("closed false " + acc);
							this.startSplitOrder(autoClose);
							// When the window stays open, the client data is reloaded, since
							// limits may change after the order, and the stock text is selected
							// ready for the next order.
							if (!autoClose) {
								onAccountFocusLost((FocusEvent) null);
								stockCombo.getEditorField().selectAll();
								stockCombo.getEditorField().requestFocus();
							}
						} else {
							stockCombo.getEditorField().requestFocus();
						}

					}
				} else {
					TradeUtils
							.showInfoDialog(
									"cannot send order, please reconnect..",
									form);

					sending = false;
				}
				sending = false;
			}
		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
			sending = false;
		}
	}

	private int randomLot(int numLots) {
		// Returns 1 to numLots inclusive. numLots must be positive, because Random.nextInt throws
		// IllegalArgumentException for 0.
		return random.nextInt(numLots) + 1;
	}

	// Splits lots into numLots parts; the last part takes the remainder.
	// With trueLots each other part is a random size up to the average.
	final int[] splitLots(int lots, int numLots, boolean trueLots) {
		int[] result = new int[numLots];
		int counter = 0;
		for (int k = 1; k <= numLots; k++) {
			int rand;
			if (k == numLots) {
				rand = lots - counter;
			} else {
				int average;
				// The integer division truncates before Math.round sees it. For example, lots 10
				// in 3 parts gives average 3, then (10 − 3) / 2 = 3, and the last part takes 4, so
				// [3, 3, 4] without trueLots. Fewer lots than parts gives average 0, which
				// randomLot rejects.
				if (k == 1)
					average = Math.round(lots / numLots);
				else
					average = Math.round((lots - counter) / (numLots - k + 1));
				int randomized = randomLot(average);
				rand = trueLots ? randomized : average;
				counter += rand;
			}
			result[k - 1] = rand;

		}

		return result;
	}

	void startSplitOrder(boolean closeAfter) {
		if (splitThread != null)
			splitThread = null;
		// Every form value is read here, before the thread starts, so edits made while the thread
		// runs do not change the orders it sends.
		String clientCode = accountCombo.getEnteredText();
		double lots = ((Double) lotField.getValue()).doubleValue(), limit;
		limit = ((Double) splitValueField.getValue()).doubleValue();
		String stockCode = stockCombo.getEnteredText();
		String orderType = expireCombo.getEnteredText();
		logger.info("type:" + orderType);
		String basketTime = timerField.getText();
		String board = boardCombo.getEnteredText();
		int sending = sendingCombo.getSelectedIndex();
		// This local copy hides the side field for the rest of the method and is passed to the
		// thread.
		String side = new String(UIEntryOrder.this.side);
		String investor = invTypeCombo.getEnteredText();
		Double price = (Double) priceField.getValue();
		boolean limitMode = splitByOrderRadio.isSelected();
		splitThread = new EntryOrderSubmitThread(this, lots, closeAfter, limit,
				clientCode, stockCode, orderType, board, basketTime, sending,
				side, investor, price);
		splitThread.start();
	}

	// Builds an order from the entered values.
	public Order buildOrder(double lot, double counter, double splitTo,
			String clientCode, String stockCode, String orderTypeCode,
			String board, String basketTime, int sending, String side,
			String investorCode, Double price, String fromId) {
		// The account is found by the id mapped from the client code, and the stock by its code in
		// the current stock model; the volume below needs the stock's lot size.
		Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getAccountId(clientCode) });
		Stock stock = (Stock) getStockModel().findRow(new String[] { stockCode });

		Order order = new Order();
		order.setOrderIDContra("");

		// A non-empty fromId yields an id built with that prefix; otherwise the id comes from the
		// account's trading id.
		if (!fromId.isEmpty()) {
			order.setId(OrderIDGenerator.nextIdWithPrefix(fromId));
		} else
			order.setId(OrderIDGenerator.nextOrderId(account.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setBoard(board);
		order.setBroker(OrderIDGenerator.getDrCode());
		// A BUY on an MR account is marked M. Other BUY orders are marked 1 and every non-BUY
		// order is marked 2.
		if (account.getAccType().equals("MR") && side.equals("BUY"))
			order.setBOS("M");
		else
			order.setBOS(side.equals("BUY") ? "1" : "2");
		order.setOrdType(OrderIDGenerator.getChannelCode());
		// The order type is the mapping of the validity row whose column 0 equals the chosen
		// expiry code.
		order.setOrderType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[] { orderTypeCode },new int[] { 0 })).getMapping());
		order.setStock(stockCode);
		order.setIsAdvertising("0");
		order.setTradingId(clientCode);
		order.setInvType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[] { investorCode },  new int[] { 0  })).getMapping());
		// This second call leaves the account's investor type as the stored value.
		order.setInvType(account.getInvType());
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice(price);
		order.setLot(new Double(lot));
		// For example, 5 lots with a lot size of 100 give a volume of 500.
		order.setVolume(new Double(stock.getLotSize().doubleValue() * lot));
		// Sending index 0 means send now. Any other index makes a basket order timed at today's
		// server date plus the timer text. If parsing fails, the trace is printed and the order is
		// refused.
		order.setIsBasketOrder(sending == 0 ? "0" : "1");
		order.setClientIDName(account.getName());
		try {
			String ses = dateOnlyFormat.format(OrderIDGenerator
					.getServerTime())
					+ "-" + basketTime;
			order.setBasketTime(sending == 0 ? null : dateTimeFormat
					.parse(ses));
		} catch (Exception ex) {
			ex.printStackTrace();
			if (sending != 0) {
				throw new IllegalArgumentException("Invalid basket time: " + basketTime, ex);
			}
		}
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setSplitTo(new Double(splitTo));
		order.setComplianceId(account.getComlianceId());
		order.setAccId(account.getAccId());
		// The remaining balance starts equal to the full volume and lot, and the done amounts
		// start at 0.
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");
		// The market reference starts as this order's own id.
		order.setMarketRef(order.getId());
		order.buildAmount();

		return order;
	}

	void bindEnterTab(AutoCompleteComboBox2 combo) {
		// access to the ENTER key
		combo.getEditor().getEditorComponent()
				.setFocusTraversalKeysEnabled(false);

		InputMap im = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");

		combo.getEditorField().getActionMap().put("enterAction",
				new EntryOrderClientNavigateAction(this, "enterAction"));
		combo.getEditorField().getActionMap().put("tabAction",
				new EntryOrderClientTempAction(this, "tabAction"));
	}

	void bindShortcuts(JComponent field) {
		// Every bound component gets the same key set in its WHEN_FOCUSED map: Escape, Enter, the
		// F5 to F8 focus jumps, Page Up and Page Down for price steps, Alt+C, Alt+S and Alt+A, and
		// Shift+Tab.
		InputMap im = field.getInputMap(JComponent.WHEN_FOCUSED);

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK),
				"ctrlSAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK),
				"ctrlPAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK),
				"ctrlTAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK),
				"altCAction");
		field.getActionMap()
				.put("altCAction", new ClickCloseAction(this, "altCAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK),
				"altSAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
		field.getActionMap().put("changePriceUpAction",
				new PriceStepUpAction(this, "changePriceUpAction"));
		field.getActionMap().put("changePriceDownAction",
				new PriceStepDownAction(this, "changePriceDownAction"));
		field.getActionMap()
				.put("altSAction", new ClickSendAction(this, "altSAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK),
				"altAAction");
		field.getActionMap()
				.put("altAAction", new ClickAddAction(this, "altAAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
				"shiftTabAction");
		field.getActionMap().put("shiftTabAction",
				new FocusNextFieldAction2(this, "shiftTabAction"));
		field.getActionMap().put("secAction",
				new FocusFirstFieldAction(this, "secAction"));
		field.getActionMap().put("clientAction",
				new FocusSecondFieldAction(this, "clientAction"));
		field.getActionMap().put("priceAction",
				new FocusPriceFieldAction(this, "priceAction"));
		field.getActionMap().put("qtyAction",
				new FocusLotFieldAction(this, "qtyAction"));
		field.getActionMap().put("escapeAction",
				new ClickCloseButtonAction(this, "escapeAction"));
		field.getActionMap().put("enterAction",
				new SubmitOnEnterAction(this, "enterAction"));
	}

	// Maps the entered client code to its account id.
	String getAccountId(String key) {
		String rtn = "";
		// The account is matched on column 0 against the entered text. An empty string is returned
		// when no row matches, and callers treat that as "no account".
		Account mapping = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { key },new int[] { 0 });
		if (mapping != null)
			rtn = mapping.getAccId();
		return rtn;
	}

	// Registers the key listener on the client field.
	public void bindKeyListener() {
		// Installed only on the client editor, after every component exists.
		accountCombo.getEditorField().addKeyListener(new ShortcutKeyListener(this));
	}

	public static void main(String[] arg) {
		// Traces the same count as validateOrder for 10 lots split by 4: the running totals are 4,
		// 8 and 12, the last order is 10 − 8 = 2, and 3 rows are reported.
		double cum = 0, lot = 4, lotm = 10;
		boolean finish = false;
		int rows = 0;
		while (!finish) {
			cum = lot + cum;
			if (cum >= lotm) {
				lot = lotm - (cum - lot);
				finish = true;
			}
			rows++;
			System.out.println("create order " + rows + ":" + cum + ":" + lotm + ":" + lot);
		}
		System.out.println("row created " + rows);
	}

	public void refreshBase() {
		// Shows the window without the permission check, title update and focus moves of show.
		super.show();
	}

	public VectorTableModel getStockModel() {
		// The accelerated flag picks the stock table, and every stock lookup in this window goes
		// through it.
		if (accelerated)
			return ((BrariZoContext) windowManager).getTradingContext().getFormTable(
					TradingTableRegistry.STOCK_2_KEY);
		else
			return ((BrariZoContext) windowManager).getTradingContext().getFormTable(
					TradingTableRegistry.STOCK_KEY);
	}

}
