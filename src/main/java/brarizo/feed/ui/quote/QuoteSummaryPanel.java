/*
 * Dockable quote summary view: a stock-group combo sits above a filtered table of StockSummary
 * rows, and a right-click menu opens other views for the selected stock. initComponents prepares
 * the saved or default layout. createContent builds the menu, combo, filter and table from that
 * layout, and saveState writes the table's layout back under the panel's "name" property. Choosing
 * an entry in the combo changes the filter's index group through StockSelectListener.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class QuoteSummaryPanel extends DockableChild {
	
	/**
	 * Filtered table over the STOCK_SUMMARY feed model. The menu actions and listeners in this
	 * package read its selection and rows directly.
	 */
	EQJideTable table;
	/**
	 * Shared with StockSelectListener, which changes its index group when the combo fires an
	 * action.
	 */
	StockSummaryFilterModel filter;
	AutoCompleteComboBox2 stockCombo;

	/**
	 * Only names the panel; createContent builds the content later. The "name" property set here
	 * is the key under which the layout is loaded and saved.
	 */
	public QuoteSummaryPanel(String key) {
		super("Quote Summary", key);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.quote.summary");
		
	}
	
	
	
	@Override
	public void loadData() {
		// Focus is requested through invokeLater, so it runs on the event dispatch thread after
		// the events already queued.
		SwingUtilities.invokeLater(new FocusTableTask4(this));
	}
	
	@Override
	protected void afterInit() {
		// Each item wraps an action that reads the table's selected row. TableMouseListener shows
		// this menu on a right-button release.
		popupMenu = new JPopupMenu();
		
		JMenuItem menuItem = new JMenuItem(new BrokerSummaryAction2(this));
		menuItem.setText("Buy/Sell Broker Summary");
		popupMenu.add(menuItem);
		
		JMenuItem menuItem3 = new JMenuItem(new BrokerActivityAction3(this));
		menuItem3.setText("Broker Activity by Stock");
		popupMenu.add(menuItem3);
		
		JMenuItem menuItem4 = new JMenuItem(new ForeignDomesticAction(this));
		menuItem4.setText("Foreign/Domestic by Stock");
		popupMenu.add(menuItem4);
		
		JMenuItem menuItem6 = new JMenuItem(new TimeTradeAction(this));
		menuItem6.setText("Time & Trade Summary");
		popupMenu.add(menuItem6);
		
		JMenuItem menuItem8 = new JMenuItem(new CompanyProfileAction2(this));
		menuItem8.setText("Company Profile");
		popupMenu.add(menuItem8);
		
		JMenuItem menuItem10 = new JMenuItem(new IntradayChartAction(this));
		menuItem10.setText("Intraday Chart");
		popupMenu.add(menuItem10);
		
		
		JMenuItem menuItem12 = new JMenuItem(new ShowStockChartAction(this));
		menuItem12.setText("Technical Chart");
		popupMenu.add(menuItem12);
		
		JMenuItem menuItem14 = new JMenuItem(new ShowLiveTradeAction(this));
		menuItem14.setText("Live Trade By Stock");
		popupMenu.add(menuItem14);
		
		JMenuItem menuItem17 = new JMenuItem(new PropertiesAction2(this));
		menuItem17.setText("Properties");
		popupMenu.add(menuItem17);
	}
					
	@Override
	protected void createContent() {
		afterInit();
		
		// The combo is fed by the feed context's KEY_32 filter model, the same model
		// StockSelectListener searches by column 1 for the entered text.
		stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32), 1);
		stockCombo.setBorder(new EmptyBorder(0,5,0,0));
		stockCombo.setSelectedItem("ALL");
		stockCombo.setPreferredSize(new Dimension(100,25));
		stockCombo.setSelectedItem("ALL");
		// The listener is attached only after the "ALL" selections, so those initial selections do
		// not run StockSelectListener.
		stockCombo.addActionListener(new StockSelectListener(this));
		
		filter = new StockSummaryFilterModel(contentPanel);
		// Sets the "freq" rule's value to 0.0 in place. That rule uses GREATER, and
		// StockSummaryFilterModel tests it against the bid price.
		Double value0 = 0.0D;
		((FilterRule)filter.getFilterValue("freq")).setValue(value0);
		
		// Uses the "table" entry of layout, which initComponents fills with the saved or default
		// column layout. The filter decides which summary rows appear.
		table = createJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_SUMMARY), filter, (Hashtable)layout.get("table"),
				new QuoteCellRenderer2());
		
		table.getTable().addMouseListener(new TableMouseListener(this));
		
		// columns hidden by default
	    table.setHiddenColumns(new int[] {0, 1, 2, 5, 4, 15,14, 22, 24});
	    
		// contentPanel is replaced here by a fresh panel. refresh comes last because it styles the
		// table built above.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		contentPanel.add(buildHeaderPanel(), BorderLayout.NORTH);
		contentPanel.add(table, BorderLayout.CENTER);
		this.refresh();
	}
	
	public JSkinPnl buildHeaderPanel() {
		JSkinPnl headerPnl = new JSkinPnl();
		// One 40px row with a 2dlu gap column, then a 200px column that holds the combo at cell
		// (2,1).
		FormLayout layout 	= new FormLayout(
			"2dlu,"+
			"200px", 
		"40px");
		PanelBuilder builder = new PanelBuilder(layout, headerPnl);
		CellConstraints cc = new CellConstraints();
		builder.add(stockCombo, cc.xy(2,1));
		return headerPnl;
	}
	
	@Override
	public void initComponents() {
		// Loads the layout saved under the panel's name. When nothing is saved, it starts from the
		// default table layout.
		layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
		if(layout==null) {
			layout = new Hashtable();
			layout.put("table", ColumnNames.getDefaultLayout());
		}
		Hashtable ht = (Hashtable)layout.get("table");
		if(ht!=null) {
			// reset the saved table layout when its version differs from the current one
			if(!ht.containsKey("version")) {
				layout.put("table", ColumnNames.getDefaultLayout());
			} else {
				// A saved layout with no "version" key is replaced too. For example, a saved
				// version 3 against a default version 4 discards the saved columns.
				Integer version = (Integer)ht.get("version");
				if(version.compareTo( (Integer)ColumnNames.getDefaultLayout().get("version") )!=0)
					layout.put("table", ColumnNames.getDefaultLayout());
			}
		}
		// A missing size gets a 400x300 box at (20,20). The header is then always overwritten with
		// a clone of ColumnNames.HEADER, so a stored header never survives loading, and later
		// edits to this array do not reach the shared one.
		if(layout.get("size")==null)
			layout.put("size", new Rectangle(20,20,400,300));
		((Hashtable)layout.get("table")).put("header", ColumnNames.HEADER.clone());
	}
	
	@Override
	public void saveState() {
		// The superclass state is saved first. Then the table's current layout replaces the
		// "table" entry, and the whole hashtable is stored under the "name" key that
		// initComponents reads back.
		super.saveState();
		
		layout.put("table", table.getLayoutState());
		logger.info("uiquotesummary.version = "+table.getLayoutState().get("version"));
		FeedSettings.putLayoutItem((String)getProperty("name"), layout);
	}
	
	@Override
	public void refresh() { 
		// Colour and font are read from FeedSettings on each call, so calling it again applies
		// changed settings.
		table.getViewport().setBackground(FeedSettings.getColor("color.background"));
		table.updateFont(FeedSettings.getDefaultFont());
	}

}
