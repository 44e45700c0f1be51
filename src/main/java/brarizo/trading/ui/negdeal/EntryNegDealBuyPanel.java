/*
 * Builds and runs a Swing window for entering a negotiated-deal crossing order, where one form
 * names both the client and the contra client, the contra broker and trader, and the price,
 * quantity and settlement. initComponents loads or rebuilds the saved layout before createContent
 * builds the form, the quote tables and the portfolio table, and the whole form is then cleared.
 * Focus-lost handlers look up the account and stock, fill the name, limit and balance fields, and
 * filter the quote and portfolio tables. Send runs validateOrder and an optional confirmation,
 * then buildOrder and submitOrder. sideType, negDeal, orderRef and the sending flag are shared
 * state that these methods read and reset.
 */
package brarizo.trading.ui.negdeal;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.OrderBookColumns;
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
import brarizo.trading.model.PortfolioDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.components.DateField;

/**
 * Window for one neg deal crossing order. The methods share its fields, so the components must
 * exist before any handler, refresh or reset touches them.
 */
public class EntryNegDealBuyPanel extends AbstractWindow {
	AutoCompleteComboBox2 stockField = null;
	SelectOnFocusTextField stockNameField;
	SelectOnFocusTextField stockUnitField;
	com.brarizo.ux.ui.AutoCompleteComboBox2 clientField = null;
	com.brarizo.ux.ui.AutoCompleteComboBox2 oppositeClientField = null;
	com.brarizo.ux.ui.FormattedNumberField priceField;
	com.brarizo.ux.ui.FormattedNumberField amountField;
	com.brarizo.ux.ui.FormattedNumberField quantityField;
	SelectOnFocusTextField clientNameField, oppositeClientNameField;
	com.brarizo.ux.ui.FormattedNumberField tradingLimitField;
	com.brarizo.ux.ui.FormattedNumberField stockBalanceField;
	com.brarizo.ux.ui.AutoCompleteComboBox2 boardField = null;
	com.brarizo.ux.ui.AutoCompleteComboBox2 expireField = null, investorTypeField = null, oppositeInvTypeField = null;
	com.brarizo.ux.ui.AutoCompleteComboBox2 contraBrokerField = null;
	JCheckBox confirmCheckBox;
	javax.swing.JLabel tradingLimitLabel, tradingAccountLabel, warningLabel;
	javax.swing.JPanel leftPanel;
	SelectOnFocusTextField contraTraderField;
	javax.swing.JLabel orderIdLabel, contraAccountLabel;
	javax.swing.JButton sendButton, clearButton, closeButton;
	private com.brarizo.fenbedor.framework.jide.table.EQJideTable bidTable;
	private com.brarizo.fenbedor.framework.jide.table.EQJideTable offerTable;
	javax.swing.JLabel closeLabel, highLabel, lowLabel, changeLabel, openLabel, lastLabel;
	private javax.swing.JPanel quotePanel;
	private javax.swing.JPanel sidePanel;
	private javax.swing.JLabel sideLabel;
	/**
	 * Either "BUY" or another value read from the layout. createContent and show both set it back
	 * to "BUY", and it picks the labels, colours, warning rule and the BOS code of the order.
	 */
	private String sideType = "BUY";
	brarizo.feed.ui.quote.BrokerFilterModel bidQuote, offerQuote;
	/**
	 * The pattern has a trailing space, so 1500 formats as "1,500 " and the text that follows it
	 * is set off by a space.
	 */
	static NumberFormat integerFormat = brarizo.feed.core.FeedSettings.createNumberFormat("#,##0 ");
	private static NumberFormat priceFormat = brarizo.feed.core.FeedSettings.createNumberFormat("#,##0.00");
	private com.brarizo.ux.app.CommandAction orderSession = null;
	/**
	 * The stock code used in the feed subscription key. An empty value means nothing is
	 * subscribed, and unsubscribeOrderRef checks for that.
	 */
	String orderRef = "";
	com.brarizo.ux.ui.ListEventPanel portfolioTable;
	private brarizo.trading.ui.PortfolioRowFilter accountSelector;
	/**
	 * The deal passed in through openWithData. While it is set, updateForSide shows the order id,
	 * contra account and contra investor type controls, and resetForm sets it back to null.
	 */
	private NegDealList negDeal;

	/**
	 * Added to the stock summary store in openWithData and removed in hide, so quote updates reach
	 * this window only while it is open.
	 */
	private TableRefreshListener feedListener = new TableRefreshListener(this);

	private Color buyColor = new Color(255, 182, 193).darker();
	private Color sellColor = new Color(108, 175, 82);
	private Color backgroundColor;
	private JLabel titleLabel;
	private JPanel headerPanel;

	DateField settleDateField;
	AutoCompleteComboBox2 settleTypeField;
	/**
	 * Both formatters are used only by buildOrder, which applies them to the settle date.
	 */
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd"),
			dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Guard against sending twice. onSend sets it before it validates and clears it on every exit
	 * path, including exceptions.
	 */
	boolean sending = false;

    /**
     * The first argument is the window title passed to the base window. The name property set here
     * is also the key under which initComponents and saveState store the layout.
     */
    public EntryNegDealBuyPanel(String cap) {
        super("Entry Neg Deal Crossing Buy" ,cap);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.trading.entrynegdeal.crossing.buy");        
    }

	/**
	 * Only queues a task on the Swing event thread and loads nothing itself.
	 */
	@Override
	public void loadData() {
        SwingUtilities.invokeLater(new NoOpRunnable(this));
	}

	/**
	 * Builds the popup menu with a single "Properties" item. createPortfolioPanel calls it, so the
	 * menu is rebuilt each time the panel is created.
	 */
	@Override
	protected void afterInit() {
		popupMenu = new javax.swing.JPopupMenu();
		javax.swing.JMenuItem item = new javax.swing.JMenuItem(new ExecuteAction(this));
		item.setText("Properties");
		popupMenu.add(item);
	}

