/*
 * Swing window for entering one buy or sell order. The user picks a board, client, stock, price
 * and lot, and beside the form the window shows the stock's bid and offer book, quote labels, the
 * client's portfolio and a trading-limit or stock-balance box. createContent builds the widgets,
 * lays out the form and quote side, then resets the form. Focus-lost handlers on the client and
 * stock boxes then fill names, limits, balances, prices and basket (timed send) defaults, and
 * updateAmounts recomputes amount, volume and the OVER LIMIT or SHORT SELL warning. entryType is
 * state shared by most steps: it sets colours, header, which box shows and which warning rule
 * applies. Sending runs validateInput and an optional confirmation under a re-entry flag;
 * createOrder turns explicit values into an Order, and window size, side, table layouts and
 * checkbox states are saved under the window's "name" property.
 */
package brarizo.trading.ui.entryorder;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.FormattedSpinner;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.ux.app.CommandAction;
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
import brarizo.trading.model.BoardDef;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.PortfolioRowFilter;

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
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

public class UIEntryOrder extends AbstractWindow {

	/**
	 * Resource keys looked up through UIDataRes; ROW_HEIGHT_KEY is the one read here, in
	 * buildQuotePanel, to size the order-book rows.
	 */
	public static final String SIMPLE_SIZE_KEY = "data.res.form.buysell.simple.size";
	public static final String LABEL_WIDTH_KEY = "data.res.form.buysell.lbl.1.width";
	public static final String FIELD_WIDTH_KEY = "data.res.form.buysell.field.1.width";
	public static final String FIELD2_WIDTH_KEY = "data.res.form.buysell.field.2.width";
	public static final String QUOTE_WIDTH_KEY = "data.res.form.buysell.table.quote.width";
	public static final String ROW_HEIGHT_KEY = "data.res.form.buysell.table.row.height";
	public static final String FONT_SIZE_KEY = "data.res.form.buysell.font.size";

	protected AutoCompleteComboBox2 stockBox = null;
	protected SelectOnFocusTextField stockNameField;
	String notice = "";
	JSkinDlg dialog;
	AutoCompleteComboBox2 clientBox = null;
	FormattedSpinner priceSpinner;
	FormattedNumberField priceStepField, amountField, volumeField;
	FormattedSpinner lotSpinner;
	FormattedNumberField splitValueField, splitLotField, stockLookupField;
	JButton maxButton;
	JCheckBox randomCheck;
	SelectOnFocusTextField clientNameField;
	FormattedNumberField limitField, balanceField;
	AutoCompleteComboBox2 boardBox = null;
	AutoCompleteComboBox2 expireBox = null;
	AutoCompleteComboBox2 investorTypeBox = null;
	JCheckBox basketCheck, confirmCheck, clearCheck;
	SelectOnFocusTextField statusField;
	JLabel limitLabel;
	JLabel warningLabel;
	JPanel formPanel;
	AutoCompleteComboBox2 sendModeBox = null;
	JTextField basketTimeField;
	JTextField shortcutClientField;
	protected JButton sendButton;
	protected JButton clearButton;
	protected JButton closeButton;
	protected JButton addButton;
	protected EQJideTable bidTable;
	protected EQJideTable offerTable;
	JLabel closeLabel;
	JLabel highLabel;
	JLabel lowLabel;
	JLabel changeLabel;
	JLabel openLabel;
	JLabel lastLabel;
	protected JLabel auxLabelA;
	protected JLabel auxLabelB;
	private JPanel quotePanel;
	protected FormattedNumberField maxBuyLotField;
	protected FormattedNumberField maxSellLotField;
	JPanel headerPanel;
	JLabel headerLabel;
	/**
	 * Side of the order. "BUY" selects the dark-red colour, the Trading Limit box and the
	 * over-limit check; any other value selects dark green, the Stock Balance box and the
	 * short-sell check. It is replaced from the saved layout in initComponents and from the "TYPE"
	 * entry in openWithData.
	 */
	String entryType = "BUY";
	String lastNote = "";
	private Font headerFont = new Font("dialog", Font.BOLD, 14);
	BrokerFilterModel bidFilterModel;
	BrokerFilterModel offerFilterModel;

	/**
	 * The pattern ends in a literal space and has no decimals, so 1250.0 formats as "1,250 " with
	 * a trailing blank; the texts built in formatChangeText and buildConfirmMessage carry that
	 * blank.
	 */
	static NumberFormat integerFormat = new DecimalFormat("#,##0 ");
	private static NumberFormat decimalFormat = new DecimalFormat("#,##0.00");
	/**
	 * Basket send time typed by the user; validateInput requires the text to come back unchanged
	 * after a parse and format with this pattern.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	private CommandAction sendAction = null;
	/**
	 * Stock whose feed is subscribed and whose book filters are set; empty means none, and
	 * unsubscribeStock does nothing then. updatePrice reloads the price only when the entered code
	 * differs from it.
	 */
	String currentStock = "";
	ListEventPanel portfolioPanel;

	private PortfolioRowFilter accountFilter;

	JRadioButton splitByOrderRadio;
	JRadioButton splitByLotRadio;
	private ButtonGroup splitGroup;
	protected boolean accelerated = false;
	/**
	 * Registered on the stock-summary store in openWithData and removed in hide.
	 */
	private TableDataListener dataListener = new TableDataListener(this);
	/**
	 * Day key that prefixes each configured time in onStockFocusLost; dayFormat below yields the
	 * short day name in the default locale, used for the Friday test.
	 */
	private static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyyMMdd");
	public final static SimpleDateFormat dayFormat = new SimpleDateFormat("E");
	/**
	 * Re-entry guard for sendOrder: set on entry and cleared on every exit path, so a second call
	 * while the first is still inside the method returns at once.
	 */
	boolean sending = false;
	private static Random random = new Random();
	private Thread workerThread;
	/**
	 * Parses a day key and an HH:mm:ss time joined by a hyphen; the basket boundaries and
	 * createOrder's basket time are built in this shape.
	 */
	protected static SimpleDateFormat basketTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
	protected static SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Default window: title "Entry Order", TYPE_NONE, and the name property that initComponents
	 * and saveState use as the layout key; accelerated stays false, so the normal stock table is
	 * used.
	 */
	public UIEntryOrder(String windowName) {
		super("Entry Order", windowName);
		type = TYPE_NONE;
		setProperty("name", "ui.trading.entryorder");
	}

