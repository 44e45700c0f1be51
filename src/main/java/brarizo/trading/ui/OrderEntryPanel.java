/*
 * Builds a Swing window for entering a crossing order, in which one sell client and one buy client
 * trade the same stock at one price. Beside the form it shows bid and offer tables, a price
 * summary and a portfolio table filtered to the sell client. initComponents loads or defaults the
 * saved layout, createContent builds every field and panel and then resets the form, and
 * show/refreshSideView set colours and visible fields from orderSide. onSellClientChanged,
 * onBuyClientChanged and onStockChanged look rows up in the trading context's account, stock and
 * portfolio tables, fill the read-only name fields and limits, and call recalcAmounts to flag
 * over-limit and short-sell cases. sendOrder validates, optionally confirms, builds one Order
 * carrying both sides and hands it to the trading context, while saveState writes the layout back
 * under the window's name property.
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
 * createContent ends in clearForm, which reads layout, so initComponents must have filled layout
 * before content is built.
 */
public class OrderEntryPanel extends AbstractWindow
{

	/**
	 * Resource key passed to UIDataRes in createContent; the default value stored under it gives
	 * the point size of both plainFont and boldFont.
	 */
	public static final String FONT_SIZE_KEY = "data.res.form.buysell.font.size";

	AutoCompleteComboBox2 stockField = null;

	SelectOnFocusTextField stockNameField;

	SelectOnFocusTextField stockTypeField;

	AutoCompleteComboBox2 sellClientField = null;

	AutoCompleteComboBox2 buyClientField = null;

	FormattedNumberField priceField;

	FormattedNumberField valueField;

	FormattedNumberField lotField;

	SelectOnFocusTextField sellClientNameField;

	SelectOnFocusTextField buyClientNameField;

	FormattedNumberField limitBuyField;

	FormattedNumberField limitSellField;

	AutoCompleteComboBox2 boardField = null;

	AutoCompleteComboBox2 orderTypeField = null;

	AutoCompleteComboBox2 invTypeField = null;

	AutoCompleteComboBox2 invTypeContraField = null;

	JCheckBox confirmCheckBox;

	JLabel limitLabel;

	JLabel overLimitLabel;

	JLabel shortSellLabel;

	JPanel formPanel;

	SelectOnFocusTextField contraBrokerField;

	SelectOnFocusTextField contraUserField;

	SelectOnFocusTextField orderIdField;

	JLabel orderIdLabel;

	JButton sendButton;

	JButton clearButton;

	JButton closeButton;

	protected EQJideTable bidTable;

	protected EQJideTable offerTable;

	protected JLabel closeLabel;

	protected JLabel hiLabel;

	protected JLabel loLabel;

	protected JLabel chgLabel;

	protected JLabel openLabel;

	protected JLabel lastLabel;

	protected JPanel quotePanel;

	protected JPanel headerPanel;

	protected JLabel titleLabel;

	/**
	 * Starts as BUY and is then taken from the saved layout in initComponents and from the TYPE
	 * entry in openWithData; refreshSideView, validateOrder and buildOrder treat any value other
	 * than BUY as the sell view.
	 */
	protected String orderSide = "BUY";

	/**
	 * bidQuote and offerQuote filter the same order-book store; resetSubscriptions sets their bo
	 * rule to B and O and clears their stock rule.
	 */
	protected BrokerFilterModel bidQuote;

	protected BrokerFilterModel offerQuote;

	/**
	 * Shared by every instance; it formats whole numbers, and buildConfirmMessage uses it for both
	 * the price and the share count.
	 */
	protected static NumberFormat volumeFormat = FeedSettings
			.createNumberFormat("#,##0 ");

	protected static NumberFormat priceFormat = FeedSettings
			.createNumberFormat("#,##0.00");

	/**
	 * Action for TradingMenu.BuyOrder taken from the settings in createContent; sendOrder refuses
	 * to send while it is null or disabled.
	 */
	protected CommandAction sessionState = null;

	/**
	 * Code of the stock whose quotes are subscribed, empty meaning none; subscribeQuotes and
	 * unsubscribeQuotes build their topic from it, so it must hold the same value between those
	 * two calls.
	 */
	protected String subscribedStock = "";

	protected ListEventPanel portfolioTable;

	/**
	 * Filters the portfolio table through its account rule, which changePortfolio sets to the sell
	 * client's trading id.
	 */
	protected PortfolioRowFilter portfolioModel;

	/**
	 * Added to the stock-summary store in openWithData and removed again in hide.
	 */
	protected RefreshOnTableChangeListener quoteListener = new RefreshOnTableChangeListener(this);

	/**
	 * buyColor and sellColor tint sidePanel and the form border in refreshSideView.
	 */
	protected Color buyColor = new Color(255, 182, 193).darker();

	protected Color sellColor = new Color(108, 175, 82);

	protected Color backgroundColor;

	protected JLabel sideLabel;

	protected JPanel sidePanel;

	protected DateField settleDateField;

	protected AutoCompleteComboBox2 settleTypeField;

	/**
	 * compactDateFormat and dateFormat render the settlement date inside buildOrder.
	 */
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	protected Font plainFont;

	protected Font boldFont;

	/**
	 * Set while sendOrder runs, so a second trigger during validation or the confirm dialog is
	 * dropped; every exit path of sendOrder resets it.
	 */
	boolean sending = false;

	RefreshOnEventAdapter orderListener = new RefreshOnEventAdapter(this);

