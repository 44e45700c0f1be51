/*
 * Dockable watch-list panel: a row of controls (group combo, group buttons, stock field, stock
 * buttons and Save) sits above a table of stock summaries filtered to the stocks of the chosen
 * group. initComponents fills the layout map from saved settings, and createContent reads that map
 * to build the table and pick the starting group, so initComponents must run first. saveState
 * writes the table layout and the group name back. The listener and action classes in this package
 * keep this panel as their owner and use its package-private fields. getSelectedGroup maps the
 * combo index to a watch list group, and placeOrder sends the buy and sell keys to the order-entry
 * or PIN view.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.model.FlashCellRenderer;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.ui.SortableAction;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class SelectedQuotePanel extends DockableChild {
    /**
     * Table whose rows come from the STOCK_SUMMARY model, seen through watchListModel.
     */
    EQJideTable stockTable;
    /**
     * Filter that setStockSelection points at a group; the helper classes call it after each group
     * or stock change.
     */
    StockSummaryFilterModel watchListModel;
    /**
     * Package-private because the Insert key handler clicks it.
     */
    JMenuItem addItem;
    private JMenuItem editItem;
    /**
     * Clicked by both the Delete key and the Delete Stock button.
     */
    JMenuItem removeItem;
    private JPopupMenu contextMenu;
    /**
     * Group chooser over the WATCHLIST_GROUP model; its selected index is used as that model's row
     * index throughout.
     */
    AutoCompleteComboBox2 groupCombo;
    /**
     * Stock code field over the STOCK store; pressing Enter in its editor adds the typed code to
     * the current group.
     */
    private AutoCompleteComboBox2 stockCombo;
    private JButton addGroupButton = new JButton("Add Group");
    JButton deleteGroupButton = new JButton("Delete Group");
    private JButton addStockButton = new JButton("Add Stock");
    private JButton deleteStockButton = new JButton("Delete Stock");
    private JButton saveButton = new JButton("Save");

    /**
     * The "name" property is the key under which initComponents and saveState load and store this
     * panel's layout.
     */
    public SelectedQuotePanel(String title) {
        super("Selected Quote", title);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.selected.quote");
    }

    @Override
    public void loadData() {
        // Focus is requested later on the event thread instead of directly.
        SwingUtilities.invokeLater(new FocusTableTask2(this));
    }

    /**
     * Builds the right-click popup of stock views and charts and the context menu of add, edit and
     * remove items. createContent calls this first, so popupMenu exists before it is added to the
     * table, and addItem and removeItem exist before any key or button clicks them.
     */
    @Override
    protected void afterInit() {
        popupMenu = new JPopupMenu();
        contextMenu = new JPopupMenu();
        JMenuItem brokerSummaryItem = new JMenuItem(new BrokerSummaryAction(this));
        brokerSummaryItem.setText("Buy/Sell Broker Summary");
        popupMenu.add(brokerSummaryItem);
        JMenuItem brokerActivityItem = new JMenuItem(new BrokerActivityAction2(this));
        brokerActivityItem.setText("Broker Activity by Stock");
        popupMenu.add(brokerActivityItem);
        JMenuItem investorActivityItem = new JMenuItem(new InvestorStockAction2(this));
        investorActivityItem.setText("Foreign/Domestic by Stock");
        popupMenu.add(investorActivityItem);
        JMenuItem timeTradeItem = new JMenuItem(new ChartTimeTradeAction(this));
        timeTradeItem.setText("Time & Trade Summary");
        popupMenu.add(timeTradeItem);
        JMenuItem companyProfileItem = new JMenuItem(new ChartCompanyProfileAction(this));
        companyProfileItem.setText("Company Profile");
        popupMenu.add(companyProfileItem);
        JMenuItem intradayChartItem = new JMenuItem(new ChartIntradayAction(this));
        intradayChartItem.setText("Intraday Chart");
        popupMenu.add(intradayChartItem);
        JMenuItem technicalChartItem = new JMenuItem(new ChartAction2(this));
        technicalChartItem.setText("Technical Chart");
        popupMenu.add(technicalChartItem);
        JMenuItem propertyChartItem = new JMenuItem(new ChartRefreshAction(this));
        propertyChartItem.setText("Properties");
        popupMenu.add(propertyChartItem);
        addItem = new JMenuItem(new AddStockAction(this));
        addItem.setText("Add Stock");
        addItem.setActionCommand("Add");
        contextMenu.add(addItem);
        editItem = new JMenuItem(new EditStockAction(this));
        editItem.setText("Edit Stock");
        editItem.setActionCommand("Edit");
        contextMenu.add(editItem);
        removeItem = new JMenuItem(new RemoveStockAction(this));
        removeItem.setText("Remove Stock");
        removeItem.setActionCommand("Remove");
        contextMenu.add(removeItem);
    }

    /**
     * Maps the combo's selected index to a row of the WATCHLIST_GROUP model and looks the group up
     * by that row's code. For example, index 2 reads model row 2, and that row's code goes to
     * getGroupById. Returns null when the index is negative or the row is null. The editor text is
     * only logged.
     */
    public FavoriteGroup getSelectedGroup() {
        String text = groupCombo.getEditorField().getText();
        int selectedIndex = groupCombo.getSelectedIndex();
        if (selectedIndex >= 0) {
            MappingRow row = (MappingRow) ((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.WATCHLIST_GROUP).getRow(selectedIndex);
            logger.info("getselected index=" + text + ":" + (row != null ? row.copyValues().toString() : "null") + ":" + groupCombo.getSelectedIndex());
            if (row != null) {
                logger.info("code:" + row.getCode());
                return ((BrariZoContext)windowManager).getFeedContext().getContext().getWatchListManager().getGroupById(row.getCode());
            }
        }
        return null;
    }

    @Override
    protected void createContent() {
        afterInit();
        watchListModel = new StockSummaryFilterModel(contentPanel);
        ((FilterRule) watchListModel.getFilterValue("stock")).setValue(new Vector());

        // The renderer is created first so it can be passed to the table, and it is linked to the
        // finished table by setTable at the end.
        final FlashCellRenderer renderer = new FlashCellRenderer(3000);
        // The "table" entry of the layout map always exists here, because initComponents puts a
        // default table there or keeps a saved one with a matching version.
        stockTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY), watchListModel, (Hashtable) layout.get("table"), renderer);
        stockTable.getTable().add(popupMenu);
        stockTable.getTable().addMouseListener(new TableMouseAdapter(this));
        // The true flag fires on key release.
        stockTable.getTable().registerKeyboardAction(new AddStockKeyAction(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, true), JComponent.WHEN_FOCUSED);
        stockTable.getTable().registerKeyboardAction(new RemoveStockKeyAction(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true), JComponent.WHEN_FOCUSED);
        // F5 and F7 place buy and sell orders for the selected row.
        stockTable.getTable().registerKeyboardAction(new BuyKeyAction(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, true), JComponent.WHEN_FOCUSED);
        stockTable.getTable().registerKeyboardAction(new SellKeyAction(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, true), JComponent.WHEN_FOCUSED);
        stockTable.setHiddenColumns(new int[]{0, 1, 2, 5, 4, 15, 14, 22, 24});

        // Groups come from the WATCHLIST_GROUP model and stock codes from the STOCK store of the
        // feed context.
        groupCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.WATCHLIST_GROUP),
                1, true);
        stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK), 3, true);
        stockCombo.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Enter in the stock field adds the typed code to the selected group.
        stockCombo.getEditorField().registerKeyboardAction(new StockEntryEnterListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
        stockCombo.getEditorField().addFocusListener(new StockEntryFocusAdapter(this));

        JSkinPnl pnl = new JSkinPnl();
        // The column spec alternates 2dlu gaps with pref cells, so columns 2, 4, … 14 of row 2
        // hold the seven controls added below.
        FormLayout formLayout = new FormLayout("2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", "2dlu,pref,2dlu");
        PanelBuilder builder = new PanelBuilder(formLayout, pnl);
        builder.add(groupCombo, CC.xy(2, 2));
        builder.add(addGroupButton, CC.xy(4, 2));
        builder.add(deleteGroupButton, CC.xy(6, 2));
        builder.add(stockCombo, CC.xy(8, 2));
        builder.add(addStockButton, CC.xy(10, 2));
        builder.add(deleteStockButton, CC.xy(12, 2));
        builder.add(saveButton, CC.xy(14, 2));

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(pnl, "North");
        contentPanel.add(stockTable, "Center");
        // refresh uses stockTable, so it runs only after the table is built.
        refresh();
        addGroupButton.addActionListener(new AddGroupListener(this));
        deleteGroupButton.addActionListener(new DeleteGroupListener(this));
        saveButton.addActionListener(new SaveWatchListListener(this));
        addStockButton.addActionListener(new AddStockListener(this));
        deleteStockButton.addActionListener(new DeleteStockListener(this));
        groupCombo.getEditorField().registerKeyboardAction(new GroupSelectionListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
        // A selection change in the group combo goes to StockSelectActionListener, while Enter in
        // its editor goes to GroupSelectionListener.
        groupCombo.addActionListener(new StockSelectActionListener(this));
        groupCombo.getEditorField().addFocusListener(new StockFocusHandler(this));
        logger.info("build -------- " + layout);

        // A saved "group" entry is a group name. When the name resolves to a group, the combo row
        // is found with the lower-cased name as the key. Otherwise the code falls back to the
        // favorite group, or to a null selection when there is none.
        if (layout.containsKey("group")) {
            String groupName = (String) layout.get("group");
            FavoriteGroup group = ((BrariZoContext)windowManager).getFeedContext().getContext().getWatchListManager().getGroupByName(groupName);
            if (group != null) {
                int idx = ((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.WATCHLIST_GROUP).findRowIndex(new Object[]{groupName.toLowerCase()});
                logger.info("idx on load--------- " + idx + ":" + groupName);
                if (idx >= 0) {
                    groupCombo.setSelectedIndex(idx);
                }

                // The filter follows the group whether or not its combo row was found.
                watchListModel.setStockSelection(group);
            } else {
                FavoriteGroup defaultGroup = ((BrariZoContext)windowManager).getFeedContext().getContext().getWatchListManager().getFavoriteGroup();
                logger.info("default.watchlist.group=" + defaultGroup);
                if (defaultGroup != null) {
                    groupCombo.setSelectedItem(defaultGroup.getName());
                    watchListModel.setStockSelection(defaultGroup);
                } else {
                    // With neither a saved group nor a favorite group, the filter is given a null
                    // group.
                    watchListModel.setStockSelection((FavoriteGroup)null);
                }
            }
        } else {
            // Without a saved entry, only the combo is set here, by the favorite group's name.
            FavoriteGroup defaultGroup = ((BrariZoContext)windowManager).getFeedContext().getContext().getWatchListManager().getFavoriteGroup();
            logger.info("default.watchlist.group=" + defaultGroup);
            if (defaultGroup != null) {
                groupCombo.setSelectedItem(defaultGroup.getName());
            }
        }

        deleteGroupButton.setEnabled(false);
        renderer.setTable(stockTable);
    }

    protected void onDataChanged() {
    }

    /**
     * Reads the stock field's text, trimmed and upper-cased (" bbca " becomes "BBCA"), adds it to
     * the selected group and applies the group to the filter again. Nothing happens when no group
     * is selected.
     */
    public void addStockFromField() {
        FavoriteGroup group = getSelectedGroup();
        String stock = stockCombo.getEnteredText().trim().toUpperCase();
        if (group != null) {
            ((BrariZoContext)windowManager).getFeedContext().getContext().getWatchListManager().addStock(group, stock);
            watchListModel.setStockSelection(group);
        }
    }

    /**
     * Loads this panel's saved layout by its "name" property, or starts a new one with the default
     * table. A saved table is replaced by the default when it has no "version" or its version
     * differs from the default's, e.g. a saved 3 against a default 4. The headers are always
     * replaced with a clone of ColumnNames.HEADERS, so edits through the layout do not reach the
     * shared array.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", ColumnNames.defaultTable());
        }
        Hashtable tmpTable = (Hashtable) layout.get("table");
        if (tmpTable != null) {
            if (!tmpTable.containsKey("version")) {
                layout.put("table", ColumnNames.defaultTable());
            } else if (((Integer) tmpTable.get("version")).compareTo((Integer) ColumnNames.defaultTable().get("version")) != 0) {
                layout.put("table", ColumnNames.defaultTable());
            }
        }
        if (layout.get("size") == null) {
            // The default size is at x 20, y 20, with width 400 and height 300.
            layout.put("size", new Rectangle(20, 20, 400, 300));
        }
        ((Hashtable) layout.get("table")).put("header", ColumnNames.HEADERS.clone());
    }

    /**
     * Stores the table's current layout and the selected group's name, or "" when no group is
     * selected, then writes the map back under the panel name. createContent reads this "group"
     * entry on the next build.
     */
    @Override
    public void saveState() {
        super.saveState();
        layout.put("table", stockTable.getLayoutState());
        FavoriteGroup group = getSelectedGroup();
        if (group != null) {
            layout.put("group", group.getName());
        } else {
            layout.put("group", "");
        }
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
    }

    /**
     * Puts TYPE, STOCK and PRICE into the order parameters, plus ACCID when the default order-pad
     * account is set and non-empty. It then looks up the trading action by actionId. A disabled
     * action does nothing. If the PIN is not verified, the PIN view opens with an EntryOrderAction
     * that carries the same parameters; otherwise the order-entry view opens with them directly.
     */
    public void placeOrder(String stockCode, Double price, int actionId, String orderType) {
        String accountId = TradingSetting.getDefaultOrderpadAccountId();
        HashMap props = new HashMap(2);
        props.put("TYPE", orderType);
        props.put("STOCK", stockCode);
        props.put("PRICE", price);
        if (accountId != null && !accountId.isEmpty()) {
            props.put("ACCID", accountId);
        }

        SortableAction action = (SortableAction)((FeedApplication)windowManager).getAccount().getSettings().getAction(Integer.valueOf(actionId));
        if (action.isEnabled()) {
            if (!action.isPinVerified()) {
                HashMap params = new HashMap();
                params.put("actionType", "action");
                params.put("ACTION", new EntryOrderAction(this, props));
                ((FeedApplication)windowManager).getAccount().getViewManager().showViewWithParam("ui.pin", params);
            } else {
                ((FeedApplication)windowManager).getAccount().getViewManager().showViewWithParam("ui.trading.entryorder", props);
            }
        }
    }

    /**
     * Applies the configured background color to the table viewport and the default font to the
     * table.
     */
    @Override
    public void refresh() {
        stockTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        stockTable.updateFont(FeedSettings.getDefaultFont());
    }
}
