/*
 * Shows one trading client's account figures, stock holdings and orders in a three-tab window, and
 * keeps the last prices of held stocks current from the stock-summary feed. createContent reads
 * the layout table that initComponents prepares, so initComponents has to run first. Choosing a
 * client, through loadSelectedAccount or openWithData, sets accountId and pushes the trimmed,
 * uppercased code into the portfolio row filter and the order panel's filter, then fills the
 * detail fields through showAccount. updatePortfolioStocks rebuilds the portfolios vector that
 * onUpdate searches when feed records arrive, and saveState writes the window size and both table
 * layouts back under the "name" property.
 */
package brarizo.trading.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.speedorder.OrderPanel;
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Window for one client's portfolio; it also listens to the stock-summary feed once
 * updatePortfolioStocks subscribes it.
 */
public class PortfolioPanel extends AbstractWindow implements FeedUpdateListener {

    /**
     * "Stock List" tab table over the portfolio data store, with rows filtered through
     * accountPanel.
     */
    ListEventPanel stockTable;
    /**
     * Client selector; its entered text, trimmed and uppercased, becomes the account code that
     * accountId and both filters take.
     */
    AutoCompleteComboBox2 accountCombo;
    private SelectOnFocusTextField nameField;
    private SelectOnFocusTextField officeField;
    private SelectOnFocusTextField salesField;
    private SelectOnFocusTextField categoryField;
    private SelectOnFocusTextField phoneField;
    private SelectOnFocusTextField handphoneField;
    private SelectOnFocusTextField emailField;
    private FormattedNumberField creditLimitField;
    /**
     * The only ValidatedNumericField; its constructor differs from the others only by a third
     * argument of 2 instead of 0.
     */
    private ValidatedNumericField currentRatioField;
    private FormattedNumberField tradingLimitField;
    private FormattedNumberField depositField;
    private FormattedNumberField bidField;
    private FormattedNumberField stockValueField;
    private FormattedNumberField buyField;
    private FormattedNumberField offerField;
    private FormattedNumberField marketValueField;
    private FormattedNumberField sellField;
    private FormattedNumberField cashOnHandField;
    private FormattedNumberField lqValueField;
    private FormattedNumberField netAcField;
    private FormattedNumberField topUpField;
    private FormattedNumberField forceSellField;
    private FormattedNumberField cashWithdrawField;
    /**
     * The T+1 to T+3 cash-position grid fields, one row each for beginning balance, payable,
     * receivable and end balance.
     */
    private FormattedNumberField begBalanceT1Field;
    private FormattedNumberField begBalanceT2Field;
    private FormattedNumberField begBalanceT3Field;
    private FormattedNumberField payableT1Field;
    private FormattedNumberField payableT2Field;
    private FormattedNumberField payableT3Field;
    private FormattedNumberField receivableT1Field;
    private FormattedNumberField receivableT2Field;
    private FormattedNumberField receivableT3Field;
    private FormattedNumberField endBalanceT1Field;
    private FormattedNumberField endBalanceT2Field;
    private FormattedNumberField endBalanceT3Field;

    JTabbedPane tabPane;

    /**
     * Holdings of the selected account, replaced as a whole by updatePortfolioStocks and searched
     * by findPortfolio.
     */
    private Vector portfolios = new Vector();

    JButton refreshButton;
    /**
     * Row filter for stockTable; its "account" rule holds the code whose rows stay visible.
     */
    PortfolioRowFilter accountPanel;
    /**
     * Key that showAccount matches against column 0 of the account table.
     */
    String accountId = "";
    OrderPanel orderPanel;

    /**
     * The "name" property set here is the key under which initComponents loads, and saveState
     * stores, this window's layout.
     */
    public PortfolioPanel(String label) {
        super("Portfolio", label);
        type = TYPE_DEFAULT;
        this.setProperty("name", "ui.trading.pf");
    }

    @Override
    public void loadData() {
        // Defers the focus work to the event dispatch thread, so it runs after the events already
        // queued.
        javax.swing.SwingUtilities.invokeLater(new FocusEntryRunnable2(this));

    }

    @Override
    protected void afterInit() {
        // Builds the popup menu with a single "Properties" item; createContent calls this before
        // it attaches popupMenu to the table, so the menu already exists then.
        popupMenu = new JPopupMenu();
        JMenuItem propertyItem = new JMenuItem(new ResetAction(this));
        propertyItem.setText("Properties");
        popupMenu.add(propertyItem);
    }

