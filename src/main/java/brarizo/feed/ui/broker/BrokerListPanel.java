/*
 * Dockable window that lists the feed context's broker store in a sortable, filterable table.
 * initComponents loads the layout saved under "broker.list", or builds a default from FeedColumns3
 * columns and a 400x300 area. createContent then builds the popup menu, the table and the content
 * panel from that layout, and saveState writes the table's current properties back under the same
 * name. createContent reads layout, so initComponents has to run before it. loadData only queues
 * focusing the table on the event thread.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FeedColumns3;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class BrokerListPanel extends DockableChild {
    com.brarizo.ux.ui.SortedFilterTablePane brokerTable;

    public BrokerListPanel(String title) {
        super("IDX-Broker List", title);
        this.type = TYPE_DEFAULT;
        setProperty("name", "broker.list");
    }

    @Override
    public void loadData() {

        SwingUtilities.invokeLater(new FocusTableTask(this));
    }
    
    @Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem propertyMenu = new JMenuItem(new PropertiesAction(this));
		propertyMenu.setText("Properties");
		popupMenu.add(propertyMenu);
	}
    
    @Override
	protected void createContent() {
		
		// afterInit has to run first because popupMenu is attached to the table a few steps below.
		afterInit();
		brokerTable = createSimpleSortableTable(
				((BrariZoContext) windowManager)
						.getFeedContext()
						.getStore(FeedConfigurator.BROKER),
						null, (Hashtable) layout.get("table"),
				FeedColumns3.cellRenderer);

		brokerTable.getTable().add(popupMenu);

		// Popup listeners go on both the inner table and the pane around it, so mouse events on
		// either one reach this panel.
		brokerTable.getTable().addMouseListener(new PopupMouseAdapter(this));
		brokerTable.addMouseListener(new PopupMouseListener(this));



		brokerTable.hideColumns(new int[] {0,1,2});

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder( new EmptyBorder(2, 2, 2, 2) );
		contentPanel.add(brokerTable, "Center");
		// refresh sets the viewport color and font on brokerTable, so it can only run once the
		// table exists.
		refresh();
	}
    




    @Override
	public void initComponents() {
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("table", FeedColumns3.getColumnProperties());
		}
		// A saved layout that lacks a size still gets the default rectangle.
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 400, 300));
		}
	}

	@Override
	public void saveState() {
		// This reads brokerTable, so it is only valid after createContent has built the table.
		layout.put("table", brokerTable.getTableProperties());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		brokerTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		brokerTable.applyTableFont(FeedSettings.getDefaultFont());
	}
}
