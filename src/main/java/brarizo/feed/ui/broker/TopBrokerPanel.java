/*
 * Dockable window that shows the feed context's TOP_BROKER store in a JIDE table, with popup
 * actions that open stock summary and activity views. Its data depends on the TSBB feed
 * subscription: show, onFrameAdded and detach subscribe, while hide and dispose unsubscribe.
 * Layout follows the other broker panels: initComponents restores the saved column setup or resets
 * it, and saveState writes it back under "top.broker". setSummaryTitle builds the title from a
 * mode index and a gainer or loser flag.
 */
package brarizo.feed.ui.broker;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.DetailCellRenderer;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class TopBrokerPanel extends DockableChild {
	EQJideTable brokerTable;
	
	Thread loadThread;

	public TopBrokerPanel(String title) {
		super("Top Broker",title);
		this.type = TYPE_DEFAULT;
		setProperty("name", "top.broker");
	}
	
	
	@Override
	public void loadData() {
		
		SwingUtilities.invokeLater(new FocusTopBrokerTask(this));
	}
	
	/**
	 * mode indexes MODE_NAMES directly, so it must be within that array. With isLosser true the
	 * title reads "Top Losser Broker (<mode name>) <time>".
	 */
	void setSummaryTitle(int mode, boolean isLosser, String time){
		String modeName = ColumnNames2.MODE_NAMES[mode];
		if(isLosser){
			this.setTitle("Top Losser Broker (" +modeName +") " + time);
		}else{
			this.setTitle("Top Gainer Broker (" +modeName +") " + time);
		}
	}


	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem mntmBuysellSummary = new JMenuItem(new ShowStockSummaryAction(this));
		mntmBuysellSummary.setText("Buy/Sell Stock Summary");
		popupMenu.add(mntmBuysellSummary);
		
		JMenuItem mntmStockActivity = new JMenuItem(new ShowStockActivityAction(this));
		mntmStockActivity.setText("Broker Activity by Stock");
		popupMenu.add(mntmStockActivity);
	}

	@Override
	protected void createContent() {
		
		// Builds the popup menu holding the two view actions before the table is created.
		afterInit();
		
		brokerTable = createJideTable(
				((BrariZoContext) windowManager).getFeedContext()
				.getStore(FeedConfigurator.TOP_BROKER),
				null, (Hashtable) layout.get("table"),
				new DetailCellRenderer());
		
		brokerTable.getTable().addMouseListener(new BrokerTablePopupListener(this));
		brokerTable.getSorter().addListener(new FilterChangeListener(this));

		// Indices follow the column order of the TOP_BROKER store.
		brokerTable.setHiddenColumns(new int[] {
				0, 1,
				3,
				24,
				4, 6, 7, 9,
				15,
				11, 
				8,
				12,
				16,
				14,
				21,
				22,
				18,
				26
		});

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder( new EmptyBorder(2, 2, 2, 2) );
		contentPanel.add(brokerTable, "Center");

		refresh();
	}	

	
	@Override
	public void initComponents() {
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		// A saved header count that differs from the current top-broker header replaces the table
		// entry. A saved layout without a "table" entry is kept unchanged.
		if (layout != null && layout.containsKey("table")) {
			Hashtable importtables = (Hashtable) layout.get("table");
			String[] tableheader = (String[]) importtables.get("header");
			String[] newheader = (String[]) ColumnNames2.getTopBrokerTableProperties().get("header");
			if (tableheader.length != newheader.length)
				layout.put("table", ColumnNames2.getTopBrokerTableProperties());
			
			logger.info("loadSetting " + getWindowName());
			// Reads from the table captured before any reset, so the saved layout is logged even
			// when it was just replaced.
			int colWidth[] = (int[]) importtables.get("width");
			int[] colOrder = (int[]) importtables.get("order");
			// Logs each saved position in display order: an order of {2,0} with widths {80,60}
			// logs header 2 at width 80, then header 0 at width 60.
			for (int i = 0; i < colOrder.length; i++) {
				logger.info("load.setting.header="+ tableheader[colOrder[i]]+ ".width." + colWidth[i]);
			}
			
		} else if (layout == null) {
			layout = new Hashtable();
			layout.put("table", ColumnNames2.getTopBrokerTableProperties());
		}
		// A saved layout without a size gets the default 600x350 area at 20,20.
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 600, 350));
		}
	}

	@Override
	public void saveState() {
		logger.info("saveSetting " + getWindowName());
		// The parent state is saved first; the table layout is then stored under the same name.
		super.saveState();

		layout.put("table", brokerTable.getLayoutState());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}



	@Override
	public void refresh() {
		brokerTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		brokerTable.updateFont(FeedSettings.getDefaultFont());
	}
	
	@Override
	public void show(){
        // The window subscribes to TSBB updates whenever it is shown.
        super.show();
        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB,FeedManager.TYPE_TSBB);
    }
	@Override
    public void onFrameAdded(){
        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB,FeedManager.TYPE_TSBB);
        super.onFrameAdded();
    }
	@Override
    public void detach(){
        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB,FeedManager.TYPE_TSBB);
        super.detach();
    }
    
	@Override
    public void dispose(){
        ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBB,FeedManager.TYPE_TSBB);
        super.dispose();
    }
    
	@Override
    public void hide(){
        ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBB,FeedManager.TYPE_TSBB);
        super.hide();
    }
	
	
	
}
