/*
 * Dockable top stock panel with a stock-type combo above three filtered tabs. Lifecycle order
 * matters: initComponents loads layout and selectedTab; createContent builds the popup, combo,
 * filters and tables, then selects the saved tab and calls refresh, which needs all three tables.
 * Tab changes retitle the window from the visible table's sort state, and the combo sets the stock
 * group on every filter. saveState writes the table layouts and the selected tab to FeedSettings
 * under the panel's name property.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Three tabs over the same feed model, FeedConfigurator.STOCK_SUMMARY, each with its own StockFilter:
 * regular board, non-regular boards and all boards.
 */
public class TopStockPanel extends DockableChild{
	/**
	 * Tables and filters are paired by name. Each table's tab index is fixed by the addTab order
	 * in createContent.
	 */
	EQJideTable allTable;
	EQJideTable regularTable;
	EQJideTable nonRegularTable;
	StockFilter allFilter;
	StockFilter regularFilter;
	StockFilter nonRegularFilter;
	JTabbedPane tabs;
	/**
	 * Filled from column 1 of the KEY_32 filter model, the same column StockTypeFilterListener
	 * matches the entered text against.
	 */
	AutoCompleteComboBox2 typeCombo;
	/**
	 * Set by initComponents, from the stored layout or to 0. createContent unboxes it to select
	 * the tab, so it must be set first.
	 */
	private Integer selectedTab;

	public TopStockPanel(String label) {
	      super("Top Stock All Board",label);
	      type = TYPE_DEFAULT;
	      setProperty("name","ui.top.stock");
	      this.title = "Top Stock All Board";
	}

	@Override
	public void loadData() {
		  // Deferred with invokeLater, so the focus request runs on the event thread after the
		  // current event finishes.
		  SwingUtilities.invokeLater(new FocusAllTableTask(this));
	}
	@Override
	  public DockableChild withParentDocking(DockingContainer notification) {
		    super.withParentDocking(notification);
		    logger.info("docked " + this.getDockableFrame().getInitSide());
		    // Always docks to SIDE_FLAG_16 at getInitIndex(), whatever side the log line reports.
		    notification.getHolder().getDockingManager().dockFrame(this.getDockableFrame(),
		        DockableChild.SIDE_FLAG_16,getInitIndex());
		    return this;
		  }
	
	@Override
	protected void afterInit() {
		// Right-click menu shown by TableMouseListener2. Each entry's action receives this panel
		// as its owner.
		popupMenu = new JPopupMenu();
	    JMenuItem menuItem1 = new JMenuItem(new BrokerSummaryAction2(this));
	    menuItem1.setText("Buy/Sell Broker Summary");
	    popupMenu.add(menuItem1);
	    
	    JMenuItem menuItem2 = new JMenuItem(new BrokerActivityAction2(this));
	    menuItem2.setText("Broker Activity by Stock");
	    popupMenu.add(menuItem2);
	    
	    JMenuItem menuItem4 = new JMenuItem(new InvestorStockAction2(this));
	    menuItem4.setText("Foreign/Domestic by Stock");
	    popupMenu.add(menuItem4);
	    
	    JMenuItem menuItem6 = new JMenuItem(new TimeTradeAction2(this));
	    menuItem6.setText("Time & Trade Summary");
	    popupMenu.add(menuItem6);
	    
	    JMenuItem menuItem8 = new JMenuItem(new CompanyProfileAction2(this));
	    menuItem8.setText("Company Profile");
	    popupMenu.add(menuItem8);
	    
	    JMenuItem menuItem10 = new JMenuItem(new IntradayAction2(this));
	    menuItem10.setText("Intraday Chart");
	    popupMenu.add(menuItem10);
	    
	    JMenuItem menuItem12 = new JMenuItem(new ChartAction2(this));
	    menuItem12.setText("Technical Chart");
	    popupMenu.add(menuItem12);
	    
	    JMenuItem menuItem14 = new JMenuItem(new LiveTradeTableAction(this));
	    menuItem14.setText("Live Trade by Stock");
	    popupMenu.add(menuItem14);
	    
	    JMenuItem propsItem = new JMenuItem(new PropertiesAction(this)); 
	    propsItem.setText("Properties");
	    popupMenu.add(propsItem);
	}
	
