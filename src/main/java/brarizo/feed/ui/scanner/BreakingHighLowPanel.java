/*
 * Builds the Breaking High/Low scanner panel: two radio groups (Breaking High or Low, and the
 * price field Open, High, Low or Last), a term combo and a View button over an initially empty
 * table. Clicking View hands the chosen settings to BreakingHighLowListener, which fetches rows
 * from the feed socket and puts them into tableData. initComponents loads or defaults the saved
 * layout, createContent reads its "table" entry, and saveState writes the table state back under
 * the panel's "name" property.
 */
package brarizo.feed.ui.scanner;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class BreakingHighLowPanel extends DockableChild {

	public BreakingHighLowPanel(String app) {
		super("Breaking High And Low Price", app);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.scanner.breaking.high.low.price");
	}
	
	private EQJideTable table;
	private NotifyingModel termData = new NotifyingModel(MappingTableSupport.getColumnNames(),false); 
	private JRadioButton breakingHighRadio;
	private JRadioButton breakingLowRadio;
	private JRadioButton openRadio;
	private JRadioButton highRadio;
	private JRadioButton lowRadio;
	private JRadioButton lastRadio;
	private JButton viewButton;
	
	/**
	 * Package-private because BreakingHighLowListener reads the selected term from it.
	 */
	AutoCompleteComboBox2 termCombo;

	/**
	 * Filled and cleared by BreakingHighLowListener; nothing in this class adds rows.
	 */
	NotifyingModel tableData = new NotifyingModel(ColumnNames.getHeader(),false);

	@Override
	protected void createContent() {
		// Terms offered in the combo; the first, 200, becomes the default through
		// setSelectedIndex(0) below.
		int[] terms = {200,120,60,20,10,5};
		for(int x = 0; x < terms.length; x++){
			String n = Integer.toString(terms[x]);
			// Code, key, mapping and name all get the same text, so every column of a row reads
			// the same term, e.g. "200".
			MappingRow r = new MappingRow();
			r.setCode(n);
			r.setKey(n);
			r.setMapping(n);
			r.setName(n);
			termData.upsertRow(r, true,true);
		}
		
		termCombo = new AutoCompleteComboBox2(termData,1);
		breakingHighRadio = new JRadioButton("Breaking High");
		// The listener lowercases this command and calls getStockSummariesEx when it contains
		// "low", otherwise getStockSummaries.
		breakingHighRadio.setActionCommand("high");
		breakingLowRadio = new JRadioButton("Breaking Low");
		breakingLowRadio.setActionCommand("low");
		
		// These commands are lowercased by the listener and sent to the server as the price field.
		openRadio = new JRadioButton("Open");
		openRadio.setActionCommand("open");
		highRadio = new JRadioButton("High");
		highRadio.setActionCommand("high");
		lowRadio = new JRadioButton("Low");
		lowRadio.setActionCommand("low");
		lastRadio = new JRadioButton("Last");
		lastRadio.setActionCommand("last");
		
		viewButton = new JButton("View");
		
		ButtonGroup groupHL = new ButtonGroup();
		groupHL.add(breakingHighRadio);
		groupHL.add(breakingLowRadio);
		
		ButtonGroup groupPrice = new ButtonGroup();
		groupPrice.add(openRadio);
		groupPrice.add(highRadio);
		groupPrice.add(lowRadio);
		groupPrice.add(lastRadio);
		
		// A ButtonGroup starts with no selection, and getSelection then returns null; the listener
		// calls getActionCommand on both groups' selections, so each group needs a default.
		breakingHighRadio.setSelected(true);
		lastRadio.setSelected(true);

		termCombo.setSelectedIndex(0);
		
		// The table shows tableData with no filter and takes its column setup from the layout's
		// "table" entry, which initComponents always fills.
		table = createSimpleJideTable(tableData, null, (Hashtable) layout.get("table"), new QuoteCellRenderer2());

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		contentPanel.add(createOptionsPanel(), BorderLayout.NORTH);
		contentPanel.add(table, BorderLayout.CENTER);
		
		refresh();
		// Attached last, after every control the listener reads has been built.
		viewButton.addActionListener(new BreakingHighLowListener(this,groupHL,groupPrice));
	}
	
	public JSkinPnl createOptionsPanel() {
		JSkinPnl p = new JSkinPnl();
		// The 19 columns alternate 2dlu gaps (columns 1, 3, …, 19) with pref columns (2, 4, …,
		// 18), giving one cell to each of the nine controls in row 2.
		FormLayout l = new FormLayout("2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", 
				"2dlu,pref,2dlu");
		PanelBuilder b = new PanelBuilder(l, p);
		CellConstraints cc = new CellConstraints();
		//first row
		b.add(breakingHighRadio, cc.xy(2,2));
		b.add(breakingLowRadio,cc.xy(4, 2));
		b.add(new JLabel("Term"),cc.xy(6,2));
		b.add(termCombo,cc.xy(8,2));
		b.add(openRadio,cc.xy(10,2));
		b.add(highRadio,cc.xy(12,2));
		b.add(lowRadio,cc.xy(14,2));
		b.add(lastRadio,cc.xy(16,2));
		b.add(viewButton,cc.xy(18,2));

		return p;
	}
	

	@Override
	public void saveState() {
		super.saveState();
		// Stores the table's current layout in the shared Hashtable, then saves the whole
		// Hashtable under the panel's "name" key.
		layout.put("table",  table.getLayoutState());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}
	
	@Override
	public void initComponents() {
		// A saved layout may be missing or partial, so each required entry is filled in on its
		// own.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null){
			layout = new Hashtable();
			layout.put("table",  ColumnNames.getDefaultTableProperties());
		}
		
		// Default window bounds: x 20, y 20, 400 wide, 300 high.
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20,20,400,300));
		if (layout.get("table") == null)
			layout.put("table",  ColumnNames.getDefaultTableProperties());
	}
	/**
	 * Left empty, so the table stays blank until View fetches rows.
	 */
	@Override
	public void refresh() {
	}
	@Override
	public void loadData() {
	}

}
