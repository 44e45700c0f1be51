/*
 * Swing window for splitting the filled part of an existing order onto another client account.
 * openWithData takes a map holding the order under "ORDER", derives the side, fills the read-only
 * order fields, and loads the client picker with accounts that share the order account's
 * compliance id. show then applies the side colours and registers the view. Edits to the split lot
 * or share fields and to the client input go through recalculate, which derives share volume and
 * amount and shows OVER LIMIT or SHORT SELL. validateSplit and confirmSplit check the input and
 * connection, startSplit runs the submission on its own thread, and onMessageSent turns the JSON
 * reply into a success or failure task on the event thread.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.MessageListener;
import brarizo.trading.core.Message2;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountDef;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderSimpleRenderer;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.Stock;
import brarizo.trading.ui.form.SkinnedForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Gets engine replies through the MessageListener callbacks at the bottom. The fields below are
 * package-private so helper listener and action classes given this window can reach them.
 */
public class SplitOrderWindow extends AbstractWindow implements MessageListener {

    static SimpleDateFormat orderTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    SelectOnFocusTextField stockField = null;
    SelectOnFocusTextField stockNameField;
    SelectOnFocusTextField clientField = null;
    FormattedNumberField newPriceField;
    FormattedNumberField splitQtyField;
    FormattedNumberField splitAmountField;
    SelectOnFocusTextField accountNameField;
    FormattedNumberField tradingLimitField;
    FormattedNumberField stockBalanceField;
    SelectOnFocusTextField boardField = null;
    SelectOnFocusTextField statusField = null;
    FormattedNumberField priceField;
    FormattedNumberField quantityField;
    FormattedNumberField amountField;
    FormattedNumberField volumeField;
    FormattedNumberField doneLotField;
    FormattedNumberField doneVolField;
    FormattedNumberField splitShareField;
    AutoCompleteComboBox2 clientInput;
    SelectOnFocusTextField clientNameField;
    SelectOnFocusTextField invTypeField;
    JButton saveButton;
    JButton cancelButton;
    JButton deleteButton;
    JButton splitButton;

    JLabel limitLabel;
    JLabel messageLabel;
    private JPanel contentPanel3;
    /**
     * Either "BUY" or "SELL". openWithData sets it from the order, and it decides which of the
     * trading limit or stock balance fields is shown and which check recalculate applies.
     */
    private String side = "BUY";
    /**
     * The TradingMenu.SplitOrder action, fetched in createContent. confirmSplit refuses to go on
     * while it is null or disabled.
     */
    private CommandAction connection = null;
    EQJideTable orderTable;
    NotifyingModel orderTableModel;
    /**
     * The order's done volume in shares, recorded at the end of fillFields. validateSplit rejects
     * any split share count above it.
     */
    double balance;
    private Color backgroundColor;
    private Color buyBorderColor = (new Color(255, 182, 193)).darker();
    private Color sellBorderColor = new Color(108, 175, 82);
    /**
     * Backs the clientInput autocomplete. openWithData clears it and refills it for each order.
     */
    private TableDataStore accountTableModel;
    /**
     * The order being split. validateSplit, startSplit and startSplitUnlocked each replace it with
     * a fresh copy from the order store, looked up by id plus "0".
     */
    Order order;
    /**
     * Re-entry guard for confirmSplit, so a second click or key press while the dialog is open is
     * ignored.
     */
    boolean splitting = false;

    /**
     * The "name" property is the key for saved layout settings (initComponents, saveState) and for
     * view registration in show.
     */
    public SplitOrderWindow(String id) {
        super("Split Trade", id);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.trading.splitorder");
    }

    @Override
    public void loadData() {
        // Posts a task built with this window onto the Swing event thread. show calls this after
        // styling the form.
        SwingUtilities.invokeLater(new NoOpRunnable4(this));

    }

    @Override
    protected void afterInit() {
        // Right-click menu with one "Properties" item, whose action object is given this window.
        popupMenu = new JPopupMenu();

        JMenuItem menuItem = new JMenuItem(new NoOpAction(this));
        menuItem.setText("Properties");
        popupMenu.add(menuItem);

    }

