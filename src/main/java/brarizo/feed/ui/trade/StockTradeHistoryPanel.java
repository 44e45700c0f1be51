/*
 * Dockable panel that searches one stock's trade history by code, price and date and shows the
 * results in a paged table. The search button starts SearchTask, and scrolling to the bottom calls
 * fetchMore, which starts FetchMoreTask; both run on their own threads and write into tradeModel
 * and the shared paging fields. The search button's enabled state is the busy flag, so only one
 * load is started from here at a time. Layout, including the table's column state, is read in
 * initComponents and written back in saveState.
 */
package brarizo.feed.ui.trade;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeTableCellRenderer;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

public class StockTradeHistoryPanel extends DockableChild {

    EQJideTable table;
    TableDataStore tradeModel;
    AutoCompleteComboBox2 stockField;
    /**
     * Shows dates in the picker as day/month/year, while queryDateFormat turns the same date into
     * year-month-day for the server query.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat(
            "dd/MM/yyyy");
    public SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    JButton searchButton;
    DateField dateField;
    FormattedNumberField priceField;
    /**
     * Paging window sent with each request: SearchTask resets pageIndex and nextLimit, and both
     * tasks advance them by pageSize after each page.
     */
    int pageIndex = 0;
    int nextLimit = 0;
    int pageSize = 100;

    /**
     * Parameters of the last search, kept so page fetches repeat the same query.
     */
    String stockCode = "";
    String queryDate = "";
    Double price = 0d;

    public StockTradeHistoryPanel(String title) {
        super("Stock Trade Detail", title);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.stock.trade.history");
    }

    @Override
    protected void createContent() {
        tradeModel = new TableDataStore(TradeColumns2.headerNames(), false);
        dateField = CalendarFactory.createDateField();
        dateField.setDateFormat(displayDateFormat);
        priceField = new FormattedNumberField(Double.class, 0, true);
        // The stock field autocompletes from the feed's stock lookup store.
        stockField = new AutoCompleteComboBox2((((BrariZoContext) windowManager)
                .getFeedContext()).getStore(FeedConfigurator.STOCK_LOOKUP), 3,
                true);
        searchButton = new JButton("Search");

        // Column layout comes from the 'table' entry, which initComponents makes sure is present.
        table = createJideTable(tradeModel, null,
                (Hashtable) layout.get("table"), new TradeTableCellRenderer());
        // Hides these eleven model columns by index; the rest stay visible.
        table.setHiddenColumns(new int[] { 0, 1, 2, 12, 13, 14, 15, 17, 20, 4,
                5 });

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(createFilterPanel(), BorderLayout.NORTH);
        contentPanel.add(table, BorderLayout.CENTER);
        // Listeners are attached only after the table and button exist; the scroll listener calls
        // fetchMore at the bottom of the table.
        searchButton.addActionListener(new SearchAction(this));
        table.getVerticalScrollBar().addAdjustmentListener(
                new ScrollLoadMoreListener(this));
    }

    public void fetchMore() {
        // A disabled search button means a search or fetch is running, so the call is ignored
        // instead of starting a second load.
        if (!searchButton.isEnabled())
            return;

        // Disabled before the thread starts, so another call arriving meanwhile fails the check
        // above; FetchMoreTask re-enables it when done.
        searchButton.setEnabled(false);
        new Thread(new FetchMoreTask(this)).start();

    }

    @Override
    public void initComponents() {
        // The saved layout is looked up by the panel's name property; without one, default trade
        // column settings are used.
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", TradeColumns2.tradeSettings());
        } else {
            if (layout.containsKey("table")) {
                String[] h1 = (String[]) ((Hashtable) layout.get("table"))
                        .get("header");
                String[] h2 = (String[]) TradeColumns2.tradeSettings().get(
                        "header");
                logger.info("header running trade " + h1.length + " "
                        + h2.length);
                // A saved header whose column count differs from the current definition, e.g. 20
                // saved against 22 defined, is replaced by the defaults so stale column state is
                // not applied.
                if (h1.length != h2.length) {
                    layout.put("table", TradeColumns2.tradeSettings());
                }
            }
        }
        // Guarantees a table entry and default bounds of 500 by 450 at 20,20 even when a saved
        // layout lacked them.
        if (layout.get("table") == null)
            layout.put("table", TradeColumns2.tradeSettings());
        if (layout.get("size") == null)
            layout.put("size", new Rectangle(20, 20, 500, 450));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void saveState() {
        // The table's current column state goes into the layout before the layout is persisted
        // under the panel's name.
        layout.put("table", table.getLayoutState());
        super.saveState();
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
        super.saveState();
    }

    /**
     * Builds the filter row: label and field pairs for stock, price and date in odd form columns
     * separated by 2dlu gaps, with the search button last. The local FormLayout named layout hides
     * the layout field inside this method.
     */
    private Component createFilterPanel() {

        JPanel panel = new JPanel();
        FormLayout layout = new FormLayout(
                "pref,2dlu,130px,2dlu,pref,2dlu,100px,2dlu,pref,2dlu,130px,2dlu,90px",
                "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Stock"), cc.xy(1, 1));
        builder.add(stockField, cc.xy(3, 1));
        builder.add(new JLabel("Price"), cc.xy(5, 1));
        builder.add(priceField, cc.xy(7, 1));

        builder.add(new JLabel("From"), cc.xy(9, 1));
        builder.add(dateField, cc.xy(11, 1));
        builder.add(searchButton, cc.xy(13, 1));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        return panel;
    }
}
