/*
 * Candlestick scanner panel. It shows the feed context's shared STOCK_SUMMARY store through a
 * CandleStickFilter, and a combo lists the patterns to match. The filter gets the selected pattern
 * once when the content is built and again each time View is clicked, so the table shows matches
 * at once. The layout is loaded or defaulted in initComponents and saved in saveState under the
 * panel's "name" property.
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

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.QuoteCellRenderer2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class CandleStickPanel extends DockableChild {

	public CandleStickPanel(String app) {
		super("Candlestick", app);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.scanner.candlestick");
	}
	
	private JButton viewButton;
	AutoCompleteComboBox2 termCombo;
	private NotifyingModel termData = new NotifyingModel(MappingTableSupport.getColumnNames(),false); 
	private EQJideTable table;
	
	/**
	 * Package-private so CandleStickListener can push new patterns into it.
	 */
	CandleStickFilter filter;

	@Override
	protected void createContent() {
		termCombo = new AutoCompleteComboBox2(termData,1);
		// Created before the table because createJideTable takes the filter as an argument.
		filter = new CandleStickFilter(form);
		addHammerPattern();
		
		viewButton = new JButton("View");
		
		// Unlike the other scanners, rows come from the shared feed store; this panel only narrows
		// them and never fetches its own.
		table = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY),filter, (Hashtable) layout.get("table"), new QuoteCellRenderer2());

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		contentPanel.add(createOptionsPanel(), BorderLayout.NORTH);
		contentPanel.add(table, BorderLayout.CENTER);
		
		refresh();
		// Selecting index 0 first gives getSelectedItem an item to lowercase, e.g. "Hammer"
		// becomes "hammer".
		termCombo.setSelectedIndex(0);
        // Without this call the filter's pattern stays null and the table shows no rows until View
        // is clicked.
        filter.setFilterValue("", termCombo.getSelectedItem().toString().toLowerCase());
        logger.info("filtered "+termCombo.getSelectedItem().toString());

		viewButton.addActionListener(new CandleStickListener(this));
	}

	/**
	 * Code holds the lowercased text and name holds the display text. A pattern added here is
	 * rejected by CandleStickFilter unless its code is "hammer".
	 */
	private void addHammerPattern() {
		String[] candle = {"Hammer"};
		for(int x = 0; x < candle.length; x++){
			String n = candle[x];
			MappingRow r = new MappingRow();
			r.setCode(n.toLowerCase());
			r.setName(n);
			termData.upsertRow(r, true,true);
		}
	}
	
	public JSkinPnl createOptionsPanel() {
		JSkinPnl p = new JSkinPnl();
		// Column 4 is a fixed 140px cell for the combo; only columns 2, 4 and 6 hold controls.
		FormLayout l = new FormLayout("2dlu,pref,2dlu,140px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", 
				"2dlu,pref,2dlu");
		PanelBuilder b = new PanelBuilder(l, p);
		CellConstraints cc = new CellConstraints();
		//first row
		b.add(new JLabel("Pattern"), cc.xy(2,2));
		b.add(termCombo,cc.xy(4, 2));
		b.add(viewButton,cc.xy(6,2));

		return p;
	}
	
	@Override
	public void saveState() {
		super.saveState();
		layout.put("table",  table.getLayoutState());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}
	
	@Override
	public void initComponents() {
		// Same layout defaults as the other scanner panels: the table properties and 20, 20,
		// 400×300 bounds.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null){
			layout = new Hashtable();
			layout.put("table",  ColumnNames.getDefaultTableProperties());
		}
		
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20,20,400,300));
		if (layout.get("table") == null)
			layout.put("table",  ColumnNames.getDefaultTableProperties());
	}
	@Override
	public void refresh() {
	}
	@Override
	public void loadData() {
	}

}
