/*
 * Swing window for entering a crossing order: one order that carries both a selling and a buying
 * client account for the same stock, price and quantity. createContent builds the entry form and,
 * through buildQuotePanel and buildPortfolioPanel, the bid and offer order-book tables, a price
 * summary grid and a portfolio table filtered to the selling account. Focus-lost handlers on the
 * client and stock fields look up accounts, stocks and portfolio rows in the trading context, then
 * call updateAmounts, which derives the amount and the OVER LIMIT and SHORT SELL warnings.
 * sendOrder runs validateOrderInput, an optional confirmation dialog and submitOrder, which builds
 * the Order, hands it to the trading context, resets the form and hides the window. createContent
 * reads table settings from the layout Hashtable that initComponents fills, and saveState writes
 * that Hashtable back.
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
 * Window for one crossing order. Most fields are package-private so the listener and action
 * classes built with a reference to this panel can reach them and call its handlers.
 */
public class CrossingEntryPanel extends AbstractWindow {

    /**
     * The two client combos complete against TradingTableRegistry.cachedListA, and the stock combo
     * completes against the STOCK_4_KEY form table. The text entered in each is the key that every
     * later lookup uses.
     */
    AutoCompleteComboBox2 stockCodeField, clientSellField, clientBuyField;
    SelectOnFocusTextField stockNameField;
    AutoCompleteComboBox2 boardField, orderTypeField, investorTypeField, contraInvestorTypeField;
    JCheckBox confirmCheckBox;

    /**
     * Warning labels that updateAmounts fills with "OVER LIMIT" or "SHORT SELL" and clears
     * otherwise.
     */
    JLabel tradingLimitLabel, overLimitLabel, shortSellLabel;
    JPanel orderPanel;

    /**
     * Free-text fields. Their contents are upper-cased when buildOrder copies them into the order.
     */
    SelectOnFocusTextField contraBrokerField, contraUserField;
    SelectOnFocusTextField orderIdToConfirmField;
    JLabel orderIdToConfirmLabel;
    JButton sendButton, clearButton, closeButton;

    private EQJideTable bidTable, offerTable;
    JLabel closeLabel, highLabel, lowLabel, changeLabel, openLabel, lastLabel;
    private JPanel quotePanel;
    private JPanel headerPanel;
    private JLabel headerLabel;
    /**
     * Starts as "BUY". initComponents overwrites it from the saved layout, and openWithData
     * overwrites it from the caller's data. Every BUY versus non-BUY decision in the window reads
     * this field.
     */
    private String orderSide = "BUY";
    /**
     * Two filtered views over the same order-book store. resetSubscriptions sets their "bo"
     * filters to "B" and "O", which is what separates bids from offers.
     */
    BrokerFilterModel bidQuoteModel;
    BrokerFilterModel offerQuoteModel;
    /**
     * The pattern ends in a literal space, so a formatted value carries a trailing space, for
     * example 5000.0 becomes "5,000 ". It has no decimals and is also used for prices in
     * buildConfirmMessage and for the change in formatChange.
     */
    static NumberFormat quantityFormat = FeedSettings.createNumberFormat("#,##0 ");
    private static NumberFormat priceFormat = FeedSettings.createNumberFormat(
            "#,##0.00");
    /**
     * Set in createContent from the BuyOrder action. sendOrder refuses to send while this is null
     * or disabled.
     */
    private CommandAction orderPermission = null;
    /**
     * Key of the current quote subscription. An empty string means nothing is subscribed, and the
     * subscribe and unsubscribe methods build their topic from it.
     */
    String subscribedOrderKey = "";

    ListEventPanel portfolioTable;
    private PortfolioRowFilter accountTable;

    /**
     * The "name" property is the key under which initComponents and saveState load and store this
     * window's layout.
     */
    public CrossingEntryPanel(String title) {
        super("Entry Crossing", title);
        type = AbstractWindow.TYPE_DEFAULT;
        setProperty("name", "ui.trading.entrynegdeal");
    }

    /**
     * method to load data
     */
    @Override
    public void loadData() {
        // Posts a NoOpRunnable2 to the Swing event thread instead of doing any loading inline.
        SwingUtilities.invokeLater(new NoOpRunnable2(this));
    }

    /**
     * Builds the popup menu.
     */
    @Override
    protected void afterInit() {
        // A new popup is built on every call, and buildPortfolioPanel calls this method again.
        // Each call replaces the previous menu.
        popupMenu = new JPopupMenu();
        JMenuItem item = new JMenuItem(new OpenDetailAction(this));
        item.setText("Properties");
        popupMenu.add(item);
    }

    /**
     * Builds the portfolio table over the PORTFOLIO_KEY data store. It is filtered through
     * accountTable, whose "account" filter setAccountTradingId sets to the selling client's
     * trading id. Column layout comes from layout.get("table"), so initComponents must already
     * have filled the layout.
     */
    private JSkinPnl buildPortfolioPanel() {
        afterInit();
        accountTable = new PortfolioRowFilter(this.contentPanel);
        portfolioTable = createTable(((BrariZoContext) windowManager).
                getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountTable,
                (Hashtable) layout.get("table"), PortfolioDef.render);
        portfolioTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        portfolioTable.hideColumns(PortfolioDef.columnhide2);
        JSkinPnl panel = new JSkinPnl(new BorderLayout());
        panel.add(portfolioTable, BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(300,200));
        // Both the scroll wrapper and the inner table get the shared key bindings, so the
        // shortcuts work whichever one holds focus.
        bindKeyActions(portfolioTable);
        bindKeyActions(portfolioTable.getTable());
        return panel;
    }