    @Override
    protected void createContent() {

        // The order table model is the destination list. confirmSplit only continues when its
        // init() returns a positive count.
        orderTableModel = new NotifyingModel(OrderDef.getHeader(), false);
        // Reads the table definition that initComponents put into layout, so initComponents has to
        // run before this method.
        orderTable = createSimpleJideTable(orderTableModel, null, (Hashtable) layout.get("table"), new OrderSimpleRenderer());
        orderTable.setPreferredSize(new Dimension(400, 300));
        orderTable.setHiddenColumns(OrderDef.columnhide3);
        orderTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        orderTable.getTable().getTableHeader().setReorderingAllowed(false);

        connection = windowManager.getSettings().getAction(TradingMenu.SplitOrder);
        tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true, false);
        stockBalanceField = new FormattedNumberField(Double.class, 0, 0, true, false);
        stockField = new SelectOnFocusTextField(false);
        accountNameField = new SelectOnFocusTextField(false);
        boardField = new SelectOnFocusTextField(false);
        statusField = new SelectOnFocusTextField(false);
        clientField = new SelectOnFocusTextField(false);
        stockNameField = new SelectOnFocusTextField(false);

        // New price is shown but not editable. fillFields copies the order price into it, and
        // recalculate multiplies by it to get the split amount.
        newPriceField = new FormattedNumberField(Double.class, 0, 0, true, false);
        newPriceField.setEditable(false);
        splitQtyField = new FormattedNumberField(Double.class, 0, 0, true, false);
        splitAmountField = new FormattedNumberField(Double.class, 0, 0, true, false);

        priceField = new FormattedNumberField(Double.class, 0, 0, false, false);
        priceField.setEditable(false);
        quantityField = new FormattedNumberField(Double.class, 0, 0, true, false);
        quantityField.setEditable(false);
        amountField = new FormattedNumberField(Double.class, 0, 0, true, false);
        amountField.setEditable(false);
        volumeField = new FormattedNumberField(Double.class, 0, 0, true, false);
        volumeField.setEditable(false);
        doneLotField = new FormattedNumberField(Double.class, 0, 0, true, false);
        doneVolField = new FormattedNumberField(Double.class, 0, 0, true, false);
        doneVolField.setEditable(false);
        splitShareField = new FormattedNumberField(Double.class, 0, 0, true, false);

        accountTableModel = new TableDataStore(AccountDef.getHeader(), false);
        clientInput = new AutoCompleteComboBox2(accountTableModel, 0, true);

        clientNameField = new SelectOnFocusTextField(false);
        invTypeField = new SelectOnFocusTextField(false);
        limitLabel = new JLabel("Trading Limit");
        messageLabel = new JLabel("");
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        saveButton = new JButton("Save");
        cancelButton = new JButton("Cancel");
        splitButton = new JButton("Split");
        deleteButton = new JButton("Delete");

        // Binds Enter, Escape, F7 and F8 on every editable input and button, so the shortcuts work
        // wherever focus sits.
        bindKeys(splitQtyField);
        bindKeys(splitShareField);
        bindKeys(newPriceField);
        bindKeys(clientInput.getEditorField());
        bindKeys(saveButton);
        bindKeys(cancelButton);
        bindKeys(splitButton);
        bindKeys(deleteButton);
        // Each listener class is handed this window, so focus loss and button presses can reach
        // back into its fields and methods.
        splitQtyField.addFocusListener(new PriceFieldFocusListener(this));
        splitShareField.addFocusListener(new VolumeFieldFocusListener(this));
        newPriceField.addFocusListener(new FocusLostRefreshListener2(this));
        saveButton.addActionListener(new RefreshActionListener2(this));

        deleteButton.addActionListener(new SplitAddActionListener(this));
        splitButton.addActionListener(new SplitSelectActionListener(this));
        cancelButton.addActionListener(new SplitResetActionListener(this));
        clientInput.getEditorField().addFocusListener(new ComboFocusAdapter2(this));
        contentPanel3 = new JPanel();

        FormLayout layout;
        PanelBuilder builder;
        CellConstraints cc;