	/**
	 * Variant with a caller-chosen title and layout key; accelerated switches getStockTable to the
	 * second stock table and adds the "Akselerasi" suffix in refreshHeader.
	 */
	public UIEntryOrder(String windowName, String propertyName, String title, boolean accelerated) {
		super(title, windowName);
		type = TYPE_DEFAULT;
		this.accelerated = accelerated;
		setProperty("name", propertyName);
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new NoOpRunnable(this));
	}

	/**
	 * Builds the right-click menu with a single Properties item; buildPortfolioPanel calls it, so
	 * the menu exists once the portfolio table is created.
	 */
	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem propMenu = new JMenuItem(new ExecuteOrderAction(this));
		propMenu.setText("Properties");
		popupMenu.add(propMenu);
	}

	/**
	 * Creates the portfolio table over the trading context's portfolio store, filtered by
	 * accountFilter, whose account rule setAccountFilter later narrows to the chosen client's
	 * trading id. The filter is built on contentPanel, so contentPanel must already be assigned;
	 * the column layout comes from the "table" entry of the saved layout.
	 */
	private JSkinPnl buildPortfolioPanel() {
		afterInit();
		accountFilter = new PortfolioRowFilter(contentPanel);
		portfolioPanel = createTable(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountFilter, (Hashtable) layout.get("table"), PortfolioDef.render);
		portfolioPanel.hideColumns(PortfolioDef.columnhide2);
		JSkinPnl panel = new JSkinPnl(new BorderLayout());
		panel.add(portfolioPanel, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(300, 200));
		// Both the scroll panel and its inner table get the shortcut map, since WHEN_FOCUSED
		// bindings only act on the component that has focus.
		bindKeys(portfolioPanel);
		bindKeys(portfolioPanel.getTable());
		return panel;
	}

	/**
	 * Builds the right-hand side: offer and bid tables over the same order-book store, each with
	 * its own BrokerFilterModel so resetStockDisplay can restrict one to side "B" and the other to
	 * "O", plus the quote labels, the limit box and the portfolio panel. It places limitLabel,
	 * limitField, balanceField and warningLabel, so createContent must create those first.
	 */
	private JSkinPnl buildQuotePanel() {
		bidFilterModel = new BrokerFilterModel(contentPanel);
		offerFilterModel = new BrokerFilterModel(contentPanel);
		offerTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK), offerFilterModel, (Hashtable) layout.get("tableoff"), new PriceChangeRenderer());
		bidTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK), bidFilterModel, (Hashtable) layout.get("tablebid"),
				new PriceChangeRenderer());
		// Row height is the default value of the ROW_HEIGHT_KEY resource, read as an Integer; both
		// books use the same height.
		offerTable.getTable().setRowHeight(((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes(ROW_HEIGHT_KEY).getDefaultValue()).intValue());
		bidTable.getTable().setRowHeight(((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes(ROW_HEIGHT_KEY).getDefaultValue()).intValue());
		bidTable.setPreferredSize(new Dimension(120, 50));
		offerTable.setPreferredSize(new Dimension(120, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Columns hidden by model index; bid and offer hide the same set.
		int[] bidbo = { 3, 7, 9, 0 };
		bidTable.setHiddenColumns(bidbo);
		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		int[] offbo = { 3, 7, 9, 0 };
		offerTable.setHiddenColumns(offbo);
		// Each book's model gets its own listener, and the two sides use different listener
		// classes.
		bidTable.getTable().getModel().addTableModelListener(new EntryTableModelListener(this));
		offerTable.getTable().getModel().addTableModelListener(new TableChangeListener(this));
		// Quote labels start as a single blank so their rows keep a height before any data
		// arrives.
		closeLabel = new JLabel(" ", JLabel.RIGHT);
		highLabel = new JLabel(" ", JLabel.RIGHT);
		lowLabel = new JLabel(" ", JLabel.RIGHT);
		changeLabel = new JLabel(" ", JLabel.RIGHT);
		openLabel = new JLabel(" ", JLabel.RIGHT);
		lastLabel = new JLabel(" ", JLabel.RIGHT);
		quotePanel = new JPanel();
		// Two label/value column pairs over rows 3, 5 and 7: Last, Hi and Lo on the left, Open,
		// Close and Chg on the right; row 1 stays empty.
		FormLayout quotelayout = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(quotelayout, quotePanel);
		quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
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
		FormLayout labellayout = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder labelbuilder = new PanelBuilder(labellayout);
		// The limit box stacks the caption, the limit field, the balance field and the warning;
		// refreshHeader shows only one of the two fields at a time.
		labelbuilder.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
		labelbuilder.add(limitLabel, cc.xy(1, 1));
		labelbuilder.add(limitField, cc.xy(1, 3));
		labelbuilder.add(balanceField, cc.xy(1, 5));
		labelbuilder.add(warningLabel, cc.xy(1, 7));
		labelbuilder.getPanel().setOpaque(false);
		// The limit box and quote rows span both columns; below them the bid book sits on the left
		// and the offer book on the right, sharing the growing bottom row.
		FormLayout layout = new FormLayout("150px:grow, 1dlu, 150px:grow", "pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder tradingPanel = new PanelBuilder(layout);
		tradingPanel.add(labelbuilder.getPanel(), cc.xyw(1, 1, 3));
		tradingPanel.add(quotePanel, cc.xyw(1, 3, 3));
		tradingPanel.add(bidTable, cc.xy(1, 5));
		tradingPanel.add(offerTable, cc.xy(3, 5));
		JSkinPnl ret = new JSkinPnl(new BorderLayout());
		ret.setBorder(new EmptyBorder(2, 2, 2, 2));
		ret.add(tradingPanel.getPanel(), BorderLayout.CENTER);
		ret.add(buildPortfolioPanel(), BorderLayout.EAST);
		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());
		return ret;
	}

	/**
	 * Creates every widget, then lays them out and loads the starting state, and the order
	 * matters: buildFormLayout fills headerPanel, contentPanel must be assigned before
	 * buildQuotePanel because the broker and portfolio filters are built on it, and resetForm and
	 * refresh come last because they touch the tables, spinners and fields made above.
	 */
	@Override
	protected void createContent() {
		// sendOrder refuses to send later when this action is missing or disabled.
		sendAction = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
		limitField = new FormattedNumberField(Double.class, 0, 0, true, false);
		limitField.setHorizontalAlignment(SwingConstants.CENTER);
		balanceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		stockLookupField = new FormattedNumberField(Double.class, 0, 0, true, false);
		balanceField.setHorizontalAlignment(SwingConstants.CENTER);
		// Client and stock boxes complete from column 0 of their tables; which stock table is used
		// depends on accelerated.
		clientBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true);
		stockBox = new AutoCompleteComboBox2(getStockTable(), 0, true);
		// Board choices come from a filtered, sorted view of the feed's board store, shown by
		// column 1.
		FilteredSortedTable sortedBoardList = new FilteredSortedTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.BOARD).getRows());
		boardBox = new AutoCompleteComboBox2(new NotifyingModel(BoardDef.getHeader(), sortedBoardList.getFilteredList(), false), 1);
		expireBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);
		investorTypeBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);
		clearCheck = new JCheckBox("Clear Data");
		clientNameField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);
		statusField = new SelectOnFocusTextField(false);
		shortcutClientField = new JTextField("");
		shortcutClientField.setEditable(false);
		shortcutClientField.setForeground(Color.WHITE);
		limitLabel = new JLabel("Trading Limit");
		limitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel = new JLabel("");
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		limitLabel.setFont(headerFont);
		warningLabel.setFont(headerFont);
		priceSpinner = new FormattedSpinner(Double.class, 0, 0, true, false);
		priceStepField = new FormattedNumberField(Double.class, 0, 0, true, true);
		amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
		volumeField = new FormattedNumberField(Double.class, 0, 0, true, false);
		lotSpinner = new FormattedSpinner(Double.class, 0, 0, true, false);
		splitValueField = new FormattedNumberField(Double.class, 0, 0, false, true);
		maxBuyLotField = new FormattedNumberField(Double.class, 0, 0, false, false);
		maxSellLotField = new FormattedNumberField(Double.class, 0, 0, false, false);
		randomCheck = new JCheckBox("Random");
		randomCheck.setOpaque(false);
		sendModeBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY), 0, false);
		basketTimeField = new JTextField();
		basketTimeField.setEnabled(false);
		sendButton = new JButton("Send");
		sendButton.setMnemonic('S');
		splitLotField = new FormattedNumberField(Double.class, 0, 0, true, true);
		splitByOrderRadio = new JRadioButton("Split By Order");
		splitByLotRadio = new JRadioButton("Split By Lot");
		splitGroup = new ButtonGroup();
		splitGroup.add(splitByOrderRadio);
		splitGroup.add(splitByLotRadio);
		// Listeners are attached before the programmatic click, so doClick fires the by-order
		// listener once and the split fields start in that state.
		splitByLotRadio.addActionListener(new EnableOnSelectListener(this));
		splitByOrderRadio.addActionListener(new DisableOnSelectListener(this));
		splitByOrderRadio.setSelected(true);
		splitByOrderRadio.doClick();
		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		maxButton = new JButton("Max");
		closeButton.setMnemonic('C');
		addButton = new JButton("Add");
		addButton.setMnemonic('A');
		basketCheck = new JCheckBox();
		basketCheck.setOpaque(false);
		confirmCheck = new JCheckBox("Confirm");
		confirmCheck.setOpaque(false);
		clearCheck.setOpaque(false);
		// bindKeys runs before bindEditorKeys on each editor field, so the later call replaces the
		// "enterAction" entry with the combo's own Enter action while the other shortcuts stay.
		bindKeys(clientBox.getEditorField());
		bindEditorKeys(clientBox);
		bindKeys(stockBox.getEditorField());
		bindEditorKeys(stockBox);
		bindKeys((JComponent) boardBox);
		bindKeys((JComponent) expireBox);
		bindKeys((JComponent) investorTypeBox);
		bindKeys(priceSpinner);
		bindKeys(lotSpinner);
		bindKeys(splitValueField);
		bindKeys(randomCheck);
		bindKeys((JComponent) sendModeBox);
		bindKeys(basketTimeField);
		bindKeys(addButton);
		bindKeys(sendButton);
		bindKeys(clearButton);
		bindKeys(closeButton);
		bindKeys(basketCheck);
		bindKeys(confirmCheck);
		bindKeys(splitLotField);
		// Focus and action listeners drive the recalculation between fields; each one receives
		// this window.
		splitValueField.addFocusListener(new PriceLimitFocusListener(this));
		sendModeBox.addActionListener(new ToggleAccountFieldListener(this));
		clientBox.getEditorField().addFocusListener(new ComboFocusListener(this));
		stockBox.getEditorField().addFocusListener(new StockFocusLostListener(this));
		boardBox.addFocusListener(new ExchangeFocusListener(this));
		lotSpinner.addFocusListener(new RecalcFocusListener(this));
		basketCheck.addActionListener(new CheckboxSelectListener(this));
		priceSpinner.addFocusListener(new RecalcOnFocusLostListener(this));
		sendButton.addActionListener(new EnableListener(this));
		addButton.addActionListener(new DisableListener(this));
		clearButton.addActionListener(new RefreshListener(this));
		closeButton.addActionListener(new ResetListener(this));
		formPanel = new JPanel(new BorderLayout());
		// Dark red for "BUY", dark green for any other side; refreshHeader applies the same rule
		// again when the side changes.
		formPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		splitByLotRadio.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		splitByOrderRadio.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		headerLabel = new JLabel(entryType + " ORDER");
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
		formPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		formPanel.add(headerLabel, BorderLayout.CENTER);
		formPanel.setPreferredSize(new Dimension(100, 60));
		headerPanel = new JPanel();
		// Fills headerPanel, which is then placed in contentPanel below.
		buildFormLayout();
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(headerPanel, BorderLayout.CENTER);
		contentPanel.add(buildQuotePanel(), BorderLayout.EAST);
		// resetForm runs the account and stock handlers on the starting input and sets board RG
		// and zero price and lot; refresh then applies colours and fonts to the tables built just
		// above.
		resetForm();
		refresh();
		bindClientKeyListener();

	}

	private void buildSpareLayout() {
		@SuppressWarnings("unused")
		FormLayout splitLayout = new FormLayout("pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref,2dlu,25px",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
	}

	protected void setFormVisible(boolean visible) {
		form.setVisible(visible);
	}

	/**
	 * Places only the coloured header, across columns 1 to 9 of row 1 of headerPanel, on the same
	 * grid that buildFormLayout uses.
	 */
	protected void buildHeader() {
		FormLayout formlayout = new FormLayout("pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref,2dlu,25px",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		PanelBuilder formBuilder = new PanelBuilder(formlayout, headerPanel);
		CellConstraints cc = new CellConstraints();
		formBuilder.add(formPanel, cc.xyw(1, 1, 9));

	}

	/**
	 * Lays out the form into headerPanel on an eleven-column grid: a label, a field, and name
	 * fields spanning columns 5 to 11. Rows 3 to 15 hold board, client, stock, price, quantity,
	 * expire and amount, row 19 holds the split and basket box, and row 21 holds the buttons.
	 */
	protected void buildFormLayout() {
		FormLayout formlayout = new FormLayout("pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref,2dlu,25px",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		JSkinPnl panel2 = new JSkinPnl();
		panel2.setOpaque(true);
		// Split box grid: three rows for split by order, split by lot and the basket settings.
		FormLayout splitLayout = new FormLayout("pref, 2dlu, 50px, 2dlu, pref, 2dlu, 60px, 2dlu, pref:grow, 2dlu, 55px", "pref, 2dlu, pref,2dlu,pref");
		panel2.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
		PanelBuilder splitbuilder = new PanelBuilder(splitLayout, panel2);
		splitbuilder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		// The split radios and fields are added only when the user-profile row matched on column 2
		// reports isAllowed.
		if (((UserProfile) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "36" }, new int[] { 2 })).isAllowed()) {
			splitbuilder.add(splitByOrderRadio, cc.xy(1, 1));
			splitbuilder.add(splitValueField, cc.xy(3, 1));
			splitbuilder.add(randomCheck, cc.xyw(5, 1, 3));
			splitbuilder.add(splitByLotRadio, cc.xy(1, 3));
			splitbuilder.add(splitLotField, cc.xy(3, 3));
			splitbuilder.add(new JLabel(" lot / order"), cc.xy(5, 3));
		}
		// Basket row: the checkbox, the send-mode choice and the basket time field, which
		// onStockFocusLost presets.
		splitbuilder.add(new JLabel("Put in basket"), cc.xy(1, 5));
		splitbuilder.add(basketCheck, cc.xy(3, 5));
		splitbuilder.add(new JLabel("Sending"), cc.xy(5, 5));
		splitbuilder.add(sendModeBox, cc.xyw(7, 5, 3));
		splitbuilder.add(basketTimeField, cc.xy(11, 5));
		PanelBuilder formBuilder = new PanelBuilder(formlayout, headerPanel);
		formBuilder.setOpaque(true);
		formBuilder.setBorder(new EmptyBorder(4, 4, 4, 4));
		formBuilder.add(new JLabel("Board"), cc.xy(1, 3));
		formBuilder.add(boardBox, cc.xy(3, 3));
		formBuilder.add(new JLabel("Shortcut Client"), cc.xy(5, 3));
		formBuilder.add(shortcutClientField, cc.xywh(7, 3, 3, 1));
		formBuilder.add(new JLabel("Client"), cc.xy(1, 5));
		formBuilder.add(clientBox, cc.xy(3, 5));
		formBuilder.add(clientNameField, cc.xywh(5, 5, 7, 1));
		formBuilder.add(new JLabel("Stock"), cc.xy(1, 7));
		formBuilder.add(stockBox, cc.xy(3, 7));
		formBuilder.add(stockNameField, cc.xywh(5, 7, 7, 1));
		formBuilder.add(new JLabel("Price"), cc.xy(1, 9));
		formBuilder.add(priceSpinner, cc.xy(3, 9));
		formBuilder.add(priceStepField, cc.xy(5, 9));
		formBuilder.add(new JLabel("Quantity"), cc.xy(1, 11));
		formBuilder.add(lotSpinner, cc.xy(3, 11));
		formBuilder.add(new JLabel("Expire"), cc.xy(1, 13));
		formBuilder.add(expireBox, cc.xy(3, 13));
		formBuilder.add(new JLabel("Amount"), cc.xy(1, 15));
		formBuilder.add(amountField, cc.xyw(3, 15, 9));
		formBuilder.add(splitbuilder.getPanel(), cc.xyw(1, 19, 11));
		// The header goes in row 1, the fill:pref:grow row, spanning columns 1 to 9.
		headerPanel.add(formPanel, cc.xyw(1, 1, 9));
		// Bottom bar: confirm and clear checkboxes, then the Add, Send and Close buttons.
		JSkinPnl panel3 = new JSkinPnl();
		FormLayout layout = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder builder2 = new PanelBuilder(layout, panel3);
		builder2.add(confirmCheck, cc.xy(1, 1));
		builder2.add(clearCheck, cc.xy(3, 1));
		builder2.add(addButton, cc.xy(5, 1));
		builder2.add(sendButton, cc.xy(7, 1));
		builder2.add(closeButton, cc.xy(9, 1));
		formBuilder.add(panel3, cc.xywh(1, 21, 11, 1));
	}

	/**
	 * Two lookups: the code is upper-cased, trimmed and resolved to an account id through
	 * getEnteredAccountId, then that id finds the account row. An empty id or a missing row leaves
	 * the limit as it was; otherwise the current trading limit is shown and calculateMaxLot
	 * recomputes from it.
	 */
	void updateTradingLimit() {
		String tid = getEnteredAccountId(clientBox.getEnteredText().toUpperCase().trim());
		if (!tid.equals("")) {
			Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { tid });
			if (account != null) {
				limitField.setValue(account.getCurrTL());
				calculateMaxLot();
			}
		}
	}

	/**
	 * Loads the saved layout stored under the "name" property. With none saved, it builds defaults
	 * for both books and the portfolio table and side BUY. entryType comes from "typeEntry", and a
	 * window rectangle at (20, 20) sized 650 by 500 is added when "size" is absent.
	 */
	@Override
	public void initComponents() {

		layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		entryType = (String) layout.get("typeEntry");
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 650, 500));
		}
	}

	/**
	 * Captures the offer book's layout for saving. Starting from the compact widths, it overwrites
	 * slots 4, 5 and 6 with the live widths of the Offer, Lot and #O columns, matched by header
	 * text; a column whose preferred width is 0 is saved as 0. The other entries are the shared
	 * OrderBookColumns settings, with sorting fixed to column 3 descending.
	 */
	Hashtable tableLayoutState() {
		Hashtable ret = new Hashtable();
		TableColumnModel columnModel = offerTable.getTable().getColumnModel();
		// This is a copy of OrderBookColumns.compactWidths, so the widths read below are not
		// written into that shared array.
		int[] searchWidth = OrderBookColumns.compactWidths.clone();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			String columnName = columnModel.getColumn(i).getHeaderValue().toString();
			int columnWidth = columnModel.getColumn(i).getPreferredWidth() == 0 ? 0 : columnModel.getColumn(i).getWidth();
			if (columnName.equals("Offer")) {
				searchWidth[4] = columnWidth;
			} else if (columnName.equals("#O")) {
				searchWidth[6] = columnWidth;
			} else if (columnName.equals("Lot")) {
				searchWidth[5] = columnWidth;
			}
		}
		ret.put("width", searchWidth);
		ret.put("order", OrderBookColumns.sequence);
		ret.put("font", offerTable.getTableFont());
		ret.put("header", OrderBookColumns.headerOffer);
		ret.put("alignment", OrderBookColumns.alignment);
		ret.put("sorted", OrderBookColumns.sorted);
		ret.put("sortcolumn", new Integer(3));
		ret.put("sortascending", new Boolean(false));
		return ret;
	}

	/**
	 * Writes the window bounds, side, portfolio table, both book layouts and the two checkbox
	 * states into layout, then stores the whole table under the "name" property, the key
	 * initComponents reads back.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
		layout.put("typeEntry", entryType);
		layout.put("table", portfolioPanel.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", tableLayoutState());
		layout.put("confirm", new Boolean(confirmCheck.isSelected()));
		layout.put("clear", new Boolean(clearCheck.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	/**
	 * Applies the configured background colour and default font to both books, the quote panel and
	 * the portfolio table, then queues a stock-summary update on the event thread.
	 */
	@Override
	public void refresh() {
		bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		quotePanel.setBackground(TradingSetting.getColor("color.background"));

		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioPanel.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioPanel.applyFont(TradingSetting.getDefaultFont());
		scheduleRefresh();
	}

	/**
	 * Fixed-size form with close enabled and minimize disabled; pack sizes it from the preferred
	 * sizes set during layout.
	 */
	@Override
	protected void createForm() {
		super.createForm();
		form.setResizable(false);
		form.setEnableBtnClose(true);
		form.setEnableBtnMin(false);
		form.pack();
	}

	/**
	 * The client text is cleared after disposal, so the next show puts focus on the client box.
	 */
	@Override
	public void dispose() {
		super.dispose();
		clientBox.getEditorField().setText("");
	}

	/**
	 * Opens the window with a HashMap from the caller: "TYPE" becomes the side and, when "STOCK"
	 * is present, the upper-cased code is selected, "PRICE" goes into the price spinner and a
	 * symbol change is queued with the trimmed code. The side is set before show, so refreshHeader
	 * picks up the new colours and box; focus goes to the client box when it is empty.
	 */
	@Override
	public void openWithData(Object obj) {
		HashMap order = (HashMap) obj;
		entryType = (String) order.get("TYPE");
		if (order.get("STOCK") != null) {
			stockBox.setSelectedItem(((String) order.get("STOCK")).toUpperCase());
			priceSpinner.setValue(order.get("PRICE"));
			lotSpinner.requestFocus();
			scheduleSymbolChange(((String) order.get("STOCK")).trim().toUpperCase());
			logger.info("show param " + currentStock + " " + (String) order.get("STOCK"));
		}
		if (clientBox.getEditorField().getText().isEmpty())
			clientBox.getEditorField().requestFocus();
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).addListener(dataListener);

		show();

	}

	/**
	 * Does nothing unless the BuyOrder action is allowed; that one action gates both sides.
	 * Otherwise the header is refreshed before display, and focus goes to the client box when it
	 * is empty or to the stock box when it is not.
	 */
	@Override
	public void show() {
		if (!windowManager.getSettings().getAction(TradingMenu.BuyOrder).isAllowed())
			return;
		refreshHeader();
		super.show();
		if (clientBox.getEditorField().getText().isEmpty())
			clientBox.requestFocus();
		else
			stockBox.getEditorField().requestFocus();
	}

	/**
	 * Applies entryType to the title, header text and colours; the title gains the "Akselerasi"
	 * suffix when accelerated. A BUY shows Trading Limit with the limit field, any other side
	 * Stock Balance with the balance field. updateAmounts runs last because its warning rule also
	 * depends on the side.
	 */
	void refreshHeader() {
		form.setTitle(entryType + " ORDER " + (accelerated ? "Akselerasi" : ""));
		headerLabel.setText(entryType + " ORDER " + (accelerated ? "Akselerasi" : ""));
		formPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		headerPanel.setBackground(formPanel.getBackground());
		splitByLotRadio.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		splitByOrderRadio.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		if (entryType.equals("BUY")) {
			limitLabel.setText("Trading Limit");
			limitField.setVisible(true);
			balanceField.setVisible(false);
		} else {
			limitLabel.setText("Stock Balance");
			limitField.setVisible(false);
			balanceField.setVisible(true);
		}
		updateAmounts();
	}

	/**
	 * Resolves the typed client code after upper-casing it. A match fills the name and current
	 * trading limit; no match clears both. Available volume, max lots, the portfolio filter (the
	 * account's trading id, or empty) and amounts are then refreshed in that order, so the warning
	 * uses the new limit and balance. The event is never read, which lets resetForm and sendOrder
	 * pass null.
	 */
	void onAccountFocusLost(FocusEvent e) {
		try {
			clientBox.getEditorField().setText(clientBox.getEnteredText().toUpperCase());
			int idx = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getEnteredAccountId(clientBox.getEnteredText()) });
			Account acc = null;
			if (idx >= 0) {
				acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
				if (acc != null) {
					clientNameField.setText(acc.getName());
					limitField.setValue(acc.getCurrTL());
				}
			} else {
				clientNameField.setText("");
				limitField.setValue(null);
			}
			updateAvailableVolume();
			refreshAmounts();
			setAccountFilter(acc == null ? "" : acc.getTradingId());
			updateAmounts();
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Recomputes both max-lot fields; an exception from either, such as a null spinner value, is
	 * logged and the caller carries on.
	 */
	public void refreshAmounts() {
		try {
			calculateBuyLot();
			calculateMaxLot();
		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Computes floor(limit × 0.9975 / price / lotSize) from the limit field and price spinner,
	 * using TradeUtils.defaultSize as lot size, and writes it to maxSellLotField. Example: limit
	 * 10,000,000, price 500, lot size 100 gives 9,975,000 / 500 = 19,950, / 100 = 199.5, shown as
	 * 199. A price of zero or less sets 0; a null price or limit throws on unboxing.
	 */
	public void calculateMaxLot() {
		Double propsalPrice = (Double) priceSpinner.getValue();
		if (propsalPrice <= 0) {
			maxSellLotField.setValue(new Double(0));
			return;
		}
		Double lotSize = new Double(TradeUtils.defaultSize.intValue());
		Double limitValue = (Double) limitField.getValue();
		Double maxBuyLot = new Double(Math.floor((limitValue * 0.9975) / propsalPrice / lotSize));
		maxSellLotField.setValue(maxBuyLot);
	}

	/**
	 * For BUY the cap uses the account's NetAC, not the limit field, with the same 0.9975 factor
	 * and default lot size: NetAC 5,000,000 at price 1,000 and lot 100 gives 4,987,500 / 1,000 /
	 * 100 = 49.875, so 49. It is 0 when the price is not positive, no account matches, or NetAC
	 * cannot cover one lot (90,000 against 1,000 × 100). Any other side copies the balance field;
	 * commitEdit then fixes the value, logging a parse failure.
	 */
	public void calculateBuyLot() {
		if (entryType.equalsIgnoreCase("BUY")) {
			Double propsalPrice = new Double(0);
			Double lotSize = new Double(TradeUtils.defaultSize.intValue());
			Double limitValue = new Double(0);
			int idx = -1;
			idx = ((BrariZoContext) windowManager).getTradingContext().getTables().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getEnteredAccountId(clientBox.getEnteredText()) });
			Account account = null;
			if (idx >= 0) {
				account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTables().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
				if (account != null) {
					limitValue = account.getNetAC();
				}
			}
			propsalPrice = (Double) priceSpinner.getValue();
			if (propsalPrice == null) {
				propsalPrice = 0D;
			}
			logger.info("price pri " + limitValue + "|" + propsalPrice);
			if (propsalPrice > 0 && limitValue >= propsalPrice * lotSize) {
				maxBuyLotField.setValue(new Double(Math.floor((limitValue * 0.9975) / propsalPrice / lotSize)));
			} else {
				maxBuyLotField.setValue(new Double(0));
			}

		} else
			maxBuyLotField.setValue(balanceField.getValue());
		try {
			maxBuyLotField.commitEdit();
		} catch (ParseException ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Runs when the stock box loses focus, and from resetForm with null. For non-blank input it
	 * upper-cases the code, clears the basket state and looks the stock up; a match fills name and
	 * status and may preset a basket send. It then refreshes amounts and balance and applies the
	 * rights-stock rule. The symbol change and price update run even for blank input; an
	 * exception, such as a configured time that does not parse, is logged and skips the remaining
	 * steps.
	 */
	void onStockFocusLost(FocusEvent e) {
		try {
			if (!stockBox.getEnteredText().trim().equals("")) {
				logger.info("stockfocustlost " + stockBox.getEnteredText().toUpperCase());
				stockBox.getEditorField().setText(stockBox.getEnteredText().toUpperCase());
				int idx = -1;
				idx = getStockTable().indexOfRow(new String[] { stockBox.getEnteredText() });
				// Basket state is cleared first, so a stock that matches no rule below ends with
				// no basket.
				basketTimeField.setText("");
				basketCheck.setSelected(false);
				sendModeBox.setSelectedIndex(0);
				if (idx >= 0) {
					Stock stock = (Stock) getStockTable().getSourceAt(idx);
					// The board is read before the rules; only "RG" gets the full session
					// schedule.
					String board = boardBox.getEnteredText();
					if (stock != null) {
						stockNameField.setText(stock.getName());
						statusField.setText(StockInfoRenderer.getStatusText(stock.getSecurities()));
						boolean preopening = stock.isPreopening();
						String dateAsBasketKey = dayFormat.format(OrderIDGenerator.getServerTime());
						logger.info("stock ispreopening " + stock.isPreopening() + " " + board + " " + dateAsBasketKey);
						String basketkey = dateOnlyFormat.format(OrderIDGenerator.getServerTime());
						// Short day name in the default locale, upper-cased; either of two
						// spellings counts as Friday and selects the Friday times for session-1
						// end and session-2 start.
						boolean friday = dayFormat.format(OrderIDGenerator.getServerTime()).toUpperCase().equals("FRI")
								|| dayFormat.format(OrderIDGenerator.getServerTime()).toUpperCase().equals("JUM");
						// Each boundary is today's server date plus a configured time parsed with
						// basketTimeFormat, so each configured time must be in HH:mm:ss form.
						String preopenGrade = basketkey + "-" + TradingSetting.getConfig(TradingSetting.firstPreopKey);
						String mktHourGrade = basketkey + "-" + TradingSetting.getConfig(TradingSetting.firstSes1Key);
						String nextFridayGrade = basketkey + "-" + (friday ? TradingSetting.getConfig(TradingSetting.firstSes2FridayKey) : TradingSetting.getConfig(TradingSetting.firstSes2Key));
						String nextPreopenGrade = basketkey + "-" + (friday ? TradingSetting.getConfig(TradingSetting.endSes1FridayKey) : TradingSetting.getConfig(TradingSetting.endSes1Key));
						String nextTrancCloseGrade = basketkey + "-" + TradingSetting.getConfig(TradingSetting.endSes2Key);
						String nextCloseGrade = basketkey + "-" + TradingSetting.getConfig(TradingSetting.endPreopKey);
						String nextTrancMorningGrade = basketkey + "-" + TradingSetting.getConfig(TradingSetting.firstPostTradingKey);
						String nextCloseTNGrade = basketkey + "-" + TradingSetting.getConfig(TradingSetting.endPostTradingKey);

						Date dGrade = basketTimeFormat.parse(preopenGrade);
						Date mktGrade = basketTimeFormat.parse(mktHourGrade);
						Date nextDayGrade = basketTimeFormat.parse(nextFridayGrade);
						Date nextDPreopenGrade = basketTimeFormat.parse(nextPreopenGrade);
						Date NextTrancCloseGradeTime = basketTimeFormat.parse(nextTrancCloseGrade);
						Date NextCloseGradeTime = basketTimeFormat.parse(nextCloseGrade);
						Date NextTranMorningeGradeTime = basketTimeFormat.parse(nextTrancMorningGrade);
						Date NextTrancCloseTNGradeTime = basketTimeFormat.parse(nextCloseTNGrade);
						Date current = OrderIDGenerator.getServerTime();
						logger.info("datecurrent:" + current + ":" + NextTrancCloseGradeTime + ":" + NextTranMorningeGradeTime + ":" + board + ": is friday " + friday);
						// For RG the first matching window wins. Before the first pre-opening time
						// the basket is set, with the pre-opening time for pre-opening stocks and
						// the session-1 start otherwise. Before pre-opening end, only stocks not
						// in pre-opening get the session-1 start. Strictly between pre-opening end
						// and session-1 start, session-1 end and session-2 start, or session-2 end
						// and post-trading start, the basket takes the later time. Every other
						// instant, including those strict end points, leaves the basket off.
						if (board.equals("RG")) {
							if (current.getTime() < dGrade.getTime()) {
								basketCheck.setSelected(true);
								basketTimeField.setText(preopening ? TradingSetting.getConfig(TradingSetting.firstPreopKey) : TradingSetting.getConfig(TradingSetting.firstSes1Key));
								sendModeBox.setSelectedIndex(1);
								logger.info("check basket rule 1");
							} else if (current.getTime() < NextCloseGradeTime.getTime()) {
								if (!preopening) {
									basketCheck.setSelected(true);
									basketTimeField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
									sendModeBox.setSelectedIndex(1);
								}
								logger.info("check basket rule 2 " + preopening);
							} else if (current.getTime() > NextCloseGradeTime.getTime() && current.getTime() < mktGrade.getTime()) {
								basketCheck.setSelected(true);
								basketTimeField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
								sendModeBox.setSelectedIndex(1);
								logger.info("check basket rule 3 ");
							} else if (current.getTime() > nextDPreopenGrade.getTime() && current.getTime() < nextDayGrade.getTime()) {
								basketCheck.setSelected(true);
								basketTimeField.setText(friday ? TradingSetting.getConfig(TradingSetting.firstSes2FridayKey) : TradingSetting.getConfig(TradingSetting.firstSes2Key));
								sendModeBox.setSelectedIndex(1);
								logger.info("check basket rule 4");
							} else if (current.getTime() > NextTrancCloseGradeTime.getTime() && current.getTime() < NextTranMorningeGradeTime.getTime()) {
								basketCheck.setSelected(true);
								basketTimeField.setText(TradingSetting.getConfig(TradingSetting.firstPostTradingKey));
								sendModeBox.setSelectedIndex(1);
								logger.info("check basket rule 5");
							} else {
								basketCheck.setSelected(false);
								sendModeBox.setSelectedIndex(0);
								logger.info("check basket rule 6");
							}
						} else {
							// Other boards get a basket only before session-1 start, at that time;
							// otherwise the cleared state stays.
							if (current.getTime() < mktGrade.getTime()) {
								basketCheck.setSelected(true);
								basketTimeField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
								sendModeBox.setSelectedIndex(1);
								logger.info("check basket rule 7");
							}
						}
					}
				} else {
					// Unknown code: the name is cleared and a runnable is queued to run after this
					// handler; the basket stays as cleared above.
					stockNameField.setText("");
					SwingUtilities.invokeLater(new FocusStockRunnable(this));
				}
				stockBox.hidePopup();
				updateAmounts();
				updateAvailableVolume();
				// rights stocks (suffix -R) trade on the TN board with a fixed expiry
				if (stockBox.getEnteredText().endsWith("-R")) {
					boardBox.setSelectedItem("TN");
					expireBox.setSelectedIndex(1);
					expireBox.setEnabled(false);
					expireBox.setFocusable(false);
				} else {
					// Any other stock unlocks the expire box that an earlier rights stock may have
					// locked.
					expireBox.setEnabled(true);
					expireBox.setFocusable(true);
				}
			}
			// Both run for blank input too; the symbol change is only queued, so updatePrice still
			// compares against the currentStock from before this change.
			scheduleSymbolChange(stockBox.getEnteredText());
			updatePrice(stockBox.getEnteredText());
		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Loads a starting price from the stock-summary row keyed by the code and the board box text,
	 * only when the code differs from currentStock. On BUY the summary's offer price is used; with
	 * no summary row the price is set to null.
	 */
	private void updatePrice(String stockBox2) {
		if (!currentStock.equals(stockBox2)) {
			StockSummary stockSummary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] { stockBox2, boardBox.getEnteredText() });
			logger.info("change price " + currentStock + " " + lastNote + " " + stockBox2 + " " + boardBox.getEnteredText() + ":" + stockSummary);
			if (stockSummary != null)
				priceSpinner.setValue(entryType.equals("SELL") ? stockSummary.getBidVolume() : stockSummary.getOfferPrice());
			else
				priceSpinner.setValue(null);
		}
	}

	void scheduleRefresh() {

		SwingUtilities.invokeLater(new StockSummaryUpdater(this));
	}

	/**
	 * Formats lastPrice against the reference price as a whole-number difference plus a percent,
	 * cut (not rounded) to two decimals by the int cast. Example: 1,050 against 1,000 gives dif
	 * 50, (int)(50 × 100 / 1,000 × 100) = 500, then 5.00, so "+50 (5.00%) "; 950 gives "-50
	 * (-5.00%) " and an equal price "0 (0.00%) ". A lastPrice of zero or less returns a single
	 * blank.
	 */
	String formatChangeText(double lastPrice, double acceleratedPrice) {
		String changeText = " ";
		if (lastPrice > 0) {
			double dif = lastPrice - acceleratedPrice;
			double percent = (int) (dif * 100 / acceleratedPrice * 100);
			percent /= 100;
			if (dif > 0) {
				changeText = "+" + integerFormat.format(dif) + "(" + decimalFormat.format(percent) + "%) ";
			} else if (dif == 0) {
				changeText = integerFormat.format(dif) + "(0.00%) ";
			} else {
				changeText = integerFormat.format(dif) + "(" + decimalFormat.format(percent) + "%) ";
			}
		}
		return changeText;
	}

	/**
	 * Shows the sellable balance in lots. The portfolio row keyed by the raw client text and stock
	 * text gives the available shares, which are divided by the stock's lot size (the default size
	 * when the stock is unknown) and floored: 2,550 shares at lot size 100 give 25. No portfolio
	 * row gives 0; an exception is only printed and leaves the field as it was.
	 */
	void updateAvailableVolume() {
		try {
			int idx = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[] { clientBox.getEnteredText(), stockBox.getEnteredText() });
			if (idx >= 0) {
				Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);
				if (portfolio != null) {
					double lotSize = (double) TradeUtils.defaultSize.intValue();
					int stockIdx = getStockTable().indexOfRow(new String[] { stockBox.getEnteredText() });
					if (stockIdx >= 0) {
						Stock stock = (Stock) getStockTable().getSourceAt(stockIdx);
						if (stock != null) {
							lotSize = stock.getLotSize();
						}
					}
					balanceField.setValue(Math.floor(new Double((portfolio.getAvailableVolume().doubleValue() / lotSize))));
				}
			} else {
				balanceField.setValue(new Double(0));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private Object resolveValue(Double value) {
		return null;
	}

	/**
	 * Computes volume = lot size × lots and amount = volume × price: 5 lots of 100 at price 1,250
	 * give volume 500 and amount 625,000. Lot size -1 marks an unknown stock and clears both
	 * fields, as does any exception such as a null spinner value; in those cases total stays 0 for
	 * the warning below.
	 */
	void updateAmounts() {
		double lotSize = -1;
		double lotCount = 0;
		double price = 0;
		double total = 0;
		try {
			lotCount = ((Double) lotSpinner.getValue()).doubleValue();
			price = ((Double) priceSpinner.getValue()).doubleValue();
			int idx = getStockTable().indexOfRow(new String[] { stockBox.getEnteredText() });
			if (idx >= 0) {
				Stock stock = (Stock) getStockTable().getSourceAt(idx);
				if (stock != null) {
					lotSize = stock.getLotSize();
				}
			}
			if (lotSize != -1) {
				total = lotSize * lotCount;
				amountField.setValue(new Double(total * price));
				volumeField.setValue(new Double(total));
			} else {
				amountField.setValue(null);
				volumeField.setValue(null);
			}
		} catch (Exception ex) {
			amountField.setValue(null);
			volumeField.setValue(null);
		}
		// A BUY whose amount exceeds the limit field shows OVER LIMIT; any other side whose lots
		// exceed the balance field, also in lots, shows SHORT SELL. A missing limit or balance
		// value clears the warning.
		try {
			if (entryType.equals("BUY")) {
				double valueLimit = ((Double) limitField.getValue()).doubleValue();
				if (total * price > valueLimit) {
					warningLabel.setText("OVER LIMIT");
				} else {
					warningLabel.setText("");
				}
			} else {
				double qtyBalance = ((Double) balanceField.getValue()).doubleValue();
				if (lotCount > qtyBalance) {
					warningLabel.setText("SHORT SELL");
				} else {
					warningLabel.setText("");
				}
			}
		} catch (Exception ex) {
			warningLabel.setText("");
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a message, usually moves focus to
	 * the field at fault and returns false: stock, client, for BUY the account-type and stock
	 * pair, price and lot commits, lot, split settings, price and finally the basket time.
	 */
	public boolean validateInput() {
		if (getStockTable().indexOfRow(new String[] { stockBox.getEnteredText() }) < 0) {
			TradeUtils.showInfoDialog("please enter valid stock", form);
			stockBox.getEditorField().requestFocus();
			return false;
		}
		if (((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getEnteredAccountId(clientBox.getEnteredText()) }) < 0) {
			TradeUtils.showInfoDialog("please enter valid Client", form);
			clientBox.getEditorField().requestFocus();
			return false;
		}
		if (entryType.equals("BUY")) {
			Account acccount = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getEnteredAccountId(clientBox.getEnteredText()) });
			// A BUY needs a row keyed by the account's type and the stock in the ACC_STATUS_2_KEY
			// table.
			if (((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[] { acccount.getAccType(), stockBox.getEnteredText() }) < 0) {
				TradeUtils.showInfoDialog("invalid stock for this account type", form);
				stockBox.getEditorField().requestFocus();
				return false;
			}
		}
		// A failed commitEdit of the price or lot stops the send; the split fields keep the last
		// value that was committed rather than the raw text.
		try {
			// Each commit is followed by updateAmounts, so amount and warning reflect the
			// committed value before the later checks.
			priceSpinner.commitEdit();
			updateAmounts();
		} catch (Exception ex) {
			TradeUtils.showInfoDialog("please enter valid price", form);
			priceSpinner.requestFocus();
			return false;
		}
		try {
			lotSpinner.commitEdit();
			updateAmounts();
		} catch (Exception ex) {
			TradeUtils.showInfoDialog("please enter valid lot", form);
			lotSpinner.requestFocus();
			return false;
		}
		try {
			splitValueField.commitEdit();
		} catch (Exception ex) {
		}

		try {
			splitLotField.commitEdit();
		} catch (Exception ex) {
		}

		Double splitIn = (Double) splitValueField.getValue();
		Double lotCount = (Double) lotSpinner.getValue();
		if (lotCount != null) {
			if (lotCount <= 0) {
				TradeUtils.showInfoDialog("lot must be greater than zero", form);
				lotSpinner.requestFocus();
				return false;
			} else {
				// Split by order: the split count must be above zero, at most defaultLimit and at
				// most the total lots, so 10 lots split into 12 orders is refused.
				if (splitByOrderRadio.isSelected()) {
					if (splitIn != null) {
						if (splitIn <= 0) {
							TradeUtils.showInfoDialog("split value must be greater than zero", form);
							splitValueField.requestFocus();
							return false;
						} else if (splitIn > TradingSetting.defaultLimit.intValue()) {
							TradeUtils.showInfoDialog("split value must be lower than or equal to " + TradingSetting.defaultLimit, form);
							splitValueField.requestFocus();
							return false;
						} else if (splitIn > lotCount) {
							TradeUtils.showInfoDialog("split value must be lower than or equal to total lot", form);
							splitValueField.requestFocus();
							return false;
						}

					} else {
						TradeUtils.showInfoDialog("please enter valid split value", form);
						splitValueField.requestFocus();
						return false;
					}
				} else {
					// Split by lot: lots per order must be above zero and at most the total lot
					// count.
					Double val = (Double) splitLotField.getValue();
					if (val != null) {
						if (val <= 0) {
							TradeUtils.showInfoDialog("split lot must be greater than zero", form);
							splitLotField.requestFocus();
							return false;
						} else if (val > lotCount) {
							TradeUtils.showInfoDialog("split lot must be lower than or equal to " + lotCount, form);
							splitLotField.requestFocus();
							return false;
						}
					} else {
						TradeUtils.showInfoDialog("please enter valid split lot value", form);
						splitLotField.requestFocus();
						return false;
					}

					// count how many orders splitting by lot would create
					double count = 0;
					boolean done = false;
					double newpart = (Double) splitLotField.getValue();
					int orderSplit = 0;
					// Example: 10 lots at 4 per order give running totals 4, 8 and 12, so 3 orders
					// with a last one of 2 lots; that count must not exceed defaultLimit.
					while (!done) {
						count = newpart + count;
						if (count >= lotCount) {
							newpart = lotCount - (count - newpart);
							done = true;
						}
						orderSplit++;
					}
					if (orderSplit > TradingSetting.defaultLimit.intValue()) {
						TradeUtils.showInfoDialog("total order must be lower than or equal to " + TradingSetting.defaultLimit, form);
						splitLotField.requestFocus();
						return false;
					}
				}

				Double proposalPrice = (Double) priceSpinner.getValue();
				if (proposalPrice != null) {
					if (proposalPrice <= 0) {
						TradeUtils.showInfoDialog("price must be greater than zero", form);
						priceSpinner.requestFocus();
						return false;
					} else {
						// A non-zero send mode means a timed basket send, so the time must survive
						// a parse and format with HH:mm:ss unchanged: "14:25:00" passes, "9:05:00"
						// parses but formats as "09:05:00" and fails, and the lenient "25:00:00"
						// becomes "01:00:00" and fails too. Focus is not moved on this failure.
						if (sendModeBox.getSelectedIndex() != 0) {
							try {
								Date basketTime = timeFormat.parse(basketTimeField.getText());
								if (!timeFormat.format(basketTime).equals(basketTimeField.getText()))
									throw new Exception("invalid format");
							} catch (Exception ex) {
								TradeUtils.showInfoDialog("invalid timer format, please use pattern HH:mm:ss\nfor example : 14:25:00", form);
								return false;
							}
						}
					}
				} else {
					TradeUtils.showInfoDialog("please enter valid price", form);
					priceSpinner.requestFocus();
					return false;
				}
			}
		} else {
			TradeUtils.showInfoDialog("please enter valid lot", form);
			lotSpinner.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Drops the current stock: unsubscribes its feed, clears currentStock, points both book
	 * filters at an empty stock with side B for the bid table and O for the offer table, notifies
	 * them so the tables refilter, and queues a summary refresh.
	 */
	void resetStockDisplay() {
		if (!currentStock.equals("")) {
			unsubscribeStock();
		}
		currentStock = "";
		((FilterRule) bidFilterModel.getFilterValue("stock")).setValue("");
		((FilterRule) offerFilterModel.getFilterValue("stock")).setValue("");
		((FilterRule) bidFilterModel.getFilterValue("bo")).setValue("B");
		((FilterRule) offerFilterModel.getFilterValue("bo")).setValue("O");
		bidFilterModel.notifyListeners();
		offerFilterModel.notifyListeners();
		scheduleRefresh();
	}

	/**
	 * The change runs later on the event thread, after the calling handler has returned.
	 */
	void scheduleSymbolChange(String stockCode) {
		SwingUtilities.invokeLater(new StockSymbolChanger(this, stockCode));
	}

	/**
	 * The feed key is the stock queue name, "|", the stock, "#" and the board box text, so stock
	 * ABCD on board RG gives the queue name followed by "|ABCD#RG". Subscribe and unsubscribe both
	 * read the board box at call time, so the board must match for unsubscribe to name the same
	 * key.
	 */
	void subscribeStock() {
		((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.STOCK_QUEUE, FeedManager.STOCK_QUEUE + "|" + currentStock + "#" + boardBox.getEnteredText());
	}

	void unsubscribeStock() {
		if (!currentStock.equals(""))
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.STOCK_QUEUE, FeedManager.STOCK_QUEUE + "|" + currentStock + "#" + boardBox.getEnteredText());
	}

	/**
	 * Sets the portfolio filter's account rule and notifies listeners so the portfolio table
	 * refilters.
	 */
	void setAccountFilter(String accId) {
		((FilterRule) accountFilter.getFilterValue("account")).setValue(accId);
		accountFilter.notifyListeners();
	}

	/**
	 * Returns the form to its starting state. The account handler runs on whatever client text
	 * remains, while the stock text is cleared before its handler, so the stock-specific steps are
	 * skipped but the symbol change and price update still run with an empty code. Board RG, the
	 * first expire and investor type, split by order and send mode 0 follow; confirm comes from
	 * the saved layout, true when absent. An exception is printed and skips the remaining steps.
	 */
	void resetForm() {
		try {
			shortcutClientField.setText("");
			limitLabel.setText("");
			warningLabel.setText("");
			stockNameField.setText("");
			onAccountFocusLost(null);
			splitValueField.setValue(new Double(1));
			randomCheck.setSelected(false);
			lotSpinner.setValue(0d);
			priceSpinner.setValue(0d);
			stockBox.getEditorField().setText("");
			onStockFocusLost(null);
			amountField.setValue(null);
			volumeField.setValue(null);
			limitField.setValue(null);
			boardBox.setSelectedItem("RG");
			expireBox.setSelectedIndex(0);
			investorTypeBox.setSelectedIndex(0);
			basketCheck.setSelected(false);
			splitLotField.setValue(null);
			maxBuyLotField.setValue(null);
			maxBuyLotField.setValue(null);
			splitByOrderRadio.doClick();
			confirmCheck.setSelected(layout.get("confirm") != null ? ((Boolean) layout.get("confirm")).booleanValue() : true);
			setAccountFilter("");
			resetStockDisplay();
			sendModeBox.setSelectedIndex(0);
			expireBox.setEnabled(true);
			expireBox.setFocusable(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Price and lot go through integerFormat, so they show as whole numbers with grouping and the
	 * pattern's trailing blank; lot 5 appears as "5 lot".
	 */
	private String buildConfirmMessage() {
		StringBuffer message = new StringBuffer("");
		message = message.append(entryType + " Order\n");
		message = message.append("Client        :  " + clientBox.getEnteredText()).append("\n");
		message = message.append("Stock        :  " + stockBox.getEnteredText().concat("\n"));
		message = message.append("Price         :  " + integerFormat.format((Double) priceSpinner.getValue())).append("\n");
		message = message.append("Lot            :  " + integerFormat.format((Double) lotSpinner.getValue())).append("lot\n");
		return message.toString();
	}

	/**
	 * After the re-entry guard it refuses when sendAction is missing or disabled, then validates
	 * and asks for confirmation only when confirmCheck is on; answer starts at 0 and 0 proceeds,
	 * so no dialog means go. On success with closed false the account is re-read and the stock box
	 * refocused with its text selected; any other answer just refocuses the stock box. sending is
	 * cleared on every exit, exceptions included.
	 */
	void sendOrder(boolean closed) {
		try {
			// if clicked more than one, skip process
			if (!sending) {
				sending = true;
			} else
				return;
			// A refused send also clears sending, so the next attempt is not blocked.
			if (sendAction == null || !sendAction.isEnabled()) {
				TradeUtils.showInfoDialog("cannot send order, please reconnect..", form);
				sending = false;
				return;
			}
			if (validateInput()) {
				int answer = 0;
				if (confirmCheck.isSelected())
					answer = TradeUtils.showYesNoDialog(form, "Entry Order", "are you sure want to send this order?\n" + buildConfirmMessage(), 1);
				if (answer == 0) {
					String clientId = clientBox.getEnteredText();
					logger.info("closed false " + clientId);
					traceOrder(closed);
					if (!closed) {
						onAccountFocusLost(null);
						stockBox.getEditorField().selectAll();
						stockBox.getEditorField().requestFocus();
					}

				} else {
					stockBox.getEditorField().requestFocus();
				}
			}
			sending = false;

		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
			sending = false;
		}
	}

	private int randomOneTo(int n) {
		return random.nextInt(n) + 1;
	}

	private int[] splitAmount(int originalAmount, int divider, boolean random) {
		int[] aux = new int[divider];
		int amount = 0;
		for (int i = 1; i <= divider; i++) {
			int part;
			if (i == divider) {
				part = originalAmount - amount;
			} else {
				int maxDroplet;
				if (i == 1) {
					maxDroplet = Math.round((originalAmount) / divider);
				} else {
					maxDroplet = Math.round((originalAmount - amount) / (divider - i + 1));
				}
				int droplet = randomOneTo(maxDroplet);
				part = random == true ? droplet : maxDroplet;
				amount += part;
			}
			aux[i - 1] = part;
		}
		return aux;
	}

	void traceOrder(boolean closed) {
		if (workerThread != null) {
			workerThread = null;
		}
		String newClientId = clientBox.getEnteredText();
		double newLOT = ((Double) lotSpinner.getValue()).doubleValue();
		double newSplitLot = ((Double) splitValueField.getValue()).doubleValue();
		String newStock = stockBox.getEnteredText();
		String newExpire = expireBox.getEnteredText();
		logger.info("type:" + newExpire);
		String newBasketTime = basketTimeField.getText();
		String newBoard = boardBox.getEnteredText();
		int newSendType = sendModeBox.getSelectedIndex();
		String newSide = new String(entryType);
		String newInvestorType = investorTypeBox.getEnteredText();
		Double newPrice = (Double) priceSpinner.getValue();
		boolean newSplitOrder = splitByOrderRadio.isSelected(); // true means split by order, false means split by lot
	}

	/**
	 * Builds one Order from explicit values rather than from the widgets; counter and splitTo are
	 * copied onto it. The client code resolves to an account through getEnteredAccountId and the
	 * stock through getStockTable, so callers must pass a client and stock that validateInput
	 * accepted, because both rows are dereferenced. A non-empty orderId becomes the prefix of a
	 * generated id; otherwise the id is generated from the account's trading id.
	 */
	public Order createOrder(double lot, double counter, double splitTo, String clientId, String stockCode, String expireCode, String boardCode, String basketTime, int sendType, String orderSide, String investorType,
			Double clientPrice, String orderId) {
		Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getEnteredAccountId(clientId) });
		Stock stock = (Stock) getStockTable().findRow(new String[] { stockCode });
		Order order = new Order();
		order.setOrderIDContra("");
		if (!orderId.isEmpty())
			order.setId(OrderIDGenerator.nextIdWithPrefix(orderId));
		else
			order.setId(OrderIDGenerator.nextOrderId(account.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setBoard(boardCode);
		order.setBroker(OrderIDGenerator.getDrCode());
		// BOS is "M" for a BUY on an MR account, otherwise "1" for BUY and "2" for any other side.
		if (account.getAccType().equals("MR") && orderSide.equals("BUY"))
			order.setBOS("M");
		else
			order.setBOS(orderSide.equals("BUY") ? "1" : "2");
		order.setOrdType(OrderIDGenerator.getChannelCode());
		// The order type is the mapping of the validity row whose column 0 equals expireCode.
		order.setOrderType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[] { expireCode }, new int[] { 0 }))
				.getMapping());
		order.setStock(stockCode);
		order.setIsAdvertising("0");
		order.setTradingId(clientId);
		order.setInvType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[] { investorType }, new int[] { 0 })).getMapping());
		order.setInvType(account.getInvType());
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice(clientPrice);
		order.setLot(new Double(lot));
		// Volume is the stock's lot size times lots: 5 lots of 100 give 500, which also seeds the
		// balance volume below, while done volume and done lots start at 0.
		order.setVolume(new Double(stock.getLotSize().doubleValue() * lot));
		// sendType 0 means an immediate order with a null basket time; any other value marks a
		// basket order.
		order.setIsBasketOrder(sendType == 0 ? "0" : "1");
		order.setClientIDName(account.getName());
		try {
			// The basket time gets today's server date in front of it. If parsing fails, the error
			// is printed and the order is refused.
			String basket = dayKeyFormat.format(OrderIDGenerator.getServerTime()) + "-" + basketTime;
			order.setBasketTime(sendType == 0 ? null : basketTimeFormat.parse(basket));
		} catch (Exception ex) {
			ex.printStackTrace();
			if (sendType != 0) {
				throw new IllegalArgumentException("Invalid basket time: " + basketTime, ex);
			}
		}
		// New orders start with status "o", an empty market order id and trade number "0"; the
		// market reference reuses the generated id.
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setSplitTo(new Double(splitTo));
		order.setComplianceId(account.getComlianceId());
		order.setAccId(account.getAccId());
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");
		order.setMarketRef(order.getId());
		// buildAmount runs last, after price, lot and volume are set.
		order.buildAmount();
		return order;
	}

	/**
	 * Turning off focus traversal keys on the editor lets Tab reach the input map instead of
	 * moving focus, so Tab and Enter run the combo's own actions. Because this runs after bindKeys
	 * on the same editor field, its "enterAction" replaces the one bindKeys put there.
	 */
	void bindEditorKeys(AutoCompleteComboBox2 compo) {
		compo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap inputMap = compo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		compo.getEditorField().getActionMap().put("enterAction", new ClientComboSelectAction(this, "enterAction"));
		compo.getEditorField().getActionMap().put("tabAction", new SideComboSelectAction(this, "tabAction"));
	}

	/**
	 * Installs the window's shortcut table on one component: each keystroke maps to an action
	 * name, and each name to an action object built with this window. The WHEN_FOCUSED map means a
	 * key only acts while a bound component has focus, which is why createContent and the panel
	 * builders bind nearly every input and table.
	 */
	void bindKeys(JComponent compo) {
		InputMap inputMap = compo.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), "altCAction");
		compo.getActionMap().put("altCAction", new ClearButtonClickAction(this, "altCAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "altSAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
		compo.getActionMap().put("changePriceUpAction", new PriceIncrementAction(this, "changePriceUpAction"));
		compo.getActionMap().put("changePriceDownAction", new PriceDecrementAction(this, "changePriceDownAction"));
		compo.getActionMap().put("altSAction", new SubmitButtonClickAction(this, "altSAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK), "altAAction");
		compo.getActionMap().put("altAAction", new ExecuteButtonClickAction(this, "altAAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
		compo.getActionMap().put("shiftTabAction", new FocusNextFieldAction(this, "shiftTabAction"));
		compo.getActionMap().put("secAction", new FocusStockFieldAction(this, "secAction"));
		compo.getActionMap().put("clientAction", new FocusClientFieldAction(this, "clientAction"));
		compo.getActionMap().put("priceAction", new FocusUFieldAction(this, "priceAction"));
		compo.getActionMap().put("qtyAction", new FocusFieldAction(this, "qtyAction"));
		compo.getActionMap().put("escapeAction", new ClickAction(this, "escapeAction"));
		compo.getActionMap().put("enterAction", new CommitAndClickAction(this, "enterAction"));
	}

	/**
	 * Maps a typed client code to an account id by matching column 0 of the account table; no
	 * match returns "", which the lookups and validation here treat as no account.
	 */
	String getEnteredAccountId(String accountCode) {
		Account search = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { accountCode }, new int[] { 0 });
		return search != null ? search.getAccId() : "";
	}

	/**
	 * Adds the key listener to the client editor; createContent calls this once, after resetForm.
	 */
	public void bindClientKeyListener() {
		clientBox.getEditorField().addKeyListener(new AccountLookupKeyListener(this));
	}

	/**
	 * Standalone trace of the split-by-lot loop from validateInput with 4 lots per order and 10
	 * lots in all: it prints running totals 4, 8 and 12, with the last order's 2 lots on the third
	 * line, then "row created 3".
	 */
	public static void main(String[] args) {
		double counter = 0;
		boolean done = false;
		double newpart = 4;
		double lotCount = 10;
		int orderSplit = 0;
		while (!done) {
			counter = newpart + counter;
			if (counter >= lotCount) {
				newpart = lotCount - (counter - newpart);
				done = true;
			}
			orderSplit++;
			System.out.println("create order " + orderSplit + ":" + counter + ":" + lotCount + ":" + newpart);
		}
		System.out.println("row created " + orderSplit);
	}

	/**
	 * Shows through the parent directly, skipping the permission check, header refresh and focus
	 * choice done in show.
	 */
	public void showWindow() {
		super.show();
	}

	/**
	 * Accelerated windows read the STOCK_2_KEY table and others the STOCK_KEY table; every
	 * stock-table lookup in this class goes through here, so validation, lot sizes and names
	 * follow the same choice.
	 */
	public VectorTableModel getStockTable() {
		if (accelerated)
			return ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_2_KEY);
		else
			return ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY);
	}

	/**
	 * Detaches the summary listener that openWithData added.
	 */
	@Override
	public void hide() {
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).removeListener(dataListener);
	}
}
