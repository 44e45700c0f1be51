/*
 * Dockable window that lists market news from the KEY_12 feed model in a sortable table.
 * initComponents loads the saved layout or a default, createContent builds the popup menu and the
 * table from it, and saveState writes the table settings back under the window's "name" property.
 * Showing or detaching the window subscribes to the TYPE_9 feed, and hiding it unsubscribes.
 * Double-clicking a row opens its text.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedColumns2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class NewsPanel extends DockableChild {

	ListEventPanel newsTable;
	
	public NewsPanel(String id) {
		super("Market News", id);
		type = DockableChild.TYPE_DEFAULT;
        setProperty("name", "ui.news");
    }  
	
	@Override
	public void loadData() {		
        // invokeLater queues the focus request behind events already pending, so it runs after the
        // current event has finished.
        SwingUtilities.invokeLater(new NewsFocusTask(this));
    }
	
	@Override
	protected void afterInit() {        
        popupMenu = new JPopupMenu();
        JMenuItem miTable = new JMenuItem(new NewsPropertiesAction(this));
        miTable.setText("Properties");
        popupMenu.add(miTable);        
    }
	
	@Override
	protected void createContent() {
        // The layout must already be set by initComponents, because its "table" entry configures
        // the columns below.
        afterInit();
        
        newsTable = createTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.KEY_12), null, 
                (Hashtable)layout.get("table"), FeedColumns2.cellRendererProvider);                
        newsTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        newsTable.setSortedColumns(new boolean[]{true, true, true});
        newsTable.getTable().addMouseListener(new NewsDoubleClickListener(this));
        
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(newsTable, BorderLayout.CENTER);
        
        refresh();        
    }
	
	@Override
	public void initComponents() {
        // Only a missing layout gets default column properties, and a stored layout is kept as it
        // is. A missing "size" is filled with a 400x300 rectangle at 20,20.
        layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", FeedColumns2.createProperties());
        }
        if (layout.get("size") == null) {
        	layout.put("size", new Rectangle(20,20,400,300));
        }        
    }
	
	@Override
	public void saveState() {
        // The superclass saves first. The "table" entry is then overwritten with the current
        // column settings before the whole layout is stored.
        super.saveState();
        layout.put("table", newsTable.getTableProperties());
        FeedSettings.putLayoutItem((String)getProperty("name"), layout);        
    }	
	
	@Override
	public void refresh() {
		newsTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		newsTable.applyTableFont(FeedSettings.getDefaultFont());
    }
	
	@Override
	public void show() {
        ((BrariZoContext)windowManager).getFeedContext().
        	subscribe(FeedManager.TYPE_9, FeedManager.TYPE_9);
		// The subscription is made on every show, including when the window is already visible.
		super.show();
	}
    
    @Override
    public void detach() {
    	((BrariZoContext)windowManager).getFeedContext().
    		subscribe(FeedManager.TYPE_9, FeedManager.TYPE_9);
    	// Detaching also subscribes, before the superclass detach runs.
    	super.detach();
    }
    
    @Override
    public void hide() {
    	// The unsubscribe happens only after the superclass hide has returned.
    	super.hide();
    	((BrariZoContext)windowManager).getFeedContext().
			unsubscribe(FeedManager.TYPE_9, FeedManager.TYPE_9);
    }
    
}
