/*
 * Dockable view that pairs a market summary table, filtered by BoardFilterModel to the "TOTAL"
 * board, with an investor table over the KEY_20 store filtered by ProfileFilter. initComponents
 * provides the saved or default layout that createContent reads for both tables' settings. Helper
 * classes hold a back-reference to the panel: FocusRequester focuses the market table,
 * MarketSummaryMouseListener opens the market summary view on a click, and PropertiesAction shows
 * the column chooser. The feed subscription opened in detach and onFrameAdded is released in hide.
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.SortedFilterTablePane;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.FeedColumns;
import brarizo.feed.ui.brokeractivity.ProfileFilter;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class MarketForeignPanel extends DockableChild
{
    /**
     * Package-visible so the helper classes can reach it.
     */
    SortedFilterTablePane marketTable;
    private EQJideTable investorTable;
    private BoardFilterModel marketFilter;
    private ProfileFilter investorFilter;
    
    public MarketForeignPanel(String app)
    {
        super("Foreign/Domestic by Market", app);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.investor.market");
    }

    public void loadData()
    {
        // Deferred with invokeLater so the focus request runs on the event thread after pending UI
        // work.
        SwingUtilities.invokeLater(new FocusRequester(this));
    }

    protected void afterInit()
    {
        popupMenu = new JPopupMenu();
        JMenuItem jmenuitem = new JMenuItem(new PropertiesAction(this));
        jmenuitem.setText("Properties");
        popupMenu.add(jmenuitem);
    }

    protected void createContent()
    {
        // Builds the popup menu before the tables are created.
        afterInit();
        marketFilter = new BoardFilterModel(contentPanel); 
        // The three presets below cast getFilterValue results to FilterRule, so ProfileFilter has
        // to hold rules under "broker", "stock" and "investor".
        investorFilter = new ProfileFilter(contentPanel);
        ((FilterRule)investorFilter.getFilterValue("broker")).setValue("ALL");
        ((FilterRule)investorFilter.getFilterValue("stock")).setValue("ALL");
        ((FilterRule)investorFilter.getFilterValue("investor")).setValue(null);
        // The market table is sortable and uses marketFilter, so it shows only rows whose market
        // matches the board rule.
        marketTable = createSimpleSortableTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.MARKET_SUMMARY_MODEL),
            marketFilter, (Hashtable)layout.get("table"), FeedColumns.cellRenderer);
        
        marketTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        marketTable.getTable().addMouseListener(new MarketSummaryMouseListener(this));
        investorTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.KEY_20),
            investorFilter, (Hashtable)layout.get("tableinv"), ColumnNames2.investorRenderer);
        
        // Only investor columns missing from this list stay visible.
        investorTable.setHiddenColumns(new int[] {
            0, 1, 2, 4, 3, 24, 5, 25, 15, 16,
            18, 22, 20, 7, 8, 26
        });
        // The small preferred height keeps the North market strip short and leaves the remaining
        // space to the Center investor table.
        marketTable.setPreferredSize(new Dimension(100, 50));
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(marketTable, "North");
        contentPanel.add(investorTable, "Center");
        // Colors and fonts are applied only once the tables exist, because refresh dereferences
        // both of them.
        refresh();
    }
    public void initComponents()
    {
        layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));                      
        if(layout == null) 
        {
            layout = new Hashtable();
            // Defaults for both tables are written only when no layout was saved.
            layout.put("table", FeedColumns.getDefaultSettings());            
            layout.put("tableinv", ColumnNames2.getInvestorSettings());            
        }         
        if(layout.get("size") == null)
            layout.put("size", new Rectangle(20, 20, 600, 350));
    }

    public void saveState()
    {
        // The table entries are put after the superclass call and then stored explicitly with
        // putLayoutItem under the panel's name.
        super.saveState();
        layout.put("table", marketTable.getTableProperties());
        layout.put("tableinv", investorTable.getLayoutState());
        FeedSettings.putLayoutItem((String)getProperty("name"), layout);
    }

    public void refresh()
    {
        // Reads the colors and the default font from FeedSettings on each call, so a settings
        // change takes effect on the next refresh.
        marketTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        investorTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        marketTable.applyTableFont(FeedSettings.getDefaultFont());
        investorTable.updateFont(FeedSettings.getDefaultFont());
    }

    /**
     * The investor rows and the foreign totals are the TSBB feed's aggregates: subscribed while the
     * view is shown, as Top Broker does.
     */
    public void detach()
    {
        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
        super.detach();
    }

    public void hide()
    {
        ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
        super.hide();
    }

    public void onFrameAdded()
    {
        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
        super.onFrameAdded();
    }

    public void dispose()
    {
        super.dispose();
    }
}
