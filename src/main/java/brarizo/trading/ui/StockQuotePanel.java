/*
 * Provides a window for entering or confirming a negotiated deal. A form collects settlement,
 * board, client, contra party, stock, price and quantity, while bid and offer order books, a quote
 * summary and the client's portfolio sit beside it. initComponents restores or rebuilds the saved
 * layout Hashtable, and createContent builds and wires the widgets before running clearForm and
 * refresh. openWithData switches side to SELL, prefills the form from an optional NegDealList and
 * attaches the quote listener, which hide removes again. Focus handlers on the client and stock
 * fields recompute names, limits, balance, amount and warning, and sendOrder validates, optionally
 * confirms, sends the Order built by buildOrder, then clears and hides.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.FormattedNumberField;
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

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import net.sf.nachocalendar.components.DateField;

/**
 * Relies on the inherited layout, form, contentPanel, windowManager, popupMenu and logger members;
 * every data lookup casts windowManager to BrariZoContext and goes through its trading or feed
 * context.
 */
public class StockQuotePanel extends AbstractWindow {

	/**
	 * The auto-complete combos are backed by trading-context tables, and their getEnteredText
	 * value, not a selected item, is what every lookup and the built order use.
	 */
	AutoCompleteComboBox2 stockField=null;
	SelectOnFocusTextField stockNameField;
	SelectOnFocusTextField stockLotField;
	AutoCompleteComboBox2 clientField=null;
	FormattedNumberField priceField;
	FormattedNumberField amountField;
	FormattedNumberField volumeField;
	SelectOnFocusTextField clientNameField;
	/**
	 * Filled from the account's current trading limit; on BUY it is the ceiling that
	 * recalculateTotals compares the amount against.
	 */
	FormattedNumberField tradingLimitField;
	/**
	 * Holds the portfolio's available volume for the client and stock pair, or 0 when no portfolio
	 * row matches; on SELL it is compared with the quantity.
	 */
	FormattedNumberField stockBalanceField;
	AutoCompleteComboBox2 boardField=null;
	AutoCompleteComboBox2 expireField=null;
	AutoCompleteComboBox2 invTypeField=null;
	AutoCompleteComboBox2 contraInvTypeField=null;
	AutoCompleteComboBox2 contraBrokerField=null;
	/**
	 * When selected, sendOrder shows a yes/no dialog before submitting; its state is saved under
	 * the "confirm" layout key and restored by clearForm.
	 */
	JCheckBox confirmCheck;
	JLabel tradingLimitLabel;
	JLabel tradingAccLabel;
	/**
	 * Shows "OVER LIMIT" or "SHORT SELL" from recalculateTotals; it only informs and does not stop
	 * validateOrder or sendOrder.
	 */
	JLabel warningLabel;
	JPanel formPanel;
	SelectOnFocusTextField contraTraderField;
	/**
	 * Market order id of the deal being confirmed; it must be filled on BUY, and buildOrder writes
	 * it upper-cased as the neg-deal reference, or "0" when blank.
	 */
	SelectOnFocusTextField orderIdField;
	JLabel orderIdLabel;
	JLabel contraAccLabel;

	JButton sendButton;
	JButton clearButton;
	JButton closeButton;
	
	protected EQJideTable bidTable; 
	protected EQJideTable offerTable; 
	protected JLabel closeValueLabel;
	protected JLabel highLabel;
	protected JLabel lowLabel;
	protected JLabel changeLabel;
	protected JLabel openLabel;	
	protected JLabel lastLabel;
	protected JPanel quoteInfoPanel;
	protected JPanel headerPanel;
	protected JLabel headerLabel;
	/**
	 * Either "BUY" or "SELL"; it chooses titles, colours, which limit field is shown, the warning
	 * rule and the BUY-only validations. initComponents restores it from the layout's "typeEntry"
	 * and openWithData sets it to "SELL".
	 */
	protected String side="BUY";
	protected BrokerFilterModel bidQuote;
	protected BrokerFilterModel offerQuote;
	/**
	 * Shared static formats: priceFormat prints whole numbers with grouping and a literal trailing
	 * space, valueFormat prints two decimals.
	 */
	protected static NumberFormat priceFormat=FeedSettings.createNumberFormat("#,##0 ");
	protected static NumberFormat valueFormat=FeedSettings.createNumberFormat("#,##0.00");
	
	/**
	 * The BuyOrder menu action from the settings; sendOrder refuses to go on while it is null or
	 * disabled.
	 */
	protected CommandAction orderEnabler=null;
	
	/**
	 * Stock key of the current quote subscription, empty when there is none; the unsubscribe paths
	 * only act when it is non-empty.
	 */
	protected String subscribedKey="";
	protected ListEventPanel portfolioTable; 
	/**
	 * Row filter of the portfolio table; setAccount writes its "account" rule so only one client's
	 * holdings are listed.
	 */
	protected PortfolioRowFilter accountCombo;		
	/**
	 * Deal passed in through openWithData; while non-null the order-id and contra fields are shown
	 * and buildOrder reads the contra account and investor type from its note. clearForm sets it
	 * back to null.
	 */
	protected NegDealList selectedDeal;
	
	/**
	 * Added to the stock summary store by openWithData and removed in hide, so it receives updates
	 * only while the window is open through that path.
	 */
	protected ExTableChangeListener quoteListener=new ExTableChangeListener(this);	
	protected Color buyColor=new Color(255, 182, 193).darker();
	protected Color sellColor=new Color(108, 175, 82);		
	protected Color backgroundColor;
	protected JLabel sideLabel;
	protected JPanel sidePanel;	
	protected DateField settleDateField;
	protected AutoCompleteComboBox2 settleTypeField;
	/**
	 * Two renderings of the settlement date used in buildOrder; SimpleDateFormat instances are not
	 * thread-safe, so these must not be used from more than one thread.
	 */
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Re-entry guard for sendOrder: while true a second Enter or click returns at once. Every exit
	 * of sendOrder, including the exception path, sets it back to false.
	 */
	boolean sending =false;
	
	/**
	 * Registers the window under the "name" property "ui.trading.entrynegdeal", which
	 * initComponents and saveState use as the key into TradingSetting's layout store.
	 */
	public StockQuotePanel(String title){
		super("Entry Neg Deal", title);
		type=AbstractWindow.TYPE_DEFAULT;
		setProperty("name", "ui.trading.entrynegdeal");
	}
	
	/**
	 * Posts a NoOpRunnable3 bound to this window onto the Swing event queue; no table is read
	 * here.
	 */
	@Override
	public void loadData(){
		SwingUtilities.invokeLater(new NoOpRunnable3(this));
	}

	/**
	 * Builds the popup menu with a single Properties item; createPortfolioPanel calls this, so the
	 * menu exists before the portfolio table is created.
	 */
	@Override
	protected void afterInit(){
		popupMenu = new JPopupMenu();
		JMenuItem item = new JMenuItem(new PropertiesMenuAction(this));
		item.setText("Properties");
		popupMenu.add(item);
	}
	/**
	 * Builds the portfolio table from the trading data store, filtered through accountCombo and
	 * laid out from the "table" entry of layout, so initComponents must have filled layout first.
	 * Shortcuts are bound both to the wrapper and to its inner JTable so they fire whichever of
	 * the two has focus.
	 */
	protected JSkinPnl createPortfolioPanel(){
		afterInit();
		accountCombo = new PortfolioRowFilter(contentPanel);
		portfolioTable = this.createTable(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountCombo, (Hashtable)layout.get("table"), PortfolioDef.render);
		portfolioTable.hideColumns(PortfolioDef.columnhide4);
		JSkinPnl t=new JSkinPnl(new BorderLayout());
		t.add(portfolioTable, BorderLayout.CENTER);
		t.setPreferredSize(new Dimension(400, 200));
		bindShortcuts(portfolioTable);
		bindShortcuts(portfolioTable.getTable());
		return t;
	
	}
	