	/**
	 * An ascending sort gives a "Top Losser" title and a descending one a "Top Gainer" title. For
	 * example, column 3, descending and "Regular" yield "Top Gainer (" + ColumnNames.headers[3] +
	 * ") Regular". Nothing is set while form is null, and colIdx must index ColumnNames.headers.
	 */
	void updateTitle(int colIdx,boolean sortAsc,String boardLabel){
		String headerName = ColumnNames.headers[colIdx];
		if (sortAsc){
			if (this.form != null){
				this.form.setTitle("Top Losser (" + headerName + ") " + boardLabel);
			}
		}
		else{
			if (this.form != null){
				this.form.setTitle("Top Gainer (" + headerName + ") " + boardLabel);
			}
		}
	}
	@Override
	protected void createContent() {
	    // The popup menu is built before any table that can show it exists.
	    afterInit();
	    typeCombo = new AutoCompleteComboBox2(((BrariZoContext)(windowManager)).getFeedContext().getFilterModel(FeedConfigurator.KEY_32),1);
	    typeCombo.setBorder(new EmptyBorder(0, 5, 0, 0));
	    // Both "ALL" selections happen before the listener is added, so neither fires
	    // StockTypeFilterListener. The filters, created later, start with an empty stock group,
	    // which also accepts every stock.
	    typeCombo.setSelectedItem("ALL");
	    typeCombo.setPreferredSize(new Dimension(100, ((Integer)(UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.dropdown.height")).getDefaultValue()).intValue()));
	    typeCombo.setSelectedItem("ALL");
	    typeCombo.addActionListener(new StockTypeFilterListener(this));
	    
		tabs = new JTabbedPane();
		tabs.addChangeListener(new TabChangeListener(this));

		
		
	    // Setup for each tab: all board clears the board rule's value; regular keeps the default
	    // board value "RG"; non-regular clears board and sets multiboard to the values NG and TN.
	    allFilter = new StockFilter(this.contentPanel);
	    ((FilterRule) allFilter.getFilterValue("board")).setValue(null);
	    
	    regularFilter = new StockFilter(this.contentPanel);
	    
	    nonRegularFilter = new StockFilter(this.contentPanel);
	    ((FilterRule) nonRegularFilter.getFilterValue("board")).setValue(null);
	    Vector values =  new Vector(2);
	    values.addElement("NG");
	    values.addElement("TN");
	    ((FilterRule) nonRegularFilter.getFilterValue("multiboard")).setValue(values);
	    
	    logger.info("create tableAll");
	    // All three tables read FeedConfigurator.STOCK_SUMMARY. Only the filter, stored layout
	    // entry, mouse adapter and sort listener differ, and the regular table uses
	    // QuoteCellRenderer2.
	    allTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY), allFilter,  
	        (Hashtable)layout.get("tableall"),ColumnNames.cellRenderer);
	    allTable.getTable().addMouseListener(new TableMouseListener2(this));
	    allTable.setHiddenColumns(new int[]{0,1,22,17,18,19,20,15,7,14,8,16,6,5,24});
	    allTable.setColumnWidths(ColumnNames.widths);
	    allTable.getSorter().addListener(new AllBoardListener(this));

	    logger.info("create tableNonReg");
	    nonRegularTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY), nonRegularFilter,  
		        (Hashtable)layout.get("tablenonreg"),ColumnNames.cellRenderer);
		nonRegularTable.getTable().addMouseListener(new NonRegularTableMouseAdapter(this));
	    nonRegularTable.setHiddenColumns(new int[]{0,1,22,17,18,19,20,15,7,14,8,16,6,5,24});
	    nonRegularTable.setColumnWidths(ColumnNames.widths);
	    nonRegularTable.getSorter().addListener(new NonRegularListener(this));

	    
	    regularTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY), regularFilter,  
		        (Hashtable)layout.get("tablereg"),new QuoteCellRenderer2());
	    regularTable.getTable().addMouseListener(new RegularTableMouseAdapter(this));
	    // The regular table also hides column 4, which the other two tables show.
	    regularTable.setHiddenColumns(new int[]{0,1,22,17,18,19,20,15,7,14,8,16,6,5,4,24});
	    regularTable.setColumnWidths(ColumnNames.widths);
	    regularTable.getSorter().addListener(new RegularListener(this));

	    // This order fixes the indices 0, 1 and 2 that TabChangeListener and LiveTradeTableAction
	    // rely on.
	    tabs.addTab("Regular", regularTable);
	    tabs.addTab("Non-Regular", nonRegularTable);
	    tabs.addTab("All Board", allTable);

	    
	    this.contentPanel = new JSkinPnl(new BorderLayout());
	    this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
	    this.contentPanel.add(buildToolbar(), "North");
	    this.contentPanel.add(tabs, "Center");
	    // When selectedTab differs from the current tab, this fires TabChangeListener, which
	    // retitles the panel.
	    tabs.setSelectedIndex(selectedTab);
	    refresh();
	    
	}
	
	public JSkinPnl buildToolbar() {
	    JSkinPnl _filterPanel = new JSkinPnl();
	    FormLayout layout = new FormLayout("2dlu,200px", "40px");
	    PanelBuilder pb = new PanelBuilder(layout, _filterPanel);
	    CellConstraints cc = new CellConstraints();
	    pb.add(typeCombo, cc.xy(2, 1));
	    return _filterPanel;
	  }
	
	@Override
	  public void show() {
		    super.show();
		    SwingUtilities.invokeLater(new SelectFirstTabRunnable(this));
		  }
	@Override
	public void initComponents() {
	    // Loads the stored layout for the name property. selectedTab falls back to 0 when none is
	    // stored.
	    this.layout = ((Hashtable)FeedSettings.getLayoutItem((String)getProperty("name")));
	    if (this.layout != null) {
	    	if (this.layout.containsKey("selectedTab"))
			{
				selectedTab = (Integer)this.layout.get("selectedTab");
			}
			else
			{
				selectedTab = new Integer(0);
			}
	    	
	    	// Only the "tableall" header is compared. If its saved length differs from the current
	    	// header (for example 27 saved names against 28 now), all three table layouts reset to
	    	// defaults.
	    	String[] headerTitleSaved = (String[])((Hashtable)layout.get("tableall")).get("header");
	    	String[] currentHeader = (String[])ColumnNames.getSettings().get("header");
	    	logger.info("loadSetting "  + (headerTitleSaved.length != currentHeader.length));
	    	if (headerTitleSaved.length != currentHeader.length){
	    		layout.put("tableall", ColumnNames.getSettings());
	    		layout.put("tablereg", ColumnNames.getSettings());
	    		layout.put("tablenonreg", ColumnNames.getSettings());
	    	}
	    	
	    }
	    // With no stored layout, every table gets default column settings, and tab 0 is selected
	    // and recorded.
	    if (this.layout == null) {
	      this.layout = new Hashtable();
          this.layout.put("tableall", ColumnNames.getSettings());
          this.layout.put("tablereg", ColumnNames.getSettings());
          this.layout.put("tablenonreg", ColumnNames.getSettings());
          selectedTab = new Integer(0);
          this.layout.put("selectedTab", new Integer(0));	
	    }

	    if (this.layout.get("size") == null) {
	      this.layout.put("size", new Rectangle(20, 20, 500, 300));
	    }
	  }
	
	@Override
	public void saveState() {

		// super.saveState runs before the table entries are put. putLayoutItem then stores the
		// whole map, including the selected tab index, under the name property.
		super.saveState();
		layout.put("tableall", allTable.getLayoutState());
	    layout.put("tablereg", regularTable.getLayoutState());
	    layout.put("tablenonreg", nonRegularTable.getLayoutState());
	    this.layout.put("selectedTab", new Integer(tabs.getSelectedIndex()));
	    logger.info("savesetting:"+ regularTable.getLayoutState());
	    FeedSettings.putLayoutItem((String)getProperty("name"), layout);			
	}
	
	@Override
	public void refresh() {
		// Applies the configured background color and default font to all three tables, the
		// content panel and the tabs. createContent calls it only after every table exists.
		logger.info("refresh --- background:" + FeedSettings.getColor("color.background"));
		allTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		allTable.updateFont(FeedSettings.getDefaultFont());	
	    
		regularTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		regularTable.updateFont(FeedSettings.getDefaultFont());	
	    
		nonRegularTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		nonRegularTable.updateFont(FeedSettings.getDefaultFont());	
		
		this.contentPanel.setBackground(FeedSettings.getColor("color.background"));
	    tabs.setBackground(FeedSettings.getColor("color.background"));	

	}
	
	@Override
	public int defaultSide(DockingContainer parent)
	{
	    // Inside a DefaultLayoutOne container the panel defaults to SIDE_FLAG_2; other parents get
	    // the superclass choice.
	    if ((parent instanceof DefaultLayoutOne)){
	      return SIDE_FLAG_2;
	    }
		return super.defaultSide(parent);
	}

}