	/**
	 * The name property set here is the key under which initComponents reads and saveState writes
	 * the window layout.
	 */
	public OrderEntryPanel(String title)
	{
		super("Entry Crossing", title);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.entrynegdeal");
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new PlaceholderRunnable(this));
	}

	@Override
	protected void afterInit()
	{
		// tambah pop menu
		popupMenu = new JPopupMenu();
		JMenuItem mitem = new JMenuItem(new PropertiesAction(this));
		mitem.setText("Properties");
		popupMenu.add(mitem);
	}

	/**
	 * Builds the portfolio table from the trading context's portfolio store, using the saved table
	 * layout and the PortfolioDef renderer, and hides the PortfolioDef.columnhide4 columns. It
	 * also runs afterInit, which creates the popup menu.
	 */
	protected JSkinPnl createTablePanel()
	{
		afterInit();
		// portfolioModel must exist before clearForm runs, because clearForm calls changePortfolio
		// on it.
		portfolioModel = new PortfolioRowFilter(contentPanel);
		portfolioTable = createTable(((BrariZoContext) windowManager)
				.getTradingContext().getDataStore(
						TradingTableRegistry.PORTFOLIO_KEY), portfolioModel,
				(Hashtable) layout.get("table"),
				PortfolioDef.render);
		portfolioTable.hideColumns(PortfolioDef.columnhide4);
		JSkinPnl pnl = new JSkinPnl(new BorderLayout());
		pnl.add(portfolioTable, BorderLayout.CENTER);
		pnl.setPreferredSize(new Dimension(400, 200));

		// Both the wrapper and the inner table receive the shortcut keys, because WHEN_FOCUSED
		// bindings fire only on the component that holds focus.
		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());
		return pnl;
	}

	/**
	 * Builds the quote area: a six-value price summary above side-by-side bid and offer tables,
	 * with the portfolio panel on the east side. Both tables read the same order-book store and
	 * differ only in their filter model, so the rows each one shows depend on the bo and stock
	 * rules that resetSubscriptions sets.
	 */
	protected JSkinPnl createQuotePanel()
	{
		bidQuote = new BrokerFilterModel(contentPanel);
		offerQuote = new BrokerFilterModel(contentPanel);

		offerTable = createJideTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK_KEY), offerQuote,
				(Hashtable) layout.get("tableoff"),
				new PriceChangeRenderer());
		bidTable = createJideTable(
				((BrariZoContext) windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK_KEY), bidQuote,
				(Hashtable) layout.get("tablebid"), new PriceChangeRenderer());

		bidTable.setPreferredSize(new Dimension(120, 50));
		offerTable.setPreferredSize(new Dimension(120, 50));
		bidTable.setMinimumSize(new Dimension(120, 50));
		offerTable.setMinimumSize(new Dimension(120, 50));
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);

		bidTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		bidTable.setHiddenColumns(
				new int[] { 3, 7, 9, 0 });

		offerTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);
		offerTable.setHiddenColumns(new int[] {
				3, 7, 9, 0 });

		bidTable.getTable().getModel().addTableModelListener(
				new TableChangeRefreshListener(this));
		offerTable.getTable().getModel().addTableModelListener(
				new TableModelRefreshListener2(this));

		// The labels start as a single space rather than empty text, so each one keeps a text
		// height before the first summary arrives.
		chgLabel = new JLabel(" ", SwingConstants.RIGHT);
		hiLabel = new JLabel(" ", SwingConstants.RIGHT);
		loLabel = new JLabel(" ", SwingConstants.RIGHT);
		closeLabel = new JLabel(" ", SwingConstants.RIGHT);
		openLabel = new JLabel(" ", SwingConstants.RIGHT);
		lastLabel = new JLabel(" ", SwingConstants.RIGHT);
		FormLayout flayout2;

		quotePanel = new JPanel();
		// Two label/value column pairs: Last, Hi and Lo on the left and Open, Close and Chg on the
		// right, in rows 3, 5 and 7, with row 1 left empty.
		flayout2 = new FormLayout("60px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		CellConstraints cc2 = new CellConstraints();
		PanelBuilder builder2 = new PanelBuilder(flayout2, quotePanel);
		quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		builder2.add(new JLabel("Last"), cc2.xy(1, 3));
		builder2.add(lastLabel, cc2.xy(3, 3));
		builder2.add(new JLabel("Hi"), cc2.xy(1, 5));
		builder2.add(hiLabel, cc2.xy(3, 5));
		builder2.add(new JLabel("Lo"), cc2.xy(1, 7));
		builder2.add(loLabel, cc2.xy(3, 7));
		builder2.add(new JLabel("Open"), cc2.xy(5, 3));
		builder2.add(openLabel, cc2.xy(7, 3));
		builder2.add(new JLabel("Close"), cc2.xy(5, 5));
		builder2.add(closeLabel, cc2.xy(7, 5));
		builder2.add(new JLabel("Chg"), cc2.xy(5, 7));
		builder2.add(chgLabel, cc2.xy(7, 7));

		FormLayout tableLayout = new FormLayout("pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder tableBuilder = new PanelBuilder(tableLayout);
		tableBuilder.setBorder(new CompoundBorder(new LineBorder(),
				new EmptyBorder(4, 4, 4, 4)));
		tableBuilder.getPanel().setOpaque(false);

		// Outer grid: the summary spans both 150px columns in row 3, and the bid and offer tables
		// share row 5, which grows from 200px.
		FormLayout flayout = new FormLayout("150px:grow, 1dlu, 150px:grow",
				"pref, 2dlu, pref, 2dlu, fill:200px:grow");
		PanelBuilder builder = new PanelBuilder(flayout);
		builder.add(quotePanel, cc2.xyw(1, 3, 3));
		builder.add(bidTable, cc2.xy(1, 5));
		builder.add(offerTable, cc2.xy(3, 5));

		JSkinPnl pnl = new JSkinPnl(new BorderLayout());

		pnl.setBorder(new EmptyBorder(2, 2, 2, 2));
		pnl.add(builder.getPanel(), BorderLayout.CENTER);
		// createTablePanel is called here, so the portfolio table is built as part of the quote
		// panel.
		pnl.add(createTablePanel(), BorderLayout.EAST);

		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());
		return pnl;
	}

	@Override
	protected void createContent()
	{
		// Plain and bold fonts use the default feed font family at the size found under
		// FONT_SIZE_KEY; boldFont is applied to the over-limit and short-sell labels.
		plainFont = new Font(FeedSettings.getDefaultFont().getFontName(),
				Font.PLAIN, ((Integer) UIDataRes.getInstance()
						.getDefaultRangeResByWidthRes(
								OrderEntryPanel.FONT_SIZE_KEY)
						.getDefaultValue()).intValue());

		boldFont = new Font(FeedSettings.getDefaultFont().getFontName(),
				Font.BOLD, ((Integer) UIDataRes.getInstance()
						.getDefaultRangeResByWidthRes(
								OrderEntryPanel.FONT_SIZE_KEY)
						.getDefaultValue()).intValue());

		sessionState = windowManager.getSettings().getAction(
				TradingMenu.BuyOrder);
		// limitBuyField holds the buy client's current trading limit and limitSellField the sell
		// client's available volume; refreshSideView shows only one of them.
		limitBuyField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		limitBuyField.setHorizontalAlignment(SwingConstants.CENTER);
		limitSellField = new FormattedNumberField(Double.class, 0, 0, true,
				false);
		limitSellField.setHorizontalAlignment(SwingConstants.CENTER);

		// Settlement types come from the delivery data store; buildOrder later matches the entered
		// text against column 1 of that store to get a code.
		settleTypeField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getDataStore(TradingTableRegistry.DELIVERY_KEY), 2, false);
		settleDateField = new DateField();
		settleDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		// Both client boxes draw on the same cached account list, so either one offers the same
		// codes; validateOrder then rejects a sell and buy client that resolve to the same account
		// row.
		sellClientField = new AutoCompleteComboBox2(
				TradingTableRegistry.cachedListA, 0, true);
		buyClientField = new AutoCompleteComboBox2(
				TradingTableRegistry.cachedListA, 0, true);
		stockField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.STOCK_KEY), 0, true);
		boardField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.BOARD_KEY), 0, false);
		// The board cannot be edited by the user; onStockChanged and clearForm set it to NG.
		boardField.setEnabled(false);
		orderTypeField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.VALIDITY_KEY), 0,
				false);
		invTypeField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY),
				0, false);
		invTypeContraField = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY),
				0, false);

		sellClientNameField = new SelectOnFocusTextField(false);
		buyClientNameField = new SelectOnFocusTextField(false);
		stockTypeField = new SelectOnFocusTextField(false);
		stockNameField = new SelectOnFocusTextField(false);

		contraBrokerField = new SelectOnFocusTextField(true);
		contraUserField = new SelectOnFocusTextField(true);
		orderIdField = new SelectOnFocusTextField(true);
		orderIdLabel = new JLabel("Orderid to Confirm");

		contraBrokerField.setForeground(Color.black);
		contraUserField.setForeground(Color.black);
		orderIdField.setForeground(Color.black);
		limitLabel = new JLabel("Trading Limit");
		limitLabel.setHorizontalAlignment(JLabel.CENTER);
		overLimitLabel = new JLabel("OVER LIMIT");
		overLimitLabel.setHorizontalAlignment(JLabel.RIGHT);
		overLimitLabel.setFont(boldFont);

		shortSellLabel = new JLabel("SHORT SELL");
		shortSellLabel.setHorizontalAlignment(JLabel.RIGHT);
		shortSellLabel.setFont(boldFont);
		priceField = new FormattedNumberField(Double.class, 0, 0, true, false);
		valueField = new FormattedNumberField(Double.class, 0, 0, true, false);
		lotField = new FormattedNumberField(Double.class, 0, 0, true, false);

		sendButton = new JButton("Send");
		clearButton = new JButton("Clear");
		closeButton = new JButton("Close");
		confirmCheckBox = new JCheckBox("Confirm");
		confirmCheckBox.setOpaque(false);

		// For each combo, bindKeys on the editor runs before bindEditorKeys, so
		// ComboBoxAdvanceAction replaces the general Enter action on that editor and also takes
		// over Tab.
		bindKeys(sellClientField.getEditorField());
		bindEditorKeys(sellClientField);
		bindKeys(buyClientField.getEditorField());
		bindEditorKeys(buyClientField);
		bindKeys(stockField.getEditorField());
		bindEditorKeys(stockField);
		bindKeys(boardField);
		bindKeys(settleTypeField);
		bindKeys(settleDateField);
		bindKeys(orderTypeField);
		bindKeys(invTypeField);
		bindKeys(invTypeContraField);
		bindKeys(priceField);
		bindKeys(lotField);
		bindKeys(sendButton);
		bindKeys(clearButton);
		bindKeys(closeButton);
		bindKeys(confirmCheckBox);
		bindKeys(contraBrokerField);
		bindKeys(contraUserField);
		bindKeys(orderIdField);

		// =========================================
		// ==================HANDLERS===============
		// =========================================

		sellClientField.getEditorField().addFocusListener(
				new ComboFocusHandler2(this));
		sellClientField.addActionListener(new AccountComboActionListener2(this));

		sellClientField.addItemListener(new AccountComboItemListener(this));
		buyClientField.getEditorField().addFocusListener(
				new SecondComboFocusHandler(this));
		buyClientField.addActionListener(new SecondAccountComboActionListener(
				this));

		buyClientField.addItemListener(new SecondAccountItemListener(this));

		stockField.getEditorField().addFocusListener(
				new FocusPopupListener(this));
		stockField.addActionListener(new StockComboActionListener(this));

		stockField.addItemListener(new StockComboItemListener(this));

		lotField.addFocusListener(new ValidateOnBlurListener(this));
		contraBrokerField.addFocusListener(new SymbolUppercaseListener(this));
		contraUserField.addFocusListener(new TickerUppercaseListener(this));
		orderIdField.addFocusListener(new UpperCaseFocusListener(this));
		priceField.addFocusListener(new FocusLostRefreshListener(this));

		sendButton.addActionListener(new SendActionListener(this));
		clearButton.addActionListener(new ClearActionListener(this));
		closeButton.addActionListener(new CloseActionListener(this));

		headerPanel = new JPanel(new BorderLayout());
		headerPanel.setBackground((orderSide.equals("BUY") ? Color.red
				.darker() : Color.green.darker()));
		titleLabel = new JLabel("Crossing Order");
		titleLabel.setHorizontalAlignment(JLabel.CENTER);
		titleLabel.setFont(new Font("dialog", Font.BOLD, 20));
		headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		headerPanel.add(titleLabel, BorderLayout.CENTER);
		headerPanel.setPreferredSize(new Dimension(100, 60));

		formPanel = new JPanel();
		FormLayout layout;
		CellConstraints cc;
		// Form grid: odd rows are spacers, each row helper spans columns 1 to 14 of an even row
		// (the settle row spans 15), the confirm box sits in column 2 of row 20 and the buttons
		// are right-aligned from column 4 in row 22.
		layout = new FormLayout("2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu",
				"4dlu,pref,2dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu,pref,2dlu");

		JSkinPnl toppanel = new JSkinPnl();
		toppanel.setBorder(new CompoundBorder(new LineBorder(),
				new EmptyBorder(4, 4, 4, 4)));
		cc = new CellConstraints();

		PanelBuilder pbuilder = new PanelBuilder(layout, formPanel);
		pbuilder.setBorder(new EmptyBorder(4, 4, 4, 4));

		// createSidePanel runs here because refreshSideView later writes to sideLabel and
		// sidePanel, which it creates.
		createSidePanel();
		pbuilder.add(createSettlePanel(), cc.xyw(1, 2, 15));
		pbuilder.add(createBoardPanel(), cc.xyw(1, 4, 14));
		pbuilder.add(createStockPanel(), cc.xyw(1, 6, 14));
		pbuilder.add(createPricePanel(), cc.xyw(1, 8, 14));
		pbuilder.add(createQuantityPanel(), cc.xyw(1, 10, 14));
		pbuilder.add(createSellPanel(), cc.xyw(1, 12, 14));
		pbuilder.add(createBuyPanel(), cc.xyw(1, 14, 14));
		pbuilder.add(createOverLimitPanel(), cc.xyw(1, 16, 14, CellConstraints.RIGHT, CellConstraints.CENTER));
		pbuilder.add(createAmountPanel(), cc.xyw(1, 18, 14));
		pbuilder.add(confirmCheckBox, cc.xy(2, 20));
		pbuilder.add(createButtonPanel(), cc.xyw(4, 22, 11, CellConstraints.RIGHT, CellConstraints.CENTER));

		formPanel.setPreferredSize(new Dimension(367, 320));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(formPanel, BorderLayout.WEST);
		// createQuotePanel must run before clearForm and refresh, which use the filter models, the
		// portfolio model and the tables it creates.
		contentPanel.add(createQuotePanel(), BorderLayout.CENTER);

		// clearForm resets every field and the subscriptions; refresh then applies colours and
		// fonts and requests the summary.
		clearForm();
		refresh();

	}

	/**
	 * Saves the layout before clearing, so the stored confirm choice and table widths reflect the
	 * user's last state, and then hides the frame directly.
	 */
	public void closeForm() {
		saveState();
		clearForm();
		form.setVisible(false);
	}

	/**
	 * Row with the buy client code box and its account name; its 70px label and 100px field
	 * columns match the other rows, so the fields line up.
	 */
	protected Component createBuyPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,100px,3dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Client(Buy)"), cc.xy(2, 1));
		builder.add(buyClientField, cc.xy(4, 1));
		builder.add(buyClientNameField, cc.xy(6, 1));
		component = pnl;
		return component;
	}

	/**
	 * Same layout as the buy row, for the sell client, whose account also drives the portfolio
	 * table and the stock balance.
	 */
	protected Component createSellPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,100px,3dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Client(Sell)"), cc.xy(2, 1));
		builder.add(sellClientField, cc.xy(4, 1));
		builder.add(sellClientNameField, cc.xy(6, 1));
		component = pnl;
		return component;
	}

	protected Component createButtonPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("pref,3dlu,pref", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(sendButton, cc.xy(1, 1));
		builder.add(closeButton, cc.xy(3, 1));
		component = pnl;
		return component;
	}

	protected Component createAmountPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Amount"), cc.xy(2, 1));
		builder.add(valueField, cc.xy(4, 1));
		component = pnl;
		return component;
	}

	/**
	 * Holds overLimitLabel, whose text recalcAmounts switches between OVER LIMIT and empty.
	 */
	protected Component createOverLimitPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,pref:grow,2dlu", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(overLimitLabel, cc.xy(2, 1));
		component = pnl;
		return component;
	}

	/**
	 * Quantity row; recalcAmounts sets shortSellLabel at its right end when the quantity is
	 * greater than the sell client's available volume.
	 */
	protected Component createQuantityPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,100px,2dlu,pref,2dlu,pref:grow,2dlu", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Quantity"), cc.xy(2, 1));
		builder.add(lotField, cc.xy(4, 1));
		builder.add(new JLabel("Share(s)"), cc.xy(6, 1));
		builder.add(shortSellLabel, cc.xy(8, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
		component = pnl;
		return component;
	}

	/**
	 * Stock row: the code box, then a 35px field for index codes, then the stock name;
	 * onStockChanged fills both.
	 */
	protected Component createStockPanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,100px,2dlu,35px,2dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Stock"), cc.xy(2, 1));
		builder.add(stockField, cc.xy(4, 1));
		builder.add(stockTypeField, cc.xy(6, 1));
		builder.add(stockNameField, cc.xy(8, 1));
		component = pnl;
		return component;
	}

	protected Component createPricePanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,100px,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Price"), cc.xy(2, 1));
		builder.add(priceField, cc.xy(4, 1));
		component = pnl;
		return component;
	}

	/**
	 * Settle row; buildOrder reads the Date from settleDateField and maps the settle type text to
	 * a code, so both must be set before an order is built.
	 */
	protected Component createSettlePanel()
	{
		Component component;
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,110px,3dlu,pref,2dlu,120px", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Settle Type"), cc.xy(2, 1));
		builder.add(settleTypeField, cc.xy(4, 1));
		builder.add(new JLabel("Date"), cc.xy(6, 1));
		builder.add(settleDateField, cc.xy(8, 1));
		component = pnl;
		return component;
	}

	protected Component createBoardPanel()
	{
		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout = new FormLayout("2dlu,70px,3dlu,100px,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(layout, pnl);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Board"), cc.xy(2, 1));
		builder.add(boardField, cc.xy(4, 1));
		return pnl;
	}

	/**
	 * Builds the coloured side banner; the colour is chosen from orderSide now and set again by
	 * refreshSideView, which also replaces the BUY label text.
	 */
	protected Component createSidePanel() {
		sidePanel = new JPanel();
		if (orderSide.equals("BUY")) {
			sidePanel.setBackground(buyColor);
		} else {
			sidePanel.setBackground(sellColor);
		}
		FormLayout layout = new FormLayout("2dlu,pref:grow,pref:grow,2dlu", "40px");
		PanelBuilder builder = new PanelBuilder(layout, sidePanel);
		CellConstraints cc = new CellConstraints();
		sideLabel = new JLabel("BUY");
		sideLabel.setFont(new Font("Arial", Font.BOLD, 17));
		sideLabel.setForeground(Color.black);
		builder.add(sideLabel, cc.xy(2, 1));
		return sidePanel;
	}

	/**
	 * Finds the buy client's account through lookupAccountId and shows its current trading limit;
	 * an unknown client leaves the field as it was, whereas onBuyClientChanged clears it.
	 */
	void updateTradingLimit() {
		String accountId = lookupAccountId(buyClientField.getEnteredText()
				.toUpperCase().trim());
		if (!accountId.equals("")) {
			Account acc = (Account) ((BrariZoContext) windowManager)
					.getTradingContext().getTable(
							TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { accountId });
			if (acc != null)
				limitBuyField.setValue(acc.getCurrTL());
		}
	}

	// bind hanya untuk editor
	protected void bindEditorKeys(AutoCompleteComboBox2 comp)
	{
		// bind editor
		comp.getEditor().getEditorComponent()
				.setFocusTraversalKeysEnabled(false);
		// Focus traversal keys are disabled on the editor component first; otherwise Swing's focus
		// handling would consume Tab before this input map sees it.
		InputMap im = comp.getEditorField()
				.getInputMap(JComponent.WHEN_FOCUSED);
		// Enter and Tab both map to ComboBoxAdvanceAction, and each gets its own action name.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		comp.getEditorField().getActionMap()
				.put("enterAction", new ComboBoxAdvanceAction(this, "enterAction"));
		comp.getEditorField().getActionMap()
				.put("tabAction", new ComboBoxAdvanceAction(this, "tabAction"));
	}

	/**
	 * Loads the saved layout for this window's name and checks each stored table definition
	 * against the current defaults. A portfolio, bid or offer definition whose header count
	 * differs is replaced by the default. With no saved layout, a full default layout is built
	 * with side BUY.
	 */
	@Override
	public void initComponents()
	{
		layout = (Hashtable) TradingSetting
				.getLayoutValue((String) getProperty("name"));
		if (layout != null) {
			if (layout.containsKey("table")) {
				// For example, a saved portfolio layout with 10 headers, checked against 12
				// current ones, is replaced by PortfolioDef.getTableDef().
				if (((String[]) ((Hashtable) layout.get("table"))
						.get("header")).length != ((String[]) PortfolioDef
						.getTableDef().get("header")).length)
					layout.put("table", PortfolioDef.getTableDef());
			} else {
				layout.put("table", PortfolioDef.getTableDef());
			}

			String[] tableKeys = new String[] { "tablebid", "tableoff" };
			Hashtable[] defaults = new Hashtable[] {
					OrderBookColumns.getBidSettings(),
					OrderBookColumns.getOfferSettings() };
			// Bid and offer are checked in pairs against defaults[i]; a key that is absent from
			// the saved layout is not added here.
			for (int i = 0; i < tableKeys.length; i++) {
				String key = tableKeys[i];
				if (layout.get(key) != null) {
					String[] savedHeader = (String[]) ((Hashtable) layout.get(key))
							.get("header");
					String[] defaultHeader = (String[]) defaults[i].get("header");
					if (savedHeader.length != defaultHeader.length)
						layout.put(key, defaults[i]);
				}
			}
		}

		if (layout == null) {
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("table", PortfolioDef.getTableDef());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		// orderSide comes from the layout, so the window reopens on the side that saveState last
		// stored.
		orderSide = (String) layout.get("typeEntry");

		// The position is centred as if for a 1103x353 window, while the stored size is 650x800;
		// this replaces any size that saveState wrote.
		Point p = Utils.centeredLocation(new Dimension(1103, 353));
		layout.put("size", new Rectangle(p.x, p.y, 650, 800));
	}

	/**
	 * Builds the offer-table layout from fixed OrderBookColumns defaults plus the current widths
	 * of the Offer, #O and Lot columns. A column whose preferred width is 0 is stored as width 0.
	 * Widths are written into a copy of the OrderBookColumns.compactWidths array, so other users
	 * of that array do not see them.
	 */
	protected Hashtable collectTableState()
	{
		Hashtable state = new Hashtable();
		TableColumnModel model = offerTable.getTable().getColumnModel();
		int[] widths = OrderBookColumns.compactWidths.clone();
		for (int i = 0; i < model.getColumnCount(); i++) {
			String name = model.getColumn(i).getHeaderValue().toString();
			int w = model.getColumn(i).getPreferredWidth() == 0 ? 0 : model
					.getColumn(i).getWidth();
			if (name.equals("Offer"))
				widths[4] = w;
			else if (name.equals("#O"))
				widths[6] = w;
			else if (name.equals("Lot"))
				widths[5] = w;
		}
		state.put("width", widths);
		state.put("order", OrderBookColumns.sequence);
		state.put("font", offerTable.getTableFont());
		state.put("header", OrderBookColumns.headerOffer);
		state.put("alignment", OrderBookColumns.alignment);
		state.put("sorted", OrderBookColumns.sorted);
		// Sorting is stored as column 3, descending, whatever the table currently shows.
		state.put("sortcolumn", new Integer(3));
		state.put("sortascending", new Boolean(false));
		return state;
	}

	@Override
	public void saveState()
	{
		// Writes position, side, all three table states and the confirm choice into the same map
		// that initComponents reads, and then stores it under the name property. The bid table
		// reports its own state, while the offer state is rebuilt by collectTableState.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form
				.getWidth(), form.getHeight()));
		layout.put("typeEntry", orderSide);
		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", collectTableState());
		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	@Override
	public void refresh()
	{
		// Reads the background colour and default font from TradingSetting again for the three
		// tables and the summary, so setting changes show on each refresh, and then asks for the
		// current summary.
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
		requestSummary();
	}

	@Override
	protected void createForm()
	{
		// Fixed-size frame with its close button disabled; pack sizes it from the panels'
		// preferred sizes.
		super.createForm();
		form.setResizable(false);
		form.setEnableBtnClose(false);
		form.pack();
	}

	@Override
	public void openWithData(Object obj)
	{
		// Does nothing unless the NegDealList action is allowed. obj must be a HashMap whose TYPE
		// value becomes orderSide. The summary listener is registered before show so summary
		// changes reach the form while it is open, and hide removes it.
		if (!windowManager.getSettings().getAction(TradingMenu.NegDealList)
				.isAllowed())
			return;
		orderSide = (String) ((HashMap) obj).get("TYPE");
		((BrariZoContext) windowManager).getFeedContext().getStore(
				FeedConfigurator.STOCK_SUMMARY_KEY).addListener(this.quoteListener);
		show();
	}

	@Override
	public void show() {
		if (!windowManager.getSettings().getAction(TradingMenu.NegDealList)
				.isAllowed())
			return;
		// refreshSideView must run before super.show, so colours, labels and field visibility
		// match orderSide when the frame appears.
		refreshSideView();
		super.show();
		logger.info("get size entry order " + this.form.getSize().getWidth()
				+ " " + this.form.getSize().getHeight());
	}

	@Override
	public void hide()
	{
		// Removes the summary listener that openWithData added, after the frame is hidden.
		super.hide();
		((BrariZoContext) windowManager).getFeedContext().getStore(
				FeedConfigurator.STOCK_SUMMARY_KEY).removeListener(this.quoteListener);
	}

	protected void refreshSideView()
	{
		form.setTitle("Crossing Order");
		form.setTitle("Crossing Order");
		backgroundColor = TradingSetting.getColor("color.background");
		sideLabel.setText("Crossing Order");
		formPanel.setBackground(backgroundColor);
		CompoundBorder cb;
		// The title and banner always read Crossing Order; only the limit display, the order-id
		// field and the colours depend on the side. For BUY the trading limit shows and the order
		// id is editable; for any other side the stock balance shows and the order id is cleared
		// and hidden.
		if (orderSide.equals("BUY")) {
			limitLabel.setText("Trading Limit");
			limitBuyField.setVisible(true);
			limitSellField.setVisible(false);
			orderIdField.setVisible(true);
			orderIdLabel.setVisible(true);
			orderIdField.setEditable(true);

			orderIdField.setForeground(Color.black);
			sidePanel.setBackground(buyColor);
			form.setBorderFrameColor(TradingSetting.pinkColor);
			cb = BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor),
					new EmptyBorder(0, 0, 0, 0));
			sendButton.setForeground(Color.white);
		} else {
			limitLabel.setText("Stock Balance");
			limitBuyField.setVisible(false);
			limitSellField.setVisible(true);
			orderIdField.setText("");
			orderIdField.setEditable(false);
			orderIdField.setVisible(false);
			orderIdLabel.setVisible(false);
			sidePanel.setBackground(sellColor);
			form.setBorderFrameColor(TradingSetting.greenColor);
			cb = BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor),
					new EmptyBorder(0, 0, 0, 0));
			sendButton.setForeground(Color.white);
		}
		formPanel.setBorder(cb);
		// Recalculated because the over-limit and short-sell flags depend on which limit values
		// are now in place.
		recalcAmounts();
	}

	void onSellClientChanged(FocusEvent fe) {
		try {
			sellClientField.getEditorField().setText(
					sellClientField.getEnteredText().toUpperCase());
			Account acc = null;
			// The typed code is first turned into an account id by lookupAccountId and then looked
			// up as a key in the account table; an unknown code yields the id "" and the row check
			// below decides what follows.
			int row = ((BrariZoContext) windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(
							new String[] { lookupAccountId(sellClientField
									.getEnteredText()) });
			if (row >= 0) {
				acc = (Account) ((BrariZoContext) windowManager)
						.getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY)
						.getRow(row);
				if (acc != null)
					sellClientNameField.setText(acc.getName());
				String accId = acc == null ? "" : acc.getTradingId();
				// PortfolioLoadTask runs on a new thread with the account's trading id, or "" if
				// the row came back null, so the handler returns at once.
				new Thread(new PortfolioLoadTask(this, accId)).start();
			} else {
				sellClientNameField.setText("");
			}
			// These run whether or not the client was found: refreshPortfolio sets the stock
			// balance, changePortfolio filters the table (to "" for an unknown client) and
			// recalcAmounts re-evaluates the flags.
			refreshPortfolio();
			changePortfolio(acc == null ? "" : acc.getTradingId());
			recalcAmounts();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSalesProfile() {
		return ((UserProfile) ((BrariZoContext) windowManager)
				.getTradingContext().getTables().getTable(
						TradingTableRegistry.USER_PROFILE_KEY).findRow(
						new Object[] { "40" }, new int[] { 2 }))
				.getProfileId().toUpperCase().equals("SALES");
	}

	void onBuyClientChanged(FocusEvent fe) {
		try {
			buyClientField.getEditorField().setText(
					buyClientField.getEnteredText().toUpperCase());
			Double openbuy = null;
			Account acc = null;
			int row = ((BrariZoContext) windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(
							new String[] { lookupAccountId(buyClientField
									.getEnteredText()) });
			if (row >= 0) {
				acc = (Account) ((BrariZoContext) windowManager)
						.getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY)
						.getRow(row);
				if (acc != null) {
					buyClientNameField.setText(acc.getName());
					// The buy client's current trading limit feeds the over-limit check in
					// recalcAmounts.
					limitBuyField.setValue(acc.getCurrTL());
					String custId = acc.getCustId();
					String accId = acc.getAccId();
					String market = stockField.getEnteredText();
					Double fee = acc.getFeeBuy();
					// AccountSummaryTask receives the account id, the table row, the stock text
					// entered at this moment, the customer id and the buy fee, and runs on a new
					// thread.
					new Thread(new AccountSummaryTask(this, accId, row, market,
							custId, fee)).start();
				}
			} else {
				// Unknown client: the name and limit are cleared, and with a null limit
				// recalcAmounts also clears the over-limit flag.
				buyClientNameField.setText("");
				limitBuyField.setValue(null);
			}
			recalcAmounts();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void onStockChanged(FocusEvent fe) {
		// Any exception ends the method with no output and skips the remaining steps, including
		// requestStockInfo.
		try {
			// Blank input skips every lookup but still reaches requestStockInfo below with the
			// blank code.
			if (!stockField.getEnteredText().trim().equals("")) {
				stockField.getEditorField().setText(
						stockField.getEnteredText().toUpperCase());
				int row = ((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(
								new String[] { stockField.getEnteredText() });
				if (row >= 0) {
					Stock stock = (Stock) ((BrariZoContext) windowManager)
							.getTradingContext().getFormTable(
									TradingTableRegistry.STOCK_KEY).getSourceAt(row);
					if (stock != null) {
						stockNameField.setText(stock.getName());
						stockTypeField.setText(StockInfoRenderer
								.getIndexCodes(stock.getSecurities()));
					}
				} else {
					stockNameField.setText("");
					stockTypeField.setText("");
					// Unknown stock: the name and type are cleared and FocusFirstComboTask is
					// queued on the event thread, so it runs after the current focus change
					// finishes.
					SwingUtilities.invokeLater(new FocusFirstComboTask(this));
				}
				stockField.hidePopup();
				refreshPortfolio();
				recalcAmounts();
				// Codes ending in -R force the second validity choice and lock the box, and any
				// other code restores the first choice and unlocks it; for example, ABCD-R selects
				// index 1 and ABCD index 0.
				if (stockField.getEnteredText().endsWith("-R")) {
					orderTypeField.setSelectedIndex(1);
					orderTypeField.setEnabled(false);
					orderTypeField.setFocusable(false);
				} else {
					orderTypeField.setSelectedIndex(0);
					orderTypeField.setEnabled(true);
					orderTypeField.setFocusable(true);
				}
				// Once a stock is entered, the board is set back to NG.
				boardField.setSelectedItem("NG");
			}
			requestStockInfo(stockField.getEnteredText());
		} catch (Exception e1) {
		}
	}

	/**
	 * Looks up the summary for subscribedStock on board RG and hands it, null included, to
	 * StockSummaryUpdater on the event thread; with no subscription it searches for an empty code.
	 */
	protected void requestSummary() {
		StockSummary summary = (StockSummary) ((BrariZoContext) windowManager)
				.getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(
						new Object[] { subscribedStock, "RG" });
		SwingUtilities.invokeLater(new StockSummaryUpdater(this, summary));
	}

	/**
	 * Formats the change from clpr0 to clpr as an amount plus a percentage truncated, not rounded,
	 * to two decimals. Example: clpr 1050 and clpr0 1000 give fchg 50 and pchg (int)(5000 / 1000 *
	 * 100) / 100.0 = 5.0; clpr0 1000 and clpr 1003.337 give 33.37, truncated to 33, so 0.33. A
	 * clpr of 0 or less returns a single space.
	 */
	protected String formatChange(double clpr, double clpr0)
	{
		double fchg = 0.0D;
		String changeStr = " ";
		if (clpr > 0) {
			fchg = clpr - clpr0;
			// kali 100 biar ada 2 digit dibelakang koma di persen number kemudian dibagi 100
			double pchg = (int) ((fchg * 100) / clpr0 * 100) / 100.0;
			// Only a rise gets a + sign; a zero change prints a fixed 0.00%, and a fall takes its
			// minus sign from the formatter.
			if (fchg > 0)
				changeStr = "+" + volumeFormat.format(fchg) + "("
						+ priceFormat.format(pchg) + "%) ";
			else if (fchg == 0.0)
				changeStr = volumeFormat.format(fchg) + "(0.00%) ";
			else
				changeStr = volumeFormat.format(fchg) + "("
						+ priceFormat.format(pchg) + "%) ";
		}
		return changeStr;
	}

	/**
	 * Sets the stock balance to the sell client's available volume for the entered stock, found by
	 * the pair (typed client code, typed stock code) in the portfolio store, or to 0 when there is
	 * no such holding. Exceptions are printed and leave the field as it was.
	 */
	void refreshPortfolio() {
		try {
			int row = ((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(
							new String[] { sellClientField.getEnteredText(),
									stockField.getEnteredText() });
			if (row >= 0) {
				Portfolio pf = (Portfolio) ((BrariZoContext) windowManager)
						.getTradingContext().getDataStore(
								TradingTableRegistry.PORTFOLIO_KEY).getRow(row);
				if (pf != null) {
					double lot = (double) TradeUtils.defaultSize.intValue();
					int row2 = ((BrariZoContext) windowManager)
							.getTradingContext().getFormTable(
									TradingTableRegistry.STOCK_KEY).indexOfRow(
									new String[] { stockField
											.getEnteredText() });
					if (row2 >= 0) {
						Stock stock = (Stock) ((BrariZoContext) windowManager)
								.getTradingContext().getFormTable(
										TradingTableRegistry.STOCK_KEY)
								.getSourceAt(row2);
						if (stock != null)
							lot = stock.getLotSize().doubleValue();
					}
					limitSellField.setValue(new Double(pf.getAvailableVolume()
							.doubleValue()));
				}
			} else
				limitSellField.setValue(new Double(0.0D));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void recalcAmounts() {
		double price = 0;
		double amount = 0;
		logger.info("calculate ------- ");
		try {
			// lotField is read before priceField, so with a missing price, amount still holds the
			// quantity while price stays 0: the value is cleared and the over-limit test compares
			// 0, but the short-sell test still uses the quantity.
			amount = ((Double) lotField.getValue()).doubleValue();
			price = ((Double) priceField.getValue()).doubleValue();
			valueField.setValue(new Double(amount * price));
		} catch (Exception e) {
			valueField.setValue(null);
		}
		try {
			double d = ((Double) limitBuyField.getValue()).doubleValue();
			logger.info("calculate ------- limitBuy = " + d);
			// Example: 10000 shares at 500 give 5,000,000, and with a limit of 4,000,000 the label
			// reads OVER LIMIT; a null limit throws inside the try and clears the label.
			if (amount * price > d) {
				overLimitLabel.setText("OVER LIMIT");
			} else {
				overLimitLabel.setText("");
			}
		} catch (Exception e1) {
			overLimitLabel.setText("");
		}
		try {
			double d = ((Double) limitSellField.getValue()).doubleValue();
			logger.info("calculate ------- limitSell = " + d);
			// Short sell compares the share quantity, not the value, with the sell client's
			// available volume: 1500 against 1000 available shows SHORT SELL.
			if (amount > d)
				shortSellLabel.setText("SHORT SELL");
			else
				shortSellLabel.setText("");
		} catch (Exception e1) {
			shortSellLabel.setText("");
		}
	}

	public boolean isConnected() {
		return ((BrariZoContext) windowManager).getTradingContext().getConnection()
				.isConnected();
	}

	/**
	 * Checks run in order and stop at the first failure with a message and focus on the field at
	 * fault: known stock, known sell client, known buy client, two different clients, and for the
	 * BUY side an account-type/stock pair in the account-stock store. The price and lot text is
	 * then committed, both must be positive, and checkPriceLimit applies when an RG summary
	 * exists; with no summary the price is not range-checked.
	 */
	protected boolean validateOrder() {
		if (((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(
						new String[] { stockField.getEnteredText() }) < 0) {
			AppUtils.showMessage("please enter valid stock", form);
			stockField.getEditorField().requestFocus();
			return false;
		}
		// Client(Sell)
		int rowSell = ((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
						new String[] { lookupAccountId(sellClientField
								.getEnteredText()) });
		if (rowSell < 0) {
			AppUtils.showMessage("please enter valid Client (Sell)", form);
			sellClientField.getEditorField().requestFocus();
			return false;
		}
		// Client(Buy)
		int rowBuy = ((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
						new String[] { lookupAccountId(buyClientField
								.getEnteredText()) });
		if (rowBuy < 0) {
			AppUtils.showMessage("please enter valid Client (Buy)", form);
			buyClientField.getEditorField().requestFocus();
			return false;
		}
		// Comparing row indices rejects the same account on both sides.
		if (rowSell == rowBuy) {
			AppUtils.showMessage("please enter valid Client (Buy)", form);
			buyClientField.getEditorField().requestFocus();
			return false;
		}
		if (orderSide.equals("BUY")) {
			// The account type checked here is the sell client's.
			Account acc = (Account) ((BrariZoContext) windowManager)
					.getTradingContext().getTable(
							TradingTableRegistry.ACCOUNT_KEY)
					.findRow(
							new String[] { lookupAccountId(sellClientField
									.getEnteredText()) });
			int n = ((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(
							new String[] { acc.getAccType(),
									stockField.getEnteredText() });
			if (n < 0) {
				AppUtils.showMessage(
						"invalid stock for this account type", form);
				stockField.getEditorField().requestFocus();
				return false;
			}
		}
		try {
			// commitEdit moves typed text into the value; a failure is ignored here, and the null
			// and range checks below judge whatever value remains.
			priceField.commitEdit();
			recalcAmounts();
		} catch (Exception e) {
		}
		try {
			lotField.commitEdit();
			recalcAmounts();
		} catch (Exception e) {
		}
		Double amount = (Double) lotField.getValue();
		Double price = (Double) priceField.getValue();
		if (price == null) {
			AppUtils.showMessage("please enter valid price", form);
			priceField.requestFocus();
			return false;
		} else if (price.doubleValue() <= 0.0D) {
			AppUtils.showMessage("price must be greater than zero", form);
			priceField.requestFocus();
			return false;
		}
		if (amount == null) {
			AppUtils.showMessage("please enter valid lot", form);
			lotField.requestFocus();
			return false;
		} else if (amount.doubleValue() <= 0.0D) {
			AppUtils.showMessage("lot must be greater than zero", form);
			lotField.requestFocus();
			return false;
		}
		logger.info("send order");
		// The summary is found by the typed stock on board RG, the same key shape that
		// requestSummary uses.
		StockSummary summary = (StockSummary) ((BrariZoContext) windowManager)
				.getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(
						new String[] { stockField.getEnteredText(), "RG" });
		if (summary != null) {
			return checkPriceLimit(price, summary.getPreviousPrice());
		} else {
			return true;
		}

	}

	/**
	 * Unsubscribes before clearing subscribedStock, because unsubscribeQuotes builds its topic
	 * from the current code; then points both filters at no stock with sides B and O and requests
	 * a fresh summary.
	 */
	void resetSubscriptions() {
		if (!subscribedStock.equals(""))
			unsubscribeQuotes();
		subscribedStock = "";
		((FilterRule) bidQuote.getFilterValue("stock")).setValue("");
		((FilterRule) bidQuote.getFilterValue("bo")).setValue("B");
		((FilterRule) offerQuote.getFilterValue("stock")).setValue("");
		((FilterRule) offerQuote.getFilterValue("bo")).setValue("O");
		bidQuote.notifyListeners();
		offerQuote.notifyListeners();
		requestSummary();
	}

	/**
	 * Queues QuoteChanger with the code on the event thread, so it runs after the current event.
	 */
	void requestStockInfo(String code) {
		SwingUtilities.invokeLater(new QuoteChanger(this, code));
	}

	/**
	 * The topic is QUOTE_TYPE, a bar, the stock code and #RG; for ABCD it reads
	 * QUOTE_TYPE|ABCD#RG.
	 */
	void subscribeQuotes() {
		((BrariZoContext) windowManager).getFeedContext().subscribe(
				FeedManager.QUOTE_TYPE,
				FeedManager.QUOTE_TYPE + "|" + subscribedStock + "#RG");
	}

	/**
	 * Builds the same topic as subscribeQuotes, so it matches only while subscribedStock is
	 * unchanged; an empty code releases nothing.
	 */
	void unsubscribeQuotes() {
		if (!subscribedStock.equals(""))
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(
					FeedManager.QUOTE_TYPE,
					FeedManager.QUOTE_TYPE + "|" + subscribedStock + "#RG");
	}

	/**
	 * Sets the account rule and notifies the model's listeners; clearForm passes "" and
	 * onSellClientChanged passes the sell account's trading id.
	 */
	void changePortfolio(String account) {
		logger.info("changepf " + account);
		((FilterRule) portfolioModel.getFilterValue("account")).setValue(account);
		portfolioModel.notifyListeners();
	}

	/**
	 * Resets the form to an empty entry. The client and stock handlers are called with null events
	 * after their text is cleared, so their not-found branches clear names, limits, balance and
	 * the portfolio filter, and the stock handler with blank text only requests info. The confirm
	 * box is restored from the layout's confirm entry, or true if that entry is absent. Any
	 * exception prints a trace and skips the remaining resets.
	 */
	void clearForm()
	{
		try {
			limitLabel.setText("");
			overLimitLabel.setText("");
			shortSellLabel.setText("");
			sellClientField.getEditorField().setText("");
			stockNameField.setText("");
			stockTypeField.setText("");
			buyClientField.getEditorField().setText("");
			onSellClientChanged(null);
			onBuyClientChanged(null);
			lotField.setValue(null);
			priceField.setValue(null);
			stockField.getEditorField().setText("");
			onStockChanged(null);
			valueField.setValue(null);
			limitBuyField.setValue(null);
			boardField.setSelectedItem("NG");
			orderTypeField.setSelectedIndex(0);
			invTypeField.setSelectedIndex(0);
			invTypeContraField.setSelectedIndex(0);
			confirmCheckBox.setSelected(layout.get("confirm") != null ? ((Boolean) layout
					.get("confirm"))
					.booleanValue()
					: true);
			changePortfolio("");
			resetSubscriptions();
			stockField.getEditorField().requestFocus();
			// The order type is reset again here, leaving the box on its first choice and
			// unlocked, as after a stock without -R.
			orderTypeField.setSelectedIndex(0);
			orderTypeField.setEnabled(true);
			orderTypeField.setFocusable(true);
			contraBrokerField.setText("");
			contraUserField.setText("");
			orderIdField.setText("");
			stockField.scrollPopupToEnd();
			sellClientField.scrollPopupToEnd();
			buyClientField.scrollPopupToEnd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text added to the send confirmation; it reads the price and lot values directly, so it
	 * depends on validateOrder having ensured both are non-null, and both are printed with
	 * volumeFormat.
	 */
	protected String buildConfirmMessage() {
		String message = "";
		message = message.concat("Crossing  Order\n");
		message = message.concat("Client(Sell):  "
				+ sellClientField.getEnteredText()).concat("\n");
		message = message.concat("Client(Buy) :  "
				+ buyClientField.getEnteredText()).concat("\n");
		message = message.concat("Stock       :  "
				+ stockField.getEnteredText().concat("\n"));
		message = message.concat("Price       :  "
				+ volumeFormat.format(((Double) priceField.getValue())
						.doubleValue())).concat("\n");
		message = message.concat("Shares      :  "
				+ volumeFormat.format(((Double) lotField.getValue())
						.doubleValue())).concat("shares\n");
		return message;
	}

	/**
	 * Entry point for sending. The sending flag drops re-entrant calls, the session action must be
	 * enabled and validateOrder must pass. With Confirm ticked, only a dialog result of 0 submits;
	 * with Confirm clear, r stays 0 and the order goes straight to submitOrder, while any other
	 * result returns focus to the stock field. Exceptions are logged and clear the flag.
	 */
	protected void sendOrder()
	{
		try {
			if (!sending) {
				sending = true;
				if (sessionState == null || !sessionState.isEnabled()) {
					AppUtils.showMessage(
							"cannot send order, please reconnect..", form);
					sending = false;
					return;
				}

				if (validateOrder()) {
					int r = 0;
					if (confirmCheckBox.isSelected())
						r = TradeUtils.showYesNoDialog(form, "Crossing Order",
								"are you sure want to send this order?\n"
										+ buildConfirmMessage(),
								TradingSetting.getConfirmOrderSetting()
										.intValue());
					if (r == 0)
						submitOrder();
					else
						stockField.getEditorField().requestFocus();
				}
				sending = false;
			}
		} catch (Exception e) {
			logger.error(TradeUtils.stackTraceToString(e));
			sending = false;
		}
	}

	/**
	 * Builds one order from the entered quantity with counter 1 and split 1, passes it to the
	 * trading context with false, and then clears and hides the window.
	 */
	void submitOrder() {
		Order order = buildOrder(((Double) lotField.getValue()).doubleValue(),
				1, 1);
		((BrariZoContext) windowManager).getTradingContext().sendOrder(order,
				Boolean.valueOf(false));
		clearForm();
		hide();
	}

	/**
	 * m is the percentage by which the price lies below the previous close, negative when it is
	 * above. The band is 35% for closes from 50 to under 200, 25% from 200 to under 5000 and 20%
	 * from 5000. Example: close 1000 and price 1300 give m -30, isUp true, band 25% and
	 * excessPrice 1250; since 30 >= 25 the user is asked, and only a dialog result of 0 keeps the
	 * order.
	 */
	protected boolean checkPriceLimit(Double price, Double previouseClosing) {
		Double m = new Double((previouseClosing.doubleValue() - price
				.doubleValue())
				/ previouseClosing.doubleValue());
		m = m * 100; // percentage in double
		Double percent = 0.0;
		if (previouseClosing >= 50 && previouseClosing < 200) {
			percent = 35.0;
		} else if (previouseClosing >= 200 && previouseClosing < 5000) {
			percent = 25.0;
		} else if (previouseClosing >= 5000) {
			percent = 20.0;
		}
		logger.info("closing price " + previouseClosing + " " + price + " " + m
				+ " " + percent);
		boolean isUp = false;
		if (m < 0) {
			isUp = true;
		}
		Double diffPrice = previouseClosing * percent / 100;
		Double excessPrice = (isUp ? previouseClosing.doubleValue()
				+ diffPrice.doubleValue() : previouseClosing.doubleValue()
				- diffPrice.doubleValue());

		// m2 is the absolute deviation; a deviation exactly equal to the band already counts as
		// reaching the limit.
		Double m2 = Double.valueOf(m.doubleValue() < 0.0D ? -1.0D
				* m.doubleValue() : m.doubleValue());

		boolean onPriceLimit = m2.doubleValue() >= percent.doubleValue();

		if (onPriceLimit) {
			// invalid price
			if (TradeUtils
					.showYesNoDialog(
							contentPanel,
							"Confirm",
							"Trade Rule - Price limit exceeded. Price cannot be "
									+ (isUp ? "more than " : "less than ")
									+ excessPrice + " ( " + percent + "% from "
									+ previouseClosing + " )",
							TradingSetting.getConfirmOrderSetting()
									.intValue()) != 0)
				return false;
			else
				return true;
		} else {
			// valid price
			return true;
		}
	}

	/**
	 * Assembles one crossing order: the main side carries the sell account's id, name, branch,
	 * compliance id and investor type, and the contra fields carry the buy account, each side with
	 * its own generated order id. Volume is the share count passed in and lot is volume divided by
	 * the stock's lot size, so 5000 shares with lot size 100 give 50 lots; balances start equal to
	 * these and done values at 0.
	 */
	protected Order buildOrder(double lotthx, double counter, double split) {
		Account sellAcc = (Account) ((BrariZoContext) windowManager)
				.getTradingContext().getTable(
						TradingTableRegistry.ACCOUNT_KEY)
				.findRow(
						new String[] { lookupAccountId(sellClientField
								.getEnteredText()) });
		Account buyAcc = (Account) ((BrariZoContext) windowManager)
				.getTradingContext().getTable(
						TradingTableRegistry.ACCOUNT_KEY)
				.findRow(
						new String[] { lookupAccountId(buyClientField
								.getEnteredText()) });
		Stock stock = (Stock) ((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(
						TradingTableRegistry.STOCK_KEY).findRow(
						new String[] { stockField.getEnteredText() });
		// settleDateField must hold a Date, which also becomes the order's settle date.
		Date dt = (Date) settleDateField.getValue();
		String date = dateFormat.format(dt);
		String code = compactDateFormat.format(dt);
		// The settle type text is matched against column 1 of the delivery store, and the matched
		// row's code is sent.
		MappingRow mr = (MappingRow) ((BrariZoContext) windowManager)
				.getTradingContext().getDataStore(TradingTableRegistry.DELIVERY_KEY)
				.findRow(new Object[] { settleTypeField.getEnteredText() },
						new int[] { 1 });
		String settType = mr.getCode();

		Order order = new Order();
		order.setId(OrderIDGenerator.nextOrderId(sellAcc.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setClientIDName(sellAcc.getName());
		order.setExchange("IDX");
		order.setSplitTo(new Double(split));
		order.setBoard(boardField.getEnteredText());
		order.setBroker(OrderIDGenerator.getDrCode());
		// BOS is 1 for BUY and 2 for any other side.
		order.setBOS(orderSide.equals("BUY") ? "1" : "2");
		order.setOrdType("E");
		// The validity text is matched on column 0 of the validity table, and its mapping becomes
		// the order type.
		mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(
						new Object[] { orderTypeField.getEnteredText() },
						new int[] { 0 });
		order.setOrderType(mr.getMapping());
		order.setStock(stockField.getEnteredText());
		order.setIsAdvertising("0");
		// The trading id here is the typed sell code, while the contra trading id below comes from
		// the buy account record.
		order.setTradingId(sellClientField.getEnteredText());
		mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(
						new Object[] { invTypeField.getEnteredText() },
						new int[] { 0 });
		// The investor type sent is taken from the sell account record.
		order.setInvType(sellAcc.getInvType());
		order.setBranchId(sellAcc.getBranchId());
		order.setCurrency("IDR");
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice((Double) priceField.getValue());
		order.setVolume(new Double(lotthx));
		order.setLot(new Double(lotthx / stock.getLotSize().doubleValue()));
		order.setIsBasketOrder("0");
		order.setBasketTime(null);
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setComplianceId(sellAcc.getComlianceId());
		order.setAccId(sellAcc.getAccId());
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext) windowManager).getTradingContext()
				.getUserId().toUpperCase());
		order.setIsFloor("0");
		// The market reference starts as this order's own id; the contra broker and user come from
		// their fields in upper case and replace the empty values set above.
		order.setMarketRef(order.getId());
		order.setContraBroker(contraBrokerField.getText().toUpperCase());
		order.setContraUser(contraUserField.getText().toUpperCase());
		order.setNegDealRef("0");

		order.setOrderIDContra(OrderIDGenerator
				.nextOrderId(buyAcc.getTradingId()));
		order.setAccIDContra(buyAcc.getAccId());
		order.setTradingIDContra(buyAcc.getTradingId());

		// New orders are marked as needing approval and not yet approved.
		order.setNeedApproved(1);
		order.setIsApproved(0);
		order.setApprovedStatusy("0");
		order.setSettleDate(dt);
		order.setSettleType(settType);

		mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(
						new Object[] { invTypeContraField.getEnteredText() },
						new int[] { 0 });
		order.setInvTypeContra(buyAcc.getInvType());
		order.buildAmount();
		return order;
	}

	/**
	 * Installs the form's shortcuts in one component's focused input map: Escape and Enter, F5 to
	 * F8 mapped to the sec, client, price and qty focus actions, Page Up and Page Down mapped to
	 * PriceStepAction steps, and Shift+Tab. Because the map is WHEN_FOCUSED, each component that
	 * can hold focus is passed through here.
	 */
	void bindKeys(JComponent comp)
	{
		InputMap im = comp.getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK),
				"ctrlSAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK),
				"ctrlPAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK),
				"ctrlTAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
		comp.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
		comp.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		comp.getActionMap().put("secAction", new FocusFieldAction(this, "secAction"));
		comp.getActionMap().put("clientAction", new FocusPrimaryFieldAction2(this, "clientAction"));
		comp.getActionMap().put("priceAction", new FocusSecondaryFieldAction2(this, "priceAction"));
		comp.getActionMap().put("qtyAction", new FocusTertiaryFieldAction(this, "qtyAction"));
		comp.getActionMap().put("escapeAction", new TriggerSubmitButtonAction(this, "escapeAction"));
		comp.getActionMap().put("enterAction", new CommitAndSubmitAction(this, "enterAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), "shiftTabAction");
		comp.getActionMap().put("shiftTabAction", new FocusNextFieldAction(this, "shiftTabAction"));
	}

	/**
	 * Finds the account whose column 0 equals the typed client text and returns its account id, or
	 * "" when none matches; callers then look the account up again using that id as the table key.
	 */
	String lookupAccountId(String client) {
		Account acc = (Account) ((BrariZoContext) windowManager)
				.getTradingContext().getTable(
						TradingTableRegistry.ACCOUNT_KEY).findRow(
						new String[] { client }, new int[] { 0 });
		return acc != null ? acc.getAccId() : "";
	}

}