	/**
	 * Both books read the same order-book store and differ only in their BrokerFilterModel, whose
	 * "bo" rule resetPortfolioSubscriptions sets to B for bids and O for offers. It also places
	 * tradingLimitLabel, tradingLimitField and stockBalanceField, so createContent must create
	 * those before calling this.
	 */
	protected  JSkinPnl createQuotePanel(){
		
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);
		
		offerTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK), offerQuote, (Hashtable)layout.get("tableoff"), new PriceChangeRenderer());
		bidTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK), bidQuote, (Hashtable)layout.get("tablebid"), new PriceChangeRenderer());
		bidTable.setPreferredSize(new Dimension(120, 50));
		offerTable.setPreferredSize(new Dimension(120, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));
		// Header reordering is switched off on both books so the columns keep the positions set by
		// their layout.
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Columns 3, 7, 9 and 0 are hidden in both books whatever the saved layout says.
		bidTable.setHiddenColumns(new int[]{3, 7, 9, 0});
		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[]{3, 7, 9, 0});
		// Any change in either book's model fires a TableChangeRefreshListener2 bound to this
		// window.
		bidTable.getTable().getModel().addTableModelListener(new TableChangeRefreshListener2(this));
		offerTable.getTable().getModel().addTableModelListener(new TableChangeRefreshListener2(this));
		
		// Each label starts as a single space rather than an empty string so it keeps a text
		// line's height before the first quote arrives.
		closeValueLabel=new JLabel(" ", SwingConstants.RIGHT);
		highLabel=new JLabel(" ", SwingConstants.RIGHT);
		lowLabel=new JLabel(" ", SwingConstants.RIGHT);
		changeLabel=new JLabel(" ", SwingConstants.RIGHT);
		openLabel=new JLabel(" ", SwingConstants.RIGHT);
		lastLabel=new JLabel(" ", SwingConstants.RIGHT);
		quoteInfoPanel=new JPanel();
		// Columns 1 and 3 hold the Last, Hi and Lo captions and values, columns 5 and 7 hold Open,
		// Close and Chg, all on rows 3, 5 and 7.
		FormLayout layout=new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		CellConstraints cc=new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, quoteInfoPanel);

		quoteInfoPanel.setBorder(new EmptyBorder(5,5,5,5));
		builder.add(new JLabel("Last"), cc.xy(1, 3));
		builder.add(lastLabel, cc.xy(3, 3));
		builder.add(new JLabel("Hi"), cc.xy(1, 5));
		builder.add(highLabel, cc.xy(3, 5));
		builder.add(new JLabel("Lo"), cc.xy(1, 7));
		builder.add(lowLabel, cc.xy(3, 7));
		builder.add(new JLabel("Open"), cc.xy(5, 3));
		builder.add(openLabel, cc.xy(7, 3));
		builder.add(new JLabel("Close"), cc.xy(5, 5));
		builder.add(closeValueLabel, cc.xy(7, 5));
		builder.add(new JLabel("Chg"), cc.xy(5, 7));
		builder.add(changeLabel, cc.xy(7, 7));		


		layout=new FormLayout("pref:grow",
		"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		builder=new PanelBuilder(layout);		
		builder.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4,4,4,4)));
		builder.add(tradingLimitLabel, cc.xy(1, 1));	
		builder.add(tradingLimitField, cc.xy(1, 3));
		builder.add(stockBalanceField, cc.xy(1, 5));
		builder.getPanel().setOpaque(false);
		
		// Two 150px columns that can grow put the bid book left and the offer book right, under
		// the quote summary that spans both; the book row starts at 200px and grows.
		layout=new FormLayout("150px:grow, 1dlu, 150px:grow",
		"pref, 2dlu, pref, 2dlu, fill:200px:grow");
		builder=new PanelBuilder(layout);		
		
		builder.add(quoteInfoPanel, cc.xyw(1, 3, 3));
		builder.add(bidTable, cc.xy(1, 5));
		builder.add(offerTable, cc.xy(3, 5));
		JSkinPnl tmpPnl=new JSkinPnl(new BorderLayout());
		
		tmpPnl.setBorder(new EmptyBorder(2,2,2,2));
		tmpPnl.add(builder.getPanel(), BorderLayout.CENTER);
		// The portfolio panel goes east of the quote area; createPortfolioPanel also runs
		// afterInit on the way.
		tmpPnl.add(this.createPortfolioPanel(), BorderLayout.EAST);
		
		bindShortcuts(bidTable);
		bindShortcuts(bidTable.getTable());
		bindShortcuts(offerTable);
		bindShortcuts(offerTable.getTable());

		return tmpPnl;
	}
	
	/**
	 * Saves the layout before clearing so window bounds and table layouts are kept. It hides the
	 * frame with setVisible rather than through hide(), so the stock-summary listener stays
	 * attached.
	 */
	protected void closeForm(){
		saveState();
		clearForm();
		form.setVisible(false);
	}
	
	/**
	 * Builds every form widget, wires listeners and key bindings, lays out the form and adds the
	 * quote panel. clearForm and refresh at the end read nearly all these fields as well as
	 * bidTable, offerTable and portfolioTable, so they must stay the last steps.
	 */
	@Override
	protected void createContent(){
		
		stockLotField=new SelectOnFocusTextField(false);
		
		
		orderEnabler=(this.windowManager).getSettings().getAction(TradingMenu.BuyOrder);		
		// The number fields hold Double values; recalculateTotals, validateOrder and buildOrder
		// cast getValue to Double.
		tradingLimitField=new FormattedNumberField(Double.class, 0, 0, true, false);
		tradingLimitField.setHorizontalAlignment(SwingConstants.CENTER);
		stockBalanceField=new FormattedNumberField(Double.class, 0, 0, true, false);
		stockBalanceField.setHorizontalAlignment(SwingConstants.CENTER);
		
		stockLotField=new SelectOnFocusTextField(false);
		clientField=new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
		stockField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true);
		boardField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY), 0, false);
		// Board is fixed: the combo is disabled, and clearForm and onStockFocus select "NG" in it.
		boardField.setEnabled(false);
		expireField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);
		invTypeField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);
		contraInvTypeField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);		
		tradingAccLabel=new JLabel("Trading Acc");
		clientNameField=new SelectOnFocusTextField(false);
		stockNameField=new SelectOnFocusTextField(false);
		contraBrokerField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.BROKER_KEY), 0, true);
		contraTraderField = new SelectOnFocusTextField(true);
		orderIdField = new SelectOnFocusTextField(true);
		orderIdLabel = new JLabel("Orderid to Confirm");
		contraAccLabel = new JLabel("Contra Acc");
		contraTraderField.setForeground(Color.black);
		orderIdField.setForeground(Color.black);
		tradingLimitLabel=new JLabel("Trading Limit");
		tradingLimitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel=new JLabel("");
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		priceField=new FormattedNumberField(Double.class, 0, 0, true, false);
		amountField=new FormattedNumberField(Double.class, 0, 0, true , false);
		volumeField=new FormattedNumberField(Double.class, 0, 0, true , false);				
		
		Object theme = FeedSettings.getUserSetting("user.default.theme");
		if (theme!=null) {
			String th = ((String)theme);
			
			if (th.contains("BlackTheme") || th.contains("WhiteTheme")) {
				sendButton=new JButton("Send");
			} else {
				sendButton=new JButton("Send");
			}
			
		} else {
			sendButton=new JButton("Send");
		}

		clearButton=new JButton("Clear");
		closeButton=new JButton("Close");
		confirmCheck=new JCheckBox("Confirm");
		confirmCheck.setOpaque(false);
		// buildOrder looks the entered settle-type text up in column 1 of this same delivery store
		// to get the code written to the order.
		settleTypeField=new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.DELIVERY_KEY), 2, false);
		settleDateField=new DateField();
		// Shows dates as day/month/year; the picked Date itself is what buildOrder puts on the
		// order.
		settleDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		// Combo editors get the window shortcuts first and bindEnterTab second; both bind the same
		// "enterAction" name, so on these editors Enter runs QuoteComboAdvanceAction instead of
		// ClickButtonAction.
		bindShortcuts(clientField.getEditorField());
		bindEnterTab(clientField);
		bindShortcuts(stockField.getEditorField());
		bindEnterTab(stockField);
		bindShortcuts(boardField);
		bindShortcuts(settleTypeField);
		bindShortcuts(settleDateField);
		bindShortcuts(expireField);
		bindShortcuts(invTypeField);
		bindShortcuts(contraInvTypeField);		
		bindShortcuts(priceField);
		bindShortcuts(volumeField);
		bindShortcuts(sendButton);
		bindShortcuts(clearButton);
		bindShortcuts(closeButton);
		bindShortcuts(confirmCheck);
		bindShortcuts(contraBrokerField.getEditorField());
		bindEnterTab(contraBrokerField);
		bindShortcuts(contraTraderField);
		bindShortcuts(orderIdField);
		
		
		// Focus, action and item handling of the client and stock editors is delegated to small
		// listener classes bound to this window.
		clientField.getEditorField().addFocusListener(new QuoteFocusListener(this));
		clientField.addActionListener(new ExAccountActionListener(this));
		clientField.addItemListener(new ExAccountItemListener(this));
		stockField.getEditorField().addFocusListener(new ExAccountFocusListener(this));
		stockField.addActionListener(new ExStockActionListener(this));
		stockField.addItemListener(new StockSelectionListener2(this));
		volumeField.addFocusListener(new RefreshFocusListener(this));
		contraBrokerField.getEditorField().addFocusListener(new StockUpperCaseFocusListener(this));
		contraTraderField.addFocusListener(new LowerCaseFocusListener(this));
		orderIdField.addFocusListener(new CodeUpperCaseFocusListener(this));
		priceField.addFocusListener(new RefreshFocusListener(this));
		
		sendButton.addActionListener(new SendButtonListener(this));
		clearButton.addActionListener(new ClearButtonListener(this));
		closeButton.addActionListener(new CloseButtonListener(this));
		
		headerPanel=new JPanel(new BorderLayout());
		headerPanel.setBackground(side.equals("BUY") ? Color.red.darker(): Color.green.darker());
		headerLabel=new JLabel(side.equals("BUY")? "Confirm  Neg Deal": "Entry Neg Deal");
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
		headerPanel.setBorder(new EmptyBorder(10,10,10,10));
		headerPanel.add(headerLabel, BorderLayout.CENTER);		
		headerPanel.setPreferredSize(new Dimension(100, 60));
		// Form rows: 2 settlement, 5 board and expire, 7 client, 9 contra, 11 stock, 13 price, 15
		// quantity, 17 amount, 19 confirm and warning, 21 buttons; a new form row needs its own
		// entries in this row spec.
		FormLayout layout=new FormLayout("2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu", 		
				"5dlu, pref, 1dlu, 1dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 2dlu, pref, 2dlu");			
		
		formPanel=new JPanel();
		JSkinPnl pnl = new JSkinPnl();
		pnl.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4,4,4,4)));
		CellConstraints cc = new CellConstraints(); 
		
		PanelBuilder builder=new PanelBuilder(layout, formPanel);
		builder.setBorder(new EmptyBorder(4,4,4,4));
		
		// createSideBanner sets the sidePanel and sideLabel fields that updateTitleAndSide
		// recolours and relabels, so it must run before the window is shown.
		Component sidePanel=this.createSideBanner();

		builder.add(createSettleRow(),cc.xyw(1, 2, 15));
		builder.add(createBoardRow(), cc.xyw(1, 5, 14));
		builder.add(createClientRow(), cc.xyw(1, 7, 14));
		builder.add(createContraRow(), cc.xyw(1, 9, 14));
		builder.add(createStockRow(), cc.xyw(1, 11, 14));
		builder.add(createPriceRow(), cc.xyw(1, 13, 14));
		builder.add(createQuantityRow(), cc.xyw(1, 15, 14));
		builder.add(createAmountRow(), cc.xyw(1, 17, 14));
		builder.add(confirmCheck, cc.xy(2, 19));
		builder.add(warningLabel, cc.xyw(4, 19, 11, CellConstraints.RIGHT, CellConstraints.CENTER));
		builder.add(createButtonRow(), cc.xyw(4, 21, 11, CellConstraints.RIGHT, CellConstraints.CENTER));
		
		
		// The form keeps a fixed preferred size of 387x330, and the frame is packed around it in
		// createForm and show.
		formPanel.setPreferredSize(new Dimension(387, 330));
		
		contentPanel=new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10,10,10,10));
		contentPanel.add(formPanel, BorderLayout.WEST);
		// The quote panel is created only after the form widgets because it places
		// tradingLimitLabel, tradingLimitField and stockBalanceField.
		contentPanel.add(this.createQuotePanel(), BorderLayout.CENTER);
		clearForm();
		refresh();
	}
	
	/**
	 * Each create*Row method builds a small panel with its own FormLayout that starts with a 2dlu
	 * indent and an 80px caption column, which keeps the captions of all rows aligned.
	 */
	protected Component createSettleRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,110px,3dlu,pref,2dlu,120px" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Settle Type"),cc.xy(2,1));
		builder.add(settleTypeField,cc.xy(4,1));
		builder.add(new JLabel("Date"),cc.xy(6,1));
		builder.add(settleDateField,cc.xy(8,1));
		
		return pnl;
	}
	
	protected Component createExpireRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Expire"),cc.xy(2,1));
		builder.add(expireField,cc.xy(4,1));
		
		return pnl;	
	}
	
	/**
	 * Contra Broker takes a 100px combo, and the contra trader field grows to fill the rest of the
	 * row.
	 */
	protected Component createContraRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,3dlu,85px,3dlu,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Contra Broker"),cc.xy(2,1));
		builder.add(contraBrokerField,cc.xy(4,1));
		builder.add(new JLabel("Contra Trader"),cc.xy(6,1));
		builder.add(contraTraderField,cc.xy(8,1));
		return pnl;
	}
	
	protected Component createClientRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,3dlu,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Client"),cc.xy(2,1));
		builder.add(clientField,cc.xy(4,1));
		builder.add(clientNameField,cc.xy(6,1));
		return pnl;	
	}
	
	/**
	 * Send and Close sit 3dlu apart; createContent right-aligns this row under the warning label.
	 */
	protected Component createButtonRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("pref,3dlu,pref" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(sendButton,cc.xy(1,1));
		builder.add(closeButton,cc.xy(3,1));
		return pnl;	
	}
	
	protected Component createAmountRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Amount"),cc.xy(2,1));
		builder.add(amountField,cc.xy(4,1));
		return pnl;	
	}
	
	/**
	 * Quantity is entered in shares, as the "Share(s)" caption shows; buildOrder divides it by
	 * TradeUtils.defaultSize to get lots.
	 */
	protected Component createQuantityRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,2dlu,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Quantity"),cc.xy(2,1));
		builder.add(volumeField,cc.xy(4,1));
		builder.add(new JLabel("Share(s)"),cc.xy(6,1));
		return pnl;	
	}
	
	/**
	 * The 35px column between stock code and name holds stockLotField.
	 */
	protected Component createStockRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,2dlu,35px,2dlu,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();		
		builder.add(new JLabel("Stock"),cc.xy(2,1));
		builder.add(stockField,cc.xy(4,1));
		builder.add(stockLotField,cc.xy(6,1));
		builder.add(stockNameField,cc.xy(8,1));
		return pnl;	
	}
	
	protected Component createPriceRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,pref:grow" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Price"),cc.xy(2,1));
		builder.add(priceField,cc.xy(4,1));
		return pnl;	
	}
	
	/**
	 * Board and Expire share one row; onStockFocus decides which expire choice is selected and
	 * whether it can be changed.
	 */
	protected Component createBoardRow(){
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout=new FormLayout("2dlu,80px,3dlu,100px,5dlu,pref,3dlu,100px,2dlu" , "pref");
		PanelBuilder builder=new PanelBuilder(layout, pnl);		
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Board"),cc.xy(2,1));
		builder.add(boardField,cc.xy(4,1));
		builder.add(new JLabel("Expire"),cc.xy(6,1));
		builder.add(expireField,cc.xy(8,1));
		return pnl;	
	}
	
	/**
	 * Colours the banner from side at build time with buyColor or sellColor and labels it BUY;
	 * updateTitleAndSide later replaces both colour and text.
	 */
	protected Component createSideBanner(){
		sidePanel=new JPanel();
		if (side.equals("BUY")){
			sidePanel.setBackground(buyColor);
		}else{
			sidePanel.setBackground(sellColor);
		}
		
		FormLayout layout=new FormLayout("2dlu,pref:grow,pref:grow,2dlu" , "40px");
		PanelBuilder builder=new PanelBuilder(layout, sidePanel);
		
		CellConstraints cc = new CellConstraints();
		sideLabel=new JLabel("BUY");
		sideLabel.setFont(new Font("Arial", Font.BOLD, 17));
		sideLabel.setForeground(Color.black);
		builder.add(sideLabel, cc.xy(2, 1));
		
		return sidePanel;		
	}
	
	/**
	 * Converts the typed client to an account id with toAccountId and, when the account row is
	 * found, shows its current trading limit. A blank or unknown client leaves the field as it
	 * was.
	 */
	void fillTradingLimit(){
		String acc=toAccountId(clientField.getEnteredText().toUpperCase().trim());
		if (!acc.equals("")){
			Account q=(Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{acc});
			if (q!=null){ 
				tradingLimitField.setValue(q.getCurrTL());	
				
			}
		}
	
	}
	
	/**
	 * Turning off focus traversal keys on the editor stops Swing from consuming Tab for focus
	 * moves, so the Tab binding below receives the key.
	 */
	protected  void bindEnterTab(AutoCompleteComboBox2 cb){
		
		cb.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		
		InputMap m=cb.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		
		// Enter and Tab both go to QuoteComboAdvanceAction, told apart by the command name passed
		// in.
		cb.getEditorField().getActionMap().put("enterAction", new QuoteComboAdvanceAction(this, "enterAction"));
		cb.getEditorField().getActionMap().put("tabAction", new QuoteComboAdvanceAction(this, "tabAction"));
	}
	
	/**
	 * Loads the saved layout for this window and repairs it: any saved table definition whose
	 * header count differs from the current definition is replaced with the default, so columns
	 * added to or removed from PortfolioDef or OrderBookColumns do not break restored tables.
	 */
	@Override
	public void initComponents(){
		
		layout=(Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
		if (layout!=null){
				
				if (layout.containsKey("table")){
					// For example, a saved portfolio layout with 12 headers against a current
					// definition with 14 is dropped and the default definition is used.
					if (((String[])((Hashtable)layout.get("table")).get("header")).length!=((String[])PortfolioDef.getTableDef().get("header")).length){
						layout.put("table", PortfolioDef.getTableDef());
					}
				}else{
					layout.put("table", PortfolioDef.getTableDef());
				}
				String[] keys=new String[]{"tablebid", "tableoff"};
				Hashtable[] defs=new Hashtable[]{OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings()};
				for (int i=0; i<keys.length; i++){
					String k=keys[i];
					// A missing bid or offer entry is not filled in here; defaults for those keys
					// are only written when there is no saved layout at all.
					if (layout.get(k)!=null){
						String[] f=(String[])((Hashtable)layout.get(k)).get("header");
						String[] m=(String[])defs[i].get("header");
						if (f.length!=m.length){
							layout.put(k, defs[i]);
						}
					}
				}
		}
		
		// With no saved layout the defaults are the standard book and portfolio definitions and
		// the BUY side. clearForm reads the "confirm" key, and when that key is absent it selects
		// the check box.
		if (layout==null){
			layout=new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		// Restores the side that saveState stored under "typeEntry".
		side=(String)layout.get("typeEntry");
		if (layout.get("size")==null){
			// Default bounds are 650x500 placed at the point Utils.centeredLocation returns for a
			// 1123x383 area.
			Point p=Utils.centeredLocation(new Dimension(1123, 383));
			layout.put("size", new Rectangle(p.x, p.y, 650, 500));
		}
		
		
	}
	
	/**
	 * Builds the offer book's saved layout from the OrderBookColumns defaults, keeping only the
	 * live widths of the Offer, #O and Lot columns. A column whose preferred width is 0 is stored
	 * as 0, otherwise its current width is stored; for example, a visible Offer column 85px wide
	 * stores 85 at index 4.
	 */
	protected Hashtable buildTableSettings(){		
		Hashtable prop=new Hashtable();
		TableColumnModel cm=offerTable.getTable().getColumnModel();
		// _w is a copy of the static OrderBookColumns.compactWidths array, so the widths written
		// below leave that shared array as it is for every other user of it.
		int[] _w=OrderBookColumns.compactWidths.clone();
		for (int i=0; i<cm.getColumnCount(); ++i){
			String col=cm.getColumn(i).getHeaderValue().toString();
			int width=cm.getColumn(i).getPreferredWidth()==0? 0: cm.getColumn(i).getWidth();
			if (col.equals("Offer")) _w[4]=width; else 
			if (col.equals("#O")) _w[6]=width; else 
			if (col.equals("Lot")) _w[5]=width;
		}
		prop.put("width", _w);
		// Order, header, alignment and sort flags are the static defaults and sorting is fixed to
		// column 3 descending, so user changes to these are not kept for the offer book.
		prop.put("order", OrderBookColumns.sequence);
		prop.put("font", offerTable.getTableFont());
		prop.put("header", OrderBookColumns.headerOffer);
		prop.put("alignment", OrderBookColumns.alignment);
		prop.put("sorted", OrderBookColumns.sorted);
		prop.put("sortcolumn", new Integer(3));
		prop.put("sortascending", new Boolean(false));
		return prop;
	
	}
	
	/**
	 * Reads form, portfolioTable, both books and confirmCheck, so it may only run after
	 * createContent and createForm. The bid book saves its own layout state, while the offer book
	 * goes through buildTableSettings.
	 */
	@Override
	public void saveState(){
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
		layout.put("typeEntry", side);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", buildTableSettings());
		layout.put("confirm", new Boolean(confirmCheck.isSelected()));
		TradingSetting.putLayoutValue((String)getProperty("name"), layout);
	}
	
	/**
	 * Reapplies the configured background colour and default font to both books, the quote summary
	 * and the portfolio table, then queues a QuoteRefreshTask.
	 */
	@Override
	public void refresh(){		
		bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		quoteInfoPanel.setBackground(TradingSetting.getColor("color.background"));
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioTable.applyFont(TradingSetting.getDefaultFont());
		refreshLater();
	}
	
	/**
	 * The frame is fixed-size and packed to its components' preferred sizes.
	 */
	@Override
	protected void createForm(){
		super.createForm();
		form.setResizable(false);
		form.pack();

		
	}
	
	/**
	 * Does nothing when the NegDealList action is not allowed. data must be a HashMap, and its
	 * optional "ORDER" entry is the NegDealList to prefill from; side is set to SELL either way.
	 */
	@Override
	public void openWithData(Object data){
		
		if (!this.windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()){
			return;
		}
		
		HashMap param = (HashMap)data;
		side = "SELL"; 
		
		
		if (param.get("ORDER")!=null){
			selectedDeal=(NegDealList)param.get("ORDER");
			
			// Setting the editor text does not fire focus events, so client name, stock name,
			// balance and quote are only filled once the user leaves those fields.
			contraBrokerField.getEditorField().setText(selectedDeal.getContraBrokerID());
			contraTraderField.setText(selectedDeal.getContraUserID());
			orderIdField.setText(selectedDeal.getMarketOrderID());
			stockField.getEditorField().setText(selectedDeal.getSecID());
			priceField.setValue(selectedDeal.getPrice());
			volumeField.setValue(selectedDeal.getVolume());
			clientField.getEditorField().requestFocus();
			// Settle type "0" selects the first entry and "1" the second, and any other value
			// leaves the combo unchanged; the settlement date is only copied when a settle type is
			// present.
			if (selectedDeal.getSettleType()!=null && !selectedDeal.getSettleType().isEmpty())
			{
				String sType = selectedDeal.getSettleType();
				if (sType.contentEquals("0"))
					settleTypeField.setSelectedIndex(0);
				else if (sType.contentEquals("1"))
					settleTypeField.setSelectedIndex(1);
				if (selectedDeal.getSettlDate()!=null)
					settleDateField.setValue(selectedDeal.getSettlDate());
			}
		}

		
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).addListener(quoteListener);
		// show checks the permission again and applies the side's look before the frame appears.
		show();
	}
	
	@Override
	public void hide(){
		// The quote listener is removed after hiding; a hide through closeForm does not come
		// through here.
		super.hide();
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).removeListener(quoteListener);		
		
	}
	
	@Override
	public void show(){
		// show is public, so the permission is checked here too, not only in openWithData.
		if (!this.windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()){
			return;
		}
		// updateTitleAndSide runs before pack so the fields it shows or hides are counted in the
		// packed size.
		updateTitleAndSide();
		form.pack();
		
		super.show();
		logger.info("get size entry order "+ form.getSize().getWidth()+ " "+form.getSize().getHeight());
		
	}
	
	/**
	 * Sets title, banner text, colours and field visibility from side and selectedDeal, then
	 * recomputes amount and warning. On both sides the order-id and contra fields are visible and
	 * the order id editable only when a deal was passed in, while the own investor type and
	 * trading-account label stay hidden.
	 */
	protected void updateTitleAndSide(){
		form.setTitle(side.equals("BUY")? "Confirm  Neg Deal": "Entry Neg Deal");
		
		backgroundColor=TradingSetting.getColor("color.background");
		sideLabel.setText(side.equals("BUY")? "Confirm  Neg Deal": "Entry Neg Deal");

		formPanel.setBackground(backgroundColor);
		orderIdField.setForeground(TradingSetting.getColor("color.foreground"));
		contraTraderField.setForeground(TradingSetting.getColor("color.foreground"));
		
		CompoundBorder b;
		
		if (side.equals("BUY")){
			// BUY shows the trading limit and SELL the stock balance, matching the value
			// recalculateTotals checks for each side.
			tradingLimitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);
			if(selectedDeal == null){
				orderIdField.setText("");
				orderIdField.setEditable(false);
				orderIdField.setVisible(false);
				orderIdLabel.setVisible(false);
				contraAccLabel.setVisible(false);
				contraInvTypeField.setVisible(false);
			}else{
				orderIdField.setEditable(true);
				orderIdField.setVisible(true);
				orderIdLabel.setVisible(true);
				contraAccLabel.setVisible(true);
				contraInvTypeField.setVisible(true);
			}
			invTypeField.setVisible(false);
			tradingAccLabel.setVisible(false);
			sidePanel.setBackground(buyColor);
			form.setBorderFrameColor(TradingSetting.pinkColor);
			// The 2px matte border uses the side colour, with an empty inner border of zero width.
			b = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2,2,2,2, buyColor), new EmptyBorder(0,0,0,0));
			sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1.0f);			
		}else{
			tradingLimitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
			orderIdField.setForeground(Color.black);
			if(selectedDeal == null){
				orderIdField.setText("");
				orderIdField.setEditable(false);
				orderIdField.setVisible(false);
				orderIdLabel.setVisible(false);
				contraAccLabel.setVisible(false);
				contraInvTypeField.setVisible(false);
			}else{
				orderIdField.setEditable(true);
				orderIdField.setVisible(true);
				orderIdLabel.setVisible(true);
				contraAccLabel.setVisible(true);
				contraInvTypeField.setVisible(true);
			}
			invTypeField.setVisible(false);
			tradingAccLabel.setVisible(false);
			sidePanel.setBackground(sellColor);
			form.setBorderFrameColor(TradingSetting.greenColor);
			b = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2,2,2,2, sellColor), new EmptyBorder(0,0,0,0));
			sendButton.setBackground(TradingSetting.getColor("color.formsell"));
			sendButton.setForeground(Color.white);
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1.0f);
		}

		formPanel.setBorder(b);
		recalculateTotals();
		
	}

	
	/**
	 * clearForm calls this with null, so ev must not be used. It upper-cases the client text,
	 * resolves it through toAccountId to a row index, and fills name and trading limit, or clears
	 * both when no row is found.
	 */
	void onClientFocus(FocusEvent ev){		
		try{
			clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
			int cidx = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{toAccountId(clientField.getEnteredText())});
			Account acc=null;
			if (cidx>=0){
				acc=(Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(cidx);
				if (acc!=null){
					clientNameField.setText(acc.getName());
					tradingLimitField.setValue(acc.getCurrTL());
				}
			}else{
				clientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			
			
			if (acc!=null){
				String tradingId=acc.getTradingId();
				// For a SALES profile the client's portfolio is loaded on a new background thread
				// through AccountPortfolioLoadTask; other profiles skip that load.
				if (isSalesProfile()){
					logger.info("trying to loadportfolio");
					new Thread(new AccountPortfolioLoadTask(this, cidx, tradingId)).start();
				}
			}
			
			// The order matters: the balance and account filter are set first because
			// recalculateTotals reads the limit and balance just written.
			updatePortfolioAvailable();
			setAccount(acc==null? "": acc.getTradingId());
			recalculateTotals();
			
		}catch (Exception ex){
			// Any failure is printed and swallowed so a lookup error does not break focus
			// handling.
			ex.printStackTrace();
		}
	}

	/**
	 * Finds the user-profile row whose column 2 holds "40" and upper-cases its profile id before
	 * comparing it with "SALES", so "sales" also matches.
	 */
	public boolean isSalesProfile(){
		return ((UserProfile)((BrariZoContext)windowManager).getTradingContext().getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"}, new int[]{2})).getProfileId().toUpperCase().equals("SALES");
	
	}
	/**
	 * Called with null from clearForm. A blank stock skips the lookups, but loadQuoteFor runs in
	 * every case, including the blank text from clearForm.
	 */
	void onStockFocus(FocusEvent ev){
		try{
			if (!stockField.getEnteredText().trim().equals("")){
				
				stockField.getEditorField().setText(stockField.getEnteredText().toUpperCase());
				
				// An unknown code clears the name and queues FocusStockComboTask2 on the event
				// thread; a known code shows the stock's name.
				int stockIndex=((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
				Stock stk=null;
				if (stockIndex>=0){
					stk=(Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(stockIndex);
					if (stk!=null){
						stockNameField.setText(stk.getName());						
					}
				}else{
					stockNameField.setText("");
					SwingUtilities.invokeLater(new FocusStockComboTask2(this));
					
				}
				stockField.hidePopup();
				
				updatePortfolioAvailable();
				recalculateTotals();
				
				// Codes ending in "-R" force the second validity entry and lock the expire combo;
				// any other code selects the first entry and unlocks it again.
				if(stockField.getEnteredText().endsWith("-R")){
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
			
			loadQuoteFor(stockField.getEnteredText());
		}catch (Exception ex){ 
		}
	}

	
	protected void refreshLater(){
		SwingUtilities.invokeLater(new QuoteRefreshTask(this));
	}
	
	 /**
	  * Returns a single space when last is 0 or below, otherwise the signed difference with a
	  * percentage truncated, not rounded, to two decimals. Example: last 1050 and close 1000 give
	  * val 50 and chg 50*100/1000*100 = 500, cast to 500 and divided to 5.00, so the text is "+50
	  * (5.00%) ". With close 300 and last 301, chg is 33.33 truncated to 33, which prints 0.33%.
	  */
	 protected String formatChange(double last, double close){
	        String text=" ";
	        if (last>0){
	            double val=(last-close);
	            double chg=((val*100.0)/close)*100.0;
	            chg=(int)chg;
	            chg=chg/100.0;            
	            if (val>0){
	                text="+"+priceFormat.format(val)+"("+valueFormat.format(chg)+"%) ";        
	            }else
	            if (val==0){
	                text=priceFormat.format(val)+"(0.00%) ";
	            }else{
	                text=priceFormat.format(val)+"("+valueFormat.format(chg)+"%) ";        
	            }
	        }
	        return text;
	    }
	    
	/**
	 * Looks up the portfolio row keyed by the raw client text and the stock code and shows its
	 * available volume, or 0 when no row matches; a match whose row is null leaves the field as it
	 * was.
	 */
	void updatePortfolioAvailable(){
		try{
			int idx=((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{clientField.getEnteredText(), stockField.getEnteredText()});
			Portfolio port=null;
			if (idx>=0){
				port=(Portfolio)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);
				if (port!=null){
					double lotSize = TradeUtils.defaultSize.intValue();
					
					int iStck=((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()});				
					if (iStck>=0){ 
						Stock stck=(Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(iStck);
						
						if (stck!=null){
							lotSize = stck.getLotSize().doubleValue();
						}
					}
					stockBalanceField.setValue(new Double(port.getAvailableVolume().doubleValue()));

				}
			}else{
				stockBalanceField.setValue(new Double(0));
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
	}
		
	
	
	/**
	 * Amount is volume times price; if either field is empty, the cast or unboxing throws and the
	 * amount is cleared. Example: 5,000 shares at 1,250 give 6,250,000.
	 */
	void recalculateTotals(){
		double vol=0;
		double price=0;
		
		try{
			vol=((Double)volumeField.getValue()).doubleValue();
			price=((Double)priceField.getValue()).doubleValue();
			amountField.setValue(new Double(vol*price));
		}catch (Exception ex){
			amountField.setValue(null);
		}
		
		
		
		
		try{
			logger.info("calculate "+ side);
			// BUY flags OVER LIMIT when the amount exceeds the trading limit, and SELL flags SHORT
			// SELL when the quantity exceeds the stock balance; a null limit or balance throws,
			// and the catch clears the warning.
			if (side.equals("BUY")){
				double limit=((Double)tradingLimitField.getValue()).doubleValue();
				logger.info("calculate.buy limit="+ limit);
				if (vol*price>limit){
					warningLabel.setText("OVER LIMIT");
				}
				else
					warningLabel.setText("");
			}else{
				double balance=((Double)stockBalanceField.getValue()).doubleValue();
				logger.info("calculate.sell limit="+ balance);
				if (vol>balance){
					warningLabel.setText("SHORT SELL");
				}
				else
					warningLabel.setText("");
			}
		}catch (Exception ex){
			ex.printStackTrace();
			warningLabel.setText("");
		}
		
	}
	
	
	public boolean isConnected(){
		return ((BrariZoContext)windowManager).getTradingContext().getConnection().isConnected();
	}
	
	/**
	 * Checks in this order: the stock exists, the client resolves to an account, on BUY the
	 * account type and stock pair exist in the account-status store, price and volume are
	 * positive, contra broker and trader are filled, BUY has an order id to confirm, settle date
	 * and type are set, and finally the price band. The first failure shows a message, usually
	 * moves focus to the field and returns false.
	 */
	protected boolean validateOrder(){
			
		int stockIndex=((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
		if(stockIndex<0){
			AppUtils.showMessage("please enter valid stock", form);
			stockField.getEditorField().requestFocus();
			return false;
		}
		int idx=((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{toAccountId(clientField.getEnteredText())});
		if (idx<0){
			AppUtils.showMessage("please enter valid Client", form);
			clientField.getEditorField().requestFocus();
			return false;
		}
		
		if(side.equals("BUY")){
			Account account = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{toAccountId(clientField.getEnteredText())});
			if (((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[]{account.getAccType(), stockField.getEnteredText()})<0){
				AppUtils.showMessage("invalid stock for this account type", form);
				stockField.getEditorField().requestFocus();
				return false;
			}
		}
		
		try{
			// commitEdit pushes the typed text into the value before it is read below; a parse
			// failure is ignored, and the previous value, possibly null, is what gets checked.
			priceField.commitEdit();
			recalculateTotals();
		}catch (Exception ex){
			//invalid input
		}
		
		try{
			volumeField.commitEdit();
			recalculateTotals();			
		}catch (Exception ex){
			//invalid input
		}
		
		double vol=0;
		double price=0;
		
		Double volumeValue = (Double)volumeField.getValue();
		Double priceValue = (Double)priceField.getValue();

		if (priceValue!=null){
			price = priceValue.doubleValue();
			if(price <= 0){
				AppUtils.showMessage("price must be greater than zero", form);
				priceField.requestFocus();
				return false;
			}
		}else{
			AppUtils.showMessage("please enter valid price", form);
			priceField.requestFocus();
			return false;
		}
		
		if (volumeValue!=null){
			vol = volumeValue.doubleValue();
			
			if(vol <= 0){
				AppUtils.showMessage("lot must be greater than zero", form);
				volumeField.requestFocus();
				return false;
			}
		}else{
			AppUtils.showMessage("please enter valid lot", form);
			volumeField.requestFocus();
			return false;
		}
		// Both the contra broker and the contra trader must be non-blank after trimming.
		if (contraBrokerField.getEnteredText().trim().equals("") || contraTraderField.getText().trim().equals("")) {
			AppUtils.showMessage("please enter valid contra broker & contra trader", form);
			contraBrokerField.requestFocus();
			return false;
		}
		
		if (side.equals("BUY") && orderIdField.getText().trim().equals("")) {
			AppUtils.showMessage("please enter valid orderid to confirm", form);
			return false;
		}
		
		if (settleDateField.getValue()==null) {
			AppUtils.showMessage("please enter valid settle date", form);
			return false;
		}
		
		if (settleTypeField.getSelectedIndex()<0) {
			AppUtils.showMessage("please enter valid settle type", form);
			return false;
		}
		
		// The band check uses the previous price of the summary row keyed by the stock and "RG";
		// with no such row the order passes.
		String stock=stockField.getEnteredText();
		StockSummary sum=(StockSummary)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new String[]{stock, "RG"});
		if (sum!=null){
			return checkPriceLimit(price, sum.getPreviousPrice());
		}
		
		return true;
	}
	
	/**
	 * Drops any quote subscription, clears the stock filter on both books while keeping the bid
	 * book on B and the offer book on O, and notifies both models so their tables re-filter.
	 */
	void resetPortfolioSubscriptions(){
		if (!subscribedKey.equals("")){
			unsubscribePortfolio();
		}
		subscribedKey="";
		
		((FilterRule)(bidQuote.getFilterValue("stock"))).setValue("");
		((FilterRule)(bidQuote.getFilterValue("bo"))).setValue("B");

		((FilterRule)(offerQuote.getFilterValue("stock"))).setValue("");
		((FilterRule)(offerQuote.getFilterValue("bo"))).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		refreshLater();
		
	}
	
	
	/**
	 * Queues StockCodeChangeTask on the event thread instead of switching the quote directly
	 * inside the focus handler.
	 */
	void loadQuoteFor(String stock){
		SwingUtilities.invokeLater(new StockCodeChangeTask(this, stock));
	}
	
	
	/**
	 * Subscribes with the key STOCK_QUOTE|<subscribedKey>#RG; unsubscribePortfolio builds the same
	 * string, so subscribedKey must not change between the two calls.
	 */
	void subscribePortfolio(){
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.STOCK_QUOTE,FeedManager.STOCK_QUOTE+"|"+subscribedKey+"#"+"RG");
	}
	
	void unsubscribePortfolio(){
		if (!subscribedKey.equals("")){
			((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.STOCK_QUOTE, FeedManager.STOCK_QUOTE+"|"+subscribedKey+"#"+"RG");
		}
	}
	
	/**
	 * clearForm and an unknown client pass an empty account id here.
	 */
	void setAccount(String account){
		((FilterRule)(accountCombo.getFilterValue("account"))).setValue(account);
		accountCombo.notifyListeners();
	}
	
	/**
	 * Resets every field and filter. onClientFocus and onStockFocus run with null right after
	 * their texts are blanked, so name, limit, balance and quote state are cleared by the same
	 * code that fills them.
	 */
	void clearForm(){
	
		try{
			tradingLimitLabel.setText("");
			warningLabel.setText("");
			clientField.getEditorField().setText("");
			stockNameField.setText("");
			onClientFocus(null);
			volumeField.setValue(null);
			priceField.setValue(null);
			stockField.getEditorField().setText("");
			onStockFocus(null);
			amountField.setValue(null);
			tradingLimitField.setValue(null);
			boardField.setSelectedItem("NG");
			expireField.setSelectedIndex(0);
			invTypeField.setSelectedIndex(0);
			contraInvTypeField.setSelectedIndex(0);			
			// The confirm box follows the saved "confirm" flag and is selected when no flag is
			// saved.
			confirmCheck.setSelected(layout.get("confirm")!=null?((Boolean)layout.get("confirm")).booleanValue(): true);
			
			setAccount("");
			resetPortfolioSubscriptions();
			expireField.setSelectedIndex(0);
			expireField.setEnabled(true);
			expireField.setFocusable(true);
			
			contraBrokerField.getEditorField().setText("");
			contraTraderField.setText("");
			orderIdField.setText("");
			stockField.getEditorField().requestFocus();
			// selectedDeal goes back to null, so the next updateTitleAndSide hides the order-id
			// and contra fields.
			selectedDeal = null;
			
		}catch (Exception ex){
			
		}
	}
	
	/**
	 * Price and shares both go through priceFormat and print as whole numbers with grouping; for
	 * example, price 1250 and 5000 shares give "1,250 " and "5,000 shares". Both values must be
	 * non-null, which validateOrder has already checked.
	 */
	protected String buildConfirmText(){
		String text="";
		
		text=text.concat(side.equals("BUY")? "Confirm Neg Deal\n": "Entry Neg Deal\n");	
		text=text.concat("TYPE        :  "+ (this.side.equals("BUY")? "BUY": "SELL") ).concat("\n");
		text=text.concat("Client        :  "+ this.clientField.getEnteredText()).concat("\n");		
		text=text.concat("Stock        :  "+ this.stockField.getEnteredText().concat("\n"));
		
		text=text.concat("Price         :  "+ priceFormat.format((Double)priceField.getValue())).concat("\n");	
		text=text.concat("Share        :  "+ priceFormat.format((Double)volumeField.getValue())).concat("shares\n");
		return text;
	}
	
	
	protected void sendOrder(){
		try{
			if (sending)
				return;
			
			sending=true;
			CommandAction ord=orderEnabler;
			
			// A null or disabled order action stops the send before any validation runs.
			if (ord==null || !ord.isEnabled()){
				AppUtils.showMessage("cannot send order, please reconnect..", form);
				sending=false;
				return;
			}
			
			if (validateOrder()){
				
				// answer 0 means yes; when confirmCheck is off, answer stays 0 and the order goes
				// out without a dialog.
				int answer=0;
				if (confirmCheck.isSelected()){
					answer=TradeUtils.showYesNoDialog(form, "Neg Deal", "are you sure want to send this order?\n"+buildConfirmText(), TradingSetting.getConfirmOrderSetting().intValue());
				}
				if (answer==0){
					submitOrder();
				}else{
					stockField.getEditorField().requestFocus();
				}
			}
			
			sending=false;
		}catch (Exception ex){
			logger.error(TradeUtils.stackTraceToString(ex));
			sending=false;
		}
	}
	
	
	/**
	 * Sends one order carrying the whole volume, counter 1 and split position 1, with Boolean
	 * false as the second argument to sendOrder, then clears and hides the window.
	 */
	void submitOrder(){
		Order order=buildOrder((((Double)volumeField.getValue()).doubleValue()), 1, 1);
		((BrariZoContext)this.windowManager).getTradingContext().sendOrder(order, Boolean.valueOf(false));
		clearForm();
		hide();
	}	

	
	
	/**
	 * Assembles the Order from the account, stock, settlement, validity and contra fields. lot
	 * holds the share volume, and the lot count is volume divided by TradeUtils.defaultSize, so
	 * 5,000 shares with a default size of 100 would give 50 lots. Balance volume and lot start
	 * equal to volume and lot, with done values at 0.
	 */
	protected Order buildOrder(double lot, double counter, double stPos){
		Account acc=(Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{toAccountId(clientField.getEnteredText())});
		Stock stk=(Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[]{stockField.getEnteredText()});
		
        // The settle date must be non-null, which validateOrder checks before this runs.
        Date date = (Date)settleDateField.getValue();
        String dshDate = dashDateFormat.format(date);
        String compactDate = compactDateFormat.format(date);           
		// Maps the entered settle-type text through column 1 of the delivery store to the code
		// stored on the order.
		String selectedStr1 = ((MappingRow)((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.DELIVERY_KEY).findRow(new Object[] { settleTypeField.getEnteredText() }, new int[] {1})).getCode();
		
		Order ord=new Order();	
		ord.setClientIDName(acc.getName());
		ord.setOrderIDContra("");
		// The order id comes from OrderIDGenerator for the account's trading id and is copied to
		// the market reference further down.
		ord.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		ord.setOrderDate(OrderIDGenerator.getServerTime());
		ord.setExchange("IDX");
		ord.setSplitTo(new Double(stPos));
		
		ord.setBoard(boardField.getEnteredText());
		
		ord.setBroker(OrderIDGenerator.getDrCode());
		ord.setBOS("2");
		ord.setOrdType("E");
		ord.setNeedApproved(1);
		ord.setIsApproved(0);
		ord.setApprovedStatusy("0");
		ord.setSettleDate(date);
		ord.setSettleType(selectedStr1);
		ord.setBranchId(acc.getBranchId());
		// The validity mapping is found by matching the entered expire text against column 0.
		ord.setOrderType(((MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[]{expireField.getEnteredText()}, new int[]{0})).getMapping());
		ord.setStock(stockField.getEnteredText());
		ord.setIsAdvertising("0");	
		// The trading id is the raw client text, while account, branch and compliance ids come
		// from the resolved account row.
		ord.setTradingId(clientField.getEnteredText());		
		MappingRow mapping1 = (MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{invTypeField.getEnteredText()}, new int[]{0});		
		ord.setInvType(acc.getInvType());
		ord.setCurrency("IDR");
		ord.setContraBroker("");
		ord.setContraUser("");

		ord.setPrice((Double)priceField.getValue());
		ord.setVolume(new Double(lot));
		ord.setLot(new Double(lot/TradeUtils.defaultSize.intValue()));						
		ord.setIsBasketOrder("0");
		ord.setBasketTime(null);
		ord.setStatus("o");
		ord.setMarketOrderId("");
		ord.setDoneVol(new Double(0));
		ord.setDoneLot(new Double(0));
		ord.setCounter(new Double(counter));
		ord.setComplianceId(acc.getComlianceId());
		ord.setAccId(acc.getAccId());
		ord.setBalVol(new Double(ord.getVolume().doubleValue()));
		ord.setBalLot(new Double(ord.getLot().doubleValue()));
		ord.setTradeNo("0");
		ord.setUser(((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
		ord.setIsFloor("0");
		
		ord.setMarketRef(ord.getId());
		ord.setContraBroker(this.contraBrokerField.getEnteredText().toUpperCase());
		ord.setContraUser(this.contraTraderField.getText().toLowerCase());
		// A blank order-id field becomes "0"; any other value is upper-cased.
		ord.setNegDealRef(this.orderIdField.getText().equals("") ? "0" : this.orderIdField.getText().toUpperCase());
		ord.setInvTypeContra(((MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY)
				.findRowByColumns(new Object[] { contraInvTypeField.getEnteredText() }, new int[] {0})).getMapping());
		// Without a usable deal note, the contra order id, contra account and contra investor type
		// are all sent empty.
		ord.setOrderIDContra("");
		ord.setAccIDContra("");
		ord.setInvTypeContra("");
		// the deal note carries "<contra account>_<contra investor type>"
		if(this.selectedDeal != null){
			String note = this.selectedDeal.getNote(); 
			if(note != null && !note.isEmpty() && note.contains("_")){	
				// Only the first two parts are used; for example, a note "A_B_C" sets the contra
				// account to "A" and the investor type to "B".
				String[] parts = note.split("_");
				if(parts.length >= 2){
					ord.setAccIDContra(parts[0]);
					ord.setInvTypeContra(parts[1]);
				}
			}
		}
		// Computes the order's amount once price and volume are set.
		ord.buildAmount();
		return ord;
	}
	
	
	// asks for confirmation when the price deviates from the reference price by at least the band percentage
	protected boolean checkPriceLimit(Double vPrice, Double lastPrice){
		// percentage is the move from lastPrice to vPrice in percent: positive when the order
		// price is below the reference, negative when it is above.
		Double percentage = new Double(new Double((lastPrice - vPrice)/lastPrice).doubleValue() * 100);
		Double priceRaw = 0.0;
		// Band by reference price: 50 up to under 200 is 35%, 200 up to under 5000 is 25%, 5000
		// and above is 20%. Below 50 the band stays 0, so any price, even one equal to the
		// reference, triggers the dialog because 0 >= 0.
		if (lastPrice>=50 && lastPrice<200){
			priceRaw = 35.0;
		}else if (lastPrice>=200 && lastPrice<5000){
			priceRaw = 25.0;
		}else if (lastPrice>=5000){
			priceRaw = 20.0;
		}

		logger.info("closing price "+ lastPrice + " " +vPrice + " " + percentage + " " + priceRaw);
		boolean isLower = percentage.doubleValue() <0;
		Double max = new Double(lastPrice * priceRaw / 100);
		Double priceLimit = isLower? lastPrice + max: lastPrice - max;
				
		Double vper = Double.valueOf(percentage<0? (percentage * -1): percentage);
		// Example: last 1000 and price 1300 give percentage -30 and isLower true, band 25, max 250
		// and limit 1250; since 30 >= 25 the user is asked, and answering yes (0) accepts the
		// order.
		boolean result = (vper.doubleValue() >= priceRaw);
		if (result){
			if (TradeUtils.showYesNoDialog(contentPanel, "Confirm", "Trade Rule - Price limit exceeded. Price cannot be "+(isLower? "more than " : "less than ")+priceLimit+" ( "+priceRaw+"% from "+lastPrice+" )", 0)==0){
				return true;
			}
			else
				return false;
		}
		
		return true;
	}
	
	
	/**
	 * Installs the window's key map on one component: Escape runs ClickCloseButtonAction, Enter
	 * runs ClickButtonAction, F5 to F8 run the stock, client, price and volume focus actions, Page
	 * Up and Down run PriceStepAction, and Shift+Tab runs FocusCycleAction. Later calls with the
	 * same action names, as in bindEnterTab, override these.
	 */
	void bindShortcuts(JComponent component){
		

		InputMap m=component.getInputMap(JComponent.WHEN_FOCUSED);
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "ctrlSAction");		
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK), "ctrlPAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK), "ctrlTAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
		// The price-step actions get only the fraction direction and no reference to this window.
		component.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
		component.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		
		component.getActionMap().put("secAction", new FocusStockAction(this, "secAction"));
		component.getActionMap().put("clientAction", new FocusClientAction(this, "clientAction"));
		component.getActionMap().put("priceAction", new FocusPriceAction(this, "priceAction"));
		component.getActionMap().put("qtyAction", new FocusVolumeAction(this, "qtyAction"));
		
		component.getActionMap().put("escapeAction", new ClickCloseButtonAction(this, "escapeAction"));
		component.getActionMap().put("enterAction", new ClickButtonAction(this, "enterAction"));
		
		m.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), "shiftTabAction");
		
		component.getActionMap().put("shiftTabAction", new FocusCycleAction(this, "shiftTabAction"));
		
	}
	
	/**
	 * Finds the account whose column 0 equals the given trading id and returns its account id, or
	 * an empty string when none matches; callers treat the empty string as an unknown client.
	 */
	String toAccountId(String tradingId){
		Account acc=(Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{tradingId}, new int[]{0});
		return acc!=null? acc.getAccId(): "";
	} 
	

}
