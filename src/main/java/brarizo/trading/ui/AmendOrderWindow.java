/*
 * Presents an amend form for one existing order. openWithData receives a HashMap whose "ORDER"
 * entry is the order and whose optional "oldorders" entry is a Vector of orders. applySideTheme
 * colours the window by buy or sell side, and fillFromOrder copies the order into read-only fields
 * and editable new-value fields, filters the bid and offer quote tables and subscribes to the
 * stock summary feed. Edits to price, lots or shares flow through updateTotals, which recomputes
 * the new amount and the over-limit or short-sell flag. onAmend validates, optionally asks for
 * confirmation, and hands a rebuilt Order to the trading context through submitAmend, which then
 * clears and hides the window.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.FormattedSpinner;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.feed.model.PriceChangeRenderer;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.quote.BrokerFilterModel;
import brarizo.skin.border.LineBorder;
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
import brarizo.trading.ui.form.SkinnedForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

/**
 * Fields come in two sets: read-only copies of the order as it stands (board, expire, order price
 * and quantity, done lots and shares, total amount) and the editable new price, lots and shares.
 * validateInput, updateTotals and buildConfirmText compare one set against the other. Column
 * widths, side, confirm default and bounds persist in the layout Hashtable, which initComponents
 * reads and saveState writes.
 */
public class AmendOrderWindow extends AbstractWindow {

	SelectOnFocusTextField stockCodeField = null;
	SelectOnFocusTextField stockNameField;
	SelectOnFocusTextField clientCodeField = null;
	/**
	 * New price, seeded from the order's price by fillFromOrder. validateInput calls commitEdit
	 * before reading it, because the spinner's value otherwise stays at the last committed number
	 * while the user is still typing.
	 */
	FormattedSpinner priceField;
	/**
	 * New quantity in lots. On the "NG" board fillFromOrder disables it and updateLotFromVolume
	 * derives it from newVolumeField. On other boards it is the input, and updateTotals derives
	 * newVolumeField from it.
	 */
	FormattedSpinner lotField;
	FormattedNumberField amountField;
	SelectOnFocusTextField accountNameField;
	FormattedNumberField tradingLimitField;
	FormattedNumberField stockBalanceField;
	
	SelectOnFocusTextField boardField = null;
	SelectOnFocusTextField expireField = null;
	/**
	 * Original order price, read-only; buildConfirmText prints it in the part above "amend to".
	 */
	FormattedNumberField orderPriceField;
	FormattedNumberField orderQtyField;
	/**
	 * Original order value with the account fee applied, computed once in fillFromOrder.
	 * updateTotals subtracts it from the new gross value in the buy-side limit check.
	 */
	FormattedNumberField totalAmountField;
	FormattedNumberField volumeField;
	
	FormattedNumberField doneLotField;
	FormattedNumberField doneVolField;
	
	/**
	 * New quantity in shares. It is the user input only on the "NG" board; elsewhere updateTotals
	 * overwrites it with lot size times lots.
	 */
	FormattedSpinner newVolumeField;
	/**
	 * Disabled when created, so its text comes from fillFromOrder and resetForm rather than from
	 * typing. Its entered text is still what onClientFocusLost, updateMaxLot, validateInput and
	 * submitAmend resolve the account from.
	 */
	AutoCompleteComboBox2 clientInput;
	
	SelectOnFocusTextField clientNameField;
	JCheckBox confirmBox;
	SelectOnFocusTextField investorTypeField;
	JButton sendButton;
	JButton cancelButton;
	
	JLabel limitTitleLabel;
	/**
	 * Shows "OVER LIMIT", "SHORT SELL" or an empty string, as decided by updateTotals.
	 */
	JLabel overLimitLabel;
	
	SelectOnFocusTextField sectorField;
	
	private EQJideTable bidTable;
	private EQJideTable offerTable;
	JLabel closeLabel;
	JLabel highLabel;
	JLabel lowLabel;
	JLabel changeLabel;
	JLabel openLabel;
	JLabel lastLabel;
	private JPanel quotePanel;
	JLabel valueLabel;
	JLabel volumeLabel;
	JLabel avgLabel;
	
	private JPanel innerPanel;
	
	private JLabel titleLabel;
	
	private JPanel formPanel;
	/**
	 * Either "BUY" or "SELL" once an order is loaded. initComponents first sets it from the
	 * layout's "typeEntry", and applySideTheme then derives it from the order's BOS code.
	 * updateTotals, fillFromOrder and the limit helpers branch on it.
	 */
	private String side = "BUY";
	
	private BrokerFilterModel bidQuoteFeed;
	private BrokerFilterModel offerQuoteFeed;
	/**
	 * Whole-number pattern followed by two spaces, so formatted values carry trailing padding.
	 * formatChange, formatAmount and buildConfirmText use it, which means prices in the confirm
	 * text are shown without decimals.
	 */
	static NumberFormat qtyFormat = FeedSettings.createNumberFormat("#,##0  ");
	
	private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
	
	/**
	 * The AmendOrder command action fetched in createContent; onAmend refuses to proceed while it
	 * is null or disabled.
	 */
	private CommandAction connection = null;
	/**
	 * Stock code of the current feed subscription. An empty string means nothing is subscribed, so
	 * unsubscribeStock does nothing.
	 */
	private String stockCode = "";

	ListEventPanel portfolioTable;
	private PortfolioRowFilter accountPanelFilter;
	/**
	 * Set only when openWithData receives a non-null "oldorders" entry. When it is non-empty,
	 * submitAmend passes the whole vector to amendOrders and then clears it, so it applies to a
	 * single submission.
	 */
	private Vector oldOrders;
	/**
	 * Added to the stock summary store in openWithData and removed in hide, so it receives updates
	 * only while the window is open.
	 */
	private TableDataListener orderListener = new TableDataListener(this);
	private Color buyColor = new Color(255, 182, 193).darker();
	private Color sellColor = new Color(108, 175, 82);
	private JLabel codeLabel;
	private JPanel sideHeaderPanel;
	private JLabel sideLabel;
	private String labelWidth = "60px";
	/**
	 * The order being amended. validateInput and submitAmend replace it with a fresh lookup from
	 * the order store, so later steps see the latest status.
	 */
	Order order;
	private boolean submitting = false;
	private Color backgroundColor;
	/**
	 * Re-entrancy guard for onAmend. Every return path of onAmend clears it again, including the
	 * exception path.
	 */
	boolean busy = false;
	StatusChangeListener keyHandler = new StatusChangeListener(this);
	
	/**
	 * The "name" property is the key under which initComponents and saveState load and store this
	 * window's layout through TradingSetting.
	 */
	public AmendOrderWindow(String id) {
		super("Amend Order", id);
		this.type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.amendorder");
	}

	@Override
	public void loadData() {
        // Queues an EmptyTask, built with this window, to run later on the Swing event thread
        // instead of doing any work now.
        SwingUtilities.invokeLater(new EmptyTask(this));
	}

	@Override
	protected void afterInit() {
		// The menu item takes its action from CloseAction, and setText afterwards replaces the
		// name the action supplied.
		popupMenu = new JPopupMenu();
		Action closeAction = new CloseAction(this);
		JMenuItem closeItem = new JMenuItem(closeAction);
		closeItem.setText("Properties");
		popupMenu.add(closeItem);
	}

	private JSkinPnl buildPortfolioPanel() {
		// afterInit is invoked here, so the popup menu is rebuilt whenever the portfolio panel is
		// built from buildQuotePanel.
		afterInit();
		// The portfolio table is filtered through accountPanelFilter, whose "account" rule
		// setAccount changes. Its column settings come from layout "table", which initComponents
		// always resets to PortfolioDef's definition.
		accountPanelFilter = new PortfolioRowFilter(contentPanel);
		portfolioTable = createTable(((BrariZoContext) windowManager)
				.getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY),
				accountPanelFilter, (Hashtable) layout.get("table"),
				PortfolioDef.render);
		
