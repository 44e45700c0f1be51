/*
 * Dockable Time & Trade view for one stock: a form of last, high, low, close and change beside a
 * summary table, above a trade table, both showing the feed's shared models through filter models.
 * A code typed and confirmed with Enter, a saved code, or a STOCK parameter switches the stock
 * through a task on a new thread. While registered on the feed manager's summary queue, onUpdate
 * passes StockSummary records to handleSummary, which keeps only the current code on board RG and
 * updates labels on the event thread. hide and dispose start unsubscribe tasks for the shown code.
 */
package brarizo.feed.ui.trade;

import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.engine.socket.protocol.FeedSocketListener;
import brarizo.feed.engine.socket.protocol.SocketEvent;
import brarizo.feed.engine.socket.protocol.SocketMessage;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TableColumnConfig;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.model.TradeTableCellRenderer;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class TimeTradeSummaryPanel extends DockableChild implements
        FeedUpdateListener, FeedSocketListener {

    EQJideTable summaryTable;
    EQJideTable tradeTable;
    private JPanel summaryPanel;
    JLabel closeLabel, highLabel, lowLabel, changeLabel, lastLabel;
    StockFilterModel summaryModel;
    StockPriceFilter tradeModel;
    JTextField stockField;
    JLabel hintLabel;
    /**
     * Code currently shown, empty when none. The query methods compare against it to skip
     * reloading the same stock, saveState persists it and hide clears it.
     */
    String stockCode = "";
    SelectOnFocusTextField stockSearchField;
    int pendingIndex = 0;

    /**
     * Quantity pattern with two trailing spaces; formatChange also uses it for the absolute
     * change.
     */
    static NumberFormat quantityFormat = FeedSettings
            .createNumberFormat("#,##0  ");

    private static NumberFormat priceFormat = FeedSettings
            .createNumberFormat("#,##0.00");

    int offset = 0;
    int pageSize = 100;
    /**
     * Stops fetchMoreData from starting a second FetchMoreTask2 while one is pending.
     */
    boolean loadingMore = false;
    /**
     * Per-column flags for the trade table's twenty columns, handed to setSortedFlags; only column
     * 3 is true.
     */
    public static boolean[] columnFlags = { false, false, false, true, false,
            false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false };

    public TimeTradeSummaryPanel(String title) {
        super("Time & Trade Summary", title);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.time.trade");
    }

    @Override
    public void loadData() {
        // Queued with invokeLater so the focus request runs on the event thread after pending UI
        // work.
        SwingUtilities.invokeLater(new FocusStockCodeTask(this));
    }

    /**
     * Builds the popup menu of related views that TradePopupListener and TradeTableMouseListener
     * show on a double-click.
     */
    @Override
    protected void afterInit() {
        popupMenu = new JPopupMenu();
        JMenuItem mi = new JMenuItem(new PlaceholderAction1(this));
        mi.setText("Buy/Sell Broker Summary");
        popupMenu.add(mi);

        mi = new JMenuItem(new PlaceholderAction2(this));
        mi.setText("Broker Activity by Stock");
        popupMenu.add(mi);

        mi = new JMenuItem(new PlaceholderAction3(this));
        mi.setText("Foreign/Domestic by Stock");
        popupMenu.add(mi);

        mi = new JMenuItem(new PlaceholderAction4(this));
        mi.setText("Company Profile");
        popupMenu.add(mi);

        mi = new JMenuItem(new PlaceholderAction5(this));
        mi.setText("Intraday Chart");
        popupMenu.add(mi);

        mi = new JMenuItem(new PlaceholderAction6(this));
        mi.setText("Technical Chart");
        popupMenu.add(mi);

        mi = new JMenuItem(new NoOpAction2(this));
        mi.setText("Live Trade By Stock");
        popupMenu.add(mi);

        // created but never added to the popup menu
        mi = new JMenuItem(new RefreshTradeAction(this));
        mi.setText("Properties");
    }

    @Override
    protected void createContent() {
        // Cleared first so a saved code restored below is never mistaken for one already loaded.
        stockCode = "";
        // The popup menu is built before the tables whose mouse listeners show it.
        afterInit();
        summaryModel = new StockFilterModel(contentPanel);
        tradeModel = new StockPriceFilter(contentPanel);
        // The summary table shows the feed's shared trade summary model through summaryModel, with
        // column state from the layout's 'table' entry.
        summaryTable = createSimpleJideTable(((BrariZoContext) windowManager)
                .getFeedContext().getModel(FeedConfigurator.TRADE_SUMMARY),
                summaryModel, (Hashtable) layout.get("table"),
                TableColumnConfig.defaultRenderer);
        summaryTable.setHiddenColumns(new int[] { 0, 1, 2 });
        summaryTable.getTable().addMouseListener(
                new TradeTableMouseListener(this));
        // The trade table shows the shared trade model through tradeModel, with column state from
        // the layout's 'tabletrade' entry.
        tradeTable = createSimpleJideTable(((BrariZoContext) windowManager)
                .getFeedContext().getModel(FeedConfigurator.TRADE), tradeModel,
                (Hashtable) layout.get("tabletrade"),
                new TradeTableCellRenderer());
        tradeTable.setHiddenColumns(new int[] { 4, 0, 1, 2, 5 });
        tradeTable.setSortedFlags(columnFlags);
        tradeTable.setColumnFlag(3, false);
        tradeTable.getTable().addMouseListener(new TradePopupListener(this));

        summaryPanel = new JPanel();
        stockField = new JTextField("");
        hintLabel = new JLabel("please type a stock code");
        stockSearchField = new SelectOnFocusTextField(false);
        stockSearchField.setHorizontalAlignment(JTextField.CENTER);
        closeLabel = new JLabel(" ", JLabel.RIGHT);
        highLabel = new JLabel(" ", JLabel.RIGHT);
        lowLabel = new JLabel(" ", JLabel.RIGHT);
        changeLabel = new JLabel(" ", JLabel.RIGHT);
        lastLabel = new JLabel(" ", JLabel.RIGHT);

        // Six-column form: code field, search field and hint on the first row, then label and
        // value rows for Last, Hi, Lo, Close and Chg on every second row, each value spanning
        // columns 3 to 6.
        FormLayout formLayout = new FormLayout(
                "50px,2dlu,40px,2dlu,150px, pref",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new PanelBuilder(formLayout, summaryPanel);
        summaryPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        builder.add(stockField, cc.xy(1, 1));
        builder.add(stockSearchField, cc.xy(3, 1));
        builder.add(hintLabel, cc.xyw(5, 1, 1));
        builder.add(new JLabel("Last"), cc.xy(1, 3));
        builder.add(lastLabel, cc.xyw(3, 3, 4));
        builder.add(new JLabel("Hi"), cc.xy(1, 5));
        builder.add(highLabel, cc.xyw(3, 5, 4));
        builder.add(new JLabel("Lo"), cc.xy(1, 7));
        builder.add(lowLabel, cc.xyw(3, 7, 4));
        builder.add(new JLabel("Close"), cc.xy(1, 9));
        builder.add(closeLabel, cc.xyw(3, 9, 4));
        builder.add(new JLabel("Chg"), cc.xy(1, 11));
        builder.add(changeLabel, cc.xyw(3, 11, 4));

        JSkinPnl pnl = new JSkinPnl();
        pnl.add(builder.getPanel(), BorderLayout.WEST);
        pnl.add(summaryTable, BorderLayout.CENTER);
        summaryTable.setPreferredSize(new Dimension(100, 100));

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(pnl, BorderLayout.NORTH);
        contentPanel.add(tradeTable, BorderLayout.CENTER);
        stockField.addFocusListener(new SelectAllOnFocus(this));
        // Enter, on key release in the focused code field, triggers LoadStockListener.
        stockField.registerKeyboardAction(new LoadStockListener(this), null,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
                JComponent.WHEN_FOCUSED);
        // refresh needs the tables, hint label and summary panel built above, because it recolours
        // them and then fetches the summary for the current code.
        refresh();
        // A code saved by saveState is restored and loaded; since stockCode was just cleared,
        // loadStock starts a task for any non-empty saved code.
        if (layout.get("stock") != null) {
            stockField.setText((String) layout.get("stock"));
            loadStock();
        }
        tradeTable.getVerticalScrollBar().addAdjustmentListener(
                new ScrollFetchListener(this));
    }

    public void fetchMoreData() {
        logger.info("fetchMoreData isLoadMore=" + loadingMore);
        if (loadingMore) {
            return;
        }
        // Set before the thread starts so overlapping calls return early; nothing in this method
        // clears it again.
        loadingMore = true;
        new Thread(new FetchMoreTask2(this)).start();
    }

    private void queueSummaryLoad() {
        SwingUtilities.invokeLater(new SummaryLoadTask(this));
    }

    /**
     * Builds the change text as the absolute change plus its percent of lastclose, or a single
     * space when last is not positive. The percent is cut to two decimals toward zero, not
     * rounded: last 103.4567 over lastclose 100 gives 3.4567, times 100 is 345.67, cast to 345,
     * back to 3.45, shown after a plus sign and the quantity-formatted change. A zero change gets
     * a fixed (0.00%), and a negative one carries the formatter's minus sign.
     */
    String formatChange(double last, double lastclose) {

        double ch = last - lastclose;
        String clv = " ";

        if (last > 0.0D) {
            double pspct = (ch * 100) / lastclose;
            pspct = (int) (pspct * 100);
            pspct = pspct / 100;
            if (ch > 0.0D) {
                clv = "+" + quantityFormat.format(ch) + "("
                        + priceFormat.format(pspct) + "%) ";
            } else if (ch == 0.0D) {
                clv = quantityFormat.format(ch) + "(0.00%) ";
            } else {
                clv = quantityFormat.format(ch) + "("
                        + priceFormat.format(pspct) + "%) ";
            }
        }
        return clv;
    }

    /**
     * Normalises the typed code to trimmed upper case; an empty code or the one already shown
     * starts nothing. Otherwise the field is locked and StockChangeTask runs on a new thread with
     * the new code. The text is selected in every case so the next keystrokes replace it.
     */
    private void queryStock() {
        String scode = stockField.getText().trim().toUpperCase();
        if (scode.length() <= 0 || stockCode.equals(scode)) {
        } else {
            stockField.setEditable(false);
            Thread t = new Thread(new StockChangeTask(this, scode));
            t.start();
        }
        stockField.selectAll();
    }

    /**
     * Same guard and locking as queryStock, but hands the code to StockSwitchTask.
     */
    private void queryStockFromEnter() {
        String scode = stockField.getText().trim().toUpperCase();
        if (scode.length() <= 0 || stockCode.equals(scode)) {
        } else {
            stockField.setEditable(false);
            Thread t = new Thread(new StockSwitchTask(this, scode));
            t.start();
        }
        stockField.selectAll();
    }

    /**
     * Same guard and locking again, starting StockResetTask; this is the path taken for saved
     * codes and for codes passed to openWithData and removeFromContainer.
     */
    final void loadStock() {
        String scode = stockField.getText().trim().toUpperCase();
        if (scode.length() <= 0 || stockCode.equals(scode)) {
        } else {
            stockField.setEditable(false);
            Thread t = new Thread(new StockResetTask(this, scode));
            t.start();
        }
        stockField.selectAll();
    }

    /**
     * Looks up the shared stock summary row keyed by the current code and board RG, and hands the
     * result to SummaryUpdateTask queued on the event thread, where the labels are changed.
     */
    final void fetchStockSummary() {
        StockSummary summary = (StockSummary) ((BrariZoContext) windowManager)
                .getFeedContext()
                .getModel(
                        FeedConfigurator.STOCK_SUMMARY).findRow(
                        new Object[] { stockCode, "RG" });
        SwingUtilities.invokeLater(new SummaryUpdateTask(this, summary));
    }

    /**
     * Drops summaries for any other code or for a board other than RG, then applies a match
     * through SummaryUpdater queued on the event thread.
     */
    private void handleSummary(StockSummary summary) {
        if (!summary.getCode().contentEquals(stockCode) || !summary.getBoard().contentEquals("RG"))
            return;
        SwingUtilities.invokeLater(new SummaryUpdater(this, summary));
    }

    private void updateSummaryView() {
        SwingUtilities.invokeLater(new StockCodeSubmitter(this));
    }

    /**
     * Finds the row for stockCode in the feed's stock store and returns that row's getCode value,
     * or an empty string when findRowIndex reports -1.
     */
    String lookupStockName(String stockCode) {
        String name = "";
        int ind = ((BrariZoContext) windowManager).getFeedContext()
                .getStore(FeedConfigurator.STOCK)
                .findRowIndex(new Object[] { stockCode });
        if (ind > -1) {
            name = ((TradeRecord2) ((BrariZoContext) windowManager)
                    .getFeedContext().getStore(FeedConfigurator.STOCK)
                    .getRow(ind)).getCode();
        }
        return name;
    }

    /**
     * Without a saved layout, default column settings are created for both tables under 'table'
     * and 'tabletrade'. Bounds of 800 by 300 at Utils.centeredLocation for that size are added
     * whenever size is missing.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", TableColumnConfig.defaultSettings());
            layout.put("tabletrade", TradeColumns2.defaultSettings());
        }
        if (layout.get("size") == null) {
            Point loc = Utils.centeredLocation(new Dimension(800, 300));
            layout.put("size", new Rectangle(loc.x, loc.y, 800, 300));
        }
    }

    /**
     * Persists both tables' column state and the current code in upper case, which createContent
     * restores and reloads next time.
     */
    @Override
    public void saveState() {
        super.saveState();
        layout.put("table", summaryTable.getLayoutState());
        layout.put("tabletrade", tradeTable.getLayoutState());
        layout.put("stock", stockCode.toUpperCase());
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
    }

    /**
     * Reapplies the configured background, foreground and font, then reloads the summary for the
     * current code.
     */
    @Override
    public void refresh() {
        summaryTable.getViewport().setBackground(
                FeedSettings.getColor("color.background"));
        hintLabel.setForeground(FeedSettings.getColor("color.foreground"));
        summaryPanel.setBackground(FeedSettings.getColor("color.background"));
        summaryTable.updateFont(FeedSettings.getDefaultFont());
        tradeTable.updateFont(FeedSettings.getDefaultFont());
        fetchStockSummary();
    }

    /**
     * With a parameter map, its STOCK entry replaces the code field text and loadStock starts
     * loading it; the view is shown either way. The map must hold a STOCK entry, since its
     * toString is called directly.
     */
    @Override
    public void openWithData(Object obj) {
        if (obj != null) {
            HashMap params = (HashMap) obj;
            stockField.setText(params.get("STOCK").toString());
            // Made editable before loadStock, which locks the field again only when it starts a
            // new code.
            stockField.setEditable(true);
            loadStock();
        }
        show();
    }

    /**
     * Loads a STOCK code from params the same way as openWithData, then registers this panel on
     * the feed manager's stock summary queue so onUpdate receives summaries; hide removes that
     * registration.
     */
    @Override
    public void removeFromContainer(HashMap params) {
        if (params != null) {
            stockField.setText(params.get("STOCK").toString());
            stockField.setEditable(true);
            loadStock();
        }
        ((BrariZoContext) windowManager).getFeedContext().getContext()
                .getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT)
                .addListener(this);
        super.removeFromContainer(params);
    }

    @Override
    public void hide() {
        if (!stockCode.equals("")) {
            // The code is copied before stockCode is cleared, because UnsubscribeStockTask runs
            // later on its own thread and must still receive the old code.
            String sn = new String(stockCode);
            Thread t = new Thread(new UnsubscribeStockTask(this, sn));
            t.start();
            // Clearing the code lets the same stock be loaded again later, since the query methods
            // skip a code equal to stockCode.
            stockCode = "";
            stockField.setText("");
        }
        ((BrariZoContext) windowManager).getFeedContext().getContext()
                .getFeedManager().getQueue(FeedManager.STOCK_SUMMARY_EVENT)
                .removeListener(this);
    }

    @Override
    public void dispose() {
        // Starts UnsubscribeCurrentStockTask only when a stock is shown, before the base class
        // disposes the panel.
        if (!stockCode.equals("")) {
            Thread t = new Thread(new UnsubscribeCurrentStockTask(this));
            t.start();
        }
        super.dispose();
    }

    @Override
    public void onUpdate(FeedRecord record) {
        // Only StockSummary records are handled; every other record type is ignored.
        if (record instanceof StockSummary) {
            handleSummary((StockSummary) record);
            return;
        }
    }

    /**
     * Batch and socket callbacks are accepted but take no action.
     */
    @Override
    public void onBatch(Vector records) {

    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void init(SocketMessage message) {
    }

    @Override
    public void onMessage(SocketEvent evt) {
    }

    @Override
    public void onKeyValue(String value, String value1) {
    }
}
