/*
 * Swing window for entering or confirming a negotiated-deal order. It has a left-hand entry form,
 * bid and offer order-book tables with price summary labels, and a portfolio table filtered to the
 * chosen client. initComponents loads or rebuilds the saved layout Hashtable, createContent builds
 * every field and panel and then calls resetForm and refresh, and saveState writes the layout
 * back. Focus, item and key listeners send edits through onClientFocusLost, onStockFocusLost and
 * recalcAmount, which keep names, limit, balance, amount and warning in step. Sending runs
 * sendOrder, validateInput, checkPriceLimit and an optional confirmation, then submitOrder builds
 * the Order, hands it to the trading context, resets and hides.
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
 * Every component field is created once in createContent and reused while the window lives.
 * entryType, negDealList, selectedStock and sending are the state that changes between uses, and
 * helper listener classes call back into the package-private methods below.
 */
public class NegDealEntryForm2 extends AbstractWindow {
	
	/**
	 * Its entered text is the key for stock-table lookups, the portfolio row lookup, the summary
	 * lookup and Order.setStock, so every caller reads getEnteredText rather than the selected
	 * item.
	 */
	AutoCompleteComboBox2 stockField = null;
	SelectOnFocusTextField stockNameField;
	SelectOnFocusTextField stockSuffixField;
	
	/**
	 * The entered text is a trading id; accountIdFor turns it into an account id before the
	 * account table is searched, and onClientFocusLost upper-cases it first.
	 */
	AutoCompleteComboBox2 clientField = null;
	
	/**
	 * priceField and qtyField are read as Double by recalcAmount, validateInput and buildOrder; a
	 * null value there is handled by each caller separately.
	 */
	FormattedNumberField priceField;
	FormattedNumberField amountField;
	FormattedNumberField qtyField;
	SelectOnFocusTextField clientNameField;
	/**
	 * Only one of tradingLimitField and stockBalanceField is visible at a time: applySideTheme
	 * shows the limit for BUY and the balance for any other entryType, and recalcAmount compares
	 * against the visible one.
	 */
	FormattedNumberField tradingLimitField;
	FormattedNumberField stockBalanceField;
	
	/**
	 * Disabled in createContent; resetForm and onStockFocusLost set it to "NG" programmatically,
	 * and buildOrder copies its entered text into the order board.
	 */
	AutoCompleteComboBox2 boardField = null;
	AutoCompleteComboBox2 expireField = null;
	AutoCompleteComboBox2 investorTypeField = null;
	AutoCompleteComboBox2 contraInvestorTypeField = null;
	
	/**
	 * Completes from the BROKER_KEY data store; validateInput requires it non-blank and buildOrder
	 * upper-cases it into the order's contra broker.
	 */
	AutoCompleteComboBox2 contraBrokerField = null;
	
	/**
	 * When selected, sendOrder shows a yes/no dialog before submitting; saveState stores its state
	 * under "confirm" and resetForm restores it.
	 */
	JCheckBox confirmCheckBox;
	
	JLabel limitLabel;
	JLabel tradingAccLabel;
	/**
	 * recalcAmount writes "OVER LIMIT" or "SHORT SELL" here, or clears it; it is advisory only and
	 * does not block sending.
	 */
	JLabel warningLabel;
	JPanel leftPanel;
	SelectOnFocusTextField contraTraderField;
	/**
	 * Shown and editable only while a NegDealList is being confirmed; for BUY, validateInput
	 * requires text in it when visible, and buildOrder sends it upper-cased as the neg-deal
	 * reference, or "0" when blank.
	 */
	SelectOnFocusTextField orderIdConfirmField;
	JLabel orderIdLabel;
	JLabel contraAccLabel;
	JButton sendButton;
	JButton clearButton;
	JButton closeButton;
	/**
	 * bidTable and offerTable both show the ORDER_BOOK_KEY store; their filter models bidQuote and
	 * offerQuote decide which rows each displays.
	 */
	protected EQJideTable bidTable;
	protected EQJideTable offerTable;
	protected JLabel closeLabel;
	protected JLabel highLabel;
	protected JLabel lowLabel;
	protected JLabel changeLabel;//chg-volume
	protected JLabel openLabel;
	protected JLabel lastLabel;
	
	
	protected JPanel quotePanel;
	protected JPanel titlePanel;
	protected JLabel titleLabel;
	
	/**
	 * "BUY" selects the limit check, the pink theme and the "Confirm  Neg Deal" title; any other
	 * value selects the balance check and green theme. initComponents reloads it from the layout
	 * and openWithData forces it back to "BUY".
	 */
	protected String entryType ="BUY";
	/**
	 * Each model carries a "stock" and a "bo" FilterRule; resetQuotes sets them to an empty stock
	 * with "B" for bids and "O" for offers.
	 */
	protected BrokerFilterModel bidQuote;
	protected BrokerFilterModel offerQuote;
	/**
	 * Static and shared by every instance. volumeFormat has no decimals and a trailing literal
	 * space, so 1234.6 formats as "1,235 "; priceFormat keeps two decimals.
	 */
	protected static NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0 ");
	protected static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");

	/**
	 * Taken from the BuyOrder menu action in createContent; sendOrder refuses to send when it is
	 * null or disabled.
	 */
	protected CommandAction sendPermission =null;
	/**
	 * The stock whose summary is subscribed. The empty string means none, and resetQuotes and
	 * unsubscribeSummary test for it before unsubscribing.
	 */
	protected String selectedStock ="";

	protected ListEventPanel portfolioTable;
	/**
	 * Filter on the portfolio table; updateAccountSelection sets its "account" rule to the
	 * client's trading id.
	 */
	protected PortfolioRowFilter accountModel;
	
	
	/**
	 * Non-null only between openWithData receiving an "ORDER" entry and the next resetForm;
	 * applySideTheme shows the confirm-order fields only while it is set.
	 */
	protected NegDealList negDealList;
	/**
	 * Registered on the stock summary store by openWithData and removed again in hide, so it is
	 * active only while the window is open.
	 */
	protected FfTableChangeListener negDealListener = new FfTableChangeListener(NegDealEntryForm2.this);
	
	protected Color buyColor = new Color(255,182,193).darker();
	protected Color sellColor = new Color (108, 175, 82) ;
	protected Color backgroundColor;
	
	protected JLabel sideLabel;
	protected JPanel sideBarPanel;
	
	protected DateField settleDateField;
	protected AutoCompleteComboBox2 settleTypeField;
	/**
	 * Instance formatters used by buildOrder to render the settle date in compact and ISO forms.
	 */
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Re-entry guard for sendOrder; every exit path from that method sets it back to false.
	 */
	boolean sending = false;
	
	/**
	 * The "name" property is the key under which TradingSetting stores and returns this window's
	 * layout in initComponents and saveState.
	 */
	public NegDealEntryForm2(String title){
		super("Entry Neg Deal", title);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.entrynegdealbuy");
	}
	/**
	 * Builds a popup with a single "Properties" item bound to FormResetAction. It is called from
	 * createPortfolioPanel, so the popup is rebuilt each time that panel is created.
	 */
	@Override
	protected void afterInit() {
		
		popupMenu = new JPopupMenu();
		JMenuItem propmenu = new JMenuItem(new FormResetAction(this));
		propmenu.setText("Properties");
		popupMenu.add(propmenu);
	}
	
	/**
	 * The portfolio table reads the PORTFOLIO_KEY store through a new PortfolioRowFilter that is
	 * also kept in accountModel, with column settings from layout "table". It needs layout and
	 * contentPanel to be set before it runs.
	 */
	protected JSkinPnl createPortfolioPanel(){
		afterInit();
		portfolioTable = createTable( ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
				,accountModel = new PortfolioRowFilter(contentPanel)
				,(Hashtable) layout.get("table"),PortfolioDef.render);
		portfolioTable.hideColumns(PortfolioDef.columnhide4);//remove some columns
		JSkinPnl combine = new JSkinPnl(new BorderLayout());
		combine.add(portfolioTable,BorderLayout.CENTER);
		combine.setPreferredSize(new Dimension(400,200));
		// Keys are bound on both the wrapper and its inner JTable, because bindComponentKeys uses
		// WHEN_FOCUSED maps and either component can hold focus.
		bindComponentKeys(portfolioTable);
		bindComponentKeys(portfolioTable.getTable());
		return combine;
		
	}
	
