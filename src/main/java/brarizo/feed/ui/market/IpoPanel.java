/*
 * Dockable table view of IPO offerings backed by the feed context's IPO model. initComponents
 * loads the saved layout under the "ui.ipo" key and replaces the table settings when they lack a
 * version or differ from the current column definition. createContent then builds the table from
 * layout's "table" entry and attaches a one-item popup menu. saveState writes the table's current
 * properties back under the same key, and detaching or adding the frame asks the feed connection
 * to load IPO data.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OfferingColumns;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class IpoPanel extends DockableChild {

    ListEventPanel table;

    /**
     * The name property set here is the key under which initComponents loads and saveState stores
     * this panel's layout.
     */
    public IpoPanel(String key) {
        super("IPO", key);
        this.type = TYPE_DEFAULT;
        this.setProperty("name", "ui.ipo");        
    }

    @Override
    public void loadData() {
        // Focus is requested through invokeLater, so it happens on the event thread after the
        // current event finishes; the table must exist by then.
        SwingUtilities.invokeLater(new IpoFocusTask(this));
    }
    
    @Override
    protected void afterInit() {
        // Builds a fresh popup menu on each call; createContent calls this first so popupMenu is
        // non-null when it is attached to the table.
        popupMenu = new JPopupMenu();
        
        JMenuItem item = new JMenuItem(new IpoPropertiesAction(this));
        item.setText("Properties");
        popupMenu.add(item);
    }
    
    @Override
    protected void createContent() {
        this.afterInit();

        
        // No row filter is passed; column headers, order and widths come from the table entry that
        // initComponents put into layout.
        table = this.createTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.IPO),
                null, (Hashtable) layout.get("table"),
                OfferingColumns.rendererFactory);
        table.getTable().add(popupMenu);
        table.getTable().addMouseListener(new PopupMouseAdapter(this));
        // The column order is reset to OfferingColumns.visibleColumns on every build, whatever
        // order the stored settings held.
        table.setColumnOrder(OfferingColumns.visibleColumns);
        table.addMouseListener(new PopupMouseListener(this));
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.add(table, BorderLayout.CENTER);

        // Applies the current background colour and font before the panel is shown.
        refresh();
    }
    
    @Override
    public void initComponents() {
        this.layout = (Hashtable) FeedSettings.getLayoutItem((String) this.getProperty("name"));
        // With no saved layout, the table starts from the OfferingColumns defaults.
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", OfferingColumns.getSettings());
        } else {
            // stored table settings are replaced when they are outdated
            Hashtable tableProps = (Hashtable) layout.get("table");
            // Settings without a version entry count as outdated; tableProps is also reassigned so
            // the checks below can read a version from it.
            if (!tableProps.containsKey("version")) {
                tableProps = OfferingColumns.getSettings();
                layout.put("table", OfferingColumns.getSettings());
            }
            Integer colVersion = (Integer) tableProps.get("version");
            if (tableProps != null) {
                String[] header = (String[]) tableProps.get("header");
                String[] header2 = (String[]) OfferingColumns.getSettings().get("header");
                
                Integer ver = (Integer)OfferingColumns.getSettings().get("version");
                
                // Replaced when the column count or version differs, e.g. a saved header of 10
                // names against a current one of 12, or saved version 1 against current version 2.
                if ((header.length != header2.length) || !colVersion.equals(ver)) {
                    layout.put("table", OfferingColumns.getSettings());
                }
                
            }
        }
        // Default window bounds are 400 by 300 at (20, 20).
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 400, 300));
        }
    }

    @Override
    public void saveState() {
        super.saveState();
        // The table's live properties are copied into layout first so the saved item reflects the
        // current columns.
        layout.put("table", table.getTableProperties());
        FeedSettings.putLayoutItem((String) this.getProperty("name"), layout);
    }


        
    @Override
    public void refresh() {
        table.getViewport().setBackground(FeedSettings.getColor("color.background"));
        table.applyTableFont(FeedSettings.getDefaultFont());
    }

    @Override
    public void detach() {
        // Asks the feed connection to reload IPO data; any exception is printed and swallowed so
        // super.detach still runs.
        try {
            ((BrariZoContext)windowManager).getFeedContext().getConnection().loadStockIpo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.detach();
    }

    @Override
    public void onFrameAdded() {
        super.onFrameAdded();
        // The same reload runs after the superclass has finished its own frame-added handling.
        try {
            ((BrariZoContext)windowManager).getFeedContext().getConnection().loadStockIpo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        super.hide();
    }
    
}
