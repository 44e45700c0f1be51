/*
 * Builds a dockable time-and-trade window for one stock and price. A summary table filtered by
 * stock sits above a trade table filtered by stock and price, with the two input fields above
 * both. Submitting either field hands the code and price to a background SubscribeTask. Scrolling
 * the trade table to the bottom pulls further pages through fetchMoreData and FetchMoreTask3,
 * which share the offset, nextLimit and loadingMore fields. Column layouts, stock and price are
 * saved through FeedSettings under the "name" property and restored by the next createContent.
 */
package brarizo.feed.ui.trade;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.ui.brokeractivity.StockFilter;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class TimeTradePanel extends DockableChild {
EQJideTable summaryTable;
EQJideTable tradeTable;
private JPanel panel;
StockFilter summaryView;
StockPriceFilter tradeView;
JTextField stockField;
FormattedNumberField priceField;
JLabel hintLabel;
/**
 * The stock and price the panel is currently set to. An empty code means none, and hide and
 * dispose then skip unsubscribing.
 */
String stockCode = "";
Double price = new Double(0);
SelectOnFocusTextField infoLabel;
/**
 * Paging window for FetchMoreTask3: offset is the first row to request and nextLimit the end. Both
 * are recomputed from the table's row count on each fetch.
 */
int nextLimit = 100;
int offset = 0;
int pageSize = 100;
private JButton moreButton;
/**
 * Set by fetchMoreData on the event thread and cleared by FetchMoreTask3 on its worker thread, so
 * further requests are ignored while a page load runs.
 */
boolean loadingMore = false;
static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");

public TimeTradePanel(String name) {
    super("Time & Trade Summary", name);
    type = TYPE_DEFAULT;
    // This property is the key that initComponents and saveState use to read and write the layout
    // in FeedSettings.
    setProperty("name", "ui.time.trade.price");
}

@Override
public void loadData() {
    SwingUtilities.invokeLater(new FocusInputTask(this));
}

@Override
protected void afterInit() {
    // Built before createContent adds the trade table's PopupOpenListener, which reads popupMenu
    // at click time.
    popupMenu = new JPopupMenu();
    JMenuItem menuGapper = new JMenuItem(new BrokerSummaryAction(this));
    menuGapper.setText("Buy/Sell Broker Summary");
    popupMenu.add(menuGapper);

    JMenuItem item2 = new JMenuItem(new BrokerActivityAction(this));
    item2.setText("Broker Activity by Stock");
    popupMenu.add(item2);

    JMenuItem item3 = new JMenuItem(new InvestorStockAction(this));
    item3.setText("Foreign/Domestic by Stock");
    popupMenu.add(item3);

    JMenuItem item4 = new JMenuItem(new CompanyProfileAction(this));
    item4.setText("Company Profile");
    popupMenu.add(item4);

    JMenuItem item0 = new JMenuItem(new IntradayAction(this));
    item0.setText("Intraday Chart");
    popupMenu.add(item0);

    JMenuItem item1 = new JMenuItem(new ChartAction(this));
    item1.setText("Technical Chart");
    popupMenu.add(item1);
    JMenuItem itemLive = new JMenuItem(new LiveTradeAction(this));
    itemLive.setText("Live Trade By Stock");
    popupMenu.add(itemLive);
    // The Properties entry is backed by ReloadAction.
    JMenuItem item9 = new JMenuItem(new ReloadAction(this));
    item9.setText("Properties");
    popupMenu.add(item9);

}

@Override
protected void createContent() {
    // Resetting the pair means a rebuilt panel starts with no stock recorded, so the first valid
    // submit is treated as a change.
    stockCode = "";
    price = new Double(0);
    moreButton = new JButton("More");
    afterInit();

    summaryView = new StockFilter(contentPanel);
    ((FilterRule)summaryView.getFilterValue("stock")).setValue("");
    tradeView = new StockPriceFilter(contentPanel);
    // The column settings come from the "table" and "tabletrade" entries that initComponents
    // fills.
    summaryTable = createSimpleJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(
        FeedConfigurator.STOCK_SUMMARY), summaryView, (Hashtable)layout.get("table"), new QuoteCellRenderer2());

    // These indices depend on the column order of the STOCK_SUMMARY table model.
    summaryTable.setHiddenColumns(new int[]{0, 1, 2, 17, 18, 19, 20, 4, 3, 15, 14, 5, 13, 12, 11, 24});
    tradeTable = createSimpleJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(
        FeedConfigurator.TRADE), tradeView, (Hashtable)layout.get("tabletrade"), TradeColumns2.renderers);
    // Also tied to the TRADE model's column order. Column 3 is the sort key, with false passed as
    // the direction flag.
    tradeTable.setHiddenColumns(new int[]{4, 0, 1, 2, 5});
    tradeTable.sortByColumn(3, false);
    tradeTable.getTable().addMouseListener(new PopupOpenListener(this));
    // Both tables share the summary table's row height.
    tradeTable.getTable().setRowHeight(summaryTable.getTable().getRowHeight());
    infoLabel = new SelectOnFocusTextField(false);
    infoLabel.setHorizontalAlignment(SwingConstants.CENTER);

    panel = new JPanel();
    stockField = new JTextField("");
    priceField = new FormattedNumberField(Double.class, 0, true);
    hintLabel = new JLabel("please type a stock code & price");
    // Columns 1, 3, 5 and 7 hold the stock field, price field, info field and hint, with 2dlu gaps
    // in 2, 4 and 6; the hint column absorbs extra width. This local FormLayout shadows the layout
    // field, which is why later lines use this.layout for the saved settings.
    FormLayout layout = new FormLayout(
        "50px,2dlu,50px, 2dlu,40px,2dlu, pref:grow, pref",

        "pref");
    CellConstraints cc = new CellConstraints();
    PanelBuilder builder = new PanelBuilder(layout, panel);

    panel.setBorder(new EmptyBorder(5, 5, 5, 5));
    builder.add(stockField, cc.xy(1, 1));
    builder.add(priceField, cc.xy(3, 1));
    builder.add(infoLabel, cc.xy(5, 1));
    builder.add(hintLabel, cc.xy(7, 1));

    JSkinPnl topPanel = new JSkinPnl();
    topPanel.add(builder.getPanel(), BorderLayout.NORTH);
    topPanel.add(summaryTable, BorderLayout.CENTER);
    summaryTable.setPreferredSize(new Dimension(100, 60));
    contentPanel = new JSkinPnl(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    contentPanel.add(topPanel, BorderLayout.NORTH);
    contentPanel.add(tradeTable, BorderLayout.CENTER);

    stockField.addFocusListener(new StockFieldFocusListener(this));
    // The keystroke is built with onKeyRelease true, so Enter acts on release and only while this
    // field has focus.
    stockField.registerKeyboardAction(new StockFieldActionListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);

    priceField.addFocusListener(new PriceFieldFocusListener(this));
    priceField.registerKeyboardAction(new PriceFieldActionListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
    // Must follow the creation of both tables, hintLabel and panel, since refresh touches each of
    // them.
    refresh();
    // Restored values only fill the fields. Submission happens later, through the fields'
    // focus-loss or Enter handlers.
    if (this.layout.get("stock") != null) {
        stockField.setText((String)this.layout.get("stock"));
    }

    if (this.layout.get("price") != null) {
        priceField.setValue(this.layout.get("price"));
    }
    tradeTable.getVerticalScrollBar().addAdjustmentListener(new ScrollLoadListener(this));
}

public void fetchMoreData() {
    logger.info("fetchMoreData isLoadMore=" + loadingMore);

    // A second call while a page is loading is dropped, not queued; the scroll listener calls
    // again on the next scroll to the bottom.
    if (loadingMore) {
        return;
    }
    loadingMore = true;
    new Thread(new FetchMoreTask3(this)).start();
}

private void submitQuote() {
    String text = stockField.getText().trim().toUpperCase();

    Double enteredPrice = (Double)priceField.getValue() == null ? 0d : ((Double)priceField.getValue()).doubleValue();
    stockField.setText(text);
    stockField.setEditable(false);
    priceField.setEditable(false);
    new Thread(new ApplyStockTask(this, text, enteredPrice)).start();
}

final void submitQuoteFromInput() {
    // The code is trimmed and upper-cased, " abc " to "ABC", and written back so the field shows
    // exactly what is submitted. An empty price field counts as 0.
    String text = stockField.getText().trim().toUpperCase();

    Double enteredPrice = (Double)priceField.getValue() == null ? 0d : ((Double)priceField.getValue()).doubleValue();

    stockField.setText(text);
    // Both fields are locked before the worker starts, so they cannot be edited while it runs with
    // the values read above.
    stockField.setEditable(false);
    priceField.setEditable(false);
    new Thread(new SubscribeTask(this, text, enteredPrice)).start();
}

/**
 * Returns the code stored in the STOCK data store for this stock, or an empty string when indexOf
 * finds no row.
 */
String lookupStockName(String stock) {
    String name = "";
    int index = ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[]{stock});
    if (index > -1) {
        TradeRecord2 record = ((TradeRecord2)((BrariZoContext)windowManager).getFeedContext().getStore(
            FeedConfigurator.STOCK).getRow(index));
        name = record.getCode();
    }

    return name;
}

