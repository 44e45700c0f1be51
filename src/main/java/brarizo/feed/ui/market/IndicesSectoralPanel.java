/*
 * Shows the indices model from the feed context in a table inside a dockable panel that has a
 * Properties popup. initComponents loads the saved layout by the panel's "name" property, or
 * builds defaults, and createContent then builds the table from that layout's "table" entry, so
 * initComponents has to run first. saveState writes the table state back under the same name.
 * detach adds the indices subscription and hide removes it.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.IndexColumns;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Dockable panel listing records from the INDICES store. Its layout is stored under "ui.indices".
 */
public class IndicesSectoralPanel extends DockableChild {

    /**
     * Set in createContent; refresh and saveState dereference it, so both need createContent to
     * have run.
     */
    EQJideTable table;

    public IndicesSectoralPanel(String key) {
        super("Indices Sectoral", key);
        this.type = TYPE_DEFAULT;
        this.setProperty("name", "ui.indices");
        
    }

    @Override
    public void loadData() {
        // The focus task is queued on the event thread, so it runs after the current event
        // finishes.
        SwingUtilities.invokeLater(new IndicesFocusTask(this));
    }

    @Override
    public void detach() {
        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_INDICES, FeedManager.TYPE_INDICES);
        super.detach();
    }

    /**
     * Hiding stops the indices subscription. detach starts it again.
     */
    @Override
    public void hide() {
        ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_INDICES, FeedManager.TYPE_INDICES);
    }

    @Override
    protected void afterInit() {
        // A new menu is built on each call and replaces any earlier one.
        popupMenu = new JPopupMenu();
        
        JMenuItem item = new JMenuItem(new IndicesPropertiesAction(this));
        item.setText("Properties");
        popupMenu.add(item);
    }
    
    @Override
    protected void createContent() {
        // The popup menu has to exist before it is attached to the table below.
        this.afterInit();

        
        // The model is taken from the feed context, and the column settings come from the "table"
        // entry that initComponents always sets.
        table = this.createSimpleJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.INDICES),
                null, (Hashtable) layout.get("table"),
                IndexColumns.rendererFactory);
        // Columns 0, 1, 2 and 11 are hidden every time, whatever the saved layout holds.
        table.setHiddenColumns(new int[]{0, 1, 2, 11});
        
        table.getTable().add(popupMenu);
        table.getTable().addMouseListener(new PopupMouseAdapter(this));
        table.addMouseListener(new PopupMouseListener(this));
        
        
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2,2,2,2));
        contentPanel.add(table, BorderLayout.CENTER);

        // refresh uses the table, so it must come after the table is created.
        refresh();
    }
    
    @Override
    public void initComponents() {
        // Null when nothing has been saved yet under this panel's name, which leads to the
        // defaults below.
        this.layout = (Hashtable) FeedSettings.getLayoutItem((String) this.getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", IndexColumns.getSettings());
        } else {
            Hashtable tableProps = (Hashtable) layout.get("table");
            // Saved settings are passed through mergeLayout together with the current defaults
            // instead of being replaced outright.
            layout.put("table", mergeLayout(tableProps, IndexColumns.getSettings()));
        }
        if (layout.get("size") == null) {
            // With no stored bounds, the window opens at 20,20 with a size of 400x300.
            layout.put("size", new Rectangle(20, 20, 400, 300));
        }
    }

    @Override
    public void saveState() {
        super.saveState();
        // This saves the table's own layout state, which is the form mergeLayout receives on the
        // next initComponents.
        layout.put("table", table.getLayoutState());
        // Stored under the same key initComponents reads, so the next open starts from this
        // layout.
        FeedSettings.putLayoutItem((String) this.getProperty("name"), layout);
    }


        
    @Override
    public void refresh() {
        table.getViewport().setBackground(FeedSettings.getColor("color.background"));
        table.getViewport().setBackground(FeedSettings.getColor("color.background"));
        table.updateFont(FeedSettings.getDefaultFont());
    }
    
}
