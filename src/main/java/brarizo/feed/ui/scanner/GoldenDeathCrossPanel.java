/*
 * Golden/Death Cross scanner panel: radios choose the cross type, an integer field sets the short
 * moving-average length, and View fetches matching stocks into tableData. Several fields are
 * package-private because GoldenDeathCrossTask reads them through the listener. The task sends
 * "golden" when goldenRadio is selected and "death" otherwise. Layout handling matches the other
 * scanner panels.
 */
package brarizo.feed.ui.scanner;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.FormattedNumberField;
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

public class GoldenDeathCrossPanel extends DockableChild {

	public GoldenDeathCrossPanel(String app) {
		super("Golden And Death Cross", app);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.scanner.golden.and.death.cross");
	}
	
	private EQJideTable table;
	JRadioButton goldenRadio;
	private JRadioButton deathRadio;
	
	FormattedNumberField shortMaSpinner;
	JButton viewButton;

	/**
	 * Cleared by GoldenDeathCrossListener and filled by GoldenDeathCrossTask.
	 */
	NotifyingModel tableData = new NotifyingModel(ColumnNames.getHeader(),false);

	@Override
	protected void createContent() {
		// GoldenDeathCrossTask casts getValue() to Integer, so this field is built for Integer
		// values.
		shortMaSpinner = new FormattedNumberField(Integer.class,0,true);
		goldenRadio = new JRadioButton("Golden Cross");
		deathRadio = new JRadioButton("Death Cross");
		viewButton = new JButton("View");
		
		ButtonGroup group = new ButtonGroup();
		group.add(goldenRadio);
		group.add(deathRadio);
		
		table = createSimpleJideTable(tableData, null, (Hashtable) layout.get("table"), new QuoteCellRenderer2());

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		contentPanel.add(createOptionsPanel(), BorderLayout.NORTH);
		contentPanel.add(table, BorderLayout.CENTER);
		
		refresh();
		
		// Default selection; because the task treats any non-golden state as "death", the radios
		// only need one selected.
		goldenRadio.setSelected(true);
		viewButton.addActionListener(new GoldenDeathCrossListener(this));
	}
	public JSkinPnl createOptionsPanel() {
		JSkinPnl p = new JSkinPnl();
		// Column 8 is a fixed 100px cell for the Short MA field.
		FormLayout l = new FormLayout("2dlu,pref,2dlu,pref,2dlu,pref,2dlu,100px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", 
				"2dlu,pref,2dlu");
		PanelBuilder b = new PanelBuilder(l, p);
		CellConstraints cc = new CellConstraints();
		//first row
		b.add(goldenRadio,cc.xy(2,2));
		b.add(deathRadio,cc.xy(4, 2));
		b.add(new JLabel("Short MA"), cc.xy(6,2));
		b.add(shortMaSpinner, cc.xy(8, 2));
		b.add(viewButton, cc.xy(10, 2));
		
		return p;
	}
	

	@Override
	public void saveState() {
		super.saveState();
		// Saves the table's layout state, then stores the whole Hashtable under the panel's "name"
		// key.
		layout.put("table",  table.getLayoutState());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}
	
	@Override
	public void initComponents() {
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
