/*
 * A Swing window for entering a buy or sell order. The left side holds client, stock, board,
 * price, quantity, expiry, split and basket inputs; the right side holds a quote panel with bid
 * and offer order-book tables and a portfolio table filtered by the chosen account. Focus-lost
 * handlers look up account, stock and portfolio rows in the trading context, then refill names,
 * the trading limit, the stock balance, amounts and the warning text. The stock handler also picks
 * a basket time from the configured session times. Sending runs validateOrder and an optional
 * confirmation, then starts a submit thread; createOrder and splitLots turn form values into Order
 * objects. Layout state is stored through TradingSetting under the window's "name" property, and
 * entryType, taken from that layout or from openWithData, drives the title, the colours and the
 * limit checks.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

public class UIEntryOrderMargin extends AbstractWindow
{

    /**
     * Package-private so helpers in this package can share it; formatChange and
     * buildConfirmMessage use it, and its pattern ends in a space, so each formatted number
     * carries a trailing blank.
     */
    static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0 ");
    private static NumberFormat decimalFormat = FeedSettings.createNumberFormat("#,##0.00");
    /**
     * Used only by validateOrder, which parses the sending time and formats it back to check that
     * the text is in strict HH:mm:ss form.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Shared by the session-time checks in onStockFocusLost and by the basket time in createOrder;
     * both build "yyyyMMdd-" plus an HH:mm:ss text and parse it with this pattern.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    private static SimpleDateFormat basketDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.ENGLISH);
    /**
     * Order side. "BUY" selects the red theme, the trading-limit check and the buy codes in
     * createOrder; every other value gets the green theme, the stock-balance check and sell
     * handling.
     */
    String entryType;
    /**
     * Set to an empty string in the constructor.
     */
    private String lastCode;
    /**
     * The BuyOrder menu action; sendOrder refuses to send unless it is present and enabled.
     */
    private CommandAction connection;
    /**
     * Stock code whose quotes are currently subscribed; an empty string means none, which
     * clearQuotes and unsubscribeStock check before unsubscribing.
     */
    String currentStock;
    ListEventPanel portfolioTable;
    private PortfolioRowFilter portfolioFilter;
    private Font labelFont;
    /**
     * Re-entry guard for sendOrder; it is true only while one sendOrder call is validating and
     * confirming.
     */
    boolean sending;
    /**
     * Static, so every window of this class draws random split sizes from the same generator.
     */
    private static Random random = new Random();
    /**
     * Holds the most recently started submit thread; startSendThread replaces it on every send.
     */
    private Thread sendThread;
    private ButtonGroup splitGroup;
    private JPanel quotePanel;
    AutoCompleteComboBox2 stockInput;
    SelectOnFocusTextField stockName;
    AutoCompleteComboBox2 clientInput;
    FormattedNumberField priceInput;
    FormattedNumberField amountField;
    FormattedNumberField volumeField;
    FormattedNumberField lotField;
    FormattedNumberField splitValue;
    FormattedNumberField splitLot;
    JRadioButton splitByOrder;
    JRadioButton splitByLot;
    JCheckBox randomCheck;
    SelectOnFocusTextField clientName;
    JTextField tradeField;
    FormattedNumberField tradingLimit;
    FormattedNumberField stockBalance;
    AutoCompleteComboBox2 boardInput;
    AutoCompleteComboBox2 expireInput;
    AutoCompleteComboBox2 invTypeInput;
    JCheckBox basketCheck;
    JCheckBox confirmCheck;
    JCheckBox clearCheck;
    JLabel limitLabel;
    JLabel warningLabel;
    JPanel orderPanel;
    AutoCompleteComboBox2 sendingInput;
    JTextField timeField;
    JButton sendButton;
    JButton clearButton;
    JButton closeButton;
    JButton addButton;
    private EQJideTable bidTable;
    private EQJideTable offerTable;
    JLabel closeValue, highValue, lowValue, changeValue, openValue, lastValue;
    private JPanel headerPanel;
    private JLabel headerLabel;
    /**
     * Set to an empty string here and again in the constructor.
     */
    String blankText = "";

    /**
     * Sets the starting state before initComponents and createContent run. The "name" property set
     * last is the key that initComponents and saveState use for the persisted layout, so it has to
     * be set before either of them runs.
     */
    public UIEntryOrderMargin (String titleKey)
    {
        super("Entry Order", titleKey);
        stockInput = null;
        blankText = "";
        clientInput = null;
        boardInput = null;
        expireInput = null;
        invTypeInput = null;
        sendingInput = null;
        // Default side until initComponents reads "typeEntry" from the layout or openWithData
        // supplies a TYPE.
        entryType = "BUY";
        lastCode = "";
        labelFont = new Font("dialog", Font.BOLD, 14);
        connection = null;
        currentStock = "";
        sending = false;
        type = TYPE_DEFAULT;
        setProperty("name", "ui.trading.entryorder");
    }

    @Override
    public void loadData()
    {
        // Queues the load on the Swing event thread instead of running it on the calling thread.
        SwingUtilities.invokeLater(new MarginEmptyRunnable(this));
    }

    @Override
    protected void afterInit()
    {
        // Rebuilds the popup each time it runs; createPortfolioPanel calls it again, so the popup
        // ends up with a fresh menu holding one "Properties" item.
        popupMenu = new JPopupMenu();
        JMenuItem properties = new JMenuItem(new MarginCommandAction(this));
        properties.setText("Properties");
        popupMenu.add(properties);
    }

    private JSkinPnl createPortfolioPanel()
    {
        afterInit();
        // The portfolio filter's "account" rule is set by setAccount, so the table only shows the
        // holdings of the client currently entered.
        portfolioFilter = new PortfolioRowFilter(contentPanel);
        // The table takes its column layout from the saved "table" entry, which initComponents
        // defaults to PortfolioDef.getTableDef() and saveState overwrites with the table's current
        // properties.
        portfolioTable = createTable(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY),
                portfolioFilter, (Hashtable) layout.get("table"), PortfolioDef.render);
        portfolioTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        portfolioTable.hideColumns(PortfolioDef.columnhide2);
        JSkinPnl panel = new JSkinPnl(new BorderLayout());
        panel.add(portfolioTable, "Center");
        panel.setPreferredSize(new Dimension(300, 200));
        // Bindings are registered WHEN_FOCUSED, so they are added to both the wrapper and the
        // inner JTable; only the focused one receives the keys.
        registerKeys(portfolioTable);
        registerKeys(portfolioTable.getTable());
        return panel;
    }

    private JSkinPnl buildQuotePanel()
    {
        // Both filter models read the same order-book store; clearQuotes sets their "bo" rule to
        // "B" for bids and "O" for offers, so each table shows one side.
        bidQuote = new BrokerFilterModel(contentPanel);
        offerQuote = new BrokerFilterModel(contentPanel);
        offerTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY), offerQuote,
                (Hashtable) layout.get("tableoff"), new PriceChangeRenderer());
        bidTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY), bidQuote,
                (Hashtable) layout.get("tablebid"), new PriceChangeRenderer());
        // Preferred and minimum sizes are equal, so the layout does not shrink either book below
        // 120 by 50.
        bidTable.setPreferredSize(new Dimension(120, 50));
        offerTable.setPreferredSize(new Dimension(120, 50));
        bidTable.setMinimumSize(new Dimension(120, 50));
        offerTable.setMinimumSize(new Dimension(120, 50));
        // Header reordering is locked on both books so their columns stay in fixed positions.
        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false);
        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Both books hide the same column indices, which keeps their visible columns matched side
        // by side.
        bidTable.setHiddenColumns(new int[]{
                3, 7, 9, 0
        });
        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        offerTable.setHiddenColumns(new int[]{
                3, 7, 9, 0
        });
        // Each listener gets a reference to this window so it can refresh the quote labels and
        // fields when the bid or offer book, the stock summary store or the account table changes.
        bidTable.getTable().getModel().addTableModelListener(new MarginTableListener(this));
        offerTable.getTable().getModel().addTableModelListener(new MarginTableRefreshListener(this));
        ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).addListener(new MarginTableChangeListener(this));
        ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new MarginTableModelListener(this));
        // A single space keeps each label's row height before any data arrives.
        closeValue = new JLabel(" ", SwingConstants.RIGHT);
        highValue = new JLabel(" ", SwingConstants.RIGHT);
        lowValue = new JLabel(" ", SwingConstants.RIGHT);
        changeValue = new JLabel(" ", SwingConstants.RIGHT);
        openValue = new JLabel(" ", SwingConstants.RIGHT);
        lastValue = new JLabel(" ", SwingConstants.RIGHT);
        // Grid of label and value pairs in two column groups; the first row stays empty and the
        // values go on rows 3, 5 and 7.
        quotePanel = new JPanel();
        FormLayout layout = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new PanelBuilder(layout, quotePanel);
        quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        builder.add(new JLabel("Last"), cc.xy(1, 3));
        builder.add(lastValue, cc.xy(3, 3));
        builder.add(new JLabel("Hi"), cc.xy(1, 5));
        builder.add(highValue, cc.xy(3, 5));
        builder.add(new JLabel("Lo"), cc.xy(1, 7));
        builder.add(lowValue, cc.xy(3, 7));
        builder.add(new JLabel("Open"), cc.xy(5, 3));
        builder.add(openValue, cc.xy(7, 3));
        builder.add(new JLabel("Close"), cc.xy(5, 5));
        builder.add(closeValue, cc.xy(7, 5));
        builder.add(new JLabel("Chg"), cc.xy(5, 7));
        builder.add(changeValue, cc.xy(7, 7));
        FormLayout layout1 = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder1 = new PanelBuilder(layout1);
        // A line border with a 4-pixel inset frames the limit block that sits above the quote
        // labels.
        CompoundBorder border = new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4));
        builder1.setBorder(border);
        // limitLabel, tradingLimit, stockBalance and warningLabel are created in createContent,
        // which has to happen before this method runs, because the builder places these same
        // objects.
        builder1.add(limitLabel, cc.xy(1, 1));
        builder1.add(tradingLimit, cc.xy(1, 3));
        builder1.add(stockBalance, cc.xy(1, 5));
        builder1.add(warningLabel, cc.xy(1, 7));
        builder1.getPanel().setOpaque(false);
        // Two equal growing columns hold the bid and offer books side by side in the last row,
        // which fills at least 200 pixels.
        FormLayout layout2 = new FormLayout("150px:grow, 1dlu, 150px:grow", "pref, 2dlu, pref, 2dlu, fill:200px:grow");
        PanelBuilder builder2 = new PanelBuilder(layout2);
        builder2.add(builder1.getPanel(), cc.xyw(1, 1, 3));
        builder2.add(quotePanel, cc.xyw(1, 3, 3));
        builder2.add(bidTable, cc.xy(1, 5));
        builder2.add(offerTable, cc.xy(3, 5));
        JSkinPnl panel = new JSkinPnl(new BorderLayout());
        panel.setBorder(new EmptyBorder(2, 2, 2, 2));
        panel.add(builder2.getPanel(), "Center");
        // The portfolio panel is built here, so createPortfolioPanel and its afterInit call run as
        // part of building the quote panel.
        panel.add(createPortfolioPanel(), "East");
        registerKeys(bidTable);
        registerKeys(bidTable.getTable());
        registerKeys(offerTable);
        registerKeys(offerTable.getTable());
        return panel;
    }

    @Override
    protected void createContent()
    {
        // Cached once when the content is built; sendOrder checks this object each time it sends.
        connection = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
        // The trading limit and the stock balance share one slot in the limit block;
        // refreshOrderType shows only the one that matches the side.
        tradingLimit = new FormattedNumberField(Double.class, 0, 0, true, false);
        tradingLimit.setHorizontalAlignment(SwingConstants.CENTER);
        stockBalance = new FormattedNumberField(Double.class, 0, 0, true, false);
        stockBalance.setHorizontalAlignment(SwingConstants.CENTER);
        clientInput = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true);
        stockInput = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY), 0, true);
        FilteredSortedTable boards = new FilteredSortedTable(((BrariZoContext) windowManager).getFeedContext()
                .getModel(FeedConfigurator.BOARD).getRows());
        // The board list is narrowed by a rule on its "code" column set to "NG"; the filtered list
        // then feeds boardInput through a NotifyingModel.
        FilterModel boardFilter = new FilterModel(form);
        ((FilterRule) boardFilter.getFilterValue("code")).setValue("NG");
        boards.setFilter(boardFilter);
        boardInput = new AutoCompleteComboBox2(new NotifyingModel(BoardDef.getHeader(), boards.getFilteredList(), false), 0);
        expireInput = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY),
                0, false);
        invTypeInput = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(
                TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);
        clearCheck = new JCheckBox("Clear Data");
        // Both name fields are filled only by code: clientName from the account row and stockName
        // from the stock row.
        clientName = new SelectOnFocusTextField(false);
        stockName = new SelectOnFocusTextField(false);
        limitLabel = new JLabel("Trading Limit");
        limitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        warningLabel = new JLabel("");
        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        limitLabel.setFont(labelFont);
        warningLabel.setFont(labelFont);
        // Price and quantity are read back as Double values by updateAmounts, validateOrder and
        // buildConfirmMessage.
        priceInput = new FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
        amountField = new FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
        volumeField = new FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
        lotField = new FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
        splitValue = new FormattedNumberField(java.lang.Double.class, 0, 0, false, false);
        randomCheck = new JCheckBox("Random");
        randomCheck.setOpaque(false);
        sendingInput = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(
                TradingTableRegistry.TIME_FILTER_KEY), 0, false);
        timeField = new JTextField();
        timeField.setEnabled(false);
        sendButton = new JButton("Send");
        sendButton.setMnemonic('S');
        // Lots per order for split-by-lot mode; validateOrder checks it only when splitByLot is
        // selected.
        splitLot = new FormattedNumberField(java.lang.Double.class, 0, 0, true, false);
        splitByOrder = new JRadioButton("Split By Order");
        splitByLot = new JRadioButton("Split By Lot");
        // The button group makes the two split modes exclusive, and validateOrder branches on
        // which one is selected.
        splitGroup = new ButtonGroup();
        splitGroup.add(splitByOrder);
        splitGroup.add(splitByLot);
        // The listeners are attached before doClick, so the split-by-order listener runs once and
        // puts the fields into that mode's state.
        splitByLot.addActionListener(new MarginModeOffListener(this));
        splitByOrder.addActionListener(new MarginModeOnListener(this));
        splitByOrder.setSelected(true);
        splitByOrder.doClick();
        clearButton = new JButton("Clear");
        closeButton = new JButton("Close");
        closeButton.setMnemonic('C');
        addButton = new JButton("Add");
        addButton.setMnemonic('A');
        basketCheck = new JCheckBox();
        basketCheck.setOpaque(false);
        confirmCheck = new JCheckBox("Confirm");
        confirmCheck.setOpaque(false);
        clearCheck.setOpaque(false);
        // Combos are wired twice: registerKeys adds the common shortcuts to the editor field, then
        // registerComboKeys overrides Enter and adds Tab handling on that same field.
        registerKeys(clientInput.getEditorField());
        registerComboKeys(clientInput);
        registerKeys(stockInput.getEditorField());
        registerComboKeys(stockInput);
        registerKeys(boardInput);
        registerKeys(expireInput);
        registerKeys(invTypeInput);
        registerKeys(priceInput);
        registerKeys(lotField);
        registerKeys(splitValue);
        registerKeys(randomCheck);
        registerKeys(sendingInput);
        registerKeys(timeField);
        registerKeys(addButton);
        registerKeys(sendButton);
        registerKeys(clearButton);
        registerKeys(closeButton);
        registerKeys(basketCheck);
        registerKeys(confirmCheck);
        registerKeys(splitLot);
        // Focus listeners on the split, client, stock, quantity and price fields run the lookups
        // and recalculations when the user leaves a field.
        splitValue.addFocusListener(new PriceLimitFocusListener(this));
        sendingInput.addActionListener(new MarginToggleListener(this));
        clientInput.getEditorField().addFocusListener(new MarginSideFocusListener(this));
        stockInput.getEditorField().addFocusListener(new MarginComboFocusListener(this));
        lotField.addFocusListener(new MarginFieldFocusListener(this));
        basketCheck.addActionListener(new MarginCheckboxListener(this));
        priceInput.addFocusListener(new MarginAltFocusListener(this));
        // Send, Add, Clear and Close behave as the listener objects attached here define; the Alt
        // shortcuts in registerKeys reach the same buttons.
        sendButton.addActionListener(new MarginEnableOnListener(this));
        addButton.addActionListener(new MarginEnableOffListener(this));
        clearButton.addActionListener(new MarginRefreshListener(this));
        closeButton.addActionListener(new MarginClearListener(this));
        headerPanel = new JPanel(new BorderLayout());
        // Buy is shown in dark red and sell in dark green; refreshOrderType repeats these settings
        // whenever entryType changes.
        headerPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
        splitByLot.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
        splitByOrder.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
        headerLabel = new JLabel(entryType + " ORDER");
        headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
        headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        headerPanel.add(headerLabel, "Center");
        headerPanel.setPreferredSize(new Dimension(100, 60));
        orderPanel = new JPanel();
        // The odd rows hold fields and the even 2dlu rows are gaps. The header sits in the growing
        // first row and the button bar sits in row 21.
        FormLayout layout =
                new FormLayout(
                        "pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref,2dlu,25px",
                        "fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
        JSkinPnl panel1 = new JSkinPnl();
        FormLayout layout1 = new FormLayout("pref, 2dlu, 50px, 2dlu, pref, 2dlu, 60px, 2dlu, pref:grow, 2dlu, 55px", "pref, 2dlu, pref,2dlu,pref");
        CompoundBorder border = new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4));
        panel1.setBorder(border);
        PanelBuilder builder2 = new PanelBuilder(layout1, panel1);
        CellConstraints cc = new CellConstraints();
        // split options are only shown when the user profile allows them
        if (((UserProfile) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY)
                .findRow(new Object[] {"36"}, new int[] {2})).isAllowed()) {
            builder2.add(splitByOrder, cc.xy(1, 1));
            builder2.add(splitValue, cc.xy(3, 1));
            builder2.add(randomCheck, cc.xyw(5, 1, 3));
            builder2.add(splitByLot, cc.xy(1, 3));
            builder2.add(splitLot, cc.xy(3, 3));
            builder2.add(new JLabel(" lot / order"), cc.xy(5, 3));
        }
        // The basket and sending controls are always added, whatever the profile allows for
        // splitting.
        builder2.add(new JLabel("Put in basket"), cc.xy(1, 5));
        builder2.add(basketCheck, cc.xy(3, 5));
        builder2.add(new JLabel("Sending"), cc.xy(5, 5));
        builder2.add(sendingInput, cc.xyw(7, 5, 3));
        // timeField was disabled when it was created; onStockFocusLost fills it with a session
        // start time when it moves the order to the basket.
        builder2.add(timeField, cc.xy(11, 5));
        PanelBuilder panelBuilder = new PanelBuilder(layout, orderPanel);
        panelBuilder.setBorder(new EmptyBorder(4, 4, 4, 4));
        panelBuilder.add(new JLabel("Board"), cc.xy(1, 3));
        panelBuilder.add(boardInput, cc.xy(3, 3));
        panelBuilder.add(new JLabel("Client"), cc.xy(1, 5));
        panelBuilder.add(clientInput, cc.xy(3, 5));
        panelBuilder.add(clientName, cc.xywh(5, 5, 7, 1));
        panelBuilder.add(new JLabel("Stock"), cc.xy(1, 7));
        panelBuilder.add(stockInput, cc.xy(3, 7));
        panelBuilder.add(stockName, cc.xywh(5, 7, 7, 1));
        panelBuilder.add(new JLabel("Price"), cc.xy(1, 9));
        panelBuilder.add(priceInput, cc.xy(3, 9));
        panelBuilder.add(new JLabel("Quantity"), cc.xy(1, 11));
        panelBuilder.add(lotField, cc.xy(3, 11));
        panelBuilder.add(new JLabel("Lot(s)"), cc.xy(5, 11));
        panelBuilder.add(volumeField, cc.xy(7, 11));
        panelBuilder.add(new JLabel("Share(s)"), cc.xy(9, 11));
        panelBuilder.add(new JLabel("Expire"), cc.xy(1, 13));
        panelBuilder.add(expireInput, cc.xy(3, 13));
        panelBuilder.add(new JLabel("Amount"), cc.xy(1, 15));
        panelBuilder.add(amountField, cc.xyw(3, 15, 9));
        panelBuilder.add(builder2.getPanel(), cc.xyw(1, 19, 11));
        // Added through the panel's own FormLayout, which PanelBuilder installed, so the header
        // spans columns 1 to 9 of row 1.
        orderPanel.add(headerPanel, cc.xyw(1, 1, 9));
        JSkinPnl panel2 = new JSkinPnl();
        FormLayout layout2 = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder builder3 = new PanelBuilder(layout2, panel2);
        builder3.add(confirmCheck, cc.xy(1, 1));
        builder3.add(clearCheck, cc.xy(3, 1));
        builder3.add(addButton, cc.xy(5, 1));
        builder3.add(sendButton, cc.xy(7, 1));
        builder3.add(closeButton, cc.xy(9, 1));
        panelBuilder.add(panel2, cc.xywh(1, 21, 11, 1));
        // contentPanel is replaced here, so the filter models built later in buildQuotePanel
        // receive this panel and not an earlier one.
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        contentPanel.add(orderPanel, "Center");
        // buildQuotePanel runs after every form field exists; resetForm and refresh then run last
        // because they touch the tables and quotePanel it creates.
        contentPanel.add(buildQuotePanel(), "East");
        resetForm();
        refresh();
    }

    void refreshTradingLimit()
    {
        // Client text is upper-cased and trimmed before the code-to-account lookup; when no
        // account matches, the limit field keeps its old value.
        String accId = getAccountId(clientInput.getEnteredText().toUpperCase().trim());
        if (!accId.equals("")) {
            Account account = (Account) ((BrariZoContext) windowManager).getTradingContext()
                    .getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accId});
            if (account != null)
                tradingLimit.setValue(account.getCurrTL());
        }
    }

    @Override
    public void initComponents()
    {
        // Loads this window's saved layout by its "name" key; when none is saved, a default table
        // setup and BUY as the side are used.
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("tablebid", OrderBookColumns.getBidSettings());
            layout.put("tableoff", OrderBookColumns.getOfferSettings());
            layout.put("table", PortfolioDef.getTableDef());
            layout.put("typeEntry", "BUY");
            layout.put("confim", new Boolean(true));
        }
        // The saved side replaces the constructor default, so a reopened window starts on the last
        // side that was saved.
        entryType = (String) layout.get("typeEntry");
        // The default form bounds are 20,20 with a size of 650 by 500 when no size was saved.
        if (layout.get("size") == null)
            layout.put("size", new Rectangle(20, 20, 650, 500));
    }

    /**
     * Builds the offer book's saved settings from the shared OrderBookColumns defaults, plus the
     * current widths of the Offer, Lot and #O columns.
     */
    private Hashtable getTableSettings()
    {
        Hashtable table = new Hashtable();
        TableColumnModel tableModel = offerTable.getTable().getColumnModel();
        // width refers to the same array object as OrderBookColumns.compactWidths, so the widths
        // written below can also be seen through that field.
        int width[] = OrderBookColumns.compactWidths;
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            String header = tableModel.getColumn(i).getHeaderValue().toString();
            // A column whose preferred width is 0 is saved with width 0; any other column is saved
            // with its current on-screen width.
            int w = tableModel.getColumn(i).getPreferredWidth() != 0 ? tableModel.getColumn(i).getWidth() : 0;
            if (header.equals("Offer"))
                width[4] = w;
            else
            if (header.equals("#O"))
                width[6] = w;
            else
            if (header.equals("Lot"))
                width[5] = w;
        }
        table.put("width", width);
        table.put("order", OrderBookColumns.sequence);
        table.put("font", offerTable.getTableFont());
        table.put("header", OrderBookColumns.headerOffer);
        table.put("alignment", OrderBookColumns.alignment);
        table.put("sorted", OrderBookColumns.sorted);
        // The saved offer settings always sort on column 3, descending.
        table.put("sortcolumn", new Integer(3));
        table.put("sortascending", new Boolean(false));
        return table;
    }

    @Override
    public void saveState()
    {
        // Saves the form's current bounds so initComponents can restore them; the side, the table
        // states and the two check boxes are stored in the same map.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        layout.put("typeEntry", entryType);
        layout.put("table", portfolioTable.getTableProperties());
        // The bid book stores its own layout state, while the offer book is rebuilt through
        // getTableSettings.
        layout.put("tablebid", bidTable.getLayoutState());
        layout.put("tableoff", getTableSettings());
        layout.put("confirm", new Boolean(confirmCheck.isSelected()));
        layout.put("clear", new Boolean(clearCheck.isSelected()));
        // Writing the map back under the "name" key makes this the layout that initComponents
        // loads next time.
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    @Override
    public void refresh()
    {
        // Reapplies the configured background and font to every table and to the quote panel, then
        // queues the summary update, so a settings change shows without rebuilding the window.
        bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        quotePanel.setBackground(TradingSetting.getColor("color.background"));
        bidTable.updateFont(TradingSetting.getDefaultFont());
        offerTable.updateFont(TradingSetting.getDefaultFont());
        portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
        refreshLater();
    }

    @Override
    protected void createForm()
    {
        super.createForm();
        // The form is fixed in size and its close button is disabled, so the window is closed
        // through its own buttons or key bindings.
        form.setResizable(false);
        form.setEnableBtnClose(false);
        form.pack();
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Clearing the client after super.dispose means the next show finds it empty and puts
        // focus on the client field.
        clientInput.getEditorField().setText("");
    }

    /**
     * The param is a HashMap with "TYPE" for the side and, optionally, "STOCK" and "PRICE". TYPE
     * has to be present, because entryType is read with equals by show and refreshOrderType.
     */
    @Override
    public void openWithData(Object param)
    {
        HashMap map = (HashMap) param;
        entryType = (String) map.get("TYPE");
        if (map.get("STOCK") != null) {
            // With a stock given, the price is prefilled and focus moves to the quantity, so a
            // caller such as a quote screen can hand off a ready order.
            stockInput.setSelectedItem(((String) map.get("STOCK")).toUpperCase());
            priceInput.setValue(map.get("PRICE"));
            lotField.requestFocus();
            // Trimmed and upper-cased to match stockInput; the quote change runs later on the
            // event thread through MarginStockChangeTask.
            updateStockLater(((String) map.get("STOCK")).trim().toUpperCase());
            logger.info("show param " + currentStock + " " + (String) map.get("STOCK"));
        }
        if (clientInput.getEditorField().getText().isEmpty())
            clientInput.getEditorField().requestFocus();
        show();
    }

    @Override
    public void show()
    {
        // Without the BuyOrder permission the call returns and the window is not shown, for either
        // side.
        if (!windowManager.getSettings().getAction(TradingMenu.BuyOrder).isAllowed())
            return;
        // Title, colours and the visible limit field are set before the form becomes visible.
        refreshOrderType();
        super.show();
        if (clientInput.getEditorField().getText().isEmpty())
            clientInput.requestFocus();
        else
            stockInput.getEditorField().requestFocus();
    }

    /**
     * Applies entryType to the title, the header, the colours and the limit block, then
     * recalculates the warning, because the buy and sell warnings test different fields.
     */
    void refreshOrderType()
    {
        form.setTitle(entryType + " ORDER");
        headerLabel.setText(entryType + " ORDER");
        headerPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
        orderPanel.setBackground(headerPanel.getBackground());
        splitByLot.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
        splitByOrder.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
        if (entryType.equals("BUY")) {
            limitLabel.setText("Trading Limit");
            tradingLimit.setVisible(true);
            stockBalance.setVisible(false);
        } else {
            limitLabel.setText("Stock Balance");
            tradingLimit.setVisible(false);
            stockBalance.setVisible(true);
        }
        updateAmounts();
    }

    /**
     * Resolves the typed client to an account and refreshes the dependent fields. resetForm and
     * sendOrder call it with a null event, so the event is never used.
     */
    void onClientFocusLost(FocusEvent focusevent)
    {
        try {
            // The text is upper-cased in place, and the lookups below read it back through
            // getEnteredText.
            clientInput.getEditorField().setText(clientInput.getEnteredText().toUpperCase());
            Account account = null;
            // Two-step lookup: getAccountId maps the typed code to an account id, which is then
            // searched by row index; an unknown code gives "" and an index below 0.
            int idx = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{getAccountId(clientInput.getEnteredText())});
            if (idx >= 0) {
                account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
                if (account != null) {
                    clientName.setText(account.getName());
                    tradingLimit.setValue(account.getCurrTL());
                }
            } else {
                // An unknown client blanks the name and limit, so stale values from the previous
                // client do not stay on screen.
                clientName.setText("");
                tradingLimit.setValue(null);
            }
            // The order matters: the balance is refreshed first, then the portfolio filter, and
            // updateAmounts last so its warning compares against the new limit or balance.
            updateAvailableVolume();
            setAccount(account != null ? account.getTradingId() : "");
            updateAmounts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the typed stock, chooses between immediate and basket sending from the session
     * times, and updates the amounts, balance, board and expiry. Every exception is swallowed, so
     * a failed time parse leaves the remaining steps of this call undone.
     */
    void onStockFocusLost(FocusEvent focusevent)
    {
        try {
            // Blank stock text skips the lookups, but the quote update and price load below still
            // run, with an empty code.
            if (!stockInput.getEnteredText().trim().equals("")) {
                stockInput.getEditorField().setText(stockInput.getEnteredText().toUpperCase());
                int idx = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockInput.getEnteredText()});
                if (idx >= 0) {
                    Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idx);
                    if (stock != null) {
                        stockName.setText(stock.getName());
                        // Preopening stocks may be sent during the pre-open window; other stocks
                        // are put in the basket until session 1.
                        boolean preopen = stock.isPreopening();
                        // Every session boundary is today's server date joined to a configured
                        // HH:mm:ss text, so all comparisons use server time and not the local
                        // clock.
                        String date = dateFormat.format(OrderIDGenerator.getServerTime());
                        // dayFormat prints the short day name in English, so this comparison
                        // matches on Fridays whatever the default locale is.
                        boolean isFriday = dayFormat.format(OrderIDGenerator.getServerTime()).toUpperCase().equals("FRI");
                        String firstPreopenTime = date + "-" + TradingSetting.getConfig(TradingSetting.firstPreopKey);
                        String firstOpenTime = date + "-" + TradingSetting.getConfig(TradingSetting.firstSes1Key);
                        // On Fridays the session 2 start and session 1 end come from the Friday
                        // config keys.
                        String firstReOpenTime = date + "-"
                                + (isFriday ? TradingSetting.getConfig(TradingSetting.firstSes2FridayKey) : TradingSetting.getConfig(TradingSetting.firstSes2Key));
                        String endOpenTime = date + "-"
                                + (isFriday ? TradingSetting.getConfig(TradingSetting.endSes1FridayKey) : TradingSetting.getConfig(TradingSetting.endSes1Key));
                        String endPreopenTime = date + "-" + TradingSetting.getConfig(TradingSetting.endPreopKey);
                        Date firstPreopenDate = dateTimeFormat.parse(firstPreopenTime);
                        Date firstOpenDate = dateTimeFormat.parse(firstOpenTime);
                        Date firstReOpenDate = dateTimeFormat.parse(firstReOpenTime);
                        Date endOpenDate = dateTimeFormat.parse(endOpenTime);
                        Date endPreopenDate = dateTimeFormat.parse(endPreopenTime);
                        Date dateTime = OrderIDGenerator.getServerTime();
                        // outside a trading session the order is put in the basket with the next session start time
                        if (dateTime.getTime() < firstPreopenDate.getTime()) {
                            // Sending index 1 is the timed option; validateOrder requires a valid
                            // timeField value whenever the index is not 0.
                            basketCheck.setSelected(true);
                            timeField.setText(preopen ? TradingSetting.getConfig(TradingSetting.firstPreopKey) : TradingSetting.getConfig(TradingSetting.firstSes1Key));
                            sendingInput.setSelectedIndex(1);
                        } else
                        if (dateTime.getTime() < endPreopenDate.getTime()) {
                            // A preopening stock inside the pre-open window changes nothing here,
                            // so the basket and sending settings stay as they were.
                            if (!preopen) {
                                basketCheck.setSelected(true);
                                timeField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
                                sendingInput.setSelectedIndex(1);
                            }
                        } else
                        if ((dateTime.getTime() > endPreopenDate.getTime()) && (dateTime.getTime() < firstOpenDate.getTime())) {
                            basketCheck.setSelected(true);
                            timeField.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key));
                            sendingInput.setSelectedIndex(1);
                        } else
                        if ((dateTime.getTime() > endOpenDate.getTime()) && (dateTime.getTime() < firstReOpenDate.getTime())) {
                            // Between the end of session 1 and the start of session 2, the order
                            // waits for session 2, using the Friday start time on Fridays.
                            basketCheck.setSelected(true);
                            timeField.setText(isFriday ? TradingSetting.getConfig(TradingSetting.firstSes2FridayKey) : TradingSetting.getConfig(TradingSetting.firstSes2Key));
                            sendingInput.setSelectedIndex(1);
                        } else {
                            // Inside a trading session the order goes out at once: the basket is
                            // cleared and sending returns to index 0.
                            basketCheck.setSelected(false);
                            sendingInput.setSelectedIndex(0);
                        }
                    }
                } else {
                    // An unknown stock blanks its name, and a focus request is queued through
                    // invokeLater so it runs after the current focus change finishes.
                    stockName.setText("");
                    SwingUtilities.invokeLater(new MarginFocusRequest(this));
                }
                stockInput.hidePopup();
                updateAmounts();
                updateAvailableVolume();
                // Codes ending in "-R" force board "TN" and expiry index 1, and lock the expiry
                // combo; any other code unlocks it again.
                if (stockInput.getEnteredText().endsWith("-R")) {
                    boardInput.setSelectedItem("TN");
                    expireInput.setSelectedIndex(1);
                    expireInput.setEnabled(false);
                    expireInput.setFocusable(false);
                } else {
                    expireInput.setEnabled(true);
                    expireInput.setFocusable(true);
                }
            }
            // Both calls run for blank text too; loadStockSummary still sees the old currentStock
            // because updateStockLater only queues its task.
            updateStockLater(stockInput.getEnteredText());
            loadStockSummary(stockInput.getEnteredText());
        } catch (Exception e) {
        }
    }

    /**
     * Prefills the price from the stock summary row keyed by stock and board, but only when the
     * code differs from currentStock, so a price typed for the same stock is kept.
     */
    private void loadStockSummary(String stockId)
    {
        if (!currentStock.equals(stockId)) {
            StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext()
                    .getStore(FeedConfigurator.STOCK_SUMMARY_KEY).findRow(new Object[]{stockId, boardInput.getEnteredText()});
            if (summary != null)
                priceInput.setValue(entryType.equals("SELL") ? summary.getBidVolume() : summary.getOfferPrice());
            else
                priceInput.setValue(null);
        }
    }

    final void refreshLater()
    {
        // The summary labels are updated on a later event-thread pass and not inside the caller.
        SwingUtilities.invokeLater(new MarginSummaryUpdater(this));
    }

    /**
     * Formats the change as an absolute value plus a percentage truncated to two decimals. For
     * example, last 1050 and close 1000 give chg 50 and percent (int)(50*100/1000*100)/100 = 5.0,
     * which shows as "+50 (5.00%) "; a last price of 0 or less gives " ".
     */
    String formatChange(double last, double close)
    {
        String text = " ";
        if (last > 0.0D) {
            double chg = last - close;
            // Multiplying by 100, casting to int and dividing by 100 truncates toward zero, so
            // -1.239% becomes -1.23 and not -1.24.
            double percent = (int) (chg * 100D / close * 100D) / 100D;
            if (chg > 0.0D)
                text = "+" + integerFormat.format(chg) + "(" + decimalFormat.format(percent) + "%) ";
            else
            if (chg == 0.0D)
                text = integerFormat.format(chg) + "(0.00%) ";
            else
                text = integerFormat.format(chg) + "(" + decimalFormat.format(percent) + "%) ";
        }
        return text;
    }

    /**
     * Shows the client's available holding of the stock as whole lots; with no portfolio row for
     * the account and stock pair the balance is 0.
     */
    void updateAvailableVolume()
    {
        try {
            int idx = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
                    .findRowIndex(new String[]{getAccountId(clientInput.getEnteredText()), stockInput.getEnteredText()});
            if (idx >= 0) {
                Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext()
                        .getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);
                if (portfolio != null) {
                    // The default lot size is used when the stock is not in the stock table;
                    // otherwise the stock's own lot size replaces it.
                    double lot = Double.parseDouble(TradeUtils.defaultSize.intValue() + "");
                    idx = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockInput.getEnteredText()});
                    if (idx >= 0) {
                        Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idx);
                        if (stock != null)
                            lot = stock.getLotSize().doubleValue();
                    }
                    // The floor keeps only whole lots: 1,250 available shares with a lot size of
                    // 100 show as 12.
                    stockBalance.setValue(new Double(Math.floor(new Double((portfolio.getAvailableVolume()).doubleValue() / lot).doubleValue())));
                }
            } else {
                stockBalance.setValue(new Double(0.0D));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object getNullValue(Double value)
    {
        return null;
    }

    /**
     * Recalculates the share volume and order value from quantity, price and lot size, then sets
     * the warning text. A null or non-Double field makes the casts throw, which blanks the results
     * instead of failing.
     */
    void updateAmounts()
    {
        // -1 marks that no stock was found, so the amounts are blanked rather than calculated with
        // a made-up lot size.
        double lot = -1D;
        double vol = 0.0D;
        double price = 0.0D;
        double amount = 0.0D;
        try {
            vol = (Double) lotField.getValue();
            price = (Double) priceInput.getValue();
            int idx = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockInput.getEnteredText()});
            if (idx >= 0) {
                Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idx);
                if (stock != null)
                    lot = stock.getLotSize().doubleValue();
            }
            if (lot != -1D) {
                // The quantity is in lots, so shares are lot size times lots: 5 lots of 100 are
                // 500 shares, and at a price of 2,000 the amount is 1,000,000.
                amount = lot * vol;
                amountField.setValue(new Double(amount * price));
                volumeField.setValue(new Double(amount));
            } else {
                amountField.setValue(null);
                volumeField.setValue(null);
            }
        } catch (Exception e) {
            amountField.setValue(null);
            volumeField.setValue(null);
        }
        try {
            // Buy compares the order value with the trading limit; sell compares lots with the
            // stock balance, which is also counted in lots.
            if (entryType.equals("BUY")) {
                if ((amount * price) > (Double) tradingLimit.getValue())
                    warningLabel.setText("OVER LIMIT");
                else
                    warningLabel.setText("");
            } else if (vol > (Double) stockBalance.getValue()) {
                warningLabel.setText("SHORT SELL");
            } else {
                warningLabel.setText("");
            }
        } catch (Exception e) {
            // A null limit or balance makes the unboxing throw, and the warning is then simply
            // cleared.
            warningLabel.setText("");
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a message and
     * focusing the field that caused it. The stock, client and side checks come before the commits
     * so the lookups use the text as typed.
     */
    private boolean validateOrder()
    {
        // The stock has to exist in the stock form table, matched exactly on the entered text.
        if (((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY)
                .indexOfRow(new String[]{stockInput.getEnteredText()}) < 0) {
            AppUtils.showMessage("please enter valid stock", form);
            stockInput.getEditorField().requestFocus();
            return false;
        }
        if (((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
                .findRowIndex(new String[]{getAccountId(clientInput.getEnteredText())}) < 0) {
            AppUtils.showMessage("please enter valid Client", form);
            clientInput.getEditorField().requestFocus();
            return false;
        }
        // Only buys check that the account's type is paired with this stock in the ACC_STATUS_2
        // store; the client check above ensures the account is found.
        if (entryType.equals("BUY")) {
            Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
                    .findRow(new String[]{getAccountId(clientInput.getEnteredText())});
            if (((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY)
                    .findRowIndex(new String[]{account.getAccType(), stockInput.getEnteredText()}) < 0) {
                AppUtils.showMessage("invalid stock for this account type", form);
                stockInput.getEditorField().requestFocus();
                return false;
            }
        }
        try {
            // Each commit is separate, so a field that cannot be parsed leaves its previous value
            // and the checks below catch a null or bad value.
            priceInput.commitEdit();
            updateAmounts();
        } catch (Exception exception) {
        }
        try {
            lotField.commitEdit();
            updateAmounts();
        } catch (Exception exception1) {
        }
        try {
            splitValue.commitEdit();
        } catch (Exception exception2) {
        }
        try {
            splitLot.commitEdit();
        } catch (Exception exception3) {
        }
        // Read after the commits so the checks see the committed values.
        Double splitValue2 = (Double) splitValue.getValue();
        Double quantity = (Double) lotField.getValue();
        if (quantity == null) {
            AppUtils.showMessage("please enter valid lot", form);
            lotField.requestFocus();
            return false;
        }
        if (quantity.doubleValue() <= 0.0D) {
            AppUtils.showMessage("lot must be greater than zero", form);
            lotField.requestFocus();
            return false;
        }
        // Split by order: the order count has to be between 1 and both the configured defaultLimit
        // and the total lots.
        if (splitByOrder.isSelected()) {
            if (splitValue2 == null) {
                AppUtils.showMessage("please enter valid split value", form);
                splitValue.requestFocus();
                return false;
            }
            if (splitValue2.doubleValue() <= 0.0D) {
                AppUtils.showMessage("split value must be greater than zero", form);
                splitValue.requestFocus();
                return false;
            }
            if (splitValue2.doubleValue() > TradingSetting.defaultLimit.intValue()) {
                AppUtils.showMessage("split value must be lower than or equal to " + TradingSetting.defaultLimit, form);
                splitValue.requestFocus();
                return false;
            }
            if (splitValue2.doubleValue() > quantity.doubleValue()) {
                AppUtils.showMessage("split value must be lower than or equal to total lot", form);
                splitValue.requestFocus();
                return false;
            }
        } else {
            // Split by lot: the lots per order have to be above 0 and at most the total quantity.
            Double splitLotValue = (Double) splitLot.getValue();
            if (splitLotValue == null) {
                AppUtils.showMessage("please enter valid split lot value", form);
                splitLot.requestFocus();
                return false;
            }
            if (splitLotValue.doubleValue() <= 0.0D) {
                AppUtils.showMessage("split lot must be greater than zero", form);
                splitLot.requestFocus();
                return false;
            }
            if (splitLotValue.doubleValue() > quantity.doubleValue()) {
                AppUtils.showMessage("split lot must be lower than or equal to " + quantity, form);
                splitLot.requestFocus();
                return false;
            }
            // count the orders the split by lot produces
            double acummulateColly = 0.0D;
            boolean stopColl = false;
            int counter = 0;
            // collVal is known to be positive here, so the loop always ends. With 10 lots and 4
            // per order it adds 4, 8, 12, stops with a last order of 2, and counts 3 orders.
            double collVal = ((Double) splitLot.getValue()).doubleValue();
            double splitLot2 = quantity.doubleValue();
            do {
                acummulateColly += collVal;
                if (acummulateColly >= splitLot2) {
                    collVal = splitLot2 - (acummulateColly - collVal);
                    stopColl = true;
                }
                counter++;
            } while (!stopColl);
            // The resulting number of orders is held to the same defaultLimit as split by order.
            if (counter > TradingSetting.defaultLimit.intValue()) {
                AppUtils.showMessage("total order must be lower than or equal to "
                        + TradingSetting.defaultLimit, form);
                splitLot.requestFocus();
                return false;
            }
        }
        Double price = (Double) priceInput.getValue();
        if (price == null) {
            AppUtils.showMessage("please enter valid price", form);
            priceInput.requestFocus();
            return false;
        }
        if (price.doubleValue() <= 0.0D) {
            AppUtils.showMessage("price must be greater than zero", form);
            priceInput.requestFocus();
            return false;
        }
        // A timed send needs an exact HH:mm:ss time. Formatting the parsed time back rejects loose
        // input such as "9:5:0", which reads back as "09:05:00", or "25:00:00", which wraps to
        // "01:00:00".
        if (sendingInput.getSelectedIndex() != 0) {
            try {
                Date time = timeFormat.parse(timeField.getText());
                if (!timeFormat.format(time).equals(timeField.getText())) {
                    throw new Exception("invalid format");
                }
            } catch (Exception e) {
                AppUtils.showMessage("invalid timer format, please use pattern HH:mm:ss\nfor example : 14:25:00", form);
                return false;
            }
        }
        return true;
    }

    void clearQuotes()
    {
        // Unsubscribing before currentStock is cleared, because the subscription key is built from
        // it.
        if (!currentStock.equals(""))
            unsubscribeStock();
        currentStock = "";
        ((FilterRule) bidQuote.getFilterValue("stock")).setValue("");
        ((FilterRule) bidQuote.getFilterValue("bo")).setValue("B");
        ((FilterRule) offerQuote.getFilterValue("stock")).setValue("");
        ((FilterRule) offerQuote.getFilterValue("bo")).setValue("O");
        // Listeners are notified so both books redraw with the emptied stock filter.
        bidQuote.notifyListeners();
        offerQuote.notifyListeners();
        refreshLater();
    }

    void updateStockLater(String code)
    {
        // The stock change runs on a later event-thread pass, after the current focus handling
        // completes.
        SwingUtilities.invokeLater(new MarginStockChangeTask(this, code));
    }

    /**
     * Subscribes to quotes with the key QUOTE_TYPE|stock#board, built from currentStock and the
     * board text at the time of the call.
     */
    void subscribeStock()
    {
        ((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.QUOTE_TYPE, FeedManager.QUOTE_TYPE + "|" + currentStock + "#" + boardInput.getEnteredText());
    }

    /**
     * Rebuilds the key from the current board text, so it only matches the subscription if the
     * board has not changed since subscribeStock.
     */
    void unsubscribeStock()
    {
        if (!currentStock.equals(""))
            ((BrariZoContext) windowManager).getFeedContext()
                    .unsubscribe(FeedManager.QUOTE_TYPE, FeedManager.QUOTE_TYPE + "|" + currentStock + "#" + boardInput.getEnteredText());
    }

    /**
     * Filters the portfolio table to one trading id; an empty string is passed on reset and when
     * the client is unknown.
     */
    void setAccount(String account)
    {
        ((FilterRule) portfolioFilter.getFilterValue("account")).setValue(account);
        portfolioFilter.notifyListeners();
    }

    /**
     * Returns the form to its starting state. The steps run in order inside one try, so any
     * exception silently skips every later step.
     */
    void resetForm()
    {
        try {
            limitLabel.setText("");
            warningLabel.setText("");
            stockName.setText("");
            // The client text itself is not cleared, so the client-dependent fields are refreshed
            // for whatever client is still entered.
            onClientFocusLost(null);
            splitValue.setValue(new Double(1.0D));
            randomCheck.setSelected(false);
            lotField.setValue(null);
            priceInput.setValue(null);
            stockInput.getEditorField().setText("");
            // The cleared stock text takes the blank path, which skips the lookups and queues an
            // empty stock change.
            onStockFocusLost(null);
            amountField.setValue(null);
            volumeField.setValue(null);
            tradingLimit.setValue(null);
            boardInput.setSelectedItem("RG");
            expireInput.setSelectedIndex(0);
            invTypeInput.setSelectedIndex(0);
            basketCheck.setSelected(false);
            splitLot.setValue(null);
            splitByOrder.doClick();
            // Falls back to true when no "confirm" value is saved.
            confirmCheck.setSelected(layout.get("confirm") != null ? ((Boolean) layout.get("confirm")).booleanValue() : true);
            setAccount("");
            // Clears the quote filters and unsubscribes near the end, after the stock field is
            // blank.
            clearQuotes();
            sendingInput.setSelectedIndex(0);
            expireInput.setEnabled(true);
            expireInput.setFocusable(true);
        } catch (Exception exception) {
        }
    }

    /**
     * Builds the summary shown in the confirmation dialog. It formats price and lot with
     * integerFormat and relies on validateOrder having ensured that neither is null.
     */
    private String buildConfirmMessage()
    {
        return "".concat(entryType + " Order\n")
                .concat("Client        :  " + clientInput.getEnteredText())
                .concat("\n")
                .concat("Stock        :  " + stockInput.getEnteredText().concat("\n"))
                .concat("Price         :  " + integerFormat.format((Double) priceInput.getValue())).concat("\n")
                .concat("Lot            :  " + integerFormat.format((Double) lotField.getValue())).concat("lot\n");
    }

    private void sendOrder(boolean keepFocus)
    {
        try {
            // A second request while a call is still running returns at once.
            if (!sending) {
                sending = true;
                // Without an enabled BuyOrder action the order is refused with a reconnect
                // message, before any validation runs.
                if ((connection != null) && connection.isEnabled()) {
                    if (validateOrder()) {
                        int answer = 0;
                        // The answer stays 0 when confirmation is off, so the order goes straight
                        // to the thread; any other answer returns focus to the stock field.
                        if (confirmCheck.isSelected())
                            answer = TradeUtils.showYesNoDialog(form, "Entry Order",
                                    "are you sure want to send this order?\n" + buildConfirmMessage(), 0);
                        if (answer == 0) {
                            startSendThread(keepFocus);
                            // Unless focus is to be kept, the cursor returns to the client field
                            // and the client-dependent fields are refreshed for the next order.
                            if (!keepFocus) {
                                clientInput.getEditorField().requestFocus();
                                onClientFocusLost(null);
                            }
                        } else {
                            stockInput.getEditorField().requestFocus();
                        }
                    }
                } else {
                    AppUtils.showMessage("cannot send order, please reconnect..", form);
                    sending = false;
                }
                // The flag is cleared once the thread has started, so it covers only validation
                // and confirmation and not the submission itself.
                sending = false;
            }
        } catch (Exception e) {
            logger.error(TradeUtils.stackTraceToString(e));
            sending = false;
        }
    }

    private int randomPart(int max)
    {
        // Returns a value from 1 to max inclusive; max has to be positive, or nextInt throws
        // IllegalArgumentException.
        return random.nextInt(max) + 1;
    }

    /**
     * Divides total lots into partition parts, with the last part taking the remainder so the sum
     * is always total. For 10 and 3 without random: i=1 gives round(10/3) = 3, i=2 gives (10-3)/2
     * = 3, and the last part is 10-6 = 4, so [3,3,4].
     */
    final int[] splitLots(int total, int partition, boolean random)
    {
        int partValues[] = new int[partition];
        int nrandom = 0;
        int allocated = 0;
        for (int i = 1; i <= partition; i++) {
            int partLot;
            if (i == partition) {
                partLot = total - allocated;
            } else {
                int remaining = 0;
                // The integer division happens before Math.round, so the share is already rounded
                // down.
                if (i == 1)
                    remaining = Math.round(total / partition);
                else
                    remaining = Math.round((total - allocated) / (partition - i + 1));
                // randomPart is called even when random is false, so every share except the last
                // has to be at least 1; total below partition makes it throw.
                int randomLot = randomPart(remaining);
                // With random on, each part is between 1 and its even share, which pushes more
                // into the last part.
                partLot = random ? randomLot : remaining;
                allocated += partLot;
            }
            partValues[i - 1] = partLot;
        }
        return partValues;
    }

    void startSendThread(boolean keepFocus)
    {
        if (sendThread != null)
            sendThread = null;
        // Each send starts a new submit thread with keepFocus; the field then refers to the newest
        // thread.
        sendThread = new MarginOrderSubmitThread(this, keepFocus);
        sendThread.start();
    }

    /**
     * Builds one Order from the given values and the looked-up account and stock. Both lookups
     * have to succeed, as validateOrder ensures, and orderId has to be non-null.
     */
    final Order createOrder(double lot, double counter, double split, String clientCode, String stockCode, String validity, String board, String basket,
            int useBasket, String side, String invtype, Double price, String orderId)
    {
        Account client = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
                .findRow(new String[]{getAccountId(clientCode)});
        Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[]{stockCode});
        Order newOrder = new Order();
        newOrder.setOrderIDContra("");
        // A non-empty orderId is used as a prefix for the new id; otherwise the id comes from the
        // client's trading id.
        if (!orderId.isEmpty())
            newOrder.setId(OrderIDGenerator.nextIdWithPrefix(orderId));
        else
            newOrder.setId(OrderIDGenerator.nextOrderId(client.getTradingId()));
        newOrder.setOrderDate(OrderIDGenerator.getServerTime());
        newOrder.setExchange("IDX");
        newOrder.setBoard(board);
        newOrder.setBroker(OrderIDGenerator.getDrCode());
        // A buy on an "MR" account gets BOS "M"; other orders get "1" for BUY and "2" for any
        // other side.
        if (client.getAccType().equals("MR") && side.equals("BUY"))
            newOrder.setBOS("M");
        else
            newOrder.setBOS(side.equals("BUY") ? "1" : "2");
        newOrder.setOrdType(OrderIDGenerator.getChannelCode());
        // The validity text is matched on column 0 of the validity table, and the order stores
        // that row's mapping.
        newOrder.setOrderType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY)
                .findRowByColumns(new Object[]{validity}, new int[]{0})).getMapping());
        newOrder.setStock(stockCode);
        newOrder.setIsAdvertising("0");
        newOrder.setTradingId(clientCode);
        newOrder.setInvType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY)
                .findRowByColumns(new Object[]{invtype}, new int[]{0})).getMapping());
        newOrder.setInvType(client.getInvType());
        newOrder.setContraBroker("");
        newOrder.setContraUser("");
        newOrder.setPrice(price);
        newOrder.setLot(new Double(lot));
        // Volume is in shares: 5 lots with a lot size of 100 become 500.
        newOrder.setVolume(new Double(stock.getLotSize().doubleValue() * lot));
        // useBasket is a flag, with 0 meaning immediate and any other value meaning basket.
        newOrder.setIsBasketOrder(useBasket == 0 ? "0" : "1");
        newOrder.setClientIDName(client.getName());
        try {
            // The basket time is today's server date joined to the HH:mm:ss in basket. It stays
            // null when the basket is not used, and a text that does not parse refuses the order.
            String temp = basketDateFormat.format(OrderIDGenerator.getServerTime()) + "-" + basket;
            newOrder.setBasketTime(useBasket == 0 ? null : dateTimeFormat.parse(temp));
        } catch (Exception e) {
            e.printStackTrace();
            if (useBasket != 0) {
                throw new IllegalArgumentException("Invalid basket time: " + basket, e);
            }
        }
        // A new order starts with no fills: done volume and lots are 0, and the balance below
        // equals the full size.
        newOrder.setStatus("o");
        newOrder.setMarketOrderId("");
        newOrder.setDoneVol(new Double(0.0D));
        newOrder.setDoneLot(new Double(0.0D));
        newOrder.setCounter(new Double(counter));
        newOrder.setSplitTo(new Double(split));
        newOrder.setComplianceId(client.getComlianceId());
        newOrder.setAccId(client.getAccId());
        newOrder.setBalVol(new Double(newOrder.getVolume().doubleValue()));
        newOrder.setBalLot(new Double(newOrder.getLot().doubleValue()));
        newOrder.setTradeNo("0");
        newOrder.setUser(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
        newOrder.setIsFloor("0");
        // The market reference starts as the order's own id.
        newOrder.setMarketRef(newOrder.getId());
        newOrder.buildAmount();
        return newOrder;
    }

    /**
     * Routes Enter and Tab in a combo's editor to this window's actions.
     */
    private void registerComboKeys(AutoCompleteComboBox2 comboBox)
    {
        // Swing normally consumes Tab for focus traversal before any key binding sees it;
        // disabling traversal keys lets the "tabAction" binding receive it.
        comboBox.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        InputMap im = comboBox.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        comboBox.getEditorField().getActionMap().put("enterAction", new MarginEnterKeyAction(this, "enterAction"));
        comboBox.getEditorField().getActionMap().put("tabAction", new MarginEnterKeyAltAction(this, "tabAction"));
    }

    /**
     * Adds this window's shortcuts to one component. The bindings are WHEN_FOCUSED, so each
     * focusable part has to be registered separately.
     */
    void registerKeys(JComponent component)
    {
        InputMap im = component.getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
        // F5 to F8 move focus to the stock, client, price and quantity fields.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), "altCAction");
        // Alt+C, Alt+S and Alt+A reach Close, Send and Add; Escape and Enter are bound further
        // down.
        component.getActionMap().put("altCAction", new MarginCloseButtonAction(this, "altCAction"));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "altSAction");
        component.getActionMap().put("altSAction", new MarginSendButtonAction(this, "altSAction"));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK), "altAAction");
        component.getActionMap().put("altAAction", new MarginAddButtonAction(this, "altAAction"));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
        // Shift+Tab is bound here, replacing the default backward traversal with this window's own
        // action.
        component.getActionMap().put("shiftTabAction", new MarginTabAction(this, "shiftTabAction"));
        component.getActionMap().put("secAction", new MarginFocusEntryAction(this, "secAction"));
        component.getActionMap().put("clientAction", new MarginFocusClientAction(this, "clientAction"));
        component.getActionMap().put("priceAction", new MarginFocusPriceAction(this, "priceAction"));
        component.getActionMap().put("qtyAction", new FocusRequestAction(this, "qtyAction"));
        component.getActionMap().put("escapeAction", new ButtonClickAction2(this, "escapeAction"));
        component.getActionMap().put("enterAction", new CommitAndClickAction2(this, "enterAction"));
    }

    /**
     * Matches the client code against column 0 of the account table and returns that row's account
     * id, or "" when nothing matches.
     */
    String getAccountId(String client)
    {
        Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
                .findRow(new String[]{client}, new int[]{0});
        return account != null ? account.getAccId() : "";
    }

    /**
     * Standalone run of the split-by-lot counting loop: with 4 lots per order and 10 in total, it
     * prints orders at 4, 8 and 12, where the last order is 10 - 8 = 2, and then "row created 3".
     */
    public static void main(String[] arg)
    {
        double colly = 0.0D;
        boolean stopColl = false;
        int counter = 0;
        double splitValue = 4D;
        double splitLot = 10D;
        do {
            colly += splitValue;
            if (colly >= splitLot) {
                splitValue = splitLot - (colly-splitValue);
                stopColl = true;
            }
            counter++;
            System.out.println("create order " + counter +":"+colly+":"+splitLot+":"+splitValue);
        } while (!stopColl);
        System.out.println("row created " + counter);
    }

    /**
     * Filter models for the bid and offer books, created in buildQuotePanel and reset by
     * clearQuotes.
     */
    BrokerFilterModel bidQuote, offerQuote;

    /*
     * client code
     */
    public void addClientKeyListener()
    {
        // Each call adds one more listener, so calling it twice makes every key event reach two
        // listeners.
        clientInput.getEditorField().addKeyListener(new MarginShortcutKeyListener(this));
    }
}
