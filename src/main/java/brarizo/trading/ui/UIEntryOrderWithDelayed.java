/*
 * Swing order-entry window for buy and sell orders, with the order form on the left and a limit
 * box, quote labels, bid and offer order-book tables and a portfolio grid on the right.
 * initComponents loads the saved layout, createContent builds the form and then the quote and
 * portfolio panels, and saveState writes the layout back under the window name. Leaving the client
 * or stock field looks up account, stock, portfolio and market-session data to fill in names,
 * limits, balances, a default price and basket timing, and recalculateAmount keeps amount, volume
 * and the limit warning in step. Sending validates the form, asks for confirmation when Confirm is
 * ticked, and hands a snapshot of the field values to an OrderSendThread. splitLots divides a lot
 * total across orders, and buildOrder turns one slice into an Order.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.FilteredSortedTable;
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
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.PriceChangeRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.quote.BrokerFilterModel;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ui.JSkinPnl;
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
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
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
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

/**
 * The AbstractWindow hooks are filled in here in a fixed order: initComponents must run before
 * createContent, because the panels read table settings from layout, and createContent must run
 * before refresh, show or saveState, which use the tables and fields it creates.
 */
public class UIEntryOrderWithDelayed extends AbstractWindow {
	AutoCompleteComboBox2 stockField = null;
	SelectOnFocusTextField stockNameField;
	String tempText = "";

	AutoCompleteComboBox2 clientField = null;
	FormattedNumberField priceField;
	FormattedNumberField amountField;
	FormattedNumberField volumeField;
	ValidatedNumericField lotField;
	FormattedNumberField splitValueField;
	FormattedNumberField splitLotField;
	FormattedNumberField delaySecField;
	JCheckBox randomCheckBox;
	SelectOnFocusTextField clientNameField;
	FormattedNumberField tradingLimitField;
	FormattedNumberField stockBalanceField;
	AutoCompleteComboBox2 boardField = null;
	AutoCompleteComboBox2 expireField = null;
	AutoCompleteComboBox2 investorTypeField = null;
	JCheckBox basketCheckBox;
	JCheckBox confirmCheckBox;
	JCheckBox clearDataCheckBox;
	JLabel limitLabel;
	JLabel warningLabel;
	JPanel formPanel;
	AutoCompleteComboBox2 sendingCombo = null;
	JTextField timerField;
	JTextField shortcutClientField;
	JButton sendButton;
	JButton clearButton;
	JButton closeButton;
	JButton addButton;
	private EQJideTable bidTable;
	private EQJideTable offerTable;
	JLabel closeLabel;
	JLabel highLabel;
	JLabel lowLabel;
	JLabel changeLabel;
	JLabel openLabel;
	JLabel lastLabel;
	private JPanel quotePanel;
	private JPanel headerPanel;
	private JLabel headerLabel;
	/**
	 * Only the exact value BUY counts as buying when colours, the limit box, fees and the warning
	 * are chosen; SELL is tested separately only when the default price is picked. initComponents
	 * sets it from the saved layout and openWithData overwrites it.
	 */
	private String entryType = "BUY";
	private String lastCode = "";

	private Font labelFont = new Font("dialog", Font.BOLD, 14);

	BrokerFilterModel bidQuote;
	BrokerFilterModel offerQuote;

	/**
	 * Shared by all instances; formats whole numbers for the change text and for the price and
	 * lots in the confirmation message.
	 */
	static NumberFormat integerFormat = FeedSettings
			.createNumberFormat("#,##0 ");
	private static NumberFormat decimalFormat = FeedSettings
			.createNumberFormat("#,##0.00");

	/**
	 * Used by validateOrder to check the timer text by parsing it and formatting it again.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	private CommandAction sendAccess = null;

	/**
	 * Code of the stock whose quotes are subscribed; an empty string means none. clearForm and
	 * unsubscribeStock use it to decide whether an unsubscribe is needed, and
	 * updatePriceFromSummary leaves the price alone while it equals the entered code.
	 */
	String currentStock = "";

	ListEventPanel portfolioTable;
	private PortfolioRowFilter accountView;

	JRadioButton splitByOrderRadio;
	JRadioButton splitByLotRadio;
	private ButtonGroup splitGroup;

	/**
	 * Gives the server day as yyyyMMdd, the prefix to which onStockFocusLost appends the
	 * configured session times.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	public static final SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.ENGLISH);
	/**
	 * Re-entry guard for submitOrder; it is set before validation and cleared as soon as sendOrder
	 * has started its thread, not when that thread finishes.
	 */
	boolean isSending = false;

	/**
	 * Shared generator behind randomOffset, used for random split sizes.
	 */
	private static Random random = new Random();

	private Thread sendThread;

	/**
	 * Parses yyyyMMdd-HH:mm:ss strings, both for the session boundaries and for the basket time in
	 * buildOrder.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyyMMdd-HH:mm:ss");

	private static SimpleDateFormat basketIdFormat = new SimpleDateFormat(
			"yyyyMMdd");

	/**
	 * Only names the window and sets the name property, which initComponents and saveState use as
	 * the key of the stored layout.
	 */
	public UIEntryOrderWithDelayed(final String title) {
		super("Entry Order", title);
		type = TYPE_DEFAULT;

		setProperty("name", "ui.trading.entryorder");
	}

	@Override
	public void loadData() {
		// Queues DelayedRunnable on the Swing event thread instead of running it inside the
		// caller.
		SwingUtilities.invokeLater(new DelayedRunnable(this));

	}

	/**
	 * Builds a context menu with a single Properties item backed by DelayedOrderAction;
	 * createPortfolioPanel also calls it, and each call replaces popupMenu with a new menu.
	 */
	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();

