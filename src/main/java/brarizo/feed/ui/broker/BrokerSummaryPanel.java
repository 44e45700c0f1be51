/*
 * Dockable window that queries buy/sell summaries per broker for one stock over a date range.
 * createContent builds a search form above a JIDE table backed by its own TableDataStore, with a
 * totals bar below. The View button or Enter in the stock field calls scheduleSearch, which queues
 * BrokerSearchTask; that task starts FetchBrokerDataTask, which refills tableModel under its write
 * lock. SummaryTableListener reacts to table changes by calling calculateTotals, which sums the
 * rows under the same lock and posts the result to the labels. createContent reads layout, so
 * initComponents must run first.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.TradeRecord2;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

public class BrokerSummaryPanel extends DockableChild {
	EQJideTable brokerTable;
	/**
	 * Holds the rows shown by brokerTable; FetchBrokerDataTask clears and refills it from another
	 * thread.
	 */
	TableDataStore tableModel;
	private JPanel searchPanel;

	DateField fromDateField;
	DateField toDateField;
	AutoCompleteComboBox2 investorCombo;
	AutoCompleteComboBox2 boardCombo;
	private JButton viewButton;

	JTextField stockField;
	JLabel stockNameLabel;
	/**
	 * Set by BrokerSearchTask and read by FetchBrokerDataTask when it builds the request. It
	 * starts empty so saveState works before any search.
	 */
	String stockCode = "";
	JLabel totalValueLabel;
	JLabel totalLotLabel;

	/**
	 * Shared by every instance; the leading and trailing spaces in the pattern are trimmed off by
	 * BrokerSearchTask.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
	" yyyy-MM-dd ");
	/**
	 * Used by UpdateTotalsTask to format both totals.
	 */
	static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0  ");

	public BrokerSummaryPanel(String title) {
		super("Buy/Sell Broker Summary on Stock",title);
		this.type = TYPE_DEFAULT;
		setProperty("name", "broker.summary");
	}

	@Override
	public void loadData() {
		// Gives the stock field keyboard focus once the event thread gets to it.
		SwingUtilities.invokeLater(new FocusStockFieldTask(this));
	}
	
	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem mntmBuysellSummary = new JMenuItem(new BuyCurrentSummaryAction(this));
		mntmBuysellSummary.setText("Buy/Sell Stock Summary");
		popupMenu.add(mntmBuysellSummary);
		
		JMenuItem mntmStockActivity = new JMenuItem(new BrokerActivityAction(this));
		mntmStockActivity.setText("Stock Activity by Broker");
		popupMenu.add(mntmStockActivity);
	}

	@Override
	protected void createContent() {
		
		// Builds the popup menu that DoubleClickPopupListener shows and whose actions read the
		// selected row.
		afterInit();
		
		// Reset so a rebuilt window starts without a stock, and saveState can always call
		// toUpperCase on it.
		stockCode="";

		tableModel = new TableDataStore(ColumnNames2.getColumnNames(), false);
		brokerTable = createJideTable(tableModel, null, (Hashtable) layout
				.get("table"), ColumnNames2.cellRenderer);
		
		brokerTable.getTable().addMouseListener(new DoubleClickPopupListener(this));
		
		// Indices follow the ColumnNames2 column order that tableModel is created with.
		brokerTable.setHiddenColumns(new int[] {
				0, 1, 2,
				4, 3,
				24, 6, 9,
				12,
				17,
				18,
				19, 11, 14, 20, 20, 21, 26 });

		searchPanel = new JPanel();
		// ADVANCE SEARCH PANEL
		stockField = new JTextField("");
		stockNameLabel = new JLabel("please type a stock code");
		fromDateField = CalendarFactory.createDateField();
		fromDateField.setDateFormat(dateFormat);

		toDateField = CalendarFactory.createDateField();
		toDateField.setDateFormat(dateFormat);
		// Both combos take their items from the feed context models, and index 0 is preselected.
		// BrokerSearchTask maps the selected index to a store row, so the first row is the default
		// filter.
		investorCombo = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.INVESTOR), 0);
		investorCombo.setSelectedIndex(0);
		boardCombo = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.BOARD), 0);
		boardCombo.setSelectedIndex(0);
		viewButton = new JButton("View");

		// Odd columns hold components and even ones are 2dlu gaps, so the eleven components below
		// fill columns 1 to 21; column 3 fixes the stock field at 50px.
		FormLayout panelLayout = new FormLayout("pref,2dlu,50px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref",
		"pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builderSearch = new PanelBuilder(panelLayout, searchPanel);
		searchPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		builderSearch.add(new JLabel("Stock"), cc.xy(1, 1));
		builderSearch.add(stockField, cc.xy(3, 1));
		builderSearch.add(new JLabel("from"), cc.xy(5, 1));
		builderSearch.add(fromDateField, cc.xy(7, 1));
		builderSearch.add(new JLabel("to"), cc.xy(9, 1));
		builderSearch.add(toDateField, cc.xy(11, 1));
		builderSearch.add(new JLabel("inv"), cc.xy(13,1));
		builderSearch.add(investorCombo, cc.xy(15,1));
		builderSearch.add(new JLabel("Board"), cc.xy(17, 1));
		builderSearch.add(boardCombo, cc.xy(19, 1));
		builderSearch.add(viewButton, cc.xy(21, 1));

		// The true argument binds Enter on key release, and only while the stock field has focus.
		stockField.registerKeyboardAction(new EnterKeyListener(this),
				null, KeyStroke.getKeyStroke(
						KeyEvent.VK_ENTER, 0, true),
						JComponent.WHEN_FOCUSED);
		viewButton.addActionListener(new ViewButtonListener(this));

		totalValueLabel = new JLabel(" ", SwingConstants.LEFT);
		totalLotLabel = new JLabel(" ", SwingConstants.LEFT);
		totalValueLabel.setText("0");
		totalLotLabel.setText("0");

		// Captions sit in columns 1 and 5, values in columns 3 (130px) and 7 (100px).
		FormLayout panelTotalLayout = new FormLayout(
				"pref, 4dlu, 130px, 2dlu, pref, 4dlu, 100px", "30px");
		CellConstraints ccPanelTotal = new CellConstraints();
		PanelBuilder builderPanelTotal = new PanelBuilder(panelTotalLayout);
		searchPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		builderPanelTotal.add(new JLabel("  T.Val  "), ccPanelTotal
				.xy(1, 1));
		builderPanelTotal.add(totalValueLabel, ccPanelTotal.xy(3, 1));
		builderPanelTotal.add(new JLabel("T.Lot  "), ccPanelTotal
				.xy(5, 1));
		builderPanelTotal.add(totalLotLabel, ccPanelTotal.xy(7, 1));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder( new EmptyBorder(2, 2, 2, 2) );
		contentPanel.add(builderSearch.getPanel(), "North");
		contentPanel.add(brokerTable, "Center");
		contentPanel.add(builderPanelTotal.getPanel(), "South");

		// Added after the table is built, so every later refill from a search recomputes the
		// totals.
		tableModel.addListener(new SummaryTableListener(this));

		refresh();
	}

	/**
	 * Reads every row while holding the write lock, so a concurrent fetch cannot clear or insert
	 * rows mid-sum. The labels are then updated on the event thread, because this can be called
	 * from the fetch thread through the table listener. For example, two rows with value sums 100
	 * and 250 give T.Val 350.
	 */
	final void calculateTotals() {
		try {
			tableModel.lockWrite();
			double totalValue = 0;
			double totalLot = 0;
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				OrderBookRecord row = (OrderBookRecord) tableModel
				.getRow(i);
				

				// T.Val sums the rows' T.Val(K) and T.Lot their T.Volume, as the rows show them.
				totalValue += row.getValueSum();
				totalLot += row.getValueSpread();

			}
			SwingUtilities.invokeLater(new UpdateTotalsTask(this, totalValue, totalLot));
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(TradeUtils.stackTraceToString(e));
		}finally{
			tableModel.unlockWrite();
		}
	}

	/**
	 * Looks up the stock store by code and returns the matching record's getCode, or "" when no
	 * record matches.
	 */
	protected String getStockName(String code){
		TradeRecord2 stock = (TradeRecord2) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRow(new Object[] { code });
		String name = "";
		if (stock != null) {
			name = stock.getCode();
		}
		return name; 
		
	}
	
	/**
	 * Looks up the broker store by code and returns the matching record's getValue1, or "" when no
	 * broker matches.
	 */
	protected String getBrokerName(String code){
		ExtendedActionMessage stock = (ExtendedActionMessage) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.BROKER).findRow(new Object[] { code });
		String name = "";
		if (stock != null) {
			name = stock.getValue1();
		}
		return name; 
		
	}
	
	/**
	 * The single entry point for ViewButtonListener and EnterKeyListener; it only queues
	 * BrokerSearchTask on the event thread.
	 */
	final void scheduleSearch() {
		SwingUtilities.invokeLater(new BrokerSearchTask(this));
	}

	/**
	 * Called with false while a fetch runs and with true when it finishes or fails.
	 */
	void setFieldsEnabled(boolean b) {
		stockField.setEnabled(b);
		fromDateField.setEnabled(b);
		toDateField.setEnabled(b);
		investorCombo.setEnabled(b);
		boardCombo.setEnabled(b);
		viewButton.setEnabled(b);
	}

	@Override
	public void initComponents() {
		// A saved table whose header count differs from the current summary header is replaced;
		// for example, 25 saved headers against 27 current ones resets the columns. A saved layout
		// without a "table" entry is kept as it is.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout != null && layout.containsKey("table")) {
			String[] tableheader = (String[]) ((Hashtable) layout.get("table")).get("header");
			String[] newheader = (String[]) ColumnNames2.getSummaryTableProperties().get("header");
			if (tableheader.length != newheader.length)
				layout.put("table", ColumnNames2.getSummaryTableProperties());
		} else if (layout == null) {
			layout = new Hashtable();
			layout.put("table", ColumnNames2.getSummaryTableProperties());
		}
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 600, 350));
		}
	}

	@Override
	public void saveState() {
		// The parent state is saved first, then the table layout and stock code are put on top
		// under the same name.
		super.saveState();
		layout.put("table", brokerTable.getLayoutState());
		layout.put("stock", stockCode.toUpperCase());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		brokerTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		stockNameLabel.setForeground(FeedSettings.getColor("color.foreground"));
		searchPanel.setBackground(FeedSettings.getColor("color.background"));
		brokerTable.updateFont(FeedSettings.getDefaultFont());
	}

	@Override
	public void openWithData(Object userObject) {
		if(userObject != null){
			// The map must hold a "STOCK" entry. doClick runs the View listener at once, but that
			// only queues the search, and show follows right away.
			HashMap map = (HashMap) userObject;
			stockField.setText(map.get("STOCK").toString());
			viewButton.doClick();
		}
		this.show();
	}
	@Override
	public void removeFromContainer(HashMap data) {
		if(data != null){
			// Same as openWithData: a "STOCK" entry fills the field and queues a search before the
			// parent handles the removal.
			stockField.setText(data.get("STOCK").toString());
			viewButton.doClick();
		}
		super.removeFromContainer(data);
	}
	
	@Override
	public int defaultSide(DockingContainer container) {
		// In a DefaultLayoutOne container the panel docks on SIDE_FLAG_2; any other container gets
		// the parent's choice.
		if(container instanceof DefaultLayoutOne) return SIDE_FLAG_2;
		return super.defaultSide(container);
	}
}
