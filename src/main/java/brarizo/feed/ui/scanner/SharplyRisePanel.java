/*
 * Builds a docked scanner window with a volume percentage combo, a View button and a result table.
 * createContent fills the combo from a fixed list, selects its first item, builds the table over
 * tableData and attaches SharplyRiseListener, which reads volumeCombo and refills tableData.
 * createContent reads the layout that initComponents loads, so initComponents must run first.
 * saveState writes the table layout back under the same "name" key.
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * The View button fetches stocks from the feed server whose volume rose by at least the chosen
 * percentage.
 */
public class SharplyRisePanel extends DockableChild {

	public SharplyRisePanel(String app) {
		super("Sharply Rise By Volume", app);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.scanner.sharply.volume");
	}
	
	private JButton viewButton;
	/**
	 * Package-visible so the listener can read the selected item, which is the percentage as text,
	 * e.g. "300".
	 */
	AutoCompleteComboBox2 volumeCombo;
	private NotifyingModel termData = new NotifyingModel(MappingTableSupport.getColumnNames(),false); 
	private EQJideTable table;

	/**
	 * The listener clears and refills this model, and the table shows whatever it holds.
	 */
	NotifyingModel tableData = new NotifyingModel(ColumnNames.getHeader(),false);

	@Override
	protected void createContent() {
		// Percentages. The listener divides by 100, so 500 is sent as "5.0".
		int[] volume = {100,200,300,400,500,1000};
		
		volumeCombo = new AutoCompleteComboBox2(termData,1);
		// Rows are added in array order, so index 0 in the combo is 100.
		for(int x = 0; x < volume.length; x++){
			MappingRow r = new MappingRow();
			r.setCode(Integer.toString(volume[x]));
			r.setName(Integer.toString(volume[x]));
			r.setCode(Integer.toString(volume[x]));
			termData.upsertRow(r, false,false);
		}
		
		viewButton = new JButton("View");
		// The first item (100) is the default, so the listener always has an item to parse.
		volumeCombo.setSelectedIndex(0);
		// The saved or default "table" entry from initComponents sets the column layout here.
		table = createSimpleJideTable(tableData, null, (Hashtable) layout.get("table"), new QuoteCellRenderer2());

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		contentPanel.add(createOptionsPanel(), BorderLayout.NORTH);
		contentPanel.add(table, BorderLayout.CENTER);
		
		refresh();
		
		viewButton.addActionListener(new SharplyRiseListener(this));
	}
	
	public JSkinPnl createOptionsPanel() {
		JSkinPnl p = new JSkinPnl();
		// Odd columns are 2dlu gaps. Only widget columns 2, 4 and 6 are used; the rest stay empty.
		FormLayout l = new FormLayout("2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", 
				"2dlu,pref,2dlu");
		PanelBuilder b = new PanelBuilder(l, p);
		CellConstraints cc = new CellConstraints();
		//first row
		b.add(new JLabel("Volume UP %"),cc.xy(2,2));
		b.add(volumeCombo,cc.xy(4, 2));
		b.add(viewButton,cc.xy(6,2));
		
		return p;
	}
	

	@Override
	public void saveState() {
		super.saveState();
		// The current table state replaces the loaded entry before the whole layout is stored, so
		// column changes persist.
		layout.put("table",  table.getLayoutState());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}
	
	@Override
	public void initComponents() {
		// Keyed by the "name" property, the same key saveState writes under.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		// Null on first use, when nothing was saved under this name.
		if (layout == null){
			layout = new Hashtable();
			layout.put("table",  ColumnNames.getDefaultTableProperties());
		}
		
		// Default window bounds: at 20,20, 400 wide by 300 high.
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20,20,400,300));
		// A saved layout that lacks "table" still gets the default.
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