		portfolioTable.hideColumns(PortfolioDef.columnhide2);
		JSkinPnl accountPanel = new JSkinPnl(new BorderLayout());
		accountPanel.add(portfolioTable, BorderLayout.CENTER);
		accountPanel.setPreferredSize(new Dimension(400, 200));
		accountPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		// Keys are bound on both the wrapper and its inner JTable so that the shortcuts fire
		// whichever of the two holds focus.
		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());
		return accountPanel;
	}

	private JSkinPnl buildQuotePanel() {
		// Two separate filter models over the same quote store. fillFromOrder sets the "bo" rule
		// to "B" on one and "O" on the other, which splits the store into the bid and offer
		// tables.
		bidQuoteFeed = new BrokerFilterModel(contentPanel);
		this.offerQuoteFeed = new BrokerFilterModel(contentPanel);
		// Reads the "tableoff" and "tablebid" entries of layout, so initComponents must have run
		// first; a missing entry reaches createJideTable as null.
		offerTable = createJideTable(((BrariZoContext) windowManager)
				.getFeedContext().getStore(FeedConfigurator.QUOTE_KEY), offerQuoteFeed,
				(Hashtable) this.layout.get("tableoff"),
				new PriceChangeRenderer());

		bidTable = createJideTable(((BrariZoContext) windowManager)
				.getFeedContext().getStore(FeedConfigurator.QUOTE_KEY), bidQuoteFeed,
				(Hashtable) this.layout.get("tablebid"),
				new PriceChangeRenderer());
		// The preferred width is smaller than the minimum width, so the tables never shrink below
		// 120 pixels.
		bidTable.setPreferredSize(new Dimension(100, 50));
		offerTable.setPreferredSize(new Dimension(100, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));
		bidTable.getTable().getTableHeader()
				.setReorderingAllowed(false);
		
		offerTable.getTable().getTableHeader()
				.setReorderingAllowed(false);
		
		bidTable.getTable()
				.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Both tables hide the same model columns, 0, 3, 7 and 9.
		bidTable.setHiddenColumns(new int[] { 3, 7, 9,
				0 });
		offerTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[] { 3, 7, 9,
				0 });		

		// The bid and offer models each get their own listener instance constructed with this
		// window, so row changes in either table call back into it.
		bidTable.getTable().getModel()
				.addTableModelListener(new AccountTableListener(this));
		
		offerTable.getTable().getModel()
				.addTableModelListener(new PositionTableListener(this));

		// Each value label starts as a single space so that it keeps its text height before
		// SummaryRefresher fills in real values.
		closeLabel = new JLabel(" ", JLabel.RIGHT);
		highLabel = new JLabel(" ", JLabel.RIGHT);
		lowLabel = new JLabel(" ", JLabel.RIGHT);
		changeLabel = new JLabel(" ", JLabel.RIGHT);
		openLabel = new JLabel(" ", JLabel.RIGHT);

		lastLabel = new JLabel(" ", JLabel.RIGHT);
		valueLabel = new JLabel(" ", JLabel.RIGHT);
		volumeLabel = new JLabel(" ", JLabel.RIGHT);
		avgLabel = new JLabel(" ", JLabel.RIGHT);
		quotePanel = new JPanel();
		// Columns 1 and 5 hold captions and columns 3 and 7 hold values; only odd rows 3 to 11 are
		// used. Row 3 has just "Chg" on the left, so the right-hand group starts one row lower.
		FormLayout rowitemlayout = new FormLayout(
				"50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		CellConstraints cc = new CellConstraints();
		PanelBuilder itembuilder = new PanelBuilder(rowitemlayout, quotePanel);
		quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		itembuilder.add(new JLabel("Chg"), cc.xy(1, 3));
		itembuilder.add(changeLabel, cc.xy(3, 3));
		itembuilder.add(new JLabel("Last"), cc.xy(1, 5));
		itembuilder.add(lastLabel, cc.xy(3, 5));
		itembuilder.add(new JLabel("Hi"), cc.xy(1, 7));
		itembuilder.add(highLabel, cc.xy(3, 7));
		itembuilder.add(new JLabel("Lo"), cc.xy(1, 9));
		itembuilder.add(lowLabel, cc.xy(3, 9));
		itembuilder.add(new JLabel("Val"), cc.xy(1, 11));
		itembuilder.add(valueLabel, cc.xy(3, 11));

		itembuilder.add(new JLabel("Open"), cc.xy(5, 5));
		itembuilder.add(openLabel, cc.xy(7, 5));
		itembuilder.add(new JLabel("Close"), cc.xy(5, 7));
		itembuilder.add(closeLabel, cc.xy(7, 7));
		itembuilder.add(new JLabel("Avg"), cc.xy(5, 9));
		itembuilder.add(avgLabel, cc.xy(7, 9));
		itembuilder.add(new JLabel("Vol"), cc.xy(5, 11));
		itembuilder.add(volumeLabel, cc.xy(7, 11));
		
		// This panel reuses tradingLimitField, stockBalanceField, limitTitleLabel and
		// overLimitLabel. createContent therefore has to create them before it calls
		// buildQuotePanel, or null components would be added.
		FormLayout balancelayout = new FormLayout(
		"pref:grow",
		"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder balancebuilder = new PanelBuilder(balancelayout); 
		CompoundBorder compoundBorder = new CompoundBorder(
				new LineBorder(),
				new EmptyBorder(4,4,4,4));
		
		balancebuilder.setBorder(compoundBorder);
		balancebuilder.add(this.limitTitleLabel, cc.xy(1,1));
		balancebuilder.add(this.tradingLimitField, cc.xy(1,3));
		balancebuilder.add(this.stockBalanceField, cc.xy(1,5));
		balancebuilder.add(this.overLimitLabel, cc.xy(1,7));
		balancebuilder.getPanel().setOpaque(false);
		
		// Quote labels span both columns on top, with the bid table on the left and the offer
		// table on the right sharing the growing bottom rows.
		FormLayout layout = new FormLayout(
				"180px:grow, 1dlu, 180px:grow",
				"pref, 2dlu, pref, 2dlu, fill:200px:grow");

		PanelBuilder builder = new PanelBuilder(layout);
		builder.add(quotePanel, cc.xyw(1, 1, 3));
		
		builder.add(bidTable, cc.xywh(1, 3, 1, 3));
		builder.add(offerTable, cc.xywh(3, 3, 1, 3));

		builder.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0) , BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray))); 
		
		// Centre holds quotes and order book, east holds the account's portfolio, and north holds
		// the trading-limit or stock-balance box.
		JSkinPnl quoteWrapper = new JSkinPnl(new BorderLayout());
		quoteWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));
		quoteWrapper.add(builder.getPanel(), BorderLayout.CENTER);
		quoteWrapper.add(buildPortfolioPanel(), BorderLayout.EAST);
		quoteWrapper.add(balancebuilder.getPanel(), BorderLayout.NORTH);
		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());
		
		return quoteWrapper;
	}

	@Override
	protected void createContent() {
		// Keeps the default font's name and style but takes the point size from the
		// "data.res.form.buysell.font.size" resource.
		Font labelFont = new Font(FeedSettings.getDefaultFont().getFontName(),
				FeedSettings.getDefaultFont().getStyle(),
				((Integer) UIDataRes
						.getInstance()
						.getDefaultRangeResByWidthRes(
								"data.res.form.buysell.font.size")
						.getDefaultValue()).intValue());
		connection = windowManager.getSettings().getAction(TradingMenu.AmendOrder);
		tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		tradingLimitField.setHorizontalAlignment(JLabel.CENTER);
		stockBalanceField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		stockBalanceField.setHorizontalAlignment(JLabel.CENTER);
		clientCodeField = new SelectOnFocusTextField(false);
		stockCodeField = new SelectOnFocusTextField(false);
		boardField = new SelectOnFocusTextField(false);
		expireField = new SelectOnFocusTextField(false);
		accountNameField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);
		priceField = new FormattedSpinner(Double.class, 0, 0, true, true);
		// The spinners' text colour is taken from the look-and-feel's label background colour.
		priceField.setForeground(UIManager.getColor("Label.background"));
		priceField.setFont(labelFont);
		lotField = new FormattedSpinner(Double.class, 0, 0, true, false);
		lotField.setForeground(UIManager.getColor("Label.background"));
		lotField.setFont(labelFont);
		amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
		orderPriceField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		orderQtyField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		totalAmountField = new FormattedNumberField(Double.class, 0, 0, true, false);
		volumeField = new FormattedNumberField(Double.class, 0, 0, true, false);
		doneLotField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		doneVolField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		newVolumeField = new FormattedSpinner(Double.class, 0, 0, true, true);

		// The combo box completes against column 0 of the account table. It is disabled right away
		// because the client of an existing order is not edited in this form.
		clientInput = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), 0,
				true);
		clientInput.setEnabled(false);
		clientNameField = new SelectOnFocusTextField(false);
		confirmBox = new JCheckBox("Confirm");
		confirmBox.setOpaque(false);
		investorTypeField = new SelectOnFocusTextField(false);
		limitTitleLabel = new JLabel("Trading Limit");
		limitTitleLabel.setHorizontalAlignment(JLabel.CENTER);
		overLimitLabel = new JLabel("");
		overLimitLabel.setHorizontalAlignment(JLabel.CENTER);
		this.codeLabel = new JLabel("Code");
		
		sectorField = new SelectOnFocusTextField(false);
		
		// These fields only display the order as it stands; the editable values are the price and
		// lot spinners and newVolumeField.
		orderPriceField.setEditable(false);
		orderQtyField.setEditable(false);
		volumeField.setEditable(false);
		totalAmountField.setEditable(false);
		doneLotField.setEditable(false);
		doneVolField.setEditable(false);

		Object config = FeedSettings.getUserSetting("user.default.theme");

		if (config != null) {
			String value = (String) config;
			if (value.contains("BlackTheme") || value.contains("WhiteTheme")) {
				sendButton = new JButton("Send");
			} else {
				sendButton = new JButton("Send");
			}

		} else {
			sendButton = new JButton("Send");
		}
		cancelButton = new JButton("Cancel");
		// The spinners get bindSpinnerKeys, which reaches into their text editors and adds Tab
		// handling. Plain components get bindKeys, and the combo editor gets both sets of
		// bindings.
		bindKeys(amountField);
		bindSpinnerKeys(priceField);
		bindSpinnerKeys(lotField);
		bindSpinnerKeys(newVolumeField);
		bindKeys(clientInput.getEditorField());
		bindEditorKeys(clientInput);
		bindKeys(sendButton);
		bindKeys(cancelButton);
		bindKeys(confirmBox);

		// Focus listeners on the lot, share and price spinners and on the combo editor are built
		// with this window and call back into it when focus moves.
		lotField.addFocusListener(new QuantityFocusHandler(this));
		newVolumeField.addFocusListener(new PriceFocusHandler(this));
		priceField.addFocusListener(new DefaultFocusHandler(this));
		sendButton.addActionListener(new ClearOrderListener(this));
		cancelButton.addActionListener(new RefreshListener(this));
		clientInput.getEditorField().addFocusListener(
				new ComboFocusAdapter(this));
		// Fifteen columns and 34 rows. The header takes rows 1 to 2, the read-only panels sit on
		// even rows 4 to 18, the separator on row 20, the new-value panels on rows 24 to 28, and
		// the confirm box with the buttons on row 30. Rows 22, 32 and 34 stay empty.
		FormLayout formLayout = new FormLayout("2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu",
				"pref,40px,"+ "10dlu," + "pref,"+ "4dlu," + "pref,"+ "4dlu," + "pref,"+ "4dlu," + "pref,"+ "4dlu," + "pref,"+ "4dlu," + "pref,"+ "4dlu," + "pref,"+ "2dlu," + 
					"pref,"+ "2dlu," + "pref,"+ "2dlu," + "pref,"+ "2dlu," + "pref,"+ "2dlu," + "pref,"+ "2dlu," + "pref,"+ "2dlu," + "pref,"+ "2dlu," + 
					"pref");
		
		PanelBuilder builder = new PanelBuilder(formLayout, new JPanel());
		builder.setOpaque(true);

		CellConstraints cc = new CellConstraints();
		builder.add(buildHeaderPanel(), cc.xywh(1, 1,15, 2));
		builder.add(buildBoardPanel(), cc.xyw(1, 4, 14));
		builder.add(buildOrderTypePanel(), cc.xyw(1, 6, 14));
		builder.add(buildOrderPricePanel(), cc.xyw(1, 8, 14));
		builder.add(buildRemainingQtyPanel(), cc.xyw(1, 10, 14));
		builder.add(buildDonePanel(), cc.xyw(1, 12, 14));
		builder.add(buildClientDisplayPanel(), cc.xyw(1, 14, 14));
		builder.add(buildExpirePanel(), cc.xyw(1, 16, 14));
		builder.add(buildAmountPanel(), cc.xyw(1, 18, 14));
		
		// Everything below this separator is the amended value; everything above reflects the
		// existing order.
		builder.addSeparator("New Value", cc.xyw(1,20, 14));	
		builder.add(this.buildClientPanel(), cc.xyw(1, 24, 14));
		builder.add(this.buildPricePanel(), cc.xyw(1, 26, 14));
		builder.add(buildQuantityPanel(), cc.xyw(1, 28, 14));
		builder.add(confirmBox, cc.xy(2, 30));
		
		builder.add(buildButtonPanel(), cc
				.xyw(4, 30, 11, CellConstraints.RIGHT, CellConstraints.CENTER));
		
		formPanel = new JPanel(new BorderLayout());
		formPanel.add(builder.getPanel(), BorderLayout.CENTER);
		
		formPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
		// contentPanel must exist before buildQuotePanel runs, because the quote and portfolio
		// filter models are constructed with it.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(formPanel, BorderLayout.WEST);
		
		contentPanel.add(buildQuotePanel(), BorderLayout.CENTER);
		// resetForm and refresh both touch the tables and filter models, so they can only run
		// after buildQuotePanel has created them.
		resetForm();
		refresh();

	}
	
	/**
	 * Send is on the left and Cancel on the right. Their action listeners were attached in
	 * createContent.
	 */
	private Component buildButtonPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("pref,3dlu,pref", "pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(sendButton, cc.xy(1, 1));
		builder.add(cancelButton, cc.xy(3, 1));
		return panel;
	}

	/**
	 * Editable client row for the new order; its combo box stays disabled, and clientNameField is
	 * filled by onClientFocusLost.
	 */
	private Component buildClientPanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,3dlu,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Client"), cc.xy(2, 1));
		builder.add(clientInput, cc.xy(4, 1));
		builder.add(clientNameField, cc.xy(6, 1));
		return clientPanel;
	}

	/**
	 * New price next to the new amount that updateTotals computes with the fee applied.
	 */
	private Component buildPricePanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,3dlu,50px,3dlu,100px,3dlu,pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Price"), cc.xy(2, 1));
		builder.add(priceField, cc.xy(4, 1));
		builder.add(new JLabel("Amount"), cc.xy(6, 1));
		builder.add(amountField, cc.xy(8, 1));
		
		return clientPanel;
	}
	/**
	 * New lots beside new shares. Which of the two is editable depends on the board, as set in
	 * fillFromOrder.
	 */
	private Component buildQuantityPanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,3dlu,50px,3dlu,100px,3dlu,pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Quantity"), cc.xy(2, 1));
		builder.add(lotField, cc.xy(4, 1));
		builder.add(new JLabel("Lot(s)"), cc.xy(6, 1));
		builder.add(newVolumeField, cc.xy(8, 1));
		builder.add(new JLabel("Share(s)"), cc.xy(10, 1));
		
		
		return clientPanel;
	}
	
	private Component buildPriceAmountPanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,3dlu,50px,3dlu,100px,3dlu,pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Price"), cc.xy(2, 1));
		builder.add(priceField, cc.xy(4, 1));
		builder.add(new JLabel("Amount"), cc.xy(6, 1));
		builder.add(amountField, cc.xy(8, 1));
		
		return clientPanel;
	}
	private Component buildQuantityLotPanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,3dlu,50px,3dlu,100px,3dlu,pref",
				"pref");
		
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Quantity"), cc.xy(2, 1));
		builder.add(lotField, cc.xy(4, 1));
		builder.add(new JLabel("Lot(s)"), cc.xy(6, 1));
		builder.add(newVolumeField, cc.xy(8, 1));
		builder.add(new JLabel("Share(s)"), cc.xy(10, 1));
		
		return clientPanel;
	}
	
	/**
	 * Shows totalAmountField, the original order's value with the fee applied.
	 */
	private Component buildAmountPanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Amount"), cc.xy(2, 1));
		builder.add(totalAmountField, cc.xy(4, 1));

		return clientPanel;
	}
	
	
	private Component buildExpirePanel() {
		JSkinPnl clientPanel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, clientPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Expire"), cc.xy(2, 1));
		builder.add(expireField, cc.xy(4, 1));

		return clientPanel;
	}
	
	/**
	 * Original client code and the account name resolved for it in fillFromOrder.
	 */
	private Component buildClientDisplayPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,3dlu,200px",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(new JLabel("Client"), cc.xy(2,1));
		builder.add(clientCodeField, cc.xy(4,1));
		builder.add(accountNameField, cc.xy(6,1));
		
		return panel;
	}
	
	/**
	 * Lots and shares already done on the order, taken from getDoneLot and getDoneVol.
	 */
	private Component buildDonePanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,1dlu,40px,5dlu,100px,1dlu,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(new JLabel("Done"), cc.xy(2,1));
		builder.add(doneLotField, cc.xy(4,1));
		builder.add(new JLabel("Lot(s)"), cc.xy(6,1));
		builder.add(doneVolField, cc.xy(8,1));
		builder.add(new JLabel("Share(s)"), cc.xy(10,1));
		
		return panel;
	}
	
	/**
	 * The order's current quantity: lots in orderQtyField and shares in volumeField.
	 */
	private Component buildRemainingQtyPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,1dlu,40px,5dlu,100px,1dlu,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(new JLabel("Quantity"), cc.xy(2,1));
		builder.add(orderQtyField, cc.xy(4,1));
		builder.add(new JLabel("Lot(s)"), cc.xy(6,1));
		builder.add(volumeField, cc.xy(8,1));
		builder.add(new JLabel("Share(s)"), cc.xy(10,1));
		
		return panel;
	}
	
	private Component buildOrderPricePanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout(
				"2dlu,"
				+labelWidth+","+
				"3dlu,100px,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(new JLabel("Price"), cc.xy(2,1));
		builder.add(orderPriceField, cc.xy(4,1));
		return panel;
	}
	
	private Component buildBoardPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(new JLabel("Board"), cc.xy(2,1));
		builder.add(boardField, cc.xy(4,1));
		return panel;
	}
	
	
	/**
	 * Stock code, the index codes that fillFromOrder writes into sectorField, and the stock name.
	 */
	private Component buildOrderTypePanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout formLayout = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,2dlu,pref,2dlu,200px",
				"pref");
		PanelBuilder builder = new PanelBuilder(formLayout, panel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(this.codeLabel, cc.xy(2,1));
		builder.add(stockCodeField, cc.xy(4,1));
		builder.add(this.sectorField, cc.xy(6,1));
		builder.add(stockNameField, cc.xy(8,1));
		
		return panel;
	}
	
	/**
	 * Only sideLabel is placed here; applySideTheme later replaces its text and paints the panel
	 * in the buy or sell colour.
	 */
	private Component buildHeaderPanel() {
		 
	    sideHeaderPanel = new JPanel();
		if (side.equals("BUY")){
		}
		FormLayout formLayout = new FormLayout("2dlu,pref:grow,pref:grow,2dlu",
				"40px");
		PanelBuilder builder = new PanelBuilder(formLayout,sideHeaderPanel);
		builder.setOpaque(true);
		
		CellConstraints cc = new CellConstraints();
	 
		sideLabel = new JLabel("BUY");
		sideLabel.setFont(new Font("Arial", Font.BOLD, 17));
		sideLabel.setForeground(Color.black);
		builder.add(sideLabel, cc.xy(2, 1));
		
		return sideHeaderPanel;
		
	}
	/**
	 * Refreshes tradingLimitField from the account for clientCodeField. When getAccountId finds
	 * nothing it returns an empty string and the field is left as it was, unlike
	 * onClientFocusLost, which clears it.
	 */
	void updateTradingLimit()
	{
		String tradingid = this.getAccountId(clientCodeField.getText().toUpperCase().trim());
	    
		if (!tradingid.equals("")) {
			Account account = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {
					tradingid });
	      
	      if (account != null) {
	        tradingLimitField.setValue(account.getCurrTL());
	      }
	    }
		
		
	}
	/**
	 * Focus traversal keys are disabled on the editor so that Tab reaches this input map instead
	 * of being consumed by the focus manager.
	 */
	private void bindEditorKeys(AutoCompleteComboBox2 input) {
		input.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap imap = input.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		input.getEditorField().getActionMap().put("enterAction", new ComboCommitAction(this, "enterAction"));
		input.getEditorField().getActionMap().put("tabAction", new ComboDismissAction(this, "tabAction"));
	}
	
	/**
	 * The event argument is ignored, and fillFromOrder calls this method with null to reuse the
	 * same account lookup. Exceptions are printed and swallowed, so a failed lookup leaves the
	 * fields partly updated.
	 */
	void onClientFocusLost(FocusEvent fe) {
		try {
			// The entered text is upper-cased before the lookup, so later reads of the editor
			// field see the normalized code.
			clientInput.getEditorField().setText(clientInput.getEnteredText().toUpperCase());
			int index = -1;
			Account account = null;
			
			index = ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] {
			 getAccountId(clientInput.getEnteredText()) });

			// No account found clears the name and trading limit. updateMaxLot, setAccount and
			// updateTotals still run, so the portfolio filter and the flags follow the cleared
			// state.
			if (index >= 0) {
				account = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
				if (account != null) {
					clientNameField.setText(account.getName());
					tradingLimitField.setValue(account.getCurrTL());
				}
			} else {
				clientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			updateMaxLot();
			setAccount(account == null ? "" : account.getTradingId());
			updateTotals();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Builds layout from saved settings, falling back to defaults. A saved table whose "header"
	 * array differs in length from the current default definition is replaced, so stored widths
	 * never cover a different column set.
	 */
	@Override
	public void initComponents() {
		this.layout = (Hashtable) TradingSetting
				.getLayoutValue((String) getProperty("name"));
		
		if (layout != null) {
			if (layout.containsKey("table")) {
				Hashtable ht = (Hashtable) layout.get("table");
				if (((String[]) ht.get("header")).length != 
					((String[]) PortfolioDef.getTableDef().get("header")).length) {
						this.layout.put("table", PortfolioDef.getTableDef());	
				}
			} else {
				this.layout.put("table", PortfolioDef.getTableDef());
			}
			// Bid and offer settings are checked the same way, keyed "tablebid" and "tableoff". An
			// entry that is absent is left absent rather than filled in.
			String[] keys = new String[] {
					"tablebid", "tableoff" };
		     Hashtable[] hts = new Hashtable[] {
					OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings() };
			 for (int i = 0; i < keys.length; i++) {
				 String key = keys[i];
		        Hashtable layoutht = (Hashtable)this.layout.get(key);
		        if(this.layout.get(key) != null)
		        {
		        	String[] header = (String[])layoutht.get("header");
		        	String[] headerDef = (String[])hts[i].get("header");
		        	if (header.length != headerDef.length) {
		        		this.layout.put(key, hts[i]);
		        	}
		        }
			 }
		}
		
		// Defaults used when nothing was saved: the order-book column settings, side "BUY" and
		// confirmation on.
		if(this.layout == null)
		{
			this.layout = new Hashtable<String, Object>();
			this.layout.put("tablebid", OrderBookColumns.getBidSettings());
			this.layout.put("tableoff", OrderBookColumns.getOfferSettings());
			this.layout.put("typeEntry", "BUY");
		    this.layout.put("confirm", new Boolean(true));
		}
		
		// The portfolio table definition is replaced with the default here regardless of what was
		// loaded or corrected above.
		this.layout.put("table", PortfolioDef.getTableDef());
		side = (String)this.layout.get("typeEntry");
		// The position centres an area of 1103 by 533, but the stored size is 700 by 500.
		// createForm scales that size by the width and height factors, and any saved "size" entry
		// is replaced.
		Point position = Utils.centeredLocation(new Dimension(1103, 533));
		this.layout.put("size", new Rectangle(position.x, position.y, 700, 500));
		
		
	}
	
	/**
	 * Saves the offer table's layout, keeping live widths only for the "Offer", "#O" and "Lot"
	 * columns, at indexes 4, 6 and 5. A column whose preferred width is 0 is stored as 0, so
	 * hidden columns stay hidden. All other keys come from OrderBookColumns' fixed definitions,
	 * sorting on column 3 descending.
	 */
	private Hashtable offerTableSettings() {
		Hashtable<String, Object> iniSettings = new Hashtable<String, Object>();
		 
		TableColumnModel cModel = this.offerTable.getTable()
				.getColumnModel();
		// ret is a copy of the compactWidths array, so widths written here do not change what
		// other readers of it see.
		int[] ret = OrderBookColumns.compactWidths.clone();
		for (int i = 0; i < cModel.getColumnCount(); i++) {
			String header = cModel.getColumn(i).getHeaderValue().toString();
			int width = cModel.getColumn(i).getPreferredWidth() == 0 ? 0 : cModel
					.getColumn(i).getWidth();
			if (header.equals("Offer")) {
				ret[4] = width;
			} else if (header.equals("#O")) {				
				ret[6] = width;
			} else if (header.equals("Lot")) {
				ret[5] = width;
			}
		}

		iniSettings.put("width",ret);
		iniSettings.put("order", OrderBookColumns.sequence);
		iniSettings.put("font", this.offerTable.getTableFont());
		iniSettings.put("header", OrderBookColumns.headerOffer);
		iniSettings.put("alignment", OrderBookColumns.alignment);
		iniSettings.put("sorted", OrderBookColumns.sorted);
		iniSettings.put("sortcolumn", new Integer(3));
		iniSettings.put("sortascending", new Boolean(false));

		return iniSettings;
	}
	
	@Override
	public void saveState() {
		// The bid table saves its own layout state while the offer table is rebuilt by
		// offerTableSettings. The confirm checkbox state becomes the default for the next open.
		layout.put("size", new Rectangle(this.form.getX(), this.form.getY(), form
				.getWidth(), form.getHeight()));
		layout.put("typeEntry", side);
		layout.put("table", this.portfolioTable.getTableProperties());
		layout.put("tablebid", this.bidTable.getLayoutState());
		layout.put("tableoff", this.offerTableSettings());
		layout.put("confirm", new Boolean(this.confirmBox.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}
	
	@Override
	public void refresh() {
		// Applies the configured background colour and default font to both order-book tables, the
		// quote panel and the portfolio table, then re-requests the stock summary.
		this.bidTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		this.offerTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		this.quotePanel.setBackground(TradingSetting
				.getColor("color.background"));
		this.bidTable.updateFont(TradingSetting.getDefaultFont());
		this.offerTable.updateFont(TradingSetting.getDefaultFont());

		portfolioTable.getViewport().setBackground(
				TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
		refreshSummary();
	}
	
	@Override
	protected void createForm() {
		// HIDE_ON_CLOSE keeps the frame alive so the same window can be shown again for another
		// order. pack runs after setSize, so the final size is the content's preferred size.
		form = new SkinnedForm(title, contentPanel);
		
		form.setMinimumSize(new Dimension(100,90));
		form.getInsidePanel().setBorder(new EmptyBorder(0,1,1,1));

		form.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		if (iconImage != null) {
			form.setIconImage(iconImage);
		}
		form.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);
		form.setSize(new Dimension(((Rectangle) layout.get("size")).width
				* getWidthFactor(),
				((Rectangle) layout.get("size")).height * getHeightFactor()));
		form.addWindowListener(new WindowCloseListener(this));

		form.setResizable(false);
		form.pack();
	}

	@Override
	public void openWithData(Object data) {
		HashMap ht = (HashMap)data;
		if(ht.get("oldorders") != null)
		{
			oldOrders = (Vector) ht.get("oldorders");
		}
		order = (Order) ht.get("ORDER");
		applySideTheme();
		fillFromOrder();
    
		((BrariZoContext)this.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).addListener(orderListener);
		
		logger.info("get size amendui " + form.getSize().getWidth() + "|" + form.getSize().getHeight());
		show();
	}
	
	private void applySideTheme()
	{
		// BOS "1" or "M" means BUY; any other code means SELL.
		side = (!order.getBOS().equals("1")) && (!order.getBOS().equals("M")) ? "SELL" : "BUY";
	    backgroundColor = TradingSetting.getColor("color.background");
	    form.setTitle("AMEND " + side);
	    sideLabel.setText("AMEND " + side);
	    // In the sell branch both limit fields are made visible, but fillFromOrder runs next and
	    // hides tradingLimitField, so only the stock balance remains visible.
	    if (side.equals("BUY")) {
	    	limitTitleLabel.setText("Trading Limit");
	    	tradingLimitField.setVisible(true);
	    	stockBalanceField.setVisible(false);
	      sideHeaderPanel.setBackground(TradingSetting.getColor("color.formbuy"));
	      form.setBorderFrameColor(TradingSetting.pinkColor);
	      BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor), new EmptyBorder(0, 0, 0, 0));
	      sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
	      sendButton.setForeground(Color.white);
	      sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
	      sendButton.putClientProperty("Synthetica.background.alpha", Float.valueOf(1.0F));
	      formPanel.setBackground(TradingSetting.getColor("color.formbuy"));
	      ((SkinnedForm)form).setColors(TradingSetting.getColor("color.formbuy"), TradingSetting.getColor("color.background"));
	    } else {
	    	limitTitleLabel.setText("Stock Balance");
	    	tradingLimitField.setVisible(true);
	    	stockBalanceField.setVisible(true);	    	
	      sideHeaderPanel.setBackground(sellColor);
	      form.setBorderFrameColor(TradingSetting.greenColor);
	      BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor), new EmptyBorder(0, 0, 0, 0));
	      sendButton.setBackground(TradingSetting.getColor("color.formsell"));
	      sendButton.setForeground(Color.white);
	      sideHeaderPanel.setBackground(TradingSetting.getColor("color.formsell"));
	      sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
	      sendButton.putClientProperty("Synthetica.background.alpha", Float.valueOf(1.0F));
	      formPanel.setBackground(TradingSetting.getColor("color.formsell"));
	      ((SkinnedForm)form).setColors(TradingSetting.getColor("color.formsell"), TradingSetting.getColor("color.background"));
	    }	
	}
	@Override
	public void show() {
		// When the AmendOrder action is not allowed, the window is not shown. AccountRefreshTask
		// then runs on its own thread, off the Swing event thread.
		if(!windowManager.getSettings().getAction(TradingMenu.AmendOrder).isAllowed()) return;
		super.show();
		Thread t = new Thread(new AccountRefreshTask(this));
		t.start();
		
	}
	@Override
	public void hide() {
		// Removing the listener here pairs with the add in openWithData, so repeated opens do not
		// stack listeners.
		logger.info("hide ------- ");
		super.hide();
		 ((BrariZoContext)this.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).removeListener(this.orderListener);
	}
	
	private void fillFromOrder() {
		// The confirm checkbox defaults to selected when the layout has no "confirm" entry.
		this.confirmBox.setSelected(this.layout.get("confirm") != null ? ((Boolean)this.layout.get("confirm")).booleanValue(): true);
		stockCodeField.setText(order.getStock());
		clientCodeField.setText(order.getTradingId());
		orderPriceField.setValue(order.getPrice());
		orderQtyField.setValue(order.getLot());
		priceField.setValue(order.getPrice());
		lotField.setValue(order.getLot());
		boardField.setText(order.getBoard());
		// Order type "0" is shown as "Day"; every other value is shown as "Session".
		expireField.setText(order.getOrderType().contentEquals("0") ? "Day" : "Session");
		volumeField.setValue(order.getVolume());
		doneLotField.setValue(order.getDoneLot());
		doneVolField.setValue(order.getDoneVol());
		
		
		investorTypeField.setText(order.getInvType());
		// Both the original and the new share counts start from the order's volume. updateTotals
		// later recomputes the new count from lots times lot size.
		newVolumeField.setValue(order.getVolume());

		
		clientInput.getEditorField().setText(order.getTradingId());
		
		Account account = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {
			 getAccountId(order.getTradingId()) });
		
		// Original value is volume times price, with the account fee percent added for BUY or
		// subtracted for SELL. Example: 1,000 shares at 500 is 500,000; with a 0.15 fee that is
		// 750, giving 500,750 for BUY and 499,250 for SELL. Without an account the value has no
		// fee.
		double value = new Double(order.getVolume().doubleValue() * order.getPrice().doubleValue()).doubleValue();
	    if (account != null) {
	      double fee = (side.equals("BUY") ? account.getFeeBuy() : account.getFeeSell()) * value / 100.0D;
	      if (side.equals("BUY")) {
	        value += fee;
	      } else
	        value -= fee;
	    }
	    
	    this.totalAmountField.setValue(value);
	    
	    if (side.equals("BUY")) {
	    	limitTitleLabel.setText("Trading Limit");
	    	tradingLimitField.setVisible(true);
	    	stockBalanceField.setVisible(false);
	    } else {
	    	limitTitleLabel.setText("Stock Balance");
	    	tradingLimitField.setVisible(false);
	    	stockBalanceField.setVisible(true);	    	
	    }
		
	    // On the "NG" board the user edits shares and lots follow; on every other board the user
	    // edits lots and shares follow.
	    if(order.getBoard().equals("NG"))
	    {
	    	lotField.setEnabled(false);
	    	newVolumeField.setEnabled(true);	    	
	    }
	    else
	    {
	    	lotField.setEnabled(true);
	    	newVolumeField.setEnabled(false);
	    }
		// Runs the client lookup against the text just written into clientInput. The second lookup
		// below then resolves the original client for accountNameField.
		this.onClientFocusLost(null);
		
		 
		int index = -1;
		
		index = ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] {
		getAccountId(clientCodeField.getText()) });

		if (index >= 0) {
			account = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
			if (account != null) {
				accountNameField.setText(account.getName());
				tradingLimitField.setValue(account.getCurrTL());
			}
		} else {
			accountNameField.setText("");
			tradingLimitField.setValue(null);
		}
		
		// setAccount narrows the portfolio table to the resolved trading id, or to an empty string
		// when no account matched.
		setAccount(account == null ? "" : account.getTradingId());
		updateMaxLot();
		
		// Stock name and index codes come from the stock table chosen by getStockStore. An unknown
		// code clears the name but leaves sectorField unchanged.
		String commodity = stockCodeField.getText();

		int stockIndex = getStockStore(commodity).indexOfRow(new String[] {
				stockCodeField.getText() });

		if (stockIndex >= 0) {
			Stock stock = (Stock) getStockStore(commodity).getSourceAt(stockIndex);
			if (stock != null) {
				stockNameField.setText(stock.getName());
				sectorField.setText(StockInfoRenderer.getIndexCodes(stock.getSecurities()));
			}
		} else {
			stockNameField.setText("");
		}

		// Runs after totalAmountField has been set, because the buy-side limit check in
		// updateTotals subtracts the original total.
		updateTotals();
		this.stockCode = stockCodeField.getText();
		// stockCode must be set before subscribeStock and refreshSummary, since both build their
		// key from it and from boardField.
		this.subscribeStock();
		((FilterRule)this.bidQuoteFeed.getFilterValue("stock")).setValue(order.getStock());
		((FilterRule)this.bidQuoteFeed.getFilterValue("bo")).setValue("B");
		((FilterRule)this.bidQuoteFeed.getFilterValue("board")).setValue(order.getBoard());
		((FilterRule)this.offerQuoteFeed.getFilterValue("stock")).setValue(order.getStock());
		((FilterRule)this.offerQuoteFeed.getFilterValue("bo")).setValue("O");
		((FilterRule)this.offerQuoteFeed.getFilterValue("board")).setValue(order.getBoard());
		// The filter rules only take effect once listeners are notified. Both feeds are restricted
		// to the order's stock and board, with "B" for bids and "O" for offers.
		this.bidQuoteFeed.notifyListeners();
		this.offerQuoteFeed.notifyListeners();
		
		refreshSummary();
		// TableRefreshTask is queued on the Swing event thread, so it runs after the work above
		// has finished.
		SwingUtilities.invokeLater(new TableRefreshTask(this));
	}

	/**
	 * Accelerated-board stocks are held in a separate stock table.
	 */
	private VectorTableModel getStockStore(String code) {
		VectorTableModel store = null;
		if (StockInfoRenderer.isAkselerasi(code)) {
			store = ((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_2_KEY);
		} else {
			store = ((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY);
		}
		return store;
	}

	/**
	 * Sets stockBalanceField to the lots available in the portfolio row keyed by account id and
	 * stock. Example: 2,500 available shares with a lot size of 100 gives 25. No portfolio row
	 * gives 0. Any exception is swallowed and leaves the field unchanged.
	 */
	void updateMaxLot() {
		try {
			int pos = ((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[] {
				getAccountId(this.clientInput.getEnteredText()), this.stockCodeField.getText() });

			if (pos >= 0) {
				Portfolio p = (Portfolio)((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(pos);
				if (p != null) {
					// Falls back to TradeUtils.defaultSize when the stock is not in its table.
					double lot = TradeUtils.defaultSize.intValue();

					String commodity = this.stockCodeField.getText();
					pos = getStockStore(commodity).indexOfRow(new String[] {
							this.stockCodeField.getText() });

					if (pos >= 0) {
						Stock stock = (Stock) getStockStore(commodity).getSourceAt(pos);
						if (stock != null) {
							lot = stock.getLotSize();
						}

					}

					this.stockBalanceField.setValue(new Double(p.getAvailableVolume().doubleValue() / lot));
				}
			} else {
				this.stockBalanceField.setValue(new Double(0.0));
			}
		} catch (Exception ex) {
		}
	}

	

	
	/**
	 * Looks up the summary row keyed by stock code and board. When no row exists, the quote labels
	 * keep whatever they showed before.
	 */
	final void refreshSummary() {
		StockSummary selstock = (StockSummary) ((BrariZoContext)this.windowManager)
				.getFeedContext()
				.getStore(FeedConfigurator.STOCK_SUMMARY_KEY)
				.findRow(new Object[] { this.stockCode, this.boardField.getText() });

		if (selstock != null) {
			SwingUtilities.invokeLater(new SummaryRefresher(this, selstock));
		}

	}

	/**
	 * Returns a single space when last is not positive; otherwise the signed change with a
	 * percentage. Example: last 1,050 and prev 1,000 give delta 50 and pct 5.0, producing "+50
	 * (5.00%) ". Falls use the minus sign that the formatter produces.
	 */
	String formatChange(double last, double prev) {
		String ret = " ";
		if (last > 0.0D) {
			double delta = last - prev;
			// The int cast truncates toward zero at two decimals, so 4.567 percent becomes 4.56
			// and -4.567 becomes -4.56.
			double pct = (int) (delta * 100.0D / prev * 100.0D) / 100.0D;
			if (delta > 0.0D) {
				ret = "+" + qtyFormat.format(delta) + "("
						+ priceFormat.format(pct) + "%) ";
			} else if (delta == 0.0D) {
				ret = qtyFormat.format(delta) + "(0.00%) ";
			} else {
				ret = qtyFormat.format(delta) + "("
						+ priceFormat.format(pct) + "%) ";
			}
		}
		return ret;
	}

	/**
	 * Divides the new share count by the stock's lot size, defaulting to TradeUtils.defaultSize.
	 * Example: 2,500 shares at lot size 100 gives 25 lots; 2,550 gives 25.5. A null value throws
	 * inside the try and is ignored, but updateTotals still runs.
	 */
	void updateLotFromVolume() {
		try {
			double lot = TradeUtils.defaultSize.intValue();
			double vol = ((Double) this.newVolumeField.getValue())
					.doubleValue();

			String commodity = this.stockCodeField.getText();
			int pos = getStockStore(commodity).indexOfRow(new String[] {
					commodity });

			if (pos >= 0) {
				Stock stock = (Stock) getStockStore(commodity).getSourceAt(pos);
				if (stock != null) {
					lot = stock.getLotSize();
				}
			}

			this.lotField.setValue(new Double(vol / lot));
		} catch (Exception ex) {
		}

		updateTotals();
	}

	/**
	 * Uses strict comparisons: 2,500,000,000 gives "2.50B", while exactly 1,000,000 falls through
	 * to the whole-number format.
	 */
	public String formatAmount(double amount) {
		if (Math.abs(amount) > 1.0E9D) {
			return priceFormat.format(amount / 1.0E9D) + "B";
		}
		if (Math.abs(amount) > 1000000.0D) {
			return priceFormat.format(amount / 1000000.0D) + "M";
		}
		return qtyFormat.format(amount);
	}

	/**
	 * Recomputes the new amount and shares from lots and price, then sets the limit flag. A lot
	 * size of -1 marks an unknown stock, which clears both outputs.
	 */
	void updateTotals() {
		double lot_size = -1.0D;
		double lot = 0.0D;
		double vol = 0.0D;
		double price = 0.0D;
		String client = "";
		String input = "";
		
		
		try {
			lot = ((Double) this.lotField.getValue()).doubleValue();
			price = ((Double) this.priceField.getValue()).doubleValue();
			client = this.clientCodeField.getText();
			input = this.clientInput.getEditorField().getText();

			String commodity = this.stockCodeField.getText();
			int pos = getStockStore(commodity).indexOfRow(new String[] {
					commodity });
			if (pos >= 0) {
				Stock stock = (Stock) getStockStore(commodity).getSourceAt(pos);
				if (stock != null) {
					lot_size = stock.getLotSize();
				}

			}

			// Fee percent comes from the order itself: getFeesell when BOS is "2", otherwise
			// getFeebuy. Example: 10 lots of 100 at 520 is 1,000 shares and 520,000; a 0.15 fee
			// adds 780 for a buy, giving 580,780... rather 520,780.
			if (lot_size != -1.0D) {
				vol = lot_size * lot;
				double fee = 0.0D;
				
				/* Calculate Fee */			
				fee = this.order.getBOS().contentEquals("2")?this.order.getFeesell():this.order.getFeebuy();
				double amount = vol * price;
				double feeAmount = amount * fee / 100.0D;
				if (this.order.getBOS().contentEquals("2"))
					amount-=feeAmount;//sell
				else
					amount+=feeAmount;//buy
				
				this.amountField.setValue(new Double(amount));
				this.newVolumeField.setValue(new Double(vol));				
				
			} else {
				this.amountField.setValue(null);
				
				this.newVolumeField.setValue(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.amountField.setValue(null);			
			this.newVolumeField.setValue(null);
		}
		// Any missing value, such as a null limit field, throws here and clears the flag.
		try {
			if (this.side.equals("BUY")) {
				double limit = ((Double) this.tradingLimitField.getValue())
						.doubleValue();
				// client is the order's original trading id and input is the combo text, so
				// equality means the client is unchanged.
				if (client.equals(input)) {
					// With an unchanged client, only the growth over the original total is charged
					// against the limit. Example: an original total of 500,750 and a new gross of
					// 520,000 leave 19,250 to compare with the trading limit. vol times price here
					// is gross, without the fee.
					double amount_new = vol * price - ((Double) this.totalAmountField.getValue()).doubleValue();		
					if (amount_new>limit)
						this.overLimitLabel.setText("OVER LIMIT");
					else
						this.overLimitLabel.setText("");
				} else {					
					double amount_new = vol * price;
					if (amount_new > limit)
						this.overLimitLabel.setText("OVER LIMIT");
					else
						this.overLimitLabel.setText("");
				}
			} else {
				// The sell check compares new lots with the lots available from updateMaxLot. It
				// flags "SHORT SELL" only when the client differs from the original; an unchanged
				// client never shows the flag.
				double limit = ((Double) this.stockBalanceField.getValue()).doubleValue();
				
				if (!client.equals(input)) {
					
					if (lot>limit)
						this.overLimitLabel.setText("SHORT SELL");
					else
						this.overLimitLabel.setText("");
				} else {
					this.overLimitLabel.setText("");
				}
			}
		} catch (Exception ex) {
			this.overLimitLabel.setText("");
		}
	}

	/**
	 * Order of checks: the order still exists with status "O" or "P", the price is positive, the
	 * share count is positive, the share count is not at or above the original when the price is
	 * unchanged, and the client resolves. A failed order check also hides the window.
	 */
	private boolean validateInput() {
	    // The order is looked up again by its id together with "0", so the status checked is the
	    // store's current one rather than the copy passed to openWithData.
	    order = 
	      (Order)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).findRow(new String[] { this.order.getId(),"0" });
	    
	    if (order == null) {
	      AppUtils.showMessage("invalid order, please select order first", this.form);
	      hide();
	      return false;
	    }
	    if ((!order.getStatus().equals("O")) && (!order.getStatus().equals("P"))) {
	      AppUtils.showMessage("cannot amend this order\nbecause order has been changed", this.form);
	      hide();
	      return false;
	    }
	    
	    try {
	      // A commitEdit failure is only printed, and getValue then returns the previous committed
	      // value.
	      this.priceField.commitEdit();
	    }
	    catch (Exception ex)
	    {
	      ex.printStackTrace();
	    }
	    Double newPrice = (Double)this.priceField.getValue();
	    if (newPrice != null) {
	      if (newPrice.doubleValue() <= 0.0D) {
	        AppUtils.showMessage("price must be greater than zero", this.form);
	        priceField.requestFocus();
	        return false;
	      }
	      
	      // Commits whichever field the board makes editable, then derives the other one, so
	      // newVolumeField is current before it is checked.
	      if(order.getBoard().equals("NG"))
	    	{
	    		try {
	    		      this.newVolumeField.commitEdit();
	    		 
	    		      updateLotFromVolume();
	    		    }
	    		    catch (Exception localException1)
	    		    {
	    		    }
	    	}
		    else
		    {
		    	try
			    {
			      this.lotField.commitEdit();
			      
			      updateTotals();
			    }
			    catch (Exception localException2)
			    {
			    }
		    }
	      
	      Double newVolume = (Double)this.newVolumeField.getValue();
	      if (newVolume != null) {
	        if (newVolume.doubleValue() <= 0.0D) {
	          AppUtils.showMessage("new share must be greater then zero", this.form);
	          if(order.getBoard().contentEquals("NG"))
	        	  this.newVolumeField.focusField();
	          else
	        	  this.lotField.focusField();
	          return false;
	        }else if (newPrice.equals(order.getPrice()) && newVolume.doubleValue()>=order.getVolume()) {
	        	AppUtils.showMessage("cannot increase new share with same price", this.form);
	        	if(order.getBoard().contentEquals("NG"))
		        	  this.newVolumeField.focusField();
		          else
		        	  this.lotField.focusField();
	 		  return false;
	 		}
	        // Resolves the client from the combo text again, because submitAmend takes the account
	        // from the same text.
	        int index = ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getAccountId(clientInput.getEnteredText()) });
	 		  
	 		  if (index < 0) {
	 		    AppUtils.showMessage("please enter valid Client", this.form);
	 		    clientInput.getEditorField().requestFocus();
	 		    
	 		    return false;
	 		  }
	        return true;
	      }
	      AppUtils.showMessage("please enter valid new share " + newVolume, this.form);
	      if(order.getBoard().contentEquals("NG"))
	    	  this.newVolumeField.focusField();
	      else
	    	  this.lotField.focusField();
	      return false;
	    }
	    AppUtils.showMessage("please enter valid price", this.form);
	    priceField.requestFocus();
	    return false;
	  }
	
	/**
	 * Re-reads the account for the order's trading id and computes the new amount as price times
	 * lots times TradeUtils.defaultSize, with the account fee added for BUY or subtracted for
	 * SELL. An unknown account shows a message and returns false.
	 */
	private boolean checkFunds() {
		submitting = false;

		Account a = (Account) ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(order.getTradingId()) });

		if (a != null) {
			Double price = (Double) this.priceField.getValue();
			Double lot = (Double) this.lotField.getValue();
			Double amount = new Double(price.doubleValue() * lot.doubleValue()
					* TradeUtils.defaultSize.intValue());
			Double old_amount = new Double(lot.doubleValue()
					* TradeUtils.defaultSize.intValue());

			logger.info("price=" + price + ":lot=" + lot + ":lotsize:"
					+ TradeUtils.defaultSize + ":amount:" + amount);
			double fee = 0.0D;
			fee = (this.side.equals("BUY") ? a.getFeeBuy() : a
							.getFeeSell()) * amount.doubleValue() / 100.0D;
			double totalAmount = 0.0D;
			if (this.side.equals("BUY")) {
				totalAmount = fee + amount.doubleValue();
			} else {
				totalAmount = amount.doubleValue() - fee;
			}
			if (this.side.equals("BUY")) {
				Double oldtotalorder = (Double) this.totalAmountField.getValue();
				// Available limit is credit limit plus net AC minus bid, plus the original order
				// total that this amend replaces.
				Double availablelimit = new Double(a.getCreditLimit()
						+ a.getNetAC() - a.getBid() + oldtotalorder);

				loadTradingLimit();

				Double oldtl = new Double((Double) this.tradingLimitField.getValue() + oldtotalorder);

				logger.info("isCekFundingAvailableAndAvailableLimit "
						+ oldtl
						+ " "
						+ availablelimit
						+ " value "
						+ totalAmount
						+ " amount="
						+ amount
						+ ":oldtl="
						+ oldtl + ":");

				// the order is accepted whether or not the amount fits the limit
				if (totalAmount <= availablelimit.doubleValue()) {
					return true;
				}
				return true;
			}
			logger.info("validate for sell entry");
			String commodity = this.order.getStock();
			Portfolio p = (Portfolio) ((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
					.findRow(new String[] { a.getTradingId(),
							commodity });

			if (p != null) {
				Double avail = new Double(p.getAvailableVolume()
						.doubleValue() + this.order.getBalVol());
				Double old_total = new Double(old_amount.doubleValue()
						- this.order.getDoneVol());
				logger.info("cek current portfolio " + p.getAvailableVolume()
						+ "#" + p.getStock() + " qtycurrent " + old_amount + " balvol " + this.order.getBalVol() + " qtytemp " + old_total);
				logger.info("account flag sell " + a.getFlagict() + " " + a.getFlagShortSell() + " " + a.getCurrTL());
				
				if (old_total.doubleValue() <= avail.doubleValue()) {
					return true;
				}
				return true;
			}
			
			loadTradingLimit();
			Double oldtl = (Double) this.tradingLimitField.getValue();
			logger.info("account flag sell " + a.getFlagict() + " " + a.getFlagShortSell() + " " + a.getCurrTL() + " " + oldtl);
			return true;
		}
		AppUtils.showMessage("please enter valid Client", this.form);
		return false;
	}

	public boolean isFeeBuyEnabled() {
		return ((BrariZoContext)this.windowManager).getTradingContext().getConnection().isCustomer();
	}
	
	/**
	 * Asks the connection for the trading limit of the order's customer, account and upper-cased
	 * stock, passing the buy fee chosen by isFeeBuyEnabled. A connection failure is printed, and
	 * the field is then set to 0.
	 */
	final void loadTradingLimit()
	  {
	    String commodity = this.order.getStock();
	    String client = this.order.getTradingId();
	    // Stops early when either the stock or the client code is empty.
	    if ((commodity.isEmpty()) || (client.isEmpty())) {
	      logger.info("cannot getTradingLimitPortfolio becaise " + commodity.isEmpty() + " " + client.isEmpty());
	      return;
	    }
	    Account account = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getAccountId(client) });
	    

	    if ((commodity != null) && (!commodity.isEmpty()) && (account != null))
	    {
	      Double marketvalue = Double.valueOf(0.0D);
		      Double feeBuy = this.isFeeBuyEnabled() ? account.getFeeBuy() : account.getFeeBuySales();
		      try {
		        marketvalue = ((BrariZoContext)this.windowManager).getTradingContext().getConnection().getTradingLimit(account.getCustId(), account.getAccId(), commodity.toUpperCase(), feeBuy);
		        logger.info("get tl = " + marketvalue);
		      } catch (Exception ex) {
		        ex.printStackTrace();
		      }
		      this.tradingLimitField.setValue(marketvalue);
	    }
	  }
	
	/**
	 * Returns true and shows message 02043 when the client has an open order on the opposite side,
	 * with status "O", "P" or "o", that the new price would cross. Example: amending a buy to 510
	 * against a sell at 500 matches; a sell at 520 does not.
	 */
	private boolean hasSamePriceOrder() {
		Double newPrice = (Double) this.priceField.getValue();
		String tradingid = this.order.getTradingId();
		String stock = this.order.getStock();
		String board = this.order.getBoard();
		// Opposite side: BOS "2" is searched for a buy and "1" for a sell.
		String bos = this.side.equals("BUY") ? "2" : "1";
		double foundPrice = 0.0D; 

		logger.info("cek isOrderPriceIsMoreThanExistingOrderPrice " + newPrice
				+ " " + tradingid + " " + stock);

		Account account = (Account) ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new Object[] { tradingid });

		List v = new Vector();
		// Accounts whose flag is "c", compared in lower case, are queried by trading id; all
		// others are queried by compliance id.
		if (account.getFlagict().toLowerCase().contentEquals("c")) {
			v = ((BrariZoContext)this.windowManager).getTradingContext().getConnection().getOrderManager().queryOrdersByAccount(
					tradingid.toUpperCase(), stock, board, bos);
		} else {
			v = ((BrariZoContext)this.windowManager).getTradingContext().getConnection().getOrderManager().queryOrders(
					account.getComlianceId(), stock, board, bos);
		}

		boolean isvalid = false;

		if ((v != null) && (v.size() > 0)) {
			

				for (Order order : (List<Order>)v) {
					logger.info("cek " + order.getStock() + "#" + order.getBoard() + " bos:" + order.getBOS() + " clientid: " + order.getTradingId() + " orderstatus " + order.getStatus());
					if ((this.side.equals("BUY")) && ((order.getStatus().equals("O")) || (order.getStatus().equals("P")) || (order.getStatus().equals("o"))))
					{
						if (newPrice.doubleValue() >= order.getPrice().doubleValue()) {
							isvalid = true;
							foundPrice = order.getPrice().doubleValue();
							break;
						}
					}
					else if ((this.side.equals("SELL")) && ((order.getStatus().equals("O")) || (order.getStatus().equals("P")) || (order.getStatus().equals("o"))) && 
						(newPrice.doubleValue() <= order.getPrice().doubleValue())) {
						isvalid = true;
						foundPrice = order.getPrice().doubleValue();
						break;
					}

				}

			logger.info("price found " + foundPrice + " isvalid " + isvalid);
		}
		if (isvalid) {
			AppUtils.showMessage("[02043] Check Open Buy/Sell Order With Same Price", this.form);
		}
		return isvalid;
	}

	
	/**
	 * Uses TradingSetting.pendingOrderId as a share limit and pendingAmendId as a value limit.
	 * Both at -1 skips the check. Example: 50 lots of TradeUtils.defaultSize 100 is 5,000 shares;
	 * at 200 that is a value of 1,000,000. The volume message takes precedence when both limits
	 * are exceeded.
	 */
	private boolean checkOrderLimit() {
		boolean isvalid = false;
		if ((TradingSetting.pendingOrderId.longValue() != -1L) || 
				(TradingSetting.pendingAmendId.longValue() != -1L)) {
			Double lots = (Double) this.lotField.getValue();

			Double price = (Double) this.priceField.getValue();

			Double qty = new Double(lots.doubleValue()
					* TradeUtils.defaultSize.intValue());
			Double value = new Double(qty.doubleValue() * price.doubleValue());


			logger.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|" + lots
					+ " price|" + price + " qty|" + qty + " value|" + value);
			logger.info("cek TradingSetting.pendingOrderId isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit| " + TradingSetting.pendingOrderId + " valueLimit| " + TradingSetting.pendingAmendId);
			if ((qty.doubleValue() > TradingSetting.pendingOrderId.longValue()) || 
					(value.doubleValue() > TradingSetting.pendingAmendId.longValue())) {
				isvalid = true;
				if (qty.doubleValue() > TradingSetting.pendingOrderId.longValue()) {
					AppUtils.showMessage("[02044] Order Is Over Maximum Volume Per Order\t", this.form);
				} else if (value.doubleValue() > TradingSetting.pendingAmendId.longValue()) {
					AppUtils.showMessage("[02045] Order Is Over Maximum Value Per Order\t", this.form);
				}
			}

		}

		return isvalid;
	}
	
	/**
	 * Compares the new price with the second value of the first offer row for a buy, or of the
	 * first bid row for a sell. When the price is beyond it, the user is asked to confirm. Missing
	 * quotes, a non-positive quote or a null price pass. A dialog answer of 1 returns false.
	 */
	private boolean confirmPriceDeviation() {
		TradeSummaryRecord p = null;
		String fieldName;
		if (this.side.equals("BUY")) {
			fieldName = "Buy Price ";
			if (this.offerTable.getTable().getRowCount() > 0) {
				p = (TradeSummaryRecord) this.offerTable.getRowObject(0);
			}
		} else {
			fieldName = "Sell Price ";
			if (this.bidTable.getTable().getRowCount() > 0) {
				p = (TradeSummaryRecord) this.bidTable.getRowObject(0);
			}
		}

		Double newPrice = (Double) this.priceField.getValue();

		if ((p == null) || (p.getSecondValue() <= 0.0D) || (newPrice == null)) {
			return true;
		}

		logger.info("cek quote price for " + side
				+ " quote price " + p.getSecondValue() + " price current "
				+ newPrice);

		int confirm = 0;
		if (this.side.equals("BUY")) {
			
			if (newPrice.doubleValue() > p.getSecondValue()) {
				String confirmText = fieldName + " (" + newPrice + ")"
						+ " > (" + p.getSecondValue() + ")";

				confirm = TradeUtils.showYesNoDialog(this.form, "Confirm",
						confirmText, 1);
				logger.info("nConfirm");
				if (confirm == 1)
					return false;
			}
		} else if (newPrice.doubleValue() < p.getSecondValue()) {
			String confirmText = fieldName + " (" + newPrice + ")"
					+ " < (" + p.getSecondValue() + ")";

			confirm = TradeUtils.showYesNoDialog(this.form, "Confirm",
					confirmText, 1);
			logger.info("nConfirm");
			if (confirm == 1) {
				return false;
			}
		}

		return true;
	}
	   
	/**
	 * The subscription key is the summary type, "|", the stock code, "#" and the board text.
	 * unsubscribeStock must see the same board text to cancel it.
	 */
	void subscribeStock() {
		((BrariZoContext)this.windowManager).getFeedContext().subscribe(
				FeedManager.STOCK_SUMMARY_TYPE, FeedManager.STOCK_SUMMARY_TYPE + "|" + this.stockCode + "#" + boardField.getText());

	}
	
	void unsubscribeStock() {
		if (!this.stockCode.equals(""))
			((BrariZoContext)this.windowManager).getFeedContext().unsubscribe(
					FeedManager.STOCK_SUMMARY_TYPE, FeedManager.STOCK_SUMMARY_TYPE + "|" + this.stockCode + "#" + boardField.getText());

	}

	/**
	 * Notifying listeners makes the portfolio table reapply its filter to the new account value.
	 */
	void setAccount(String acc) {
		((FilterRule)this.accountPanelFilter
				.getFilterValue("account")).setValue(acc);

		this.accountPanelFilter.notifyListeners();
	}

	/**
	 * Clears every field, filter and subscription; exceptions are printed and the remaining steps
	 * are skipped.
	 */
	void resetForm() {
		try {
			// Unsubscribes first, while stockCode and boardField still hold the values the
			// subscription was made with.
			this.unsubscribeStock();
			this.clientCodeField.setText("");
			this.lotField.setValue(0.0);
			this.priceField.setValue(0.0);
			this.stockCodeField.setText("");
			this.totalAmountField.setValue(null);
			this.tradingLimitField.setValue(null);
			
			this.boardField.setText("");
			this.expireField.setText("");
			investorTypeField.setText("");
						
			this.volumeField.setValue(null);
			
			clientNameField.setText("");
			clientInput.getEditorField().setText("");
			
			this.newVolumeField.setValue(0.0D);
			this.setAccount("");

			((FilterRule)this.bidQuoteFeed.getFilterValue("stock")).setValue("");
			((FilterRule)this.bidQuoteFeed.getFilterValue("bo")).setValue("B");
			((FilterRule)this.offerQuoteFeed.getFilterValue("stock")).setValue("");
			((FilterRule)this.offerQuoteFeed.getFilterValue("bo")).setValue("O");
			this.bidQuoteFeed.notifyListeners();
			this.offerQuoteFeed.notifyListeners();
			// With stockCode cleared, refreshSummary looks up an empty code. The bid and offer
			// "board" rules are not reset here; fillFromOrder sets them again.
			this.stockCode = "";
			refreshSummary();
			this.priceField.focusField();
			// Restores the checkbox to the saved default, so an untick during one amend does not
			// carry over to the next.
			this.confirmBox.setSelected(this.layout.get("confirm") != null ? ((Boolean)this.layout.get("confirm")).booleanValue(): true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Lists client, stock, price and lots before and after "amend to". The client and stock lines
	 * repeat the same fields in both halves, and prices use the whole-number qtyFormat.
	 */
	private String buildConfirmText() {
		String oldOrderText = "";
		oldOrderText = oldOrderText.concat("client    : "+clientCodeField.getText());
		oldOrderText = oldOrderText.concat("\n");
		oldOrderText = oldOrderText.concat("stock    : "+stockCodeField.getText().concat("\n"));
		oldOrderText = oldOrderText.concat("price     : "+qtyFormat.format((Double)orderPriceField.getValue()));
		oldOrderText = oldOrderText.concat("\n");
		oldOrderText = oldOrderText.concat("lot         : "+qtyFormat.format((Double)orderQtyField.getValue()));
		oldOrderText = oldOrderText.concat(" lot\n");
		
		
		
		oldOrderText = oldOrderText.concat("\namend to\n\n");
		oldOrderText = oldOrderText.concat("client    : "+clientCodeField.getText());
		oldOrderText = oldOrderText.concat("\n");
		oldOrderText = oldOrderText.concat("stock    : "+stockCodeField.getText().concat("\n"));
		oldOrderText = oldOrderText.concat("price     : "+qtyFormat.format((Double)priceField.getValue()));
		oldOrderText = oldOrderText.concat("\n");
		oldOrderText = oldOrderText.concat("lot         : "+qtyFormat.format((Double)lotField.getValue()));
		oldOrderText = oldOrderText.concat(" lot\n");
		return oldOrderText;
		
	}
	
	/**
	 * Runs validation, an optional confirmation dialog, then submitAmend, with busy blocking a
	 * second entry while one is in progress.
	 */
	final void onAmend() {
		try {
			if (busy) {
				return;
			}
			busy = true;
			// A null or disabled connection action stops the amend before any validation.
			if ((this.connection == null)
					|| (!this.connection.isEnabled())) {
				AppUtils.showMessage("cannot amend order, please reconnect..",
						this.form);
				busy = false;
				return;
			}

			if (!this.validateInput()) {
				busy = false;
				return;
			}

			int confirm = 0;

			// With the checkbox cleared, confirm stays 0 and the amend is sent without asking. A
			// dialog result of 0 is treated as yes.
			if(confirmBox.isSelected())
			{       
				bidTable.getLocation();
					confirm = TradeUtils.showYesNoDialogAt(this.quotePanel,
							"Amend Order",
							"are you sure want to amend this order?\n"+buildConfirmText(),
							TradingSetting.getConfirmOrderSetting().intValue(),0,280);
			}
			else
				confirm=0;
			


			if (confirm == 0) {
				this.submitAmend();
			}

			busy = false;
		} catch (Exception ex) {
			logger.error(TradeUtils.stackTraceToString(ex));
			busy = false;
		}
	}
	/**
	 * Re-checks the order's status just before sending, since it may have changed while the dialog
	 * was open. Whatever happens, the form is reset and hidden afterwards.
	 */
	void submitAmend() {
		order = (Order) ((BrariZoContext)this.windowManager).getTradingContext().getDataStore(
				TradingTableRegistry.ORDER_KEY).findRow(
				new String[] { this.order.getId(), "0" });

		if (order == null) {
			AppUtils.showMessage("invalid order, please select order first",
					this.form);
		} else if ((!order.getStatus().equals("O"))
				&& (!order.getStatus().equals("P"))) {
			AppUtils.showMessage("cannot amend this order\nbecause order has been changed",
					this.form);
		} else {
			logger.info("(amend)user aggree to amend order: " + order.getId());
			Order orderNew = new Order();
			orderNew.fromObject(this.order);
			
			// New shares are the new lots times the original order's shares per lot. Example: an
			// order of 1,000 shares in 10 lots is 100 per lot, so 8 new lots give 800.
			double volume_prev = (Double)lotField.getValue() * (order.getVolume() / order.getLot());
			Double qty_prev = new Double(volume_prev);

			orderNew.setPrice((Double) this.priceField.getValue());
			
			orderNew.setPrevOrderId(this.order.getId());
			orderNew.updateVolume(qty_prev);

			orderNew.setEntryTime(OrderIDGenerator.getServerTime());
			orderNew.setMarketOrderId("");
			orderNew.setEntryBy(((BrariZoContext)this.windowManager).getTradingContext().getUserId().toUpperCase());
			orderNew.setAmendBy("");
			orderNew.setAmendTime(null);
			orderNew.setWithdrawBy("");
			orderNew.setWithdrawTime(null);

			Account account = (Account) ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getAccountId(this.clientInput.getEnteredText()) });		    

			// A buy on an account of type "MR" is sent with BOS "M".
			if (((orderNew.getBOS().equals("1")) || (orderNew.getBOS().equals("M"))) && (account.getAccType().equals("MR"))) {
				orderNew.setBOS("M");
			}
			orderNew.setAccId(account.getAccId());
			orderNew.setBranchId(account.getBranchId());
			orderNew.setTradingId(account.getTradingId());
			// The new order gets a fresh id from OrderIDGenerator and records the old id as its
			// previous order id. Entry time and user are reset, and the amend and withdraw fields
			// are cleared.
			orderNew.setId(new String(OrderIDGenerator.nextOrderId(account.getTradingId())));
			orderNew.setInvType(account.getInvType());
			
			// When openWithData supplied old orders, they are amended together into the one new
			// order.
			if (oldOrders != null && oldOrders.size() > 0) {
				((BrariZoContext)this.windowManager).getTradingContext().amendOrders(this.oldOrders, orderNew, true);
				this.oldOrders = null;
			} else {
				((BrariZoContext)this.windowManager).getTradingContext().amendOrder(this.order,	orderNew);
			}
			
			
		}
		this.resetForm();
		this.hide();

	}

	/**
	 * Expects each spinner to use a JSpinner.NumberEditor; any other editor fails the cast. Focus
	 * traversal keys are disabled so that Tab and Shift-Tab reach the bound actions instead of
	 * moving focus.
	 */
	private void bindSpinnerKeys(JSpinner spinner) {
		spinner.getEditor().setFocusTraversalKeysEnabled(false);
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().setFocusTraversalKeysEnabled(false);
		InputMap imap = ((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getInputMap(JComponent.WHEN_FOCUSED);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),"shiftTabAction");
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("escapeAction",
				new ButtonClickAction(this, "escapeAction"));
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("enterAction",
				new SpinnerEnterAction(this, "enterAction"));
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("priceAction",
				new FieldEnterAction(this, "priceAction"));
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("qtyAction",
				new EnterSpinnerAction(this, "qtyAction"));
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("tabAction",
				new SpinnerFieldEnterAction(this, "tabAction"));
		((javax.swing.JSpinner.NumberEditor)spinner.getEditor()).getTextField().getActionMap().put("shiftTabAction",
				new SpinnerFieldTabAction(this, "shiftTabAction"));
	}

	/**
	 * Binds Escape, Enter, F7, F8, PageUp and PageDown on any component so the shortcuts work
	 * wherever focus is. PageUp and PageDown use PriceStepAction with FractionType.FRAKSI_UP and
	 * FRAKSI_DOWN. Tab is left to normal focus traversal.
	 */
	void bindKeys(JComponent input) {
		InputMap imap = input.getInputMap(JComponent.WHEN_FOCUSED);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				"changePriceUpAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				"changePriceDownAction");
		input.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
		input.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		input.getActionMap().put("priceAction", new FocusPriceAction(this, "priceAction"));
		input.getActionMap().put("qtyAction", new FocusQuantityAction(this, "qtyAction"));
		input.getActionMap().put("escapeAction",
				new EscapeAction(this, "escapeAction"));
		input.getActionMap().put("enterAction",
				new EnterKeyAction(this, "enterAction"));
	}

	/**
	 * Finds the account whose column 0 equals code and returns its account id. When no row matches
	 * it returns an empty string, which updateTradingLimit checks for and other callers pass on to
	 * their own lookups.
	 */
	String getAccountId(String code) {
		Account account = (Account) ((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { code }, new int[] { 0 });
		return account != null ? account.getAccId() : "";
	}
}
