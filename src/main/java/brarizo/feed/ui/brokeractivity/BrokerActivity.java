/*
 * Shows stock activity for one broker code typed by the user, in two tables: a summary table over
 * the TOP_BROKER model and a trade table over the KEY_18 model, each filtered by its own
 * ProfileFilter broker rule. Pressing Enter in the broker field or leaving it queues a
 * BrokerSearchTask on the Swing event thread, which updates the filters, the name label, the title
 * and the per-broker feed subscription tracked in the broker field. createContent reads the table
 * layouts from the layout map that initComponents fills, and saveState writes the layouts and
 * broker code back so that BrokerRestoreTask can replay the search. Lifecycle methods subscribe to
 * or unsubscribe from the TSBB feed, and double-clicking the trade table opens a popup of views
 * for the selected stock.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class BrokerActivity extends DockableChild {

	/**
	 * Upper table over the TOP_BROKER model, filtered by summaryFilter; its layout is saved under
	 * the "table" key.
	 */
	private EQJideTable summaryTable;
	 /**
	  * Lower table over the KEY_18 model, package-visible so the popup actions can read its
	  * selected row; its layout is saved under "tabletrade".
	  */
	 EQJideTable tradeTable;
	private JPanel searchPanel;
	
	/**
	 * Separate filters, one per table; BrokerSearchTask sets the broker rule of both to the same
	 * code.
	 */
	ProfileFilter summaryFilter, tradeFilter;
	JTextField brokerField;
	JLabel brokerLabel;
	/**
	 * Broker code currently applied, trimmed and upper-cased by BrokerSearchTask; the empty string
	 * means no search is active, and the code is part of the per-broker TSBS subscription key.
	 */
	String broker = "";
	
	public BrokerActivity(String id) {
		super("Stock Activity by Broker", id);
		type = TYPE_DEFAULT;
        setProperty("name", "ui.stock.activity");
	}
	
	@Override
	public void loadData() {
		// Deferred with invokeLater so the focus request runs after the events already queued on
		// the Swing thread.
		SwingUtilities.invokeLater(new BrokerFocusRequester(this));
	}

	@Override
	protected void afterInit() {
		// Builds the popup that PopupMouseListener shows on the trade table; each item wraps an
		// action bound to this view, and setText gives the item its label.
		popupMenu = new JPopupMenu();
		JMenuItem m1 = new JMenuItem(new BrokerSummaryAction3(this));
		m1.setText("Buy/Sell Broker Summary");
        popupMenu.add(m1);
        JMenuItem m10 = new JMenuItem(new BrokerActivityAction3(this));
        m10.setText("Broker Activity by Stock");
        popupMenu.add(m10);
        JMenuItem m11 = new JMenuItem(new ForeignDomesticAction(this));
        m11.setText("Foreign/Domestic by Stock");
        popupMenu.add(m11);
        JMenuItem m12 = new JMenuItem(new TimeTradeAction3(this));
        m12.setText("Time & Trade Summary");
        popupMenu.add(m12);
        JMenuItem m13 = new JMenuItem(new CompanyProfileAction3(this));
        m13.setText("Company Profile");
        popupMenu.add(m13);
        JMenuItem m14 = new JMenuItem(new IntradayChartAction(this));
        m14.setText("Intraday Chart");
        popupMenu.add(m14);
        JMenuItem m15 = new JMenuItem(new TechnicalChartAction(this));
        m15.setText("Technical Chart");
        popupMenu.add(m15);
        JMenuItem m16 = new JMenuItem(new LiveTradeAction(this));
        m16.setText("Live Trade by Stock");
        popupMenu.add(m16);
        JMenuItem mProp = new JMenuItem(new PropertiesAction2(this));
        mProp.setText("Properties");
        popupMenu.add(mProp);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void createContent() {
		// The popup is built first so it exists before the mouse listener that shows it is
		// attached below.
		afterInit();
		// Starts the summary filter's broker rule at ALL, the value it keeps until the first
		// search.
		summaryFilter = new ProfileFilter(contentPanel);
		((FilterRule)summaryFilter.getFilterValue("broker")).setValue("ALL");

		tradeFilter = new ProfileFilter(contentPanel);
		summaryTable = createSimpleJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.TOP_BROKER), summaryFilter, 
				(Hashtable)layout.get("table"), ColumnNames2.COLUMN_CONFIG);
		// Indexes into ColumnNames2.COLUMN_CONFIG hidden from the summary table; the trade table
		// below hides its own set.
		summaryTable.setHiddenColumns(new int[] {0,1,2,3,24, 4,5,25, 6,7,8,9, 12, 17, 21,22,23,26});
		tradeTable = createSimpleJideTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.KEY_18), tradeFilter, 
				(Hashtable)layout.get("tabletrade"), ColumnNames2.COLUMN_CONFIG);
		tradeTable.getTable().addMouseListener(new PopupMouseListener(this));
		tradeTable.setHiddenColumns(new int[] {0,1,2,4,5,25,6,9,12,15,16,17,18,19,20,21});
		
		
		searchPanel = new JPanel();
		brokerField = new JTextField("");
		brokerLabel = new JLabel("please type a broker code");
		// This local FormLayout shadows the layout field for the rest of the method, so the table
		// layouts had to be read from the field above.
		FormLayout layout = new FormLayout("50px,2dlu,50px, 2dlu, pref:grow, pref", "pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, searchPanel);
		searchPanel.setBorder(new EmptyBorder(5,5,5,5));
		builder.add(brokerField, cc.xy(1, 1));
		// The name label spans columns 3 to 5, so the growing column gives it the width left after
		// the fixed 50px field.
		builder.add(brokerLabel, cc.xyw(3, 1, 3));

		
		JSkinPnl summaryPanel = new JSkinPnl();
		summaryPanel.add(builder.getPanel(), BorderLayout.NORTH);
		summaryPanel.add(summaryTable, BorderLayout.CENTER);
		// Keeps the summary area short, so the trade table in CENTER gets most of the height.
		summaryTable.setPreferredSize(new Dimension(100,60));
		
		// contentPanel is replaced here, after both filters were built with its earlier value.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		contentPanel.add(summaryPanel, BorderLayout.NORTH);
		contentPanel.add(tradeTable, BorderLayout.CENTER);
		// Enter fires on key release; both this and focus loss run the same search, and
		// BrokerSearchTask skips a code equal to the current one, so the work is not repeated.
		brokerField.addFocusListener(new BrokerFieldFocusListener(this));
		brokerField.registerKeyboardAction(new BrokerFieldEnterListener(this), 
				null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
		
		// refresh styles the tables, the label and the search panel, so it must come after all of
		// them exist.
		refresh();
		// Queued so that a broker saved by saveState is applied again once construction finishes.
		SwingUtilities.invokeLater(new BrokerRestoreTask(this));
	}
	
	final void searchBroker() {
		// Defers the search to the Swing event queue, so the field text is read when
		// BrokerSearchTask runs, not when this is called.
		SwingUtilities.invokeLater(new BrokerSearchTask(this));
	}
	
	@SuppressWarnings("unchecked")
	private String lookupBrokerName(String code) {
		String name = "";
		// Looks up the code as a row key of the BROKER store; a negative index means the code is
		// unknown, so the method returns "" and the label is cleared.
		int idx = ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.BROKER).findRowIndex(new Object[] {code});
		if (idx > -1) {
			ExtendedActionMessage msg = (ExtendedActionMessage)((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.BROKER).getRow(idx);
			name = msg.getValue1();
		}
		
		return name;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void initComponents() {
		// Loads the saved layout map for this view's name property, ui.stock.activity.
		layout = (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
		if((layout != null) && (layout.containsKey("tabletrade"))){
			String[] header = (String[])((Hashtable)layout.get("tabletrade")).get("header");
			String[] headerOpt = (String[])ColumnNames2.getDefaultTableLayout().get("header");
			
			// A saved trade layout whose header count differs from that of ColumnNames2's default
			// table layout is replaced with the default trade layout.
			if(header.length != headerOpt.length){
				layout.put("tabletrade", ColumnNames2.getDefaultTradeLayout());
	        }
		}
		else if(layout == null){
            // With no saved layout, both tables start from the ColumnNames2 defaults.
            layout = new Hashtable();
            layout.put("table", ColumnNames2.getDefaultTableLayout());
            layout.put("tabletrade", ColumnNames2.getDefaultTradeLayout());
		}

        // Default bounds of 600x350 at (20,20) when none were saved.
        if(layout.get("size") == null)
            layout.put("size", new Rectangle(20, 20, 600, 350));
	}
	
	@Override
	public void saveState() {
		// After the superclass saves, both table layouts and the upper-cased broker code go into
		// the same map, for initComponents and BrokerRestoreTask to read back.
		super.saveState();
		layout.put("table", summaryTable.getLayoutState());
		layout.put("tabletrade", tradeTable.getLayoutState());
		layout.put("broker", broker.toUpperCase());
		FeedSettings.putLayoutItem((String)this.getProperty("name"), layout);
	}
	
	@Override
	@SuppressWarnings("static-access")
	public void refresh() {
		logger.info("refresh ---- " + FeedSettings.getColor("color.background"));
		// Reapplies the FeedSettings colours and font to both tables, the label and the search
		// panel.
		summaryTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		tradeTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		brokerLabel.setForeground(FeedSettings.getColor("color.foreground"));
		searchPanel.setBackground(FeedSettings.getColor("color.background"));
		summaryTable.updateFont(FeedSettings.getDefaultFont());
		tradeTable.updateFont(FeedSettings.getDefaultFont());
	}

	@Override
	public void openWithData(Object data) {
		// data must be a HashMap with a BROKER entry; its text is put in the field and searched,
		// and the view is shown either way.
		if(data != null){
			HashMap map = (HashMap)data;
			brokerField.setText(map.get("BROKER").toString());
			searchBroker();
		}

		show();
	}	
	
	@Override
	public void detach() {
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
		super.detach();
	}
	
	@Override
	public void onFrameAdded() {
		((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
		super.onFrameAdded();
	}
	
	@Override
	public void hide() {
		((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
		super.hide();
	}
	
	@Override
	public void dispose() {
		((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBB, FeedManager.TYPE_TSBB);
		// Also drops the per-broker subscription, whose key is the type, a bar and the code
		// (TYPE_TSBS + "|AB" for broker AB); skipped when no search was made.
		if (!broker.equals(""))
			((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBS, FeedManager.TYPE_TSBS+"|"+broker);
		super.dispose();
	}

	// Gives the other classes of this package access to the private broker-name lookup.
	static String brokerNameOf(BrokerActivity activity, String code) {
		return activity.lookupBrokerName(code);
	}

}