		JMenuItem item = new JMenuItem(new DelayedOrderAction(this));
		item.setText("Properties");
		popupMenu.add(item);
	}

	/**
	 * Builds the portfolio grid from the trading data store. Its rows pass through a
	 * PortfolioRowFilter created on contentPanel, so contentPanel must already exist;
	 * createQuotePanel calls this after createContent has assigned it. The column settings come
	 * from the layout table entry, which initComponents always resets to PortfolioDef's
	 * definition.
	 */
	@SuppressWarnings("unchecked")
	private JSkinPnl createPortfolioPanel() {
		afterInit();
		accountView = new PortfolioRowFilter(contentPanel);

		portfolioTable = createTable(
				((BrariZoContext) windowManager).getTradingContext().getDataStore(
						TradingTableRegistry.PORTFOLIO_KEY), accountView,
				(Hashtable<String, ?>) layout.get("table"), PortfolioDef.render);

		portfolioTable.hideColumns(PortfolioDef.columnhide2);

		JSkinPnl tpanel = new JSkinPnl(new BorderLayout());
		tpanel.add(portfolioTable, BorderLayout.CENTER);
		tpanel.setPreferredSize(new Dimension(300, 200));

		// Both the scroll component and its inner table get the window's key bindings, so the
		// shortcuts work on whichever of the two has focus.
		bindKeyActions(portfolioTable);
		bindKeyActions(portfolioTable.getTable());
		return tpanel;
	}

	/**
	 * Builds the right-hand side: a box with the limit or balance, the quote labels, the bid and
	 * offer tables side by side, and the portfolio panel to the east. It places limitLabel,
	 * tradingLimitField, stockBalanceField and warningLabel, so createContent must create those
	 * first.
	 */
	@SuppressWarnings("unchecked")
	private JSkinPnl createQuotePanel() {
		// Each side gets its own filter model. clearForm later sets their stock rule and sets the
		// bo rule to B for bids and O for offers, so both tables read the same order-book store
		// but show different rows.
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);
		offerTable = createJideTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK_KEY), offerQuote,
				(Hashtable<String, ?>) layout.get("tableoff"),
				new PriceChangeRenderer());
		bidTable = createJideTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK_KEY), bidQuote,
				(Hashtable<String, ?>) layout.get("tablebid"),
				new PriceChangeRenderer());

		bidTable.setPreferredSize(new Dimension(120, 50));
		offerTable.setPreferredSize(new Dimension(120, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		bidTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });
		offerTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });

		// Listeners on the two book models and on the feed's stock summary and account tables keep
		// the window in step with incoming data, and each one is given this window as its target.
		bidTable.getTable().getModel()
				.addTableModelListener(new EntryTableListener(this));
		offerTable.getTable().getModel()
				.addTableModelListener(new OrderTableListener3(this));
		((BrariZoContext) windowManager)
				.getFeedContext()
				.getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
				.addListener(new TradeTableListener(this));
		((BrariZoContext) windowManager)
				.getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.addListener(new SummaryTableListener(this));

		// The labels start as a single space so they keep their row height before the first quote
		// arrives.
		closeLabel = new JLabel(" ", JLabel.RIGHT);
		highLabel = new JLabel(" ", JLabel.RIGHT);
		lowLabel = new JLabel(" ", JLabel.RIGHT);
		changeLabel = new JLabel(" ", JLabel.RIGHT);
		openLabel = new JLabel(" ", JLabel.RIGHT);
		lastLabel = new JLabel(" ", JLabel.RIGHT);
		quotePanel = new JPanel();
		FormLayout layout = new FormLayout("50px,2dlu,pref:grow, "
				+ "2dlu,pref,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, "
				+ "pref, 2dlu, pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, quotePanel);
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
		FormLayout layout1 = new FormLayout("pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder0 = new PanelBuilder(layout1);
		builder0.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(
				4, 4, 4, 4)));
		// Both the limit and the balance field sit in this box; refreshOrderType makes only the
		// one matching the side visible.
		builder0.add(limitLabel, cc.xy(1, 1));
		builder0.add(tradingLimitField, cc.xy(1, 3));
		builder0.add(stockBalanceField, cc.xy(1, 5));
		builder0.add(warningLabel, cc.xy(1, 7));
		builder0.getPanel().setOpaque(false);

		// Three rows: the limit box and the quote labels span both columns, and the two book
		// tables share the growing last row.
		FormLayout layout3 = new FormLayout("150px:grow, 1dlu, 150px:grow",
				"pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder builder3 = new PanelBuilder(layout3);

		builder3.add(builder0.getPanel(), cc.xyw(1, 1, 3));
		builder3.add(quotePanel, cc.xyw(1, 3, 3));
		builder3.add(bidTable, cc.xy(1, 5));
		builder3.add(offerTable, cc.xy(3, 5));

		JSkinPnl tpanel = new JSkinPnl(new BorderLayout());
		tpanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		tpanel.add(builder3.getPanel(), BorderLayout.CENTER);
		tpanel.add(createPortfolioPanel(), BorderLayout.EAST);
		bindKeyActions(bidTable);
		bindKeyActions(bidTable.getTable());
		bindKeyActions(offerTable);
		bindKeyActions(offerTable.getTable());
		return tpanel;
	}

	/**
	 * Creates every form control, wires listeners and key bindings, lays out the form, then adds
	 * the quote panel and resets the form. The order matters: controls used by createQuotePanel
	 * and resetForm must exist first, and refresh needs the tables that createQuotePanel builds.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void createContent() {
		// Access to the buy-order action; submitOrder refuses to send while it is null or
		// disabled.
		sendAccess = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
		tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		tradingLimitField.setHorizontalAlignment(JTextField.CENTER);
		stockBalanceField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		stockBalanceField.setHorizontalAlignment(JTextField.CENTER);

		clientField = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY),
				0, true);

		stockField = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY),
				0, true);

		// Board choices come from the feed's board model through a filter whose code rule is set
		// to NG, and the board combo lists only the filtered rows.
		FilteredSortedTable filteredTable = new FilteredSortedTable(
				((BrariZoContext) windowManager).getFeedContext().getModel(
						FeedConfigurator.BOARD).getRows());
		FilterModel filter = new FilterModel(form);
		FilterRule rule = (FilterRule) filter.getFilterValue("code");
		rule.setValue("NG");
		filteredTable.setFilter(filter);

		boardField = new AutoCompleteComboBox2(new NotifyingModel(
				BoardDef.getHeader(), filteredTable.getFilteredList(), false), 0);

		expireField = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY),
				0, false);
		investorTypeField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(
						TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);

		clearDataCheckBox = new JCheckBox("Clear Data");
		stockNameField = new SelectOnFocusTextField(false);
		clientNameField = new SelectOnFocusTextField(false);
		shortcutClientField = new JTextField("");
		shortcutClientField.setEditable(false);
		shortcutClientField.setForeground(Color.WHITE);
		limitLabel = new JLabel("Trading Limit");
		limitLabel.setHorizontalAlignment(JLabel.CENTER);
		warningLabel = new JLabel("");
		warningLabel.setHorizontalAlignment(JLabel.CENTER);
		limitLabel.setFont(labelFont);
		warningLabel.setFont(labelFont);
		priceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
		volumeField = new FormattedNumberField(Double.class, 0, 0, true, false);
		// Lots use a ValidatedNumericField while the other numbers use FormattedNumberField; all
		// of them are built for Double values, which the Double casts in recalculateAmount,
		// validateOrder and sendOrder rely on.
		lotField = new ValidatedNumericField(Double.class, 0, 0, true, false);
		splitValueField = new FormattedNumberField(Double.class, 0, 0, false,
				false);
		randomCheckBox = new JCheckBox("Random");
		randomCheckBox.setOpaque(false);
		sendingCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY),
				0, false);
		timerField = new JTextField();
		timerField.setEnabled(false);
		sendButton = new JButton("Send");
		sendButton.setMnemonic('S');
		splitLotField = new FormattedNumberField(Double.class, 0, 0, true, false);
		delaySecField = new FormattedNumberField(Double.class, 0, 0, true, false);
		delaySecField.setValue(0.0);
		splitByOrderRadio = new JRadioButton("Split By Order");
		splitByLotRadio = new JRadioButton("Split By Lot");
		splitGroup = new ButtonGroup();
		splitGroup.add(splitByOrderRadio);
		splitGroup.add(splitByLotRadio);
		// Each split radio button triggers a mode listener; doClick on the order radio runs
		// SwitchToViewModeListener once, so the starting state matches split by order.
		splitByLotRadio.addActionListener(new SwitchToEditModeListener(this));
		splitByOrderRadio.addActionListener(new SwitchToViewModeListener(this));
		splitByOrderRadio.setSelected(true);
		splitByOrderRadio.doClick();

		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		closeButton.setMnemonic('C');
		addButton = new JButton("Add");
		addButton.setMnemonic('A');
		basketCheckBox = new JCheckBox();
		basketCheckBox.setOpaque(false);
		confirmCheckBox = new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);
		clearDataCheckBox.setOpaque(false);

		// bindEditorKeys runs after bindKeyActions on the same editor, so its Enter action
		// replaces the generic enterAction for the client and stock editors.
		bindKeyActions(clientField.getEditorField());
		bindEditorKeys(clientField);
		bindKeyActions(stockField.getEditorField());
		bindEditorKeys(stockField);
		bindKeyActions(boardField);
		bindKeyActions(expireField);
		bindKeyActions(investorTypeField);
		bindKeyActions(priceField);
		bindKeyActions(lotField);
		bindKeyActions(splitValueField);
		bindKeyActions(randomCheckBox);
		bindKeyActions(sendingCombo);
		bindKeyActions(timerField);
		bindKeyActions(addButton);
		bindKeyActions(sendButton);
		bindKeyActions(clearButton);
		bindKeyActions(closeButton);
		bindKeyActions(basketCheckBox);
		bindKeyActions(confirmCheckBox);
		bindKeyActions(splitLotField);

		// Focus-lost handlers update dependent values when the user leaves the client, stock, lot
		// and price fields; the split value field has its own clamping listener.
		splitValueField.addFocusListener(new FocusLostClamp(this));
		sendingCombo.addActionListener(new DelayedEnableActionListener(this));
		clientField.getEditorField()
				.addFocusListener(new DelayedFocusAdapter(this));
		stockField.getEditorField()
				.addFocusListener(new DelayedFocusPopupAdapter(this));
		lotField.addFocusListener(new DelayedFocusLostAdapter(this));
		basketCheckBox.addActionListener(new DelayedCheckboxListener(this));
		priceField.addFocusListener(new DelayedFocusLostListener(this));

		sendButton.addActionListener(new DelayedFlagOnListener(this));
		addButton.addActionListener(new DelayedFlagOffListener(this));

		clearButton.addActionListener(new OrderRefreshListener(this));
		closeButton.addActionListener(new ResetOrderListener(this));
		headerPanel = new JPanel(new BorderLayout());
		headerPanel
				.setBackground(entryType.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		splitByLotRadio
				.setBackground(entryType.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		splitByOrderRadio
				.setBackground(entryType.equals("BUY") ? Color.red.darker()
						: Color.green.darker());

		headerLabel = new JLabel(entryType + " ORDER");
		headerLabel.setHorizontalAlignment(JLabel.CENTER);
		headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
		headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		headerPanel.add(headerLabel, BorderLayout.CENTER);
		headerPanel.setPreferredSize(new Dimension(100, 60));
		formPanel = new JPanel();
		FormLayout layout = new FormLayout(
				"pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,"
						+ "2dlu,pref,2dlu,25px", "fill:pref:grow, 2dlu, "
						+ "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, "
						+ "2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		JSkinPnl subPanel = new JSkinPnl();
		FormLayout layout2 = new FormLayout("pref, 2dlu, 50px, "
				+ "2dlu, pref, 2dlu, 60px, 2dlu, pref:grow, 2dlu, 55px",
				"pref, 2dlu, pref,2dlu,pref,2dlu,pref");
		subPanel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(
				4, 4, 4, 4)));
		PanelBuilder panelbuilder2 = new PanelBuilder(layout2, subPanel);

		CellConstraints cc = new CellConstraints();
		
		// The profile row is found by the value 36 in column 2, and its isAllowed flag decides
		// whether the split and delay controls are shown.
		UserProfile profile = (UserProfile)((BrariZoContext) windowManager)
				.getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(
						new Object[] { "36" }, new int[] { 2 });
		// The split block fills rows 1, 3 and 5 of the sub-panel, so an offset of 2 moves the
		// basket row from 5 to 7. Without permission, rows 1 and 3 stay empty and the basket row
		// sits at 5.
		int offset = 0;
		if (profile.isAllowed()) {
			offset = 2;
			panelbuilder2.add(splitByOrderRadio, cc.xy(1, 1));
			panelbuilder2.add(splitValueField, cc.xy(3, 1));
			panelbuilder2.add(randomCheckBox, cc.xy(5, 1));

			panelbuilder2.add(splitByLotRadio, cc.xy(1, 3));
			panelbuilder2.add(splitLotField, cc.xy(3, 3));
			panelbuilder2.add(new JLabel(" lot / order"), cc.xy(5, 3));

			panelbuilder2.add(new JLabel("Delayed Send"), cc.xy(1, 5));
			panelbuilder2.add(delaySecField, cc.xy(3, 5));
			panelbuilder2.addLabel("sec", cc.xy(5, 5));
		}
		panelbuilder2.add(new JLabel("Put in basket"), cc.xy(1, 5+offset));
		panelbuilder2.add(basketCheckBox, cc.xy(3, 5+offset));
		panelbuilder2.add(new JLabel("Sending"), cc.xy(5, 5+offset));
		panelbuilder2.add(sendingCombo, cc.xyw(7, 5+offset, 3));
		panelbuilder2.add(timerField, cc.xy(11, 5+offset));

		PanelBuilder builder = new PanelBuilder(layout, formPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		builder.add(new JLabel("Board"), cc.xy(1, 3));
		builder.add(boardField, cc.xy(3, 3));
		builder.add(new JLabel("Shortcut Client"), cc.xy(5, 3));
		builder.add(shortcutClientField, cc.xywh(7, 3, 3, 1));

		builder.add(new JLabel("Client"), cc.xy(1, 5));
		builder.add(clientField, cc.xy(3, 5));
		builder.add(clientNameField, cc.xywh(5, 5, 7, 1));
		builder.add(new JLabel("Stock"), cc.xy(1, 7));
		builder.add(stockField, cc.xy(3, 7));
		builder.add(stockNameField, cc.xywh(5, 7, 7, 1));

		builder.add(new JLabel("Price"), cc.xy(1, 9));
		builder.add(priceField, cc.xy(3, 9));

		builder.add(new JLabel("Quantity"), cc.xy(1, 11));

		builder.add(lotField, cc.xy(3, 11));
		builder.add(new JLabel("Lot(s)"), cc.xy(5, 11));
		builder.add(volumeField, cc.xy(7, 11));
		builder.add(new JLabel("Share(s)"), cc.xy(9, 11));

		builder.add(new JLabel("Expire"), cc.xy(1, 13));
		builder.add(expireField, cc.xy(3, 13));
		builder.add(new JLabel("Amount"), cc.xy(1, 15));
		builder.add(amountField, cc.xyw(3, 15, 9));
		builder.add(subPanel, cc.xyw(1, 19, 11));

		// headerPanel is added directly to formPanel with the same constraints, which works
		// because the PanelBuilder above installed the form layout on formPanel.
		formPanel.add(headerPanel, cc.xyw(1, 1, 9));
		JSkinPnl buttonPanel = new JSkinPnl();
		FormLayout layoutBtnPanel = new FormLayout(
				"pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref",
				"pref");
		PanelBuilder builderBtnPanel = new PanelBuilder(layoutBtnPanel,
				buttonPanel);

		builderBtnPanel.add(confirmCheckBox, cc.xy(1, 1));
		builderBtnPanel.add(clearDataCheckBox, cc.xy(3, 1));
		builderBtnPanel.add(addButton, cc.xy(5, 1));
		builderBtnPanel.add(sendButton, cc.xy(7, 1));
		builderBtnPanel.add(closeButton, cc.xy(9, 1));
		builder.add(buttonPanel, cc.xywh(1, 21, 11, 1));
		contentPanel = new JSkinPnl(new BorderLayout());

		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(formPanel, BorderLayout.CENTER);
		// createQuotePanel needs contentPanel for its filter models, so it is called only after
		// contentPanel has been assigned.
		contentPanel.add(createQuotePanel(), BorderLayout.EAST);

		// resetForm clears the fields and the quote filters, refresh applies colours and fonts,
		// and the shortcut key listener is added last.
		resetForm();
		refresh();
		addClientKeyListener();

	}

	/**
	 * Maps the entered client's trading id to an account id and reloads that account's current
	 * trading limit; an unknown client leaves the field unchanged.
	 */
	void refreshTradingLimit() {
		String id = getAccountId(clientField.getEnteredText().toUpperCase().trim());
		if (!id.equals("")) {
			Account account = (Account) ((BrariZoContext) windowManager)
					.getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { id });

			if (account != null) {
				tradingLimitField.setValue(account.getCurrTL());
			}
		}
	}

	/**
	 * Loads the saved layout under this window's name, or builds defaults with BUY as the side. A
	 * default window rectangle is set when none was stored.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void initComponents() {
		layout = (Hashtable<String, Object>) TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable<String, Object>();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		// The portfolio table definition is replaced on every load, so saved portfolio column
		// settings are not reused.
		layout.put("table", PortfolioDef.getTableDef());
		// The side follows the stored typeEntry, so a window saved as SELL reopens as SELL.
		entryType = (String) layout.get("typeEntry");
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 650, 500));
	}

	/**
	 * Builds the offer-table settings for saveState. The widths array is
	 * OrderBookColumns.compactWidths itself, not a copy, so the widths written here also change
	 * that shared array. A column with preferred width 0 is saved as 0, so hidden columns stay
	 * hidden, and only the Offer, #O and Lot columns update slots 4, 6 and 5. Sorting is stored as
	 * column 3, descending.
	 */
	private Hashtable<String, Object> getTableSettings() {
		Hashtable<String, Object> settings = new Hashtable<String, Object>();
		TableColumnModel model2 = offerTable.getTable().getColumnModel();
		int[] widths = OrderBookColumns.compactWidths;

		for (int i = 0; i < model2.getColumnCount(); i++) {
			String colName = model2.getColumn(i).getHeaderValue().toString();

			int width = model2.getColumn(i).getPreferredWidth() == 0 ? 0
					: model2.getColumn(i).getWidth();
			if (colName.equals("Offer"))
				widths[4] = width;
			else if (colName.equals("#O"))
				widths[6] = width;
			else if (colName.equals("Lot"))
				widths[5] = width;
		}
		settings.put("width", widths);
		settings.put("order", OrderBookColumns.sequence);
		settings.put("font", offerTable.getTableFont());
		settings.put("header", OrderBookColumns.headerOffer);
		settings.put("alignment", OrderBookColumns.alignment);
		settings.put("sorted", OrderBookColumns.sorted);
		settings.put("sortcolumn", new Integer(3));
		settings.put("sortascending", new Boolean(false));
		return settings;
	}

	/**
	 * Writes the window bounds, side, table layouts and checkbox states into layout and stores it
	 * under the window name, where initComponents finds it on the next start.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(), form.getY(), form
				.getWidth(), form.getHeight()));
		layout.put("typeEntry", entryType);
		// The portfolio entry saved here is overwritten by initComponents on the next load.
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", getTableSettings());
		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		layout.put("clear", new Boolean(clearDataCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	/**
	 * Applies the configured background colour and default font to the quote and portfolio tables,
	 * then queues StockSummaryUpdater3 on the event thread.
	 */
	@Override
	public void refresh() {
		bidTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		quotePanel.setBackground(TradingSetting.getColor("color.background"));
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
		refreshLayoutLater();
	}

	/**
	 * The form has a fixed size and no close button; pack sizes it from the preferred sizes of the
	 * panels built in createContent.
	 */
	@Override
	protected void createForm() {
		super.createForm();
		form.setResizable(false);
		form.setEnableBtnClose(false);

		form.pack();
	}

	/**
	 * Clears the client text after the parent has disposed the window, so a reopened form starts
	 * without the old client.
	 */
	@Override
	public void dispose() {
		super.dispose();
		clientField.getEditorField().setText("");
	}

	/**
	 * Expects a HashMap with TYPE, and optionally STOCK and PRICE. The side is set before show,
	 * which calls refreshOrderType, so the header and limit box follow TYPE. With a stock, the
	 * code is upper-cased into the combo, the price is taken as given, focus goes to the lot field
	 * and a quote refresh is queued.
	 */
	@Override
	public void openWithData(Object data) {
		HashMap params = (HashMap) data;

		this.entryType = (String) params.get("TYPE");
		if (params.get("STOCK") != null) {
			stockField.setSelectedItem(((String) params.get("STOCK"))
					.toUpperCase());
			priceField.setValue(params.get("PRICE"));
			lotField.requestFocus();
			scheduleStockRefresh(((String) params.get("STOCK")).trim()
					.toUpperCase());
			logger.info("show param " + currentStock + " "
					+ (String) params.get("STOCK"));
		}
		// An empty client takes focus ahead of the lot field.
		if (clientField.getEditorField().getText().isEmpty())
			clientField.getEditorField().requestFocus();
		show();
	}

	@Override
	public void show() {
		// The window opens only while the buy-order action is allowed; otherwise show returns
		// without a message.
		if (!windowManager.getSettings().getAction(TradingMenu.BuyOrder).isAllowed())
			return;
		refreshOrderType();
		super.show();
		if (clientField.getEditorField().getText().isEmpty())
			clientField.requestFocus();
		else
			stockField.getEditorField().requestFocus();
	}

	/**
	 * Applies entryType to the title, header and colours. BUY uses dark red and shows the trading
	 * limit; any other value uses dark green and shows the stock balance in lots.
	 */
	void refreshOrderType() {
		form.setTitle(entryType + " ORDER");
		headerLabel.setText(entryType + " ORDER");
		headerPanel
				.setBackground(entryType.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		formPanel.setBackground(headerPanel.getBackground());
		splitByLotRadio
				.setBackground(entryType.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		splitByOrderRadio
				.setBackground(entryType.equals("BUY") ? Color.red.darker()
						: Color.green.darker());
		if (entryType.equals("BUY")) {
			limitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);
		} else {
			limitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
		}
		// Recalculated last, so the warning is tested against the field that is now shown.
		recalculateAmount();
	}

	/**
	 * Runs on focus loss and is also called with null by resetForm and submitOrder. It upper-cases
	 * the client text, finds the account through its account id, and fills in the name and current
	 * limit, or clears both when nothing matches. It then refreshes the stock balance, filters the
	 * portfolio to the account's trading id (or to an empty id) and recalculates the amount.
	 * Errors are printed and otherwise ignored.
	 */
	void onClientFocusLost(FocusEvent e) {
		try {
			clientField.getEditorField().setText(
					clientField.getEnteredText().toUpperCase());
			Account acc = null;
			int idx = ((BrariZoContext) windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
							new String[] { getAccountId(clientField
									.getEnteredText()) });
			if (idx >= 0) {
				acc = (Account) ((BrariZoContext) windowManager)
						.getTradingContext().getTable(
								TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
				if (acc != null) {
					clientNameField.setText(acc.getName());
					tradingLimitField.setValue(acc.getCurrTL());
				}
			} else {
				clientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			refreshAvailableVolume();
			setAccountId(acc == null ? "" : acc.getTradingId());
			recalculateAmount();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Handles leaving the stock field. For a known stock it fills in the name and uses the server
	 * time and the configured session times to decide whether the order goes to the basket and
	 * when; an unknown code clears the name and queues FocusEntryRunnable. Any exception, for
	 * example a configured time that does not parse, ends the method quietly and skips the steps
	 * after it.
	 */
	void onStockFocusLost(FocusEvent e) {
		try {

			if (!stockField.getEnteredText().trim().equals("")) {
				stockField.getEditorField().setText(
						stockField.getEnteredText().toUpperCase());
				int idx = ((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[] { stockField.getEnteredText() });
				// Basket state is reset before the session checks, so only a matching time window
				// below turns it back on. Sending index 0 means a plain order; any other index
				// means a basket order that needs the timer text.
				shortcutClientField.setText("");
				basketCheckBox.setSelected(false);
				sendingCombo.setSelectedIndex(0);
				if (idx >= 0) {
					Stock stock = (Stock) ((BrariZoContext) windowManager)
							.getTradingContext()
							.getFormTable(TradingTableRegistry.STOCK_KEY)
							.getSourceAt(idx);

					String board = boardField.getEnteredText();

					if (stock != null) {
						stockNameField.setText(stock.getName());

						boolean isPreopen = stock.isPreopening();

						logger.info("stock ispreopening " + stock.isPreopening()
								+ " " + board);

						// Each boundary is the server date plus a configured HH:mm:ss time; for
						// example, a configured 09:00:00 becomes yyyyMMdd-09:00:00, which
						// dateTimeFormat then parses.
						String userdate = dateFormat
								.format(OrderIDGenerator.getServerTime());

						// dayFormat prints the short day name in English, so this comparison
						// matches on Fridays whatever the default locale is.
						boolean isFriday = dayFormat.format(
								OrderIDGenerator.getServerTime()).toUpperCase()
								.equals("FRI");

						String firsFirst = userdate
								+ "-"
								+ TradingSetting
										.getConfig(TradingSetting.firstPreopKey);
						String firsSession1 = userdate
								+ "-"
								+ TradingSetting
										.getConfig(TradingSetting.firstSes1Key);
						// The session 2 start and the session 1 end have Friday variants, chosen
						// by isFriday.
						String firsSession2 = userdate
								+ "-"
								+ TradingSetting.getConfig(isFriday ? TradingSetting.firstSes2FridayKey
										: TradingSetting.firstSes2Key);
						String endSession1 = userdate
								+ "-"
								+ TradingSetting.getConfig(isFriday ? TradingSetting.endSes1FridayKey
										: TradingSetting.endSes1Key);
						String endSession2 = userdate
								+ "-"
								+ TradingSetting
										.getConfig(TradingSetting.endSes2Key);

						String endPreopening = userdate
								+ "-"
								+ TradingSetting
										.getConfig(TradingSetting.endPreopKey);

						String firsPost = userdate
								+ "-"
								+ TradingSetting
										.getConfig(TradingSetting.firstPostTradingKey);

						String endPost = userdate
								+ "-"
								+ TradingSetting
										.getConfig(TradingSetting.endPostTradingKey);

						Date datefirsFirst = dateTimeFormat.parse(firsFirst);
						Date datefirstSession1 = dateTimeFormat
								.parse(firsSession1);
						Date datefirstSession2 = dateTimeFormat
								.parse(firsSession2);
						Date EndSession1 = dateTimeFormat.parse(endSession1);

						Date EndSession2 = dateTimeFormat.parse(endSession2);

						Date EndPreOpening = dateTimeFormat
								.parse(endPreopening);

						Date datefirsPost = dateTimeFormat.parse(firsPost);

						dateTimeFormat.parse(endPost);

						Date dateCurrent = OrderIDGenerator.getServerTime();

						logger.info("datecurrent:" + dateCurrent + ":"
								+ EndSession2 + ":" + datefirsPost + ":"
								+ board);

						// outside a trading session the order goes to the basket, timed for the next session start
						if (board.equals("RG")) {
							// On board RG, before the first pre-opening time the timer is set to
							// the pre-opening start for a pre-opening stock and to the session 1
							// start for any other stock. During pre-opening, only a stock without
							// pre-opening goes to the basket, timed for session 1.
							if (dateCurrent.getTime() < datefirsFirst
									.getTime()) {
								basketCheckBox.setSelected(true);
								timerField
										.setText(isPreopen ? TradingSetting
												.getConfig(TradingSetting.firstPreopKey)
												: TradingSetting
														.getConfig(TradingSetting.firstSes1Key));
								sendingCombo.setSelectedIndex(1);
							} else {
								if (dateCurrent.getTime() < EndPreOpening
										.getTime()) {
									if (!isPreopen) {
										basketCheckBox.setSelected(true);
										timerField
												.setText(TradingSetting
														.getConfig(TradingSetting.firstSes1Key));
										sendingCombo.setSelectedIndex(1);
									}
									logger.info("2");
								} else {
									// Between sessions the timer is the next start: session 1
									// after pre-opening, session 2 after session 1, and
									// post-trading after session 2. The comparisons are strict, so
									// a time exactly on a boundary, such as the end of session 1,
									// falls to the last branch and leaves basketing off.
									if (dateCurrent.getTime() > EndPreOpening
											.getTime()
											&& dateCurrent.getTime() < datefirstSession1
													.getTime()) {
										basketCheckBox.setSelected(true);
										timerField
												.setText(TradingSetting
														.getConfig(TradingSetting.firstSes1Key));
										sendingCombo.setSelectedIndex(1);
										logger.info("3");
									} else if (dateCurrent.getTime() > EndSession1
											.getTime()
											&& dateCurrent.getTime() < datefirstSession2
													.getTime()) {
										basketCheckBox.setSelected(true);
										timerField
												.setText(TradingSetting
														.getConfig(isFriday ? TradingSetting.firstSes2FridayKey
																: TradingSetting.firstSes2Key));
										sendingCombo.setSelectedIndex(1);
										logger.info("4");
									} else if (dateCurrent.getTime() > EndSession2
											.getTime()
											&& dateCurrent.getTime() < datefirsPost
													.getTime()) {
										basketCheckBox.setSelected(true);
										timerField
												.setText(TradingSetting
														.getConfig(TradingSetting.firstPostTradingKey));
										sendingCombo.setSelectedIndex(1);
										logger.info("5");
									} else {
										basketCheckBox.setSelected(false);
										sendingCombo.setSelectedIndex(0);
									}
								}
							}
						} else {
							// Other boards go to the basket only before session 1 starts; at any
							// later time the reset above leaves a plain order.
							if (dateCurrent.getTime() < datefirstSession1
									.getTime()) {
								basketCheckBox.setSelected(true);
								timerField
										.setText(TradingSetting
												.getConfig(TradingSetting.firstSes1Key));
								sendingCombo.setSelectedIndex(1);
							}
						}
					}
				} else {
					stockNameField.setText("");

					// Deferred with invokeLater, so FocusEntryRunnable runs after this focus event
					// has been handled.
					SwingUtilities.invokeLater(new FocusEntryRunnable(this));
				}

				stockField.hidePopup();
				recalculateAmount();
				refreshAvailableVolume();
				// A code ending in -R pins board TN and expiry index 1 and locks the expiry combo;
				// any other non-empty code unlocks it.
				if (stockField.getEnteredText().endsWith("-R")) {
					boardField.setSelectedItem("TN");
					expireField.setSelectedIndex(1);
					expireField.setEnabled(false);
					expireField.setFocusable(false);
				} else {
					expireField.setEnabled(true);
					expireField.setFocusable(true);
				}
			}

			// These two calls run even when the stock text is empty, as it is when resetForm calls
			// this method.
			scheduleStockRefresh(stockField.getEnteredText());
			updatePriceFromSummary(stockField.getEnteredText());
		} catch (Exception ex) {
		}
	}

	private void updatePriceFromSummary(String code) {
		// The price is reset only when code differs from currentStock. A SELL takes the best bid
		// (getBidVolume) from the summary, and any other type takes the best offer (getOfferPrice).
		// If there is no summary row, the price is cleared.
		if (!currentStock.equals(code)) {
			// The summary row is keyed by stock code and the board entered now, so the same code
			// on another board can give a different default price.
			StockSummary summary = (StockSummary) ((BrariZoContext) windowManager)
					.getFeedContext()
					.getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
					.findRow(
							new Object[] {
									code,
									boardField.getEnteredText() });
			logger.info("change price " + currentStock + " " + lastCode + " "
					+ code + " " + boardField.getEnteredText() + ":" + summary);
			if (summary != null)
				priceField
						.setValue(entryType.equals("SELL") ? summary
								.getBidVolume() : summary
								.getOfferPrice());
			else
				priceField.setValue(null);
		}
	}

	/**
	 * Queues StockSummaryUpdater3 on the event thread; both refresh and clearForm use it.
	 */
	final void refreshLayoutLater() {
		SwingUtilities.invokeLater(new StockSummaryUpdater3(this));

	}

	/**
	 * Formats the change of last against prevLast as a signed amount and a percent that is
	 * truncated, not rounded, to two decimals. For last 1,050 and prevLast 1,000, the change is 50
	 * and the percent 5.00, shown with a leading plus. A drop of 3.456 percent becomes -345.6, is
	 * cut to -345 and shows as -3.45. A last of zero or less gives a single space.
	 */
	String formatChange(double last, double prevLast) {
		String text = " ";
		if (last > 0) {
			double changeRp = last - prevLast;
			double changePct = (changeRp * 100D) / prevLast;
			changePct = ((int) (changePct * 100.0)) / 100.0;
			if (changeRp > 0)
				text = "+" + integerFormat.format(changeRp) + "("
						+ decimalFormat.format(changePct) + "%) ";
			else if (changeRp == 0)
				text = integerFormat.format(changeRp) + "(0.00%) ";
			else
				text = integerFormat.format(changeRp) + "("
						+ decimalFormat.format(changePct) + "%) ";
		}

		return text;

	}

	@SuppressWarnings("unchecked")
	void refreshAvailableVolume() {
		try {
			int idx = ((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
					.findRowIndex(
							new String[] {
									getAccountId(clientField.getEnteredText()),
									stockField.getEnteredText() });
			if (idx >= 0) {
				Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);
				if (portfolio != null) {
					// Falls back to TradeUtils.defaultSize when the stock is not in the stock
					// table.
					double lotsize = TradeUtils.defaultSize.intValue();
					int idstock = ((BrariZoContext) windowManager)
							.getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(
									new String[] { stockField.getEnteredText() });
					if (idstock >= 0) {
						Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idstock);
						if (stock != null) {
							lotsize = stock.getLotSize().doubleValue();
						}
					}
					stockBalanceField.setValue(Math.floor(new Double(
							(portfolio.getAvailableVolume().doubleValue()) / lotsize)));
				}
			} else
				stockBalanceField.setValue(new Double(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Object resolvePrice(Double integer) {
		return null;
	}

	/**
	 * Derives volume, net amount and the limit warning from lots, price, the stock's lot size and
	 * the client's fee. With 10 lots of 100 shares at 500, the volume is 1,000 and the gross
	 * 500,000. A 0.15 percent fee adds 750 for BUY, giving 500,750, and is subtracted otherwise,
	 * giving 499,250.
	 */
	void recalculateAmount() {
		// lotSize starts at -1 to mark an unknown stock. In that case, or when lot or price is
		// empty and unboxing throws, amount and volume are cleared.
		double lotSize = -1, lots = 0, price = 0;
		double volume = 0;
		try {
			lots = ((Double) lotField.getValue()).doubleValue();
			price = ((Double) priceField.getValue()).doubleValue();
			int idstock = ((BrariZoContext) windowManager).getTradingContext()
					.getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(
							new String[] { stockField.getEnteredText() });
			if (idstock >= 0) {
				Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idstock);
				if (stock != null) {
					lotSize = stock.getLotSize().doubleValue();
				}
			}
			if (lotSize != -1) {
				volume = lotSize * lots;
				double grossAmount = new Double((volume * price));
				String tradingId = clientField.getEnteredText().toUpperCase();
				// The account is looked up by the raw trading id in column 0; if none is found,
				// the gross amount is shown without a fee.
				Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { tradingId }, new int[] { 0 });
				if (acc != null) {
					double fee = entryType.equals("BUY") ? acc.getFeeBuy() : acc
							.getFeeSell();
					double value = (fee * grossAmount) / 100D;
					double netAmount = entryType.equals("BUY") ? grossAmount
							+ value : grossAmount - value;
					amountField.setValue(netAmount);
				} else
					amountField.setValue(grossAmount);
				volumeField.setValue(new Double(volume));
			} else {
				amountField.setValue(null);
				volumeField.setValue(null);
			}
		} catch (Exception e) {
			amountField.setValue(null);
			volumeField.setValue(null);
		}
		// For BUY the warning compares the gross value, not the net amount, with the trading
		// limit; otherwise it compares lots with the lot balance. volume and price stay 0 when the
		// first block failed early, and an empty limit or balance throws on unboxing, which clears
		// the warning.
		try {
			if (entryType.equals("BUY")) {
				if ((volume * price) > (Double) tradingLimitField.getValue())
					warningLabel.setText("OVER LIMIT");
				else
					warningLabel.setText("");
			} else {
				if (lots > (Double) stockBalanceField.getValue())
					warningLabel.setText("SHORT SELL");
				else
					warningLabel.setText("");
			}
		} catch (Exception ex) {
			warningLabel.setText("");
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first failure, showing a message and
	 * focusing the field at fault: known stock, known client, then for BUY an account-type and
	 * stock pair, then committed edits, lot, split, price and timer rules. It returns true only
	 * when every check passes.
	 */
	private boolean validateOrder() {
		if (((BrariZoContext) windowManager)
				.getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_KEY)
				.indexOfRow(new String[] { stockField.getEnteredText() }) < 0) {
			AppUtils.showMessage("please enter valid stock", form);
			stockField.getEditorField().requestFocus();
			return false;
		}
		// The client is checked by mapping its trading id to an account id, so an empty or unknown
		// trading id fails here.
		int idx = ((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRowIndex(
						new String[] { getAccountId(clientField
								.getEnteredText()) });
		if (idx < 0) {
			AppUtils.showMessage("please enter valid Client", form);
			clientField.getEditorField().requestFocus();
			return false;
		}
		if (entryType.equals("BUY")) {
			Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountId(clientField.getEnteredText())});
			// A BUY is accepted only when the account's type and the stock code appear together in
			// the ACC_STATUS_2 store.
			int typeIdx = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[] { acc.getAccType(), stockField.getEnteredText() });
			if (typeIdx<0) {
				AppUtils.showMessage("invalid stock for this account type", form);
				stockField.getEditorField().requestFocus();
				return false;
			}
		}
		
		// Commits typed but unconfirmed text into the field values; a failed commit is ignored,
		// and the earlier value is checked instead.
		try {
			priceField.commitEdit();
			recalculateAmount();
		} catch (Exception e) {

		}
		try {

			lotField.commitEdit();
			recalculateAmount();
		} catch (Exception e) {

		}
		try {
			splitValueField.commitEdit();
		} catch (Exception e) {

		}
		try {
			splitLotField.commitEdit();

		} catch (Exception e) {
		}
		Double split = (Double) splitValueField.getValue();
		Double lot = (Double) lotField.getValue();
		// Split and price are checked only when a lot value exists; an empty lot goes straight to
		// the message at the end.
		if (lot != null) {
			if (lot <= 0) {
				AppUtils.showMessage("lot must be greater than zero", form);
				lotField.requestFocus();
				return false;
			}
			// In split by order mode, the split value must be positive, at most
			// TradingSetting.defaultLimit and at most the total lots; with 10 lots, a split of 12
			// is refused.
			if (splitByOrderRadio.isSelected()) {
				if (split == null) {
					AppUtils.showMessage("please enter valid split value", form);
					splitValueField.requestFocus();
					return false;
				}
				if (split <= 0) {
					AppUtils.showMessage("split value must be greater than zero", form);
					splitValueField.requestFocus();
					return false;
				}
				if (split >  TradingSetting.defaultLimit.intValue()) {
					AppUtils.showMessage("split value must be lower than or equal to "
							+ 
							TradingSetting.defaultLimit, form);
					splitValueField.requestFocus();
					return false;

				}
				if (split > lot) {
					AppUtils.showMessage("split value must be lower than or equal to total lot",
							form);
					splitValueField.requestFocus();
					return false;
				}
			} else {
				// In split by lot mode, the lots per order must be positive and no more than the
				// total lots.
				Double splitLot = (Double) splitLotField.getValue();
				if (splitLot == null) {
					AppUtils.showMessage("please enter valid split lot value", form);
					splitLotField.requestFocus();
					return false;
				}
				if (splitLot <= 0) {
					AppUtils.showMessage("split lot must be greater than zero", form);
					splitLotField.requestFocus();
					return false;
				}
				if (splitLot > lot) {
					AppUtils.showMessage("split lot must be lower than or equal to " +
							lot,
							form);
					splitLotField.requestFocus();
					return false;
				}
				// Counts the orders that the lots-per-order split creates, which is the total lots
				// divided by the split lot, rounded up. With 10 lots and 4 per order, the running
				// sum goes 4, 8, 12, so the count is 3 and the last order takes the remaining 2.
				// The loop ends because the split lot was checked to be positive.
				boolean isDone = false;
				double sequence = 0;
				double restLot = (Double) splitLotField.getValue();
				int count = 0;

				// count how many orders the split produces
				while (!isDone) {
					sequence = restLot + sequence;
					if (sequence >= lot) {
						// create for rest
						restLot = lot - (sequence - restLot);
						isDone = true;
					}
					count++;
				}
				// The number of orders is limited by the same TradingSetting.defaultLimit as the
				// split value.
				if (count > TradingSetting.defaultLimit.intValue()) {
					AppUtils.showMessage("total order must be lower than or equal to "
							+ TradingSetting.defaultLimit, form);
					splitLotField.requestFocus();
					return false;
				}

			}

			Double price = (Double) priceField.getValue();
			if (price != null) {
				if (price <= 0) {
					AppUtils.showMessage("price must be greater than zero", form);
					priceField.requestFocus();
					return false;
				}
				// For a basket send, the timer must be a valid HH:mm:ss time written exactly as
				// the format prints it; 9:05:00 is refused because it formats back as 09:05:00.
				int sendType = sendingCombo.getSelectedIndex();
				if (sendType != 0) {
					try {

						Date date = timeFormat.parse(timerField.getText());
						String result = timeFormat.format(date);
						if (!result.equals(timerField.getText())) {
							throw new Exception("invalid format");
						}
					} catch (Exception e) {
						AppUtils.showMessage("invalid timer format, please use pattern HH:mm:ss\nfor example : 14:25:00", form);
						return false;
					}
				}
			} else {
				AppUtils.showMessage("please enter valid price", form);
				priceField.requestFocus();
				return false;
			}

		} else {
			AppUtils.showMessage("please enter valid lot", form);
			lotField.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Drops any quote subscription, empties currentStock and points both book filters at no stock,
	 * with bids as B and offers as O. It then notifies them so the tables refilter, and queues a
	 * quote-label refresh.
	 */
	void clearForm() {
		if (!currentStock.equals("")) {
			this.unsubscribeStock();
		}
		currentStock = "";
		((FilterRule) bidQuote.getFilterValue("stock")).setValue("");
		((FilterRule) bidQuote.getFilterValue("bo")).setValue("B");
		((FilterRule) offerQuote.getFilterValue("stock")).setValue("");
		((FilterRule) offerQuote.getFilterValue("bo")).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		refreshLayoutLater();
	}

	/**
	 * Queues SymbolChangeTask3 for the given code on the event thread.
	 */
	void scheduleStockRefresh(final String stock) {
		SwingUtilities.invokeLater(new SymbolChangeTask3(this, stock));

	}

	/**
	 * Subscribes to stock quotes with the key STOCK_QUOTE_TYPE|code#board, built from currentStock
	 * and the board entered now.
	 */
	void subscribeStock() {
		((BrariZoContext) windowManager).getFeedContext().subscribe(
				FeedManager.STOCK_QUOTE_TYPE,
				FeedManager.STOCK_QUOTE_TYPE + "|" + currentStock + "#"
						+ boardField.getEnteredText());
	}

	/**
	 * Builds the same key as subscribeStock from the board text at call time, so it matches the
	 * subscription only if the board has not changed since; nothing is sent while currentStock is
	 * empty.
	 */
	void unsubscribeStock() {
		if (!currentStock.equals(""))
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(
					FeedManager.STOCK_QUOTE_TYPE,
					FeedManager.STOCK_QUOTE_TYPE + "|" + currentStock + "#"
							+ boardField.getEnteredText());
	}

	/**
	 * Sets the portfolio filter's account rule and notifies its listeners so the portfolio grid
	 * refilters; resetForm passes an empty value.
	 */
	void setAccountId(String value) {
		((FilterRule) accountView.getFilterValue("account")).setValue(value);
		accountView.notifyListeners();
	}

	/**
	 * Returns the form to its defaults. It clears texts and numbers, runs both focus-lost handlers
	 * so dependent fields follow, and selects board RG and the first expiry, investor type and
	 * sending entries. It also sets split by order with a split value of 1, takes Confirm from the
	 * saved layout (true when absent), and clears the portfolio filter and quote state. An
	 * exception stops the reset silently at that step.
	 */
	void resetForm() {
		try {
			limitLabel.setText("");
			warningLabel.setText("");

			stockNameField.setText("");

			// The client text is kept, so its name and limit are reloaded; the limit is cleared
			// again further down.
			onClientFocusLost(null);
			splitValueField.setValue(new Double(1));
			randomCheckBox.setSelected(false);
			lotField.setValue(null);
			priceField.setValue(null);
			stockField.getEditorField().setText("");
			// With the stock text empty, the handler skips the session logic but still queues a
			// quote refresh and may clear the price.
			onStockFocusLost(null);

			amountField.setValue(null);

			volumeField.setValue(null);
			tradingLimitField.setValue(null);

			boardField.setSelectedItem("RG");
			expireField.setSelectedIndex(0);
			investorTypeField.setSelectedIndex(0);
			basketCheckBox.setSelected(false);
			splitLotField.setValue(null);
			splitByOrderRadio.doClick();
			confirmCheckBox
					.setSelected(layout.get("confirm") != null ? ((Boolean) layout
							.get("confirm")).booleanValue() : true);
			setAccountId("");
			this.clearForm();
			sendingCombo.setSelectedIndex(0);
			expireField.setEnabled(true);
			expireField.setFocusable(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the confirmation text with side, client, stock, price and lots on separate lines.
	 * Price and lot must be non-null, which validateOrder ensures before submitOrder calls this.
	 */
	private String buildConfirmMessage() {

		String message = "";
		message = message.concat(entryType + " Order\n");

		message = message.concat("Client        :  "
				+ clientField.getEnteredText());
		message = message.concat("\n");
		message = message.concat("Stock        :  "
				+ stockField.getEnteredText().concat("\n"));
		message = message.concat("Price         :  "
				+ integerFormat.format(((Double) priceField.getValue())
						.doubleValue()));
		message = message.concat("\n");
		message = message
				.concat("Lot            :  "
						+ integerFormat.format(((Double) lotField
								.getValue()).doubleValue())

						+ "lot\n");
		return message;
	}

	/**
	 * Runs the send sequence one call at a time: the isSending guard ignores a call that arrives
	 * while another is still running. Sending needs an enabled send action, a valid form and, when
	 * Confirm is ticked, dialog result 0; with Confirm unticked, opt stays 0 and the order goes
	 * straight out. A declined dialog moves focus to the stock field.
	 */
	private void submitOrder(boolean closed) {
		try {

			if (!isSending) {
				isSending = true;
				if (sendAccess != null && sendAccess.isEnabled()) {
					if (validateOrder()) {
						int opt = 0;
						if (confirmCheckBox.isSelected()) {
							opt = TradeUtils
									.showYesNoDialog(form,
											"Entry Order",

											"are you sure want to send this order?\n"
													+ buildConfirmMessage(), 0);
						}

						if (opt == 0) {
							String client = clientField.getEnteredText();

							logger.info("closed false " + client);
							this.sendOrder(closed);
							// When the window stays open, the client data is reloaded and the
							// client text is selected and focused for the next order.
							if (!closed) {
								onClientFocusLost(null);
								clientField.getEditorField().selectAll();
								clientField.getEditorField().requestFocus();
								clientField.getEditorField().requestFocus();
							}

						} else
							stockField.getEditorField().requestFocus();

					}
				} else {
					AppUtils.showMessage("cannot send order, please reconnect..",
							form);
					isSending = false;
				}
				// Reached on every path that does not throw, including a failed validation; the
				// catch clears the flag on errors.
				isSending = false;
			}
		} catch (Exception e) {
			logger.error(TradeUtils.stackTraceToString(e));
			isSending = false;
		}
	}

	/**
	 * Returns a value from 1 to maxRange. maxRange must be at least 1, because Random.nextInt
	 * rejects a bound of zero or less.
	 */
	private int randomOffset(int maxRange) {

		return random.nextInt(maxRange) + 1;
	}

	/**
	 * Splits totalLot into totalOrder parts and gives the rest to the last part, so the parts
	 * always add up to totalLot. For 10 lots in 3 orders the parts are 3, 3 and 4. With
	 * randomActive, each part but the last is replaced by a random value from 1 to its even share,
	 * and the last still takes the remainder, for example 2, 1 and 7.
	 */
	final int[] splitLots(int totalLot, int totalOrder, boolean randomActive) {
		int[] results = new int[totalOrder];
		int currentTotal = 0;
		int temp = 0;
		for (int i = 1; i <= totalOrder; i++) {
			int newLot = 0;
			// The division is integer division done before Math.round, so shares are truncated: 11
			// lots in 3 orders give 3, 4 and 4.
			if (i == totalOrder) {
				newLot = totalLot - temp;
			} else {
				if (i == 1)
					newLot = Math.round(totalLot / totalOrder);
				else {
					newLot = Math.round((totalLot - temp)
							/ (totalOrder - i + 1));
				}

				// randomOffset is called even when randomActive is false, so each even share must
				// be at least 1; without randomness, that needs totalLot to be at least
				// totalOrder.
				int randomResult = randomOffset(newLot);
				// if random button activated
				newLot = randomActive ? randomResult : newLot;
				temp = temp + newLot;
			}
			results[i - 1] = newLot;
		}
		return results;
	}

	/**
	 * Reads every field on the calling thread and passes the values to a new OrderSendThread,
	 * which it then starts; the thread gets these values, not the components. Clearing the old
	 * sendThread reference does not stop a thread that is still running.
	 */
	void sendOrder(boolean closed) {
		if (this.sendThread != null) {
			this.sendThread = null;
		}
		String stringTradingId = clientField.getEnteredText();
		double lot = (Double) lotField.getValue();
		double split = (Double) splitValueField.getValue();
		String stringStockId = stockField.getEnteredText();
		String stringExpire = expireField.getEnteredText();
		logger.info("type:" + stringExpire);
		String stringTimer = timerField.getText();
		String stringBoard = boardField.getEnteredText();
		int sendType = sendingCombo.getSelectedIndex();
		String stringSide = new String(entryType);
		String stringInv = investorTypeField.getEnteredText();
		Double price = (Double) priceField.getValue();
		// The delay field must hold a value, because its Double is unboxed here; its whole seconds
		// become randomRange.
		Integer randomRange = ((Double) delaySecField.getValue()).intValue();
		splitByOrderRadio.isSelected();
		sendThread = new OrderSendThread(this, lot, closed,
				split,
				stringTradingId, stringStockId, stringExpire, stringBoard,
				stringTimer, sendType, stringSide, stringInv,
				price,
				randomRange);
		sendThread.start();
	}

	/**
	 * Builds one Order for a slice of lotOld lots, storing iter as the counter and range as the
	 * split-to value. branchCode must be non-null. The account and stock lookups must succeed,
	 * because their fields are read directly.
	 */
	final Order buildOrder(double lotOld, double iter, double range,
			String stringTradingId, String stringSymbol, String stringExpire,
			String stringBoard, String stringTimer, int sendType,
			String stringSide, String stringInv, Double price,
			String branchCode) {
		Account acc = (Account) ((BrariZoContext) windowManager)
				.getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getAccountId(stringTradingId) });
		logger.info("gen order " + stringTradingId + ":acc:" + acc);
		Stock stock = (Stock) ((BrariZoContext) windowManager)
				.getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[] { stringSymbol });
		Order order = new Order();
		order.setOrderIDContra("");
		// A non-empty branch code gives an ID with that prefix; an empty one derives the ID from
		// the account's trading id.
		if (!branchCode.isEmpty())
			order.setId(OrderIDGenerator.nextIdWithPrefix(branchCode));
		else
			order.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setBoard(stringBoard);
		order.setBroker(OrderIDGenerator.getDrCode());
		// Side code: M for a buy on an MR account, 1 for any other buy, and 2 for anything else.
		order
				.setBOS(acc.getAccType().equals("MR")&&stringSide.equals("BUY")?"M": 
				stringSide.equals("BUY") ? "1" : "2");
		order.setOrdType(OrderIDGenerator.getChannelCode());

		// The order type is the mapping of the validity row whose first column equals the expiry
		// text.
		MappingRow validity = 
				((MappingRow) ((BrariZoContext) windowManager)
				.getTradingContext()
				.getFormTable(TradingTableRegistry.VALIDITY_KEY)
				.findRowByColumns(new Object[] { stringExpire }, new int[] { 0 }));

		
		logger.info("ordtype:"+validity.getLabel()+":"+
				validity.getMapping()+":"+
				validity.getCode());
		order.setOrderType(validity
						.getMapping());
		
		order.setStock(stringSymbol);
		order.setIsAdvertising("0");
		order.setTradingId(stringTradingId);
		// The investor type from the combo mapping is set first and then replaced by the account's
		// own investor type, which is the value the order keeps.
		order.setInvType(((MappingRow) ((BrariZoContext) windowManager)
				.getTradingContext()
				.getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY)
				.findRowByColumns(new Object[] { stringInv }, new int[] { 0 }))
				.getMapping());
		order.setInvType(acc.getInvType());
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice(price);
		order.setLot(new Double(lotOld));
		// Volume is lots times the stock's lot size, so 5 lots of 100 shares give 500. The open
		// balances start equal to volume and lots, and the done amounts start at 0.
		order.setVolume(new Double(stock.getLotSize().doubleValue() * lotOld));
		// The basket flag and basket time follow sendType: 0 gives a plain order with no basket
		// time, and any other value gives a basket order timed today at stringTimer.
		order.setIsBasketOrder(sendType == 0 ? "0" : "1");
		order.setClientIDName(acc.getName());
		try {
			// The basket time combines the server date with the timer text, for example
			// yyyyMMdd-14:25:00. If parsing fails, the stack trace is printed and the order is
			// refused.
			String time = basketIdFormat.format(OrderIDGenerator
					.getServerTime())
					+ "-" + stringTimer;
			order.setBasketTime(sendType == 0 ? null : dateTimeFormat.parse(time));
		} catch (Exception e) {
			e.printStackTrace();
			if (sendType != 0) {
				throw new IllegalArgumentException("Invalid basket time: " + stringTimer, e);
			}
		}
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(iter));
		order.setSplitTo(new Double(range));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser((((BrariZoContext) windowManager).getTradingContext()
				.getUserId()).toUpperCase());
		order.setIsFloor("0");
		// The market reference reuses the order ID, and buildAmount runs last, after price, lot
		// and volume are set.
		order.setMarketRef(order.getId());
		order.buildAmount();
		return order;
	}

	/**
	 * Gives a combo editor its own Enter and Tab actions. Focus traversal keys are turned off on
	 * the editor component so that Tab reaches the input map instead of moving focus.
	 */
	private void bindEditorKeys(AutoCompleteComboBox2 combo) {
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(
				false);
		InputMap inputMap = combo.getEditorField().getInputMap(
				JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		(combo.getEditorField()).getActionMap().put("enterAction",
				new ClientSelectAction(this, "enterAction"));
		(combo.getEditorField()).getActionMap().put("tabAction",
				new ClientSelectFallbackAction(this, "tabAction"));
	}

	/**
	 * Installs the window's shortcuts on a component while it has focus. Escape, Enter, Alt+C,
	 * Alt+S and Alt+A go to the button and editor actions, Page Up and Page Down step the price,
	 * and Shift+Tab goes to FocusTransferAction.
	 */
	void bindKeyActions(JComponent field) {
		InputMap inputMap = field.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK),
				"ctrlSAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK),
				"ctrlPAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK),
				"ctrlTAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		// F5 to F8 move focus to the account, client, price and quantity fields through their
		// focus actions.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK),
				"altCAction");
		(field).getActionMap().put("altCAction",
				new ClickSendButtonAction(this, "altCAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK),
				"altSAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				"changePriceUpAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				"changePriceDownAction");
		(field).getActionMap().put("changePriceUpAction",
				new PriceIncrementAction(this, "changePriceUpAction"));
		(field).getActionMap().put("changePriceDownAction",
				new PriceDecrementAction(this, "changePriceDownAction"));
		(field).getActionMap().put("altSAction",
				new ClickSecondButtonAction(this, "altSAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK),
				"altAAction");
		(field).getActionMap().put("altAAction",
				new ClickThirdButtonAction(this, "altAAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
				"shiftTabAction");
		(field).getActionMap().put("shiftTabAction",
				new FocusTransferAction(this, "shiftTabAction"));
		(field).getActionMap().put("secAction",
				new FocusAccountFieldAction(this, "secAction"));
		(field).getActionMap().put("clientAction",
				new FocusClientFieldAction(this, "clientAction"));
		(field).getActionMap().put("priceAction",
				new FocusPriceFieldAction(this, "priceAction"));
		(field).getActionMap().put("qtyAction",
				new FocusQtyFieldAction(this, "qtyAction"));
		(field).getActionMap().put("escapeAction",
				new ClickFourthButtonAction(this, "escapeAction"));
		(field).getActionMap().put("enterAction",
				new EditorEnterAction(this, "enterAction"));
	}

	/**
	 * Maps a trading id, matched in column 0 of the account table, to that account's account id;
	 * unknown or empty input gives an empty string, which callers treat as no account.
	 */
	String getAccountId(String clientId) {
		Account acc = (Account) ((BrariZoContext) windowManager)
				.getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { clientId },
						new int[] { 0 });
		return acc != null ? acc.getAccId() : "";
	}

	/**
	 * Adds ShortcutKeyListener2 to the client editor; createContent calls this once, at its end.
	 */
	public void addClientKeyListener() {
		clientField.getEditorField()
				.addKeyListener(new ShortcutKeyListener2(this));
	}

	/**
	 * Runs the split-count loop from validateOrder on its own with 10 lots and 4 per order. It
	 * prints three rows with running sums of 4, 8 and 12 and a final rest of 2, then the count 3.
	 */
	public static void main(String[] args) {
		double sequence = 0;
		boolean isDone = false;
		double restLot = 4;
		double totalLot = 10;
		int count = 0;
		while (!isDone) {

			sequence = restLot + sequence;
			if (sequence >= totalLot) {
				// create for rest
				restLot = totalLot - (sequence - restLot);
				isDone = true;
			}
			count++;
			System.out.println("create order "+count+":"+sequence+":"+totalLot+":"+restLot);

		}
		System.out.println("row created "+count);
	}

}
