/*
 * Docked panel with three tabs: world indices, commodities and currency rates. createContent
 * builds three ListEventPanel tables. The first two share the GLOBAL_INDICES model and differ only
 * in the CommodityFilter flag; the third reads the CURRENCY model with no filter. Table settings
 * come from the layout table that initComponents fills, so createContent expects it to have run.
 * saveState writes the index and currency table settings back to FeedSettings under the "name"
 * property. Listeners on both models refresh the "last update" labels, and refresh reapplies
 * colour and font to all three tables.
 */
package brarizo.feed.ui.news;

import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.QuoteColumns;
import brarizo.feed.model.TradeColumns;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class IndicesPanel extends DockableChild {

	ListEventPanel indexTable;
	private ListEventPanel commodityTable;
	private CommodityFilter commodityModel;
	private CommodityFilter indexModel;
	
	private ListEventPanel currencyTable;
	
	private JTabbedPane tabpanel;
	
	private JLabel indexTimeLabel,currencyTimeLabel;
	/**
	 * Static and shared by every instance; only updateTimestamp uses it, giving year-month-day and
	 * 24-hour time to the second.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * The title passed to super differs from the one assigned to the title field; the "name"
	 * property is the key under which initComponents and saveState read and write the layout.
	 */
	public IndicesPanel(String app) {
		super("World Indices, Commodity & Exchange Rate", app);
		type = TYPE_DEFAULT;
		setProperty("name", "global.indices.currency");
		title="World Indices & Exchange Rate";
	}

	@Override
	public void loadData() {
		// Queued on the event thread so the focus request runs after pending UI work.
		SwingUtilities.invokeLater(new RequestFocusTask(this));
	}


	@Override
	protected void afterInit() {
		// The single "Properties" item runs RefreshAction, which opens the index table's column
		// chooser.
		popupMenu = new JPopupMenu();
		JMenuItem jmenuitem = new JMenuItem(new RefreshAction(this));
		jmenuitem.setText("Properties");
		popupMenu.add(jmenuitem);
	}

	@Override
	protected void createContent() {
		// createContent calls afterInit itself, so the popup exists once the content is built.
		afterInit();
		
		tabpanel = new JTabbedPane();
		
		indexTimeLabel = new JLabel("-");
		currencyTimeLabel = new JLabel("-");
		
		logger.info("build data_currency ----------------------- "+((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.CURRENCY));
		
		
		// Indices and commodity tables read the same model and reuse the "tableindices" settings;
		// only the boolean given to CommodityFilter separates them.
		indexModel = new CommodityFilter (contentPanel,false);
		indexTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.GLOBAL_INDICES),
				indexModel,
				(Hashtable) layout.get("tableindices"),
				TradeColumns.rendererFactory);
		
		commodityModel = new CommodityFilter(contentPanel,true);
		commodityTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.GLOBAL_INDICES),
				commodityModel,
				(Hashtable) layout.get("tableindices"),
				TradeColumns.rendererFactory);
		
		// Both tables get the same model column order; the currency table below gets its own
		// three-column order.
		commodityTable.setColumnOrder(new int[]{0, 2, 1, 8, 5});
		indexTable.setColumnOrder(new int[]{0, 2, 1, 8, 5});
	
		// No filter is passed, and the currency table takes its settings from "tablecurrency".
		currencyTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.CURRENCY),
				null,
				(Hashtable) layout.get("tablecurrency"),
				QuoteColumns.renderer);
		
		currencyTable.setColumnOrder(new int[]{0, 2, 1});
		
		// The index and currency tabs place a timestamp label above the table; the commodity tab
		// holds the bare table, so it has no label.
		JPanel indexPanel =new JPanel(new BorderLayout());
		indexPanel.add(indexTimeLabel, BorderLayout.NORTH);
		indexPanel.add(indexTable, BorderLayout.CENTER);
		
		JPanel currencyPanel =new JPanel(new BorderLayout());
		currencyPanel.add(currencyTimeLabel, BorderLayout.NORTH);
		currencyPanel.add(currencyTable, BorderLayout.CENTER);
		
		tabpanel.addTab("World Indices", indexPanel);
		tabpanel.addTab("Commodity", commodityTable);
		tabpanel.addTab("Currency Rate", currencyPanel);
		
		((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.GLOBAL_INDICES).addListener(new IndicesUpdateListener(this));
		((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.CURRENCY).addListener(new CurrencyUpdateListener(this));
		
		// Built after the tables and tabs, then the tabbed pane fills it.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
	
		
		contentPanel.add(tabpanel, BorderLayout.CENTER);
	
		
		// refresh applies colour and font; the two stamps then replace the "-" placeholders with
		// the build time.
		refresh();
		updateTimestamp(0);
		updateTimestamp(1);
	}
	
	// 0 updates the indices label, any other value the currency label
	void updateTimestamp(int source){
		// The time shown is when this call ran, not a time carried by the feed data.
		String stime="last update: "+formatter.format(new Date());
		
		if(source ==0) indexTimeLabel.setText(stime);
		else currencyTimeLabel.setText(stime);
	}

	@Override
	public void initComponents() {
		// Reads the saved layout by panel name, or starts with an empty table when nothing is
		// stored.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
		}
		// These keys are set from the TradeColumns and QuoteColumns defaults on each call,
		// replacing whatever the loaded layout held for them.
		layout.put("tableindices", TradeColumns.getSettings());
		layout.put("tablecurrency", QuoteColumns.getDefaultProperties());
		
		((Hashtable) layout.get("tableindices")).put("header", TradeColumns.headers.clone());
		((Hashtable) layout.get("tablecurrency")).put("header", QuoteColumns.columnNames.clone());
		
		// Default bounds of 500 by 300 at (20, 20) are used only when no size was saved.
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 500, 300));
		}
		
		((Hashtable) layout.get("tableindices")).put("sortcolumn", new Integer(3));
		
	}
	

	@Override
	public void saveState() {
		// Stores the index and currency table properties, then writes the whole layout under the
		// panel name; the commodity table's properties are not stored.
		super.saveState();
		
		layout.put("tableindices", indexTable.getTableProperties());
		layout.put("tablecurrency", currencyTable.getTableProperties());

		FeedSettings.putLayoutItem((String) getProperty("name"), layout);

	}

	@Override
	public void refresh() {
		// Colour and font are read from FeedSettings on each call, so calling refresh again picks
		// up changed settings.
		indexTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		indexTable.applyTableFont(FeedSettings.getDefaultFont());
		
		currencyTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		currencyTable.applyTableFont(FeedSettings.getDefaultFont());
		
		commodityTable.applyTableFont(FeedSettings.getDefaultFont());
		commodityTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
	
	}


	@Override
	public void show() {
		super.show();

	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void dispose() {
		super.dispose();
	}




}