@Override
public void initComponents() {
    layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));

    // With no saved layout, both tables use default settings. Otherwise the saved settings are
    // merged with the defaults, and a null merge result keeps the saved entry unchanged.
    if (layout == null) {
        layout = new Hashtable();
        layout.put("table", ColumnNames.defaultSettings());
        layout.put("tabletrade", TradeColumns2.defaultSettings());
    } else {
        Hashtable merged = Utils.mergeConfigTables((Hashtable)layout.get("tabletrade"), TradeColumns2.defaultSettings());
        if (merged != null) {
            layout.put("tabletrade", merged);
        }

        Hashtable merged2 = Utils.mergeConfigTables((Hashtable)layout.get("table"), ColumnNames.defaultSettings());
        if (merged2 != null) {
            layout.put("table", merged2);
        }
    }

    // Default window bounds are 450 by 350 at (20, 20) when none were saved.
    if (layout.get("size") == null) {
        layout.put("size", new Rectangle(20, 20, 450, 350));
    }
}

@Override
public void saveState() {
    super.saveState();
    layout.put("table", summaryTable.getLayoutState());
    layout.put("tabletrade", tradeTable.getLayoutState());
    // Stored upper-cased, so createContent can put it straight back into the stock field.
    layout.put("stock", stockCode.toUpperCase());
    layout.put("price", price);
    // Written under the same name key that initComponents reads, closing the save and restore
    // round trip.
    FeedSettings.putLayoutItem((String)getProperty("name"), layout);
}

