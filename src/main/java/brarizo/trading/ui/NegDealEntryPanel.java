/*
 * Builds and runs a Swing window for entering or confirming a negotiated-deal order, with the
 * input form on the left and, on the right, a limit/balance box, a last/high/low quote block, bid
 * and offer order-book tables and a portfolio table. initComponents loads a persisted layout
 * Hashtable (or defaults), createContent builds the widgets from it and ends with resetForm and
 * refresh, and openWithData can prefill the form from a NegDealList before show. Focus-lost
 * handlers resolve the client and stock codes against the trading context's tables and refresh
 * names, limit, balance, amount and warning. sendOrder validates, optionally asks for
 * confirmation, builds one Order and hands it to the trading context, and saveState writes the
 * layout back. The entryType string switches between "BUY" (confirm mode) and any other value
 * (entry mode), which changes header colour, visible fields and validation.
 */
package brarizo.trading.ui;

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
import brarizo.trading.model.NegDealList;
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

public class NegDealEntryPanel extends AbstractWindow
{
	/**
	 * Typed stock code; its entered text is the key for stock-table, portfolio and order-book
	 * lookups and becomes the order's stock.
	 */
	AutoCompleteComboBox2 stockField = null;
	SelectOnFocusTextField stockNameField;
	/**
	 * Typed client code; lookupAccountId maps it to an account id for account and portfolio
	 * lookups, while the raw text becomes the order's trading id.
	 */
	AutoCompleteComboBox2 clientField = null;
	FormattedNumberField priceField;
	FormattedNumberField amountField;
	FormattedNumberField lotField;
	SelectOnFocusTextField clientNameField;
	/**
	 * Shown only in BUY mode; filled from the account's current trading limit and compared with
	 * the amount by updateAmount.
	 */
	FormattedNumberField tradingLimitField;
	/**
	 * Shown only outside BUY mode; holds the portfolio's available volume (0 when no portfolio
	 * row) and is compared with the quantity by updateAmount.
	 */
	FormattedNumberField stockBalanceField;
	/**
	 * Disabled in createContent and always set to "NG" by resetForm and onStockFocusLost, so the
	 * board is never chosen by the user.
	 */
	AutoCompleteComboBox2 boardField = null;
	AutoCompleteComboBox2 expireField = null;
	AutoCompleteComboBox2 invTypeField = null;
	AutoCompleteComboBox2 contraInvTypeField = null;
	AutoCompleteComboBox2 contraBrokerField = null;
	/**
	 * When selected, sendOrder shows a yes/no dialog before placing the order; its starting state
	 * comes from the layout's "confirm" entry.
	 */
	JCheckBox confirmCheckBox;
	JLabel tradingLimitLabel;
	JLabel tradingAccLabel;

	/**
	 * Holds "OVER LIMIT", "SHORT SELL" or nothing, as decided by updateAmount.
	 */
	JLabel warningLabel;
	JPanel inputPanel;

	SelectOnFocusTextField contraTraderField;
	/**
	 * Market order id being confirmed; required in BUY mode by validateInput, and sent
	 * upper-cased, or as "0" when blank.
	 */
	SelectOnFocusTextField negDealRefField;
	JLabel negDealRefLabel;
	JLabel contraAccLabel;

	JButton sendButton;
	JButton clearButton;
	JButton closeButton;
	
	private EQJideTable bidTable;
	private EQJideTable offerTable;

	JLabel closeLabel, highLabel, lowLabel, changeLabel, openLabel, lastLabel;
	private JPanel quotePanel,headerPanel;
	private JLabel headerLabel;

	/**
	 * "BUY" selects confirm mode; any other value selects entry mode. initComponents reads it from
	 * the layout and openWithData forces "BUY".
	 */
	private String entryType = "BUY";
	/**
	 * Two filter models over the same order-book store; resetQuotes gives both the same "stock"
	 * rule and sets "bo" to "B" for bids and "O" for offers.
	 */
	BrokerFilterModel bidQuote;
	BrokerFilterModel offerQuote;

	/**
	 * The pattern ends with a space, so every formatted integer carries a trailing blank, e.g.
	 * 1250.0 becomes "1,250 ".
	 */
	static NumberFormat intFormat = FeedSettings.createNumberFormat("#,##0 ");
	private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00");
	/**
	 * The BuyOrder action fetched in createContent; sendOrder refuses to send unless it is
	 * non-null and enabled.
	 */
	private CommandAction sendPermission = null;


	/**
	 * Empty means no quote subscription is held; resetQuotes and unsubscribeQuotes test this
	 * before unsubscribing.
	 */
	String subscribedStockKey = "";
	ListEventPanel portfolioTable;
	/**
	 * Filters portfolio rows by its "account" rule, which setAccountId sets; it is created by
	 * createPortfolioPanel.
	 */
	private PortfolioRowFilter accountFieldModel;

    /**
     * Set by openWithData and cleared by resetForm; outside BUY mode a non-null value keeps the
     * reference field in the state it already had instead of hiding it.
     */
    private NegDealList selectedNegDeal;
	// guards against sending the same order twice while a send is in progress
	boolean sending = false;

	/**
	 * The "name" property is the key under which initComponents and saveState read and write this
	 * window's layout.
	 */
	public NegDealEntryPanel(String id)
	{
		super("Entry Neg Deal With Margin",id);
		type = AbstractWindow.TYPE_DEFAULT;
		setProperty("name","ui.trading.entrynegdealbuy");
	}