	/**
	 * Creates the portfolio table over the trading context's portfolio store. accountSelector
	 * filters its rows and the saved "table" layout supplies its columns. setAccountId later
	 * changes that filter.
	 */
	private JSkinPnl createPortfolioPanel() {
        afterInit();

        accountSelector = new brarizo.trading.ui.PortfolioRowFilter(contentPanel);
		// The "table" entry must already be in layout, so initComponents has to run before this.
		// It puts the default table definition there when the entry is missing or out of date.
		portfolioTable = createTable(((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getDataStore(brarizo.trading.engine.TradingTableRegistry.PORTFOLIO_KEY),accountSelector, (java.util.Hashtable) this.layout.get("table"),
				brarizo.trading.model.PortfolioDef.render);
		portfolioTable.hideColumns(brarizo.trading.model.PortfolioDef.columnhide4);

		JSkinPnl panel = new JSkinPnl(new java.awt.BorderLayout());
		panel.add(portfolioTable, "Center");
		panel.setPreferredSize(new java.awt.Dimension(400, 200));

		// The keys are bound on both the wrapper and the inner table, so the shortcuts work
		// whichever of the two holds focus.
		bindButtonKeys(portfolioTable);
		bindButtonKeys(portfolioTable.getTable());
		return panel;
	}

	/**
	 * Two filter models over the same quote store give the bid and offer books. resetQuotes sets
	 * their "bo" filters to "B" and "O" so that each table shows one side.
	 */
	private JSkinPnl createQuotePanel() {
		bidQuote = new brarizo.feed.ui.quote.BrokerFilterModel(this.contentPanel);
		offerQuote = new brarizo.feed.ui.quote.BrokerFilterModel(this.contentPanel);

		// The column settings come from the "tableoff" and "tablebid" layout entries that
		// initComponents makes sure exist.
		offerTable = createJideTable(((brarizo.application.BrariZoContext) this.windowManager).getFeedContext()
				.getStore(brarizo.feed.engine.FeedConfigurator.QUOTE_KEY), offerQuote, (java.util.Hashtable) this.layout
				.get("tableoff"), new brarizo.feed.model.PriceChangeRenderer());

		bidTable = createJideTable(((brarizo.application.BrariZoContext) this.windowManager).getFeedContext()
				.getStore(brarizo.feed.engine.FeedConfigurator.QUOTE_KEY), bidQuote, (java.util.Hashtable) this.layout
				.get("tablebid"), new brarizo.feed.model.PriceChangeRenderer());

		bidTable.setPreferredSize(new java.awt.Dimension(120, 50));
		offerTable.setPreferredSize(new java.awt.Dimension(120, 50));
		bidTable.setMinimumSize(new java.awt.Dimension(120, 50));
		offerTable.setMinimumSize(new java.awt.Dimension(120, 50));

		 // Column reordering is turned off, so saved widths stay with the column header names that
		 // getOfferTableState matches on.
		 bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		 offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		
		 bidTable.getTable().setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		 // The same column indexes are hidden in both tables, so the two books show matching
		 // columns.
		 bidTable.setHiddenColumns(new int[]{3,7,9,0});
		
		 offerTable.getTable().setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		 offerTable.setHiddenColumns(new int[]{3,7,9,0});

		// Data changes in either book are passed back to this panel through its own listener
		// object.
		bidTable.getTable().getModel().addTableModelListener(new StockTableRefreshListener(this));
		offerTable.getTable().getModel().addTableModelListener(new StockTableRefreshListener(this));

		closeLabel = new javax.swing.JLabel(" ", javax.swing.JLabel.RIGHT);
		highLabel = new javax.swing.JLabel(" ", javax.swing.JLabel.RIGHT);
		lowLabel = new javax.swing.JLabel(" ", javax.swing.JLabel.RIGHT);
		changeLabel = new javax.swing.JLabel(" ", javax.swing.JLabel.RIGHT);
		openLabel = new javax.swing.JLabel(" ", javax.swing.JLabel.RIGHT);
		lastLabel = new javax.swing.JLabel(" ", javax.swing.JLabel.RIGHT);

		quotePanel = new javax.swing.JPanel();

		// Four-column grid with labels in columns 1 and 5 and values in columns 3 and 7. Rows 3, 5
		// and 7 hold the data and row 1 stays empty.
		FormLayout panelLayout = new FormLayout(
				"50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow", // columns
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref"); // rows

		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(panelLayout, quotePanel);
		quotePanel.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));

		builder.add(new javax.swing.JLabel("Last"), cc.xy(1, 3));
		builder.add(lastLabel, cc.xy(3, 3));
		builder.add(new javax.swing.JLabel("Hi"), cc.xy(1, 5));
		builder.add(highLabel, cc.xy(3, 5));
		builder.add(new javax.swing.JLabel("Lo"), cc.xy(1, 7));
		builder.add(lowLabel, cc.xy(3, 7));

		builder.add(new javax.swing.JLabel("Open"), cc.xy(5, 3));
		builder.add(openLabel, cc.xy(7, 3));
		builder.add(new javax.swing.JLabel("Close"), cc.xy(5, 5));
		builder.add(closeLabel, cc.xy(7, 5));
		builder.add(new javax.swing.JLabel("Chg"), cc.xy(5, 7));
		builder.add(changeLabel, cc.xy(7, 7));

		// Places the trading limit label, the limit and balance fields and the warning label in
		// one column. The fields must already exist, so createContent creates them before it calls
		// this method.
		FormLayout accountLayout = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

		PanelBuilder accountBuilder = new PanelBuilder(accountLayout);
		accountBuilder.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));

		accountBuilder.add(tradingLimitLabel, cc.xy(1, 1));
		accountBuilder.add(tradingLimitField, cc.xy(1, 3));
		accountBuilder.add(stockBalanceField, cc.xy(1, 5));
		accountBuilder.add(warningLabel, cc.xy(1, 7));

		accountBuilder.getPanel().setOpaque(false);

		// Two equal columns hold the bid table on the left and the offer table on the right. The
		// quote summary spans both columns above them.
		FormLayout layout = new FormLayout("150px:grow, 1dlu, 150px:grow", "pref, 2dlu, pref, 2dlu, fill:200px:grow");

		PanelBuilder panelBuilder = new PanelBuilder(layout);
		panelBuilder.add(quotePanel, cc.xyw(1, 3, 3));
		panelBuilder.add(bidTable, cc.xy(1, 5));
		panelBuilder.add(offerTable, cc.xy(3, 5));

		JSkinPnl panel = new JSkinPnl(new java.awt.BorderLayout());
		panel.setBorder(new javax.swing.border.EmptyBorder(2, 2, 2, 2));

		panel.add(panelBuilder.getPanel(), "Center");
		// The portfolio panel goes to the east of the quote panel, so the portfolio table is built
		// as part of building the quotes.
		panel.add(this.createPortfolioPanel(), "East");