	/**
	 * Both book tables are built over the same ORDER_BOOK_KEY store and separated only by their
	 * BrokerFilterModel. This must run after limitLabel, tradingLimitField and stockBalanceField
	 * exist and after contentPanel is assigned, because both are used here.
	 */
	protected JSkinPnl createQuotePanel() {
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);
			// Column settings come from layout "tableoff" and "tablebid", which initComponents has
			// already checked against the current OrderBookColumns defaults.
			offerTable = createJideTable(
					((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY)
					,offerQuote, (Hashtable) layout.get("tableoff"), new PriceChangeRenderer());
			bidTable = createJideTable(
					((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY)
					, bidQuote, (Hashtable) layout.get("tablebid"), new PriceChangeRenderer());
		bidTable.setPreferredSize(new Dimension(120,50));
		offerTable.setPreferredSize(new Dimension(120,50));
		bidTable.setMinimumSize(new Dimension(120,50));
		offerTable.setMinimumSize(new Dimension(120,50));
		// Header reordering is switched off on both sides, so the view column order stays the one
		// given in the stored settings.
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The same column indices are hidden on both sides so the two books line up.
		bidTable.setHiddenColumns(new int[]{3, 7, 9, 0});
		offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[]{3, 7, 9, 0});
		// Each book's table model gets its own change listener bound to this form.
		bidTable.getTable().getModel().addTableModelListener(new TableChangeListenerFour(this));
		offerTable.getTable().getModel().addTableModelListener(new TableChangeListenerFive(this));
		// The labels start as a single space rather than empty text so they keep their row height
		// before the first summary arrives.
		closeLabel =new JLabel(" ",SwingConstants.RIGHT);
		highLabel =new JLabel(" ",SwingConstants.RIGHT);
		lowLabel =new JLabel(" ",SwingConstants.RIGHT);
		changeLabel =new JLabel(" ",SwingConstants.RIGHT);
		openLabel =new JLabel(" ",SwingConstants.RIGHT);
		lastLabel =new JLabel(" ",SwingConstants.RIGHT);
		
		
		quotePanel = new JPanel();
		// Two label/value pairs per row: labels sit in columns 1 and 5, values in 3 and 7, and
		// rows 3, 5 and 7 hold the data with gap rows between them.
		FormLayout layout = new FormLayout(
				"50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow"
				, "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

		CellConstraints cc = new CellConstraints();

		PanelBuilder builder = new PanelBuilder(layout, quotePanel);
		quotePanel.setBorder(new EmptyBorder(5,5,5,5));
		builder.add(new JLabel("Last"), cc.xy(1, 3));
		builder.add(lastLabel,cc.xy(3, 3));
		builder.add(new JLabel("Hi"), cc.xy(1, 5));
		builder.add(highLabel,cc.xy(3, 5));
		builder.add(new JLabel("Lo"), cc.xy(1, 7));
		builder.add(lowLabel,cc.xy(3, 7));
		builder.add(new JLabel("Open"), cc.xy(5, 3));
		builder.add(openLabel,cc.xy(7, 3));
		builder.add(new JLabel("Close"), cc.xy(5, 5));
		builder.add(closeLabel,cc.xy(7, 5));
		builder.add(new JLabel("Chg"), cc.xy(5, 7));
		builder.add(changeLabel,cc.xy(7, 7));
		
		// Stacks the limit label with the trading-limit and stock-balance fields; applySideTheme
		// later decides which of the two fields is visible.
		FormLayout summarylayout = new FormLayout(
				"pref:grow"
				, "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");	
		
		PanelBuilder summaryBuilder = new PanelBuilder(summarylayout);
		summaryBuilder.setBorder(new CompoundBorder(new LineBorder(),new EmptyBorder(4,4,4,4)));
		summaryBuilder.add(limitLabel, cc.xy(1, 1));
		summaryBuilder.add(tradingLimitField, cc.xy(1, 3));
		summaryBuilder.add(stockBalanceField, cc.xy(1, 5));
		summaryBuilder.getPanel().setOpaque(false);

		// quotePanel spans both columns in row 3, and row 5 grows to hold the bid table on the
		// left and the offer table on the right.
		FormLayout tablelayout = new FormLayout(
				"150px:grow, 1dlu,150px:grow"
				, "pref, 2dlu, pref, 2dlu, fill:200px:grow");
		
		PanelBuilder tableBuilder = new PanelBuilder(tablelayout);
		tableBuilder.add(quotePanel, cc.xyw(1, 3, 3));
		tableBuilder.add(bidTable, cc.xy(1, 5));
		tableBuilder.add(offerTable, cc.xy(3, 5));
		JSkinPnl bookPanel = new JSkinPnl(new BorderLayout());
		bookPanel.setBorder(new EmptyBorder(2,2,2,2));
		bookPanel.add(tableBuilder.getPanel(), BorderLayout.CENTER);
		
		// createPortfolioPanel runs here, so the portfolio table and accountModel exist only after
		// createQuotePanel has run.
		bookPanel.add(createPortfolioPanel(), BorderLayout.EAST);
		bindComponentKeys(bidTable);
		bindComponentKeys(bidTable.getTable());
		bindComponentKeys(offerTable);
		bindComponentKeys(offerTable.getTable());
		return bookPanel; 
	}
	/**
	 * The order of steps matters: fields are created before the panels that place them,
	 * contentPanel is assigned before createQuotePanel uses it, and resetForm and refresh come
	 * last because they touch the quote models, accountModel and tables.
	 */
	@Override
	protected void createContent() {
		// The permission is read from the BuyOrder action for every entryType.
		sendPermission = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
		tradingLimitField = new FormattedNumberField(Double.class,0,0,true,false);
		tradingLimitField.setHorizontalAlignment(SwingConstants.CENTER);
		stockBalanceField = new FormattedNumberField(Double.class,0,0,true,false);
		stockBalanceField.setHorizontalAlignment(SwingConstants.CENTER);
		
		stockSuffixField = new SelectOnFocusTextField(false);
		// The account combo completes from the cached list, while lookups go through the
		// ACCOUNT_KEY table using accountIdFor.
		clientField = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0,true);
		stockField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY)
				, 0,true);
		
		boardField = new AutoCompleteComboBox2( ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY)
				, 0,false);
		// Kept disabled; the board value is always set in code to "NG".
		boardField.setEnabled(false);
		expireField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY)
				, 0,false);
		investorTypeField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY)
				, 0,false);
		// Uses the same INVESTOR_TYPE_KEY table as investorTypeField.
		contraInvestorTypeField = new AutoCompleteComboBox2( ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0,false);
		
		tradingAccLabel = new JLabel("Trading Acc");
		clientNameField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);
		
		contraBrokerField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.BROKER_KEY), 0, true);
		contraTraderField =  new SelectOnFocusTextField(true);
		orderIdConfirmField =  new SelectOnFocusTextField(true);
		orderIdLabel = new JLabel("Orderid to Confirm");
		contraAccLabel = new JLabel("Contra Acc");
		contraTraderField.setForeground(Color.black);
		orderIdConfirmField.setForeground(Color.black);
		
		limitLabel = new JLabel("Trading Limit");
		limitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel = new JLabel("");
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		priceField = new FormattedNumberField(Double.class,0,0,true,false);
		amountField = new FormattedNumberField(Double.class,0,0,true,false);
		qtyField = new FormattedNumberField(Double.class,0,0,true,false);
		
		// Settle types come from the DELIVERY_KEY store; buildOrder later maps the entered text
		// back to a code through the same store.
		settleTypeField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.DELIVERY_KEY)
				, 2 , false);
		// The date field shows day/month/year, while buildOrder reads its value as a Date.
		settleDateField = new DateField();
		settleDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
		Object value = FeedSettings.getUserSetting("user.default.theme");
		if(value!=null){
			String theme = (String) value;
			if(theme.contains("BlackTheme") || theme.contains("WhiteTheme")){
				sendButton = new JButton("Send");
			}else{
				sendButton = new JButton("Send");
			}
		}else{
			sendButton = new JButton("Send");
		}
		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		confirmCheckBox = new JCheckBox("Confirm");
		
		confirmCheckBox.setOpaque(false);
		
		// bindComponentKeys is applied to each combo's editor before bindFieldKeys, so the
		// combo-specific Enter and Tab actions replace the generic Enter mapping on the same
		// editor.
		bindComponentKeys(clientField.getEditorField());
		bindFieldKeys(clientField);
		bindComponentKeys(stockField.getEditorField());
		bindFieldKeys(stockField);
		bindComponentKeys(boardField);
		bindComponentKeys(settleTypeField);
		bindComponentKeys(expireField);
		bindComponentKeys(investorTypeField);
		bindComponentKeys(contraInvestorTypeField);
		bindComponentKeys(priceField);
		bindComponentKeys(qtyField);
		bindComponentKeys(sendButton);
		bindComponentKeys(clearButton);
		bindComponentKeys(closeButton);
		bindComponentKeys(confirmCheckBox);
		bindComponentKeys(contraBrokerField.getEditorField());
		bindFieldKeys(contraBrokerField);
		bindComponentKeys(contraTraderField);
		bindComponentKeys(orderIdConfirmField);
		bindComponentKeys(settleDateField);
		
		// Client entry is handled on focus loss, on action and on item change, and each path ends
		// in the form's client handling.
		clientField.getEditorField().addFocusListener(new DealClientFocusAdapter(this));
		clientField.addActionListener(new AccountSelectionListener(this));
		clientField.addItemListener(new FfAccountItemListener(this));
		
		stockField.getEditorField().addFocusListener(new FfAccountFocusListener(this));
		stockField.addActionListener(new FfStockActionListener(this));
		stockField.addItemListener(new FfStockItemListener(this));
		// Leaving the quantity field triggers a refresh through FfRefreshFocusListener.
		qtyField.addFocusListener(new FfRefreshFocusListener(this));
		// The contra fields are normalised on focus loss: the broker is upper-cased and the trader
		// lower-cased, matching the case buildOrder sends.
		contraBrokerField.getEditorField().addFocusListener(new FfUpperCaseFocusListener(this));
		contraTraderField.addFocusListener(new FfLowerCaseFocusListener(this));
		orderIdConfirmField.addFocusListener(new FfUpperCaseZFocusListener(this));
		
		priceField.addFocusListener(new FormFocusLostAdapter(this));
		sendButton.addActionListener(new FormSendOrderListener(this));
		clearButton.addActionListener(new FormResetFormListener(this));
		closeButton.addActionListener(new FormCloseListener(this));
		
		titlePanel = new JPanel(new BorderLayout());
		// entryType here is still the value loaded by initComponents: red for BUY, green
		// otherwise.
		titlePanel.setBackground(entryType.equals("BUY")? java.awt.Color.red.darker():java.awt.Color.green.darker());
		
		titleLabel = new JLabel(entryType.equals("BUY")? "Confirm  Neg Deal":"Entry Neg Deal");
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setFont(new java.awt.Font("dialog",1,20));
		
		titlePanel.setBorder(new EmptyBorder(10,10,10,10) );
		titlePanel.add(titleLabel,BorderLayout.CENTER);
		titlePanel.setPreferredSize(new Dimension(100,60));
		leftPanel = new JPanel();

		// Rows 2, 5, 7, 9, 11, 13, 15 and 17 hold the settle, board, client, contra, stock, price,
		// quantity and amount panels; row 19 holds the confirm box and warning, row 21 the
		// buttons.
		FormLayout layout = new FormLayout(
				"2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu"
				, "5dlu,pref,1dlu,1dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu");
		
		JSkinPnl entrySidePanel = new JSkinPnl();
		entrySidePanel.setBorder(new CompoundBorder(new LineBorder(),new EmptyBorder(4,4,4,4)));
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, leftPanel);
		builder.setBorder(new EmptyBorder(4,4,4,4));

		// builds the side bar that applySideTheme colours later; it is not added to the form
		createSidePanel();
		builder.add(createSettlePanel(), cc.xyw(1, 2, 15));
		
		builder.add(createBoardPanel(), cc.xyw(1, 5, 14));
		
		builder.add(createClientPanel(), cc.xyw(1, 7, 14));
		builder.add(createContraPanel(), cc.xyw(1, 9, 14));
		builder.add(createStockPanel(), cc.xyw(1, 11, 14));
		builder.add(createPricePanel(), cc.xyw(1, 13, 14));
		builder.add(createQuantityPanel(), cc.xyw(1, 15, 14));
		builder.add(createAmountPanel(),cc.xyw(1, 17, 14));
		builder.add(confirmCheckBox,cc.xy(2, 19));
		// The warning is right-aligned across columns 4 to 14, so it sits beside the confirm box.
		builder.add(warningLabel,cc.xyw(4, 19, 11,CellConstraints.RIGHT, CellConstraints.CENTER));
		builder.add(createButtonPanel(), cc.xyw(4, 21, 11,CellConstraints.RIGHT, CellConstraints.CENTER));
		
		leftPanel.setPreferredSize(new Dimension(387,330));
		
		// contentPanel must be assigned here, before createQuotePanel, because the filter models
		// built there take it as their argument.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10,10,10,10) );
		contentPanel.add(leftPanel,BorderLayout.WEST);
		contentPanel.add(createQuotePanel(),BorderLayout.CENTER);
		
		// resetForm relies on the quote and portfolio models created just above; refresh then
		// applies the theme colours and fonts to the tables.
		resetForm();
		refresh();
	}

	/**
	 * The layout is saved before the reset so the window bounds and table settings are captured,
	 * and the frame is then hidden directly.
	 */
	protected void closeWindow() {
		saveState();
		resetForm();
		form.setVisible(false);
	}

	protected Component createExpirePanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Expire"), cc.xy(2, 1));
		builder.add(expireField,cc.xy(4, 1) );

		return panel;
	}
	/**
	 * Each row panel uses the same grid: a 2dlu margin, an 80px label column, a 3dlu gap and a
	 * 100px field, so the fields line up across panels.
	 */
	protected Component createContraPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,3dlu,85px,3dlu,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Contra Broker"), cc.xy(2, 1));
		builder.add(contraBrokerField,cc.xy(4, 1) );
		builder.add(new JLabel("Contra Trader"), cc.xy(6, 1));
		builder.add(contraTraderField,cc.xy(8, 1) );
		return panel;
	}
	protected Component createClientPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,3dlu,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Client"), cc.xy(2, 1));
		builder.add(clientField,cc.xy(4, 1) );
		builder.add(clientNameField,cc.xy(6, 1) );

		return panel;
	}

	/**
	 * Only Send and Close are placed; Send runs FormSendOrderListener and Close runs
	 * FormCloseListener.
	 */
	protected Component createButtonPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"pref,3dlu,pref"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(sendButton, cc.xy(1, 1));
		builder.add(closeButton, cc.xy(3, 1));
		return panel;
	}
	protected Component createAmountPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Amount"), cc.xy(2, 1));
		builder.add(amountField,cc.xy(4, 1) );

		return panel;
	}
	protected Component createQuantityPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,2dlu,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Quantity"), cc.xy(2, 1));
		builder.add(qtyField,cc.xy(4, 1) );
		builder.add(new JLabel("Share(s)"), cc.xy(6, 1));

		return panel;
	}
	/**
	 * The stock code, a 35px suffix field and the stock name share one row; the name is filled by
	 * onStockFocusLost.
	 */
	protected Component createStockPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,2dlu,35px,2dlu,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Stock"), cc.xy(2, 1));
		builder.add(stockField,cc.xy(4, 1) );
		builder.add(stockSuffixField,cc.xy(6, 1));
		builder.add(stockNameField,cc.xy(8, 1));

		return panel;
	}
	protected Component createPricePanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,pref:grow"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Price"), cc.xy(2, 1));
		builder.add(priceField,cc.xy(4, 1) );

		return panel;
	}

	protected Component createBoardPanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,100px,5dlu,pref,3dlu,100px,2dlu"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Board"), cc.xy(2, 1));
		builder.add(boardField,cc.xy(4, 1) );
		builder.add(new JLabel("Expire"), cc.xy(6, 1));
		builder.add(expireField,cc.xy(8, 1) );

		return panel;
	}

	/**
	 * The settle type combo and date picker; validateInput requires both before sending.
	 */
	protected Component createSettlePanel(){
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout(
				"2dlu,80px,3dlu,110px,3dlu,pref,2dlu,120px"
				, "pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Settle Type"), cc.xy(2, 1));
		builder.add(settleTypeField,cc.xy(4, 1) );
		builder.add(new JLabel("Date"), cc.xy(6, 1));
		builder.add(settleDateField,cc.xy(8, 1) );
		return panel;
	}
	/**
	 * The background is chosen from entryType at creation time and the label always starts as
	 * "BUY"; applySideTheme recolours the panel and replaces the text whenever the window is
	 * shown.
	 */
	protected Component createSidePanel(){
		sideBarPanel = new JPanel();
		if(entryType.equals("BUY"))
			sideBarPanel.setBackground(buyColor);
		else
			sideBarPanel.setBackground(sellColor);
		
		FormLayout layout = new FormLayout(
				"2dlu,pref:grow,pref:grow,2dlu"
				, "40px");
		
		PanelBuilder builder = new PanelBuilder(layout, sideBarPanel);
		CellConstraints cc = new CellConstraints();
		
		sideLabel = new JLabel("BUY");
		sideLabel.setFont(new java.awt.Font("Arial",Font.BOLD,17));
		sideLabel.setForeground(Color.black);
	    
		builder.add(sideLabel, cc.xy(2, 1));
		return sideBarPanel;
	}
	
	/**
	 * Trims and upper-cases the client text, maps it to an account id, and copies that account's
	 * current trading limit. If no account matches, accountIdFor returns "" and the field is left
	 * unchanged.
	 */
	void updateTradingLimit(){
		String id = accountIdFor(clientField.getEnteredText().toUpperCase().trim());
		if(!id.equals("")){
			Account a = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{id});
			if(a!=null){
					tradingLimitField.setValue(a.getCurrTL());
			}	
		}
	}
	
	/**
	 * Loads the saved layout for this window, then checks each stored table definition against the
	 * current defaults by header length. A mismatch means the column set has changed, so the
	 * stored entry is replaced. For example, a saved "tablebid" with 8 headers against a current
	 * default of 10 is replaced by getBidSettings.
	 */
	@Override
	public void initComponents() {
		layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
		
		if(layout!=null){
			// A missing "table" entry is filled with the portfolio defaults; missing book entries
			// are left absent, because the loop below only replaces entries that exist.
			if(layout.containsKey("table")){
				Hashtable htables = (Hashtable) layout.get("table");
				if(((String[])htables.get("header")).length != ((String[])PortfolioDef.getTableDef().get("header")).length){
					layout.put("table",PortfolioDef.getTableDef());
				}
			}else{
				layout.put("table",PortfolioDef.getTableDef());
			}
			
			String ids[]= new String[]{"tablebid","tableoff"};
			Hashtable tables[] = new Hashtable[]{OrderBookColumns.getBidSettings(),OrderBookColumns.getOfferSettings()};
			for(int i=0;i<ids.length;i++){
				String id = ids[i];
				if (layout.get(id) != null) {
					Hashtable htables = (Hashtable) layout.get(id);
					String[] svoff = (String[]) htables.get("header");
					String[] svofff = (String[]) tables[i].get("header");

					if (svoff.length != svofff.length) {
						layout.put(id, tables[i]);
					}
				}
			}
		}
		
		// With no saved layout, all three table definitions are built from defaults and typeEntry
		// starts as "BUY".
		if (layout == null) {
			layout = new Hashtable();
			
			layout.put("tablebid",OrderBookColumns.getBidSettings());
			layout.put("tableoff",OrderBookColumns.getOfferSettings());
			layout.put("table",PortfolioDef.getTableDef());
			layout.put("typeEntry","BUY");
			layout.put("confim",new Boolean(true));
		}
		// This is the value that the title, theme and limit checks read until openWithData sets
		// "BUY".
		entryType = (String) layout.get("typeEntry");
		
		// The default position centres a 1123x383 box on the screen, and the stored rectangle then
		// uses that origin with a 650x500 size.
		if(layout.get("size")==null ){
			Point p = Utils.centeredLocation(new Dimension(1123,383));
			layout.put("size", new Rectangle(p.x,p.y, 650, 500));
		}
	}
	
	/**
	 * Builds the offer-table settings that saveState stores as "tableoff". Only the widths of the
	 * Offer, Lot and #O columns come from the live table; every other key points at the shared
	 * OrderBookColumns values.
	 */
	protected Hashtable buildTableSettings(){
		Hashtable settings = new Hashtable();
		JTable table = offerTable.getTable();
		TableColumnModel columnModel = table.getColumnModel();

		// This is a copy of the shared OrderBookColumns.compactWidths array. The widths written
		// below therefore do not change what other readers of that array see.
		int[] currentwidth = OrderBookColumns.compactWidths.clone();

		// A column whose preferred width is 0 is stored with width 0, so a hidden column stays
		// hidden when reloaded; otherwise its current width is kept, for example 70 for a visible
		// Offer column.
		for (int col = 0; col < columnModel.getColumnCount(); col++) {
			String header = columnModel.getColumn( col).getHeaderValue().toString();
			int cwidth = columnModel.getColumn( col).getPreferredWidth()==0?0:columnModel.getColumn( col).getWidth();
			if(header.equals("Offer")){
				currentwidth[4] = cwidth;
			}else if(header.equals("#O")){
				currentwidth[6] = cwidth;
			}else if(header.equals("Lot")){
				currentwidth[5] = cwidth;
			}
		}
		settings.put("width", currentwidth);
		settings.put("order", OrderBookColumns.sequence);
		settings.put("font", offerTable.getTableFont());
		// headerOffer is stored as the header, so initComponents' length check keeps this entry
		// while the default headers keep the same count.
		settings.put("header", OrderBookColumns.headerOffer);
		settings.put("alignment", OrderBookColumns.alignment);
		settings.put("sorted", OrderBookColumns.sorted);
		settings.put("sortcolumn", new Integer(3));
		settings.put("sortascending", new Boolean(false));
		return settings;
	}
	
	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new FfNoOpRunnable(this));
	}

	/**
	 * Needs the tables built by createContent. The bid side saves its own layout state, while the
	 * offer side uses buildTableSettings; the whole map is then written under the window's name.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(),form.getY(),form.getWidth(),form.getHeight()));
		layout.put("typeEntry", entryType);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", buildTableSettings());
		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String)getProperty("name"), layout);
	}

	/**
	 * Re-applies the theme background and default font to both book tables, the quote panel and
	 * the portfolio table, then schedules a summary redraw.
	 */
	@Override
	public void refresh() {
		
		bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));quotePanel.setBackground(TradingSetting.getColor("color.background"));
		
		bidTable.updateFont(TradingSetting.getDefaultFont());
		offerTable.updateFont(TradingSetting.getDefaultFont());
		portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
		
		refreshStockSummary();
	}
	
	/**
	 * The frame is made non-resizable and packed to its components' preferred sizes.
	 */
	@Override
	protected void createForm(){
		super.createForm();
		form.setResizable(false);
		form.pack();
	}
	
	/**
	 * Opens the window in confirm mode. It does nothing without the NegDealList permission, and
	 * the data must be a HashMap. An optional "ORDER" entry pre-fills contra broker, trader, the
	 * market order id to confirm, stock, price and volume from that NegDealList, then moves focus
	 * to the client field.
	 */
	@Override
	public void openWithData(Object data) {
		if(!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()) return;
		HashMap<String,Object> dta =(HashMap<String, Object>) data;
		entryType ="BUY";
		if(dta.get("ORDER")!= null){
			negDealList = (NegDealList) dta.get("ORDER");
			contraBrokerField.getEditorField().setText(negDealList.getContraBrokerID());
			contraTraderField.setText(negDealList.getContraUserID());
			orderIdConfirmField.setVisible(true);
			orderIdConfirmField.setEditable(true);
			orderIdConfirmField.setText(negDealList.getMarketOrderID());
			stockField.getEditorField().setText(negDealList.getSecID());
			priceField.setValue(negDealList.getPrice());
			qtyField.setValue(negDealList.getVolume());
			clientField.getEditorField().requestFocus();
			// Settle type "0" or "1" selects index 0 or 1; any other value leaves the current
			// selection. The settle date is copied only when a settle type is present.
			if(negDealList.getSettleType()!=null&&!negDealList.getSettleType().isEmpty()){
				String settTypeStr =negDealList.getSettleType();
				if(settTypeStr.contentEquals("0"))
					settleTypeField.setSelectedIndex(0);
				else if(settTypeStr.contentEquals("1"))
					settleTypeField.setSelectedIndex(1);
				if(negDealList.getSettlDate()!=null)
					settleDateField.setValue(negDealList.getSettlDate());
			}
		}
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).addListener(negDealListener);
		show();
	}
	
	/**
	 * Removes the stock summary listener added by openWithData after the window is hidden.
	 */
	@Override
	public void hide(){
		super.hide();
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).removeListener(negDealListener);
	}
	
	/**
	 * Runs the same permission check as openWithData. applySideTheme runs before pack so that
	 * fields it hides or shows are counted in the packed size.
	 */
	@Override
	public void show() {
		if(!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()) return;
		applySideTheme();
		form.pack();
		super.show();
		logger.info("get size entry order " +form.getSize().getWidth()+" " +form.getSize().getHeight());
	}
	

	/**
	 * Applies the side-dependent look and visibility. BUY shows the trading limit and the pink
	 * frame; other sides show the stock balance and the green frame. In both cases the
	 * confirm-order fields appear only while negDealList is set. It ends with recalcAmount so the
	 * warning matches the newly chosen side.
	 */
	protected void applySideTheme() {
		form.setTitle(entryType.equals("BUY")? "Confirm  Neg Deal":"Entry Neg Deal");
		backgroundColor = TradingSetting.getColor("color.background");
		
		sideLabel.setText(entryType.equals("BUY")? "Confirm  Neg Deal":"Entry Neg Deal");
		contraTraderField.setForeground(TradingSetting.getColor("color.foreground"));
		leftPanel.setBackground(backgroundColor);
		CompoundBorder c ;
		if(entryType.equals("BUY")){
			limitLabel.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			stockBalanceField.setVisible(false);
			// With no deal to confirm, the order id is cleared and its field hidden, which also
			// removes the BUY-only order id requirement in validateInput.
			if(negDealList==null){
				orderIdConfirmField.setText("");
				orderIdConfirmField.setEditable(false);
				orderIdConfirmField.setVisible(false);
				orderIdLabel.setVisible(false);
				contraAccLabel.setVisible(false);
				contraInvestorTypeField.setVisible(false);
			}else{
				orderIdConfirmField.setEditable(true);
				orderIdConfirmField.setVisible(true);
				orderIdLabel.setVisible(true);
				contraAccLabel.setVisible(true);
				contraInvestorTypeField.setVisible(true);
			}
			tradingAccLabel.setVisible(false);
			investorTypeField.setVisible(false);
			sideBarPanel.setBackground(buyColor);
			form.setBorderFrameColor(TradingSetting.pinkColor);
			
			c = BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2, 2, 2, 2,  buyColor), 
					new EmptyBorder(0, 0, 0, 0)); 
			
			// The button colour is set both as a Swing background and as a look-and-feel client
			// property, with alpha 1 so it is drawn fully opaque.
			sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background.alpha", new Float(1));
		}else{
			limitLabel.setText("Stock Balance");
			tradingLimitField.setVisible(false);
			stockBalanceField.setVisible(true);
			
			orderIdConfirmField.setForeground(Color.black);
			if(negDealList==null){
				orderIdConfirmField.setText("");
				orderIdConfirmField.setEditable(false);
				orderIdConfirmField.setVisible(false);
				orderIdLabel.setVisible(false);
				contraAccLabel.setVisible(false);
				contraInvestorTypeField.setVisible(false);
			}else{
				orderIdConfirmField.setEditable(true);
				orderIdConfirmField.setVisible(true);
				orderIdLabel.setVisible(true);
				contraAccLabel.setVisible(true);
				contraInvestorTypeField.setVisible(true);
			}
			
			tradingAccLabel.setVisible(false);
			investorTypeField.setVisible(false);
			sideBarPanel.setBackground(sellColor);
			form.setBorderFrameColor(TradingSetting.greenColor);
			
			c = BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2, 2, 2, 2,  sellColor), 
					new EmptyBorder(0, 0, 0, 0)); 
			sendButton.setBackground(TradingSetting.getColor( "color.formsell"));
			sendButton.setForeground(Color.white);
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor( "color.formsell"));
			sendButton.putClientProperty("Synthetica.background.alpha", new Float(1));
		}
		leftPanel.setBorder(c);
		
		recalcAmount();
	}
	/**
	 * Client focus-loss handler, also called with a null event by resetForm. It upper-cases the
	 * text, for example "ab01" to "AB01", and resolves it through accountIdFor to an account row
	 * index. On a hit it shows the name and limit and loads that client's portfolio on a new
	 * background thread. On a miss both fields are cleared. It then refreshes the balance, the
	 * portfolio filter and the amount check.
	 */
	void onClientFocusLost(FocusEvent ex){
		try{
			clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
			Account a =null;
			int index = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{accountIdFor(clientField.getEnteredText())});
			if(index>=0){
				a = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index );
				if(a!=null){
					clientNameField.setText(a.getName());
					tradingLimitField.setValue(a.getCurrTL());
					String tradingAcc = a.getTradingId();
					// The portfolio load runs on its own thread so the event thread is not blocked
					// while data is fetched.
					new Thread(new PortfolioLoadTask2(this,tradingAcc,index)).start();
				}
			}else{
				clientNameField.setText("");
				tradingLimitField.setValue(null);
			}
			updateAvailableVolume();
			// An empty string is passed when no account matched.
			updateAccountSelection(a==null?"":a.getTradingId());
			recalcAmount();
		}catch(Exception t){
			t.printStackTrace();
		}
	}
	/**
	 * Stock focus-loss handler, also called by resetForm. Non-blank text is upper-cased and looked
	 * up in STOCK_4_KEY to fill the name; an unknown code clears the name and queues
	 * FormFocusComboTask. Balance and amount are then recomputed, the expiry rule applied and the
	 * board set. Exceptions are discarded.
	 */
	void onStockFocusLost(FocusEvent ex){
		try{
			if( !stockField.getEnteredText().trim().equals("")){
				stockField.getEditorField().setText(stockField.getEnteredText().toUpperCase());
				int index = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(
						new String[]{stockField.getEnteredText()});
				if(index>=0){
					Stock sec =  (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(index);
					if(sec!=null){
						stockNameField.setText(sec.getName());
					}
				}else{
					stockNameField.setText("");
					SwingUtilities.invokeLater(new FormFocusComboTask(this));
				}
				
				stockField.hidePopup();
				updateAvailableVolume();
				recalcAmount();

				
				// A code ending in "-R" forces expiry index 1 and locks the combo; any other code
				// restores index 0 and re-enables it. For example "ABCD-R" locks it and "ABCD"
				// unlocks it.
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
				// Runs even for a blank code, so clearing the stock also hands an empty code to
				// StockCodeChangeTask2.
				updateStockInfo (stockField.getEnteredText());
			}catch(Exception t){
				
			}
	}
	/**
	 * Looks up the summary for selectedStock on the "RG" board. The result may be null, for
	 * example when selectedStock is empty, and is drawn on the event thread by
	 * StockSummaryDisplayTask.
	 */
	protected void refreshStockSummary() {
		StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[]{selectedStock,"RG"});
		SwingUtilities.invokeLater( new StockSummaryDisplayTask(this, summary));
	}

	/**
	 * Formats the change from pre to last, with the percentage truncated toward zero at two
	 * decimals. For last 301 and pre 300: value 1, 1*100/300*100 = 33.33 truncates to 33, giving
	 * 0.33 and "+1 (0.33%) ". For last 95 and pre 100 the result is "-5 (-5.00%) ". A last of 0 or
	 * less returns a single space.
	 */
	protected String formatChange(double last,double pre){
		String ccvol= " ";
		if(last>0){
			double value = last - pre;
			double vol = (int)(value * 100 /pre * 100)/100.0;
    		if(value>0){
    			ccvol ="+"+ volumeFormat.format(value)+"("+priceFormat.format(vol)+"%) ";
    		}else if(value==0){
    			ccvol=volumeFormat.format(value)+"(0.00%) ";
    			
    		}else{
    			ccvol=volumeFormat.format(value)+"("+priceFormat.format(vol)+"%) ";
    		}
		}
		return ccvol;
	}

	/**
	 * Sets the stock balance from the portfolio row keyed by the raw client and stock text, or 0
	 * when no row exists. Errors are printed and leave the field as it was.
	 */
	void updateAvailableVolume(){
		try{
			int i = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{clientField.getEnteredText(),stockField.getEnteredText()});
			if(i>=0){
				Portfolio p = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(i);
				if(p!=null){
					double lotSize = (double) TradeUtils.defaultSize.intValue();
					int si = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
					if(si>=0){
						Stock stock = (Stock)((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(si);
						if(stock!=null){
							lotSize = stock.getLotSize().doubleValue();
						}
					}
					stockBalanceField.setValue(new Double(p.getAvailableVolume().doubleValue()));
				}
			}else{
				stockBalanceField.setValue(new Double(0) );
			}
		}catch(Exception t){
			t.printStackTrace();
		}
	}
	
	/**
	 * Sets the amount to quantity times price and updates the warning. A null quantity or price
	 * fails when it is unboxed, so the amount becomes null and the check runs with 0 values. For
	 * BUY, 1000 shares at 250 is 250000, which against a limit of 200000 gives "OVER LIMIT". For
	 * any other side, 1500 shares against a balance of 1000 gives "SHORT SELL".
	 */
	void recalcAmount(){
		double qty =0,prc =0;
		try{
			
			qty = (Double)qtyField.getValue();
			prc = (Double)priceField.getValue();
			amountField.setValue(new Double(qty*  prc));
		}catch(Exception e1){
			e1.printStackTrace();
			amountField.setValue(null);
		}
		try{	
			logger.info("calculate "+entryType);
			
			if(entryType.equals("BUY")){
				double buylimit = ((Double) tradingLimitField.getValue()).doubleValue();
				if((qty * prc)>buylimit)
				{
					warningLabel.setText("OVER LIMIT");
				}else{
					warningLabel.setText("");
				}
				logger.info("calculate.buy limit=" + buylimit+":"+warningLabel.getText());
			}else{
				// A null balance fails here and the catch clears the warning, just as a null
				// trading limit does on the BUY side.
				double selllimit = ((Double) stockBalanceField.getValue()).doubleValue();
				if(qty > selllimit)
				{
					warningLabel.setText("SHORT SELL");
				}else{
					warningLabel.setText("");
				}
				logger.info("calculate.sell limit=" + selllimit+":"+warningLabel.getText());
			}
		}catch(Exception e){
			e.printStackTrace();
			warningLabel.setText("");
		}
		
	}
	
	/**
	 * Checks run in a fixed order, and the first failure shows a message and returns false. The
	 * stock must exist and the client must resolve to an account. For BUY, the account type and
	 * stock pair must also exist in ACC_STATUS_2_KEY. Price and quantity must then be positive,
	 * the contra fields filled, and the settle date and type present.
	 */
	protected boolean validateInput() 
	{
		if(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()})<0){
			AppUtils.showMessage("please enter valid stock", form);
			stockField.getEditorField().requestFocus();
			return false;
		}
		
		if( ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{accountIdFor(clientField.getEnteredText())})<0){
			AppUtils.showMessage("please enter valid Client", form);
			clientField.getEditorField().requestFocus();
			return false;
		}
		
		if(entryType.equals("BUY")){
			Account a = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accountIdFor(clientField.getEnteredText())});
			// The account is known to exist here because the client check above already passed.
			int i = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[]{a.getAccType(),stockField.getEnteredText()});
			if(i<0){
				AppUtils.showMessage("invalid stock for this account type", form);
				stockField.getEditorField().requestFocus();
				return false;
			}
		}
	

		// Pending text in price and quantity is committed first so typed but unconfirmed values
		// are validated. A commit that fails is ignored and the last valid value is read instead.
		try{
			priceField.commitEdit();
			recalcAmount();
		}catch(Exception e){
		}
		
		try{
			qtyField.commitEdit();
			recalcAmount();
		}catch(Exception e){
		}
		Double quantity = (Double) qtyField.getValue();
		
		Double price = (Double) priceField.getValue();
		
		if(price == null)
		{
			AppUtils.showMessage("please enter valid price", form);
			priceField.requestFocus();
			return false;
		}else if(price<=0){
			AppUtils.showMessage("price must be greater than zero", form);
			priceField.requestFocus();
			return false;
		}
		if(quantity==null){
			AppUtils.showMessage("please enter valid lot", form);
			qtyField.requestFocus();
			return false;
		}else if(quantity<=0){
			AppUtils.showMessage("lot must be greater than zero", form);
			qtyField.requestFocus();
			return false;
		}else if(contraBrokerField.getEnteredText().trim().equals("") || contraTraderField.getText().trim().equals("") ){
			AppUtils.showMessage("please enter valid contra broker & contra trader", form);
			contraBrokerField.requestFocus();
			return false;
		}else if(entryType.equals("BUY")&& orderIdConfirmField.isVisible() && orderIdConfirmField.getText().trim().equals("")){
		
			AppUtils.showMessage("please enter valid orderid to confirm", form);
			return false;
		}else if(settleDateField.getValue()==null){
		
			AppUtils.showMessage("please enter valid settle date", form);
			return false;
		}else if(settleTypeField.getSelectedIndex()<0){
		
			AppUtils.showMessage("please enter valid settle type", form);
			return false;
		}
		
		//check maximum price limit here
			StockSummary stkSum = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new String[]{stockField.getEnteredText(),"RG"});
			// The price band check runs only when an "RG" summary exists for the stock; without
			// one, input that passed the checks above is accepted.
			if(stkSum!=null){
				return checkPriceLimit(price, stkSum.getPreviousPrice() );
			}else{
				return true;
			}
	}
	/**
	 * Drops the current summary subscription and points both book filters at no stock. Bid and
	 * offer sides stay set to "B" and "O", the models are notified so the tables refilter, and the
	 * summary labels are redrawn.
	 */
	void resetQuotes() 
	{
		
		if ( !selectedStock.equals("") )
			unsubscribeSummary();
		
		selectedStock = "";
		((FilterRule)bidQuote.getFilterValue("stock")).setValue("");
		((FilterRule)bidQuote.getFilterValue("bo")).setValue("B");
		((FilterRule)offerQuote.getFilterValue("stock")).setValue("");
		((FilterRule)offerQuote.getFilterValue("bo")).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		refreshStockSummary();
	}
	

	/**
	 * Deferred to the event thread, so the stock change is handled after the current event
	 * finishes.
	 */
	void updateStockInfo (String stock) 
	{
		SwingUtilities.invokeLater(new StockCodeChangeTask2(this, stock));
	}
	
	/**
	 * The topic is the STOCK_SUMMARY constant, "|", the stock code and "#RG"; unsubscribeSummary
	 * builds the same string, so the two must stay in step.
	 */
	void subscribeSummary( )
	{
		((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.STOCK_SUMMARY, FeedManager.STOCK_SUMMARY + "|"+ selectedStock+ "#RG");
	}
	
	void unsubscribeSummary( )
	{
		if ( !selectedStock.equals("") )
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.STOCK_SUMMARY, FeedManager.STOCK_SUMMARY + "|"+ selectedStock+ "#RG");
	}

	/**
	 * Changing the rule and notifying makes the portfolio table refilter to the given trading id.
	 */
	void updateAccountSelection(String clientCode) 
	{
		((FilterRule)accountModel.getFilterValue("account")).setValue(clientCode);
		accountModel.notifyListeners();

	}
	
	/**
	 * Returns the form to an empty entry state. Client and stock text are cleared before their
	 * focus handlers run, so those handlers take their not-found or blank paths and clear the
	 * dependent fields. Exceptions are discarded.
	 */
	void resetForm() 
	{
		try{
			limitLabel.setText("");
			warningLabel.setText("");
			clientField.getEditorField().setText("");
			stockNameField.setText("");
			onClientFocusLost(null);
			qtyField.setValue(null);
			priceField.setValue(null);
			stockField.getEditorField().setText("");
			onStockFocusLost(null);
			
			amountField.setValue(null);
			tradingLimitField.setValue(null);
			boardField.setSelectedItem("NG");
			expireField.setSelectedIndex(0);
			investorTypeField.setSelectedIndex(0);
			contraInvestorTypeField.setSelectedIndex(0);
			// A missing "confirm" entry in the layout leaves the confirmation box checked.
			confirmCheckBox.setSelected(layout.get("confirm")!= null?((Boolean) layout.get("confirm")).booleanValue():true);
			updateAccountSelection("");
			resetQuotes();
			
			expireField.setSelectedIndex(0);
			expireField.setEnabled(true);
			expireField.setFocusable(true);
			
			contraBrokerField.getEditorField().setText("");
			contraTraderField.setText("");
			orderIdConfirmField.setText("");
			stockField.getEditorField().requestFocus();
			// Clearing the deal last means the next applySideTheme hides the confirm-order fields.
			negDealList = null;
		}catch(Exception e){
			
		}
	}

	/**
	 * Builds the text shown in the send confirmation dialog. Price and lot both use volumeFormat,
	 * so decimals are rounded away: a price of 1250.75 shows as "1,251 " and a quantity of 1000 as
	 * "1,000 shares". Both values must be non-null, which validateInput ensures.
	 */
	protected String buildConfirmText()
	{
		String text ="";
		text = text.concat( entryType.equals("BUY")?"Confirm Neg Deal\n": "Entry Neg Deal\n");
		text =text.concat(  "TYPE        :  " + entryType ) ;
		text =text.concat( "\n" );
		text = text.concat(  "Client        :  "+clientField.getEnteredText() );
		text =text.concat( "\n" );
		text = text.concat(  "Stock        :  "+stockField.getEnteredText() .concat("\n"));
		text = text.concat(  "Price         :  "+volumeFormat.format(((Double) priceField.getValue()).doubleValue()) );
		text =text.concat( "\n" );
		text = text.concat(  "Lot           :  "+volumeFormat.format(((Double) qtyField.getValue()).doubleValue()) + "shares" + "\n" );
		return text;
	}
	
	/**
	 * Checks permission, validates, optionally asks for confirmation, then submits. The sending
	 * flag makes a call that arrives while one is in progress do nothing, and every return path
	 * resets it. When the confirm box is off, result stays 0 and the order is submitted without a
	 * dialog.
	 */
	protected void sendOrder() {
		try{
		
			if(!sending ){
				sending = true;
		if( sendPermission==null || !sendPermission.isEnabled() ){
			AppUtils.showMessage("cannot send order, please reconnect..", form );
			sending = false;
			return;
		}
		if (validateInput() == false) {
			sending = false;
			return;
		}
		int result =0;
		if(confirmCheckBox.isSelected()){
			result =TradeUtils.showYesNoDialog(form,"Neg Deal","are you sure want to send this order?\n" + buildConfirmText(),TradingSetting.getConfirmOrderSetting().intValue() );
		}
		if (result==0) {
			submitOrder();
		} else {
			stockField.getEditorField().requestFocus();
		}
				}
				
				sending = false;
		}catch(Exception x){
			logger.error(TradeUtils.stackTraceToString(x));
			sending = false;
		}
	}
	/**
	 * Bands on the previous price: from 50 up to 200 allows 35%, from 200 up to 5000 allows 25%,
	 * and 5000 or more allows 20%.
	 */
	final static Double Threshold1 =new Double(50);
	final static Double Percent1 =new Double(35);
	final static Double Threshold2 =new Double(200);
	final static Double Percent2 =new Double(25);
	final static Double Threshold3 =new Double(5000);
	final static Double Percent3 =new Double(20);

	// asks for confirmation when the price deviates from the previous price by at least the allowed percentage
	protected boolean checkPriceLimit(Double prc, Double previousPrice) {
		
		// The deviation is signed: positive when the entered price is below the previous price,
		// negative when it is above. For a previous price of 1000 and a price of 1300, sd is -30.
		Double  sd =  new Double(
				                       new Double(  				                    		    
							                        (previousPrice.doubleValue() - prc.doubleValue())
							                               / previousPrice.doubleValue()
						                      ).doubleValue()  * 100.0 
				                          );
		
		Double  maxPrice =0.0d ;
		
		// A previous price below 50 keeps the allowance at 0, so the deviation test below always
		// holds and the dialog is shown for any price.
		if(previousPrice >= Threshold1 && previousPrice < Threshold2) {
		    maxPrice =      Percent1;	
		} else if(previousPrice >= Threshold2 && previousPrice < Threshold3) {
			maxPrice =      Percent2;	
		} else if(previousPrice >= Threshold3 ) {
			maxPrice =      Percent3;	
		
		}
		logger.info(
				"closing price " + previousPrice + " " + prc + " " + sd + " " +maxPrice 
		          );

		boolean minus = sd.doubleValue() < 0;
		
		// Band edges: with a previous price of 1000 and 25%, ph is 1250 and pl is 750.
		Double  ph	=previousPrice.doubleValue() +  previousPrice *  maxPrice / 100 ;
		Double  pl  =previousPrice.doubleValue() - previousPrice *  maxPrice / 100 ;

		// The absolute deviation is compared to the allowance, including the boundary, so exactly
		// 25% on a previous price of 1000 still asks. A price of 800 (deviation 20) passes without
		// a dialog; 1300 asks with "more than 1250" and 700 with "less than 750".
		if(  (	Double.valueOf ( 
				                     sd.doubleValue()< 0
						           ?  ( sd.doubleValue()*-1.0)
						           :   sd.doubleValue()
				               ).doubleValue()
		    	 >= maxPrice.doubleValue()
		    ) 
		    ==true
		)
	    {
			// Choosing yes (result 0) accepts the price anyway; any other answer rejects it and
			// stops the send.
			if(	TradeUtils.showYesNoDialog(
						           contentPanel
						          ,"Confirm",
						          "Trade Rule - Price limit exceeded. Price cannot be "  +(
						        		                                                          minus==true
						        		                                                        ?"more than "
						        		                                                        :"less than "
						        		                                                   ) + 
						          (minus==true?ph:pl)+ " ( "+
						          maxPrice + "% from "+ previousPrice + " )",
						 0
	                  )==0) {
				return true;
			} else {
				return false;
			}

		} else {
			return true;
		}
		
	}
	/**
	 * The whole quantity becomes one order with counter 1 and split 1. The form is then reset and
	 * hidden, which also removes the summary listener.
	 */
	void submitOrder() {
		Order order  = buildOrder(  ((Double) qtyField.getValue()).doubleValue(), 1.0, 1.0);
		((BrariZoContext) windowManager).getTradingContext().sendOrder(order, Boolean.valueOf(false));
		resetForm();
		hide();
	}

	/**
	 * Builds the order from the current form values. The client must resolve to an account and the
	 * settle date must be set, which validateInput checks. The settle type, validity and investor
	 * type lookups must also find rows, since their results are dereferenced.
	 */
	protected Order buildOrder(double lot, double counter, double submiterorders) {
		Account account =(Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow( new String[]{accountIdFor(clientField.getEnteredText())});
		Stock sec =(Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[]{stockField.getEnteredText()});
		Date settDate = (Date) settleDateField.getValue();
		String settDateStr = isoDateFormat.format(settDate);
		String settShortDateStr = compactDateFormat.format(settDate);
		
		// The settle type code comes from the DELIVERY_KEY row whose column 1 matches the combo's
		// entered text.
		String settleTypeId = ((MappingRow)((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.DELIVERY_KEY).findRow(new Object[]{settleTypeField.getEnteredText()},new int[]{1})).getCode();
	    Order newOrder = new Order();
		newOrder.setClientIDName(account.getName());
		newOrder.setOrderIDContra("");
		newOrder.setId(OrderIDGenerator.nextOrderId(account.getTradingId()));
		newOrder.setOrderDate(OrderIDGenerator.getServerTime() );
		newOrder.setExchange( "IDX" );
		newOrder.setSplitTo(new Double(submiterorders ));
		newOrder.setBoard(boardField.getEnteredText());
		newOrder.setBroker( OrderIDGenerator.getDrCode() );
		newOrder.setBOS( "1" );
		newOrder.setOrdType( "E" );
		newOrder.setSettleDate(settDate );
		newOrder.setSettleType( settleTypeId );
		// The order validity is the mapping of the VALIDITY_KEY row whose column 0 matches the
		// expire combo's text.
		newOrder.setOrderType( ((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[]{ expireField.getEnteredText()},new int[]{0})).getMapping() );
		newOrder.setStock(stockField.getEnteredText() );
		newOrder.setIsAdvertising( "0" );
		newOrder.setTradingId(clientField.getEnteredText() );

		MappingRow investorTyprow =	(MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{ investorTypeField.getEnteredText()},new int[]{0});
		newOrder.setInvType(account.getInvType() );
		
		newOrder.setNeedApproved( 1 );
		newOrder.setIsApproved( 0 );
		newOrder.setApprovedStatusy("0");
		newOrder.setBranchId( account.getBranchId() );
		newOrder.setCurrency( "IDR" );
		newOrder.setContraBroker("");
		newOrder.setContraUser("");
		
		
		newOrder.setPrice(  (Double) priceField.getValue() ) ;
		newOrder.setVolume(new Double(lot));
		// The lot count is the volume divided by TradeUtils.defaultSize; for example, a volume of
		// 5000 with a size of 500 gives 10.
		newOrder.setLot(new Double(lot / TradeUtils.defaultSize.intValue()) );
		newOrder.setIsBasketOrder( "0" );
		newOrder.setBasketTime( null);
		
		newOrder.setStatus( "o" );
		newOrder.setMarketOrderId("");
		newOrder.setDoneVol(new Double( 0));
		newOrder.setDoneLot(new Double( 0));
		newOrder.setCounter(new Double( counter));
		newOrder.setComplianceId( account.getComlianceId() );
		
		newOrder.setAccId( account.getAccId() );
		// Balance volume and lot start equal to the full order and done amounts start at 0,
		// because nothing is filled yet.
		newOrder.setBalVol(new Double( newOrder.getVolume().doubleValue() ));
		newOrder.setBalLot(new Double(newOrder.getLot().doubleValue() ));
		newOrder.setTradeNo("0");
		newOrder.setUser( ((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
		newOrder.setIsFloor("0");
		// The market reference reuses the newly generated order id.
		newOrder.setMarketRef( newOrder.getId() );
		//neg deal specific
		newOrder.setContraBroker( contraBrokerField.getEnteredText().toUpperCase());
		// These neg-deal values replace the empty contra broker and user set above, so only these
		// values reach the order.
		newOrder.setContraUser( contraTraderField.getText().toLowerCase());
		// A blank order id is sent as "0", meaning the order confirms no earlier deal.
		newOrder.setNegDealRef(orderIdConfirmField.getText().equals("")?"0":orderIdConfirmField.getText().toUpperCase());
		newOrder.setOrderIDContra("");
		newOrder.setAccIDContra( "" );
		newOrder.setInvTypeContra("");
		
		MappingRow contraInvesttyprow = (MappingRow)((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{contraInvestorTypeField.getEnteredText()},new int[]{0});
		
		// buildAmount is called last, after price and volume are set.
		newOrder.buildAmount();


		return newOrder;
	}
	
	/**
	 * Installs the form's shortcuts on one component's WHEN_FOCUSED map, so it must be called for
	 * every component that can hold focus. Escape and Enter go to the entry actions, F5 to F8 jump
	 * to the stock, client, price and quantity fields, Page Up and Page Down step the price, and
	 * Shift+Tab runs the custom traversal.
	 */
	void bindComponentKeys(JComponent listener) {
		InputMap inputMap = listener.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK),"ctrlSAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK),"ctrlPAction");
		
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK),"ctrlTAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0),"secAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_F6, 0),"clientAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_F7, 0),"priceAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_F8, 0),"qtyAction");		
		
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_UP, 0),"changePriceUpAction");
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_DOWN, 0),"changePriceDownAction");
		
		listener.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
		listener.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		listener.getActionMap().put("secAction", new FormFocusComboAction(this,"secAction"));
		listener.getActionMap().put("clientAction", new FocusClientFieldAction(this,"clientAction"));
		
		listener.getActionMap().put("priceAction", new FocusPriceFieldAction(this,"priceAction"));
		listener.getActionMap().put("qtyAction", new FocusQtyFieldAction(this,"qtyAction"));
		listener.getActionMap().put("escapeAction", new ClickEntryButtonAction(this,"escapeAction"));
		listener.getActionMap().put("enterAction", new CommitOrClickOrderAction(this,"enterAction"));
		
		
		inputMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_TAB,  KeyEvent.SHIFT_MASK),"shiftTabAction");
		listener.getActionMap().put("shiftTabAction", new FocusTraversalAction(this,"shiftTabAction"));
	}
	
	/**
	 * Maps a trading id to an account id by searching the ACCOUNT_KEY table on column 0, returning
	 * "" when no account matches. Callers either test for "" or pass it to lookups that then miss.
	 */
	String accountIdFor(String tradingid){
		Account a = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{tradingid},new int[]{0});
		if(a!=null)
			return a.getAccId();
		else
			return "";
	}
	
	
	/**
	 * Focus-traversal keys are switched off on the combo editor so Tab reaches the input map
	 * instead of moving focus. Enter and Tab then run the combo navigation and focus actions,
	 * replacing the generic Enter binding added earlier.
	 */
	void bindFieldKeys(final AutoCompleteComboBox2 listener){
		
 		listener.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap inputMap = listener.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0),"enterAction");
		inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_TAB, 0),"tabAction");
 		
		listener.getEditorField().getActionMap().put("enterAction", new FormComboNavigateAction(this,"enterAction"));
		listener.getEditorField().getActionMap().put("tabAction", new FormComboFocusAction(this,"tabAction"));
	 }

}