        // Nine columns: label, 75px field, label, 75px field, trailing unit label. Content sits on
        // odd rows from 3 to 29, with 2dlu gap rows between them, and row 1 stays empty.
        layout = new FormLayout("pref, 2dlu, 75px, 2dlu, pref, 2dlu, 75px, 2dlu, pref",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref");

        builder = new PanelBuilder(layout, contentPanel3);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        cc = new CellConstraints();

        builder.add(new JLabel("Board"), cc.xy(1, 3));
        builder.add(boardField, cc.xy(3, 3));



        builder.add(new JLabel("Stock"), cc.xy(1, 5));
        builder.add(stockField, cc.xy(3, 5));
        builder.add(stockNameField, cc.xyw(5, 5, 5));



        builder.add(new JLabel("Price"), cc.xy(1, 7));
        builder.add(priceField, cc.xy(3, 7));

        builder.add(new JLabel("Quantity"), cc.xy(1, 9));
        builder.add(quantityField, cc.xy(3, 9));
        builder.add(new JLabel("Lot(s)"), cc.xy(5, 9));
        builder.add(volumeField, cc.xy(7, 9));
        builder.add(new JLabel("Share(s)"), cc.xy(9, 9));

        builder.add(new JLabel("Done"), cc.xy(1, 11));
        builder.add(doneLotField, cc.xy(3, 11));
        builder.add(new JLabel("Lot(s)"), cc.xy(5, 11));
        builder.add(doneVolField, cc.xy(7, 11));
        builder.add(new JLabel("Share(s)"), cc.xy(9, 11));

        builder.add(new JLabel("Client"), cc.xy(1, 13));
        builder.add(clientField, cc.xy(3, 13));
        builder.add(accountNameField, cc.xyw(5, 13, 5));

        builder.add(new JLabel("Trading Acc"), cc.xy(1, 15));
        builder.add(invTypeField, cc.xy(3, 15));
        builder.add(new JLabel("Status"), cc.xy(5, 15));
        builder.add(statusField, cc.xy(7, 15));
        builder.add(new JLabel("Amount"), cc.xy(1, 17));
        builder.add(amountField, cc.xyw(3, 17,7));

        builder.addSeparator("Split Values", cc.xyw(1, 19, 9));
        builder.add(new JLabel("Quantity"), cc.xy(1, 21));
        builder.add(splitQtyField, cc.xy(3, 21));
        builder.add(new JLabel("Lot(s)"), cc.xy(5, 21));
        builder.add(splitShareField, cc.xy(7, 21));
        builder.add(new JLabel("Share(s)"), cc.xy(9, 21));

        builder.add(new JLabel("Client"), cc.xy(1, 23));
        builder.add(clientInput, cc.xy(3, 23));
        builder.add(clientNameField, cc.xyw(5, 23, 5));

        builder.add(new JLabel("New Price"), cc.xy(1, 25));
        builder.add(newPriceField, cc.xy(3, 25));
        builder.add(new JLabel("Amount"), cc.xy(5, 25));
        builder.add(splitAmountField, cc.xyw(7, 25, 3));

        // trading limit and stock balance share one cell; only one is visible per side
        builder.add(limitLabel, cc.xy(1, 27));
        builder.add(tradingLimitField, cc.xyw(3, 27, 3));
        builder.add(stockBalanceField, cc.xyw(3, 27, 3));
        // Shows the OVER LIMIT or SHORT SELL warning that recalculate sets.
        builder.add(messageLabel, cc.xyw(7, 27, 3));



        JSkinPnl buttonPanelBs = new JSkinPnl();
        FormLayout buttonPanelBsBl = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref", "pref");

        PanelBuilder buttonPanelBuilder = new PanelBuilder(buttonPanelBsBl, buttonPanelBs);

        buttonPanelBuilder.add(splitButton, cc.xy(5, 1));
        buttonPanelBuilder.add(deleteButton, cc.xy(7, 1));
        buttonPanelBuilder.add(saveButton, cc.xy(9, 1));
        buttonPanelBuilder.add(cancelButton, cc.xy(11, 1));

        // The button strip spans all nine columns on the last row. Its growing column pushes the
        // buttons to the right.
        builder.add(buttonPanelBs, cc.xywh(1, 29, 9, 1));

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        contentPanel.add(contentPanel3, BorderLayout.CENTER);
        // The order table sits to the east of the form fields.
        contentPanel.add(orderTable, BorderLayout.EAST);

        // Starts with empty inputs, then applies the current background colour and font to the
        // table.
        clearFields();
        refresh();


    }