    private JSkinPnl buildQuotePanel() {
        // Both models must exist before resetForm runs, because resetSubscriptions writes their
        // filter values.
        bidQuoteModel = new BrokerFilterModel(contentPanel);
        offerQuoteModel = new BrokerFilterModel(this.contentPanel);
        offerTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY),
                offerQuoteModel, (Hashtable) layout.get("tableoff"),
                new PriceChangeRenderer());
        bidTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY),
                bidQuoteModel,
                (Hashtable) layout.get("tablebid"),
                new PriceChangeRenderer());
        bidTable.setPreferredSize(new Dimension(120, 50));
        offerTable.setPreferredSize(new Dimension(120, 50));
        bidTable.setMinimumSize(new Dimension(120, 50));
        offerTable.setMinimumSize(new Dimension(120, 50));

        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false);
        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // The same columns are hidden on both sides. The indexes refer to the order-book column
        // layout and must be changed together with it.
        int bidCols[] = {3, 7, 9, 0};
        bidTable.setHiddenColumns(bidCols);
        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        int ofCols[] = {3, 7, 9, 0};
        offerTable.setHiddenColumns(ofCols);
        // Listeners that react to changes in the two order-book views, in the stock summary store
        // and in the account table. Each gets this panel so it can update the labels and fields
        // here.
        bidTable.getTable().getModel().
                addTableModelListener(new TableChangeListenerOne(this));
        offerTable.getTable().getModel().
                addTableModelListener(new TableChangeListenerTwo(this));
        ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).
                addListener(new TableChangeListenerThree(this));
        ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).
                addListener(new TableDataListener2(this));
        // Each summary label starts with a single space rather than empty text, so its row keeps
        // its height before the first value arrives.
        closeLabel = new JLabel(" ", SwingConstants.RIGHT);
        highLabel = new JLabel(" ", SwingConstants.RIGHT);
        lowLabel = new JLabel(" ", SwingConstants.RIGHT);
        changeLabel = new JLabel(" ", SwingConstants.RIGHT);
        openLabel = new JLabel(" ", SwingConstants.RIGHT);
        lastLabel = new JLabel(" ", SwingConstants.RIGHT);
        quotePanel = new JPanel();
        // Seven rows with spacers: the labels go in rows 3, 5 and 7, names in columns 1 and 5 and
        // values in columns 3 and 7, giving Last, Hi and Lo on the left and Open, Close and Chg on
        // the right.
        FormLayout layout2 = new FormLayout(
                "50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        CellConstraints cc2 = new CellConstraints();

        PanelBuilder builder2 = new PanelBuilder(layout2, quotePanel);
        quotePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        builder2.add(new JLabel("Last"), cc2.xy(1, 3));
        builder2.add(lastLabel, cc2.xy(3, 3));
        builder2.add(new JLabel("Hi"), cc2.xy(1, 5));
        builder2.add(highLabel, cc2.xy(3, 5));
        builder2.add(new JLabel("Lo"), cc2.xy(1, 7));
        builder2.add(lowLabel, cc2.xy(3, 7));
        builder2.add(new JLabel("Open"), cc2.xy(5, 3));
        builder2.add(openLabel, cc2.xy(7, 3));
        builder2.add(new JLabel("Close"), cc2.xy(5, 5));
        builder2.add(closeLabel, cc2.xy(7, 5));
        builder2.add(new JLabel("Chg"), cc2.xy(5, 7));
        builder2.add(changeLabel, cc2.xy(7, 7));

        FormLayout quoteLayout = new FormLayout("pref:grow",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

        PanelBuilder quotePanelBuilder = new PanelBuilder(quoteLayout);
        quotePanelBuilder.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
        quotePanelBuilder.getPanel().setOpaque(false);

        // Two equal growable columns split by a 1dlu gap. Row 3 holds the summary grid across both
        // columns, and row 5 puts the bid table on the left and the offer table on the right,
        // filling a 200px growable row.
        FormLayout rightLayout = new FormLayout("150px:grow, 1dlu, 150px:grow",
                "pref, 2dlu, pref, 2dlu, fill:200px:grow");
        PanelBuilder quoteTableBuilder = new PanelBuilder(rightLayout);
        quoteTableBuilder.add(quotePanel, cc2.xyw(1, 3, 3));
        quoteTableBuilder.add(bidTable, cc2.xy(1, 5));
        quoteTableBuilder.add(offerTable, cc2.xy(3, 5));


        JSkinPnl panel = new JSkinPnl(new BorderLayout());
        panel.setBorder(new EmptyBorder(2,2,2,2));
        panel.add(quoteTableBuilder.getPanel(),BorderLayout.CENTER);
        // The portfolio panel is built here, so buildQuotePanel also brings in the portfolio table
        // and the popup menu through buildPortfolioPanel and afterInit.
        panel.add(buildPortfolioPanel(),BorderLayout.EAST);
        bindKeyActions(bidTable);
        bindKeyActions(bidTable.getTable());
        bindKeyActions(offerTable);
        bindKeyActions(offerTable.getTable());
        return panel;
    }

    @Override
    protected void createContent() {
        // Sending is gated by the BuyOrder action, while opening the window is gated by
        // NegDealList in show and openWithData.
        orderPermission = windowManager.getSettings().
                getAction(TradingMenu.BuyOrder);
        // The trading limit and stock balance fields are created here because updateAmounts,
        // updateTitleAndSide and resetForm read them. Only one of them is made visible, depending
        // on the side.
        tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true, false);
        tradingLimitField.setHorizontalAlignment(SwingConstants.CENTER);
        stockBalanceField = new FormattedNumberField(Double.class, 0, 0, true, false);
        stockBalanceField.setHorizontalAlignment(SwingConstants.CENTER);
        clientSellField = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
        clientBuyField = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
        stockCodeField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true);
        boardField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.BOARD_KEY), 0, false);
        // Board is locked. onStockFocusLost and resetForm set it to "NG".
        boardField.setEnabled(false);
        orderTypeField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);
        investorTypeField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);

        // The contra investor type combo uses the same INVESTOR_TYPE_KEY table as the seller's
        // combo.
        contraInvestorTypeField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);

        clientSellNameField = new SelectOnFocusTextField(false);
        clientBuyNameField = new SelectOnFocusTextField(false);
        stockNameField = new SelectOnFocusTextField(false);

        contraBrokerField = new SelectOnFocusTextField(true);
        contraUserField = new SelectOnFocusTextField(true);
        orderIdToConfirmField = new SelectOnFocusTextField(true);
        orderIdToConfirmLabel = new JLabel("Orderid to Confirm");
        contraBrokerField.setForeground(Color.black);
        contraUserField.setForeground(Color.black);
        orderIdToConfirmField.setForeground(Color.black);

        tradingLimitLabel = new JLabel("Trading Limit");
        tradingLimitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        overLimitLabel = new JLabel("");
        overLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        shortSellLabel = new JLabel("");
        shortSellLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        priceField = new FormattedNumberField(Double.class, 0, 0, true, false);
        amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
        quantityField = new FormattedNumberField(Double.class, 0, 0, true, false);
        sendButton = new JButton("Send");
        clearButton = new JButton("Clear");
        closeButton = new JButton("Close");
        confirmCheckBox = new JCheckBox("Confirm");
        confirmCheckBox.setOpaque(false);
        // For each auto-complete combo the shared bindings go on first and configureEntryField
        // second. Both register an "enterAction" in the editor field's action map, so the later
        // PopupNavigateAction replaces CommitOrClickAction there. Swapping the two calls would
        // change what Enter does in these fields.
        bindKeyActions(clientSellField.getEditorField());
        configureEntryField(clientSellField);
        bindKeyActions(clientBuyField.getEditorField());
        configureEntryField(clientBuyField);
        bindKeyActions(stockCodeField.getEditorField());
        configureEntryField(stockCodeField);
        bindKeyActions(boardField);
        bindKeyActions(orderTypeField);
        bindKeyActions(investorTypeField);
        bindKeyActions(contraInvestorTypeField);
        bindKeyActions(priceField);
        bindKeyActions(quantityField);
        bindKeyActions(sendButton);
        bindKeyActions(clearButton);
        bindKeyActions(closeButton);
        bindKeyActions(confirmCheckBox);
        bindKeyActions(contraBrokerField);
        bindKeyActions(contraUserField);
        bindKeyActions(orderIdToConfirmField);

        // Leaving a client or stock field triggers the account, stock and portfolio lookups.
        // Leaving the quantity or price field triggers validation and refresh handlers.
        clientSellField.getEditorField().addFocusListener(new ClientSellFocusAdapter(this));
        clientBuyField.getEditorField().addFocusListener(new ClientBuyFocusAdapter(this));
        stockCodeField.getEditorField().addFocusListener(new StockCodeFocusAdapter(this));
        quantityField.addFocusListener(new FocusLostValidator(this));
        contraBrokerField.addFocusListener(new ContraBrokerUppercaseListener(this));
        contraUserField.addFocusListener(new ContraUserUppercaseListener(this));
        orderIdToConfirmField.addFocusListener(new OrderIdConfirmUppercaseListener(this));
        priceField.addFocusListener(new FocusLostRefreshHandler(this));

        // Listeners for the Send, Clear and Close buttons, each given this panel.
        sendButton.addActionListener(new RefreshActionListener(this));
        clearButton.addActionListener(new ReloadActionListener(this));
        closeButton.addActionListener(new ResetActionListener(this));

        headerPanel = new JPanel(new BorderLayout());
        // The header colour follows orderSide: dark red for "BUY", dark green otherwise.
        // updateTitleAndSide applies the same rule again when the window is shown.
        headerPanel.setBackground(orderSide.equals("BUY") ? Color.red.darker() : Color.green.darker());
        headerLabel = new JLabel("Crossing Order");
        headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerLabel.setFont(new Font("dialog", Font.BOLD, 20));
        headerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        headerPanel.add(headerLabel, BorderLayout.CENTER);
        headerPanel.setPreferredSize(new java.awt.Dimension(100, 60));
        orderPanel = new JPanel();
        // Nine columns and 21 rows. Row 1 holds the header, the odd rows 3 to 17 hold the entry
        // fields, and row 21 holds the button strip. The name fields span columns 5 to 9 next to
        // their code combos.
        FormLayout layout = new FormLayout(
                "pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref",
                "fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref");
        JSkinPnl panel = new JSkinPnl();
        LineBorder cat = new LineBorder();
        panel.setBorder(new CompoundBorder(cat, new EmptyBorder(4, 4, 4, 4)));
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new PanelBuilder(layout, orderPanel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        builder.add(new JLabel("Client(Sell)"), cc.xy(1, 3));
        builder.add(clientSellField, cc.xy(3, 3));
        builder.add(clientSellNameField, cc.xywh(5, 3, 5, 1));
        builder.add(new JLabel("Board"), cc.xy(1, 5));
        builder.add(boardField, cc.xy(3, 5));
        builder.add(new JLabel("Stock"), cc.xy(1, 7));
        builder.add(stockCodeField, cc.xy(3, 7));
        builder.add(stockNameField, cc.xywh(5, 7, 5, 1));
        builder.add(new JLabel("Price"), cc.xy(1, 9));
        builder.add(priceField, cc.xy(3, 9));
        builder.add(new JLabel("Quantity"), cc.xy(1, 11));
        builder.add(quantityField, cc.xy(3, 11));
        builder.add(new JLabel("Share(s)"), cc.xy(5, 11));
        builder.add(shortSellLabel, cc.xyw(7, 11, 3));
        builder.add(new JLabel("Client(Buy)"), cc.xy(1, 13));
        builder.add(clientBuyField, cc.xy(3, 13));
        builder.add(clientBuyNameField, cc.xywh(5, 13, 5, 1));
        builder.add(overLimitLabel, cc.xyw(5, 17, 3));
        builder.add(new JLabel("Amount"), cc.xy(1, 15));
        builder.add(amountField, cc.xyw(3, 15, 7));
        orderPanel.add(headerPanel, cc.xyw(1, 1, 9));        
        JSkinPnl btnpnl = new JSkinPnl();
        // Button strip: the confirm checkbox on the left, a growing gap, then Send and Close on
        // the right.
        FormLayout ayo = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder buttonBuilder = new PanelBuilder(ayo, btnpnl);
        buttonBuilder.add(confirmCheckBox, cc.xy(1, 1));
        buttonBuilder.add(sendButton, cc.xy(5, 1));
        buttonBuilder.add(closeButton, cc.xy(7, 1));
        builder.add(btnpnl, cc.xywh(1, 21, 9, 1));

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        contentPanel.add(orderPanel, BorderLayout.CENTER);
        // buildQuotePanel must run before resetForm and refresh, because both use the tables,
        // filter models and accountTable that it creates.
        contentPanel.add(buildQuotePanel(), BorderLayout.EAST);

        resetForm();
        refresh();
    }
    // --- Entry panel UI components ---
    SelectOnFocusTextField clientSellNameField;
    /**
     * Name fields are read-only text fields filled from the account lookups in the focus-lost
     * handlers.
     */
    SelectOnFocusTextField clientBuyNameField;
    FormattedNumberField priceField;
    FormattedNumberField amountField;
    FormattedNumberField quantityField;
    /**
     * Re-entry guard for sendOrder, so a second trigger during a send, such as Enter pressed while
     * the confirm dialog is open, does nothing.
     */
    boolean sendInProgress = false;

    /**
     * Uses the buying client, since the trading limit belongs to the buyer side. When
     * lookupAccountId finds no account it returns "", and the field is left unchanged rather than
     * cleared.
     */
    void updateTradingLimit() {
        String accountId = lookupAccountId(clientBuyField.getEnteredText().toUpperCase().trim());
        if (!accountId.equals("")) {
            Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().
                    getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accountId});
            if (account != null) {
                tradingLimitField.setValue(account.getCurrTL());
            }
        }
    }

    /**
     * Loads the saved layout or builds the default one.
     */
    @Override
    public void initComponents() {

        // Loads the saved layout under the window's "name" property. Without one, it builds
        // defaults for both order-book tables, the portfolio table and the side.
        layout = (Hashtable) TradingSetting.getLayoutValue((String) this.
                getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("tablebid", OrderBookColumns.getBidSettings());
            layout.put("tableoff", OrderBookColumns.getOfferSettings());
            layout.put("table", PortfolioDef.getTableDef());
            layout.put("typeEntry", "BUY");
            layout.put("confim", new Boolean(true));

        }
        // orderSide always comes from the layout here, so a saved side from the last session wins
        // until openWithData supplies a new one.
        orderSide = (String) layout.get("typeEntry");
        // A default size is added even to a loaded layout that lacks one, so saveState and the
        // window always find a "size" entry.
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 650, 500));
        }
    }

    /**
     * Builds the offer table's settings from OrderBookColumns defaults, taking the live widths of
     * the "Offer", "#O" and "Lot" columns. A column whose preferred width is 0 is recorded as
     * width 0, so a hidden column stays hidden when the settings are restored.
     */
    private Hashtable collectTableSettings() {
        Hashtable tableSettings = new Hashtable();
        TableColumnModel cm = offerTable.getTable().getColumnModel();
        int[] widths = OrderBookColumns.compactWidths;
        for (int i = 0; i < cm.getColumnCount(); i++) {
            String columnName =
                    cm.getColumn(i).getHeaderValue().toString();
            int columnWidth = (cm.getColumn(i).getPreferredWidth() == 0
                    ? 0
                    : cm.getColumn(i).getWidth());
            // Header text picks the slot: "Offer" goes to index 4, "Lot" to 5 and "#O" to 6 of the
            // widths array. Other columns keep their default widths.
            if (columnName.equals("Offer")) {
                widths[4] = columnWidth;
            } else if (columnName.equals("#O")) {
                widths[6] = columnWidth;
            } else if (columnName.equals("Lot")) {
                widths[5] = columnWidth;
            }
        }

        tableSettings.put("width", widths);
        tableSettings.put("order", OrderBookColumns.sequence);
        tableSettings.put("font", offerTable.getTableFont());
        tableSettings.put("header", OrderBookColumns.headerOffer);
        tableSettings.put("alignment", OrderBookColumns.alignment);
        tableSettings.put("sorted", OrderBookColumns.sorted);
        // The offer table is saved sorted on column 3, descending.
        tableSettings.put("sortcolumn", new Integer(3));
        tableSettings.put("sortascending", new Boolean(false));
        return tableSettings;

    }

    /**
     * method to save state
     */
    @Override
    public void saveState() {
        // Stores the window bounds, side, table layouts and confirm choice under the "name"
        // property. The bid table saves its own layout state, while the offer table uses
        // collectTableSettings.
        layout.put("size", new Rectangle(form.getX(), form.getY(),
                form.getWidth(), form.getHeight()));
        layout.put("typeEntry", orderSide);
        layout.put("table", portfolioTable.getTableProperties());
        layout.put("tablebid", bidTable.getLayoutState());
        layout.put("tableoff", collectTableSettings());
        layout.put("confirm",new Boolean(this.confirmCheckBox.isSelected()));
        TradingSetting.putLayoutValue((String) this.getProperty("name"),
                layout);
    }

    /**
     * Applies the configured background color and font.
     */
    @Override
    public void refresh() {
        // Re-applies the configured background colour and default font to all three tables and the
        // summary grid, then queues a summary refresh on the event thread.
        bidTable.getViewport().setBackground(TradingSetting.getColor(
                "color.background"));
        offerTable.getViewport().setBackground(TradingSetting.getColor(
                "color.background"));
        quotePanel.setBackground(TradingSetting.getColor(
                "color.background"));
        bidTable.updateFont(TradingSetting.getDefaultFont());
        offerTable.updateFont(TradingSetting.getDefaultFont());
        portfolioTable.getViewport().setBackground(TradingSetting.getColor(
                "color.background"));
        portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
        scheduleLayoutRefresh();
    }

    @Override
    protected void createForm() {
        super.createForm();
        // The window is fixed-size and packed to the preferred sizes set by the panel builders.
        form.setResizable(false);
        form.setEnableBtnClose(false);
        form.pack();
    }

    @Override
    public void openWithData(Object data) {
        // Without NegDealList permission the call does nothing: orderSide stays unchanged and the
        // window is not shown.
        if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).
                isAllowed()) {
            return;
        }
        // data must be a HashMap whose "TYPE" entry is the side string. A value other than "BUY"
        // is treated as the other side throughout the window.
        orderSide = (String) ((HashMap) data).get("TYPE");
        show();
    }

    @Override
    public void show() {
        if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).
                isAllowed()) {
            return;
        }
        // The side-dependent labels and fields are refreshed before the window becomes visible, so
        // it never appears with the previous side's settings.
        updateTitleAndSide();
        super.show();
    }

    /**
     * Shows the trading limit and the confirm-order-id field for "BUY". Any other side shows the
     * stock balance instead and clears, locks and hides the confirm-order-id field. The order
     * panel copies the header's colour, and the amounts are recomputed because the visible limit
     * has changed.
     */
    void updateTitleAndSide() {
        this.form.setTitle("Crossing Order");
        headerLabel.setText("Crossing Order");
        headerPanel.setBackground(orderSide.equals("BUY") ? Color.red.darker() : Color.green.darker());
        orderPanel.setBackground(headerPanel.getBackground());
        if (orderSide.equals("BUY")) {
            tradingLimitLabel.setText("Trading Limit");
            tradingLimitField.setVisible(true);
            stockBalanceField.setVisible(false);
            orderIdToConfirmField.setVisible(true);
            orderIdToConfirmLabel.setVisible(true);
            orderIdToConfirmField.setEditable(true);
            orderIdToConfirmField.setForeground(Color.black);
        } else {
            tradingLimitLabel.setText("Stock Balance");
            tradingLimitField.setVisible(false);
            stockBalanceField.setVisible(true);
            orderIdToConfirmField.setText("");
            orderIdToConfirmField.setEditable(false);
            orderIdToConfirmField.setVisible(false);
            orderIdToConfirmLabel.setVisible(false);
        }
        updateAmounts();
    }

    /**
     * Handles leaving the seller field and is also called from resetForm with a null event, which
     * it never reads. It upper-cases the text, fills the seller's name or clears it when no row
     * matches, refreshes the seller's available stock volume, narrows the portfolio table to the
     * seller's trading id, or to "" when none is found, and recomputes the amounts.
     */
    void onClientSellFocusLost(FocusEvent e) {
        try {
            clientSellField.getEditorField().setText(clientSellField.getEnteredText().toUpperCase());
            Account account = null;
            int accountIdx = ((BrariZoContext) windowManager).getTradingContext().
                    getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientSellField.getEnteredText())});
            if (accountIdx >= 0) {
                account = (Account) ((BrariZoContext) windowManager).getTradingContext().
                        getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(accountIdx);
                if (account != null) {
                    clientSellNameField.setText(account.getName());
                }
            } else {
                clientSellNameField.setText("");
            }
            updatePortfolioVolume();
            setAccountTradingId(account == null ? "" : account.getTradingId());
            updateAmounts();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Buyer counterpart of the seller handler. A found account fills the name and sets the trading
     * limit from its current limit, and no match clears both. This is the trading limit that
     * updateAmounts compares the amount against.
     */
    void onClientBuyFocusLost(FocusEvent e) {
        try {
            clientBuyField.getEditorField().setText(clientBuyField.getEnteredText().toUpperCase());
            Account account = null;
            int accountIdx = ((BrariZoContext) windowManager).getTradingContext().
                    getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientBuyField.getEnteredText())});
            if (accountIdx >= 0) {
                account = (Account) ((BrariZoContext) windowManager).getTradingContext().
                        getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(accountIdx);
                if (account != null) {
                    clientBuyNameField.setText(account.getName());
                    this.tradingLimitField.setValue(account.getCurrTL());
                }
            } else {
                clientBuyNameField.setText("");
                this.tradingLimitField.setValue(null);
            }
            updateAmounts();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blank stock text skips every lookup, but scheduleStockLookup still runs with the blank
     * symbol, which is how resetForm clears the quote side. An unknown code clears the name and
     * queues a FocusFirstRunnable on the event thread. Exceptions are dropped, so a failed lookup
     * leaves the form as it was.
     */
    void onStockFocusLost(FocusEvent e) {
        try {
            if (!stockCodeField.getEnteredText().trim().equals("")) {
                stockCodeField.getEditorField().setText(stockCodeField.getEnteredText().toUpperCase());
                Stock stock;
                int stockIdx = ((BrariZoContext) windowManager).getTradingContext().
                        getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{
                    stockCodeField.getEnteredText()});
                if (stockIdx >= 0) {
                    stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().
                            getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(stockIdx);
                    if (stock != null) {
                        stockNameField.setText(stock.getName());
                    }
                } else {
                    stockNameField.setText("");
                    SwingUtilities.invokeLater(new FocusFirstRunnable(this));
                }
                this.stockCodeField.hidePopup();
                updateAmounts();
                updatePortfolioVolume();
                // Codes ending in "-R" force order type entry 1 and lock the combo, while all
                // other codes restore entry 0 and unlock it. For example, "ABC-R" selects entry 1
                // and "ABC" selects entry 0.
                if (stockCodeField.getEnteredText().endsWith("-R")) {
                    orderTypeField.setSelectedIndex(1);
                    orderTypeField.setEnabled(false);
                    orderTypeField.setFocusable(false);
                } else {
                    orderTypeField.setSelectedIndex(0);
                    orderTypeField.setEnabled(true);
                    orderTypeField.setFocusable(true);
                }
                boardField.setSelectedItem("NG");
            }
            // Called after the fields above are updated, so the queued task sees the final
            // upper-cased code.
            scheduleStockLookup(stockCodeField.getEnteredText());
        } catch (Exception ex) {
            //ignore it
        }
    }

    /**
     * Queues a SummaryRefreshTask on the Swing event thread rather than refreshing the labels
     * inline.
     */
    final void scheduleLayoutRefresh() {
        SwingUtilities.invokeLater(new SummaryRefreshTask(this));
    }

    /**
     * Formats last against prev as the absolute change followed by the percentage, with the
     * percentage truncated toward zero to two decimals. For example, last 1050 and prev 1000 give
     * diff 50 and 5.0%, which yields "+50 (5.00%) ". last 990 gives "-10 (-1.00%) ", and a
     * percentage of 3.3333 is cut to 3.33. A last of 0 or below returns a single space.
     */
    String formatChange(double last, double prev) {
        String result = " ";

        if (last > 0) {

            double diff = last - prev;
            double pctDiff = diff * 100 / prev;
            pctDiff = ((int) (pctDiff * 100)) / 100.0;
            // Only a positive change gets an explicit "+". A negative change already carries its
            // minus sign from the formatter.
            if (diff > 0) {
                result = "+" + quantityFormat.format(diff) + "("
                        + priceFormat.format(pctDiff) + "%) ";
            } else if (diff == 0) {
                result = quantityFormat.format(diff) + "(0.00%) ";
            } else {
                result = quantityFormat.format(diff) + "("
                        + priceFormat.format(pctDiff) + "%) ";
            }
        }
        return result;
    }
    /**
     * The two fields share one spot in the form. updateTitleAndSide shows the limit for "BUY" and
     * the balance otherwise.
     */
    FormattedNumberField tradingLimitField, stockBalanceField;

    /**
     * Looks up the portfolio row keyed by the seller's account id and the stock code, and shows
     * its available volume as the stock balance. No matching row gives 0, which makes any positive
     * quantity read as SHORT SELL. Exceptions leave the field unchanged.
     */
    void updatePortfolioVolume() {
        try {
            int idx = ((BrariZoContext) windowManager).getTradingContext().
                    getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{lookupAccountId(clientSellField.getEnteredText()),
                        stockCodeField.getEnteredText()});
            if (idx >= 0) {
                Portfolio folio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().
                        getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);
                if (folio != null) {
                    double lotSize = TradeUtils.defaultSize.intValue();
                    int stockIdx = ((BrariZoContext) windowManager).getTradingContext().
                            getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(
                            new String[]{stockCodeField.getEnteredText()});
                    Stock stock = null;
                    if (stockIdx >= 0) {
                        stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().
                                getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(stockIdx);
                        if (stock != null) {
                            lotSize = stock.getLotSize().
                                    doubleValue();
                        }
                    }
                    stockBalanceField.setValue(new Double(folio.
                            getAvailableVolume().
                            doubleValue()));
                }
            } else {
                stockBalanceField.setValue(new Double(0));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The amount is quantity times price, for example 5,000 times 1,250 gives 6,250,000, which
     * shows "OVER LIMIT" when the trading limit is 6,000,000. A null quantity or price makes the
     * read fail, so the amount is cleared and the checks below use whatever was read before the
     * failure, with 0 for the rest. Each check has its own try block, so one missing field does
     * not stop the other warnings.
     */
    void updateAmounts() {
        double lot = 0, price = 0;
        try {
            lot = ((Double) quantityField.getValue()).
                    doubleValue();
            price = ((Double) priceField.getValue()).
                    doubleValue();
            amountField.setValue(new Double(lot * price));
        } catch (Exception e) {
            amountField.setValue(null);
        }
        try {
            if ((lot * price) >
                    ((Double) tradingLimitField.getValue()).
                    doubleValue()) {
                overLimitLabel.setText("OVER LIMIT");
            } else {
                overLimitLabel.setText("");
            }
        } catch (Exception e) {
            overLimitLabel.setText("");
        }
        try {
            // SHORT SELL compares the raw quantity, not the amount, against the seller's available
            // volume. A null balance clears the label.
            if ((lot) > ((Double) stockBalanceField.getValue()).
                    doubleValue()) {
                shortSellLabel.setText("SHORT SELL");
            } else {
                shortSellLabel.setText("");
            }
        } catch (Exception e) {
            shortSellLabel.setText("");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a message and focuses
     * the offending field. The order is: stock exists, seller exists, buyer exists, buyer differs
     * from seller by row index, on the BUY side the seller's account type allows this stock, then
     * price and quantity are positive.
     */
    private boolean validateOrderInput() {
        int idx = ((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{
            stockCodeField.getEnteredText()});
        if (idx < 0) {
            AppUtils.showMessage("please enter valid stock", form);
            stockCodeField.getEditorField().requestFocus();
            return false;
        }

        idx = ((BrariZoContext) windowManager).getTradingContext().
                getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientSellField.getEnteredText())});
        if (idx < 0) {
            AppUtils.showMessage("please enter valid Client (Sell)", form);
            clientSellField.getEditorField().requestFocus();
            return false;
        }
        int client1Idx = idx;
        idx = ((BrariZoContext) windowManager).getTradingContext().
                getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientBuyField.getEnteredText())});
        if (idx < 0) {
            AppUtils.showMessage("please enter valid Client (Buy)", form);
            clientBuyField.getEditorField().requestFocus();
            return false;
        }
        if (client1Idx == idx) {
            AppUtils.showMessage("please enter valid Client (Buy)", form);
            clientBuyField.getEditorField().requestFocus();
            return false;
        }

        if (orderSide.equals("BUY")) {
            // The ACC_STATUS_2_KEY store is keyed by the seller's account type and the stock code.
            // A missing row means that stock may not be traded for that account type.
            Account client = (Account) ((
                    BrariZoContext) windowManager).getTradingContext().
                    getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{
                lookupAccountId(clientSellField.getEnteredText())});
            idx = ((BrariZoContext) windowManager).getTradingContext().
                    getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[]{
                client.getAccType(), stockCodeField.getEnteredText()});
            if (idx < 0) {
                AppUtils.showMessage("invalid stock for this account type", form);
                stockCodeField.getEditorField().requestFocus();
                return false;
            }
        }
        // Pending text in the number fields is committed first, so a value typed without leaving
        // the field still counts. A commit that fails is ignored, and the field keeps its last
        // valid value or null.
        try {
            priceField.commitEdit();
            updateAmounts();
        } catch (Exception e) {
        }
        try {
            quantityField.commitEdit();
            updateAmounts();
        } catch (Exception e) {
        }
        Double lot = (Double) quantityField.getValue();
        Double price = (Double) priceField.getValue();
        if (price != null) {
            if (price.doubleValue() <= 0) {
                AppUtils.showMessage("price must be greater than zero", form);
                priceField.requestFocus();
                return false;
            } else if (lot != null) {
                if (lot.doubleValue() <= 0) {
                    AppUtils.showMessage("lot must be greater than zero", form);
                    quantityField.requestFocus();
                    return false;
                }
            } else {
                AppUtils.showMessage("please enter valid lot", form);
                quantityField.requestFocus();
                return false;
            }
        } else {
            AppUtils.showMessage("please enter valid price", form);
            priceField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Drops any current quote subscription and resets both order-book views to no stock, while
     * keeping their bid ("B") and offer ("O") side filters. The listeners are then notified and a
     * summary refresh is queued.
     */
    void resetSubscriptions() {
        if (!subscribedOrderKey.equals("")) {
            unsubscribeOrderRefresh();
        }
        subscribedOrderKey = "";

        ((FilterRule) bidQuoteModel.getFilterValue("stock")).setValue(
                "");
        ((FilterRule) bidQuoteModel.getFilterValue("bo")).setValue("B");
        ((FilterRule) offerQuoteModel.getFilterValue("stock")).
                setValue("");
        ((FilterRule) offerQuoteModel.getFilterValue("bo")).setValue("O");


        bidQuoteModel.notifyListeners();
        offerQuoteModel.notifyListeners();

        scheduleLayoutRefresh();
    }

    void scheduleStockLookup(String lastSymbol) {
        SwingUtilities.invokeLater(new SymbolChangeTask2(this, lastSymbol));
    }

    /**
     * The topic has the form QUOTE_TYPE|key#RG, so key "ABC" gives QUOTE_TYPE + "|ABC#RG".
     * unsubscribeOrderRefresh builds the identical string, so the two must stay in step.
     */
    void subscribeOrderRefresh() {
        ((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.QUOTE_TYPE,
                (FeedManager.QUOTE_TYPE + "|" + subscribedOrderKey + "#"
                + "RG"));
    }

    void unsubscribeOrderRefresh() {
        // An empty key means nothing is subscribed, so nothing is sent to the feed.
        if (!subscribedOrderKey.equals("")) {
            ((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.QUOTE_TYPE,
                    (FeedManager.QUOTE_TYPE + "|" + subscribedOrderKey + "#"
                    + "RG"));
        }
    }

    /**
     * Passing "" resets the portfolio table's "account" filter. notifyListeners makes the table
     * re-filter at once.
     */
    void setAccountTradingId(String accountTradingId) {
        ((FilterRule) accountTable.getFilterValue("account")).
                setValue(accountTradingId);
        accountTable.notifyListeners();
    }

    /**
     * The fields are cleared before each focus-lost handler runs, so the handlers take their "not
     * found" path and clear names, limits and balances. The confirm box returns to the saved
     * "confirm" value, or checked when there is none. Everything runs in one try block, so an
     * exception silently skips the remaining steps.
     */
    void resetForm() {
        try {
            tradingLimitLabel.setText("");
            overLimitLabel.setText("");
            shortSellLabel.setText("");
            clientSellField.getEditorField().setText("");
            this.stockNameField.setText("");
            clientBuyField.getEditorField().setText("");
            onClientSellFocusLost(null);
            onClientBuyFocusLost(null);
            quantityField.setValue(null);
            priceField.setValue(null);
            stockCodeField.getEditorField().setText("");
            onStockFocusLost(null);
            amountField.setValue(null);
            tradingLimitField.setValue(null);
            boardField.setSelectedItem("NG");
            orderTypeField.setSelectedIndex(0);
            investorTypeField.setSelectedIndex(0);
            contraInvestorTypeField.setSelectedIndex(0);
            confirmCheckBox.setSelected((layout.get("confirm") != null
                    ? ((Boolean) layout.get("confirm")).
                    booleanValue()
                    : true));
            setAccountTradingId("");
            resetSubscriptions();
            clientSellField.getEditorField().requestFocus();
            // The order type is reset again here because onStockFocusLost skips that step when the
            // stock text is blank.
            orderTypeField.setSelectedIndex(0);
            orderTypeField.setEnabled(true);
            orderTypeField.setFocusable(true);
            contraBrokerField.setText("");
            contraUserField.setText("");
            orderIdToConfirmField.setText("");
        } catch (Exception e) {
        }
    }

    /**
     * Builds the text shown in the confirm dialog. Price and shares both use quantityFormat, so
     * 1250.0 shows as "1,250 ". The trailing space of the format separates the quantity from
     * "shares", giving "5,000 shares". It relies on validateOrderInput having ensured that both
     * values are non-null.
     */
    private String buildConfirmMessage() {
        StringBuilder sb = new StringBuilder("");
        sb.append("Crossing  Order\n").
                append("Client(Sell):  " + this.clientSellField.getEnteredText()).
                append("\n").append("Client(Buy) :  " +
                                    this.clientBuyField.getEnteredText()).append(
                "\n").
                append("Stock       :  " +
                       stockCodeField.getEnteredText().concat("\n")).
                append("Price       :  " + CrossingEntryPanel.
                       quantityFormat.format(
                               (Double) priceField.getValue())).append("\n").
                append("Shares      :  " + CrossingEntryPanel.
                       quantityFormat.
                       format((Double) quantityField.getValue())).
                append("shares\n");
        return sb.toString();
    }

    /**
     * Entry point for sending. It does nothing while sendInProgress is set. Sending needs
     * orderPermission enabled and valid input. When the confirm box is checked, the dialog's
     * answer decides, and a 0 answer or an unchecked box goes straight to submitOrder. Any other
     * answer returns focus to the stock field. The guard is cleared on every path, including
     * exceptions, which are logged.
     */
    final void sendOrder() {
        try {
            if (!sendInProgress) {
                sendInProgress = true;
                if (orderPermission != null && orderPermission.isEnabled()) {
                    if (validateOrderInput()) {
                        int confirm = 0;
                        if (confirmCheckBox.isSelected()) {
                            confirm = TradeUtils.showYesNoDialog(form,
                                    "Crossing Order",
                                    "are you sure want to send this order?\n" +
                                    buildConfirmMessage(),
                                    0);
                        }
                        if (confirm == 0) {
                            submitOrder();
                        } else {
                            stockCodeField.getEditorField().requestFocus();
                        }
                    }
                } else {
                    AppUtils.showMessage("cannot send order, please reconnect..",
                                         form);
                    sendInProgress = false;
                }
                sendInProgress = false;
            }
        } catch (Exception e) {
            logger.error(TradeUtils.stackTraceToString(e));
            sendInProgress = false;
        }
    }

    /**
     * Sends the whole quantity as one order with counter and splitTo both 1, then resets the form
     * and hides the window. Both run right after handing the order to the trading context.
     */
    void submitOrder() {
        Order order = buildOrder(((Double) quantityField.getValue()).doubleValue(),1d, 1d);
        ((BrariZoContext) windowManager).getTradingContext().sendOrder(order,Boolean.FALSE);
        resetForm();
        hide();
    }

    /**
     * Fills an Order for the crossing: the sell-side data comes from the seller's account and the
     * contra fields from the buyer's. Each side gets its own id from OrderIDGenerator based on its
     * trading id. Both accounts and the stock must resolve, which validateOrderInput checks before
     * this is called.
     */
    private Order buildOrder(double lot, double counter, double splitTo) {
        Account sellClient = (Account) ((
                BrariZoContext) windowManager).getTradingContext().
                getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{
            lookupAccountId(this.clientSellField.getEnteredText())});

        Account buyClient = (Account) ((
                BrariZoContext) windowManager).getTradingContext().
                getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{
            lookupAccountId(this.clientBuyField.getEnteredText())});

        Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[]{stockCodeField.getEnteredText()});
        Order order = new Order();
        order.setId(OrderIDGenerator.nextOrderId(sellClient.getTradingId()));
        order.setOrderDate(OrderIDGenerator.getServerTime());
        order.setClientIDName(sellClient.getName());
        order.setExchange("IDX");
        order.setSplitTo(new Double(splitTo));
        order.setBoard(boardField.getEnteredText());
        order.setBroker(OrderIDGenerator.getDrCode());
        // The seller's account type "MR" on the BUY side gives "M". Otherwise "BUY" maps to "1"
        // and any other side to "2".
        if (sellClient.getAccType().equals("MR") && orderSide.equals("BUY")) {
            order.setBOS("M");
        } else {
            order.setBOS(orderSide.equals("BUY") ? "1" : "2");
        }
        order.setOrdType("E");
        // The order type is the mapping value of the VALIDITY_KEY row whose column 0 matches the
        // combo text.
        order.setOrderType(((MappingRow)((BrariZoContext)
                windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.VALIDITY_KEY).
                findRowByColumns(new Object[]{this.orderTypeField.getEnteredText()},
                new int[]{0})).
                getMapping());
        order.setStock(stockCodeField.getEnteredText());
        order.setIsAdvertising("0");
        order.setTradingId(this.clientSellField.getEnteredText());

        MappingRow mapping = (MappingRow) ((BrariZoContext)
                windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).
                findRowByColumns(new Object[]{this.investorTypeField.getEnteredText()},
                new int[]{0});
        order.setInvType(sellClient.getInvType());
        order.setCurrency("IDR");
        order.setContraBroker("");
        order.setContraUser("");
        order.setPrice((Double) priceField.getValue());
        order.setVolume(new Double(lot));
        // lot here is the share volume. Lots are volume divided by the default size, so with a
        // default size of 100, 5,000 shares give 50 lots. The balance volume and lots start equal
        // to the totals, and the done amounts start at 0.
        order.setLot(new Double(lot / TradeUtils.defaultSize.intValue()));
        order.setIsBasketOrder("0");
        order.setBasketTime(null);
        order.setStatus("o");
        order.setMarketOrderId("");
        order.setDoneVol(new Double(0));
        order.setDoneLot(new Double(0));
        order.setCounter(new Double(counter));
        order.setComplianceId(sellClient.getComlianceId());
        order.setAccId(sellClient.getAccId());
        order.setBalVol(new Double(order.getVolume().doubleValue()));
        order.setBalLot(new Double(order.getLot().doubleValue()));
        order.setTradeNo("0");
        order.setUser(((BrariZoContext) windowManager).getTradingContext().
                getUserId().toUpperCase());
        order.setIsFloor("0");
        // The market reference reuses the order id just generated.
        order.setMarketRef(order.getId());
        // Overwrites the empty contra broker and user set earlier with the upper-cased field text.
        order.setContraBroker(contraBrokerField.getText().toUpperCase());
        order.setContraUser(contraUserField.getText().toUpperCase());
        order.setNegDealRef("0");
        order.setOrderIDContra(OrderIDGenerator.nextOrderId(buyClient.
                getTradingId()));
        order.setAccIDContra(buyClient.getAccId());
        order.setTradingIDContra(buyClient.getTradingId());

        mapping = (MappingRow) ((BrariZoContext)
                windowManager).getTradingContext().
                getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).
                findRowByColumns(new Object[]{this.contraInvestorTypeField.getEnteredText()},
                new int[]{0});
        order.setInvTypeContra(buyClient.getInvType());
        // buildAmount is called last, after price and volume are set.
        order.buildAmount();
        return order;
    }

    /**
     * Registers the shared shortcuts on a component while it has focus. F5 to F8 jump to the
     * stock, client, price and quantity fields through the Focus actions, Escape goes to
     * ClickDefaultAction, and Enter goes to CommitOrClickAction. Any action map entry registered
     * under the same name on the same component afterwards replaces these.
     */
    void bindKeyActions(javax.swing.JComponent c) {
        InputMap inputMap = c.getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
        c.getActionMap().put("secAction", new FocusFirstAction(this, "secAction"));
        c.getActionMap().put("clientAction", new FocusSecondAction(this, "clientAction"));
        c.getActionMap().put("priceAction", new FocusThirdAction(this, "priceAction"));
        c.getActionMap().put("qtyAction", new FocusFourthAction(this, "qtyAction"));
        c.getActionMap().put("escapeAction", new ClickDefaultAction(this, "escapeAction"));
        c.getActionMap().put("enterAction", new CommitOrClickAction(this, "enterAction"));
    }

    /**
     * Turning off focus traversal keys on the editor lets Tab reach the input map as "tabAction"
     * instead of moving focus. Enter and Tab then go to the popup navigation actions, replacing
     * the "enterAction" that bindKeyActions set on the same editor field.
     */
    private void configureEntryField(AutoCompleteComboBox2 combo) {
        combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        InputMap inputMap = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        combo.getEditorField().getActionMap().put("enterAction", new PopupNavigateAction(this, "enterAction"));
        combo.getEditorField().getActionMap().put("tabAction", new PopupNavigateAltAction(this, "tabAction"));
    }

    /**
     * Resolves the typed key against column 0 of the account table and returns that account's id,
     * or "" when no row matches. Callers use the result as a lookup key, so an unknown client
     * gives an empty id rather than null.
     */
    String lookupAccountId(String key) {
        Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().
            getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{key}, new int[]{0});
        return (account != null ? account.getAccId() : "");
    }

}
