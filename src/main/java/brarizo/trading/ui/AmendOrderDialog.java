/*
 * Runs a window for amending one open order. openWithData receives the order, and optionally a
 * group of older orders, fills read-only fields with the order's current values and editable "new"
 * fields with the same values, then subscribes to the stock's bid/offer feed. Changes to new
 * price, lots, shares or client are recomputed by updateAmountAndLimit, which derives new shares
 * and amount and sets an OVER LIMIT or SHORT SELL warning from the client's trading limit or
 * portfolio balance. Sending runs submitAmend, then validateAmend, then an optional confirmation,
 * then sendAmendOrder, which builds a replacement Order linked to the old id and hands it to the
 * trading context before the form is cleared and hidden. Window size, side, table layouts and the
 * confirm preference persist in the inherited layout Hashtable, which initComponents loads and
 * saveState writes back.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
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
import brarizo.feed.ui.quote.BrokerFilterModel;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ui.JSkinPnl;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

/**
 * Works through inherited members (layout, form, contentPanel, windowManager, popupMenu, logger,
 * type) that the methods below read and assign; windowManager is always cast to BrariZoContext to
 * reach the trading and feed contexts.
 */
public class AmendOrderDialog extends AbstractWindow {

	SelectOnFocusTextField stockField = null;

	SelectOnFocusTextField stockNameField;

	SelectOnFocusTextField clientField = null;

	FormattedNumberField newPriceField;

	FormattedNumberField newQuantityField;

	FormattedNumberField newAmountField;

	SelectOnFocusTextField clientNameField;

	FormattedNumberField tradingLimitField;

	FormattedNumberField stockBalanceField;

	SelectOnFocusTextField boardField = null;

	SelectOnFocusTextField orderTypeField = null;

	FormattedNumberField priceField;

	FormattedNumberField quantityField;

	FormattedNumberField amountField;

	FormattedNumberField lotsField;

	FormattedNumberField doneLotField;

	FormattedNumberField doneVolField;

	FormattedNumberField newSharesField;

	AutoCompleteComboBox2 newClientField;

	SelectOnFocusTextField newClientNameField;

	JCheckBox confirmCheckBox;

	SelectOnFocusTextField invTypeField;

	JButton sendButton;

	JButton cancelButton;

	JLabel tradingLimitLabel;

	JLabel warningLabel;

	private EQJideTable bidTable;

	private EQJideTable offerTable;

	JLabel closeLabel;

	JLabel highLabel;

	JLabel lowLabel;

	JLabel changeLabel;

	JLabel openLabel;

	JLabel lastLabel;

	private JPanel infoPanel;

	private JPanel headerPanel;

	private JLabel headerLabel;

	private JPanel mainPanel;

	/**
	 * Either "BUY" or "SELL". initComponents takes it from the layout's "typeEntry", and
	 * openWithData then resets it from the order's BOS code; it picks the header colour, which
	 * limit box is visible and which warning check updateAmountAndLimit runs.
	 */
	private String side = "BUY";

	/**
	 * bidQuote and offerQuote are two filtered views over the same bid/offer store;
	 * fillFieldsFromOrder narrows them to the order's stock with side "B" or "O", and clearForm
	 * resets the stock filter to empty.
	 */
	private BrokerFilterModel bidQuote;

	private BrokerFilterModel offerQuote;

	/**
	 * Pattern gives whole numbers with grouping and two trailing spaces; it formats the change
	 * value and also prices and lots in the confirmation text.
	 */
	static NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0  ");

	private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");

	/**
	 * The AmendOrder command action from settings; submitAmend refuses to send while it is null or
	 * disabled.
	 */
	private CommandAction connected = null;

	/**
	 * Stock whose bid/offer feed is currently subscribed; an empty value means nothing is
	 * subscribed, so unsubscribeQuote does nothing.
	 */
	String stockCode = "";

	ListEventPanel portfolioTable;

	/**
	 * Filter model for the portfolio table; setAccount writes its "account" rule.
	 */
	private PortfolioRowFilter accountPanel;

	/**
	 * Optional group passed in under "oldorders"; when non-empty, validateAmend rejects a share
	 * change and sendAmendOrder sends the whole group through amendOrders, then drops it.
	 */
	private Vector oldOrders;

	/**
	 * The order being amended; validateAmend and sendAmendOrder replace it with a fresh lookup
	 * from the order store so status checks see the latest row.
	 */
	private Order order;

	/**
	 * Re-entry guard for submitAmend, set while one submission is in progress and cleared on each
	 * exit path.
	 */
	boolean submitting = false;

	public AmendOrderDialog(String title) {
		// The "name" property is the key under which initComponents loads and saveState stores
		// this window's layout Hashtable.
		super("Amend Order", title);
		type = AbstractWindow.TYPE_DEFAULT;
		setProperty("name", "ui.trading.amendorder");
	}

	@Override
	public void loadData() {
		// Defers the EmptyTask2 work to the Swing event thread instead of running it during the
		// caller's turn.
		SwingUtilities.invokeLater(new EmptyTask2(this));
	}

	@Override
	protected void afterInit() {
		// Builds the inherited popupMenu with a single "Properties" item; createPortfolioPanel
		// calls this while building the portfolio table.
		popupMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem(new AccountActionAction(this));
		item.setText("Properties");
		popupMenu.add(item);
	}