    /**
     * Finds the account for the source client code and copies its current trading limit. When no
     * account matches, the field keeps its old value.
     */
    void updateTradingLimit() {
        String accId = resolveAccountId(clientField.getText().toUpperCase().trim());
        if (!accId.equals("")) {
            Account account = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accId});
            if (account != null) {
                tradingLimitField.setValue(account.getCurrTL());
            }
        }
    }

    /**
     * Accepts a null event, because fillFields calls it directly. It upper-cases the entered
     * client code and sets the name and trading limit of the destination account, or clears both
     * when no row matches. It then refreshes available volume and the split warnings. Any
     * exception is printed and swallowed, so a bad lookup never leaves the focus change half done.
     */
    void onClientFocusLost(FocusEvent e) {
        try {

            clientInput.getEditorField().setText(clientInput.getEnteredText().toUpperCase());

            Account acc = null;
            int rowIndex = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{resolveAccountId(clientInput.getEnteredText())});
            if (rowIndex >= 0) {
                acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(rowIndex);
                if (acc != null) {
                    clientNameField.setText(acc.getName());
                    tradingLimitField.setValue(acc.getCurrTL());
                }
            } else {
                clientNameField.setText("");
                tradingLimitField.setValue(null);
            }
            updateAvailableVolume();
            recalculate();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void initComponents() {

        // Loads saved layout by window name, or builds defaults (table definition, BUY entry,
        // confirmation on). The size rectangle is reset to 20,20,600,350 each time, so createForm
        // always places the form at 20,20 before centring.
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", OrderDef.getTableDef());
            layout.put("typeEntry", "BUY");
            layout.put("confirm", new Boolean(true));
        }

        layout.put("size", new Rectangle(20, 20, 600, 350));
    }

    @Override
    public void saveState() {
        // Saves the current bounds, side and table layout under the window name, which
        // initComponents reads back.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        layout.put("typeEntry", side);
        layout.put("table", orderTable.getLayoutState());
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    @Override
    public void refresh() {
        // Reapplies the configured background colour and default font to the order table.
        orderTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        orderTable.updateFont(TradingSetting.getDefaultFont());

    }

    @Override
    protected void createForm() {
        // Size is 500 and 350 scaled by the width and height factors, e.g. 1000 by 700 with
        // factors of 2. Closing hides the frame and the close and maximise buttons are disabled,
        // so the window instance is reused for later orders.
        super.createForm();
        form = new SkinnedForm(title, contentPanel);
        form.setMinimumSize(new Dimension(300, 300));
        form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
        form.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        if (iconImage != null) {
            form.setIconImage(iconImage);
        }
        form.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
        form.setSize(new Dimension(500 * getWidthFactor(), 350 * getHeightFactor()));

        form.addWindowListener(new WindowCloseAdapter(this));
        form.setResizable(false);
        form.setEnableBtnClose(false);
        form.setEnableBtnMax(false);
        form.pack();

    }

    @Override
    public void openWithData(Object property) {
        // The property must be a HashMap holding an Order under "ORDER". A BOS code of "1" means
        // BUY, and any other code means SELL.
        order = (Order) ((HashMap) property).get("ORDER");
        side = order.getBOS().equals("1") ? "BUY" : "SELL";
        form.setTitle("SPLIT Trade " + side);
        // Temporary colour only: show calls applySideStyle, which replaces it with the configured
        // buy or sell colour.
        contentPanel3.setBackground(side.equals("BUY") ? Color.red.darker() : Color.green.darker());
        fillFields();
        logger.info("show ----- " + order.getDoneVol() + ":" + order.getDoneLot());

        // Clears candidates from the previous order before the refill.
        accountTableModel.clearRows();

        Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[]{order.getAccId()});
        if (acc != null) {
            Collection<Account> accs = (Collection<Account>) ((BrariZoContext) windowManager).getTradingContext().getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).getRows();
            // Keeps accounts with the same compliance id as the order's account, minus that
            // account itself. For example, with A1 and A2 on compliance C9 and A3 on C7, an order
            // on A1 offers only A2. If the order's account is not found, the picker stays empty.
            accs.stream().
                    filter(acc2 -> {
                        return (acc2.getComlianceId().equals(acc.getComlianceId()) && !acc2.getAccId().equals(order.getAccId()));
                    }).
                    forEach(acc2 -> {
                        accountTableModel.upsertRow(acc2, true, false);
                    });

        }
        this.show();
    }

    /**
     * Switches the limit label and the visible field, then sets the frame and panel colours for
     * the side. Called from show, after openWithData has set side.
     */
    void applySideStyle() {
        form.setTitle("Split " + side + " ORDER ");
        form.setTitleColor(Color.WHITE);
        backgroundColor = TradingSetting.getColor("color.background");
        if (side.equals("BUY")) {

            limitLabel.setText("Trading Limit");
            tradingLimitField.setVisible(true);
            stockBalanceField.setVisible(false);
            form.setBorderFrameColor(TradingSetting.pinkColor);
            BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyBorderColor), new EmptyBorder(0, 0, 0, 0));

            contentPanel3.setBackground(TradingSetting.getColor("color.formbuy"));
            ((SkinnedForm) form).setColors(TradingSetting.getColor("color.formbuy"), TradingSetting.getColor("color.background"));

        } else {

            limitLabel.setText("Stock Balance");
            tradingLimitField.setVisible(false);
            stockBalanceField.setVisible(true);
            form.setBorderFrameColor(TradingSetting.greenColor);
            BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellBorderColor), new EmptyBorder(0, 0, 0, 0));
            contentPanel3.setBackground(TradingSetting.getColor("color.formsell"));
            ((SkinnedForm) form).setColors(TradingSetting.getColor("color.formsell"), TradingSetting.getColor("color.background"));
        }

    }

    /**
     * Copies the order into the read-only fields and defaults the split to the whole done lot and
     * volume. Amount is volume times price, e.g. 500 shares at 1,200 gives 600,000. Both clear
     * calls empty the order table model before the new values arrive.
     */
    private void fillFields() {
        orderTableModel.clearRows();
        orderTableModel.clearRows2();
        stockField.setText(order.getStock());
        clientField.setText(order.getTradingId());
        priceField.setValue(order.getPrice());
        quantityField.setValue(order.getLot());
        amountField.setValue(new Double(order.getVolume() * order.getPrice()));

        newPriceField.setValue(order.getPrice());
        splitQtyField.setValue(order.getDoneLot());
        boardField.setText(order.getBoard());

        statusField.setText(order.getStatus());
        volumeField.setValue(order.getVolume());

        doneLotField.setValue(order.getDoneLot());
        doneVolField.setValue(order.getDoneVol());

        invTypeField.setText(order.getInvType());
        splitShareField.setValue(order.getDoneVol());

        if (side.equals("BUY")) {
            limitLabel.setText("Trading Limit");
            tradingLimitField.setVisible(true);
            stockBalanceField.setVisible(false);
        } else {
            limitLabel.setText("Stock Balance");
            tradingLimitField.setVisible(false);
            stockBalanceField.setVisible(true);
        }
        // On the NG board the user types shares and the lot count is derived. On other boards lots
        // are typed and shares derived, which matches the branch in validateSplit.
        if (order.getBoard().equals("NG")) {
            splitQtyField.setEditable(false);
            splitQtyField.setEnabled(false);
            splitShareField.setEditable(true);
            splitShareField.setEnabled(true);
        } else {
            splitQtyField.setEditable(true);
            splitQtyField.setEnabled(true);
            splitShareField.setEditable(false);
            splitShareField.setEnabled(false);
        }
        // Refreshes the destination client's name and limit first. The lookup just after then sets
        // the trading limit to the source client's value.
        onClientFocusLost(null);
        Account acc = null;
        int rowIndex = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{resolveAccountId(clientField.getText())});
        if (rowIndex >= 0) {
            acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(rowIndex);
            if (acc != null) {
                accountNameField.setText(acc.getName());
                tradingLimitField.setValue(acc.getCurrTL());
            }
        } else {
            accountNameField.setText("");
            tradingLimitField.setValue(null);
        }
        updateAvailableVolume();
        Stock stock = null;
        // Shows the stock name when the stock code is in the stock table, otherwise leaves it
        // blank.
        rowIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockField.getText()});
        if (rowIndex >= 0) {
            stock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(rowIndex);
            if (stock != null) {
                stockNameField.setText(stock.getName());

            }
        } else {
            stockNameField.setText("");
        }
        recalculate();
        // Set after recalculate, so balance is the order's done volume no matter what the split
        // fields now hold.
        balance = order.getDoneVol();
        splitQtyField.requestFocus();
        logger.info("balance ------ " + balance + ":" + splitShareField.getValue() + ":" + order.getDoneVol());
    }

    /**
     * Looks up the portfolio row keyed by destination account id and stock code. It shows
     * available volume in lots, dividing by the stock's lot size or TradeUtils.defaultSize when
     * the stock is not found. For example, 2,500 shares with lot size 100 shows 25. No row shows
     * 0, and exceptions leave the field unchanged.
     */
    void updateAvailableVolume() {

        try {

            Portfolio p = null;
            int rowIndex = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[]{resolveAccountId(clientInput.getEnteredText()), stockField.getText()});
            if (rowIndex >= 0) {
                p = (Portfolio) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(rowIndex);
                if (p != null) {
                    double lotSzStock = TradeUtils.defaultSize.intValue();
                    rowIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockField.getText()});
                    if (rowIndex >= 0) {
                        Stock convertStock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(rowIndex);
                        if (convertStock != null) {
                            lotSzStock = convertStock.getLotSize();

                        }
                    }
                    stockBalanceField.setValue(new Double(p.getAvailableVolume() / lotSzStock));


                }
            } else {
                stockBalanceField.setValue(new Double(0));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Turns the typed share count into lots without rounding, e.g. 750 shares at lot size 100
     * gives 7.5. If the share value is null, unboxing fails and the lot field keeps its value, but
     * recalculate still runs.
     */
    void updateSplitVolume() {
        try {
            double lotSzStock = TradeUtils.defaultSize.intValue();
            double input = (Double) splitShareField.getValue();
            int rowIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockField.getText()});
            if (rowIndex >= 0) {
                Stock convertStock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(rowIndex);
                if (convertStock != null) {
                    lotSzStock = convertStock.getLotSize();

                }
            }
            splitQtyField.setValue(new Double(input / lotSzStock));
        } catch (Exception e) {
        }
        recalculate();
    }

    /**
     * Share volume is lots times lot size, with -1 marking a stock that was not found. Example: 3
     * lots, lot size 100, new price 1,500 gives 300 shares and an amount of 450,000.
     */
    void recalculate() {
        double lotSzStock = -1;
        double inputQty = 0, inputPrice = 0, inputVol = 0;
        String curClientFld = "", enteredclient = "";

        try {
            inputQty = (Double) splitQtyField.getValue();
            inputPrice = (Double) newPriceField.getValue();
            curClientFld = clientField.getText();
            enteredclient = clientInput.getEditorField().getText();
            int rowIndex = ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[]{stockField.getText()});
            if (rowIndex >= 0) {
                Stock convertStock = (Stock) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(rowIndex);
                if (convertStock != null) {
                    lotSzStock = convertStock.getLotSize();
                }
            }
            if (lotSzStock != -1) {
                inputVol = (lotSzStock * inputQty);
                splitAmountField.setValue(new Double(inputVol * inputPrice));
                splitShareField.setValue(new Double(inputVol));
            } else {
                // If the stock is not found, 100 shares per lot is used.
                inputVol = (100 * inputQty);
                splitAmountField.setValue(new Double(inputVol * inputPrice));
                splitShareField.setValue(new Double(inputVol));
            }



        } catch (Exception e) {
            // If reading a field fails, for example through a null unboxing, the same 100-share
            // fallback runs with whatever values were read before the failure.
            e.printStackTrace();

            inputVol = (100 * inputQty);
            splitAmountField.setValue(new Double(inputVol * inputPrice));
            splitShareField.setValue(new Double(inputVol));

        }


        // BUY checks amount against the trading limit. When the destination code equals the source
        // client, only the increase over the original amount counts: a limit of 1,000,000 with a
        // new amount of 1,200,000 and an original of 500,000 passes, but the same amount for
        // another client is OVER LIMIT.
        try {
            if (side.equals("BUY")) {
                double maxbalance = (Double) tradingLimitField.getValue();


                if (curClientFld.equals(enteredclient)) {
                    if ((inputVol * inputPrice) - (Double) amountField.getValue() > maxbalance) {
                        messageLabel.setText("OVER LIMIT");
                    } else {
                        messageLabel.setText("");
                    }

                } else {
                    if ((inputVol * inputPrice) > maxbalance) {
                        messageLabel.setText("OVER LIMIT");
                    } else {
                        messageLabel.setText("");
                    }
                }
            } else {
                // SELL compares split lots with the stock balance in lots, and only when the
                // destination differs from the source client. A null limit or balance throws and
                // just clears the message.
                double maxbalance = (Double) stockBalanceField.getValue();
                if (!curClientFld.equals(enteredclient)) {
                    if ((inputQty) > maxbalance) {
                        messageLabel.setText("SHORT SELL");
                    } else {
                        messageLabel.setText("");
                    }
                } else {
                    messageLabel.setText("");
                }
            }
        } catch (Exception e) {
            messageLabel.setText("");
        }

    }

    /**
     * Reloads the order first so checks run on current data. It commits the typed text into the
     * field value before reading it. It then requires: a positive split share count, a destination
     * client that resolves to an account, a destination other than the order's own trading id, and
     * a share count no greater than balance, e.g. 1,200 against a balance of 1,000 fails.
     */
    final boolean validateSplit() {

        Order current = (Order) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).findRow(new String[]{order.getId(), "0"});
        if (current == null) {
            AppUtils.showMessage("invalid order, please select order first", form);
            return false;
        }
        order = current;

        if (order.getBoard().equals("NG")) {
            try {
                // Errors on the NG share path are ignored here. The null and zero share checks
                // below still reject bad input.
                splitShareField.commitEdit();
                updateSplitVolume();
            } catch (Exception e) {
            }
        } else {

            try {

                splitQtyField.commitEdit();
                recalculate();

            } catch (Exception e) {
                AppUtils.showMessage("please enter valid split quantity", form);
                splitQtyField.requestFocus();
                return false;
            }
        }
        Double value = (Double) splitShareField.getValue();
        if (value != null) {
            if (value <= 0) {
                AppUtils.showMessage("split share must be greater then zero", form);
                splitQtyField.requestFocus();
                return false;
            }

            int rowIndex = ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{resolveAccountId(clientInput.getEnteredText())});
            if (rowIndex < 0) {
                AppUtils.showMessage("please enter valid Client", form);
                clientInput.getEditorField().requestFocus();
                return false;
            }
            if (order.getTradingId().equals(clientInput.getEnteredText())) {
                AppUtils.showMessage("please enter valid Client", form);
                clientInput.getEditorField().requestFocus();
                return false;
            }
            if (balance < value) {
                AppUtils.showMessage("split quantity cannot be greater than balance", form);
                splitQtyField.requestFocus();
                return false;
            }
            return true;
        } else {
            AppUtils.showMessage("please enter valid split share", form);
            splitQtyField.requestFocus();
            return false;
        }
    }

    /**
     * Order matters: styling needs side from openWithData, and the form is centred before it
     * becomes visible and is registered under the window name.
     */
    @Override
    public void show() {
        applySideStyle();
        loadData();
        TradeUtils.centerComponent(form);
        form.setVisible(true);
        windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);

        logger.info("get size entry order " + form.getSize().getWidth() + " " + form.getSize().getHeight());
    }

    /**
     * Resets the input fields to empty or null, ignoring any exception from a field.
     */
    void clearFields() {

        try {
            clientField.setText("");
            splitQtyField.setValue(null);
            newPriceField.setValue(null);
            stockField.setText("");
            amountField.setValue(null);
            tradingLimitField.setValue(null);
            boardField.setText("");
            statusField.setText("");
            invTypeField.setText("");
            volumeField.setValue(null);
            clientNameField.setText("");
            clientInput.getEditorField().setText("");
            splitShareField.setValue(null);
        } catch (Exception ex) {
        }
    }

    /**
     * splitting goes back to false on every path before returning, including the error path. It
     * only spans the dialog, not the background submission, which startSplit guards by disabling
     * the buttons. Only a YES answer starts the split.
     */
    final void confirmSplit() {
        try {
            if (!splitting) {
                splitting = true;
                if (connection != null && connection.isEnabled()) {
                    if (orderTableModel.init() > 0) {


                        int conf = JOptionPane.YES_OPTION;
                        conf = TradeUtils.showYesNoDialog(form, "Split Order", "are you sure want to split this order?\n", 0);

                        if (conf == JOptionPane.YES_OPTION) {
                            startSplit();
                        }
                    } else {
                        AppUtils.showMessage("please fullfill the destination first", form);
                    }
                } else {
                    AppUtils.showMessage("cannot split order, please reconnect..", form);
                    splitting = false;
                }
                splitting = false;
            }
        } catch (Exception e) {
            logger.error(TradeUtils.stackTraceToString(e));
            splitting = false;
        }
    }

    /**
     * Reloads the order so the submission uses current data. All four buttons are disabled before
     * the submit task starts on a new thread, which stops a second submission from the window.
     */
    void startSplit() {

        order = (Order) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).findRow(new String[]{order.getId(), "0"});
        if (order == null) {
            AppUtils.showMessage("invalid order, please select order first", form);
        } else {

            logger.info("user aggree to split order: " + order.getId());
            splitButton.setEnabled(false);
            saveButton.setEnabled(false);
            deleteButton.setEnabled(false);

            cancelButton.setEnabled(false);

            new Thread(new SplitSubmitTask(this)).start();
        }
    }

    /**
     * Same reload as startSplit, but the buttons stay enabled and SplitOrderTask runs instead of
     * SplitSubmitTask.
     */
    void startSplitUnlocked() {

        order = (Order) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).findRow(new String[]{order.getId(), "0"});
        if (order == null) {
            AppUtils.showMessage("invalid order, please select order first", form);
        } else {

            logger.info("user aggree to split order: " + order.getId());

            new Thread(new SplitOrderTask(this)).start();
        }
    }

    /**
     * Uses the WHEN_FOCUSED map, so each shortcut acts only while that component has focus. Each
     * component gets its own action instances, all bound to this window.
     */
    void bindKeys(JComponent aComp) {
        InputMap iMap = aComp.getInputMap(JComponent.WHEN_FOCUSED);
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
        aComp.getActionMap().
                put("priceAction", new FocusPriceFieldAction2(this, "priceAction"));
        aComp.getActionMap().
                put("qtyAction", new FocusLotFieldAction(this, "qtyAction"));
        aComp.getActionMap().
                put("escapeAction", new ClickSubmitButtonAction(this, "escapeAction"));
        aComp.getActionMap().
                put("enterAction", new SubmitEnterAction(this, "enterAction"));
    }

    /**
     * Matches the client code against column 0 of the account table and returns that account's id,
     * or an empty string when nothing matches. Callers pass the result straight on as a lookup
     * key.
     */
    String resolveAccountId(String clientCode) {
        Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{clientCode}, new int[]{0});
        if (acc != null) {
            return acc.getAccId();
        } else {
            return "";
        }
    }

    /**
     * Only logs the payload and changes no window state.
     */
    @Override
    public void onMessageReceived(Message2 msg) {
        logger.info("trx.exception " + msg.getPayload());
    }

    @Override
    public void onMessageSent(Message2 msg) {
        // The payload is a JSON object whose "psukses" is a Long. A value of 0 sends the "pdesc"
        // text to a failure task, and any other value runs the success task, both through
        // invokeLater so the Swing work happens on the event thread.
        JSONObject data = (JSONObject) JSONValue.parse(msg.getPayload());
        if (((Long) data.get("psukses")) == 0l) {
            String emsg = (String) data.get("pdesc");

            SwingUtilities.invokeLater(new SplitFailedMessageTask(this, emsg));
        } else {
            SwingUtilities.invokeLater(new SplitSuccessTask(this));
        }

        logger.info("trx.data " + msg.getPayload());
    }
}
