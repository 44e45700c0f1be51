/*
 * Dockable view with a stock summary table above an investor table over dataModel, plus a stock
 * combo, From/To date fields and a Search button wired to RefreshListener. initComponents prepares
 * the layout and merges saved stock table settings with the current defaults. createContent reads
 * that layout to build both tables, the combo and the filter row, then restores a saved "stock"
 * selection. openWithData, removeFromContainer and detach call refreshTableLater. The popup
 * actions and the posted tasks hold a back-reference to this panel and use its package-visible
 * fields.
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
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
import brarizo.feed.model.BrokerSummaryColumns;
import brarizo.feed.model.BrokerSummaryRenderer;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.ui.broker.StockFilter;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

public class StockForeignPanel extends DockableChild
{
    StockFilter stockFilter;
    SelectOnFocusTextField summaryLabel;
    EQJideTable stockTable;
    private EQJideTable stockInvestorTable;
    /**
     * Starts empty and is set back to empty in createContent.
     */
    String selectedStock;
    private JLabel headerLabel;
    private JLabel statusLabel;
    private JPanel colorPanel;
    NotifyingModel dataModel;
    /**
     * dateFormat is the display format of both date fields; isoDateFormat produces yyyy-MM-dd
     * strings.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat isoDateFormat;
    DateField fromDate;
    DateField toDate;
    
    AutoCompleteComboBox2 stockCombo;
    JButton searchButton;
    
    public StockForeignPanel(String app)
    {
        super("Daily Stock Foreign", app);
        selectedStock = "";
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        type = DockableChild.TYPE_DEFAULT;
        setProperty("name", "ui.investor.stock");
    }
    
    public void loadData()
    {
        // Posted with invokeLater so FocusSearchTask runs on the event thread after the current
        // event.
        SwingUtilities.invokeLater(new FocusSearchTask(this));
    }

    protected void afterInit()
    {
        // Four items, each backed by an action holding this panel: trade summary, company profile,
        // intraday chart and technical chart.
        popupMenu = new JPopupMenu();
        JMenuItem jmenuitem = new JMenuItem(new TradeAction(this));
        jmenuitem.setText("Time & Trade Summary");
        popupMenu.add(jmenuitem);
        jmenuitem = new JMenuItem(new ProfileAction(this));
        jmenuitem.setText("Company Profile");
        popupMenu.add(jmenuitem);
        jmenuitem = new JMenuItem(new IntradayAction(this));
        jmenuitem.setText("Intraday Chart");
        popupMenu.add(jmenuitem);
        jmenuitem = new JMenuItem(new ChartAction(this));
        jmenuitem.setText("Technical Chart");
        popupMenu.add(jmenuitem);
    }

    protected void createContent()
    {
    	selectedStock = "";    	
    	fromDate = CalendarFactory.createDateField();
        fromDate.setDateFormat(dateFormat);
        toDate = CalendarFactory.createDateField();
        toDate.setDateFormat(dateFormat);
        stockFilter = new StockFilter(contentPanel);        
        summaryLabel = new SelectOnFocusTextField(false);
        summaryLabel.setHorizontalAlignment(SwingConstants.CENTER);
        searchButton = new JButton("Search");
        searchButton.addActionListener( new RefreshListener(this));
        // dataModel uses the foreign header vector and is created here on its own, not taken from
        // a feed store as the stock table's data is.
        dataModel = new NotifyingModel(BrokerSummaryColumns.getForeignHeaderVector(), false);
        // The combo lists the rows of the STOCK store, and the selection restored from the layout
        // later goes through it.
        stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK),
            3, true);
        stockCombo.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Rows come from the STOCK_SUMMARY store and pass through stockFilter before they are
        // shown.
        stockTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY), stockFilter,
            (Hashtable)layout.get("table"), new QuoteCellRenderer2());
        stockTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Only stock summary columns absent from this list remain visible.
        stockTable.setHiddenColumns(new int[] {
            0, 1, 2, 5, 17, 18, 19, 20, 4, 15,
            14, 6, 22, 16, 10, 9, 21, 6, 7, 8
        });
        // Mouse handling for the stock table goes to PopupMouseAdapter, which gets a reference to
        // this panel.
        stockTable.getTable().addMouseListener(new PopupMouseAdapter(this));
        stockInvestorTable = createSimpleJideTable(dataModel, null,
            (Hashtable)layout.get("tableinv"), new BrokerSummaryRenderer());
        stockInvestorTable.setHiddenColumns(new int[] {
            2, 1
        });
        colorPanel = new JPanel();
        statusLabel = new JLabel("");
        JSkinPnl jskinpnl = new JSkinPnl();
        jskinpnl.add(createFilterPanel(), "North");
        jskinpnl.add(stockTable, "Center");
        // A small preferred height keeps the North block compact, so the investor table in Center
        // gets the rest of the space.
        stockTable.setPreferredSize(new Dimension(100, 50));
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(jskinpnl, "North");
        contentPanel.add(stockInvestorTable, "Center");
        // refresh() reads statusLabel and colorPanel, so it must run after both are created.
        refresh();
        // A stock saved under "stock" in the layout is reselected only after the combo has been
        // built.
        if(layout.get("stock") != null) 
            stockCombo.setSelectedItem((String)layout.get("stock"));
    }

	private Component createFilterPanel()
    {
        JPanel jpanel = new JPanel();
        // Fifteen columns: components occupy odd columns 1 through 15 with 2dlu gaps; the stock
        // combo and each date get 130px, the button 90px and the status label 100px.
        FormLayout formlayout = new FormLayout("pref,2dlu,130px,2dlu,pref,2dlu,130px,2dlu,pref,2dlu,130px,2dlu,90px,2dlu," +
                "100px", "pref");
        PanelBuilder panelbuilder = new PanelBuilder(formlayout, jpanel);
        CellConstraints cellconstraints = new CellConstraints();
        panelbuilder.add(new JLabel("Stock"), cellconstraints.xy(1, 1));
        panelbuilder.add(stockCombo, cellconstraints.xy(3, 1));
        panelbuilder.add(new JLabel("From"), cellconstraints.xy(5, 1));
        panelbuilder.add(fromDate, cellconstraints.xy(7, 1));
        panelbuilder.add(new JLabel("To"), cellconstraints.xy(9, 1));
        panelbuilder.add(toDate, cellconstraints.xy(11, 1));
        panelbuilder.add(searchButton, cellconstraints.xy(13, 1));
        panelbuilder.add(statusLabel, cellconstraints.xy(15, 1));
        jpanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        return jpanel;
    }

    /**
     * Defers StockChangeTask to the event thread; called from openWithData, removeFromContainer
     * and detach.
     */
    final void refreshTableLater()
    {
        SwingUtilities.invokeLater(new StockChangeTask(this));
    }

    private void selectStockLater()
    {
        SwingUtilities.invokeLater(new StockSelectTask(this));
    }

    /**
     * Returns the code of the row matching stockCode in the STOCK store, or "" when no row matches.
     */
    private String lookupStockName(String stockCode)
    {
        String name = "";
        // A negative index from findRowIndex means no match and leaves name empty.
        int i = ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[] {
            stockCode
        });
        if(i > -1) {
            TradeRecord2 record = (TradeRecord2)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK)
            .getRow(i);
            name = record.getCode();
        }
        return name;
    }

    public void initComponents()
    {
        layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
        if(layout == null) {
            layout = new Hashtable();
            layout.put("table", ColumnNames.getStockSettings());
            layout.put("tableinv", BrokerSummaryColumns.getForeignSettings());
        } else {
            Hashtable fieldTable = (Hashtable)layout.get("table");
            // Saved table settings are merged with the current defaults, and a null merge result
            // keeps the saved entry; the "tableinv" entry is never merged.
            Hashtable newFieldTable = Utils.mergeConfigTables( fieldTable, ColumnNames.getStockSettings());
            if (newFieldTable != null)
                layout.put("table", newFieldTable);
        }
        if(layout.get("size") == null)
            layout.put("size", new Rectangle(20, 20, 600, 350));
    }

    public void saveState()
    {
        // Both table entries are written after the superclass call, and then the whole layout is
        // stored under the panel's name.
        super.saveState();
        layout.put("table", stockTable.getLayoutState());
        layout.put("tableinv", stockInvestorTable.getLayoutState());
        FeedSettings.putLayoutItem((String)getProperty("name"), layout);
    }

    public void refresh()
    {
        stockTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        stockInvestorTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        statusLabel.setForeground(FeedSettings.getColor("color.foreground"));
        colorPanel.setBackground(FeedSettings.getColor("color.background"));
        stockTable.updateFont(FeedSettings.getDefaultFont());
        stockInvestorTable.updateFont(FeedSettings.getDefaultFont());
    }

    public void openWithData(Object obj)
    {
        int i = -1;
        if(obj != null) {
            // obj must be a HashMap with a "STOCK" entry, otherwise this throws. The match is made
            // on column 3 of the STOCK store.
            String stockCode = ((HashMap)obj).get("STOCK").toString();
            // When no stock matches, findRowIndex's no-match index goes straight to
            // setSelectedIndex.
            i = ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[] {stockCode}, new int[]{3});
            stockCombo.setSelectedIndex(i);
        }
        // The refresh is posted and the view shown whether or not obj was given.
        refreshTableLater();
        show();
    }

    public void removeFromContainer(HashMap h)
    {
        int i = -1;
        if(h != null) {
            // h is already typed as a HashMap here, but a missing "STOCK" entry still throws on
            // toString.
            String stockCode = h.get("STOCK").toString();
            i = ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[] {stockCode}, new int[]{3});
            stockCombo.setSelectedIndex(i);
        }
        refreshTableLater();
        // Logs the map and the index found, which is -1 when h is null.
        logger.info("showInternalFrame:" + h + ":idx = " + i);
        super.removeFromContainer(h);
    }

    public void show()
    {
        super.show();
    }

    public void detach()
    {
        // The refresh is queued first and runs later on the event thread; if this is called on
        // that thread, it runs after this method returns.
        refreshTableLater();
        super.detach();
    }

    public void hide()
    {
        super.hide();
    }

    public void dispose() {}
}