		bindButtonKeys(bidTable);
		bindButtonKeys(bidTable.getTable());
		bindButtonKeys(offerTable);
		bindButtonKeys(offerTable.getTable());
		return panel;
	}

	/**
	 * Builds every field, binds keys and listeners, and lays out the form next to the quote panel.
	 * The final resetForm and refresh calls need all of these components to exist.
	 */
	@Override
	protected void createContent() {
		// This is set before createClientPanel runs, so the client rows always read "Client BUY"
		// and "Client SELL" whatever typeEntry the layout holds.
		sideType = "BUY";
		stockUnitField = new SelectOnFocusTextField(false);

		// onSend only sends while this action is present and enabled.
		orderSession =  windowManager.getSettings().getAction(TradingMenu.BuyOrder);

		tradingLimitField = new com.brarizo.ux.ui.FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
		tradingLimitField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		stockBalanceField = new com.brarizo.ux.ui.FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
		stockBalanceField.setHorizontalAlignment(javax.swing.JTextField.CENTER);

		stockUnitField = new SelectOnFocusTextField(false);

		// Both client combos use the same cached list, so either one can name any of those
		// accounts.
		clientField = new com.brarizo.ux.ui.AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
		oppositeClientField = new com.brarizo.ux.ui.AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);

		stockField = new com.brarizo.ux.ui.AutoCompleteComboBox2(((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext().getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY), 0, true);

		boardField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getFormTable(
						brarizo.trading.engine.TradingTableRegistry.BOARD_KEY), 0, false);
		// The board is disabled for editing. Code keeps it at "NG", through resetForm and through
		// each non-empty stock entry.
		boardField.setEnabled(false);
		expireField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getFormTable(
						brarizo.trading.engine.TradingTableRegistry.VALIDITY_KEY), 0, false);

		investorTypeField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getFormTable(
						brarizo.trading.engine.TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);
		oppositeInvTypeField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getFormTable(
						brarizo.trading.engine.TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);

		tradingAccountLabel = new JLabel("Trading Acc");

		clientNameField = new SelectOnFocusTextField(false);
		oppositeClientNameField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);
		contraBrokerField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getDataStore(
						brarizo.trading.engine.TradingTableRegistry.BROKER_KEY), 0, true);
		contraTraderField = new SelectOnFocusTextField(true);
		orderIdLabel = new JLabel("Orderid to Confirm");
		contraAccountLabel = new JLabel("Contra Acc");

		contraTraderField.setForeground(java.awt.Color.black);

		tradingLimitLabel = new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		warningLabel = new JLabel("");
		warningLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		priceField = new com.brarizo.ux.ui.FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
		amountField = new com.brarizo.ux.ui.FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
		quantityField = new com.brarizo.ux.ui.FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
		Object obj = brarizo.feed.core.FeedSettings.getUserSetting("user.default.theme");
		if (obj != null) {
			String theme = (String) obj;
			if (theme.contains("BlackTheme") || theme.contains("WhiteTheme"))
				sendButton = new javax.swing.JButton("Send");
			else
				sendButton = new javax.swing.JButton("Send");
		} else
			sendButton = new javax.swing.JButton("Send");
		clearButton = new javax.swing.JButton("Clear");
		closeButton = new javax.swing.JButton("Close");

		confirmCheckBox = new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);
		// Unlike the other combos, this one is built with a column argument of 2. buildOrder later
		// looks the entered text up in column 1 of the same store to get the settle code.
		settleTypeField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getDataStore(
						brarizo.trading.engine.TradingTableRegistry.DELIVERY_KEY), 2, false);
		settleDateField = new DateField();
		settleDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		// Editable combos get the shortcuts on their editor field and also the Enter and Tab
		// routing from bindComboKeys. Other controls get the shortcuts only.
		bindButtonKeys(clientField.getEditorField());
		bindComboKeys(clientField);
		bindButtonKeys(oppositeClientField.getEditorField());
		bindComboKeys(oppositeClientField);
		bindButtonKeys(stockField.getEditorField());
		bindComboKeys(stockField);
		bindButtonKeys(boardField);
		bindButtonKeys(settleTypeField);
		bindButtonKeys(settleDateField);
		bindButtonKeys(expireField);
		bindButtonKeys(investorTypeField);
		bindButtonKeys(oppositeInvTypeField);
		bindButtonKeys(priceField);
		bindButtonKeys(quantityField);
		bindButtonKeys(sendButton);
		bindButtonKeys(clearButton);
		bindButtonKeys(closeButton);
		bindButtonKeys(confirmCheckBox);
		bindButtonKeys(contraBrokerField);
		bindComboKeys(contraBrokerField);
		bindButtonKeys(contraTraderField);

		// Focus-lost and selection events on the client and stock fields drive the lookups in
		// onClientFocusLost and onStockFocusLost through these listener objects.
		clientField.getEditorField().addFocusListener(new ClientFocusListener(this));
		clientField.addActionListener(new AccountNameOnClickListener(this));

		clientField.addItemListener(new AccountNameOnSelectListener(this));

		stockField.getEditorField().addFocusListener(new AccountFocusHandler(this));
		stockField.addActionListener(new StockSelectActionListener(this));
		stockField.addItemListener(new StockSelectedItemListener(this));

		// Leaving the quantity or price field goes through the same listener type as the other
		// submit-on-focus-lost handlers.
		quantityField.addFocusListener(new SubmitOnFocusLostListener(this));

		contraBrokerField.getEditorField().addFocusListener(new UppercaseOnFocusLostListener(this));
		contraTraderField.addFocusListener(new LowercaseOnFocusLostListener(this));

		priceField.addFocusListener(new SubmitOnFocusLostListener(this));

		// Each button handler gets this panel so it can call back into it.
		sendButton.addActionListener(new ClearActionListener(this));

		clearButton.addActionListener(new CloseActionListener(this));

		closeButton.addActionListener(new CloseActionListener2(this));

		// The background is chosen from sideType, which is "BUY" at this point, so it is the
		// darker red.
		sidePanel = new JPanel(new BorderLayout());
		sidePanel.setBackground(sideType.equals("BUY") ? Color.red.darker() : java.awt.Color.green.darker());
		sideLabel = new JLabel(this.title);
		sideLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		sideLabel.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 20));

		sidePanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		sidePanel.add(sideLabel, "Center");
		sidePanel.setPreferredSize(new Dimension(100, 60));

		leftPanel = new JPanel();

		// Fifteen columns, of which the sub-panels span the first 14 or 15. The row list puts one
		// sub-panel on each even row from 2 to 20, with the checkbox and buttons on row 21.
		FormLayout leftLayout = new FormLayout("2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu"
				+ ",pref,2dlu,pref,2dlu,pref:grow,2dlu",
				"5dlu,pref,1dlu,1dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu"
						+ ",pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu");

		JSkinPnl formPnl = new JSkinPnl();
		formPnl.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));

		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(leftLayout, leftPanel);
		builder.setBorder(new javax.swing.border.EmptyBorder(4, 4, 4, 4));
		// The returned panel is not added here. The call builds headerPanel and titleLabel, which
		// updateForSide later colours and retitles.
		createHeaderPanel();
		builder.add(createSettlePanel(), cc.xyw(1, 2, 15));
		builder.add(createBoardPanel(), cc.xyw(1, 5, 14));
		builder.add(createStockRowPanel(), cc.xyw(1, 7, 14));
		builder.add(createContraPanel(), cc.xyw(1, 9, 14));
		builder.add(createPricePanel(), cc.xyw(1, 11, 14));
		builder.add(createQuantityPanel(), cc.xyw(1, 13, 14));

		builder.add(createClientPanel(), cc.xyw(1, 15, 14));
		builder.add(createExpirePanel(), cc.xyw(1, 17, 14));
		builder.add(createAmountPanel(), cc.xyw(1, 19, 14));
		builder.add(confirmCheckBox, cc.xy(2, 21));

		// The button panel spans columns 4 to 14 of row 21 and sits on the right, next to the
		// confirm checkbox in column 2.
		builder.add(this.createButtonPanel(), cc.xyw(4, 21, 11, CellConstraints.RIGHT, CellConstraints.CENTER));
		leftPanel.setPreferredSize(new Dimension(387, 330));

		contentPanel = new JSkinPnl(new java.awt.BorderLayout());
		contentPanel.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
		contentPanel.add(leftPanel, "West");

		contentPanel.add(createQuotePanel(), "Center");

		// resetForm clears all fields and runs the client and stock lookups on empty input.
		// refresh then applies the theme colours and fonts.
		resetForm();
		refresh();
	}

	private Component createSettlePanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,110px,3dlu,pref,2dlu,120px", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Settle Type"), cc.xy(2, 1));
		horizontalbuilder.add(settleTypeField, cc.xy(4, 1));
		horizontalbuilder.add(new JLabel("Date"), cc.xy(6, 1));
		horizontalbuilder.add(settleDateField, cc.xy(8, 1));
		return panel;
	}

	private Component createExpirePanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,100px,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Expire"), cc.xy(2, 1));
		horizontalbuilder.add(expireField, cc.xy(4, 1));
		return panel;
	}

	private Component createContraPanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout horizontallayout = new FormLayout("2dlu,80px," + "3dlu,100px,"
				+ "3dlu,85px,3dlu,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Contra Broker"), cc.xy(2, 1));
		horizontalbuilder.add(contraBrokerField, cc.xy(4, 1));
		horizontalbuilder.add(new JLabel("Contra Trader"), cc.xy(6, 1));
		horizontalbuilder.add(contraTraderField, cc.xy(8, 1));

		return panel;
	}

	/**
	 * Two rows, the entering side's client and the opposite side's client. The label text is fixed
	 * when the panel is built.
	 */
	private Component createClientPanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,100px," + "3dlu,pref:grow", "pref,2dlu,pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Client " + sideType), cc.xy(2, 1));
		horizontalbuilder.add(clientField, cc.xy(4, 1));
		horizontalbuilder.add(clientNameField, cc.xy(6, 1));

		// Any sideType other than "BUY" gives a "BUY" opposite label, so the opposite is always
		// one of the two words.
		String oppositeSide = "BUY";
		if (sideType.contentEquals("BUY"))
			oppositeSide = "SELL";
		else
			oppositeSide = "BUY";

		horizontalbuilder.add(new JLabel("Client " + oppositeSide), cc.xy(2, 3));
		horizontalbuilder.add(oppositeClientField, cc.xy(4, 3));
		horizontalbuilder.add(oppositeClientNameField, cc.xy(6, 3));
		return panel;
	}

	private Component createButtonPanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout horizontallayout = new FormLayout("pref,3dlu,pref", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(sendButton, cc.xy(1, 1));
		horizontalbuilder.add(closeButton, cc.xy(3, 1));
		return panel;
	}

	private Component createAmountPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Amount"), cc.xy(2, 1));
		horizontalbuilder.add(amountField, cc.xy(4, 1));
		return panel;
	}

	private Component createQuantityPanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,100px,2dlu,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Quantity"), cc.xy(2, 1));
		horizontalbuilder.add(quantityField, cc.xy(4, 1));
		horizontalbuilder.add(new JLabel("Share(s)"), cc.xy(6, 1));

		return panel;
	}

	private Component createStockRowPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,100px," + "2dlu,35px,2dlu,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();

		horizontalbuilder.add(new JLabel("Stock"), cc.xy(2, 1));
		horizontalbuilder.add(stockField, cc.xy(4, 1));
		horizontalbuilder.add(stockUnitField, cc.xy(6, 1));
		horizontalbuilder.add(stockNameField, cc.xy(8, 1));
		return panel;
	}

	private Component createPricePanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,100px,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();
		horizontalbuilder.add(new JLabel("Price"), cc.xy(2, 1));
		horizontalbuilder.add(priceField, cc.xy(4, 1));
		return panel;
	}

	private Component createBoardPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout horizontallayout = new FormLayout("2dlu,80px,3dlu,100px,pref:grow", "pref");

		PanelBuilder horizontalbuilder = new PanelBuilder(horizontallayout, panel);
		CellConstraints cc = new CellConstraints();

		horizontalbuilder.add(new JLabel("Board"), cc.xy(2, 1));
		horizontalbuilder.add(boardField, cc.xy(4, 1));
		return panel;
	}

	/**
	 * The header colour and title set here are overwritten by updateForSide, which runs on every
	 * show.
	 */
	private Component createHeaderPanel() {
		headerPanel = new JPanel();
		if (sideType.equals("BUY"))
			headerPanel.setBackground(buyColor);
		else
			headerPanel.setBackground(sellColor);
		FormLayout layout = new FormLayout("2dlu,pref:grow,pref:grow,2dlu", "40px");

		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, headerPanel);

		titleLabel = new javax.swing.JLabel("BUY");
		titleLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 17));
		titleLabel.setForeground(Color.black);
		builder.add(titleLabel, cc.xy(2, 1));
		return headerPanel;
	}

	/**
	 * Shows the current trading limit of the account entered in the client field. Unlike
	 * onClientFocusLost, it leaves the field unchanged when the account is not found.
	 */
	void updateTradingLimit() {
		String accountId = getAccountId(clientField.getEnteredText().toUpperCase().trim());
		if (!accountId.equals("")) {
			Account account = (Account) ((brarizo.application.BrariZoContext) this.windowManager)
					.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { accountId });
			if (account != null) {
				tradingLimitField.setValue(account.getCurrTL());
			}
		}
	}

	// Enter and Tab on the combo editor are routed to own actions instead of focus traversal.
	private void bindComboKeys(AutoCompleteComboBox2 combo) {
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap im = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0), "tabAction");
		// Enter and Tab share one action class, and the action name passed in tells the two keys
		// apart.
		combo.getEditorField().getActionMap().put("enterAction", new ComboEnterAction(this, "enterAction"));
		combo.getEditorField().getActionMap().put("tabAction", new ComboEnterAction(this, "tabAction"));
	}

	/**
	 * Loads the saved layout for this window and replaces any table definition whose header count
	 * no longer matches the current one. When nothing is saved, it builds a full default layout,
	 * and it fills in a window size if none was stored. It must run before createContent, which
	 * reads the "table", "tablebid" and "tableoff" entries.
	 */
	@Override
	public void initComponents() {
		layout = (java.util.Hashtable) brarizo.trading.core.TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout != null) {
			// A saved "table" entry whose header length differs from the current PortfolioDef is
			// dropped for the default. A missing entry gets the default too.
			if (layout.containsKey("table")) {
				if (((String[]) ((java.util.Hashtable) layout.get("table")).get("header")).length != ((String[]) PortfolioDef
						.getTableDef().get("header")).length)
					layout.put("table", PortfolioDef.getTableDef());
			} else
				layout.put("table", PortfolioDef.getTableDef());

			// The two keys and the two default definitions are matched by index. A bid or offer
			// entry is replaced only when it exists with the wrong header length, and a missing
			// one is left missing.
			String[] keys = { "tablebid", "tableoff" };
			java.util.Hashtable[] tableDefs = { OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings() };

			for (int i = 0; i < keys.length; i++) {
				String tableKey = keys[i];
				java.util.Hashtable setting = null;

				if ((setting = (java.util.Hashtable) layout.get(tableKey)) != null) {
					int headerLength = ((String[]) setting.get("header")).length;
					if (headerLength != ((String[]) tableDefs[i].get("header")).length) {
						layout.put(tableKey, tableDefs[i]);
					}
				}
			}
		}

		// Default layout used the first time, or when nothing is stored under the window's name.
		if (layout == null) {
			layout = new java.util.Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		// Read from the layout for this form. createContent and show still set it back to "BUY".
		sideType = (String) layout.get("typeEntry");

		// The position comes from centering a 1123 by 383 box, while the stored size is 650 by
		// 500.
		if (layout.get("size") == null) {
			Dimension dim_form = new Dimension(1123, 383);

			java.awt.Point pt = brarizo.feed.core.Utils.centeredLocation(dim_form);
			layout.put("size", new java.awt.Rectangle(pt.x, pt.y, 650, 500));
		}
	}

	/**
	 * Builds the "tableoff" layout entry from the live offer table. It copies the column order,
	 * header, alignment and sort settings from OrderBookColumns and sorts on column 3 in
	 * descending order.
	 */
	private java.util.Hashtable getOfferTableState() {
		java.util.Hashtable layout = new java.util.Hashtable();

		javax.swing.table.TableColumnModel columnModel = offerTable.getTable().getColumnModel();
		int[] widths = OrderBookColumns.compactWidths.clone();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			String columnname = columnModel.getColumn(i).getHeaderValue().toString();
			// A column whose preferred width is 0 is stored as width 0, so a hidden column stays
			// hidden when the table is rebuilt.
			int width = columnModel.getColumn(i).getPreferredWidth() == 0 ? 0 : columnModel.getColumn(i).getWidth();
			// Offer-side widths go into slots 4 to 6 of a copy of the shared width array, so saving
			// here leaves OrderBookColumns.compactWidths as it is for every other user.
			if (columnname.equals("Offer"))
				widths[0 + 4] = width;
			else if (columnname.equals("#O"))
				widths[2 + 4] = width;
			else if (columnname.equals("Lot"))
				widths[1 + 4] = width;
		}
		layout.put("width", widths);
		layout.put("order", OrderBookColumns.sequence);
		layout.put("font", offerTable.getTableFont());

		layout.put("header", OrderBookColumns.headerOffer);
		layout.put("alignment", OrderBookColumns.alignment);
		layout.put("sorted", OrderBookColumns.sorted);
		layout.put("sortcolumn", new Integer(3));
		layout.put("sortascending", new Boolean(false));
		return layout;
	}

	/**
	 * Writes the window bounds, side, table layouts and confirm choice into layout and stores it
	 * under the window's name property. initComponents reads it back on the next start.
	 */
	@Override
	public void saveState() {
		layout.put("size", new java.awt.Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
		layout.put("typeEntry", sideType);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", this.getOfferTableState());
		layout.put("confirm", new Boolean(this.confirmCheckBox.isSelected()));
		brarizo.trading.core.TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	/**
	 * Applies the configured background colour and default font to the quote and portfolio tables,
	 * then queues a quote summary update.
	 */
	@Override
	public void refresh() {
		bidTable.getViewport().setBackground(brarizo.trading.core.TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(brarizo.trading.core.TradingSetting.getColor("color.background"));
		quotePanel.setBackground(brarizo.trading.core.TradingSetting.getColor("color.background"));
		bidTable.updateFont(brarizo.trading.core.TradingSetting.getDefaultFont());
		offerTable.updateFont(brarizo.trading.core.TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(brarizo.trading.core.TradingSetting.getColor("color.background"));
		portfolioTable.applyFont(brarizo.trading.core.TradingSetting.getDefaultFont());
		scheduleRefresh();
	}

	/**
	 * The form is packed to its preferred size and then kept at that size, which matches the fixed
	 * sizes used in the layout.
	 */
	@Override
	protected void createForm() {
		super.createForm();
		form.setResizable(false);
		form.pack();
	}

	/**
	 * Does nothing without the NegDealList permission. When the map holds an "ORDER" entry, it
	 * copies the deal's contra broker, contra user, security, price, volume and settlement into
	 * the form. It then registers feedListener on the stock summary store, which hide removes, and
	 * shows the window.
	 */
	@Override
	public void openWithData(Object obj) {
		if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed())
			return;
		HashMap map = (HashMap) obj;
		if (map.get("ORDER") != null) {
			negDeal = (NegDealList) map.get("ORDER");
			this.contraBrokerField.getEditorField().setText(negDeal.getContraBrokerID());
			this.contraTraderField.setText(negDeal.getContraUserID());
			this.stockField.getEditorField().setText(negDeal.getSecID());
			priceField.setValue((negDeal.getPrice()));
			quantityField.setValue((negDeal.getVolume()));
			clientField.getEditorField().requestFocus();
			// Settle type "0" selects index 0 and "1" selects index 1, and any other code leaves
			// the selection as it was. The settle date is copied only when a settle type is
			// present.
			if (negDeal.getSettleType() != null && !negDeal.getSettleType().isEmpty()) {
				String settleType = negDeal.getSettleType();
				if (settleType.contentEquals("0"))
					settleTypeField.setSelectedIndex(0);
				else if (settleType.contentEquals("1"))
					settleTypeField.setSelectedIndex(1);
				if(negDeal.getSettlDate() != null)
					settleDateField.setValue(negDeal.getSettlDate());
			}
		}
		((brarizo.application.BrariZoContext) this.windowManager).getFeedContext()
				.getStore(brarizo.feed.engine.FeedConfigurator.STOCK_SUMMARY_KEY).addListener(this.feedListener);
        show();
	}

	@Override
	public void hide() {
		super.hide();
		((brarizo.application.BrariZoContext) this.windowManager).getFeedContext()
				.getStore(brarizo.feed.engine.FeedConfigurator.STOCK_SUMMARY_KEY).removeListener(this.feedListener);
	}

	/**
	 * Shows the window only with the NegDealList permission. It always resets the side to "BUY"
	 * and restyles the form before repacking.
	 */
	@Override
	public void show() {
		if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed())
			return;
		sideType = "BUY";
		updateForSide();
		form.pack();
		super.show();
		logger.info("get size entry order " + form.getSize().getWidth() + " " + form.getSize().getHeight());
    }

	/**
	 * Restyles the form for sideType. For "BUY" it shows the trading limit, with a pink header and
	 * border. Otherwise it shows the stock balance with green styling and white send text. It then
	 * recomputes the amount and warning for the new side.
	 */
	void updateForSide() {
		form.setTitle(title);
		logger.debug("changeForm ------ " + sideType);
		backgroundColor = brarizo.trading.core.TradingSetting.getColor("color.background");

		// "BUY" shows the confirm title and any other side shows the entry title. This matches the
		// first line of buildConfirmText.
		titleLabel.setText(sideType.equals("BUY") ? "Confirm  Neg Deal" : "Entry Neg Deal");

		leftPanel.setBackground(backgroundColor);

		this.contraTraderField.setForeground(brarizo.trading.core.TradingSetting.getColor("color.foreground"));
		CompoundBorder leftPanelBorder = null;
		if (sideType.equals("BUY")) {
			tradingLimitLabel.setText("Trading Limit");
			this.tradingLimitField.setVisible(true);
			this.stockBalanceField.setVisible(false);
			// The order id, contra account and contra investor type controls are shown only when a
			// deal came in through openWithData.
			if (negDeal == null) {
				this.orderIdLabel.setVisible(false);
				this.contraAccountLabel.setVisible(false);
				this.oppositeInvTypeField.setVisible(false);
			}
			else {
				this.orderIdLabel.setVisible(true);
				this.contraAccountLabel.setVisible(true);
				this.oppositeInvTypeField.setVisible(true);
			}
			this.investorTypeField.setVisible(false);
			this.tradingAccountLabel.setVisible(false);
			leftPanelBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor),
					new javax.swing.border.EmptyBorder(0, 0, 0, 0));
			headerPanel.setBackground(buyColor);
			form.setBorderFrameColor(TradingSetting.pinkColor);
			sendButton.setBackground(brarizo.trading.core.TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background",
					brarizo.trading.core.TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1f);
		} else {
			tradingLimitLabel.setText("Stock Balance");
			this.tradingLimitField.setVisible(false);
			this.stockBalanceField.setVisible(true);
			if (negDeal == null) {
				this.orderIdLabel.setVisible(false);
				this.contraAccountLabel.setVisible(false);
				this.oppositeInvTypeField.setVisible(false);
			}
			else {
				this.orderIdLabel.setVisible(true);
				this.contraAccountLabel.setVisible(true);
				this.oppositeInvTypeField.setVisible(true);
			}
			this.investorTypeField.setVisible(false);
			this.tradingAccountLabel.setVisible(false);

			leftPanelBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor),
					new javax.swing.border.EmptyBorder(0, 0, 0, 0));
			headerPanel.setBackground(sellColor);
			form.setBorderFrameColor(brarizo.trading.core.TradingSetting.greenColor);
			sendButton.setBackground(brarizo.trading.core.TradingSetting.getColor("color.formsell"));
			sendButton.setForeground(Color.white);
			sendButton.putClientProperty("Synthetica.background",
					brarizo.trading.core.TradingSetting.getColor("color.formsell"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1f);
		}

		leftPanel.setBorder(leftPanelBorder);
		updateAmountAndWarning();
	}

	/**
	 * Uppercases the client entry and looks the account up. On a match it fills the client name
	 * and trading limit, and otherwise clears both. It then refreshes the stock balance, filters
	 * the portfolio by trading id and recomputes the warning. resetForm calls it with a null
	 * event, so it must not use its argument.
	 */
	void onClientFocusLost(java.awt.event.FocusEvent focuslost) {

		try {
			this.clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
			int row = ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
					.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(new String[] { getAccountId(clientField.getEnteredText()) });

			brarizo.trading.model.Account account = null;
			// A negative index means the account was not found. The name and limit are then
			// cleared, and account stays null, which skips the portfolio load.
			if (row >= 0) {
				account = (brarizo.trading.model.Account) ((brarizo.application.BrariZoContext) this.windowManager)
						.getTradingContext().getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY).getRow(row);
				if (account != null) {
					clientNameField.setText(account.getName());

					tradingLimitField.setValue(account.getCurrTL());
				}
			} else {
				clientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			if (account != null) {
				String accountId = account.getAccId();
				if (isSalesUser()) {
					logger.info("trying to loadportfolio");
					// For sales users the portfolio is loaded on a new thread, so the event thread
					// is not held up. The task gets the row and the account id.
					new Thread(new LoadPortfolioTask(this,row,accountId)).start();
				}
			}
			updateAvailableVolume();
			// With no account the filter is set to an empty id, the same value resetForm uses.
			setAccountId(account == null ? "" : account.getTradingId());
			updateAmountAndWarning();
		} catch (Exception f) {
			f.printStackTrace();
		}
	}

	/**
	 * Finds the user profile row whose column 2 equals "40" and checks whether its profile id,
	 * once uppercased, is "SALES". So "sales" and "Sales" also count.
	 */
	public boolean isSalesUser() {
		String salesId = ((brarizo.trading.model.UserProfile) ((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext().getTables()
				.getStore(brarizo.trading.engine.TradingTableRegistry.USER_PROFILE_KEY)
				.findRow(new Object[] { "40" }, new int[] { 2 }))
				.getProfileId();
		return salesId.toUpperCase().equals("SALES");
	}

	/**
	 * For a non-empty stock entry it uppercases the code, fills the stock name, refreshes the
	 * amount, warning and balance, and sets the expiry and board. Any exception is swallowed, so a
	 * failed lookup leaves the form partly updated.
	 */
	void onStockFocusLost(java.awt.event.FocusEvent focuslost) {
		try {
			if (!stockField.getEnteredText().trim().equals("")) {
				this.stockField.getEditorField().setText(stockField.getEnteredText().toUpperCase());
				int row = ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
						.getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY)
						.indexOfRow(new String[] { stockField.getEnteredText() });
				if (row >= 0) {
					brarizo.trading.model.Stock stock = (brarizo.trading.model.Stock) ((brarizo.application.BrariZoContext) this.windowManager)
							.getTradingContext().getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY).getSourceAt(row);
					if (stock != null) {
						stockNameField.setText(stock.getName());
					}
				} else {
					// An unknown code clears the name and queues a task that moves focus, after
					// the focus change now in progress has finished.
					stockNameField.setText("");
					SwingUtilities.invokeLater(new FocusFirstFieldTask(this));
				}

				stockField.hidePopup();

				updateAmountAndWarning();
				updateAvailableVolume();
				// Codes ending in "-R" force the expiry at index 1 and lock it. Any other code
				// sets index 0 and unlocks it again.
				if (stockField.getEnteredText().endsWith("-R")) {
					expireField.setSelectedIndex(1);
					expireField.setEnabled(false);
					expireField.setFocusable(false);
				} else {
					expireField.setSelectedIndex(0);
					expireField.setEnabled(true);
					expireField.setFocusable(true);
				}
				boardField.setSelectedItem("NG");
			}
			// Runs for empty input too, so clearing the stock still passes the empty code on to
			// the quote refresh.
			refreshStockLater(stockField.getEnteredText());
		} catch (Exception e) {
		}
	}

	/**
	 * Queues the stock summary update on the event thread, so callers may run it from any thread.
	 */
	final void scheduleRefresh() {
		SwingUtilities.invokeLater(new StockSummaryUpdateTask(this));
	}

	/**
	 * Formats the change from prev to last as the signed integer amount and a percentage cut down
	 * to two decimals. A last price of 0 or less gives " ". For last 105 and prev 100 it gives "+5
	 * (5.00%) ", and for last 97 it gives "-3 (-3.00%) ".
	 */
	String formatChange(double last, double prev) {
		String change = " ";
		double dchg;
		if (last > 0.0) {
			dchg = last - prev;
			// The int cast cuts off digits past two decimals instead of rounding them. For example
			// 1.23789 becomes 1.23.
			double dchgpercent = (int) ((dchg * 100 / prev) * 100) / 100.0;
			if (dchg > 0)
				change = "+" + integerFormat.format(dchg) + "(" + priceFormat.format(dchgpercent) + "%) ";
			else if (dchg == 0)
				change = integerFormat.format(dchg) + "(" + "0.00" + "%) ";
			else
				change = integerFormat.format(dchg) + "(" + priceFormat.format(dchgpercent) + "%) ";
		}
		return change;
	}

	/**
	 * Finds the portfolio row for the account id and the stock code, and shows its available
	 * volume as the stock balance. When no row exists it shows 0. Errors are swallowed and leave
	 * the field unchanged.
	 */
	void updateAvailableVolume() {
		try {
			int balRow = ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
					.getDataStore(brarizo.trading.engine.TradingTableRegistry.PORTFOLIO_KEY)
					.findRowIndex(new String[] { getAccountId(clientField.getEnteredText()), stockField.getEnteredText() });
			if (balRow >= 0) {
				brarizo.trading.model.Portfolio balPort = (brarizo.trading.model.Portfolio) ((brarizo.application.BrariZoContext) this.windowManager)
						.getTradingContext().getDataStore(brarizo.trading.engine.TradingTableRegistry.PORTFOLIO_KEY).getRow(balRow);
				if (balPort != null) {
					double lotSize = TradeUtils.defaultSize.intValue();
					int row = ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
							.getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY)
							.indexOfRow(new String[] { stockField.getEnteredText() });
					if (row >= 0) {
						brarizo.trading.model.Stock stock = (brarizo.trading.model.Stock) ((brarizo.application.BrariZoContext) this.windowManager)
								.getTradingContext().getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY).getSourceAt(row);
						if (stock != null)
							lotSize = stock.getLotSize().doubleValue();
					}

					stockBalanceField.setValue(new Double(balPort.getAvailableVolume().doubleValue()));
				}
			} else
				stockBalanceField.setValue(new Double(0));
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the amount to quantity times price, or clears it when either value is missing. It then
	 * sets the warning, "OVER LIMIT" on the buy side and "SHORT SELL" on the other side.
	 */
	void updateAmountAndWarning() {
		double vol = 0;
		double price = 0;
		try {
			// A null value makes the Double unboxing throw, which clears the amount. If only the
			// price is missing, vol keeps its value and price stays 0, so the product below is 0.
			vol = ((Double) this.quantityField.getValue()).doubleValue();
			price = ((Double) this.priceField.getValue()).doubleValue();

			amountField.setValue(new java.lang.Double(vol * price));
		} catch (Exception e) {
			amountField.setValue(null);
		}

		try {
			// Example: 1,000 shares at 500 make 500,000, which is over a 400,000 limit, so "OVER
			// LIMIT" is shown. The other side compares only the share count with the balance.
			if (sideType.equals("BUY")) {
				if (vol * price > ((Double) this.tradingLimitField.getValue()).doubleValue())
					warningLabel.setText("OVER LIMIT");
				else
					warningLabel.setText("");
			} else {
				if (vol > ((Double) this.stockBalanceField.getValue()).doubleValue())
					warningLabel.setText("SHORT SELL");
				else
					warningLabel.setText("");
			}
		} catch (Exception e) {
			// A missing limit or balance makes the comparison throw, so no warning is shown.
			warningLabel.setText("");
		}

	}

	public boolean isTradingConnected() {
		return ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getConnection().isConnected();
	}

	/**
	 * Checks the inputs in a fixed order and stops at the first failure. It shows a message and
	 * usually moves focus to the field at fault. It checks the stock, client and contra client,
	 * the account type for buys, price and quantity above zero, the contra broker and trader, the
	 * settle date and type, and finally the price limit.
	 */
	private boolean validateOrder() {
		if (((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
				.getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY)
				.indexOfRow(new String[] { stockField.getEnteredText() }) < 0) {
			AppUtils.showMessage("please enter valid stock", form);
			stockField.getEditorField().requestFocus();
			return false;
		}

		if (((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
				.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
				.findRowIndex(new String[] { getAccountId(clientField.getEnteredText()) }) < 0) {
			AppUtils.showMessage("please enter valid Client", form);
			clientField.getEditorField().requestFocus();
			return false;
		}

		if (((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
				.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
				.findRowIndex(new String[] { getAccountId(oppositeClientField.getEnteredText()) }) < 0) {
			AppUtils.showMessage("please enter valid contra Client", form);
			oppositeClientField.getEditorField().requestFocus();
			return false;
		}

		// Buys also need an entry in the account status store for this account type and stock. The
		// client lookup above has already passed at this point.
		if (sideType.equals("BUY")) {
			brarizo.trading.model.Account account = (brarizo.trading.model.Account) ((brarizo.application.BrariZoContext) this.windowManager)
					.getTradingContext()
					.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { getAccountId(clientField.getEnteredText()) });
			if (((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
					.getDataStore(brarizo.trading.engine.TradingTableRegistry.ACC_STATUS_2_KEY)
					.findRowIndex(new String[] { account.getAccType(), stockField.getEnteredText() }) < 0) {
				AppUtils.showMessage("invalid stock for this account type", form);
				stockField.getEditorField().requestFocus();
				return false;
			}
		}
		// Commits any text still being edited in price and quantity, so the checks below see what
		// was typed. Parse errors are ignored and leave the old values.
		try {
			this.priceField.commitEdit();
			updateAmountAndWarning();
		} catch (Exception e) {
		}
		try {
			this.quantityField.commitEdit();
			updateAmountAndWarning();
		} catch (Exception e) {
		}

		// These can be null when the fields are empty, and the checks below report that case apart
		// from a value of 0 or less.
		Double vol = ((Double) this.quantityField.getValue());
		Double price = ((Double) this.priceField.getValue());

		if (price != null) {
			if (price.doubleValue() <= 0) {
				AppUtils.showMessage("price must be greater than zero", form);
				priceField.requestFocus();
				return false;
			}
		} else {
			AppUtils.showMessage("please enter valid price", form);
			priceField.requestFocus();
			return false;
		}
		if (vol != null) {
			if (vol.doubleValue() <= 0) {
				AppUtils.showMessage("lot must be greater than zero", form);
				quantityField.requestFocus();
				return false;
			}
		} else {
			AppUtils.showMessage("please enter valid lot", form);
			quantityField.requestFocus();
			return false;
		}

		// Both contra fields must contain more than whitespace, and a failure moves focus to the
		// broker field.
		if (this.contraBrokerField.getEnteredText().trim().equals("")
				|| this.contraTraderField.getText().trim().equals("")) {
			AppUtils.showMessage("please enter valid contra broker & contra trader", form);
			contraBrokerField.requestFocus();
			return false;
		}
		if (settleDateField.getValue() == null) {
			AppUtils.showMessage("please enter valid settle date", form);
			return false;
		}

		if (settleTypeField.getSelectedIndex() < 0) {
			AppUtils.showMessage("please enter valid settle type", form);
			return false;
		}

		// The price limit is checked only when a summary exists for the stock on the "RG" market,
		// using its previous price as the closing price. Without one the order passes.
		StockSummary ss = (StockSummary) ((brarizo.application.BrariZoContext) this.windowManager).getFeedContext()
				.getStore(brarizo.feed.engine.FeedConfigurator.STOCK_SUMMARY_KEY)
				.findRow(new String[] { stockField.getEnteredText(), "RG" });
		if (ss != null)
			return this.checkPriceLimit(price, ss.getPreviousPrice());
		return true;
	}

	/**
	 * Cancels any feed subscription and clears the stock filter on both books, then sets their bid
	 * and offer filters. It notifies both models and queues a summary refresh.
	 */
	void resetQuotes() {
		if (!orderRef.equals(""))
			unsubscribeOrderRef();
		orderRef = "";
		((com.brarizo.ux.ui.FilterRule) this.bidQuote.getFilterValue("stock")).setValue("");
		((com.brarizo.ux.ui.FilterRule) this.bidQuote.getFilterValue("bo")).setValue("B");
		((com.brarizo.ux.ui.FilterRule) this.offerQuote.getFilterValue("stock")).setValue("");
		((com.brarizo.ux.ui.FilterRule) this.offerQuote.getFilterValue("bo")).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		scheduleRefresh();
	}

	void refreshStockLater(String stock) {
		SwingUtilities.invokeLater(new StockSymbolChangeTask(this, stock));
	}

	/**
	 * The key has the form "<type>|<code>#RG". With orderRef "ABC" it becomes "<type>|ABC#RG", and
	 * unsubscribeOrderRef builds the same key.
	 */
	void subscribeOrderRef() {
		((brarizo.application.BrariZoContext) this.windowManager).getFeedContext().subscribe(
				brarizo.feed.engine.FeedManager.SUBSCRIPTION_TYPE,
				brarizo.feed.engine.FeedManager.SUBSCRIPTION_TYPE + "|" + orderRef + "#" + "RG");
	}

	void unsubscribeOrderRef() {
		if (!orderRef.equals(""))
			((brarizo.application.BrariZoContext) this.windowManager).getFeedContext().unsubscribe(
					brarizo.feed.engine.FeedManager.SUBSCRIPTION_TYPE,
					brarizo.feed.engine.FeedManager.SUBSCRIPTION_TYPE + "|" + orderRef + "#" + "RG");
	}

	/**
	 * Filters the portfolio table to one trading id. An empty id is what resetForm and an unknown
	 * client pass.
	 */
	void setAccountId(String account) {
		((com.brarizo.ux.ui.FilterRule) this.accountSelector.getFilterValue("account")).setValue(account);
		this.accountSelector.notifyListeners();
	}

	/**
	 * Clears every field and runs the client and stock lookups on empty input. It also resets
	 * quotes, filters, expiry and contra fields, focuses the stock field and drops negDeal. The
	 * catch swallows errors, so any step that throws skips all the steps after it, including
	 * clearing negDeal.
	 */
	void resetForm() {
		try {
			tradingLimitLabel.setText("");
			warningLabel.setText("");
			// The client text is cleared before onClientFocusLost so that its lookup runs on an
			// empty entry and clears the name and limit.
			clientField.getEditorField().setText("");
			stockNameField.setText("");
			this.onClientFocusLost(null);
			quantityField.setValue(null);
			priceField.setValue(null);
			stockField.getEditorField().setText("");
			this.onStockFocusLost(null);
			amountField.setValue(null);

			this.tradingLimitField.setValue(null);

			boardField.setSelectedItem("NG");
			expireField.setSelectedIndex(0);
			investorTypeField.setSelectedIndex(0);
			oppositeInvTypeField.setSelectedIndex(0);
			// The saved "confirm" choice is restored, and without one the box starts checked.
			confirmCheckBox.setSelected(layout.get("confirm") != null ? ((Boolean) layout.get("confirm"))
					.booleanValue() : true);

			setAccountId("");
			resetQuotes();

			expireField.setSelectedIndex(0);
			expireField.setEnabled(true);
			expireField.setFocusable(true);
			this.contraBrokerField.getEditorField().setText("");
			this.contraTraderField.setText("");
			stockField.getEditorField().requestFocus();
			this.negDeal = null;
		} catch (Exception ee) {
		}
	}

	/**
	 * Builds the summary shown in the send confirmation. Its title follows sideType, as in
	 * updateForSide.
	 */
	private String buildConfirmText() {
		String sendText = "".concat(sideType.equals("BUY") ? "Confirm Neg Deal\n" : "Entry Neg Deal\n");
		sendText = sendText.concat(
				"Client        :  " + this.clientField.getEnteredText()).concat(
				"\n");
		sendText = sendText.concat("Stock        :  "
				+ this.stockField.getEnteredText().concat("\n"));
		// Price goes through the integer pattern too, so the dialog shows it rounded to whole
		// units. For example 5000 shares read "5,000 shares".
		sendText = sendText.concat("Price         :  "
				+ integerFormat.format(((Double) this.priceField.getValue())).concat(
						"\n"));
		sendText = sendText.concat("Share        :  "
				+ integerFormat.format(((Double) this.quantityField.getValue())).concat(
						"shares\n"));
		return sendText;
	}

	/**
	 * Sends only when not already sending and the buy order action is enabled. The order also has
	 * to pass validation and, if the confirm box is checked, the yes/no dialog. Other errors are
	 * logged and reset the guard.
	 */
	final void onSend() {
		try {
			if (!this.sending) {
				this.sending = true;
				if (orderSession != null && orderSession.isEnabled()) {
					if (validateOrder()) {
						// res starts at 0, so with the confirm box unchecked the order is
						// submitted with no dialog.
						int res = 0;
						if (confirmCheckBox.isSelected()) {
							res = TradeUtils.showYesNoDialog(this.form, "Neg Deal",
									"are you sure want to send this order?\n" + this.buildConfirmText(),
									0);
						}
						if (res == 0) {
							this.submitOrder();
						} else
							stockField.getEditorField().requestFocus();
					}

				} else {
					com.brarizo.ux.dialogs.AppUtils.showMessage("cannot send order, please reconnect..", form);
					sending = false;
				}
				sending = false;
			}
		} catch (Exception ee) {
			logger.error(TradeUtils.stackTraceToString(ee));
			sending = false;
		}
	}

	/**
	 * Sends the built order through the trading context, then clears the form and hides the
	 * window. Hiding also unregisters the feed listener.
	 */
	void submitOrder() {

		// Builds the order from the full entered quantity with a counter and split of 1. The cast
		// expects validateOrder to have run first, because it rejects an empty quantity.
		final Order order = buildOrder(((Double) this.quantityField.getValue()).doubleValue(), 1, 1);
		((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().sendOrder(order, Boolean.valueOf(false));
		resetForm();
		this.hide();
	}

	/**
	 * Builds one order from the form, using the client and contra client accounts and the settle
	 * fields. The volume, lot and remaining balances all take calculatedVolume. The client
	 * account, the contra account and the settle row are used without null checks, which relies on
	 * validateOrder having passed.
	 */
	private Order buildOrder(double calculatedVolume, double counter, double splitTo) {
		brarizo.trading.model.Account account = (brarizo.trading.model.Account) ((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext()
				.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(this.clientField.getEnteredText()) });
		brarizo.trading.model.Account contraAccount = (brarizo.trading.model.Account) ((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext()
				.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { getAccountId(this.oppositeClientField.getEnteredText()) });
		brarizo.trading.model.Stock stock = (brarizo.trading.model.Stock) ((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext().getFormTable(brarizo.trading.engine.TradingTableRegistry.STOCK_KEY)
				.findRow(new String[] { stockField.getEnteredText() });
		java.util.Date settleTime = (java.util.Date) settleDateField.getValue();
		String settleDateStr = dashDateFormat.format(settleTime);
		String printSettleDate = compactDateFormat.format(settleTime);
		// Column 1 of the delivery store is matched against the entered settle type text, and that
		// row's code becomes the order's settle type.
		MappingRow settle_row = (MappingRow) ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
				.getDataStore(TradingTableRegistry.DELIVERY_KEY)
				.findRow(new Object[] { this.settleTypeField.getEnteredText() }, new int[] { 1 });
		String settleType = settle_row.getCode();

		Order order = new Order();
		order.setClientIDName(account.getName());
		order.setOrderIDContra("");
		// The order id comes from the client's trading id, and it is also stored as the market
		// reference further down.
		order.setId(OrderIDGenerator.nextOrderId(account.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setSplitTo(new Double(splitTo));
		order.setBoard(this.boardField.getEnteredText());
		order.setBroker(OrderIDGenerator.getDrCode());

		// "BUY" gives code "1" and any other side gives "2".
		order.setBOS(sideType.equals("BUY") ? "1" : "2");
		order.setOrdType("E");
		order.setNeedApproved(1);
		order.setIsApproved(0);
		order.setApprovedStatusy("0");
		order.setSettleDate(settleTime);
		order.setSettleType(settleType);
		order.setBranchId(account.getBranchId());

		// The expiry text is matched in column 0 of the validity table, and the row's mapping
		// becomes the order type.
		order.setOrderType(((MappingRow) ((brarizo.application.BrariZoContext) this.windowManager).getTradingContext()
				.getFormTable(brarizo.trading.engine.TradingTableRegistry.VALIDITY_KEY)
				.findRowByColumns(new Object[] { this.expireField.getEnteredText() }, new int[] { 0 })).getMapping());
		order.setStock(stockField.getEnteredText());
		order.setIsAdvertising("0");
		order.setTradingId(clientField.getEnteredText());
		MappingRow investorTypeRow = (MappingRow) ((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext()
				.getFormTable(brarizo.trading.engine.TradingTableRegistry.INVESTOR_TYPE_KEY)
				.findRowByColumns(new Object[] { this.investorTypeField.getEnteredText() }, new int[] { 0 });
		order.setInvType(account.getInvType());
		order.setCurrency("IDR");
		// These are set to empty here and replaced below by the uppercased broker and lowercased
		// trader entries.
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice((Double) priceField.getValue());
		order.setVolume(new Double(calculatedVolume));

		// The lot is set to the same value as the volume, and both balance fields start from these
		// two values.
		order.setLot(new Double(calculatedVolume));
		order.setIsBasketOrder("0");
		order.setBasketTime(null);
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));

		order.setComplianceId(account.getComlianceId());
		order.setAccId(account.getAccId());
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((brarizo.application.BrariZoContext) this.windowManager).getTradingContext().getUserId()
				.toUpperCase());
		order.setIsFloor("0");
		order.setMarketRef(order.getId());
		order.setContraBroker(this.contraBrokerField.getEnteredText().toUpperCase());
		order.setContraUser(this.contraTraderField.getText().toLowerCase());
		order.setNegDealRef("0");
		// The contra compliance id, investor type and account come from the opposite client field.
		// validateOrder has checked that it names a known client.
		order.setComplianceIdContra(contraAccount.getComlianceId());
		order.setInvTypeContra(contraAccount.getInvType());
		order.setAccIDContra(contraAccount.getAccId());
		order.setOrderIDContra("");

		// Called after every field is set.
		order.buildAmount();
		return order;
	}

	// Asks for confirmation when the price deviates from the closing price beyond the tiered limit.
	private boolean checkPriceLimit(Double price, Double closing) {
		// Percent distance of the price below the closing price. Prices above the close give a
		// negative value. For a close of 1000 and a price of 1300 it is -30.
		Double distance = new Double(new Double((closing - price) / closing) * 100);
		Double limit = 0d;
		// Limit tiers by close: 35% from 50 up to 200, 25% from 200 up to 5000, and 20% from 5000.
		// Below 50 the limit stays 0, so any price reaches it and the dialog appears.
		if (closing >= 50 && closing < 200) {
			limit = 35d;
		} else if (closing >= 200 && closing < 5000) {
			limit = 25d;
		} else if (closing >= 5000) {
			limit = 20d;
		}
		logger.info("closing price " + closing + " " + price + " " + distance + " " + limit);
		// For a negative distance the message names a ceiling, otherwise a floor. For a close of
		// 1000 with a 25% limit, the ceiling is 1000 + 250 = 1250.
		boolean up = distance < 0 ? true : false;
		Double limitPrice = closing * limit / 100;
		Double finalPrice = up ? closing + limitPrice : closing - limitPrice;
		// A distance equal to the limit already fails. In the example, 30 ≥ 25 fails, so the user
		// is asked to confirm.
		boolean valid = !((distance < 0 ? distance * -1 : distance) >= limit);
		if (!valid) {
			int res = TradeUtils.showYesNoDialog(
					this.contentPanel,
					"Confirm",
					"Trade Rule - Price limit exceeded. Price cannot be " + (up ? "more than " : "less than ")
							+ finalPrice + " ( " + limit + "% from " + closing + " )", 0);
			// Choosing the first option, result 0, accepts the price anyway. Any other choice
			// rejects the order.
			if (res == 0)
				return true;

			return false;
		}
		return true;

	}

	/**
	 * Adds the form's shortcuts to a component's focused input map. Escape and Enter get their
	 * actions, F5 to F8 move focus between fields, Page Up and Page Down step the price, and
	 * Shift+Tab moves focus. Every action object gets this panel.
	 */
	void bindButtonKeys(final javax.swing.JComponent component) {
		javax.swing.InputMap im = component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED);
		// Ctrl+S, Ctrl+P and Ctrl+T get names in the input map, but this method puts no actions
		// under those names.
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK),
				"ctrlSAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_DOWN_MASK),
				"ctrlPAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_DOWN_MASK),
				"ctrlTAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0), "secAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F6, 0), "clientAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F7, 0), "priceAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F8, 0), "qtyAction");

		// Both price step actions get only a fraction direction, not this panel.
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");

		component.getActionMap().put("changePriceDownAction",
				new PriceStepAction(FractionType.FRAKSI_DOWN));

		component.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));

		component.getActionMap().put("secAction", new FocusSecondFieldAction(this, "secAction"));

		component.getActionMap().put("clientAction", new FocusClientFieldAction(this, "clientAction"));

		component.getActionMap().put("priceAction", new FocusPriceFieldAction(this, "priceAction"));

		component.getActionMap().put("qtyAction", new FocusVolumeFieldAction(this, "qtyAction"));

		component.getActionMap().put("escapeAction", new ClickSubmitButtonAction(this, "escapeAction"));

		component.getActionMap().put("enterAction", new ClickOrCommitAltAction(this, "enterAction"));

		// Shift+Tab is bound here for every component. bindComboKeys adds plain Tab separately for
		// the combo editors.
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK),
				"shiftTabAction");
		component.getActionMap().put("shiftTabAction", new FocusNextFieldOnKeyAction(this, "shiftTabAction"));
	}

	/**
	 * Finds the account whose column 0 equals the entered trading account and returns its account
	 * id. It returns "" when there is no match, and most lookups in this panel go through this
	 * conversion first.
	 */
	String getAccountId(String tradingAccount) {
		brarizo.trading.model.Account acc = (brarizo.trading.model.Account) ((brarizo.application.BrariZoContext) this.windowManager)
				.getTradingContext()
				.getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { tradingAccount }, new int[] { 0 });
		return (acc != null ? acc.getAccId() : "");
	}

}
