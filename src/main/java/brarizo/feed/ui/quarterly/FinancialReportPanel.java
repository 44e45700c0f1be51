/*
 * Dockable panel for a financial report grid: a fixed set of labelled rows from FeedDisplay in a
 * headerless table. Above the table, a search row holds from and to selectors, four exclusive
 * period buttons, a selector built on the STOCK store and a Search button. createContent builds
 * the selectors and the table model, fills the grid with blank rows and hands Search clicks to
 * FinancialSearchListener, which disables the button and starts a QuarterDataLoader thread.
 * initComponents must run first, because createContent reads the tableFinance entry it puts into
 * layout.
 */
package brarizo.feed.ui.quarterly;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FeedDisplay;
import brarizo.feed.model.OrderRecord2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class FinancialReportPanel extends DockableChild {

	/**
	 * Package-visible, like the inputs below, so other classes in the package, such as
	 * FinancialSearchListener, can reach them.
	 */
	AutoCompleteComboBox2 periodSelector;
	AutoCompleteComboBox2 fromDate;
	AutoCompleteComboBox2 toDate;
	JButton searchButton;
	ButtonGroup periodGroup;
	NotifyingModel reportModel;
	private ListEventPanel reportTable;

	public static final SimpleDateFormat yearFormat = new SimpleDateFormat(
			"yyyy");

	public FinancialReportPanel(String title) {
		super("Financial Report", title);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.corporate.financial.report");
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void createContent() {
		// Both date selectors are built on the filter model under KEY_51, using its column 0.
		fromDate = new AutoCompleteComboBox2(((BrariZoContext)windowManager)
				.getFeedContext().getFilterModel(FeedConfigurator.KEY_51),
				0);
		toDate = new AutoCompleteComboBox2(((BrariZoContext)windowManager)
				.getFeedContext().getFilterModel(FeedConfigurator.KEY_51),
				0);
		reportModel = new NotifyingModel(FeedDisplay.getColumnNames(), false);
		// Column 3 is the key column, and fillRows fills it with each row's label.
		reportModel.setKeyColumns(new int[] {3});
		searchButton = new JButton("Search");
		// Built on the STOCK store at column 3, while the period length itself comes from
		// periodGroup.
		periodSelector = new AutoCompleteComboBox2(((BrariZoContext)windowManager)
				.getFeedContext().getStore(FeedConfigurator.STOCK), 3, true);
		reportTable = createTable(reportModel, null,
				(Hashtable) layout.get("tableFinance"), FeedDisplay.renderer);
		// Without the header, the row labels in column 3 are the only titles; each row is 25px
		// tall.
		reportTable.getTable().setTableHeader(null);
		reportTable.getTable().setRowHeight(25);

		// Seeds the grid with blank labelled rows before any search has run.
		fillRows(4);
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));

		JScrollPane south = new JScrollPane(buildPeriodPanel());
		south.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		south.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		contentPanel.add(south, BorderLayout.NORTH);
		contentPanel.add(reportTable, BorderLayout.CENTER);
		searchButton.addActionListener(new FinancialSearchListener(this));
	}


	void fillRows(int days) {
	
		// Starting from an empty model keeps each call from stacking a second set of labelled rows
		// onto the first.
		reportModel.clearRows();
		reportModel.clearRows2();

		int cntr = 0;
		Vector<OrderRecord2> vector = new Vector<OrderRecord2>();
		// one row per label: two header markers, the row index, the label, then blank value cells
		for (String s : FeedDisplay.rowLabels) {
			OrderRecord2 row = new OrderRecord2(FeedDisplay.columnTitles.length);
			row.setData("H1",0);
			row.setData("H2",1);				
			row.setData(cntr,2);
			row.setData(s,3);
			// Fills from the last column down to column 4: with 8 column titles, cells 7, 6, 5 and
			// 4 get empty strings, and with 4 or fewer titles none do.
			for (int i = FeedDisplay.columnTitles.length-1; i >= 4; i--) 
				row.setData("",i);
			vector.addElement(row);
			cntr++;
		}
		reportModel.insertRows(vector);
		reportModel.clearRows2();
		reportTable.getTable().repaint();
		reportTable.setColumnWidths(FeedDisplay.columnWidths);
	}

	/**
	 * Each radio button's action command is its month count as text ("3", "6", "9", "12"); 3m is
	 * selected at the start, so the group always has a selection.
	 */
	private Component buildPeriodPanel() {
		JRadioButton mon3 = new JRadioButton("3m");
		mon3.setActionCommand("3");
		JRadioButton mon6 = new JRadioButton("6m");
		mon6.setActionCommand("6");
		JRadioButton mon9 = new JRadioButton("9m");
		mon9.setActionCommand("9");
		JRadioButton mon12 = new JRadioButton("12m");
		mon12.setActionCommand("12");
		periodGroup = new ButtonGroup();
		periodGroup.add(mon3);
		periodGroup.add(mon6);
		periodGroup.add(mon9);
		periodGroup.add(mon12);
		mon3.setSelected(true);

		JPanel searchPanel = new JPanel();
		// Nineteen columns: the odd ones hold From, the from selector, To, the to selector, the
		// four period buttons, the STOCK selector and Search, and the even ones are 2dlu gaps.
		FormLayout layout = new FormLayout(
				"pref,2dlu,130px,2dlu,pref,2dlu,130px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,80px,2dlu,pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(layout, searchPanel);
		CellConstraints cons = new CellConstraints();
		
		builder.add(new JLabel("From"), cons.xy(1, 1));
		builder.add(fromDate, cons.xy(3, 1));
		builder.add(new JLabel("To"), cons.xy(5, 1));
		builder.add(toDate, cons.xy(7, 1));
		
		builder.add(mon3, cons.xy(9, 1));
		builder.add(mon6, cons.xy(11, 1));
		builder.add(mon9, cons.xy(13, 1));
		builder.add(mon12, cons.xy(15, 1));
		
		builder.add(periodSelector, cons.xy(17, 1));
		builder.add(searchButton, cons.xy(19, 1));

		searchPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		return searchPanel;
	}

	/**
	 * Stores layout under the panel's name without reading the table's current properties;
	 * initComponents resets tableFinance to the defaults each time.
	 */
	@Override
	public void saveState() {
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	/**
	 * Keeps the other entries of a stored layout but always overwrites tableFinance with the
	 * FeedDisplay defaults, and adds the 750 by 650 size at 20,20 only when no size is stored.
	 */
	@Override
	public void initComponents() {
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
		}
		layout.put("tableFinance", FeedDisplay.defaultProperties());
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 750, 650));
		}
	}


	@Override
	public void loadData() {
	}

	/**
	 * Applies the configured background colour to both the table's viewport and the table panel,
	 * so the empty space below the rows matches.
	 */
	@Override
	public void refresh() {
		reportTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		reportTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		reportTable.setBackground(FeedSettings.getColor("color.background"));
	}


}