@Override
public void refresh() {
    summaryTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
    tradeTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
    hintLabel.setForeground(FeedSettings.getColor("color.foreground"));
    panel.setBackground(FeedSettings.getColor("color.background"));
    summaryTable.updateFont(FeedSettings.getDefaultFont());
    tradeTable.updateFont(FeedSettings.getDefaultFont());
}

@Override
public void openWithData(Object data) {
    // data must be a HashMap whose "STOCK" entry is non-null, since its toString fills the code
    // field; "PRICE" goes to the price field as is. A null data only shows the window.
    if (data != null) {
        HashMap m = (HashMap)data;
        stockField.setText(m.get("STOCK").toString());
        priceField.setValue(m.get("PRICE"));
        submitQuoteFromInput();
    }
    show();
}

@Override
public void removeFromContainer(HashMap params) {
    // Same field filling and submit as openWithData, done before the container removal.
    if (params != null) {
        HashMap m = params;
        stockField.setText(m.get("STOCK").toString());
        priceField.setValue(m.get("PRICE"));
        submitQuoteFromInput();
    }
    super.removeFromContainer(params);
}

@Override
public void hide() {
    // The key has the form TYPE_TH|code|0|pageSize|price. For "ABC" with pageSize 100 and price
    // 105.0, it ends in "|ABC|0|100|105.0".
    if (!stockCode.equals("")) {
        ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TH,
            FeedManager.TYPE_TH + "|" + stockCode + "|0|" + pageSize + "|" + price);
    }
}

@Override
public void dispose() {
    // Same key as in hide, released before super.dispose runs.
    if (!stockCode.equals("")) {
        ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TH,
            FeedManager.TYPE_TH + "|" + stockCode + "|0|" + pageSize + "|" + price);
    }
    super.dispose();
}
}