    /**
     * Finds the account row whose column 0 equals accountId; every field gets the getter's value,
     * or blank text or null when no row matches, so a previous client's figures do not stay on
     * screen.
     */
    void showAccount() {
        Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accountId}, new int[]{0});
        nameField.setText(account != null ? account.getName() : "");
        officeField.setText(account != null ? "" : "");
        salesField.setText(account != null ? account.getSalesId() : "");
        categoryField.setText(account != null ? account.getAccType() : "");
        phoneField.setText(account != null ? account.getPhone() : "");
        handphoneField.setText(account != null ? account.getHandphone() : "");
        emailField.setText(account != null ? account.getEmail() : "");
        creditLimitField.setValue((account != null ? account.getCreditLimit() : null));
        currentRatioField.setValue((account != null ? account.getCurrentRatio() : null));
        tradingLimitField.setValue((account != null ? account.getCurrTL() : null));
        depositField.setValue((account != null ? account.getDeposit() : null));

        cashWithdrawField.setValue((account != null ? account.getWithdraw() : null));
        bidField.setValue((account != null ? account.getBid() : null));
        stockValueField.setValue((account != null ? account.getStockVal() : null));
        buyField.setValue((account != null ? account.getBuy() : null));
        offerField.setValue((account != null ? account.getOffer() : null));
        marketValueField.setValue((account != null ? account.getMarketVal() : null));
        sellField.setValue((account != null ? account.getSell() : null));
        lqValueField.setValue((account != null ? account.getLQValue() : null));
        netAcField.setValue((account != null ? account.getNetAC() : null));
        topUpField.setValue((account != null ? account.getTopup() : null));
        // Cash on hand is the T+1 beginning balance floored at zero: a balance of -2500 shows 0,
        // while 1200 shows 1200.
        if (account != null) {
            Double cashOnHand = account.getBegBalCasht1();
            cashOnHandField.setValue(cashOnHand <= 0 ? 0d : cashOnHand);
        } else {
            cashOnHandField.setValue(null);
        }
        forceSellField.setValue((account != null ? account.getForceSell() : null));

        // The same T+1 balance is shown here without the zero floor, so it can be negative.
        begBalanceT1Field.setValue((account != null ? account.getBegBalCasht1() : null));
        begBalanceT2Field.setValue((account != null ? account.getBegBalCasht2() : null));
        begBalanceT3Field.setValue((account != null ? account.getBegBalCasht3() : null));

        payableT1Field.setValue((account != null ? account.getapt1() : null));
        payableT2Field.setValue((account != null ? account.getapt2() : null));
        payableT3Field.setValue((account != null ? account.getapt3() : null));

        receivableT1Field.setValue((account != null ? account.getart1() : null));
        receivableT2Field.setValue((account != null ? account.getart2() : null));
        receivableT3Field.setValue((account != null ? account.getart3() : null));

        endBalanceT1Field.setValue((account != null ? account.getEndBalCasht1() : null));
        endBalanceT2Field.setValue((account != null ? account.getEndBalCasht2() : null));
        endBalanceT3Field.setValue((account != null ? account.getEndBalCasht3() : null));
    }

    @Override
    protected void createContent() {
        logger.info("build --- ");
        afterInit();
        // The order panel shares this window's form and layout; its own account combo is disabled
        // so its account only follows the selection made here.
        orderPanel = new OrderPanel(windowManager, form, layout, "uiportfolio", true);
        orderPanel.init();
        orderPanel.accountCombo.setEnabled(false);
        ((FilterRule) orderPanel.orderFilter.getFilterValue("account")).setValue("");
        orderPanel.orderFilter.notifyListeners();
        tabPane = new JTabbedPane();
        accountPanel = new PortfolioRowFilter(form);
        ((FilterRule) accountPanel.getFilterValue("account")).setValue("");
        // Suggestions come from column 0 of the account table, the same column showAccount
        // searches.
        accountCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true);
        nameField = new SelectOnFocusTextField(false);
        officeField = new SelectOnFocusTextField(false);
        salesField = new SelectOnFocusTextField(false);
        categoryField = new SelectOnFocusTextField(false);
        phoneField = new SelectOnFocusTextField(false);
        handphoneField = new SelectOnFocusTextField(false);
        emailField = new SelectOnFocusTextField(false);
        // Every numeric display field is built with Double values and the same flags;
        // currentRatioField alone passes 2 as its third argument.
        creditLimitField = new FormattedNumberField(Double.class, 0, 0, false, false);
        currentRatioField = new ValidatedNumericField(Double.class, 0, 2, false, false);
        tradingLimitField = new FormattedNumberField(Double.class, 0, 0, false, false);
        depositField = new FormattedNumberField(Double.class, 0, 0, false, false);
        cashWithdrawField = new FormattedNumberField(Double.class, 0, 0, false, false);
        bidField = new FormattedNumberField(Double.class, 0, 0, false, false);
        stockValueField = new FormattedNumberField(Double.class, 0, 0, false, false);
        buyField = new FormattedNumberField(Double.class, 0, 0, false, false);
        offerField = new FormattedNumberField(Double.class, 0, 0, false, false);
        marketValueField = new FormattedNumberField(Double.class, 0, 0, false, false);
        sellField = new FormattedNumberField(Double.class, 0, 0, false, false);
        cashOnHandField = new FormattedNumberField(Double.class, 0, 0, false, false);
        lqValueField = new FormattedNumberField(Double.class, 0, 0, false, false);
        netAcField = new FormattedNumberField(Double.class, 0, 0, false, false);
        topUpField = new FormattedNumberField(Double.class, 0, 0, false, false);
        forceSellField = new FormattedNumberField(Double.class, 0, 0, false, false);

        begBalanceT1Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        begBalanceT2Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        begBalanceT3Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        payableT1Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        payableT2Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        payableT3Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        receivableT1Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        receivableT2Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        receivableT3Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        endBalanceT1Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        endBalanceT2Field = new FormattedNumberField(Double.class, 0, 0, false, false);
        endBalanceT3Field = new FormattedNumberField(Double.class, 0, 0, false, false);

        refreshButton = new JButton("Refresh");
        refreshButton.setMnemonic('F');

        // Clicks on several summary fields go to the helper listeners registered here; each helper
        // gets this panel so it can act on its components.
        bidField.addActionListener(new NoOpActionListener(this));
        bidField.addMouseListener(new SelectTabMouseAdapter(this));
        offerField.addMouseListener(new SelectTabMouseAdapterB(this));
        marketValueField.addMouseListener(new SelectTabOneMouseAdapter(this));
        stockValueField.addMouseListener(new SelectTabOneMouseAdapterB(this));
        lqValueField.addMouseListener(new SelectTabOneMouseAdapterC(this));
        depositField.addMouseListener(new FocusAndRefreshMouseAdapter(this));
        // bindKeys goes on the combo editor, the refresh button, the table wrapper and its inner
        // table, so Escape, Enter and F6 behave the same wherever focus is among them.
        bindKeys(accountCombo.getEditorField());
        // Called after bindKeys; it adds a Tab binding on the same editor field and keeps Tab from
        // moving focus.
        configureAccountCombo(accountCombo);
        bindKeys(refreshButton);
        ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new GridRefreshListener(this));
        accountCombo.getEditorField().addFocusListener(new StockFocusLostListener(this));
        refreshButton.addActionListener(new SearchActionListener2(this));
        // Builds the table from the portfolio store, filtered by accountPanel and laid out from
        // the "table" entry that initComponents makes sure exists, with PortfolioDef.render for
        // the cells.
        stockTable = createTable(
                ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY), accountPanel, (Hashtable) layout.get("table"), PortfolioDef.render);
        // The popup from afterInit is attached to the inner table, and both the table and its
        // wrapper get mouse listeners that can open it.
        stockTable.getTable().add(popupMenu);
        stockTable.getTable().addMouseListener(new PopupMouseAdapter(this));
        stockTable.addMouseListener(new PopupMouseListener(this));
        // Columns listed in PortfolioDef.columnhidedetail are hidden on top of the saved layout.
        stockTable.hideColumns(PortfolioDef.columnhidedetail);
        bindKeys(stockTable);
        bindKeys(stockTable.getTable());
        JPanel detailPanel = new JPanel();
        // Fifteen columns hold labels at 1, 5, 9 and 13 and fields at 3, 7, 11 and 15, with 2dlu
        // gaps between them; rows alternate pref and 2dlu starting with pref, so content sits on
        // odd rows only.
        FormLayout defFormLayout = new FormLayout("pref,2dlu,80px,2dlu,pref,2dlu,130px, 2dlu, pref, 2dlu, 130px , 2dlu, pref, 2dlu, 130px",
                "pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref");
        PanelBuilder builder = new PanelBuilder(defFormLayout, detailPanel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();
        // The separator spans columns 1 to 13 so column 15 of the same row is free for the refresh
        // button.
        builder.addSeparator("Client Info", cc.xyw(1, 1, 13));
        builder.add(refreshButton, cc.xy(15, 1));
        // The label's mnemonic 'C' moves focus to the combo's editor field, not to the combo
        // itself.
        builder.add(new MnemonicLabel("Client", 'C', accountCombo.getEditorField()), cc.xy(1, 3));
        builder.add(accountCombo, cc.xy(3, 3));
        builder.add(nameField, cc.xyw(5, 3, 3));
        builder.add(new JLabel("Office"), cc.xy(9, 3));
        builder.add(officeField, cc.xy(11, 3));
        builder.add(new JLabel("Sales"), cc.xy(13, 3));
        builder.add(salesField, cc.xy(15, 3));
        builder.add(new JLabel("Category"), cc.xy(1, 5));
        builder.add(categoryField, cc.xy(3, 5));
        builder.addSeparator("Credit Info", cc.xyw(1, 7, 15));
        builder.add(new JLabel("Credit Limit"), cc.xy(5, 9));
        builder.add(creditLimitField, cc.xy(7, 9));
        builder.add(new JLabel("Current Ratio"), cc.xy(9, 9));
        builder.add(currentRatioField, cc.xy(11, 9));
        builder.add(new JLabel("Trading Limit"), cc.xy(13, 9));
        builder.add(tradingLimitField, cc.xy(15, 9));
        builder.addSeparator("Limit Info", cc.xyw(1, 11, 15));
        builder.add(new JLabel("Deposit"), cc.xy(5, 13));
        builder.add(depositField, cc.xy(7, 13));
        builder.add(new JLabel("Bid"), cc.xy(9, 13));
        builder.add(bidField, cc.xy(11, 13));
        builder.add(new JLabel("Stock Value"), cc.xy(13, 13));
        builder.add(stockValueField, cc.xy(15, 13));
        builder.add(new JLabel("Cash Withdraw"), cc.xy(5, 15));
        builder.add(cashWithdrawField, cc.xy(7, 15));
        builder.add(new JLabel("Offer"), cc.xy(9, 15));
        builder.add(offerField, cc.xy(11, 15));
        builder.add(new JLabel("Net A/C"), cc.xy(9, 17));
        builder.add(netAcField, cc.xy(11, 17));
        builder.add(new JLabel("Market Value"), cc.xy(13, 15));
        builder.add(marketValueField, cc.xy(15, 15));
        builder.add(new JLabel("Buy"), cc.xy(5, 17));
        builder.add(buyField, cc.xy(7, 17));
        builder.add(new JLabel("LQ Value"), cc.xy(13, 17));
        builder.add(lqValueField, cc.xy(15, 17));
        builder.add(new JLabel("Sell"), cc.xy(5, 19));
        builder.add(sellField, cc.xy(7, 19));
        builder.add(new JLabel("Cash on Hand"), cc.xy(9, 19));
        builder.add(cashOnHandField, cc.xy(11, 19));
        builder.addSeparator("", cc.xyw(1, 21, 15));
        builder.add(new JLabel("Top Up"), cc.xy(13, 23));
        builder.add(topUpField, cc.xy(15, 23));
        builder.add(new JLabel("Force Sell"), cc.xy(13, 25));
        builder.add(forceSellField, cc.xy(15, 25));
        builder.addSeparator("Cash Position", cc.xyw(1, 27, 15));
        // Column headers for the cash-position grid; each value below spans three columns starting
        // under its header, such as columns 3 to 5 for T+1.
        builder.add(new JLabel("T+1"), cc.xy(3, 29));
        builder.add(new JLabel("T+2"), cc.xy(7, 29));
        builder.add(new JLabel("T+3"), cc.xy(11, 29));
        builder.add(new JLabel("Beg. Balance"), cc.xy(1, 31));
        builder.add(begBalanceT1Field, cc.xyw(3, 31, 3));
        builder.add(begBalanceT2Field, cc.xyw(7, 31, 3));
        builder.add(begBalanceT3Field, cc.xyw(11, 31, 3));
        builder.add(new JLabel("Payable"), cc.xy(1, 33));
        builder.add(payableT1Field, cc.xyw(3, 33, 3));
        builder.add(payableT2Field, cc.xyw(7, 33, 3));
        builder.add(payableT3Field, cc.xyw(11, 33, 3));
        builder.add(new JLabel("Receiveable"), cc.xy(1, 35));
        builder.add(receivableT1Field, cc.xyw(3, 35, 3));
        builder.add(receivableT2Field, cc.xyw(7, 35, 3));
        builder.add(receivableT3Field, cc.xyw(11, 35, 3));
        builder.add(new JLabel("End Balance"), cc.xy(1, 37));
        builder.add(endBalanceT1Field, cc.xyw(3, 37, 3));
        builder.add(endBalanceT2Field, cc.xyw(7, 37, 3));
        builder.add(endBalanceT3Field, cc.xyw(11, 37, 3));
        // All three tabs share one skinned, opaque content panel with a 2-pixel empty border.
        this.contentPanel = new JSkinPnl(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        this.contentPanel.setOpaque(true);
        tabPane.addTab("Portfolio", detailPanel);
        tabPane.addTab("Stock List", stockTable);
        tabPane.addTab("Order", orderPanel);
        this.contentPanel.add(tabPane, BorderLayout.CENTER);
        // refresh and loadSelectedAccount run last because they use stockTable, orderPanel and the
        // detail fields built above.
        refresh();
        loadSelectedAccount();
    }

    /**
     * Does nothing when the combo has no model or no entries; otherwise it selects the first entry
     * and applies it as openWithData does, without showing the window.
     */
    private void loadSelectedAccount() {
        if (accountCombo.getModel() != null && accountCombo.getModel().getSize() > 0) {
            accountCombo.setSelectedIndex(0);
            // The entered text is trimmed and uppercased, so an entry of " ab12 " gives the
            // account code "AB12".
            accountId = accountCombo.getEnteredText().trim().toUpperCase();
            ((FilterRule) accountPanel.getFilterValue("account")).setValue(accountCombo.getEnteredText().trim().toUpperCase().equals("") ? "" : accountCombo.getEnteredText().trim().toUpperCase());
            accountPanel.notifyListeners();
            // The order panel's combo is disabled, so its text is set directly to mirror the
            // choice made here.
            orderPanel.accountCombo.getEditorField().setText(accountCombo.getEnteredText().trim().toUpperCase());
            ((FilterRule) orderPanel.orderFilter.getFilterValue("account")).setValue(accountCombo.getEnteredText().trim().equals("") ? "" : accountCombo.getEnteredText().trim().toUpperCase());
            orderPanel.orderFilter.notifyListeners();
            // showAccount runs after accountId is set, because it looks the account up by that
            // field.
            showAccount();
        }
    }

    @Override
    public void initComponents() {
        // Loads the saved layout under the window's "name"; with nothing saved it builds defaults,
        // otherwise it repairs the saved table entries against the current definitions.
        layout = (Hashtable) TradingSetting.getLayoutValue((String) this.getProperty("name"));
        logger.info("load setting tableOrder " + layout);
        if (layout != null) {
            // A missing "table" entry, or one whose header count differs from PortfolioDef's, is
            // replaced whole. For example, 10 saved headers against 12 defined means the saved
            // column settings are dropped.
            if (!layout.containsKey("table")) {
                layout.put("table", PortfolioDef.getTableDetailDef());
            } else {
                if (((String[]) ((Hashtable) layout.get("table")).get("header")).length != ((String[]) PortfolioDef.getTableDetailDef().get("header")).length) {
                    layout.put("table", PortfolioDef.getTableDetailDef());
                }
            }
            // The saved order-table layout is merged key by key with OrderDef's definition, with
            // the "hide" key skipped in both branches.
            if (layout.containsKey("tableOrder")) {
                Hashtable tableorder = (Hashtable) layout.get("tableOrder");
                String[] dataheader = (String[]) tableorder.get("header");
                // Header counts differ: String[] entries are merged only where their lengths
                // differ, while int[] and boolean[] entries are always merged.
                if (dataheader.length != ((String[]) OrderDef.getTableDef().get("header")).length) {
                    Hashtable t = OrderDef.getTableDef();
                    String[] dataheaderreal = (String[]) t.get("header");
                    logger.info("data size " + dataheader.length + " dataheader real " + dataheaderreal.length);
                    Set keys = t.keySet();
                    Iterator iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (key.equals("hide")) {
                            continue;
                        }
                        Object current = t.get(key);
                        Object saved = tableorder.get(key);
                        if (current instanceof String[]) {
                            String[] currentArray = (String[]) current;
                            String[] savedArray = (String[]) saved;
                            if (currentArray.length != savedArray.length) {
                                tableorder.put(key, TradeUtils.mergeStringArrays(savedArray, currentArray));
                            }
                        } else if (current instanceof int[]) {
                            tableorder.put(key, TradeUtils.mergeIntArrays((int[]) saved, (int[]) current));
                        } else if (current instanceof boolean[]) {
                            tableorder.put(key, TradeUtils.mergeBooleanArrays((boolean[]) saved, (boolean[]) current));
                        }
                    }
                } else {
                    // Header counts match: every String[], int[] and boolean[] entry is merged
                    // anyway.
                    logger.info("size layout current and real same");
                    Hashtable t = OrderDef.getTableDef();
                    String[] dataheaderreal = (String[]) t.get("header");
                    logger.info("data size " + dataheader.length + " dataheader real " + dataheaderreal.length);
                    Set keys = t.keySet();
                    Iterator iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (key.equals("hide")) {
                            continue;
                        }
                        Object current = t.get(key);
                        Object saved = tableorder.get(key);
                        if (current instanceof String[]) {
                            String[] currentArray = (String[]) current;
                            tableorder.put(key, TradeUtils.mergeStringArrays((String[]) saved, currentArray));
                        } else if (current instanceof int[]) {
                            tableorder.put(key, TradeUtils.mergeIntArrays((int[]) saved, (int[]) current));
                        } else if (current instanceof boolean[]) {
                            tableorder.put(key, TradeUtils.mergeBooleanArrays((boolean[]) saved, (boolean[]) current));
                        }
                    }

                }
            }
        } else if (layout == null) {
            // Nothing was saved, so both tables start from their definitions.
            layout = new Hashtable();
            layout.put("table", PortfolioDef.getTableDetailDef());
            layout.put("tableOrder", OrderDef.getTableDef());
        }
        // Without a saved size, the window opens at (20, 20) with a size of 850 by 500.
        if (!(this.layout.get("size") != null)) {
            this.layout.put("size", new Rectangle(20, 20, 850, 500));
        }
    }

    @Override
    public void saveState() {
        // Records the current bounds and both tables' layouts under the same key that
        // initComponents reads, so the next opening restores them.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        layout.put("table", stockTable.getTableProperties());
        layout.put("tableOrder", orderPanel.table.getLayoutState());
        TradingSetting.putLayoutValue((String) this.getProperty("name"), layout);
    }

    @Override
    public void refresh() {
        // Applies the configured background colour and font to the stock table and restyles the
        // order panel; this needs createContent to have built both.
        stockTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        stockTable.applyTableFont(TradingSetting.getDefaultFont());
        orderPanel.applyStyle();
    }

    private void configureAccountCombo(AutoCompleteComboBox2 accountCombo) {
        // Turning off focus traversal keys lets Tab reach the editor's input map, where it runs
        // ComboEnterAction3 instead of moving focus.
        accountCombo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        accountCombo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        accountCombo.getEditorField().getActionMap().put("tabAction", new ComboEnterAction3(this, "tabAction"));
    }

    /**
     * The bindings use WHEN_FOCUSED maps, so Escape, Enter and F6 fire only while the given
     * component holds focus.
     */
    void bindKeys(JComponent component) {
        InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
        component.getActionMap().put("clientAction", new ComboFocusAction2(this, "clientAction"));
        component.getActionMap().put("escapeAction", new HideWindowAction(this, "escapeAction"));
        component.getActionMap().put("enterAction", new CommitEditAction(this, "enterAction"));
    }

    final boolean isSuperUser() {
        // Looks for the user-profile row whose column 2 equals "40" and compares its profile id
        // with "SUPERUSER" after uppercasing; returns false when no row matches.
        UserProfile model = (UserProfile) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"}, new int[]{2});
        return model != null ? model.getProfileId().toUpperCase().equals("SUPERUSER") : false;
    }

    public void refreshOrders() {
        // orderPanel exists only after createContent, so a call before that does nothing.
        if (orderPanel != null) {
            orderPanel.reload();
        }

    }

    @Override
    public void openWithData(Object obj) {
        // Expects a HashMap carrying the code under "accountid"; a null argument is ignored. The
        // steps match loadSelectedAccount, with the given code instead of the first entry, and the
        // window is shown at the end.
        if (obj != null) {
            HashMap data = (HashMap) obj;
            String accountCode = (String) data.get("accountid");
            accountCombo.getEditorField().setText(accountCode);
            // The code goes through the combo's text, so "ab12 " becomes accountId "AB12".
            accountId = accountCombo.getEnteredText().trim().toUpperCase();
            ((FilterRule) accountPanel.getFilterValue("account")).setValue(accountCombo.getEnteredText().trim().toUpperCase().equals("") ? "" : accountCombo.getEnteredText().trim().toUpperCase());
            accountPanel.notifyListeners();
            orderPanel.accountCombo.getEditorField().setText(accountCombo.getEnteredText().trim().toUpperCase());
            ((FilterRule) orderPanel.orderFilter.getFilterValue("account")).setValue(accountCombo.getEnteredText().trim().equals("") ? "" : accountCombo.getEnteredText().trim().toUpperCase());
            orderPanel.orderFilter.notifyListeners();
            showAccount();
            show();
        }
    }

    /**
     * Key/value feed messages are ignored; only onUpdate reacts to the feed.
     */
    @Override
    public void onKeyValue(String key, String value) {
    }

    /**
     * Batches are ignored as well.
     */
    @Override
    public void onBatch(Vector data) {
    }

    @Override
    public void onUpdate(FeedRecord data) {
        // The record is cast to StockSummary, the type this panel subscribes to in
        // updatePortfolioStocks.
        StockSummary real = (StockSummary) data;
        String accountCode = accountCombo.getEnteredText();
        // With no client entered there is nothing to update.
        if (accountCode == null || accountCode.isEmpty()) {
            return;
        }
        String account = accountCode.trim().toUpperCase();
        // Records for stocks the client does not hold find no portfolio and are ignored.
        Portfolio p = findPortfolio(real.getCode());
        if (p != null) {
            p.setLastPrice(real.getLastPrice());
            ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).fireDataChanged();
        }

    }

    /**
     * Linear search through portfolios that returns the first holding whose stock equals the given
     * code, or null when none does.
     */
    public Portfolio findPortfolio(String stock) {
        for (Object o : portfolios) {
            Portfolio portfolio = (Portfolio) o;
            if (portfolio.getStock().equals(stock)) {
                return portfolio;
            }
        }
        return null;
    }

    protected void updatePortfolioStocks() {
        logger.info("updat_portfolio_stock");

        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT).removeListener(this);
        String accountCode = accountCombo.getEnteredText();
        if (accountCode != null && !accountCode.isEmpty()) {
            String account = accountCode.trim().toUpperCase();
            // The old vector is emptied and then replaced by the new one from loadPortfolios.
            portfolios.clear();
            portfolios = loadPortfolios(account);
            for (Object o : portfolios) {
                Portfolio portfolio = (Portfolio) o;
                // Get the stock's last price
                StockSummary s = (StockSummary) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{portfolio.getStock(), "RG"});
                if (s != null) {
                    portfolio.setLastPrice(s.getLastPrice());
                } else {
                    logger.info("portfolio " + portfolio.getStock() + " last null");
                }
            }
            ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT).addListener(this);
        }

        logger.info("updat_portfolio_stock_done");
    }

    /**
     * Scans every row of the portfolio store and keeps those whose trading id equals the code
     * exactly; callers pass an uppercased code, so ids stored in other cases do not match.
     */
    private Vector loadPortfolios(String account) {
        int size = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRowCount();
        Vector portfolios = new Vector();
        for (int i = 0; i < size; i++) {
            Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(i);
            if (portfolio.getTradingId().equals(account)) {
                portfolios.add(portfolio);
            }
        }
        return portfolios;
    }

    public void refreshUi() {
        // Queues the reload task on the event dispatch thread instead of running it on the calling
        // thread.
        SwingUtilities.invokeLater(new ReloadPanelTask(this));

    }

    public void setRefreshEnabled(boolean st) {
        // The button exists only after createContent, so earlier calls have no effect.
        if (refreshButton != null) {
            refreshButton.setEnabled(st);
        }
    }

}