	/**
	 * Builds the east-side portfolio table over the PORTFOLIO_KEY store, filtered by accountPanel
	 * and laid out from the saved "table" entry; needs contentPanel to be assigned already.
	 */
	private JSkinPnl createPortfolioPanel() {
		afterInit();
		accountPanel = new PortfolioRowFilter(contentPanel);
		portfolioTable = createTable(((BrariZoContext) windowManager).getTradingContext()
		        .getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountPanel, (Hashtable) layout.get("table"),
		        PortfolioDef.render);
		portfolioTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Hides the columns listed in PortfolioDef.columnhide2 so the narrow 300-pixel panel shows
		// only a subset.
		portfolioTable.hideColumns(PortfolioDef.columnhide2);
		JSkinPnl pnl = new JSkinPnl(new BorderLayout());
		pnl.add(portfolioTable, BorderLayout.CENTER);
		pnl.setPreferredSize(new Dimension(300, 200));
		// Keys are bound on both the panel and its inner table so the F7/F8/Enter/Escape shortcuts
		// work whichever of the two holds focus.
		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());
		return pnl;
	}

	/**
	 * Builds the right-hand side: limit box, last/high/low/open/close/change labels, bid and offer
	 * tables and the portfolio panel. It must run after createContent has created
	 * tradingLimitLabel, tradingLimitField, stockBalanceField and warningLabel, because they are
	 * placed here and would otherwise be null.
	 */
	private JSkinPnl createQuotePanel() {
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);
		// Here "layout" still refers to the window's Hashtable; the FormLayout local declared
		// further down shadows it only from that point on.
		offerTable = createJideTable(((BrariZoContext) windowManager).getFeedContext()
		        .getStore(FeedConfigurator.BIDOFFER_KEY), offerQuote, (Hashtable) layout.get("tableoff"),
		        new PriceChangeRenderer());
		bidTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(
		        FeedConfigurator.BIDOFFER_KEY), bidQuote, (Hashtable) layout.get("tablebid"),
		        new PriceChangeRenderer());
		bidTable.setPreferredSize(new Dimension(120, 50));
		offerTable.setPreferredSize(new Dimension(120, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The same column indexes are hidden in both tables so the bid and offer sides line up.
		bidTable.setHiddenColumns(new int[] {3, 7, 9, 0});
		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[] {3, 7, 9, 0});
		// Registers listeners on both order-book models, on the QUOTE_KEY store and on the account
		// table so that live feed and account updates reach this window.
		bidTable.getTable().getModel().addTableModelListener(new TableModelRefreshListener(this));
		offerTable.getTable().getModel().addTableModelListener(new TableModelRecalcListener(this));
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.QUOTE_KEY).addListener(
		        new TableModelSyncListener(this));
		((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
		        .addListener(new RowChangeListener(this));
		closeLabel = new JLabel(" ", SwingConstants.RIGHT);
		highLabel = new JLabel(" ", SwingConstants.RIGHT);
		lowLabel = new JLabel(" ", SwingConstants.RIGHT);
		changeLabel = new JLabel(" ", SwingConstants.RIGHT);
		openLabel = new JLabel(" ", SwingConstants.RIGHT);
		lastLabel = new JLabel(" ", SwingConstants.RIGHT);
		infoPanel = new JPanel();
		// Label/value grid: columns 1 and 5 hold captions, 3 and 7 hold values; content rows are
		// 3, 5 and 7, with row 1 left empty.
		FormLayout layout = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
		        "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		CellConstraints constraints = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, infoPanel);
		infoPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		builder.add(new JLabel("Last"), constraints.xy(1, 3));
		builder.add(lastLabel, constraints.xy(3, 3));
		builder.add(new JLabel("Hi"), constraints.xy(1, 5));
		builder.add(highLabel, constraints.xy(3, 5));
		builder.add(new JLabel("Lo"), constraints.xy(1, 7));
		builder.add(lowLabel, constraints.xy(3, 7));
		builder.add(new JLabel("Open"), constraints.xy(5, 3));
		builder.add(openLabel, constraints.xy(7, 3));
		builder.add(new JLabel("Close"), constraints.xy(5, 5));
		builder.add(closeLabel, constraints.xy(7, 5));
		builder.add(new JLabel("Chg"), constraints.xy(5, 7));
		builder.add(changeLabel, constraints.xy(7, 7));
		// Single-column box; tradingLimitField and stockBalanceField sit in rows 3 and 5, but
		// fillFieldsFromOrder makes only one visible depending on side.
		FormLayout layout1 = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder1 = new PanelBuilder(layout1);
		builder1.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
		builder1.add(tradingLimitLabel, constraints.xy(1, 1));
		builder1.add(tradingLimitField, constraints.xy(1, 3));
		builder1.add(stockBalanceField, constraints.xy(1, 5));
		builder1.add(warningLabel, constraints.xy(1, 7));
		builder1.getPanel().setOpaque(false);
		// Two equal columns share the top rows across their full width, and the bid and offer
		// tables sit side by side in the growing bottom row.
		FormLayout layout2 = new FormLayout("150px:grow, 1dlu, 150px:grow",
		        "pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder builder2 = new PanelBuilder(layout2);
		builder2.add(builder1.getPanel(), constraints.xyw(1, 1, 3));
		builder2.add(infoPanel, constraints.xyw(1, 3, 3));
		builder2.add(bidTable, constraints.xy(1, 5));
		builder2.add(offerTable, constraints.xy(3, 5));
		JSkinPnl pnl = new JSkinPnl(new BorderLayout());
		pnl.setBorder(new EmptyBorder(2, 2, 2, 2));
		pnl.add(builder2.getPanel(), BorderLayout.CENTER);
		pnl.add(createPortfolioPanel(), BorderLayout.EAST);
		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());
		return pnl;
	}

	@Override
	protected void createContent() {
		connected = windowManager.getSettings().getAction(TradingMenu.AmendOrder);
		tradingLimitField = new FormattedNumberField(
				Double.class, 0, 0, true, false);
		tradingLimitField.setHorizontalAlignment(SwingConstants.CENTER);
		stockBalanceField = new FormattedNumberField(
				Double.class, 0, 0, true, false);
		stockBalanceField.setHorizontalAlignment(SwingConstants.CENTER);
		stockNameField = new SelectOnFocusTextField(false);
		stockField = new SelectOnFocusTextField(false);
		boardField = new SelectOnFocusTextField(false);
		orderTypeField = new SelectOnFocusTextField(false);
		clientField = new SelectOnFocusTextField(false);
		clientNameField = new SelectOnFocusTextField(false);
		newPriceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		newQuantityField = new FormattedNumberField(Double.class, 0, 0, true,
		        false);
		newAmountField = new FormattedNumberField(Double.class,
				0, 0, true, false);
		priceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		quantityField = new FormattedNumberField(Double.class,
				0, 0, true, false);
		lotsField = new FormattedNumberField(Double.class, 0, 0, true, false);
		doneLotField = new FormattedNumberField(Double.class, 0, 0, true, false);
		doneVolField = new FormattedNumberField(Double.class, 0, 0, true, false);
		newSharesField = new FormattedNumberField(Double.class, 0, 0, true,
		        false);
		amountField = new FormattedNumberField(Double.class,
				0, 0, true, false);
		// Auto-complete editor backed by the account table; its typed text is the new client's
		// trading id.
		newClientField = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
		        .getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true);
		newClientNameField = new SelectOnFocusTextField(false);
		confirmCheckBox = new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);
		invTypeField = new SelectOnFocusTextField(false);
		tradingLimitLabel = new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel = new JLabel("");
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sendButton = new JButton("Send");
		cancelButton = new JButton("Cancel");
		// bindKeys runs on the editor field before bindClientKeys, so bindClientKeys' enterAction
		// overrides the shared Enter binding for that field.
		bindKeys(newPriceField);
		bindKeys(newQuantityField);
		bindKeys(newSharesField);
		bindKeys(newClientField.getEditorField());
		bindClientKeys(newClientField);
		bindKeys(sendButton);
		bindKeys(cancelButton);
		bindKeys(confirmCheckBox);
		newQuantityField.addFocusListener(new FieldFocusCommitListener(this));
		newSharesField.addFocusListener(new FieldFocusRefreshListener(this));
		newPriceField.addFocusListener(new FocusRecalcListener(this));
		sendButton.addActionListener(new ClearAndRefreshListener(this));
		cancelButton.addActionListener(new ClearAndPostListener(this));
		newClientField.getEditorField().addFocusListener(new ComboFocusHandler(this));
		headerPanel = new JPanel(new BorderLayout());
		// The initial colour uses side as loaded by initComponents; openWithData repaints it for
		// the actual order.
		headerPanel.setBackground((side.equals("BUY")) ? Color.red.darker() : Color.green
		        .darker());
		headerLabel = new JLabel("AMEND " + side);
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
		headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		headerPanel.add(headerLabel, BorderLayout.WEST);

		headerPanel.setPreferredSize(new Dimension(100, 60));
		mainPanel = new JPanel();
		// Nine columns and 27 rows; even rows are 2dlu gaps, so content sits only in odd rows 1 to
		// 27.
		FormLayout layout = new FormLayout(
		        "pref, 2dlu, 75px, 2dlu, pref, 2dlu, 75px, 2dlu, pref",
		        "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,"
		                + "2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref");
		PanelBuilder builder = new PanelBuilder(layout, mainPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		CellConstraints constraints = new CellConstraints();
		builder.add(headerPanel, constraints.xyw(1, 1, 9));
		builder.add(new JLabel("Board"), constraints.xy(1, 3));
		builder.add(boardField, constraints.xy(3, 3));
		builder.add(new JLabel("Stock"), constraints.xy(1, 5));
		builder.add(stockField, constraints.xy(3, 5));
		builder.add(stockNameField, constraints.xyw(5, 5, 5));
		builder.add(new JLabel("Price"), constraints.xy(1, 7));
		builder.add(priceField, constraints.xy(3, 7));
		builder.add(new JLabel("Quantity"), constraints.xy(1, 9));
		builder.add(quantityField, constraints.xy(3, 9));
		builder.add(new JLabel("Lot(s)"), constraints.xy(5, 9));
		builder.add(lotsField, constraints.xy(7, 9));
		builder.add(new JLabel("Share(s)"), constraints.xy(9, 9));
		builder.add(new JLabel("Done"), constraints.xy(1, 11));
		builder.add(doneLotField, constraints.xy(3, 11));
		builder.add(new JLabel("Lot(s)"), constraints.xy(5, 11));
		builder.add(doneVolField, constraints.xy(7, 11));
		builder.add(new JLabel("Share(s)"), constraints.xy(9, 11));
		builder.add(new JLabel("Client"), constraints.xy(1, 13));
		builder.add(clientField, constraints.xy(3, 13));
		builder.add(clientNameField, constraints.xyw(5, 13, 5));
		builder.add(new JLabel("Expire"), constraints.xy(1, 15));
		builder.add(orderTypeField, constraints.xy(3, 15));
		builder.add(new JLabel("Amount"), constraints.xy(1, 17));
		builder.add(amountField, constraints.xyw(3, 17, 7));
		// Rows above the "New Value" separator show the order as it is; rows below are the
		// editable amend values.
		builder.addSeparator("New Value", constraints.xyw(1, 19, 9));
		builder.add(new JLabel("Price"), constraints.xy(1, 21));
		builder.add(newPriceField, constraints.xy(3, 21));
		builder.add(new JLabel("Amount"), constraints.xy(5, 21));
		builder.add(newAmountField, constraints.xyw(7, 21, 3));
		builder.add(new JLabel("Quantity"), constraints.xy(1, 23));
		builder.add(newQuantityField, constraints.xy(3, 23));
		builder.add(new JLabel("Lot(s)"), constraints.xy(5, 23));
		builder.add(newSharesField, constraints.xy(7, 23));
		builder.add(new JLabel("Share(s)"), constraints.xy(9, 23));

		builder.add(new JLabel("Client"), constraints.xy(1, 25));
		builder.add(newClientField, constraints.xy(3, 25));
		builder.add(newClientNameField, constraints.xyw(5, 25, 5));
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout1 = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder builder1 = new PanelBuilder(layout1, pnl);
		builder1.add(confirmCheckBox, constraints.xy(1, 1));
		builder1.add(sendButton, constraints.xy(5, 1));
		builder1.add(cancelButton, constraints.xy(7, 1));
		builder.add(pnl, constraints.xywh(1, 27, 9, 1));
		// contentPanel is assigned here, before createQuotePanel, because the filter models built
		// there take contentPanel as their argument.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		contentPanel.add(mainPanel, BorderLayout.CENTER);
		contentPanel.add(createQuotePanel(), BorderLayout.EAST);
		// clearForm needs bidQuote, offerQuote and accountPanel, which createQuotePanel has just
		// created.
		clearForm();
		refresh();
	}

	/**
	 * Uses the original client field, not the new client, and leaves the limit unchanged when the
	 * trading id maps to no account.
	 */
	void loadClientTradingLimit() {
		String accountId = toAccountId(clientField.getText().toUpperCase().trim());
		if (!accountId.equals("")) {
			Account account = (Account) ((BrariZoContext) windowManager).getTradingContext()
			        .getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {accountId});
			if (account != null) tradingLimitField.setValue(account.getCurrTL());
		}
	}

	/**
	 * Disables focus traversal keys on the combo editor so Tab reaches the input map as
	 * "tabAction" instead of moving focus; Enter and Tab then run the combo-specific actions.
	 */
	private void bindClientKeys(AutoCompleteComboBox2 field) {
		field.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap inputMap = field.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		field.getEditorField().getActionMap().put("enterAction", new ComboSubmitAction(this, "enterAction"));
		field.getEditorField().getActionMap().put("tabAction", new ComboConfirmAction(this, "tabAction"));
	}

	/**
	 * Re-reads the new client after editing: upper-cases the typed text, looks up the account,
	 * fills name and trading limit or clears both, then refreshes stock balance, portfolio filter
	 * and amount/warning. The event argument is never read, so fillFieldsFromOrder passes null.
	 * Any exception is printed and the remaining steps are skipped.
	 */
	void onClientFocusLost(FocusEvent evt) {
		try {
			newClientField.getEditorField().setText(newClientField.getEnteredText().toUpperCase());
			Account account = null;
			// The trading id is first converted to an account id by toAccountId; an unknown id
			// becomes "" and the lookup returns a negative index.
			int index = ((BrariZoContext) windowManager).getTradingContext().getTable(
			        TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
			        new String[] {toAccountId(newClientField.getEnteredText())});
			if (index >= 0) {
				account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(
				        TradingTableRegistry.ACCOUNT_KEY).getRow(index);
				if (account != null) {
					newClientNameField.setText(account.getName());
					tradingLimitField.setValue(account.getCurrTL());
				}
			} else {
				newClientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			updateStockBalance();
			// The portfolio filter gets the account's trading id, or "" when no account matched.
			setAccount((account == null) ? "" : account.getTradingId());
			updateAmountAndLimit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initComponents() {
		layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confirm", new Boolean(true));
		}
		side = (String) layout.get("typeEntry");
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 650, 500));
		}
	}

	/**
	 * Builds the offer-table layout to save. It starts from OrderBookColumns.compactWidths and
	 * overwrites only the slots for the Offer, Lot and #O columns with their current widths,
	 * matched by header text, so reordered columns still land in the right slot.
	 */
	private Hashtable buildOfferLayout() {
		Hashtable table = new Hashtable();
		TableColumnModel model = offerTable.getTable().getColumnModel();
		// widths is a copy of the OrderBookColumns array, so these writes do not change it for
		// other readers of that array.
		int[] widths = OrderBookColumns.compactWidths.clone();
		String name;
		int width;
		for (int i = 0; i < model.getColumnCount(); i++) {
			name = model.getColumn(i).getHeaderValue().toString();
			// A preferred width of 0 marks a hidden column and is saved as 0 rather than as its
			// current width.
			width = model.getColumn(i).getPreferredWidth() == 0 ? 0 : model.getColumn(i).getWidth();
			if (name.equals("Offer"))
				widths[4] = width;
			else
				if (name.equals("#O"))
					widths[6] = width;
				else
					if (name.equals("Lot")) widths[5] = width;
		}
		table.put("width", widths);
		table.put("order", OrderBookColumns.sequence);
		table.put("font", offerTable.getTableFont());
		table.put("header", OrderBookColumns.headerOffer);
		table.put("alignment", OrderBookColumns.alignment);
		table.put("sorted", OrderBookColumns.sorted);
		// Offer book is saved as sorted on column 3 descending.
		table.put("sortcolumn", new Integer(3));
		table.put("sortascending", new Boolean(false));
		return table;
	}

	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
		layout.put("typeEntry", side);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", buildOfferLayout());
		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		infoPanel.setBackground(TradingSetting.getColor("color.background"));
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
		scheduleRefresh();
	}

	@Override
	protected void createForm() {
		super.createForm();
		form.setResizable(false);
		form.setEnableBtnClose(false);
		form.pack();
	}

	@Override
	public void openWithData(Object data) {
		HashMap map = (HashMap) data;
		if (map.get("oldorders") != null) {
			oldOrders = (Vector) map.get("oldorders");
		}
		order = (Order) map.get("ORDER");
		side = (order.getBOS().equals("1") || order.getBOS().equals("M")) ? "BUY" : "SELL";
		form.setTitle("AMEND " + side);
		headerLabel.setText("AMEND " + side);
		headerPanel.setBackground((side.equals("BUY")) ? Color.red.darker() : Color.green.darker());
		mainPanel.setBackground(headerPanel.getBackground());
		fillFieldsFromOrder();
		show();
	}

	@Override
	public void show() {
		// Only opens when the user's AmendOrder action is allowed; otherwise the window stays
		// hidden even after openWithData filled it.
		if (!windowManager.getSettings().getAction(TradingMenu.AmendOrder).isAllowed()) return;
		super.show();
	}

	/**
	 * Copies the order into the fields, switches controls for side and board, resolves the client,
	 * stock name and balance, then subscribes the bid/offer feed and filters both order-book views
	 * to this stock.
	 */
	private void fillFieldsFromOrder() {
		confirmCheckBox.setSelected((layout.get("confirm") != null) ? ((Boolean) layout
		        .get("confirm")).booleanValue() : true);
		stockField.setText(order.getStock());
		clientField.setText(order.getTradingId());
		priceField.setValue(order.getPrice());
		quantityField.setValue(order.getLot());
		// Amount is shares times price: a volume of 500 at a price of 1,250 gives 625,000, which
		// the BUY limit check later uses as the old amount.
		amountField.setValue(new Double(order.getVolume().doubleValue()
		        * order.getPrice().doubleValue()));
		newPriceField.setValue(order.getPrice());
		newQuantityField.setValue(order.getLot());

		boardField.setText(order.getBoard());
		orderTypeField.setText(order.getOrderType());
		lotsField.setValue(order.getVolume());
		doneLotField.setValue(order.getDoneLot());
		doneVolField.setValue(order.getDoneVol());
		invTypeField.setText(order.getInvType());
		newSharesField.setValue(order.getVolume());
		newClientField.getEditorField().setText(order.getTradingId());
		// BUY shows the trading limit, SELL shows the stock balance under the same caption label.
		if (side.equals("BUY")) {
			tradingLimitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);
		} else {
			tradingLimitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
		}
		// On the "NG" board the amend is entered in shares and lots are derived; on other boards
		// lots are entered and shares derived.
		if (order.getBoard().equals("NG")) {
			newQuantityField.setEditable(false);
			newQuantityField.setEnabled(false);
			newSharesField.setEditable(true);
			newSharesField.setEnabled(true);
		} else {
			newQuantityField.setEditable(true);
			newQuantityField.setEnabled(true);
			newSharesField.setEditable(false);
			newSharesField.setEnabled(false);
		}

		// Runs the new-client refresh on the just-filled client text so the new-client name, limit
		// and balance start in step with the original.
		onClientFocusLost((FocusEvent) null);
		Account account = null;
		// The original client's row then overwrites the trading limit; since both fields hold the
		// same trading id here, the result matches.
		int index = ((BrariZoContext) windowManager).getTradingContext().getTable(
		        TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] {toAccountId(clientField.getText())});
		if (index >= 0) {
			account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(
			        TradingTableRegistry.ACCOUNT_KEY).getRow(index);
			if (account != null) {
				clientNameField.setText(account.getName());
				tradingLimitField.setValue(account.getCurrTL());
			}
		} else {
			clientNameField.setText("");
			tradingLimitField.setValue(null);
		}
		setAccount((account == null) ? "" : account.getTradingId());
		updateStockBalance();
		int stockIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(
		        TradingTableRegistry.STOCK_KEY).indexOfRow(new String[] {stockField.getText()});
		if (stockIndex >= 0) {
			Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext()
			        .getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(stockIndex);
			if (stock != null) {
				stockNameField.setText(stock.getName());
			}
		} else {
			stockNameField.setText("");
		}
		updateAmountAndLimit();
		// stockCode is recorded before subscribing so that clearForm can later unsubscribe the
		// same key.
		stockCode = stockField.getText();
		subscribeQuote();
		((FilterRule) bidQuote.getFilterValue("stock")).setValue(order.getStock());
		((FilterRule) bidQuote.getFilterValue("bo")).setValue("B");
		((FilterRule) offerQuote.getFilterValue("stock")).setValue(order.getStock());
		((FilterRule) offerQuote.getFilterValue("bo")).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		scheduleRefresh();
	}

	/**
	 * Shows the new client's available volume for this stock in lots: 2,500 available shares with
	 * a lot size of 100 gives 25. No portfolio row gives 0, and an unknown stock falls back to
	 * TradeUtils.defaultSize. Any exception leaves the previous value in place.
	 */
	void updateStockBalance() {
		try {
			int index = ((BrariZoContext) windowManager).getTradingContext().getDataStore(
			        TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(
			        new String[] {toAccountId(newClientField.getEnteredText()), stockField.getText()});
			if (index >= 0) {
				Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager)
				        .getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(index);
				if (portfolio != null) {
					double lotSize = TradeUtils.defaultSize.intValue();
					int stockIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(
					        TradingTableRegistry.STOCK_KEY).indexOfRow(new String[] {stockField.getText()});
					if (stockIndex >= 0) {
						Stock stock = (Stock) ((BrariZoContext) windowManager)
						        .getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(
						                stockIndex);
						if (stock != null) lotSize = stock.getLotSize();
					}
					stockBalanceField.setValue(new Double(portfolio.getAvailableVolume()
					        .doubleValue()
					        / lotSize));
				}
			} else {
				stockBalanceField.setValue(new Double(0));
			}
		} catch (Exception e2) {
		}
	}

	final void scheduleRefresh() {
		// Queues SummaryUpdateTask on the event thread, so several calls in one pass each post
		// their own task.
		SwingUtilities.invokeLater(new SummaryUpdateTask(this));
	}

	/**
	 * Formats the difference between the last and the previous price with its percentage.
	 */
	String formatChange(double last, double series) {
		// Returns a single space when last is not positive. Example: last 1010, previous 1030
		// gives change -20 and -20*100/1030 = -1.9417, times 100 = -194.17, cast to -194, then
		// -1.94, so "-20  (-1.94%) ".
		String value = " ";
		if (last > 0) {
			double change = last - series;
			// The int cast truncates toward zero, keeping two decimals of the percentage without
			// rounding.
			double r = (int) ((change * 100 / series) * 100);
			r = r / 100;
			if (change > 0) {
				value = "+" + volumeFormat.format(change) + "(" + priceFormat.format(r) + "%) ";
			} else
				if (change == 0) {
					value = volumeFormat.format(change) + "(0.00%) ";
				} else {
					value = volumeFormat.format(change) + "(" + priceFormat.format(r) + "%) ";
				}
		}
		return value;
	}

	/**
	 * Derives lots from the shares field for the NG board: 800 shares with a lot size of 100 gives
	 * 8 lots. An empty shares field throws and leaves lots as they were, but amount and warning
	 * are still recomputed.
	 */
	void updateLotsFromShares() {
		try {
			double lotSize = TradeUtils.defaultSize.intValue();
			double shareSize = ((Double) newSharesField.getValue()).doubleValue();
			int stockIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(
			        TradingTableRegistry.STOCK_KEY).indexOfRow(new String[] {stockField.getText()});
			if (stockIndex >= 0) {
				Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext()
				        .getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(stockIndex);
				if (stock != null) lotSize = stock.getLotSize();
			}
			newQuantityField.setValue(new Double(shareSize / lotSize));
		} catch (Exception ex) {
		}
		updateAmountAndLimit();
	}

	void updateAmountAndLimit() {
		// -1 marks a stock not found in the stock table; then new amount and shares are cleared
		// rather than computed.
		double lotSize = -1;
		double newPrice = 0;
		double newShareSize = 0;
		double newLotSize = 0;
		String clientId = "";
		String newClientId = "";
		try {
			newLotSize = ((Double) newQuantityField.getValue()).doubleValue();
			newPrice = ((Double) newPriceField.getValue()).doubleValue();
			clientId = clientField.getText();
			newClientId = newClientField.getEditorField().getText();
			int stockIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(
			        TradingTableRegistry.STOCK_KEY).indexOfRow(new String[] {stockField.getText()});
			if (stockIndex >= 0) {
				Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext()
				        .getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(stockIndex);
				if (stock != null) lotSize = stock.getLotSize();
			}
			if (lotSize != -1) {
				// Example: 5 lots with a lot size of 100 give 500 shares; at a price of 1,250 the
				// new amount is 625,000.
				newShareSize = lotSize * newLotSize;
				newAmountField.setValue(new Double(newShareSize * newPrice));
				newSharesField.setValue(new Double(newShareSize));
			} else {
				newAmountField.setValue(null);
				newSharesField.setValue(null);
			}
		} catch (Exception e2) {
			newAmountField.setValue(null);
			newSharesField.setValue(null);
		}
		try {
			// For BUY with the same client, only the increase over the old amount counts: 625,000
			// minus 500,000 is 125,000, which shows OVER LIMIT against a 100,000 limit. For a
			// different client the whole new amount is compared.
			if (side.equals("BUY")) {
				double limit = ((Double) tradingLimitField.getValue()).doubleValue();
				if (clientId.equals(newClientId)) {
					if (newShareSize * newPrice - ((Double) amountField.getValue()).doubleValue() > limit) warningLabel
					        .setText("OVER LIMIT");
					else
						warningLabel.setText("");
				} else {
					if (newShareSize * newPrice > limit)
						warningLabel.setText("OVER LIMIT");
					else
						warningLabel.setText("");
				}
			} else {
				// For SELL, the new lots are compared to the new client's balance in lots only
				// when the client changes; keeping the same client never warns. A null limit or
				// balance throws and clears the warning.
				double stock = ((Double) stockBalanceField.getValue()).doubleValue();
				if (!clientId.equals(newClientId)) {
					if (newLotSize > stock)
						warningLabel.setText("SHORT SELL");
					else
						warningLabel.setText("");
				} else
					warningLabel.setText("");
			}
		} catch (Exception ex) {
			warningLabel.setText("");
		}
	}

	/**
	 * Checks the amend before sending. It re-reads the order and requires status "O" or "P", then
	 * needs a positive price, positive shares and a known client. The amend must change something
	 * and must not raise shares at an equal or lower price. A share change is refused when an
	 * old-order group exists, and new shares must exceed shares already done. Each failed check
	 * shows a message and moves focus, except the old-order check.
	 */
	private boolean validateAmend() {
		// The order is looked up again by its id with "0" as the second key, so status checks use
		// the store's current row rather than the copy passed to openWithData.
		order = (Order) ((BrariZoContext) windowManager).getTradingContext().getDataStore(
		        TradingTableRegistry.ORDER_KEY).findRow(new String[] {order.getId(), "0"});
		if (order == null) {
			AppUtils.showMessage("invalid order, please select order first", form);
			hide();
			return false;
		}
		if (!(order.getStatus().equals("O") || order.getStatus().equals("P"))) {
			AppUtils.showMessage("cannot amend this order\nbecause order has been changed", form);
			hide();
			return false;
		}

		Double newPrice = null;

		// commitEdit pushes the typed text into the value; a parse failure is ignored and the
		// value stays as last committed, and the null check below catches an empty field.
		try {
			newPriceField.commitEdit();
		} catch (Exception ex2) {
		}
		newPrice = (Double) newPriceField.getValue();
		if (newPrice == null) {
			AppUtils.showMessage("please enter valid price", form);
			newPriceField.requestFocus();
			return false;
		} else
			if (newPrice.doubleValue() <= 0) {
				AppUtils.showMessage("price must be greater than zero", form);
				newPriceField.requestFocus();
				return false;
			}
		// Commits whichever field is editable for this board, then derives the other one, so
		// newSharesField holds the share count for both board types.
		if (order.getBoard().equals("NG")) {
			try {
				newSharesField.commitEdit();
				updateLotsFromShares();
			} catch (Exception ex1) {
			}
		} else {
			try {
				newQuantityField.commitEdit();
				updateAmountAndLimit();
			} catch (Exception ex) {
			}
		}
		Double newShareSize = (Double) newSharesField.getValue();
		if (newShareSize == null) {
			AppUtils.showMessage("please enter valid new share", form);
			newQuantityField.requestFocus();
			return false;
		} else
			if (newShareSize.doubleValue() <= 0) {
				AppUtils.showMessage("new share must be greater then zero", form);
				newQuantityField.requestFocus();
				return false;
			}

		int iClient = ((BrariZoContext) windowManager).getTradingContext().getTable(
		        TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
		        new String[] {toAccountId(newClientField.getEnteredText())});
		if (iClient < 0) {
			AppUtils.showMessage("please enter valid Client", form);
			newClientField.getEditorField().requestFocus();
			return false;
		}

		// Compared against the editor's text, so retyping the same trading id with the same price
		// and shares counts as no change.
		if (order.getPrice().doubleValue() == newPrice.doubleValue()
		        && order.getVolume().doubleValue() == newShareSize.doubleValue()
		        && (order.getTradingId().equals(newClientField.getEditorField().getText()))) {
			AppUtils.showMessage("please enter valid new order information", form);
			newQuantityField.requestFocus();
			return false;
		}
		double orderSize = order.getVolume();
		// Example: an order of 500 shares at 1,250 cannot become 600 shares at 1,250 or below; 600
		// shares at 1,300 passes this check.
		if (newShareSize > orderSize && newPrice <= order.getPrice()) {
			AppUtils.showMessage("invalid input for new share, order is split", form);
			newQuantityField.requestFocus();
			return false;
		}
		// When an old-order group was supplied, any share change returns false without a message.
		if (newShareSize.doubleValue() != orderSize) {
			if (oldOrders != null && oldOrders.size() > 0) return false;
		}
		double doneSize = order.getDoneVol();
		// Example: with 200 shares done, new shares of 200 or fewer are rejected.
		if (newShareSize <= doneSize) {
			AppUtils.showMessage("new share must be greater than done share", form);
			if (order.getBoard().equals("NG")) {
				newSharesField.requestFocus();
			} else {
				newQuantityField.requestFocus();
			}
			return false;
		}
		return true;
	}

	/**
	 * Feed key has the form type|stock#board and is built from stockCode and the board field.
	 */
	void subscribeQuote() {
		((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.TYPE_BIDOFFER,
		        FeedManager.TYPE_BIDOFFER + "|" + stockCode + "#" + boardField.getText());
	}

	/**
	 * Uses the board field's current text, so it must run before the board field is cleared.
	 */
	void unsubscribeQuote() {
		if (!stockCode.equals(""))
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_BIDOFFER,
			        FeedManager.TYPE_BIDOFFER + "|" + stockCode + "#" + boardField.getText());
	}

	/**
	 * Filters the portfolio table to one account; "" is the value clearForm uses.
	 */
	void setAccount(String accountId) {
		((FilterRule) accountPanel.getFilterValue("account")).setValue(accountId);
		accountPanel.notifyListeners();
	}

	/**
	 * Resets every field and filter for the next use; exceptions are swallowed so a partial reset
	 * does not interrupt the caller.
	 */
	void clearForm() {
		try {
			// Unsubscribes first, while stockCode and the board field still hold the values used
			// to subscribe.
			unsubscribeQuote();
			clientField.setText("");
			newQuantityField.setValue(null);
			newPriceField.setValue(null);
			stockField.setText("");
			amountField.setValue(null);
			tradingLimitField.setValue(null);
			boardField.setText("");
			orderTypeField.setText("");
			invTypeField.setText("");
			lotsField.setValue(null);
			newClientNameField.setText("");
			newClientField.getEditorField().setText("");
			newSharesField.setValue(null);
			setAccount("");
			((FilterRule) bidQuote.getFilterValue("stock")).setValue("");
			((FilterRule) bidQuote.getFilterValue("bo")).setValue("B");
			((FilterRule) offerQuote.getFilterValue("stock")).setValue("");
			((FilterRule) offerQuote.getFilterValue("bo")).setValue("O");
			bidQuote.notifyListeners();
			offerQuote.notifyListeners();
			stockCode = "";
			scheduleRefresh();
			newPriceField.requestFocus();
			// The confirm checkbox returns to the saved preference, defaulting to true.
			confirmCheckBox.setSelected((layout.get("confirm") != null) ? ((Boolean) layout
			        .get("confirm")).booleanValue() : true);
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds the confirmation text: original client, stock, price and lots, then the same items
	 * after "amend to". A null price or lots field throws, and submitAmend's catch logs it.
	 */
	private String buildConfirmMessage() {
		String msg = "";
		msg = msg.concat("client    : " + clientField.getText());
		msg = msg.concat("\n");
		msg = msg.concat("stock    : " + stockField.getText().concat("\n"));
		msg = msg.concat("price     : "
		        + volumeFormat.format(((Double) priceField.getValue()).doubleValue()));
		msg = msg.concat("\n");

		msg = msg.concat("lot         : "
		        + volumeFormat.format(((Double) quantityField.getValue()).doubleValue()) + " lot\n");

		msg = msg.concat("\n");

		msg = msg.concat("amend to");
		msg = msg.concat("\n");
		msg = msg.concat("\n");
		msg = msg.concat("client    : " + newClientField.getEnteredText());
		msg = msg.concat("\n");
		msg = msg.concat("stock    : " + stockField.getText().concat("\n"));
		msg = msg.concat("price     : "
		        + volumeFormat.format(((Double) newPriceField.getValue()).doubleValue()));
		msg = msg.concat("\n");
		msg = msg.concat("lot         : "
		        + volumeFormat.format(((Double) newQuantityField.getValue()).doubleValue())
		        + " lot\n");
		return msg;
	}

	/**
	 * Entry point for sending: checks the connection action, validates, asks for confirmation when
	 * the checkbox is selected, then sends. submitting blocks a second call while the first is
	 * still running, and it is cleared on every return path, including exceptions.
	 */
	final void submitAmend() {
		try {
			if (!submitting) {
				submitting = true;
				if (connected == null || !connected.isEnabled()) {
					AppUtils.showMessage("cannot amend order, please reconnect..", form);
					submitting = false;
					return;
				}
				if (validateAmend()) {
					int result = JOptionPane.OK_OPTION;
					// With confirmation off, result stays OK_OPTION and the amend is sent without
					// asking.
					if (confirmCheckBox.isSelected())
						result = TradeUtils.showYesNoDialog(form, "Amend Order",
						        "are you sure want to amend this order?\n" + buildConfirmMessage(),
						        0);
					if (result == JOptionPane.OK_OPTION) {
						sendAmendOrder();
					}
				}
				submitting = false;
			}
		} catch (Exception e) {
			logger.error(TradeUtils.stackTraceToString(e));
			submitting = false;
		}
	}

	/**
	 * Re-reads the order and repeats the status check, since it may change while the confirmation
	 * dialog is open. It then builds the replacement order and sends it alone or with the
	 * old-order group. The form is cleared and hidden whether or not anything was sent.
	 */
	void sendAmendOrder() {
		order = (Order) ((BrariZoContext) windowManager).getTradingContext().getDataStore(
		        TradingTableRegistry.ORDER_KEY).findRow(new String[] {order.getId(), "0"});
		if (order == null) {
			AppUtils.showMessage("invalid order, please select order first", form);
		}
		else
			if (!(order.getStatus().equals("O") || order.getStatus().equals("P"))) {
				AppUtils.showMessage("cannot amend this order\nbecause order has been changed", form);
			}
			else {
				logger.info("(amend)user aggree to amend order: " + order.getId());
				// New volume scales the old shares-per-lot ratio by the new lots: 500 shares in 5
				// lots is 100 per lot, so 8 new lots give 800 shares.
				double newVolume = (order.getVolume() / order.getLot())
				        * ((Double) newQuantityField.getValue()).doubleValue();
				Double newShareSize = new Double(newVolume);
				Order newOrder = new Order();
				// The replacement starts as a copy of the current order; price, volume and
				// bookkeeping fields are then overwritten, and setPrevOrderId links it to the
				// order it replaces.
				newOrder.fromObject(order);
				newOrder.setPrice((Double) newPriceField.getValue());
				newOrder.setPrevOrderId(order.getId());
				newOrder.updateVolume(newShareSize);
				newOrder.setEntryTime(OrderIDGenerator.getServerTime());
				newOrder.setMarketOrderId("");
				newOrder.setEntryBy(((BrariZoContext) windowManager).getTradingContext().getUserId()
				        .toUpperCase());
				newOrder.setAmendBy("");
				newOrder.setAmendTime(null);
				newOrder.setWithdrawBy("");
				newOrder.setWithdrawTime(null);
				Account account = (Account) ((BrariZoContext) windowManager).getTradingContext()
				        .getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
				                new String[] {toAccountId(newClientField.getEnteredText())});
				// A BUY for an account of type "MR" is marked "M"; SELL codes are left unchanged.
				if ((newOrder.getBOS().equals("1") || newOrder.getBOS().equals("M"))
				        && (account.getAccType().equals("MR")))
					newOrder.setBOS("M");
				newOrder.setAccId(account.getAccId());
				newOrder.setTradingId(account.getTradingId());
				// A fresh order id is generated from the new client's trading id, and account id,
				// trading id and investor type follow the new client.
				newOrder.setId(new String(OrderIDGenerator.nextOrderId(account.getTradingId())));
				newOrder.setInvType(account.getInvType());
				// A non-empty old-order group is amended together with amendOrders and then
				// dropped; otherwise only the current order is amended.
				if (oldOrders != null && oldOrders.size() > 0) {
					((BrariZoContext) windowManager).getTradingContext().amendOrders(oldOrders, newOrder,
					        true);
					oldOrders = null;
				} else
					((BrariZoContext) windowManager).getTradingContext().amendOrder(order, newOrder);
			}
		clearForm();
		hide();
	}

	/**
	 * Binds Escape, Enter, F7 and F8 on a component to the named actions, each built with this
	 * dialog; applied to fields, buttons and tables so the shortcuts work across the window.
	 */
	void bindKeys(JComponent component) {
		InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		component.getActionMap().put("priceAction", new FocusPrimaryFieldAction(this, "priceAction"));
		component.getActionMap().put("qtyAction", new FocusSecondaryFieldAction(this, "qtyAction"));
		component.getActionMap().put("escapeAction", new ActivateButtonAction(this, "escapeAction"));
		component.getActionMap().put("enterAction", new CommitAndClickAction(this, "enterAction"));
	}

	/**
	 * Maps a trading id to its account id using the account table lookup with index array {0};
	 * returns "" when no account matches, and callers treat "" as no client.
	 */
	String toAccountId(String tradingId) {
		Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(
		        TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] {tradingId}, new int[] {0});
		return account != null ? account.getAccId() : "";
	}

}
