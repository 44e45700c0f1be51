/*
 * Builds and runs a Swing window for entering a negotiated-deal crossing order, in which one
 * client account sells and a contra client account buys the same stock. The left side is a form of
 * combo boxes and number fields. The right side shows a quote strip, bid and offer order-book
 * tables and a portfolio table, all filtered by the chosen stock or account. Focus-lost handlers
 * resolve the typed client and stock against the trading context's tables and fill in names,
 * trading limit, stock balance, amount and a warning label. On Send, the input is validated and
 * checked against a price band, an Order is built from the accounts and fields, and it is passed
 * to the trading context, after which the form is reset and hidden. Layout and column state are
 * read in initComponents and written back in saveState under the window's "name" property.
 */
package brarizo.trading.ui.negdeal;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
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
import brarizo.trading.model.NegDealList;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.PortfolioRowFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import net.sf.nachocalendar.components.DateField;

/**
 * Window class; initComponents must run before createContent, because createContent reads the
 * layout table that initComponents fills or repairs.
 */
public class NegDealCrossingSellEntry extends AbstractWindow {

	AutoCompleteComboBox2 stockInput = null;
	SelectOnFocusTextField stockNameField;
	SelectOnFocusTextField stockSuffixField;
	AutoCompleteComboBox2 clientInput = null;
	AutoCompleteComboBox2 contraClientInput = null;

	FormattedNumberField priceInput;
	FormattedNumberField amountField;
	FormattedNumberField quantityInput;


	SelectOnFocusTextField accountNameField;
	SelectOnFocusTextField contraAccountNameField;

	FormattedNumberField tradingLimitField;
	FormattedNumberField stockBalanceField;

	AutoCompleteComboBox2 boardInput = null;
	AutoCompleteComboBox2 invTypeInput = null;
	AutoCompleteComboBox2 investorTypeInput = null;
	AutoCompleteComboBox2 contraAccountInput = null;
	AutoCompleteComboBox2 contraBrokerInput = null;


	JCheckBox confirmCheckBox;
	JLabel tradingLimitLabel;
	JLabel tradingAccountLabel;
	JLabel limitWarningLabel;



	JPanel leftPanel;
	SelectOnFocusTextField contraTraderField;
	SelectOnFocusTextField orderIdToConfirmField;
	JLabel orderIdLabel;
	JLabel contraAccountLabel;
	JButton sendButton;
	JButton clearButton;
	JButton closeButton;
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
	 * Decides the BUY or SELL behaviour of labels, colours, limit checks and validation; it is
	 * read from the saved layout and forced to "SELL" by openWithData.
	 */
	private String entryType = "BUY";
	BrokerFilterModel bidQuote;
	BrokerFilterModel offerQuote;
	/**
	 * The pattern ends with a space, so formatted integers carry a trailing blank, e.g. 1500
	 * becomes "1,500 ".
	 */
	static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0 ");
	private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00"); 
	/**
	 * Taken from the BuyOrder menu action; sendOrder only proceeds when this action exists and is
	 * enabled.
	 */
	private CommandAction connection = null;
	/**
	 * Empty means no quote subscription is active; clearFields and unsubscribeNegDeal test it
	 * before unsubscribing.
	 */
	String refNumber = "";
	ListEventPanel portfolioTable;
	private PortfolioRowFilter accountSelector;
	/**
	 * Deal being confirmed, set by openWithData and cleared by resetForm; updateSideStyle shows
	 * the order-id and contra-account widgets only while it is non-null.
	 */
	private NegDealList negDeal;
	/**
	 * Registered on the stock summary store in openWithData and removed in hide, so the window
	 * only listens while it has been opened with data.
	 */
	private RefreshOnModelChangeListener feedListener = new RefreshOnModelChangeListener(this);

	private Color buyColor = new Color(255,182,193).darker();
	private Color sellColor = new Color(108,175,82);

	private Color backgroundColor;
	private JLabel sideLabel;
	private JPanel sidePanel;
	DateField settleDateField;
	AutoCompleteComboBox2 settleTypeInput; 
	/**
	 * Compact and ISO formats; buildOrder formats the settle date with both.
	 */
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Re-entry guard for sendOrder, so a second Send during the confirm dialogs returns at once.
	 */
	boolean sending = false;

	/**
	 * The first argument is the window title, later shown in headerLabel and the form title; the
	 * "name" property is the key under which the layout is loaded and saved.
	 */
	public NegDealCrossingSellEntry(String name) {
		super("Entry Neg Deal Crossing Sell", name);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.entrynegdeal.crossing.sell");
	}


	@Override
	public void loadData() {
		// Posts the work to the Swing event thread instead of running it inline.
		SwingUtilities.invokeLater(new EmptyRunnable(this));
	}

	/**
	 * Rebuilds the popup menu with one "Properties" item; it runs from createPortfolioPanel, so a
	 * new menu replaces any earlier one.
	 */
	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		Action action1 = new ShortcutAction(this);
		JMenuItem m1 = new JMenuItem(action1);
		m1.setText("Properties");

