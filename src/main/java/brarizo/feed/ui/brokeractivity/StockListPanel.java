/*
 * Builds a dockable stock-list view: a table fed by the feed context's stock-list model, with a
 * filter bar above it that holds board, stock-search and instrument-code combo boxes.
 * initComponents or validateSettings loads the saved layout hashtable and repairs it, and they
 * must have filled layout before createContent reads its "table" entry to build the table.
 * saveState writes the table's current properties back under the same "name" property key. Filter
 * changes go to listener objects that are handed this panel. showNotation opens a separate dialog
 * that lists the descriptions of the status codes found in a notation string.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockListColumns;
import brarizo.feed.ui.quote.QuoteRowFilter;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class StockListPanel extends DockableChild {

	ListEventPanel stockTable;
    AutoCompleteComboBox2 boardFilter;
    AutoCompleteComboBox2 searchField;
    QuoteRowFilter quoteModel;
    AutoCompleteComboBox2 instrumentCodeFilter;

	/**
	 * The "name" property set here is the key that initComponents, validateSettings and saveState
	 * use to read and write this panel's FeedSettings layout item.
	 */
	public StockListPanel(String id) {
		super("IDX-Stock List", id);
        type = TYPE_DEFAULT;
		setProperty("name", "ui.stocklist");
	}

	@Override
	public void loadData() {
		// Queues a FocusTableTask on the Swing event thread instead of running it in the caller's
		// thread.
		SwingUtilities.invokeLater(new FocusTableTask(this));
	}

	@Override
	protected void afterInit() {
		// Replaces any earlier popupMenu, so repeated calls leave one menu with a single
		// "Properties" item that runs a RefreshAction on this panel.
		popupMenu = new JPopupMenu();
		JMenuItem menuProps = new JMenuItem(new RefreshAction(this));
		menuProps.setText("Properties");
		popupMenu.add(menuProps);
	}

	@Override
	protected void createContent() {
		// Runs first so that popupMenu exists before it is added to the table below.
		afterInit();

        // Each filter combo takes its items from the feed context's filter model and starts on
        // "ALL"; instrument-code changes go to a BrokerFilterListener and board changes go to a
        // StockFilterListener.
        instrumentCodeFilter = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.INSTRUMENT), 1);
        instrumentCodeFilter.setBorder(new EmptyBorder(0,5,0,0));
        instrumentCodeFilter.setSelectedItem("ALL");
        instrumentCodeFilter.setPreferredSize(new Dimension(100, 25));
        instrumentCodeFilter.setSelectedItem("ALL");
        instrumentCodeFilter.addActionListener(new BrokerFilterListener(this));

        boardFilter = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.BOARD_FILTER), 1);
        boardFilter.setBorder(new EmptyBorder(0,5,0,0));
        boardFilter.setSelectedItem("ALL");
        boardFilter.setPreferredSize(new Dimension(100, 25));
        boardFilter.setSelectedItem("ALL");
        boardFilter.addActionListener(new StockFilterListener(this));

        searchField = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCK), 3, true, "All");
        searchField.setSelectedItem("ALL");
        searchField.setPreferredSize(new Dimension(100, 25));
        // The search text is only applied when Enter is released while the editor field has focus,
        // not on each keystroke.
        searchField.getEditorField().registerKeyboardAction(new StockTextFilterListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),JComponent.WHEN_FOCUSED);
        // contentPanel still holds its earlier value here, because the new JSkinPnl is only
        // assigned to it further down.
        quoteModel = new QuoteRowFilter(contentPanel);
        // Uses the "table" settings hashtable from layout, so initComponents or validateSettings
        // must already have run.
        stockTable = createTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.STOCKLIST), quoteModel, (Hashtable) layout.get("table"), StockListColumns.renderer);
        stockTable.getTable().add(popupMenu);
		stockTable.setColumnOrder(new int[] {0, 1, 2});

		stockTable.getTable().addMouseListener( new TableMouseListener(this) );

		// Places the filter bar in the north and the table in the centre, with a 2-pixel empty
		// margin all round.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder( new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(buildFilterPanel(), BorderLayout.NORTH);
		contentPanel.add(stockTable, BorderLayout.CENTER);

		// Applies the current background colour and default font from FeedSettings to the table
		// that was just built.
		refresh();
	}

    /**
     * Splits listOfNotations into status codes with StockInfoRenderer.getStatusCodes, skips empty
     * codes, and writes each remaining code as "(code) description" followed by a blank line.
     */
    public void showNotation(Component parentPane, String listOfNotations) {
        String[] noList = StockInfoRenderer.getStatusCodes(listOfNotations);
        JButton dOk = new JButton("Close");
        JTextArea notationList = new JTextArea("", 50, 5);
        notationList.setEditable(false);
        notationList.setBackground(Color.white);
        notationList.setLineWrap(true);
	    notationList.setWrapStyleWord(true);
        notationList.setFont(new Font("Dialog", Font.PLAIN, 12));
        StringBuffer content = new StringBuffer();
        for(String s : noList) {
            if(!s.isEmpty()) {
                content.append("(" + s + ") " + StockInfoRenderer.statusDescriptions.get(s)).append("\n\n");
            }
        }
        notationList.setText(content.toString());
        notationList.setBackground(Color.white);
        notationList.setForeground(Color.BLACK);
        notationList.setLineWrap(true);
	    notationList.setWrapStyleWord(true);
	    // This second font setting replaces the Dialog font set earlier, so the text is shown in
	    // Verdana 12.
	    notationList.setFont(new Font("Verdana", Font.PLAIN, 12));

        JScrollPane scoll = new JScrollPane(notationList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JPanel contentPanel = new JPanel();
	    // The scroll pane spans all seven columns in the 250px row, and the Close button spans
	    // columns 3 to 7 in the row below it.
	    FormLayout layout = new FormLayout(
	            "pref,2dlu,150px,2dlu,pref,2dlu,150px",
	            "2dlu,250px,3dlu,pref,3dlu");

	    PanelBuilder builder = new PanelBuilder(layout, contentPanel);
	    CellConstraints cc = new CellConstraints();
        builder.add(scoll,cc.xyw(1,2,7));
        builder.add(dOk,cc.xyw(3,4,5));
        JSkinPnl dlgpnl = new JSkinPnl(new BorderLayout());
        dlgpnl.add(contentPanel, BorderLayout.CENTER);

        // The dialog is owned by the inherited form and is hidden rather than disposed on close;
        // both the window close and the Close button are handled by listener objects that receive
        // this panel and the dialog.
        JSkinDlg dlgText = new JSkinDlg(form, "Notasi Information");
	    dlgText.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	    dlgText.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
	    dlgText.setResizable(false);
	    dlgText.setContent(dlgpnl);
	    dlgText.pack();
	    dlgText.addWindowListener(new DialogCloseAdapter(this, dlgText));
	    dOk.addActionListener(new DialogCloseListener(this, dlgText));
	    TradeUtils.centerComponent(dlgText);
	    dlgText.show();
    }

    /**
     * Lays the filters out in one 40px row: board filter (200px), search field (100px), an
     * "Instrument Code" label, then the instrument filter (250px). The three combo fields must
     * already be created.
     */
    public JSkinPnl buildFilterPanel() {
        JSkinPnl skinPanel = new JSkinPnl();
        FormLayout layout = new FormLayout("2dlu,200px,2dlu,100px,4dlu,pref,2dlu,250px,2dlu",
                "40px");
        PanelBuilder builder = new PanelBuilder(layout, skinPanel);
        CellConstraints cc = new CellConstraints();
        builder.add(boardFilter, cc.xy(2,1));
        builder.add(searchField, cc.xy(4,1));
        builder.add(new JLabel("Instrument Code"), cc.xy(6,1));
        builder.add(instrumentCodeFilter,cc.xy(8,1));
        return skinPanel;
    }

	@Override
	public void initComponents() {
        // Replaces the saved "table" settings with the StockListColumns defaults when the header
        // count differs, when there is no "version" key, or when the saved version is lower than
        // the default version. For example, a saved version of 2 against a default of 3 is
        // replaced. The defaults are also used when there is no "table" entry or no saved layout
        // at all.
        layout = (Hashtable)FeedSettings.getLayoutItem((String) getProperty("name"));
		logger.info("load setting tableOrder " + layout);
		if (layout != null) {
			if (layout.containsKey("table")) {
				int numStock = ((String[]) ((Hashtable) layout.get("table")).get("header")).length;
				// If this header-count check has already swapped in the defaults, the version
				// check below then runs on those defaults.
				if (numStock != ((String[]) StockListColumns.getSettings().get("header")).length) {
					layout.put("table", StockListColumns.getSettings());
				}
				int[] widths = (int[]) ((Hashtable) layout.get("table")).get("width");

				Hashtable tableConfig = (Hashtable)layout.get("table");
				// settings saved by an older table version are replaced with the defaults
				if (!tableConfig.containsKey("version")) {
					layout.put("table", StockListColumns.getSettings());
				} else {
					Integer version = (Integer) tableConfig.get("version");
					Integer latestVersion = (Integer) StockListColumns.getSettings().get("version");
					if (version.intValue() < latestVersion.intValue())
						layout.put("table", StockListColumns.getSettings());
				}
			} else {
				layout.put("table", StockListColumns.getSettings());
			}
		} else if (layout == null) {
			layout = new Hashtable();
			layout.put("table", StockListColumns.getSettings());
		}
		// Any layout without a "size" entry gets a 400x300 rectangle at (20, 20).
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 400, 300));
	}

	/**
	 * A lighter check than initComponents that only compares header counts. It assumes any saved
	 * layout has a "table" entry with a "header" array and does not look at versions.
	 */
	public void validateSettings() {
	    layout = (Hashtable)FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout != null) {
			int sctSaved = ((String[]) ((Hashtable) layout.get("table")).get("header")).length;
			int sctNeeded = ((String[]) StockListColumns.getSettings().get("header")).length;
			if (sctSaved != sctNeeded)
				layout.put("table", StockListColumns.getSettings());
		} else if (layout == null) {
			layout = new Hashtable();
			layout.put("table", StockListColumns.getSettings());
		}
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 400, 300));
	}

	@Override
	public void saveState() {
		super.saveState();
		// Overwrites "table" with the live table's properties, so createContent must have run, and
		// then stores the whole layout under this panel's name key.
		layout.put("table", stockTable.getTableProperties());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		// Reads the colour and font from FeedSettings on each call, so calling it again picks up
		// changed settings.
		stockTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		stockTable.applyTableFont(FeedSettings.getDefaultFont());
	}

}
