/*
 * Runs a buy-or-sell advertising order entry window: a left form with board, expiry, client,
 * stock, price and volume fields sits beside a quote area with bid and offer order-book tables, a
 * price summary and the client's portfolio table. initComponents must fill the layout table before
 * createContent builds the widgets, because the panels and clearForm read table and confirm
 * settings from it. Focus-lost handlers look the entered client and stock up in the trading
 * tables, fill the name, limit and volume fields, and recompute the amount and warning. sendOrder
 * guards against re-entry, validates, optionally asks for confirmation, then builds an Order from
 * the field values and hands it to the trading context. openWithData sets the side and registers
 * the summary listener, and hide removes that listener.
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
import brarizo.feed.model.StockSummary;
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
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

public class EntryAdvertising extends AbstractWindow {

    /**
     * Combo over the STOCK_4 form table; its entered text is the stock code used in every stock
     * lookup, portfolio key and order built here.
     */
    AutoCompleteComboBox2 stockField = null;
    SelectOnFocusTextField stockNameField;

    /**
     * Combo over TradingTableRegistry.cachedListA; its entered text is a trading id, which
     * lookupAccountId turns into an account id before any account or portfolio lookup.
     */
    AutoCompleteComboBox2 clientField = null;
    /**
     * Price, amount and volume fields all hold Double values; updateAmountWarning keeps
     * amountField equal to lotField times priceField, and buildOrder treats lotField as a share
     * volume, not a lot count.
     */
    FormattedNumberField priceField;
    FormattedNumberField amountField;
    FormattedNumberField lotField;

    SelectOnFocusTextField clientNameField;
    /**
     * For BUY, updateAmountWarning compares the order amount against this account's current
     * trading limit.
     */
    FormattedNumberField tradingLimitField;
    /**
     * Holds the portfolio's available volume for the entered client and stock, or 0 when no
     * portfolio row exists; updateAmountWarning compares the volume against it when the side is
     * not BUY.
     */
    FormattedNumberField availableVolumeField;
    AutoCompleteComboBox2 boardField = null;


    /**
     * Validity combo; buildOrder maps its entered text through the VALIDITY table to the order
     * type.
     */
    AutoCompleteComboBox2 expireField = null;

    /**
     * Investor type combo; clearForm resets it to its first entry.
     */
    AutoCompleteComboBox2 tradeTypeField = null;

    JCheckBox confirmCheckBox;
    JLabel limitTitleLabel;
    /**
     * Shows "OVER LIMIT" or "SHORT SELL" as set by updateAmountWarning, and is blank otherwise.
     */
    JLabel warningLabel;
    JPanel leftPanel;
    JButton sendButton;
    JButton clearButton;
    JButton closeButton;
    protected SelectOnFocusTextField stockSuffixField;

    protected EQJideTable bidTable;
    protected EQJideTable offerTable;
    protected JLabel closeLabel;
    protected JLabel highLabel;
    protected JLabel lowLabel;
    protected JLabel changeLabel;
    protected JLabel openLabel;
    protected JLabel lastLabel;
    protected JPanel summaryPanel;
    protected JPanel quotePanel;
    protected JLabel statusLabel;
    /**
     * Set from the saved layout's "typeEntry" in initComponents and from the "TYPE" entry in
     * openWithData. Every side check compares against "BUY" only.
     */
    protected String side = "BUY";
    /**
     * Two filter models over the one shared order-book model; resetSubscriptions sets their "bo"
     * filters to "B" and "O" so one table shows bids and the other offers.
     */
    protected BrokerFilterModel bidQuote;
    protected BrokerFilterModel offerQuote;
    /**
     * Static, so all windows share these formats; volumeFormat has no fraction digits and ends in
     * a space, which shows up in formatChange and buildConfirmMessage output.
     */
    protected static NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0 ");
    protected static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
    /**
     * The BuyOrder action from settings; sendOrder refuses to send on either side unless it is
     * non-null and enabled.
     */
    protected CommandAction sendPermission = null;
    /**
     * Stock code of the current summary subscription, with "" meaning none; it keys the summary
     * lookup and forms the subscription topic, so it must still hold the old code while
     * unsubscribing.
     */
    protected String subscribedStock = "";
    protected ListEventPanel portfolioTable;
    protected PortfolioRowFilter accountForm;
    protected Color buyColor = new Color(255, 182, 193).darker();
    protected Color sellColor = new Color(108, 175, 82);
    protected Color backgroundColor;
    protected JLabel titleLabel;
    protected JPanel sidePanel;
    /**
     * Added to the summary store in openWithData and removed in hide, so it only receives updates
     * while the window is open.
     */
    public TableRefreshListener2 summaryListener = new TableRefreshListener2(EntryAdvertising.this);
    /**
     * Re-entry guard for sendOrder; every path out of sendOrder sets it back to false.
     */
    boolean sending = false;

    public EntryAdvertising(String name) {
        super("Entry Advertising", name);
        type = AbstractWindow.TYPE_DEFAULT;
        // This property is the key under which initComponents and saveState read and write the window
        // layout.
        setProperty("name", "ui.trading.entryadvertising");
    }

    @Override
    public void loadData() {

        // Data loading here only posts a NoOpRunnable for this window to the event dispatch
        // thread.
        SwingUtilities.invokeLater(new NoOpRunnable(this));

    }

    @Override
    protected void afterInit() {
        // Builds a one-item popup menu whose "Properties" entry runs a RefreshAction for this
        // window; createPortfolioPanel calls this, so each call replaces the previous popup.
        JMenuItem selectMenuItem;
        popupMenu = new JPopupMenu();
        selectMenuItem = new JMenuItem(new RefreshAction(this));
        selectMenuItem.setText("Properties");
        popupMenu.add(selectMenuItem);
    }

    /**
     * create portfolio table
     *
     * @return JSkinPnl panel
     */
    protected JSkinPnl createPortfolioPanel() {
        afterInit();

        // accountForm filters the portfolio store by account; setAccountId changes that filter so
        // the table shows only the entered client's holdings.
        accountForm = new PortfolioRowFilter(contentPanel);
        // Column settings come from the "table" entry that initComponents has already checked
        // against PortfolioDef.
        portfolioTable = createTable(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountForm, (Hashtable) layout.get("table"), PortfolioDef.render);
        portfolioTable.hideColumns(PortfolioDef.columnhide4);

        JSkinPnl panel = new JSkinPnl(new BorderLayout());
        panel.add(portfolioTable, BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(400, 200));

        setCommonAction(portfolioTable);
        setCommonAction(portfolioTable.getTable());
        return panel;
    }

    protected JSkinPnl createQuotePanel() {
        // Each table gets its own filter model over the same order-book source, so the same rows
        // can be split into bid and offer views.
        bidQuote = new BrokerFilterModel(contentPanel);
        offerQuote = new BrokerFilterModel(contentPanel);

        // The offer and bid tables read their column settings from "tableoff" and "tablebid";
        // saveState writes those entries back.
        offerTable = createSimpleJideTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.ORDER_BOOK_KEY), offerQuote, (Hashtable) layout.get("tableoff"), new PriceChangeRenderer());
        bidTable = createSimpleJideTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.ORDER_BOOK_KEY), bidQuote, (Hashtable) layout.get("tablebid"), new PriceChangeRenderer());

        bidTable.setPreferredSize(new Dimension(120, 50));
        offerTable.setPreferredSize(new Dimension(120, 50));
        bidTable.setMinimumSize(new Dimension(120, 50));
        offerTable.setMinimumSize(new Dimension(120, 50));

        // Column reordering is turned off on both headers, which keeps captureTableSettings' fixed
        // width slots and OrderBookColumns.sequence in line with the real columns.
        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false);

        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Model columns 0, 3, 7 and 9 are hidden in both views.
        bidTable.setHiddenColumns(new int[]{3, 7, 9, 0});

        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        offerTable.setHiddenColumns(new int[]{3, 7, 9, 0});

        // Each order-book view gets its own table model listener built with this window.
        bidTable.getTable().getModel().addTableModelListener(new BasketTableListener(EntryAdvertising.this));
        offerTable.getTable().getModel().addTableModelListener(new HoldingsTableListener(EntryAdvertising.this));

        highLabel = new JLabel(" ", JLabel.RIGHT);
        lowLabel = new JLabel(" ", JLabel.RIGHT);
        closeLabel = new JLabel(" ", JLabel.RIGHT);
        changeLabel = new JLabel(" ", JLabel.RIGHT);
        openLabel = new JLabel(" ", JLabel.RIGHT);
        lastLabel = new JLabel(" ", JLabel.RIGHT);

        summaryPanel = new JPanel();
        // Summary grid: captions sit in columns 1 and 5, values in columns 3 and 7, on rows 3, 5
        // and 7, and row 1 stays empty as top padding.
        FormLayout sl = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder spb = new PanelBuilder(sl, summaryPanel);
        summaryPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        spb.add(new JLabel("Last"), cc.xy(1, 3));
        spb.add(lastLabel, cc.xy(3, 3));
        spb.add(new JLabel("Hi"), cc.xy(1, 5));
        spb.add(highLabel, cc.xy(3, 5));
        spb.add(new JLabel("Lo"), cc.xy(1, 7));
        spb.add(lowLabel, cc.xy(3, 7));

        spb.add(new JLabel("Open"), cc.xy(5, 3));
        spb.add(openLabel, cc.xy(7, 3));
        spb.add(new JLabel("Close"), cc.xy(5, 5));
        spb.add(closeLabel, cc.xy(7, 5));
        spb.add(new JLabel("Chg"), cc.xy(5, 7));
        spb.add(changeLabel, cc.xy(7, 7));

        FormLayout tll = new FormLayout("pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder tlb = new PanelBuilder(tll);
        tlb.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
        tlb.add(limitTitleLabel, cc.xy(1, 1));
        tlb.add(tradingLimitField, cc.xy(1, 3));
        tlb.add(availableVolumeField, cc.xy(1, 5));
        tlb.add(warningLabel, cc.xy(1, 7));
        tlb.getPanel().setOpaque(false);

        // Quote layout: the summary spans both columns at the top, and the bid table (left) and
        // offer table (right) each span rows 3 to 5, where row 5 takes all extra height with at
        // least 200px.
        FormLayout ql = new FormLayout("150px:grow, 1dlu, 150px:grow", "pref, 2dlu, pref, 2dlu, fill:200px:grow");
        PanelBuilder qb = new PanelBuilder(ql);

        qb.add(summaryPanel,cc.xyw(1,1,3));
        qb.add(bidTable,cc.xywh(1,3,1,3));
        qb.add(offerTable, cc.xywh(3, 3, 1, 3));

        JSkinPnl p = new JSkinPnl(new BorderLayout());
        p.setBorder(new EmptyBorder(2, 2, 2, 2));
        p.add(qb.getPanel(), BorderLayout.CENTER);
        // createPortfolioPanel also calls afterInit, so the popup menu is built here during
        // createContent.
        p.add(createPortfolioPanel(), BorderLayout.EAST);

        // Both the scroll panes and the inner tables get the shortcut keys, so they work whichever
        // of the two has focus.
        setCommonAction(bidTable);
        setCommonAction(bidTable.getTable());
        setCommonAction(offerTable);
        setCommonAction(offerTable.getTable());

        return p;

    }

    @Override
    protected void createContent() {

        // Widgets are created first and the panels built after them, because every create*Panel
        // method only places fields that must already exist.
        Object theme;
        stockSuffixField = new SelectOnFocusTextField(false);
        sendPermission = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
        // The limit, volume, price, amount and lot fields are all built with the same Double
        // configuration.
        tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true, false);
        tradingLimitField.setHorizontalAlignment(SwingConstants.CENTER);
        availableVolumeField = new FormattedNumberField(Double.class, 0, 0, true, false);
        availableVolumeField.setHorizontalAlignment(SwingConstants.CENTER);

        clientField = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
        stockField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true);
        boardField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY), 0, false);
    // The board combo is not editable by the user; clearForm and onStockFocusLost set it to "NG".
    boardField.setEnabled(false);
      expireField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);
     tradeTypeField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY), 0, false);


        clientNameField = new SelectOnFocusTextField(false);
        stockNameField = new SelectOnFocusTextField(false);
        limitTitleLabel = new JLabel("Trading Limit");
        limitTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        warningLabel = new JLabel("");
        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        priceField = new FormattedNumberField(Double.class, 0, 0, true, false);
        amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
        lotField = new FormattedNumberField(Double.class, 0, 0, true, false);

        theme = FeedSettings.getUserSetting("user.default.theme");
        if (theme != null) {
            String tt = (String) theme;
            if (tt.contains("BlackTheme") || tt.contains("WhiteTheme")) {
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
        // setComboAction runs after setCommonAction on each editor field, so its Enter binding
        // replaces the common one there.
        setCommonAction(clientField.getEditorField());
        setComboAction(clientField);
        setCommonAction(stockField.getEditorField());
        setComboAction(stockField);
        setCommonAction((JComponent) boardField);
        setCommonAction((JComponent) expireField);
        setCommonAction((JComponent) tradeTypeField);

        setCommonAction(priceField);
        setCommonAction(lotField);
        setCommonAction(sendButton);
        setCommonAction(clearButton);
        setCommonAction(closeButton);
        setCommonAction(confirmCheckBox);

        // Client and stock focus and selection events, focus loss on lot and price, and the three
        // buttons each get a listener that is given this window.
        clientField.getEditorField().addFocusListener(new StockComboFocusHandler(EntryAdvertising.this));
        clientField.addActionListener(new AccountEnterListener(EntryAdvertising.this));
        clientField.addItemListener(new AccountSelectListener(EntryAdvertising.this));
        stockField.getEditorField().addFocusListener(new FocusPopupAdapter(EntryAdvertising.this));
        stockField.addActionListener(new StockSelectionListener(EntryAdvertising.this));
        stockField.addItemListener(new StockComboListener(EntryAdvertising.this));
        lotField.addFocusListener(new AccountFocusLostListener(EntryAdvertising.this));
        priceField.addFocusListener(new OrderFocusLostListener(EntryAdvertising.this));
        sendButton.addActionListener(new ActionRefreshListener(EntryAdvertising.this));
        clearButton.addActionListener(new ActionAbListener(EntryAdvertising.this));
        closeButton.addActionListener(new ActionResetListener(EntryAdvertising.this));

        leftPanel = new JPanel();
        // Fifteen columns and nineteen rows: the side banner spans rows 1 and 2 (pref plus 40px),
        // the six field panels take the even rows 4 to 14, and row 16 holds the confirm box and
        // the buttons.
        FormLayout cpfl = new FormLayout("2dlu,pref,2dlu,80px,4dlu,pref,4dlu,80px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu", "pref,40px,10dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu");
        JSkinPnl clPanel = new JSkinPnl();
        clPanel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
        CellConstraints cccp = new CellConstraints();
        PanelBuilder cppb = new PanelBuilder(cpfl, leftPanel);
        cppb.setBorder(new EmptyBorder(4, 4, 4, 4));
        cppb.add(createSidePanel(), cccp.xywh(1, 1, 15, 2));
        cppb.add(createBoardPanel(), cccp.xyw(1, 4, 14));
        cppb.add(createClientPanel(), cccp.xyw(1, 6, 14));
        cppb.add(createStockPanel(), cccp.xyw(1, 8, 14));
        cppb.add(createPricePanel(), cccp.xyw(1, 10, 14));
        cppb.add(createVolumePanel(), cccp.xyw(1, 12, 14));
        cppb.add(createAmountPanel(), cccp.xyw(1, 14, 14));
        cppb.add(confirmCheckBox, cccp.xy(2, 16));
        // The button panel spans columns 4 to 14 and is aligned right, so Send and Close line up
        // with the right edge of the form.
        cppb.add(createButtonPanel(), cccp.xyw(4, 16, 11, CellConstraints.RIGHT, CellConstraints.CENTER));
        leftPanel.setPreferredSize(new Dimension(367, 320));
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        contentPanel.add(leftPanel, BorderLayout.WEST);
        // createQuotePanel must run before clearForm and refresh, because both use the tables,
        // labels and filter models it creates.
        contentPanel.add(createQuotePanel(), BorderLayout.CENTER);

        // clearForm reads the "confirm" entry of layout, so initComponents must already have filled
        // layout.
        clearForm();
        refresh();
    }

    protected Component createButtonPanel() {
        // Only Send and Close are placed here, with a 3dlu gap between them.
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("pref,3dlu,pref", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(sendButton, cc.xy(1, 1));
        builder.add(closeButton, cc.xy(3, 1));
        return panel;
    }

    protected Component createAmountPanel() {
        // The field panels share a 2dlu margin and a 50px caption column, so the captions and
        // fields line up down the form.
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,pref:grow", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Amount"), cc.xy(2, 1));
        builder.add(amountField, cc.xy(4, 1));
        return panel;

    }

    protected Component createExpirePanel() {
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,100px,pref:grow", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Expire"), cc.xy(2, 1));
        builder.add(expireField, cc.xy(4, 1));
        return panel;

    }

    protected Component createClientPanel() {
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,100px,3dlu,pref:grow", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Client"), cc.xy(2, 1));
        builder.add(clientField, cc.xy(4, 1));
        builder.add(clientNameField, cc.xy(6, 1));
        return panel;

    }

    protected Component createVolumePanel() {
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,100px,2dlu,pref:grow", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Vol"), cc.xy(2, 1));
        builder.add(lotField, cc.xy(4, 1));
        builder.add(new JLabel("Share(s)"), cc.xy(6, 1));
        return panel;

    }

    protected Component createStockPanel() {
        JSkinPnl panel = new JSkinPnl();
        // Stock row: code combo, then a 35px suffix field, then the stock name, which
        // onStockFocusLost fills in.
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,100px,2dlu,35px,2dlu,pref:grow", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Stock"), cc.xy(2, 1));
        builder.add(stockField, cc.xy(4, 1));
        builder.add(stockSuffixField, cc.xy(6, 1));
        builder.add(stockNameField, cc.xy(8, 1));
        return panel;

    }

    protected Component createPricePanel() {
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,100px,pref:grow", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Price"), cc.xy(2, 1));
        builder.add(priceField, cc.xy(4, 1));
        return panel;

    }

    protected Component createBoardPanel() {
        // Board and expiry share one row, each in a 100px column.
        JSkinPnl panel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,50px,3dlu,100px,5dlu,pref,2dlu,100px,2dlu", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Board"), cc.xy(2, 1));
        builder.add(boardField, cc.xy(4, 1));
        builder.add(new JLabel("Expire"),cc.xy(6, 1));
        builder.add(expireField,cc.xy(8, 1));


        return panel;

    }

    /**
     * sidePanel implementation
     *
     * @return JPanel the Side Panel (buy or sell)
     */

    protected Component createSidePanel() {
        // The colors and title set here are the defaults at build time; applySideStyle sets the
        // background, title text and color again on every show, from the current side.
        sidePanel = new JPanel();
        if (side.equals("BUY")) {
            sidePanel.setBackground(buyColor);
        } else {
            sidePanel.setBackground(sellColor);
        }

        FormLayout csl = new FormLayout("2dlu,pref:grow,pref:grow,2dlu", "40px");
        PanelBuilder csb = new PanelBuilder(csl, sidePanel);
        CellConstraints cc = new CellConstraints();

        titleLabel = new JLabel("BUY");
        titleLabel.setFont(new Font("Arial", Font.BOLD, 17));
        titleLabel.setForeground(Color.black);
        csb.add(titleLabel, cc.xy(2, 1));
        return sidePanel;
    }


    protected void setComboAction(final AutoCompleteComboBox2 combo) {
        // Turning off focus traversal keys on the editor lets Tab reach the input map below
        // instead of moving focus, so Tab and Enter both run combo-specific actions.
        combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        InputMap im = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        combo.getEditorField().getActionMap().put("enterAction", new ComboEnterAction(EntryAdvertising.this, "enterAction"));
        combo.getEditorField().getActionMap().put("tabAction", new ComboEnterAltAction(EntryAdvertising.this, "tabAction"));
    }

    void loadTradingLimit() {
        // Unlike onClientFocusLost, this leaves the limit field as it is when the client is
        // unknown or has no account row.
        String accId = lookupAccountId(clientField.getEnteredText().toUpperCase().trim());
        if (!accId.equals("")) {
            Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accId});
            if (acc != null) {
                tradingLimitField.setValue(acc.getCurrTL());
            }
        }
    }

    /**
     * initComponents.
     */
    @Override
    public void initComponents() {
        // The "name" property set in the constructor selects which saved layout is loaded.
        String name = (String) getProperty("name");
        layout = (Hashtable) TradingSetting.getLayoutValue(name);
        if (layout != null) {
            // A saved table layout is kept only if its header count matches the current
            // definition; for example, a saved portfolio layout with 8 headers against a 9-column
            // PortfolioDef is replaced by the default. "table" is also added when missing.
            if (layout.containsKey("table")) {
                if (((String[]) ((Hashtable) layout.get("table")).get("header")).length != ((String[]) PortfolioDef.getTableDef().get("header")).length) {
                    layout.put("table", PortfolioDef.getTableDef());
                }
            } else {
                layout.put("table", PortfolioDef.getTableDef());
            }


            // Bid and offer layouts get the same header-length check, but only when an entry is
            // present; entries that are not present are not added here.
            String[] lkey = new String[]{"tablebid", "tableoff"};
            Hashtable[] ldef = new Hashtable[]{OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings()};
            String[] head;
            String[] heade;
            for (int i = 0; i < lkey.length; i++) {
                String key = lkey[i];
                if (layout.get(key) != null) {
                    head = (String[]) ((Hashtable) layout.get(key)).get("header");
                    heade = (String[]) ldef[i].get("header");
                    if (head.length != heade.length) {
                        layout.put(key, ldef[i]);
                    }
                }
            }
        }
        if (layout == null) {
            // With no saved layout at all, every entry starts from the defaults and the side
            // starts as BUY.
            layout = new Hashtable();
            layout.put("tablebid", OrderBookColumns.getBidSettings());
            layout.put("tableoff", OrderBookColumns.getOfferSettings());
            layout.put("table", PortfolioDef.getTableDef());
            layout.put("typeEntry", "BUY");
            layout.put("confim", new Boolean(true));
        }
        side = (String) layout.get("typeEntry");
        // Every call replaces any saved "size" with a location centered for 1103 by 353 and a size
        // of 650 by 300, so a position saved by saveState is not kept into the next
        // initComponents.
        Point p = Utils.centeredLocation(new Dimension(1103, 353));
        layout.put("size", new Rectangle(p.x, p.y, 650, 300));
    }

    protected Hashtable captureTableSettings() {
        Hashtable save = new Hashtable();
        // compactWidth is a copy of the shared OrderBookColumns.compactWidths array, so these
        // writes leave that array as it is.
        TableColumnModel model = offerTable.getTable().getColumnModel();
        int[] compactWidth = OrderBookColumns.compactWidths.clone();

        // A column whose preferred width is 0 is recorded as width 0, otherwise its current width;
        // for example, an Offer column 80px wide sets slot 4 to 80. Only slots 4 (Offer), 5 (Lot)
        // and 6 (#O) are taken from the table, and the rest keep the compactWidths defaults.
        for (int i = 0; i < model.getColumnCount(); i++) {
            String h = model.getColumn(i).getHeaderValue().toString();
            int wd = model.getColumn(i).getPreferredWidth() == 0 ? 0 : model.getColumn(i).getWidth();
            if (h.equals("Offer")) {
                compactWidth[4] = wd;
            } else if (h.equals("#O")) {
                compactWidth[6] = wd;
            } else if (h.equals("Lot")) {
                compactWidth[5] = wd;
            }
        }

        save.put("width", compactWidth);
        // Order, header, alignment and sort flags are written from the OrderBookColumns constants,
        // not read from the table, with sorting fixed on column 3 descending.
        save.put("order", OrderBookColumns.sequence);
        save.put("font", offerTable.getTableFont());
        save.put("header", OrderBookColumns.headerOffer);
        save.put("alignment", OrderBookColumns.alignment);
        save.put("sorted", OrderBookColumns.sorted);
        save.put("sortcolumn", new Integer(3));
        save.put("sortascending", new Boolean(false));
        return save;
    }

    /**
     * saveState.
     */
    @Override
    public void saveState() {

        // Stores the current bounds, side, the three table layouts and the confirm state, then
        // writes the whole layout under the window's name.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        layout.put("typeEntry", side);
        layout.put("table", portfolioTable.getTableProperties());
        // The bid table saves its own layout state, while the offer table goes through
        // captureTableSettings.
        layout.put("tablebid", bidTable.getLayoutState());
        layout.put("tableoff", captureTableSettings());
        layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
        String name = (String) getProperty("name");
        TradingSetting.putLayoutValue(name, layout);


    }

    /**
     * refresh.
     */
    @Override
    public void refresh() {
        // Applies the current background color and default font to the quote, summary and
        // portfolio views, then asks again for the summary so the labels are redrawn.
        bidTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        offerTable.getViewport().setBackground(TradingSetting.getColor("color.background"));

        summaryPanel.setBackground(TradingSetting.getColor("color.background"));

        bidTable.updateFont(TradingSetting.getDefaultFont());
        offerTable.updateFont(TradingSetting.getDefaultFont());
        portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        portfolioTable.applyTableFont(TradingSetting.getDefaultFont());

        requestSummary();
    }

    @Override
    protected void createForm() {
        super.createForm();
        // The form cannot be resized and is packed to the panels' preferred sizes, including
        // leftPanel's 367 by 320.
        form.setResizable(false);
        form.pack();

    }

    @Override
    public void openWithData(Object v) {
        // v must be a HashMap whose "TYPE" entry gives the side; show then styles the window from
        // that side.
        HashMap eorder = (HashMap) v;
        side = (String) eorder.get("TYPE");
        ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.SUMMARY_KEY).addListener(summaryListener);
        show();
    }

    @Override
    public void hide() {
        // Removes the listener added in openWithData, so summary updates stop while the window is
        // hidden.
        super.hide();
        ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.SUMMARY_KEY).removeListener(summaryListener);
    }

    @Override
    public void show() {
        // Styling runs before super.show so the window appears with the new side's title and
        // colors already set.
        applySideStyle();
        super.show();

    }

    protected void applySideStyle() {
        // Title, banner, frame border and Send button colors all come from side; BUY uses the buy
        // colors, and any other value uses the sell colors.
        form.setTitle(side + " Advertising");
        backgroundColor = TradingSetting.getColor("color.background");
        titleLabel.setText(side + " Advertising");
        leftPanel.setBackground(backgroundColor);
        CompoundBorder sidepan = null;
        if (side.equals("BUY")) {
            // BUY shows only the trading limit; other sides are titled "Stock Balance" and show
            // both the limit and the available volume.
            limitTitleLabel.setText("Trading Limit");
            tradingLimitField.setVisible(true);
            availableVolumeField.setVisible(false);
            sidePanel.setBackground(buyColor);
            form.setBorderFrameColor(TradingSetting.pinkColor);
            sidepan = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyColor), new EmptyBorder(0, 0, 0, 0));
            sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
            sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
            sendButton.putClientProperty("Synthetica.background.alpha", 1.0F);
            titleLabel.setForeground(TradingSetting.getColor("color.formbuy"));
        } else {
            limitTitleLabel.setText("Stock Balance");
            tradingLimitField.setVisible(true);
            availableVolumeField.setVisible(true);
            sidePanel.setBackground(sellColor);
            form.setBorderFrameColor(TradingSetting.greenColor);
            sidepan = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor), new EmptyBorder(0, 0, 0, 0));
            sendButton.setBackground(TradingSetting.getColor("color.formsell"));
            sendButton.setForeground(Color.white);
            sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
            sendButton.putClientProperty("Synthetica.background.alpha", 1.0F);
            titleLabel.setForeground(TradingSetting.getColor("color.formsell"));
        }
        leftPanel.setBorder(sidepan);
        // The warning rule depends on side, so the warning is worked out again after the side may
        // have changed.
        updateAmountWarning();
    }

    /**
     * Also run by clearForm with a null event; evt is not read. The entered text is uppercased,
     * and a matching account fills the name and trading limit, while no match clears both.
     */
    void onClientFocusLost(FocusEvent evt) {
        try {
            clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
            Account account = null;
            int index=((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] {lookupAccountId(clientField.getEnteredText())});
            if (index>=0) {
                account=(Account)((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);

                if (account != null) {
                    clientNameField.setText(account.getName());
                    tradingLimitField.setValue(account.getCurrTL());
                }
            }else{
                clientNameField.setText("");
                tradingLimitField.setValue(null);
            }
            // Available volume is recomputed for the new client before the portfolio filter and
            // warning are updated.
            updateAvailableVolume();
            // The portfolio filter is given the account's trading id, or "" when no account was
            // found.
            setAccountId(account == null ? "" : account.getTradingId());
            updateAmountWarning();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void onStockFocusLost(FocusEvent evt) {
        try {
           // Only a non-blank code is looked up; a blank code skips straight to
           // scheduleStockUpdate with the blank text.
           if (!stockField.getEnteredText().trim().equals("")) {
               stockField.getEditorField().setText(stockField.getEnteredText().toUpperCase());
               Stock stock = null;
               int index=  ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
               if(index>=0){
                   stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(index);
                   if (stock != null) {
                       stockNameField.setText(stock.getName());
                   }

               }else {
                   stockNameField.setText("");
                   SwingUtilities.invokeLater(new FocusStockComboTask(EntryAdvertising.this));
               }
               stockField.hidePopup();
               updateAmountWarning();
               updateAvailableVolume();
               // Codes not ending in "-R" get the expiry reset to its first entry and made
               // editable again; "-R" codes leave the expiry as it is.
               if (!stockField.getEnteredText().endsWith("-R")) {
                   expireField.setSelectedIndex(0);
                   expireField.setEnabled(true);
                   expireField.setFocusable(true);
               }
               boardField.setSelectedItem("NG");
            }
            // Runs for blank codes too, so clearing the stock field also posts a SymbolChangeTask
            // with the blank text.
            scheduleStockUpdate(stockField.getEnteredText());
        } catch (Exception e) {
        }
    }

    protected void requestSummary() {
        // Looks up the summary row for subscribedStock on board "RG"; with no subscription the key
        // is "" and the row may be null, and either result is passed to SummaryUpdateTask2 on the
        // event thread.
        StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.SUMMARY_KEY).findRow(new Object[]{subscribedStock, "RG"});
        SwingUtilities.invokeLater(new SummaryUpdateTask2(EntryAdvertising.this, summary));
    }

    protected String formatChange(double last, double prev) {
        double point, roc;
        String v = " ";
        // Returns " " unless last is positive. The percentage is cut, not rounded, to two
        // decimals: last 105 and prev 100 give point 5 and roc 5.0, shown as "+" then point and
        // "(5.00%) "; last 98 and prev 100 give roc -2.0.
        if (last > 0) {
            point = last - prev;
            roc = (int) (point * 100 / prev * 100) / 100.0;
            if (point > 0) {
                v = "+" + volumeFormat.format(point) + "(" + priceFormat.format(roc) + "%) ";
            } else if (point == 0) {
                v = volumeFormat.format(point) + "(0.00%) ";
            } else {
                v = volumeFormat.format(point) + "(" + priceFormat.format(roc) + "%) ";
            }
        }
        return v;
    }

    void updateAvailableVolume() {
        try {
            // The portfolio row is keyed by account id and stock code; when no row matches, the
            // field shows 0.
            int index=((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{lookupAccountId(clientField.getEnteredText()), stockField.getEnteredText()});
            if(index>=0){
                Portfolio p=(Portfolio)((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(index);
                if (p != null) {
                    double avl = TradeUtils.defaultSize.intValue();
                    int stn=((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()});
                    if(stn>=0){
                        Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(stn);
                        if (stock != null) {
                            stock.getLotSize().doubleValue();
                        }
                    }
                    // The available volume shown is taken directly from the portfolio row.
                    availableVolumeField.setValue(new Double(p.getAvailableVolume().doubleValue()));
                }
            }else{
                availableVolumeField.setValue(new Double(0));
            }
        } catch (Exception e) {
        }
    }

    void updateAmountWarning() {
        double price = 0;
        double lot = 0;
        try {
            // If lot or price is null, the unboxing throws, the amount is cleared, and whichever
            // value was read before the failure stays in use for the warning below.
            lot = (Double) lotField.getValue();
            price = (Double) priceField.getValue();
            amountField.setValue(new Double(lot * price));
        } catch (Exception e) {
            amountField.setValue(null);
        }
        try {
            // BUY warns when the amount exceeds the limit: 1,000 shares at 250 give 250,000, which
            // is over a 200,000 limit. Other sides warn when the volume exceeds the available
            // volume. A null limit or volume clears the warning.
            if (side.equals("BUY")) {
                if ((lot * price) > ((Double) tradingLimitField.getValue()).doubleValue()) {
                    warningLabel.setText("OVER LIMIT");
                } else {
                    warningLabel.setText("");
                }
            } else {
                if ((lot) > ((Double) availableVolumeField.getValue()).doubleValue()) {

                    warningLabel.setText("SHORT SELL");
                } else {
                    warningLabel.setText("");
                }
            }

        } catch (Exception e) {
            warningLabel.setText("");
        }
    }

    protected boolean validateOrder() {
        // Checks run in a fixed order, and the first failure shows a message, focuses the field at
        // fault and returns false: stock code, client account, then for BUY only the account-type
        // and stock pair in ACC_STATUS_2.
        if (((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).indexOfRow(new String[]{stockField.getEnteredText()}) < 0) {
            AppUtils.showMessage("please enter valid stock", form);
            stockField.getEditorField().requestFocus();
            return false;
        }

        if (((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{lookupAccountId(clientField.getEnteredText())}) < 0) {
            AppUtils.showMessage("please enter valid Client", form);
            clientField.getEditorField().requestFocus();
            return false;

        }

        if (side.equals("BUY")) {
            Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{lookupAccountId(clientField.getEnteredText())});
            if (((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY).findRowIndex(new String[]{acc.getAccType(), stockField.getEnteredText()}) < 0) {
                AppUtils.showMessage("invalid stock for this account type", form);
                stockField.getEditorField().requestFocus();
                return false;
            }
        }
        // Commits any pending edits in the price and lot fields before reading them; a commit that
        // cannot be parsed is ignored, so the last committed value is checked instead.
        try {
            priceField.commitEdit();
            updateAmountWarning();
        } catch (Exception e) { }
        try {
            lotField.commitEdit();
            updateAmountWarning();
        } catch (Exception e) { }
        Double lot = (Double) lotField.getValue();
        Double price = (Double) priceField.getValue();
        // Price must be non-null and positive, then lot must be non-null and positive; a value of
        // 0 fails the positive check.
        if (price == null) {
            AppUtils.showMessage("please enter valid price", form);
            priceField.requestFocus();
            return false;
        } else {
            if (price <= 0) {
                AppUtils.showMessage("price must be greater than zero", form);
                priceField.requestFocus();
                return false;

            } else {
                if (lot == null) {
                    AppUtils.showMessage("please enter valid lot", form);
                    lotField.requestFocus();
                    return false;
                } else {
                    if (lot <= 0) {
                        AppUtils.showMessage("lot must be greater than zero", form);
                        lotField.requestFocus();
                        return false;

                    }

                }

            }
        }

        return true;
    }

    void resetSubscriptions() {
        // The old topic is unsubscribed while subscribedStock still holds its code, and only after
        // that is the code cleared.
        if (!subscribedStock.equals("")) {
            unsubscribeSummary();
        }

        subscribedStock = "";
        ((FilterRule) bidQuote.getFilterValue("stock")).setValue("");
        ((FilterRule) bidQuote.getFilterValue("bo")).setValue("B");

        ((FilterRule) offerQuote.getFilterValue("stock")).setValue("");
        ((FilterRule) offerQuote.getFilterValue("bo")).setValue("O");

        bidQuote.notifyListeners();
        offerQuote.notifyListeners();

        // With subscribedStock now empty, the summary lookup finds no real stock row for the
        // summary labels.
        requestSummary();
    }

    void scheduleStockUpdate(final String symbol) {
        // The symbol change is posted to the event thread, to run after the current event is done.
        SwingUtilities.invokeLater(new SymbolChangeTask(EntryAdvertising.this, symbol));
    }

    /**
     * The topic is SUBSCRIPTION_TYPE, "|", the stock code and "#RG"; for a code ABCD the suffix is
     * "|ABCD#RG" on board RG.
     */
    void subscribeSummary() {
        ((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.SUBSCRIPTION_TYPE, FeedManager.SUBSCRIPTION_TYPE + "|" + subscribedStock + "#RG");
    }

    void unsubscribeSummary() {
        // Nothing is sent when there is no current subscription.
        if (!subscribedStock.equals("")) {
            ((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.SUBSCRIPTION_TYPE, FeedManager.SUBSCRIPTION_TYPE + "|" + subscribedStock + "#RG");
        }

    }


    void setAccountId(String accountId) {
        ((FilterRule) accountForm.getFilterValue("account")).setValue(accountId);
        accountForm.notifyListeners();
    }

    void clearForm() {
        try {

            // Empties the inputs and then runs both focus-lost handlers, so names, limit, volume,
            // warning and portfolio filter are all worked out again from empty text.
            limitTitleLabel.setText("");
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
            tradeTypeField.setSelectedIndex(0);
            // The confirm box takes the saved "confirm" setting, or true when the layout has none.
            confirmCheckBox.setSelected(layout.get("confirm") != null ? ((Boolean) layout.get("confirm")).booleanValue() : true);
            setAccountId("");
            // Drops any summary subscription and resets the order-book filters before focus is
            // moved.
            resetSubscriptions();
            stockField.getEditorField().requestFocus();
            expireField.setSelectedIndex(0);
            expireField.setEnabled(true);
            expireField.setFocusable(true);
            clientField.scrollPopupToEnd();
            stockField.scrollPopupToEnd();
            // Focus ends on the client field, after the stock field has briefly had it.
            clientField.getEditorField().requestFocus();
        } catch (Exception e) {
            // Failures are printed and the rest of the reset is skipped.
            e.printStackTrace();
        }
    }

    protected String buildConfirmMessage() {
        // The dialog text lists the side, client, stock, price and shares; price and shares both
        // use volumeFormat, so neither shows fraction digits.
        String msg = "";
        msg = msg.concat(side + " Advertising\n");
        msg = msg.concat("Client        :  " + clientField.getEnteredText());
        msg = msg.concat("\n");
        msg = msg.concat("Stock        :  " + stockField.getEnteredText().concat("\n"));
        msg = msg.concat("Price         :  " + volumeFormat.format((Double) priceField.getValue()));
        msg = msg.concat("\n");
        msg = msg.concat("Shares      :  " + volumeFormat.format((Double) lotField.getValue()));
        msg = msg.concat("shares\n");

        return msg;
    }

    protected void sendOrder() {
        String msg = "";
        int n = 0;
        try {
            // A call made while another send is in progress returns without doing anything, for
            // example from a key press while the confirm dialog is open.
            if (!sending) {
                sending = true;

                // Without an enabled send permission the user is told to reconnect and nothing is
                // validated.
                if (sendPermission != null && sendPermission.isEnabled()) {
                    if (validateOrder()) {
                        // n stays 0 when the confirm box is off, so the order is submitted without
                        // a dialog; with the box on, only a dialog result of 0 submits, and any
                        // other result returns focus to the stock field.
                        if (confirmCheckBox.isSelected()) {
                            msg = buildConfirmMessage();
                            n = TradeUtils.showYesNoDialog(form, "Entry Advertising", "are you sure want to send this order?\n" + msg, TradingSetting.getConfirmOrderSetting());
                        }
                        if (n == 0) {
                            submitOrder();
                        } else {
                            stockField.getEditorField().requestFocus();
                        }
                    }
                } else {
                    AppUtils.showMessage("cannot send order, please reconnect..", form);
                    sending = false;
                }
                sending = false;
            }
        } catch (Exception e) {
            logger.error(TradeUtils.stackTraceToString(e));
            sending = false;

        }
    }

    void submitOrder() {

                // The lot field value is passed as the volume, with counter and split both 1; the
                // order is sent with a false flag, and then the form is cleared and hidden, which
                // also drops the summary listener.
                Order order = buildOrder(((Double) lotField.getValue()).doubleValue(), 1, 1);
                ((BrariZoContext) windowManager).getTradingContext().sendOrder(order, Boolean.valueOf(false));
                clearForm();
                hide();
    }



    protected Order buildOrder(double lot, double counter, double splitTo) {
        // Needs validateOrder to have passed first, since the account and stock found here are
        // used without null checks.
        MappingRow row;
        Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{lookupAccountId(clientField.getEnteredText())});
        Stock stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).findRow(new String[]{stockField.getEnteredText()});

        Order order = new Order();
        order.setOrderIDContra("");
        order.setId(OrderIDGenerator.nextOrderId(account.getTradingId()));
        order.setOrderDate(OrderIDGenerator.getServerTime());
        order.setExchange("IDX");
        order.setBoard(boardField.getEnteredText());
        order.setBroker(OrderIDGenerator.getDrCode());
        // The side code is "1" for BUY and "2" for anything else; the order is marked as
        // advertising and not as a basket order.
        order.setBOS(side.equals("BUY") ? "1" : "2");
        order.setOrdType(OrderIDGenerator.getChannelCode());
        // The expiry text is looked up in column 0 of the VALIDITY table, and that row's mapping
        // becomes the order type.
        order.setOrderType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object []{expireField.getEnteredText()},new int [] {0})).getMapping());
        order.setStock(stockField.getEnteredText());
        order.setIsAdvertising("1");
        // The trading id is the client text as entered, while the account id, compliance id and
        // branch come from the matched account.
        order.setTradingId(clientField.getEnteredText());
        row = (MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[]{tradeTypeField.getEnteredText()}, new int[]{0});
        order.setInvType(account.getInvType());
        order.setCurrency("IDR");
        order.setContraBroker("");
        order.setContraUser("");
        order.setPrice((Double) priceField.getValue());
        order.setVolume(new Double(lot));
        // Lots are volume divided by the stock's lot size: 500 shares with a lot size of 100 give
        // 5 lots.
        order.setLot(new Double(lot / (double) stock.getLotSize().doubleValue()));
        order.setIsBasketOrder("0");
        order.setBasketTime(null);
        order.setStatus("o");
        order.setMarketOrderId("");
        // A new order starts with nothing done, so the balances equal the full volume and lots.
        order.setDoneVol(new Double(0));
        order.setDoneLot(new Double(0));
        order.setCounter(new Double(counter));
        order.setSplitTo(new Double(splitTo));
        order.setComplianceId(account.getComlianceId());
        order.setAccId(account.getAccId());
        order.setBalVol(new Double(order.getVolume().doubleValue()));
        order.setBalLot(new Double(order.getLot().doubleValue()));
        order.setTradeNo("0");
        order.setUser(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
        order.setIsFloor("0");
        // The market reference is set to the generated order id.
        order.setMarketRef(order.getId());
        order.setNeedApproved(0);
        order.setIsApproved(0);
        order.setInvType(account.getInvType());
        order.setBranchId(account.getBranchId());
        // buildAmount is called only after every order field has been set.
        order.buildAmount();

        return order;
    }


    protected void setCommonAction(final JComponent comp) {
        // Binds, while the component has focus, Escape, Enter, F5 to F8 for moving focus to a
        // field, Page Up and Down for price steps, and Shift+Tab, each to an action built with
        // this window or a price-step direction.
        InputMap im = comp.getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");

        // Ctrl+S, Ctrl+P and Ctrl+T are mapped to action names but get no action in this method.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), "ctrlSAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK), "ctrlPAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK), "ctrlTAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
        comp.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
        comp.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
        comp.getActionMap().put("secAction", new FocusStockAction(EntryAdvertising.this, "secAction"));
        comp.getActionMap().put("clientAction", new FocusAccountAction(EntryAdvertising.this, "clientAction"));
        comp.getActionMap().put("priceAction", new FocusOrderPriceAction(EntryAdvertising.this, "priceAction"));
        comp.getActionMap().put("qtyAction", new FocusOrderQuantityAction(EntryAdvertising.this, "qtyAction"));
        comp.getActionMap().put("escapeAction", new ClickSubmitAction(EntryAdvertising.this, "escapeAction"));
        comp.getActionMap().put("enterAction", new EnterSubmitAction(EntryAdvertising.this, "enterAction"));

        // Shift+Tab goes to TabOrderAction instead of normal focus traversal.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), "shiftTabAction");

        comp.getActionMap().put("shiftTabAction", new TabOrderAction(EntryAdvertising.this, "shiftTabAction"));
    }

    String lookupAccountId(String tradingId) {
        // Searches the account table by column 0 for the trading id and returns that account's id,
        // or "" when there is no match, which makes the later lookups keyed on it fail.
        Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{tradingId}, new int[]{0});
        return account != null ? account.getAccId() : "";
    }


}