		popupMenu.add(m1);
	}

	/**
	 * Portfolio table is bound to the trading context's portfolio store and filtered by
	 * accountSelector, whose "account" rule setAccountSelection sets to the chosen client's
	 * trading id.
	 */
	private JSkinPnl createPortfolioPanel() {
		afterInit();
		accountSelector = new PortfolioRowFilter(contentPanel);
		// The "table" entry of the layout was checked or replaced in initComponents, so its header
		// count matches PortfolioDef.
		portfolioTable = createTable(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountSelector, (Hashtable)layout.get("table"), PortfolioDef.render);
		portfolioTable.hideColumns(PortfolioDef.columnhide4);
		JSkinPnl modelText = new JSkinPnl(new BorderLayout());
		modelText.add(portfolioTable, BorderLayout.CENTER);
		modelText.setPreferredSize(new Dimension(400,200));
		// Keys are bound on the wrapper and on the inner table, so the shortcuts work whichever
		// one holds focus.
		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());
		return modelText;
	}

	/**
	 * Bid and offer tables read the same order-book store; each has its own BrokerFilterModel, and
	 * clearFields sets a "bo" rule of "B" on one and "O" on the other to split the book.
	 */
	private JSkinPnl createQuotePanel() {
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);
		// Column definitions come from the "tableoff" and "tablebid" layout entries restored in
		// initComponents.
		offerTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY),offerQuote, (Hashtable)layout.get("tableoff"), new PriceChangeRenderer());
		bidTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY),bidQuote, (Hashtable)layout.get("tablebid"), new PriceChangeRenderer());
		bidTable.setPreferredSize(new Dimension(120,50));
		offerTable.setPreferredSize(new Dimension(120,50));
		bidTable.setMinimumSize(new Dimension(120,50));
		offerTable.setMinimumSize(new Dimension(120,50));
		// Column reordering is turned off, which keeps column positions fixed for
		// captureOfferTableState, where widths are matched by header name into fixed slots.
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);

		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		bidTable.setHiddenColumns(new int[]{3,7,9,0});

		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[]{3,7,9,0});


		// Each model change on either table notifies a listener that holds this window.
		bidTable.getTable().getModel().addTableModelListener(new TableChangeListener(this));
		offerTable.getTable().getModel().addTableModelListener(new PanelRefreshTableListener(this));


		// Labels start as a single space, not empty, so each keeps a text line's height before any
		// quote arrives.
		closeLabel = new JLabel(" ", JLabel.RIGHT);
		highLabel = new JLabel(" ", JLabel.RIGHT);
		lowLabel = new JLabel(" ", JLabel.RIGHT);
		changeLabel = new JLabel(" ", JLabel.RIGHT);
		openLabel = new JLabel(" ", JLabel.RIGHT);
		lastLabel = new JLabel(" ", JLabel.RIGHT);

		quotePanel = new JPanel();

		// Seven columns and rows: odd columns hold caption/value pairs and odd rows 3 to 7 hold
		// Last/Hi/Lo beside Open/Close/Chg, with row 1 left empty.
		FormLayout layout1 = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		CellConstraints cc1 = new CellConstraints();
		PanelBuilder builder1 = new PanelBuilder(layout1, quotePanel);
		quotePanel.setBorder(new EmptyBorder(5,5,5,5));
		builder1.add(new JLabel("Last"), cc1.xy(1,3));
		builder1.add(lastLabel, cc1.xy(3,3));
		builder1.add(new JLabel("Hi"), cc1.xy(1,5));
		builder1.add(highLabel, cc1.xy(3,5));
		builder1.add(new JLabel("Lo"), cc1.xy(1,7));
		builder1.add(lowLabel, cc1.xy(3,7));

		builder1.add(new JLabel("Open"), cc1.xy(5,3));
		builder1.add(openLabel, cc1.xy(7,3));
		builder1.add(new JLabel("Close"), cc1.xy(5,5));
		builder1.add(closeLabel, cc1.xy(7,5));
		builder1.add(new JLabel("Chg"), cc1.xy(5,7));
		builder1.add(changeLabel, cc1.xy(7,7));

		FormLayout layout2 = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder2 = new PanelBuilder(layout2);
		builder2.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
		builder2.add(tradingLimitLabel, cc1.xy(1,1));
		builder2.add(tradingLimitField, cc1.xy(1,3));
		builder2.add(stockBalanceField, cc1.xy(1,5));
		builder2.add(limitWarningLabel, cc1.xy(1,7));
		builder2.getPanel().setOpaque(false);

		// Quote strip spans both 150px columns on row 3, and the bid and offer tables share row 5,
		// which grows from 200px.
		FormLayout flayout = new FormLayout("150px:grow, 1dlu, 150px:grow", "pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder fbuilder = new PanelBuilder(flayout);

		fbuilder.add(quotePanel,cc1.xyw(1,3,3));
		fbuilder.add(bidTable, cc1.xy(1,5));
		fbuilder.add(offerTable, cc1.xy(3,5));


		JSkinPnl ret = new JSkinPnl(new BorderLayout());
		ret.setBorder(new EmptyBorder(2, 2, 2, 2));
		ret.add(fbuilder.getPanel(),BorderLayout.CENTER);
		// The portfolio panel is built here, so createPortfolioPanel and its afterInit call run as
		// part of createContent.
		ret.add(createPortfolioPanel(), BorderLayout.EAST);

		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());
		return ret;
	}


	/**
	 * Creates every widget, wires listeners and key bindings, lays out the form and then resets
	 * it; resetForm and refresh must stay last, because both use the tables built in
	 * createQuotePanel.
	 */
	@Override
	protected void createContent() {
		stockSuffixField = new SelectOnFocusTextField(false);
		connection =windowManager.getSettings().getAction(TradingMenu.BuyOrder);
		tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true, false);
		tradingLimitField.setHorizontalAlignment(JTextField.CENTER);
		stockBalanceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		stockBalanceField.setHorizontalAlignment(JTextField.CENTER);			
		stockSuffixField = new SelectOnFocusTextField(false);

		// Client and contra client combos share TradingTableRegistry.cachedListA; the typed text
		// is a trading id, turned into an account id by toAccountId.
		clientInput = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
		contraClientInput = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);

		stockInput = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY), 0, true);
		boardInput = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY), 0, false);
		// Board is display-only; onStockFocusLost and resetForm set it to "NG", and buildOrder
		// copies its text into the order.
		boardInput.setEnabled(false);
		invTypeInput = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);
		investorTypeInput = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);
		// Contra account combo uses the investor-type table; updateSideStyle shows it only when a
		// deal is being confirmed.
		contraAccountInput = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);

		tradingAccountLabel = new JLabel("Trading Acc");

		accountNameField = new SelectOnFocusTextField(false);
		contraAccountNameField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);

		contraBrokerInput = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.BROKER_KEY), 0, true);
		contraTraderField = new SelectOnFocusTextField(true);
		orderIdToConfirmField = new SelectOnFocusTextField(true);
		orderIdLabel = new JLabel("Orderid to Confirm");
		contraAccountLabel = new JLabel("Contra Acc");

		contraTraderField.setForeground(Color.black);
		orderIdToConfirmField.setForeground(Color.black);

		tradingLimitLabel = new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment(JTextField.CENTER);

		limitWarningLabel = new JLabel("");
		limitWarningLabel.setHorizontalAlignment(JTextField.CENTER);

		priceInput = new FormattedNumberField(Double.class, 0, 0, true, false);

		amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
		quantityInput = new FormattedNumberField(Double.class, 0, 0, true, false);
	
		Object encodedEntry = FeedSettings.getUserSetting("user.default.theme");
		if (encodedEntry != null) {
			String theme = (String)encodedEntry;
			if (theme.contains("BlackTheme") || theme.contains("WhiteTheme")) {
				sendButton = new JButton("Send");
			} else {
				sendButton = new JButton("Send");
			}
		} else {
			sendButton = new JButton("Send");
		}
		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		confirmCheckBox = new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);

		// The settle type combo displays column 2 of the delivery table, while buildOrder finds
		// the delivery row by the entered text in column 1.
		settleTypeInput =  new AutoCompleteComboBox2 (((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.DELIVERY_KEY), 2,false);
		settleDateField = new DateField();
		// Dates are entered and shown as day/month/year; buildOrder reads the value back as a
		// Date.
		settleDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		// Combos get shortcuts on their editor field, where keystrokes land, and bindEnterTab then
		// overrides ENTER and adds TAB for field navigation.
		bindKeys(clientInput.getEditorField());
		bindEnterTab(clientInput);
		bindKeys(contraClientInput.getEditorField());
		bindEnterTab(contraClientInput);
		bindKeys(stockInput.getEditorField());
		bindEnterTab(stockInput);

		bindKeys((JComponent)boardInput);
		bindKeys((JComponent)settleTypeInput);
		bindKeys(settleDateField);
		bindKeys((JComponent)invTypeInput);
		bindKeys((JComponent)investorTypeInput);
		bindKeys((JComponent)contraAccountInput);
		bindKeys(priceInput);
		bindKeys(quantityInput);
		bindKeys(sendButton);
		bindKeys(clearButton);
		bindKeys(closeButton);
		bindKeys(confirmCheckBox);
		bindKeys((JComponent)contraBrokerInput);
		bindEnterTab(contraBrokerInput);
		bindKeys(contraTraderField);
		bindKeys(orderIdToConfirmField);
		// Client combo resolves the account on focus loss and also reacts to action and item
		// events, so both typing and picking from the list update the form.
		clientInput.getEditorField().addFocusListener(new AccountComboFocusListener(this));
		clientInput.addActionListener(new AccountNameActionListener(this));
		clientInput.addItemListener(new AccountNameItemListener(this));
		
		contraClientInput.addActionListener(new SecondAccountNameActionListener(this));
		contraClientInput.addItemListener(new SecondAccountNameItemListener(this));
		

		stockInput.getEditorField().addFocusListener(new ComboFocusHandler(this));
		stockInput.addActionListener(new StockClickActionListener(this));
		stockInput.addItemListener(new StockSelectItemListener(this));
		// Leaving the quantity field triggers a handler, letting amount and warnings follow the
		// new quantity.
		quantityInput.addFocusListener(new FocusLostRefreshHandler(this));	
		
		

		contraBrokerInput.getEditorField().addFocusListener(new OrderFormFocusHandler(this));
		contraTraderField.addFocusListener(new SymbolUpperCaseFocusHandler(this));
		orderIdToConfirmField.addFocusListener(new SymbolLowerCaseFocusHandler(this));
		priceInput.addFocusListener(new SymbolTrimUpperFocusHandler(this));
		sendButton.addActionListener(new SubmitActionListener(this));
		clearButton.addActionListener(new ResetActionListener(this));
		closeButton.addActionListener(new CloseActionListener2(this));

		headerPanel = new JPanel(new BorderLayout());
		// Header colour follows entryType at build time: dark red for "BUY", dark green otherwise.
		headerPanel.setBackground(entryType.equals("BUY")?Color.red.darker():Color.green.darker());
		headerLabel = new JLabel(title);
		headerLabel.setHorizontalAlignment(JLabel.CENTER);
		headerLabel.setFont(new Font("dialog", Font.BOLD, 20));

		headerPanel.setBorder(new EmptyBorder(10,10,10,10));

		headerPanel.add(headerLabel, BorderLayout.CENTER);
		headerPanel.setPreferredSize(new Dimension(100, 60));
		leftPanel = new JPanel();
		// Fifteen columns; the section panels below span columns 1 to 14, and the settle panel
		// spans all 15.
		FormLayout layout = new FormLayout(
				"2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu",
				"5dlu,pref,1dlu,1dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu");
		JSkinPnl modTableListPanel = new JSkinPnl();
		modTableListPanel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));

		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, leftPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		// the side panel is built here but not added to the layout
		createSidePanel();

		// Sections stack on the even layout rows 2 to 19; the checkbox and buttons share row 21,
		// with the buttons right-aligned from column 4.
		builder.add(createSettlePanel(), cc.xyw(1, 2, 15));
		builder.add(createBoardPanel(), cc.xyw(1, 5, 14));
		builder.add(createStockPanel(), cc.xyw(1, 7, 14));
		builder.add(createContraPanel(), cc.xyw(1, 9, 14));
		builder.add(createPricePanel(), cc.xyw(1, 11, 14));
		builder.add(createQuantityPanel(), cc.xyw(1, 13, 14));
		builder.add(createClientPanel(), cc.xyw(1, 15, 14));
		builder.add(createExpirePanel(), cc.xyw(1, 17, 14));
		builder.add(createAmountPanel(), cc.xyw(1, 19, 14));
		builder.add(confirmCheckBox, cc.xy(2, 21));
		builder.add(createButtonPanel(), cc.xyw(4,21, 11, CellConstraints.RIGHT, CellConstraints.CENTER));


		leftPanel.setPreferredSize(new Dimension(387, 330));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(leftPanel, BorderLayout.WEST);
		// Quote panel goes in the centre after leftPanel is complete, because createQuotePanel
		// also builds the portfolio panel and runs afterInit.
		contentPanel.add(createQuotePanel(), BorderLayout.CENTER);
		resetForm();
		refresh();

	}

	/**
	 * Settle type and settle date on one row; validateOrder requires both before sending.
	 */
	private Component createSettlePanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,110px,3dlu,pref,2dlu,120px", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Settle Type"),cc.xy(2,1));
		builder.add(settleTypeInput,cc.xy(4,1));
		builder.add(new JLabel("Date"),cc.xy(6,1));
		builder.add(settleDateField,cc.xy(8,1));

		return panel;

	}

	private Component createExpirePanel() {

		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Expire"),cc.xy(2,1));
		builder.add(invTypeInput,cc.xy(4,1));

		return panel;
	}

	private Component createContraPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,3dlu,85px,3dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Contra Broker"),cc.xy(2,1));
		builder.add(contraBrokerInput,cc.xy(4,1));
		builder.add(new JLabel("Contra Trader"),cc.xy(6,1));
		builder.add(contraTraderField,cc.xy(8,1));

		return panel;
	}

	/**
	 * The second label names the opposite side of entryType at build time, e.g. "BUY" gives
	 * "Client BUY" and then "Client SELL"; the labels stay as built even if entryType later
	 * changes.
	 */
	private Component createClientPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,3dlu,pref:grow", "pref,2dlu,pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Client " + entryType),cc.xy(2,1));
		builder.add(clientInput,cc.xy(4,1));
		builder.add(accountNameField,cc.xy(6,1));
		String clientSide = (entryType.contentEquals("BUY") ?"SELL":"BUY");
		builder.add(new JLabel("Client " + clientSide),cc.xy(2,3));
		builder.add(contraClientInput,cc.xy(4,3));
		builder.add(contraAccountNameField,cc.xy(6,3));
		return panel;
	}

	/**
	 * Only Send and Close are placed; clearButton is created and wired but not added here.
	 */
	private Component createButtonPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("pref,3dlu,pref", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(sendButton,cc.xy(1,1));
		builder.add(closeButton,cc.xy(3,1));

		return panel;
	}

	private Component createAmountPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Amount"),cc.xy(2,1));
		builder.add(amountField,cc.xy(4,1));

		return panel;
	}

	private Component createQuantityPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,2dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Quantity"),cc.xy(2,1));
		builder.add(quantityInput,cc.xy(4,1));
		builder.add(new JLabel("Share(s)"),cc.xy(6,1));

		return panel;
	}

	private Component createStockPanel() {

		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,2dlu,35px,2dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Stock"),cc.xy(2,1));
		builder.add(stockInput,cc.xy(4,1));
		builder.add(stockSuffixField,cc.xy(6,1));
		builder.add(stockNameField,cc.xy(8,1));
		return panel;
	}

	private Component createPricePanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Price"),cc.xy(2,1));
		builder.add(priceInput,cc.xy(4,1));

		return panel;
	}

	private Component createBoardPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,80px,3dlu,100px,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Board"),cc.xy(2,1));
		builder.add(boardInput,cc.xy(4,1));

		return panel;
	}

	/**
	 * Colour follows entryType at build time; updateSideStyle later recolours the panel and resets
	 * the label text.
	 */
	private Component createSidePanel() {
		sidePanel = new JPanel();
		if(entryType.equals("BUY")){
			sidePanel.setBackground(buyColor);
		}
		else{
			sidePanel.setBackground(sellColor);
		}
		FormLayout layout = new FormLayout("2dlu,pref:grow,pref:grow,2dlu", "40px");

		PanelBuilder builder = new PanelBuilder(layout,sidePanel);
		CellConstraints cc = new CellConstraints();
		sideLabel = new JLabel("BUY");
		sideLabel.setFont(new Font("Arial", Font.BOLD, 17));
		sideLabel.setForeground(Color.black);
		builder.add(sideLabel,cc.xy(2,1));
		return sidePanel;
	}

	/**
	 * Looks up the account for the typed client and shows its current trading limit; an unknown
	 * client leaves the field unchanged.
	 */
	void updateTradingLimit() {
		String account = toAccountId(clientInput.getEnteredText().toUpperCase().trim());
		if(!account.equals("")){
			Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{account});
			if(acc != null){
				tradingLimitField.setValue(acc.getCurrTL());
			}
		}
	}

	/**
	 * Focus traversal keys are disabled on the editor, otherwise Swing would use TAB for focus
	 * moves and the "tabAction" binding would never fire.
	 */
	private void bindEnterTab(AutoCompleteComboBox2 field){
		field.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap inputMap = field.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke("ENTER"), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke("TAB"), "tabAction");
		field.getEditorField().getActionMap().put("enterAction", new FieldNavigationAction(this,"enterAction"));
		field.getEditorField().getActionMap().put("tabAction", new FieldNavigationKeyAction(this,"tabAction"));
	}


	/**
	 * Loads saved layout for this window's name and replaces any table definition whose header
	 * count differs from the current defaults, so saved column settings cannot be applied to
	 * changed column sets.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void initComponents() {
		layout = (Hashtable)TradingSetting.getLayoutValue((String)this.getProperty("name"));

		if(layout != null) {
			if(layout.containsKey("table")) {
			// A saved portfolio definition is kept only when its header array has the same length
			// as PortfolioDef's; a missing entry is filled with the default.
			if((((String[])((Hashtable)layout.get("table")).get("header")).length != ((String[])PortfolioDef.getTableDef().get("header")).length)){
				layout.put("table", PortfolioDef.getTableDef());
			}
			} else {
				layout.put("table", PortfolioDef.getTableDef());				
			}

			// Bid and offer entries are checked against their defaults in step; unlike "table", a
			// missing entry is not added here.
			String[] arr = {"tablebid", "tableoff"};
			Hashtable[] def = {OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings()};
			for(int i=0; i < arr.length; i++) {
				String prop = arr[i];
				if(layout.get(prop)!= null){
					String[] val = (String[])((Hashtable)layout.get(prop)).get("header");
					String[] valDef = (String[])def[i].get("header");
					if(val.length != valDef.length) {
						layout.put(prop, def[i]);
					}	
				}
			}
		}

		// No saved layout at all: start from the default table definitions with entryType "BUY".
		if(layout == null) { 
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}

		// The saved "typeEntry" decides BUY or SELL behaviour until openWithData overrides it.
		entryType = (String)layout.get("typeEntry");
		if(layout.get("size") == null) {
			// A default window rectangle of 650x500, placed at the point Utils computes for a
			// 1123x383 size.
			Point centered = Utils.centeredLocation(new Dimension(1123, 383));
			layout.put("size", new Rectangle(centered.x, centered.y,650,500));
		}

	}

	/**
	 * Offer table state for saving starts from OrderBookColumns.compactWidths and overwrites only
	 * slots 4, 5 and 6 with the live widths of the "Offer", "Lot" and "#O" columns.
	 */
	private Hashtable captureOfferTableState(){
		Hashtable output = new Hashtable();
		TableColumnModel columnModel = offerTable.getTable().getColumnModel();
		int[] width = OrderBookColumns.compactWidths.clone();
		for(int i=0; i < columnModel.getColumnCount(); i++){
			String colName = columnModel.getColumn(i).getHeaderValue().toString();
			// A column with preferred width 0 is stored as 0 so it stays collapsed on reload;
			// otherwise its current width is kept.
			int v = (columnModel.getColumn(i).getPreferredWidth() == 0 ? 0 : columnModel.getColumn(i).getWidth());
			if(colName.equals("Offer")){
				width[4] = v;
			}else if(colName.equals("#O")){
				width[6] = v;
			}else if(colName.equals("Lot")){
				width[5] = v;
			}
		}
		output.put("width",width);
		output.put("order", OrderBookColumns.sequence);
		output.put("font", offerTable.getTableFont());
		output.put("header", OrderBookColumns.headerOffer);
		output.put("alignment", OrderBookColumns.alignment);
		output.put("sorted", OrderBookColumns.sorted);
		// Sort settings are fixed rather than read from the table: column 3, descending.
		output.put("sortcolumn", new Integer(3));
		output.put("sortascending", new Boolean(false));
		return output;
	}

	/**
	 * Writes the window bounds, side, all three table states and the confirm checkbox into layout
	 * and stores it under the window's name; initComponents reads the same keys back.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(),form.getY(),form.getWidth(),form.getHeight()));
		layout.put("typeEntry", entryType);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", captureOfferTableState());
		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String)this.getProperty("name"), layout);
	}

	/**
	 * Reapplies background colour and default font from TradingSetting to the quote area and all
	 * three tables, then schedules a summary refresh on the event thread.
	 */
	@Override
	public void refresh() {
		bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		quotePanel.setBackground(TradingSetting.getColor("color.background"));
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioTable.applyFont(TradingSetting.getDefaultFont());
		scheduleRefresh();
	}

	@Override
	protected void createForm() {
		// Window is fixed-size and packed to its components' preferred sizes; show packs again
		// after updateSideStyle changes visibility.
		super.createForm();
		form.setResizable(false);
		form.pack();
	}

	/**
	 * Opens the window for a deal to confirm: returns without doing anything unless the
	 * NegDealList action is allowed, forces the SELL side and, when the map holds an "ORDER",
	 * copies the deal's contra broker, contra user, market order id, stock, price and volume into
	 * the form.
	 */
	@Override
	public void openWithData(Object data) {
		if(!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed())
			return;
		HashMap temp = (HashMap)data;
		entryType = "SELL";
		if (temp.get("ORDER") != null) {
			negDeal = (NegDealList)temp.get("ORDER");
			contraBrokerInput.getEditorField().setText(negDeal.getContraBrokerID());
			contraTraderField.setText(negDeal.getContraUserID());
			orderIdToConfirmField.setText(negDeal.getMarketOrderID());
			stockInput.getEditorField().setText(negDeal.getSecID());
			priceInput.setValue(negDeal.getPrice());
			quantityInput.setValue(negDeal.getVolume());
			// Focus moves to the client combo, the one main field the deal does not fill in.
			clientInput.getEditorField().requestFocus();
			// Settle type and settle date are applied only when the deal has a non-empty settle
			// type; "0" and "1" map to combo indexes 0 and 1, and any other code leaves the combo
			// as it was.
			if ((negDeal.getSettleType()==null) ||(negDeal.getSettleType().isEmpty())) {
			} else {
				String stl = negDeal.getSettleType();
				if (stl.contentEquals("0")) {
					settleTypeInput.setSelectedIndex(0);
				} else if (stl.contentEquals("1")) {
					settleTypeInput.setSelectedIndex(1);
				}
				if (negDeal.getSettlDate()!=null) {
					settleDateField.setValue(negDeal.getSettlDate());
				}
			}

		}
		((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).addListener(feedListener);
		// The summary listener is added before show so quote updates reach this window while it is
		// visible; hide removes it.
		this.show();
	}

	/**
	 * Hides the window and detaches the summary listener added in openWithData.
	 */
	@Override
	public void hide() {
		super.hide();
		((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).removeListener(feedListener);
	}


	@Override
	public void show() {
		if(!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed())
			return;
		updateSideStyle();
		form.pack();
		super.show();
		logger.info("get size entry order " + form.getSize().getWidth() + " " + form.getSize().getHeight());
	}

	/**
	 * Restyles the form for entryType: BUY shows the trading limit in pink styling, SELL shows the
	 * stock balance in green styling, and both show the order-id and contra-account widgets only
	 * while negDeal is set; it ends by recomputing amount and warning.
	 */
	void updateSideStyle() {
		form.setTitle(title);
		backgroundColor = TradingSetting.getColor("color.background");
		// Side label reads "Confirm  Neg Deal" for BUY and "Entry Neg Deal" otherwise.
		sideLabel.setText(entryType.equals("BUY") ? "Confirm  Neg Deal" : "Entry Neg Deal");
		leftPanel.setBackground(backgroundColor);
		orderIdToConfirmField.setForeground(TradingSetting.getColor("color.foreground"));
		contraTraderField.setForeground(TradingSetting.getColor("color.foreground"));
		CompoundBorder border;

		if(entryType.equals("BUY")) {
			tradingLimitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);
			if(negDeal == null) {
				orderIdToConfirmField.setText("");
				orderIdToConfirmField.setEditable(false);
				orderIdToConfirmField.setVisible(false);
				orderIdLabel.setVisible(false);
				contraAccountLabel.setVisible(false);
				contraAccountInput.setVisible(false);
			} else {
				orderIdToConfirmField.setEditable(true);
				orderIdToConfirmField.setVisible(true);
				orderIdLabel.setVisible(true);
				contraAccountLabel.setVisible(true);
				contraAccountInput.setVisible(true);
			}
			investorTypeInput.setVisible(false);
			tradingAccountLabel.setVisible(false);
			sidePanel.setBackground(buyColor);
			form.setBorderFrameColor(TradingSetting.pinkColor);
			border = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor),	new EmptyBorder(0, 0, 0, 0));

			sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1f);
		} else {
			tradingLimitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
			// This black foreground overrides the theme colour set at the start of the method, on
			// the SELL side only.
			orderIdToConfirmField.setForeground(Color.black);
			if(negDeal == null) {
				orderIdToConfirmField.setText("");
				orderIdToConfirmField.setEditable(false);
				orderIdToConfirmField.setVisible(false);
				orderIdLabel.setVisible(false);
				contraAccountLabel.setVisible(false);
				contraAccountInput.setVisible(false);
			}  else {
				orderIdToConfirmField.setEditable(true);
				orderIdToConfirmField.setVisible(true);
				orderIdLabel.setVisible(true);
				contraAccountLabel.setVisible(true);
				contraAccountInput.setVisible(true);
			}
			investorTypeInput.setVisible(false);
			tradingAccountLabel.setVisible(false);
			sidePanel.setBackground(sellColor);
			form.setBorderFrameColor(TradingSetting.greenColor);
			border = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor), new EmptyBorder(0, 0, 0, 0));
			sendButton.setBackground(TradingSetting.getColor("color.formsell"));
			sendButton.setForeground(Color.white);
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1f);
		}

		// One border variable is assigned in both branches, so the left panel always gets a
		// 2-pixel matte border in the side's colour.
		leftPanel.setBorder(border);
		updateAmountAndLimit();
	}


	/**
	 * Handles leaving the client field: uppercases the text, resolves it through toAccountId and
	 * the account table, fills name and trading limit or clears both, and then refreshes stock
	 * balance, portfolio filter and amount; the event is not used, so resetForm calls it with
	 * null.
	 */
	void onClientFocusLost(FocusEvent e) {
		try{
			clientInput.getEditorField().setText(clientInput.getEnteredText().toUpperCase());
			Account acc = null;
			int index = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{toAccountId(clientInput.getEnteredText())});
			if(index >= 0) {
				acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);
				if(acc != null) {
					accountNameField.setText(acc.getName());
					tradingLimitField.setValue(acc.getCurrTL());
				}
			} else {
				accountNameField.setText("");
				tradingLimitField.setValue(null);
			}

			if(acc != null) {
				String accId = acc.getAccId();
				// Under the sales profile, a new thread starts a load task for the account,
				// keeping the event thread free during the load.
				if(isSalesProfile()){
					logger.info("trying to loadportfolio");
					(new Thread(new AccountLoadTask(this,index,accId))).start();
				}
			}
			updateAvailableVolume();
			// An unknown client sets the portfolio filter to an empty account.
			setAccountSelection(acc == null ? "" : acc.getTradingId());
			updateAmountAndLimit();
		}catch(Exception er){
			er.printStackTrace();
		}
	}

	/**
	 * Reads the user-profile row whose column 2 equals "40" and compares its profile id, ignoring
	 * case, with "SALES".
	 */
	public boolean isSalesProfile(){
		return ((UserProfile)((BrariZoContext)windowManager).getTradingContext().getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"},new int[]{2})).getProfileId().toUpperCase().equals("SALES");
	}

	/**
	 * Handles leaving the stock field: for non-empty text it uppercases, shows the stock name or
	 * clears it, updates amount and balance, sets the expiry choice and board, and in every case
	 * queues a symbol change for the entered text.
	 */
	void onStockFocusLost(FocusEvent e) {
		try{
			if(!stockInput.getEnteredText().trim().equals("")){
				stockInput.getEditorField().setText(stockInput.getEnteredText().toUpperCase());
				int index = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockInput.getEnteredText()});
				if(index >= 0){
					Stock stk = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(index);
					if(stk != null){
						stockNameField.setText(stk.getName());
					}
				}else{
					stockNameField.setText("");
					// An unknown stock queues a follow-up task on the event thread after the name
					// is cleared.
					SwingUtilities.invokeLater(new FocusComboTask(this));
				}
				stockInput.hidePopup();
				updateAmountAndLimit();
				updateAvailableVolume();

				// Symbols ending in "-R" lock the expire combo to index 1; any other symbol
				// restores index 0 and makes it editable again.
				if(stockInput.getEnteredText().endsWith("-R")){
					invTypeInput.setSelectedIndex(1);
					invTypeInput.setEnabled(false);
					invTypeInput.setFocusable(false);
				}else{
					invTypeInput.setSelectedIndex(0);
					invTypeInput.setEnabled(true);
					invTypeInput.setFocusable(true);
				}
				boardInput.setSelectedItem("NG");
			}
			// This also runs for an empty symbol, which is how resetForm reaches the
			// quote-clearing path.
			loadStockLater(stockInput.getEnteredText());
		}catch(Exception error){}

	}


	/**
	 * Posts the summary refresh to the event thread so it runs after pending UI events.
	 */
	final void scheduleRefresh() {
		SwingUtilities.invokeLater(new SummaryRefreshTask(this));
	}

	/**
	 * Builds the change text as "<change>(<percent>%) ", with the percent truncated to two
	 * decimals; e.g. price 1050 and previous 1000 give change 50, then 50*100/1000*100 = 500, then
	 * 5.00, so "+50 (5.00%) ". A non-positive price returns a single space.
	 */
	private String formatChange(double price, double prevPrice) {
		String ret = " ";
		if(price > 0.0){
			double changen = price - prevPrice;
			// Casting to int truncates toward zero, so the percent is cut, not rounded, for gains
			// and losses alike.
			double changep = (int)(changen*100/prevPrice*100) / 100.0;
			if(changen > 0.0){
				ret = "+"+integerFormat.format(changen)+"("+decimalFormat.format(changep)+"%) ";
			}else if(changen == 0.0){
				ret = integerFormat.format(changen)+"(0.00%) ";
			}else{
				ret =  integerFormat.format(changen)+"("+decimalFormat.format(changep)+"%) ";
			}
		}
		return ret;
	}

	// lets the helper classes of this package use the private change formatter
	static String formatChange(NegDealCrossingSellEntry entry, double price, double prevPrice) {
		return entry.formatChange(price, prevPrice);
	}


	/**
	 * Stock balance is the available volume of the portfolio row keyed by (account id, stock); no
	 * row gives 0, and any exception leaves the field unchanged.
	 */
	void updateAvailableVolume(){
		try{
			int index = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String [] {toAccountId(clientInput.getEnteredText()),stockInput.getEnteredText()});
			if(index >= 0){
				Portfolio portfolio = (Portfolio)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.PORTFOLIO_KEY).getRow(index);
				if(portfolio != null){
					double extraVol = TradeUtils.defaultSize.intValue();
					int indexStock = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String [] {stockInput.getEnteredText()});
					if(indexStock >= 0) {
						Stock s = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(indexStock);
						if(s != null){
							extraVol = s.getLotSize().doubleValue();
						}
					}
					this.stockBalanceField.setValue(new Double(portfolio.getAvailableVolume().doubleValue()));
				}
			}else{
				this.stockBalanceField.setValue(new Double(0.0));
			}
		}catch(Exception error){}
	}

	/**
	 * Amount is quantity times price, cleared when either field is empty. For BUY, "OVER LIMIT"
	 * appears when the amount exceeds the trading limit; for SELL, "SHORT SELL" appears when the
	 * quantity exceeds the stock balance.
	 */
	void updateAmountAndLimit() {

		double lotValue = 0.0;
		double priceValue = 0.0;
		try{

			// Despite the variable names, priceValue holds the quantity and lotValue the price;
			// the product is the same either way, e.g. 500 shares at 1200 gives 600000.
			priceValue = ((Double)quantityInput.getValue()).doubleValue();
			lotValue = ((Double)priceInput.getValue()).doubleValue();
			amountField.setValue(new Double(priceValue*lotValue));
		}catch(Exception err){
			amountField.setValue(null);
		}
		try{

			if(entryType.equals("BUY")){
				if((priceValue *lotValue)> ((Double)tradingLimitField.getValue()).doubleValue())
					limitWarningLabel.setText("OVER LIMIT");
				else
					limitWarningLabel.setText("");
			}else{
				if(priceValue > ((Double)stockBalanceField.getValue()).doubleValue())
					limitWarningLabel.setText("SHORT SELL");
				else
					limitWarningLabel.setText("");
			}
		}catch(Exception err){
			limitWarningLabel.setText("");
		}

	}

	public boolean isConnected(){
		return ((BrariZoContext)windowManager).getTradingContext().getConnection().isConnected();
	}



	/**
	 * Runs the checks in a fixed order and stops at the first failure with a message: stock,
	 * client, contra client, BUY account-type rule, price, quantity, contra broker and trader, BUY
	 * order id, settle date, settle type, and finally the price band against the "RG" summary's
	 * previous price.
	 */
	private boolean validateOrder() {
		if(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockInput.getEnteredText()}) < 0){
			AppUtils.showMessage("please enter valid stock", this.form);
			stockInput.getEditorField().requestFocus();
			return false;
		}
		if(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{toAccountId(clientInput.getEnteredText())}) < 0){
			AppUtils.showMessage("please enter valid Client", this.form);
			clientInput.getEditorField().requestFocus();
			return false;
		}
		if(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{toAccountId(contraClientInput.getEnteredText())}) < 0){
			AppUtils.showMessage("please enter valid contra Client", this.form);
			contraClientInput.getEditorField().requestFocus();
			return false;
		}

		if(entryType.equals("BUY")){
			Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{toAccountId(clientInput.getEnteredText())});
			// For BUY, the pair (account type, stock) must exist in ACC_STATUS_2; the account
			// found above is known to exist because the client check passed.
			if(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String [] {acc.getAccType(),stockInput.getEnteredText()}) < 0){
				AppUtils.showMessage("invalid stock for this account type", this.form);
				stockInput.getEditorField().requestFocus();
				return false;
			}
		}
		// commitEdit moves text still being typed into the field values before they are read; a
		// parse failure is ignored, and the null checks below then catch the empty value.
		try{
			priceInput.commitEdit();
			updateAmountAndLimit();
		}catch(Exception err){}
		try{
			quantityInput.commitEdit();
			updateAmountAndLimit();
		}catch(Exception err){}

		Double lot = (Double)quantityInput.getValue();
		Double price = (Double)priceInput.getValue();

		if(price == null) {
			AppUtils.showMessage("please enter valid price", this.form);
			priceInput.requestFocus();
			return false;
		}
		if(price <= 0) {
			AppUtils.showMessage("price must be greater than zero", this.form);
			priceInput.requestFocus();
			return false;
		}
		if(lot == null) {
			AppUtils.showMessage("please enter valid lot", this.form);
			quantityInput.requestFocus();
			return false;
		}
		if(lot <= 0) {
			AppUtils.showMessage("lot must be greater than zero", this.form);
			quantityInput.requestFocus();
			return false;
		}

		if(contraBrokerInput.getEnteredText().trim().equals("") || contraTraderField.getText().trim().equals("")){
			AppUtils.showMessage("please enter valid contra broker & contra trader", this.form);
			contraBrokerInput.requestFocus();
			return false;
		}

		if(entryType.equals("BUY")) {
			if(this.orderIdToConfirmField.getText().trim().equals("")) {
				AppUtils.showMessage("please enter valid orderid to confirm", this.form);
				return false;
			}
		}

		if (settleDateField.getValue()==null) {
			AppUtils.showMessage("please enter valid settle date", this.form);
			return false;
		}

		if (settleTypeInput.getSelectedIndex()<0) {
			AppUtils.showMessage("please enter valid settle type", this.form);
			return false;
		}
		  
		StockSummary summary = (StockSummary)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new String [] {stockInput.getEnteredText(),"RG"});
		// With no summary row for the stock on "RG", the price band is skipped and the order is
		// accepted.
		if(summary != null){
			return checkPriceLimit(price, summary.getPreviousPrice());
		} else
			return true;
	}

	/**
	 * Drops any active quote subscription, then points both order-book filters at no stock while
	 * keeping the bid filter on "B" and the offer filter on "O", and notifies the tables.
	 */
	void clearFields(){
		if (!refNumber.equals("")) {
			this.unsubscribeNegDeal();
		}

		// Cleared after unsubscribing, because unsubscribeNegDeal builds its topic from refNumber.
		refNumber = "";
		((FilterRule)bidQuote.getFilterValue("stock")).setValue("");
		((FilterRule)bidQuote.getFilterValue("bo")).setValue("B");

		((FilterRule)offerQuote.getFilterValue("stock")).setValue("");
		((FilterRule)offerQuote.getFilterValue("bo")).setValue("O");


		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		scheduleRefresh();
	}

	/**
	 * Runs the symbol change later on the event thread, after the focus-lost handling has
	 * finished.
	 */
	void loadStockLater(String name) {
		SwingUtilities.invokeLater(new SymbolChangeTask(this,name));
	}

	/**
	 * The topic is the quote type, "|", the reference and "#RG"; unsubscribeNegDeal builds the
	 * same string, so refNumber must not change between the two calls.
	 */
	void subscribeNegDeal() {
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.QUOTE_TYPE, FeedManager.QUOTE_TYPE+"|"+refNumber+"#RG"); 
	}


	void unsubscribeNegDeal() {
		if (!refNumber.equals(""))
		((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.QUOTE_TYPE, FeedManager.QUOTE_TYPE+"|"+refNumber+"#RG"); 
	}

	/**
	 * Sets the portfolio table's "account" filter; an empty string is what resetForm and unknown
	 * clients pass.
	 */
	void setAccountSelection(String account) {
		((FilterRule)accountSelector.getFilterValue("account")).setValue(account);
		accountSelector.notifyListeners();
	}

	/**
	 * Returns the form to a blank state. Client and stock text are cleared before their focus-lost
	 * handlers run, so those handlers clear name, limit, balance and quotes instead of loading
	 * data. Any exception ends the reset early, so later steps, including clearing negDeal, are
	 * skipped.
	 */
	void resetForm(){
		try{
			tradingLimitLabel.setText("");
			limitWarningLabel.setText("");
			clientInput.getEditorField().setText("");
			stockNameField.setText("");
			onClientFocusLost(null);
			quantityInput.setValue(null);
			priceInput.setValue(null);
			stockInput.getEditorField().setText("");
			onStockFocusLost(null);
			amountField.setValue(null);
			tradingLimitField.setValue(null);
			boardInput.setSelectedItem("NG");
			invTypeInput.setSelectedIndex(0);
			investorTypeInput.setSelectedIndex(0);
			contraAccountInput.setSelectedIndex(0);
			// The confirm checkbox goes back to the saved "confirm" value, and defaults to checked
			// when none is saved.
			confirmCheckBox.setSelected(layout.get("confirm") != null ? ((Boolean)layout.get("confirm")).booleanValue() : true);
			setAccountSelection("");
			clearFields();
			invTypeInput.setSelectedIndex(0);
			invTypeInput.setEnabled(true);
			invTypeInput.setFocusable(true);
			contraBrokerInput.getEditorField().setText("");
			contraTraderField.setText("");
			orderIdToConfirmField.setText("");
			stockInput.getEditorField().requestFocus();
			negDeal = null;
		} catch(Exception err){}

	}

	/**
	 * Text for the confirm dialog; it reads price and quantity without null checks, so it relies
	 * on validateOrder having passed.
	 */
	private String buildConfirmMessage(){
		String message = "";
		message = message.concat((entryType.equals("BUY") ? "Confirm Neg Deal\n" : "Entry Neg Deal\n"));
		message = message.concat("Client        :  "+ clientInput.getEnteredText()).concat("\n");
		message = message.concat("Stock        :  "+ stockInput.getEnteredText().concat("\n"));
		message = message.concat("Price         :  "+integerFormat.format(((Double)priceInput.getValue()).doubleValue())).concat("\n");
		message = message.concat("Share        :  "+integerFormat.format(((Double)quantityInput.getValue()).doubleValue())).concat("shares\n");
		return message;
	}

	/**
	 * Entry point for Send. It needs the connection action enabled and the order valid, asks for
	 * confirmation only when the checkbox is ticked, then submits; the sending flag blocks
	 * re-entry and is cleared on every exit path.
	 */
	final void sendOrder(){
		try{
			if(sending)
				return;
			
			sending = true;
			if(connection != null && connection.isEnabled()){
				if(validateOrder()){
					// Starts at 0, the value JOptionPane uses for OK_OPTION and YES_OPTION, so
					// with the checkbox unticked the order goes out without a dialog.
					int response = 0;
					if(confirmCheckBox.isSelected())
						response = TradeUtils.showYesNoDialog(this.form, "Neg Deal", "are you sure want to send this order?\n"+buildConfirmMessage(), JOptionPane.YES_NO_OPTION);
					if(response == JOptionPane.OK_OPTION){
						submitOrder();
					} else
						stockInput.getEditorField().requestFocus();
				}
			}else {
				AppUtils.showMessage("cannot send order, please reconnect..", this.form);
				sending = false;
			}

			sending = false;
		} catch(Exception er){
			logger.error(TradeUtils.stackTraceToString(er));
			sending = false;
		}
	}
	/**
	 * Quantity is passed as the lot, with counter and split of 1; after sending, the form is reset
	 * and hidden, so another deal needs the window opened again.
	 */
	void submitOrder() {
		Order order = buildOrder(((Double)quantityInput.getValue()).doubleValue(),1,1);
		((BrariZoContext)windowManager).getTradingContext().sendOrder(order, Boolean.valueOf(false));
		resetForm();	
		hide();
	}

	/**
	 * Fills an Order from the form and the two resolved accounts: the seller-side fields come from
	 * the client account and the contra fields from the contra client account. Lookups here are
	 * not null-checked, so it relies on validateOrder having confirmed the stock and both clients.
	 */
	@SuppressWarnings("unchecked")
	private Order buildOrder(double lot, double counter, double split) {

		Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {toAccountId(clientInput.getEnteredText())});
		Account acc2 = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {toAccountId(contraClientInput.getEnteredText())});
		Stock stk = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String [] {stockInput.getEnteredText()});

		Date settleDate = (Date)settleDateField.getValue();
		String isoSettleDate = isoDateFormat.format(settleDate);
		String compactSettleDate = compactDateFormat.format(settleDate);
		// The settle code comes from the delivery row whose column 1 equals the settle type
		// combo's text.
		String settle = ((MappingRow)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.DELIVERY_KEY).findRow(new Object[]{settleTypeInput.getEnteredText()},new int[]{1})).getCode();


		Order order = new Order();
		order.setClientIDName(acc.getName());
		order.setOrderIDContra("");
		// The order id comes from OrderIDGenerator with the client's trading id, and it is reused
		// below as the market reference.
		order.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setSplitTo(new Double(split));
		order.setBoard(boardInput.getEnteredText());
		order.setBroker(OrderIDGenerator.getDrCode());
		order.setBOS("2");
		order.setOrdType("E");
		order.setNeedApproved(1);
		order.setIsApproved(0);
		order.setApprovedStatusy("0");
		order.setSettleDate(settleDate);
		order.setSettleType(settle);
		order.setBranchId(acc.getBranchId());
		// The order type is the mapping of the validity row whose column 0 matches the expire
		// combo's text.
		order.setOrderType(((MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[]{invTypeInput.getEnteredText()},new int[]{0})).getMapping());
		order.setStock(stockInput.getEnteredText());
		order.setIsAdvertising("0");
		// The raw typed client text is stored as the trading id, while the account id comes from
		// the resolved account.
		order.setTradingId(clientInput.getEnteredText());
		MappingRow invMaping = ((MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{investorTypeInput.getEnteredText()},new int[]{0}));
		
		order.setInvType(acc.getInvType());
		order.setCurrency("IDR");
		order.setContraBroker("");
		order.setContraUser("");
		
		order.setPrice((Double)priceInput.getValue());
		order.setVolume(new Double(lot));
		order.setLot(new Double(lot));
		order.setIsBasketOrder("0");
		order.setBasketTime(null);
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		// Balance volume and lot start equal to the full volume and lot, since nothing is done
		// yet.
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");
		order.setMarketRef(order.getId());
		// These values replace the empty contra broker and user set earlier; the broker is
		// uppercased and the trader lowercased.
		order.setContraBroker(contraBrokerInput.getEnteredText().toUpperCase());
		order.setContraUser(contraTraderField.getText().toLowerCase());
		// An empty confirm order id is sent as "0"; any other value is uppercased.
		order.setNegDealRef((orderIdToConfirmField.getText().equals("") ? "0" : orderIdToConfirmField.getText().toUpperCase()));
		order.setComplianceIdContra(acc2.getComlianceId());
		order.setInvTypeContra(acc2.getInvType());
		order.setAccIDContra(acc2.getAccId());
		order.setOrderIDContra("");
		// buildAmount runs last, after price and volume are set on the order.
		order.buildAmount();

		return order;
	}

	/**
	 * Price band check: the percent move from the previous price is compared with a band of 35%
	 * for 50 to under 200, 25% for 200 to under 5000 and 20% from 5000 up. Below 50 the band stays
	 * 0, so any price fails the check. A failure asks the user, and answering yes accepts the
	 * price anyway.
	 */
	private boolean checkPriceLimit(Double price, Double prevPrice){
		Double percentLimit = 0.0;
		// Positive when the price is below the previous price; e.g. previous 1000 and price 1300
		// give (1000-1300)/1000*100 = -30.
		Double LP = new Double((prevPrice.doubleValue() - price.doubleValue()) / prevPrice.doubleValue()).doubleValue()*100;
		if(prevPrice >= 50 && prevPrice < 200){
			percentLimit = 35.0;
		}else if(prevPrice >= 200 && prevPrice < 5000){
			percentLimit = 25.0;
		}else if(prevPrice >= 5000){
			percentLimit = 20.0;
		}

		logger.info("closing price "+prevPrice+" "+price+" "+LP+" "+percentLimit);

		boolean downLimit = false;

		// A negative move means the price is above the previous one, so the message says "more
		// than"; despite its name, downLimit marks the upward case.
		if(LP < 0.0){
			downLimit = true;
		}

		Double priceLimit = prevPrice*percentLimit/100;
		String message = downLimit ? "more than " : "less than ";

		// The price variable is reused to hold the band edge shown in the message; in the example,
		// band 25% of 1000 is 250, so the edge is 1250.
		price = downLimit ? prevPrice + priceLimit : prevPrice - priceLimit;

		int response = 0;

		LP = LP < 0.0 ? LP*-1 : LP;

		// The move's absolute size is compared with the band, and hitting it exactly also fails:
		// 30 >= 25 fails, as would 25.
		boolean valid = LP >= percentLimit ? false : true;


		if(!valid){

			response = TradeUtils.showYesNoDialog(contentPanel, "Confirm", "Trade Rule - Price limit exceeded. Price cannot be "+message+price+" ( "+percentLimit+"% from "+prevPrice+" )", JOptionPane.YES_NO_OPTION);

			if(response == JOptionPane.OK_OPTION){
				valid  = true;
			}
		}

		return valid;
	}

	/**
	 * Installs the shared shortcuts on one component: ESC, ENTER, Ctrl+S/P/T, F5 to F8 to jump
	 * between fields, PAGE_UP/PAGE_DOWN to step the price, and shift+TAB to move focus. Each key
	 * maps to a named action in the component's own maps.
	 */
	void bindKeys(JComponent component){
		InputMap actionPort = component.getInputMap(JComponent.WHEN_FOCUSED);
		actionPort.put(KeyStroke.getKeyStroke("ESCAPE"), "escapeAction");
		actionPort.put(KeyStroke.getKeyStroke("ENTER"), "enterAction");
		// Ctrl+S, Ctrl+P and Ctrl+T get input-map names here, but no matching action is put into
		// the action map in this method.
		actionPort.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "ctrlSAction");
		actionPort.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK), "ctrlPAction");
		actionPort.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK), "ctrlTAction");

		// Function Keys
		actionPort.put(KeyStroke.getKeyStroke("F5"), "secAction");
		actionPort.put(KeyStroke.getKeyStroke("F6"), "clientAction");
		actionPort.put(KeyStroke.getKeyStroke("F7"), "priceAction");
		actionPort.put(KeyStroke.getKeyStroke("F8"), "qtyAction");
		// Page Up / Page Down
		actionPort.put(KeyStroke.getKeyStroke("PAGE_UP"), "changePriceUpAction");
		actionPort.put(KeyStroke.getKeyStroke("PAGE_DOWN"), "changePriceDownAction");

		component.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
		component.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		component.getActionMap().put("secAction", new FocusComboAction(this,"secAction"));
		component.getActionMap().put("clientAction", new FocusSecondComboAction(this,"clientAction"));
		component.getActionMap().put("priceAction", new FocusFieldAction(this,"priceAction"));
		component.getActionMap().put("qtyAction", new FocusQuantityAction(this,"qtyAction"));
		component.getActionMap().put("escapeAction", new ClickDefaultButtonAction(this,"escapeAction"));
		component.getActionMap().put("enterAction", new ClickOrCommitAction(this,"enterAction"));

		// Shift+TAB is bound last, to a component-level action instead of the default backward
		// focus move.
		actionPort.put(KeyStroke.getKeyStroke("shift TAB"), "shiftTabAction");
		component.getActionMap().put("shiftTabAction", new FocusNextFieldAction(this,"shiftTabAction"));

	}

	/**
	 * Turns a typed trading id into an account id by matching column 0 of the account table; an
	 * unknown id gives "", which the callers treat as no account.
	 */
	String toAccountId(String tradingId) {
		Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {tradingId},new int[]{0});
		return acc != null ? acc.getAccId() : "";
	}

}
