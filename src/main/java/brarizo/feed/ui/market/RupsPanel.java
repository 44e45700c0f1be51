/*
 * Window listing RUPS and public expose events from the KEY_26 feed model in a sortable table,
 * with a Properties popup for choosing columns. initComponents loads the stored layout or
 * defaults, createContent builds the menu and the table from it, and saveState stores the window
 * bounds and table settings under the "name" property. Showing subscribes to the TYPE_RPS feed
 * only while the form is hidden, and hiding unsubscribes.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.app.PopupMouseAdapter;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.EventColumns;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class RupsPanel extends AbstractWindow {
	ListEventPanel rupsTable;
	
	public RupsPanel(String id) {
        super("RUPS & Public Expose", id);
        type = AbstractWindow.TYPE_DEFAULT;
        setProperty("name", "ui.rups");
    }
		
	@Override
	public void loadData() {		
		SwingUtilities.invokeLater(new RupsFocusTask(this));
    }
	
	@Override
	protected void afterInit() {        
        popupMenu = new JPopupMenu();
        JMenuItem miTable = new JMenuItem(new RupsPropertiesAction(this));
        miTable.setText("Properties");
        popupMenu.add(miTable);        
    }
	
	@Override
	protected void createContent() {
        // This must run before the table is wired up, because popupMenu is added to the table
        // below.
        afterInit();
        
        rupsTable = createTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.KEY_26), null, 
                (Hashtable)layout.get("table"), EventColumns.renderers);
        // The menu belongs to the table. PopupMouseAdapter and PopupMouseListener both receive the
        // panel.
        rupsTable.getTable().add(popupMenu);
        rupsTable.getTable().addMouseListener(new PopupMouseAdapter(this));
        rupsTable.setSortedColumns(new boolean[]{true, true, true});
        // The earlier listener goes on the inner JTable; this one goes on the enclosing table
        // component.
        rupsTable.addMouseListener(new PopupMouseListener(this));
        
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(rupsTable, BorderLayout.CENTER);
        
        refresh();        
    }
	
	@Override
	public void initComponents() {
        // Only a missing layout gets default table settings. A missing "size" is filled with a
        // 400x300 rectangle at 20,20.
        layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", EventColumns.defaultSettings());
        }
        if (layout.get("size") == null) {
        	layout.put("size", new Rectangle(20,20,400,300));
        }        
    }
	
	@Override
	public void saveState() {
		// Bounds are read from form on each save, so the stored rectangle follows any move or
		// resize.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        layout.put("table", rupsTable.getTableProperties());
        FeedSettings.putLayoutItem((String)getProperty("name"), layout);        
    }	
	
	@Override
	public void refresh() {
		rupsTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		rupsTable.applyTableFont(FeedSettings.getDefaultFont());
    }
	
	@Override
	public void show() {
		// Checking visibility first keeps a show call on a window that is already on screen from
		// subscribing a second time.
		if (!form.isVisible()) {
			((BrariZoContext)windowManager).getFeedContext().
    			subscribe(FeedManager.TYPE_RPS, FeedManager.TYPE_RPS);
		}
		super.show();
	}
	
	@Override
	public void hide() {
    	// Unsubscribes on every hide, after the superclass has hidden the window.
    	super.hide();
		((BrariZoContext)windowManager).getFeedContext().
			unsubscribe(FeedManager.TYPE_RPS, FeedManager.TYPE_RPS);
    	
    }	
		
}
