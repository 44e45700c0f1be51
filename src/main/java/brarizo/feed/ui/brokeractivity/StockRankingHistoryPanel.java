/*
 * Dockable panel that shows stock price history for one chosen day, with a date field and Search
 * button above a table backed by a NotifyingModel. initComponents must run before createContent,
 * which reads the "table" entry of layout to build the table. Search goes through
 * SearchButtonListener to a SearchWorker, which fills model on a background thread.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.DailyQuoteColumns;
import brarizo.feed.model.PriceCellRenderer2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import com.brarizo.ux.table2.NotifyingModel;

public class StockRankingHistoryPanel extends DockableChild {
	DateField dateField;
	JButton searchButton;
	public EQJideTable table;
	NotifyingModel model;
	/**
	 * The date field shows and parses day/month/year, while queryDateFormat produces the compact
	 * year-month-day digits sent to the history query.
	 */
	public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	public SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyyMMdd");
	
	public StockRankingHistoryPanel(String label) {
		super("Stock Ranking History",label);
	      type = TYPE_DEFAULT;
	      setProperty("name","ui.top.stock.history");
	}

	@Override
	protected void createContent() {

	    model = new NotifyingModel(DailyQuoteColumns.getHeaderVector(),false);
	    dateField = CalendarFactory.createDateField();
	    dateField.setDateFormat(displayDateFormat);
	    searchButton = new JButton("Search");

	    // Needs the "table" entry that initComponents always puts into layout.
	    table = createSimpleJideTable(model, null, (Hashtable) layout.get("table"),new PriceCellRenderer2());
	    contentPanel = new JSkinPnl(new BorderLayout());
	    
	    contentPanel.setOpaque(true);
	    contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
	    contentPanel.add(buildFilterPanel(), "North");
	    contentPanel.add(table, "Center");
	    searchButton.addActionListener(new SearchButtonListener(this));
	  }

	@Override
	public void refresh() {

	}

	@Override
	public void loadData() {

	}

	@Override
	public void initComponents() {
	    layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
	    
	    if (layout == null)
	    {
	      layout = new Hashtable();
	      layout.put("table", DailyQuoteColumns.getSettings());
	    }
	    // Whatever layout was loaded, "table" and "size" are set to fixed defaults here.
	    layout.put("table", DailyQuoteColumns.getSettings());
	    layout.put("size", new Rectangle(20, 100, 600, 420));
	}
	
	private Component buildFilterPanel(){
		JPanel _filterPanel = new JPanel();
	    // Five columns: the label, a gap, a 130px date field, a gap and a 90px button.
	    FormLayout layout = new FormLayout("pref,2dlu,130px,2dlu,90px", "pref");
	    PanelBuilder pb = new PanelBuilder(layout, _filterPanel);
	    CellConstraints cc = new CellConstraints();
	    pb.add(new JLabel("From"), cc.xy(1, 1));
	    pb.add(dateField, cc.xy(3, 1));
	    pb.add(this.searchButton, cc.xy(5, 1));
	    _filterPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
	    return _filterPanel;
	}

	@Override
	public void saveState() {
	    // Captures the table's current layout into layout before the superclass save runs.
	    this.layout.put("table", this.table.getLayoutState());
	    super.saveState();
	  }
	
}