	@Override
	public void loadData()
	{
		// Loads nothing directly; it only queues an FsNoOpRunnable for this panel on the Swing
		// event thread.
		SwingUtilities.invokeLater(new FsNoOpRunnable(this));
	}

	@Override
	protected void afterInit()
	{
		// Rebuilds popupMenu with a single Properties item; it runs each time createPortfolioPanel
		// runs.
		popupMenu = new JPopupMenu();
		JMenuItem toolMnuItem= new JMenuItem(new PropertiesAction(this));
		toolMnuItem.setText("Properties");
		popupMenu.add(toolMnuItem);
	}

	private JSkinPnl createPortfolioPanel()
	{
		afterInit();
		// accountFieldModel must exist before setAccountId is called, which is why createContent
		// builds the quote panel (and with it this panel) before resetForm.
		accountFieldModel = new PortfolioRowFilter(contentPanel);
		// The portfolio table's column settings come from the layout's "table" entry, the same key
		// saveState refreshes from getTableProperties.
		portfolioTable= createTable( ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY),
				accountFieldModel,(Hashtable)layout.get("table"),PortfolioDef.render);
		portfolioTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		portfolioTable.hideColumns(PortfolioDef.columnhide2);
		JSkinPnl portfolioPanel = new JSkinPnl(new BorderLayout());
		portfolioPanel.add(portfolioTable,BorderLayout.CENTER);
		portfolioPanel.setPreferredSize(new Dimension(300,200));
		// Keys are bound on both the wrapper and the inner JTable so the shortcuts work whichever
		// of the two holds focus.
		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());
		return portfolioPanel;
	}

	private JSkinPnl createQuotePanel()
	{
		// Both models share contentPanel, so this must run after contentPanel has been created in
		// createContent.
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);
		// Offer and bid tables read one order-book store; only their filter models and the
		// "tableoff"/"tablebid" layout entries differ.
		offerTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY),
				offerQuote,	(Hashtable)layout.get("tableoff"),	new PriceChangeRenderer());
		bidTable = createJideTable(	((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY),
				bidQuote,(Hashtable)layout.get("tablebid"),new PriceChangeRenderer());
		bidTable.setPreferredSize(new Dimension(120,50));
		offerTable.setPreferredSize(new Dimension(120,50));

		bidTable.setMinimumSize(new Dimension(120,50));
		offerTable.setMinimumSize(new Dimension(120,50));

		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);

		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The same four column indices are hidden on both tables, so the two sides show matching
		// columns.
		bidTable.setHiddenColumns(new int[]{3,7,9,0});

		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[]{3,7,9,0});

		// Listener objects built with this panel are attached to both order-book models, the stock
		// summary store and the account table each time this method runs.
		bidTable.getTable().getModel().addTableModelListener(new TableChangeRefreshListenerB(this));
		offerTable.getTable().getModel().addTableModelListener(new TableChangeRefreshListenerC(this));
		((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).addListener(new TableChangeRefreshListener3(this));
		((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new TableDataRefreshListener(this));

		// Each quote label starts as a single space, the same placeholder formatChange returns
		// when there is no last price.
		highLabel = new JLabel(" ",SwingConstants.RIGHT);
		lowLabel = new JLabel(" ",SwingConstants.RIGHT);
		openLabel = new JLabel(" ",SwingConstants.RIGHT);
		changeLabel = new JLabel(" ",SwingConstants.RIGHT);
		closeLabel = new JLabel(" ",SwingConstants.RIGHT);
		lastLabel = new JLabel(" ",SwingConstants.RIGHT);

		quotePanel =  new JPanel();
		// Column 1 holds 50px captions and columns 3 and 7 the values; rows 3, 5 and 7 are used,
		// leaving row 1 empty as top spacing.
		FormLayout layout = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow","pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout,quotePanel);
		quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		builder.add(new JLabel("Last"),cc.xy(1, 3));  builder.add(lastLabel,cc.xy(3, 3));
		builder.add(new JLabel("Hi"),cc.xy(1, 5));  builder.add(highLabel,cc.xy(3, 5));
		builder.add(new JLabel("Lo"),cc.xy(1, 7));  builder.add(lowLabel,cc.xy(3, 7));

		builder.add(new JLabel("Open"),cc.xy(5, 3));  builder.add(openLabel,cc.xy(7, 3));
		builder.add(new JLabel("Close"),cc.xy(5, 5)); builder.add(closeLabel,cc.xy(7, 5));
		builder.add(new JLabel("Chg"),cc.xy(5, 7)); builder.add(changeLabel,cc.xy(7, 7));

		// Stacks caption, limit field, balance field and warning; updateSideView makes only one of
		// the two fields visible at a time.
		FormLayout layout3 = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder3 = new PanelBuilder(layout3);
		builder3.setBorder(new CompoundBorder(new LineBorder(),new EmptyBorder(4, 4, 4, 4)));
		// These components are created in createContent before it calls createQuotePanel; calling
		// this method earlier would add null components.
		builder3.add(tradingLimitLabel,cc.xy(1, 1));
		builder3.add(tradingLimitField,cc.xy(1, 3));
		builder3.add(stockBalanceField,cc.xy(1, 5));
		builder3.add(warningLabel,cc.xy(1, 7));
		builder3.getPanel().setOpaque(false);

		// The limit box and quote block span both columns, and the bid table sits left of the
		// offer table in a row that starts at 200px and grows.
		FormLayout layout2 = new FormLayout("150px:grow, 1dlu, 150px:grow", "pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder builder2 = new PanelBuilder(layout2);
		builder2.add(builder3.getPanel(),cc.xyw(1, 1, 3));
		builder2.add(quotePanel,cc.xyw(1, 3, 3));
		builder2.add(bidTable,cc.xy(1, 5));
		builder2.add(offerTable,cc.xy(3, 5));

		JSkinPnl salePanel = new JSkinPnl(new BorderLayout());

		salePanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		salePanel.add(builder2.getPanel(),BorderLayout.CENTER);
		salePanel.add(createPortfolioPanel(),BorderLayout.EAST);
		bindKeys(bidTable);
		bindKeys(bidTable.getTable());

		bindKeys(offerTable);
		bindKeys(offerTable.getTable());

		return salePanel;
	}

	@Override
	protected void createContent()
	{
		// The permission is fetched once when the content is built, not on each send.
		sendPermission = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
		tradingLimitField=new FormattedNumberField(Double.class, 0, 0, true, false);
		tradingLimitField.setHorizontalAlignment( SwingConstants.CENTER );
		stockBalanceField=new FormattedNumberField(Double.class, 0, 0, true, false);
		stockBalanceField.setHorizontalAlignment( SwingConstants.CENTER );

		clientField = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,0,true);
		stockField = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY), 0,true); 			
		boardField = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY),0,false);
		// Kept disabled because the board is set in code to "NG" rather than picked by the user.
		boardField.setEnabled(false);
		expireField = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY),0,false);

		invTypeField = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0,false);
		contraInvTypeField = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0,false);


		tradingAccLabel =  new JLabel("Trading Acc");
		clientNameField =  new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);




		contraBrokerField =  new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.BROKER_KEY),0,true);
		contraTraderField = new SelectOnFocusTextField(true);
		negDealRefField = new SelectOnFocusTextField(true);
		negDealRefLabel = new JLabel("Orderid to Confirm");
		contraAccLabel = new JLabel("Contra Acc");


		contraTraderField.setForeground(Color.black);
		negDealRefField.setForeground(Color.black);










		tradingLimitLabel =  new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment( SwingConstants.CENTER );
		warningLabel =  new JLabel("");
		warningLabel.setHorizontalAlignment( SwingConstants.CENTER );
		priceField=new FormattedNumberField(Double.class, 0, 0, true, false);
		amountField=new FormattedNumberField(Double.class, 0, 0, true, false);
		lotField=new FormattedNumberField(Double.class, 0, 0, true, false);
		sendButton = new JButton("Send");
		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		confirmCheckBox= new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);


		// bindEditorKeys runs after bindKeys on the same editor field, so its Enter binding
		// replaces the one bindKeys installed; reversing the two calls would change what Enter
		// does.
		bindKeys(clientField.getEditorField());
		bindEditorKeys(clientField);
		bindKeys(stockField.getEditorField());
		bindEditorKeys(stockField);
		bindKeys((JComponent)boardField);
		bindKeys((JComponent)expireField);
		bindKeys((JComponent)invTypeField);
		bindKeys((JComponent)contraInvTypeField);
		bindKeys(priceField);
		bindKeys(lotField);
		bindKeys(sendButton);
		bindKeys(clearButton);
		bindKeys(closeButton);
		bindKeys(confirmCheckBox);
		bindKeys((JComponent)contraBrokerField);
		bindEditorKeys(contraBrokerField);
		bindKeys(contraTraderField);
		bindKeys(negDealRefField);
		clientField.getEditorField().addFocusListener(new FocusLostFieldAdapter(this));
		stockField.getEditorField().addFocusListener(new FocusPopupAdapter2(this));
		lotField.addFocusListener(new FocusLostRefreshAdapter(this));

		contraBrokerField.getEditorField().addFocusListener(new FsUpperCaseFocusListener(this));
		contraTraderField.addFocusListener(new FsLowerCaseFocusListener(this));
		negDealRefField.addFocusListener(new FsUpperCaseYFocusListener(this));

		priceField.addFocusListener(new FsReloadFocusListener(this));
		sendButton.addActionListener(new FsRefreshActionListener(this));
		clearButton.addActionListener(new FsSubmitActionListener(this));
		closeButton.addActionListener(new CloseWindowListener(this));


		headerPanel = new JPanel(new BorderLayout());
		// The header colour and text are set again in updateSideView, so these initial values only
		// last until the first show.
		headerPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		headerLabel = new JLabel(entryType.equals("BUY")?"Confirm  Neg Deal":"Entry Neg Deal");
		headerLabel.setHorizontalAlignment(JLabel.CENTER);
		headerLabel.setFont(new Font("dialog",Font.BOLD,20));
		headerPanel.setBorder(new EmptyBorder(10,10,10,10));
		headerPanel.add(headerLabel,BorderLayout.CENTER);
		headerPanel.setPreferredSize(new Dimension(100,60));

		inputPanel =  new JPanel();
		// Nine columns (caption, 75px field, caption, 100px field, filler) and rows where odd rows
		// carry content; row 1 grows for the header and row 21 holds the button bar.
		FormLayout layout = new FormLayout("pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref");
		JSkinPnl borderPanel = new JSkinPnl();
		borderPanel.setBorder(new CompoundBorder(new LineBorder(),new EmptyBorder(4, 4, 4, 4)));
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout,inputPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		builder.add(new JLabel("Client"),cc.xy(1, 3));  builder.add(clientField,cc.xy(3, 3)); builder.add(clientNameField,cc.xywh(5, 3,5,1));

		builder.add(new JLabel("Board"),cc.xy(1, 5)); builder.add(boardField,cc.xy(3, 5));
		builder.add(new JLabel("Stock"),cc.xy(1, 7)); builder.add(stockField,cc.xy(3, 7));  builder.add(stockNameField,cc.xywh(5, 7,5,1));

		builder.add(new JLabel("Contra broker"),cc.xy(1, 9)); builder.add(contraBrokerField,cc.xy(3, 9));
		builder.add(new JLabel("Contra trader"),cc.xy(5, 9)); builder.add(contraTraderField,cc.xy(7, 9));

		builder.add(negDealRefLabel,cc.xy(1, 11));
		builder.add(negDealRefField,cc.xy(3, 11));

		builder.add(new JLabel("Price"),cc.xy(1, 13)); builder.add(priceField,cc.xy(3, 13));
		builder.add(new JLabel("Quantity"),cc.xy(1, 15)); builder.add(lotField,cc.xy(3, 15));
		builder.add(new JLabel("Share(s)"),cc.xy(5, 15));
		builder.add(new JLabel("Expire"),cc.xy(1, 17)); builder.add(expireField,cc.xy(3, 17));

		builder.add(new JLabel("Amount"),cc.xy(1, 19));
		builder.add(amountField,cc.xyw(3, 19,7));

		inputPanel.add(headerPanel,cc.xyw(1, 1,9));



		JSkinPnl p = new JSkinPnl();
		FormLayout buttonLayout = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref","pref");
		PanelBuilder buttonBuilder = new PanelBuilder(buttonLayout,p);

		buttonBuilder.add(confirmCheckBox,cc.xy(1,1));
		buttonBuilder.add(sendButton,cc.xy(5,1));
		buttonBuilder.add(closeButton,cc.xy(7,1));
		// The button bar spans all nine columns of the last row, with the check box left and
		// Send/Close right.
		builder.add(p,cc.xywh(1, 21,9,1));

		contentPanel=new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10,10,10,10));
		contentPanel.add(inputPanel,BorderLayout.CENTER);
		// createQuotePanel must follow the field creation above and precede resetForm and refresh,
		// which use accountFieldModel, the quote models and the tables it creates.
		contentPanel.add(createQuotePanel(),BorderLayout.EAST);
		resetForm();
		refresh();
	}

	/**
	 * Looks the account up by the trimmed, upper-cased client code; when no account id or row is
	 * found the limit field keeps its previous value.
	 */
	void updateTradingLimit() {
		String accId = lookupAccountId(clientField.getEnteredText().toUpperCase().trim());
		if(!accId.equals("")){
			Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accId});
			if(acc!=null){
				tradingLimitField.setValue(acc.getCurrTL());
			}

		}

	}

	/**
	 * Focus traversal keys are disabled on the editor so Tab is delivered to the input map below
	 * instead of moving focus.
	 */
	private void bindEditorKeys(AutoCompleteComboBox2 comp){
		comp.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap im = comp.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");

		comp.getEditorField().getActionMap().put("enterAction",new FieldNavigationAction(this,"enterAction"));
		comp.getEditorField().getActionMap().put("tabAction",new FieldNavigationKeyAction(this,"tabAction"));
	}

	/**
	 * When no saved layout exists, a default one is built with order-book and portfolio table
	 * settings, "BUY" mode and a confirm flag.
	 */
	@Override
	public void initComponents(){
		layout = (Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
		if(layout == null)
		{
			layout= new Hashtable();
			layout.put("tablebid",	OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry","BUY");
			layout.put("confim",new Boolean(true));
		}
		// entryType is taken from the layout, so a window saved in entry mode reopens in entry
		// mode unless openWithData forces "BUY".
		entryType=(String)layout.get("typeEntry");
		if(layout.get("size")==null){
			// Default window bounds are x 20, y 20, 650 wide and 500 high when the layout holds no
			// size.
			layout.put("size",new Rectangle(20,20,650,500));
		}
	}

	/**
	 * Builds the offer table's saved settings from static OrderBookColumns defaults, replacing
	 * only positions 4, 5 and 6 of the width array with the live widths of the Offer, Lot and #O
	 * columns; for example an Offer column 80px wide stores 80 at index 4.
	 */
	private Hashtable collectTableSettings(){

		Hashtable layout = new Hashtable();
		TableColumnModel myColModel = offerTable.getTable().getColumnModel();
		int orders[] = OrderBookColumns.sequence;
		int widths[] = OrderBookColumns.compactWidths.clone();
		String header;
		for(int i = 0;i < myColModel.getColumnCount(); i++){
			header = myColModel.getColumn(i).getHeaderValue().toString();
			// A preferred width of 0 marks a hidden column and is stored as 0 rather than its
			// current width.
			int width = myColModel.getColumn(i).getPreferredWidth() == 0?0 : myColModel.getColumn(i).getWidth();
			// widths is a copy of the static compactWidths array, so these widths stay out of the
			// settings shared by every user of OrderBookColumns.
			if(header.equals("Offer"))widths[4] = width;
			else if(header.equals("#O"))widths[6] = width;
			else if(header.equals("Lot"))widths[5] = width;
		}
		layout.put("width",widths);
		layout.put("order",orders);
		layout.put("font",offerTable.getTableFont());
		layout.put("header",OrderBookColumns.headerOffer);
		layout.put("alignment",OrderBookColumns.alignment);
		layout.put("sorted",OrderBookColumns.sorted);
		layout.put("sortcolumn",new Integer(3));
		layout.put("sortascending",new Boolean(false));
		return layout;		
	}

	/**
	 * The bid table saves its own layout state while the offer table uses collectTableSettings, so
	 * the two are restored from different shapes of data.
	 */
	@Override
	public void saveState(){
		layout.put("size",new Rectangle(form.getX(),form.getY(),
				form.getWidth(),form.getHeight()));
		layout.put("typeEntry",entryType);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid",	bidTable.getLayoutState());
		layout.put("tableoff",	collectTableSettings());
		// Persists the check box so resetForm restores it next time.
		layout.put("confirm",new Boolean(confirmCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String)getProperty("name"),layout);
	}

	/**
	 * Reapplies the configured background colour and default font to the tables and quote block,
	 * then queues a repaint; it needs the tables from createContent.
	 */
	@Override
	public void refresh()
	{
		bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		quotePanel.setBackground(TradingSetting.getColor("color.background"));
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
		repaintLater();
	}

	@Override
	protected void createForm()
	{
		super.createForm();
		// The form is fixed-size and its title-bar close button is disabled, leaving the Close
		// button and Escape for closing.
		form.setResizable(false);
		form.setEnableBtnClose(false);
		form.pack();
	}

	@Override
	public void openWithData(Object prop)
	{
		// Without NegDealList permission the call returns before touching the form.
		if(!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()){
			return;
		}
		HashMap properties= (HashMap)prop;
		entryType="BUY";
		if(properties.get("ORDER")!=null){
		    // Prefills contra broker, contra trader, reference, stock, price and volume from the
		    // chosen deal; the client is left for the user, so focus goes to the client field.
		    selectedNegDeal  =(NegDealList)properties.get("ORDER");
			contraBrokerField.getEditorField().setText(selectedNegDeal.getContraBrokerID());
			contraTraderField.setText(selectedNegDeal.getContraUserID());
			negDealRefField.setText(selectedNegDeal.getMarketOrderID());
			stockField.getEditorField().setText(selectedNegDeal.getSecID());
			priceField.setValue(selectedNegDeal.getPrice());
			lotField.setValue(selectedNegDeal.getVolume());
			clientField.getEditorField().requestFocus();
		}
		show();
	}

	@Override
	public void show()
	{
		// The permission is checked again here because show can be called without openWithData.
		if(!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()){
			return;
		}
		updateSideView();
		// Packs after updateSideView because switching modes changes which components are visible.
		form.pack();
		super.show();
	}

	/**
	 * Applies the current entryType: BUY shows trading limit, reference and contra fields, while
	 * the other mode shows stock balance and hides reference and contra fields only when no deal
	 * is selected.
	 */
	void updateSideView(){
		form.setTitle("Neg Deal");
		headerLabel.setText(entryType.equals("BUY")?"Confirm  Neg Deal":"Entry Neg Deal");
		headerPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		inputPanel.setBackground(headerPanel.getBackground());
		if(entryType.equals("BUY")){



			tradingLimitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);
			negDealRefField.setVisible(true);
			negDealRefLabel.setVisible(true);
			negDealRefField.setEditable(true);
			negDealRefField.setForeground(Color.black);
		    contraAccLabel.setVisible(true);
			contraInvTypeField.setVisible(true);
			tradingAccLabel.setVisible(false);
			invTypeField.setVisible(false);
		}else{

			tradingLimitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
			negDealRefField.setForeground(Color.black);
			if(selectedNegDeal==null){
				negDealRefField.setText("");
				negDealRefField.setEditable(false);			
				negDealRefField.setVisible(false);
				negDealRefLabel.setVisible(false);		
		   	    contraAccLabel.setVisible(false);
				contraInvTypeField.setVisible(false);

			}
			tradingAccLabel.setVisible(false);
			invTypeField.setVisible(false);
		}
		// Recomputes amount and warning because the comparison used depends on the mode just
		// applied.
		updateAmount();
	}

	/**
	 * The event is not used, which is why resetForm can pass null to force the lookup.
	 */
	void onClientFocusLost(FocusEvent fe) {
		try
		{
			clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
			Account acc = null;
			// The client code is first mapped to an account id; the row index in the account table
			// decides whether name and limit are filled or cleared.
			int idx = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientField.getEnteredText())});
			if(idx>=0)
			{
				acc =  (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
				if(acc!=null){
					clientNameField.setText(acc.getName());
					tradingLimitField.setValue(acc.getCurrTL());
				}

			}else{
				clientNameField.setText("");
				tradingLimitField.setValue(null);				
			}
			// The portfolio filter is set to the account's trading id, or "" when no account
			// matched, which empties the portfolio view.
			updatePortfolioInfo();
			setAccountId(acc==null?"" : acc.getTradingId());
			updateAmount();
		}catch(Exception e)
		{
			e.printStackTrace();
		}    
	}

	/**
	 * Blank stock text skips all lookups and only schedules stock info for the empty key; any
	 * exception in this handler is swallowed.
	 */
	void onStockFocusLost(FocusEvent fe) {
		try
		{
			if(!stockField.getEnteredText().trim().equals("")){

				stockField.getEditorField().setText(stockField.getEnteredText().toUpperCase());
				int idx =	((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
				if(idx>=0){            
					Stock st = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idx);
					if(st!=null){
						stockNameField.setText(st.getName());
					}
				}else{
					stockNameField.setText("");
					// For an unknown stock the name is cleared and a FocusFirstFieldTask for this
					// panel is queued.
					SwingUtilities.invokeLater(new FocusFirstFieldTask(this));
				}
				stockField.hidePopup();
				updateAmount();
				updatePortfolioInfo();
				// rights issues ("-R") are restricted to the second validity option
				if(stockField.getEnteredText().endsWith("-R")){
					// A stock code ending in "-R" forces and locks the second validity option; any
					// other code selects the first and unlocks the field.
					expireField.setSelectedIndex(1);
					expireField.setEnabled(false);
					expireField.setFocusable(false);
				}else{
					expireField.setSelectedIndex(0);
					expireField.setEnabled(true);
					expireField.setFocusable(true);
				}
				boardField.setSelectedItem("NG");
			}
			scheduleStockInfo(stockField.getEnteredText());

		}catch(Exception e)
		{
		}
	}

	final void repaintLater(){SwingUtilities.invokeLater(new StockSummaryUpdateTask(this));}
	/**
	 * Formats the change from prev to last with a percentage truncated to two decimals; returns "
	 * " when last is not positive. Example: last 3010, prev 3000 gives change 10 and
	 * 10*100/3000*100 = 33.3, truncated to 33, so "+10 (0.33%) ".
	 */
	String formatChange(double last,double prev){
		String val = " ";
		if(last > 0)
		{
			double change = last - prev;
			double percentage = (int)((change * 100 / prev) * 100) / (double)100;
			if(change > 0) val = "+" + intFormat.format(change) + "(" + decimalFormat.format(percentage) + "%) ";
			else if(change == 0)val = intFormat.format(change) + "(0.00%) ";
			else val = intFormat.format(change) + "(" + decimalFormat.format(percentage) + "%) ";
		}
		return val;
	}

	/**
	 * Looks up the portfolio row keyed by (account id, stock code) and shows its available volume,
	 * or 0 when no row exists; exceptions leave the field unchanged.
	 */
	void updatePortfolioInfo(){
		try {
			int 	index= ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{
					lookupAccountId(	clientField.getEnteredText()), stockField.getEnteredText()});


			if(index  >= 0){
				Portfolio porto  =((Portfolio)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(index));
				if(porto!=null)
				{
					double lot = TradeUtils.defaultSize.intValue();
					int stockindex = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
					if(stockindex>=0){
						Stock stock  =((Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(stockindex));
						if(stock!=null){
							lot =  stock.getLotSize().doubleValue();
						}
					}					
					stockBalanceField.setValue(new Double(porto.getAvailableVolume().doubleValue()));

				}
			}else{
				stockBalanceField.setValue(new Double(0.0));
			}
		}catch(Exception e){
		}
	}



	/**
	 * Amount is quantity times price, e.g. 500 x 1200 = 600000; if either field is not a Double
	 * the amount is cleared.
	 */
	void updateAmount(){
		double lot = 0;
		double price = 0;
		try{
			lot=((Double)lotField.getValue()).doubleValue();
			price  = ((Double)priceField.getValue()).doubleValue();
			amountField.setValue(new Double(lot * price));
		}catch(Exception e){
			amountField.setValue(null);
		}
		try{
			// BUY compares the amount with the trading limit, other modes compare the quantity
			// with the stock balance; a missing limit or balance throws and clears the warning.
			if(entryType.equals("BUY"))
			{

				if((lot*price)>((Double)tradingLimitField.getValue()).doubleValue())
				{
					warningLabel.setText("OVER LIMIT");
				}
				else
				{

					warningLabel.setText("");
				}
			}else
			{
				if(lot>((Double)stockBalanceField.getValue()).doubleValue())
				{
					warningLabel.setText("SHORT SELL");
				}else
				{

					warningLabel.setText("");
				}
			}
		}catch(Exception e){
			warningLabel.setText("");
		}
	}

	/**
	 * Checks run in a fixed order (stock, client, account-type permission for BUY, price,
	 * quantity, contra details, BUY reference) and the first failure shows a message, usually
	 * focuses the field, and returns false.
	 */
	private  boolean validateInput(){
		int index =((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]
		                                   {stockField.getEnteredText()} );
		if(index<0){

			AppUtils.showMessage("please enter valid stock",form);
			stockField.getEditorField().requestFocus();
			return false;
		}

		index = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientField.getEnteredText())});
		if(index<0){
			AppUtils.showMessage("please enter valid Client",form);
			clientField.getEditorField().requestFocus();
			return false;
		}

		if(entryType.equals("BUY")){
			Account acc =  (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{lookupAccountId(clientField.getEnteredText())});
			// In BUY mode the pair (account type, stock code) must exist in the ACC_STATUS_2
			// store; acc is non-null here because the client check above passed.
			int statusIndex =((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[]{acc.getAccType(),stockField.getEnteredText()});
			if(statusIndex<0){
				AppUtils.showMessage("invalid stock for this account type",form);
				stockField.getEditorField().requestFocus();
				return false;    
			}
		}

		// Commits pending text so getValue below sees what was typed; a failed commit is ignored
		// and the last committed value is used.
		try{
			priceField.commitEdit();
			updateAmount();
		}catch(Exception err){

		}
		try{
			lotField.commitEdit();
			updateAmount();
		}catch(Exception err){

		}

		Double lotFld = (Double)lotField.getValue();
		Double priceFld= (Double)priceField.getValue();

		if(priceFld!=null)
		{
			if(priceFld<=0) {
				AppUtils.showMessage("price must be greater than zero",form);
				priceField.requestFocus();
				return false;
			}

			if(lotFld!=null)
			{
				if(lotFld<=0) {
					AppUtils.showMessage("lot must be greater than zero",form);
					lotField.requestFocus();
					return false;
				}

				if(contraBrokerField.getEnteredText().trim().equals("") ||
						contraTraderField.getText().trim().equals("")
				){
					AppUtils.showMessage("please enter valid contra broker & contra trader",form);
					contraBrokerField.requestFocus();
					return false;	
				}
				if(entryType.equals("BUY")){
					if(negDealRefField.getText().trim().equals("")){
					  AppUtils.showMessage("please enter valid orderid to confirm",form);
					  return false;	
					}
				}
				return true;
			} else
			{
				AppUtils.showMessage("please enter valid lot",form);
				lotField.requestFocus();
				return false;

			}
		}else
		{
			AppUtils.showMessage("please enter valid price",form);
			priceField.requestFocus();
			return false;
		}
	}

	/**
	 * Drops any current subscription and points both quote filters at an empty stock, so the bid
	 * and offer tables show no rows until a stock is set.
	 */
	void resetQuotes()
	{
		if(!subscribedStockKey.equals("")){
			unsubscribeQuotes();
		}		
		subscribedStockKey = "";
		((FilterRule)(bidQuote.getFilterValue("stock"))).setValue(subscribedStockKey);
		((FilterRule)(bidQuote.getFilterValue("bo"))).setValue("B");
		((FilterRule)(offerQuote.getFilterValue("stock"))).setValue(subscribedStockKey);
		((FilterRule)(offerQuote.getFilterValue("bo"))).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		repaintLater();

	}

	void scheduleStockInfo(String stockKey){
		SwingUtilities.invokeLater(new StockChangeTask(this,stockKey));
	}

	/**
	 * The subscription key is QUOTE_TYPE, "|", the stored stock key and "#RG"; unsubscribeQuotes
	 * builds the same string, so both must read the same subscribedStockKey.
	 */
	void subscribeQuotes(){
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.QUOTE_TYPE,FeedManager.QUOTE_TYPE+"|"+subscribedStockKey+"#RG");
	}

	void unsubscribeQuotes()
	{
		if(!subscribedStockKey.equals(""))
			((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.QUOTE_TYPE,FeedManager.QUOTE_TYPE+"|"+subscribedStockKey+"#RG");
	}

	/**
	 * Changing the "account" rule and notifying listeners re-filters the portfolio table.
	 */
	void setAccountId(String accId)
	{
		((FilterRule)(accountFieldModel.getFilterValue("account"))).setValue(accId);

		accountFieldModel.notifyListeners();
	}

	/**
	 * Text fields are cleared before each focus-lost handler runs so the handlers clear names,
	 * limit, balance and filters; the expire field is re-enabled because a "-R" stock may have
	 * locked it. An exception aborts the remaining steps silently.
	 */
	void resetForm(){
		try
		{
            tradingLimitLabel.setText("");
			warningLabel.setText("");
			clientField.getEditorField().setText("");
			stockNameField.setText("");
			onClientFocusLost(null);
			lotField.setValue(null);
			priceField.setValue(null);
			stockField.getEditorField().setText("");
			onStockFocusLost(null);
			amountField.setValue(null);
			tradingLimitField.setValue(null);
			boardField.setSelectedItem("NG");
			expireField.setSelectedIndex(0);
			invTypeField.setSelectedIndex(0);
			contraInvTypeField.setSelectedIndex(0);
			// Defaults to checked when the layout holds no "confirm" value.
			confirmCheckBox.setSelected(layout.get("confirm")!=null ? ((Boolean)layout.get("confirm")).booleanValue() : true);
			setAccountId("");
			resetQuotes();

			expireField.setSelectedIndex(0);
			expireField.setEnabled(true);
			expireField.setFocusable(true);
			contraBrokerField.getEditorField().setText("");
			contraTraderField.setText("");
			negDealRefField.setText("");
			clientField.getEditorField().requestFocus();
			selectedNegDeal = null;
		}catch(Exception e){}
	}

	/**
	 * Price and quantity are formatted with intFormat, so fractions are dropped from the displayed
	 * text; both values must be non-null, which validateInput ensures before this runs.
	 */
	private String buildConfirmMessage(){
		String message = "";
		message+="".concat(entryType.equals("BUY")?"Confirm Neg Deal\n":"Entry Neg Deal\n");
		message+="Client        :  " + clientField.getEnteredText();
		message+="\n";
		message+="Stock        :  " + stockField.getEnteredText().concat("\n");
		message+="Price         :  " + intFormat.format(((Double)priceField.getValue()));
		message+="\n";
		message+="Quantity       :  " + intFormat.format(((Double)lotField.getValue()));
		message+="share(s)\n";
		return message;
	}

	/**
	 * The sending flag blocks re-entry during a send. ret starts at 0, which equals
	 * JOptionPane.YES_OPTION, so with the check box cleared the order is placed without a dialog.
	 */
	final void sendOrder()
	{
		try{
			if(!sending){
				sending  = true;
				if(sendPermission!=null&&sendPermission.isEnabled()){
					if(validateInput())
					{
						int ret =0;
						if(confirmCheckBox.isSelected()){
							ret= TradeUtils.showYesNoDialog(form,"Neg Deal","are you sure want to send this order?\n".concat(buildConfirmMessage()),JOptionPane.YES_OPTION);
						}
						if(ret==JOptionPane.YES_OPTION){

							placeOrder();
						}
						else{
							// Declining the dialog keeps the form filled and returns focus to the
							// stock field.
							stockField.getEditorField().requestFocus();
						}
					}
				}else{
					AppUtils.showMessage("cannot send order, please reconnect..",form);
					sending =false;
				}
				// The flag is cleared on every path out of the block, including failed validation.
				sending =false;
			}
		}catch(Exception e){
			logger.error(TradeUtils.stackTraceToString(e));
			sending =false;
		}
	}

	/**
	 * The whole quantity goes out as one order (counter 1, split to 1). The form is reset and
	 * hidden as soon as sendOrder returns.
	 */
	void placeOrder(){
		Order ord =buildOrder(((Double)lotField.getValue()).doubleValue(),1,1);
		((BrariZoContext)windowManager).getTradingContext().sendOrder(ord,Boolean.valueOf(false));

		// resetForm runs before hide, clearing the selected deal and dropping the quote
		// subscription.
		resetForm();
		hide();
	}


	/**
	 * Assumes validateInput has passed; acc and stock are dereferenced without null checks.
	 * Quantity is in shares, so lot = volume / lot size, e.g. 5000 shares with lot size 100 gives
	 * 50 lots, and both balance fields start equal to the totals.
	 */
	private Order buildOrder(double lot,double counter,double splitTo){
		Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{lookupAccountId(clientField.getEnteredText())});
		Stock stock = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[]{stockField.getEnteredText()});

		Order order = new Order();
		order.setClientIDName(acc.getName());
		order.setOrderIDContra("");

		order.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setSplitTo(new Double(splitTo));
		order.setBoard(boardField.getEnteredText());
		order.setBroker(OrderIDGenerator.getDrCode());


		logger.info("gen order acctype " + acc.getAccType());

		// Accounts of type "MR" send BOS "M"; every other account type sends "1".
		if(acc.getAccType().equals("MR")){
			order.setBOS("M");
		}else{
			order.setBOS("1");
		}
		order.setOrdType("E");
		// The validity shown in expireField is translated to the order-type code through its
		// MappingRow.
		order.setOrderType(((MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).
				findRowByColumns(new Object[]{expireField.getEnteredText()},new int[]{0})).getMapping());

		order.setStock(stockField.getEnteredText());
		order.setIsAdvertising("0");
		order.setTradingId(clientField.getEnteredText());
		MappingRow mappingInvType = (MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{
				invTypeField.getEnteredText()},new int[]{0});
		order.setInvType(acc.getInvType());
		order.setCurrency("IDR");
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice((Double)priceField.getValue());
		order.setVolume(new Double(lot));
		order.setLot(new Double(lot/stock.getLotSize().doubleValue()));
		order.setIsBasketOrder("0");
		order.setBasketTime(null);
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");

		// The market reference reuses the generated order id.
		order.setMarketRef(order.getId());

		// The blank contra values set earlier are overwritten here with the form's contra broker
		// (upper-cased) and trader (lower-cased).
		order.setContraBroker(contraBrokerField.getEnteredText().toUpperCase());
		order.setContraUser(contraTraderField.getText().toLowerCase());
		order.setNegDealRef(negDealRefField.getText().equals("") ? "0" :negDealRefField.getText().toUpperCase());
		order.setInvTypeContra(((MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{
				contraInvTypeField.getEnteredText()},new int[]{0})).getMapping());


		// buildAmount runs last, after price and volume are set.
		order.buildAmount();
		return order;
	}

	/**
	 * Installs the window's shortcuts on one component: Escape, Enter and F5–F8 map to action
	 * objects built with this panel, and Ctrl+S, Ctrl+P and Ctrl+T get input-map names.
	 */
	void bindKeys(JComponent comp){
		InputMap im = comp.getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escapeAction");

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"enterAction");

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_DOWN_MASK),"ctrlSAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_DOWN_MASK),"ctrlPAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_DOWN_MASK),"ctrlTAction");


		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0),"secAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0),"clientAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0),"priceAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0),"qtyAction");
		comp.getActionMap().put("secAction",new FocusPrimaryFieldAction3(this,"secAction"));
		comp.getActionMap().put("clientAction",new FocusSecondaryFieldAction3(this,"clientAction"));
		comp.getActionMap().put("priceAction",new FocusNegDealPriceAction(this,"priceAction"));
		comp.getActionMap().put("qtyAction",new FocusNegDealLotAction(this,"qtyAction"));
		comp.getActionMap().put("escapeAction",new ClickNegDealCloseAction(this,"escapeAction"));			
		comp.getActionMap().put("enterAction",new SubmitFieldAction(this,"enterAction"));
	}

	/**
	 * Finds the account whose column 0 equals the given code and returns its account id, or ""
	 * when none matches.
	 */
	String lookupAccountId(String code){
		Account acc =   (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{code},new int[]{0});
		return acc!=null ? acc.getAccId() :"";

	}

}
