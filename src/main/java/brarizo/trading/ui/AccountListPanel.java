/*
 * Builds a dockable account list: a one-row filter bar of auto-complete combos with View and Clear
 * buttons, above a table fed from the trading context's account table and narrowed by an
 * AccountFilter. The listener and action classes beside it keep a reference to this panel and read
 * or write its package-private fields directly. createContent must run after initComponents,
 * because it reads the layout hashtable that initComponents fills with a table definition and a
 * window size. saveState writes the table's column state back under the panel's name property. The
 * View path re-applies the filter and may start a background account reload.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AccountListPanel extends DockableChild {
    /**
     * Built in createContent, so refresh, saveState, the popup action and loadData's runnable all
     * need createContent to have run first.
     */
    EQJideTable accountTable;
    AutoCompleteComboBox2 clientCombo;
    SelectOnFocusTextField clientNameField;
    AutoCompleteComboBox2 custTypeCombo;
    AutoCompleteComboBox2 accTypeCombo;
    AutoCompleteComboBox2 accStatusCombo;
    AutoCompleteComboBox2 invTypeCombo;
    /**
     * Holds the filter rules keyed tradingid, acctype, custtype, status, invtype and clientname;
     * handlers set a rule's value and then call notifyListeners, and null is the cleared value
     * that both createContent and clearFields use.
     */
    AccountFilter accountFilter;
    JButton viewButton;
    private JButton clearButton;

    public AccountListPanel(String title) {
        super("Account List", title);
        this.type = TYPE_DEFAULT;
        // The name property is the key under which initComponents reads, and saveState writes, the
        // persisted layout.
        setProperty("name", "ui.trading.account");
    }

    @Override
    public void loadData() {
        // Focus is requested through invokeLater, so it runs on the event dispatch thread after
        // the events already queued.
        SwingUtilities.invokeLater(new FocusTableRunnable(this));
    }

    @Override
    protected void afterInit() {
        // Builds the context menu that createContent later adds to the table, so popupMenu must
        // exist before the table is wired.
        popupMenu = new JPopupMenu();
        JMenuItem propertyMenu = new JMenuItem(new PropertiesAction3(this));
        propertyMenu.setText("Properties");
        popupMenu.add(propertyMenu);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
    protected void createContent() {
        // Must come before the table is built, because popupMenu is added to the table further
        // down.
        afterInit();

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

        accountFilter = new AccountFilter(contentPanel);

        // Client choices come from the account table, and the other combos come from the trading
        // context's tables and data stores; every combo except custTypeCombo receives the literal
        // "All" as an extra argument.
        clientCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
                .getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true, "All");
        custTypeCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
                .getDataStore(TradingTableRegistry.CUST_TYPE_KEY), 1, true);
        accTypeCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
                .getTable(TradingTableRegistry.ACC_TYPE_KEY), 1, true, "All");
        accStatusCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
                .getDataStore(TradingTableRegistry.ACC_STATUS_KEY), 1, true, "All");
        invTypeCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext()
                .getDataStore(TradingTableRegistry.INV_TYPE_KEY), 1, true, "All");
        clientNameField = new SelectOnFocusTextField();
        clientNameField.setForeground(Color.black);

        viewButton = new JButton("View");
        clearButton = new JButton("Clear");

        JPanel panel = new JPanel();
        // Columns alternate between cells and 2dlu gaps, so widgets go in odd column numbers;
        // combos sit in fixed 80px cells, and labels and buttons use their preferred width.
        FormLayout layout = new FormLayout(
                "pref,2dlu,80px,2dlu,pref,2dlu,0px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref,2dlu,pref,2dlu,pref",
                "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();

        builder.add(new JLabel("Client"), cc.xy(1, 1));
        builder.add(clientCombo, cc.xy(3, 1));
        builder.add(new JLabel("Acc Type"), cc.xy(9, 1));
        builder.add(accTypeCombo, cc.xy(11, 1));
        builder.add(new JLabel("Cust Type"), cc.xy(13, 1));
        builder.add(custTypeCombo, cc.xy(15, 1));
        builder.add(new JLabel("Acc Status"), cc.xy(17, 1));
        builder.add(accStatusCombo, cc.xy(19, 1));
        builder.add(new JLabel("Inv Type"), cc.xy(21, 1));
        builder.add(invTypeCombo, cc.xy(23, 1));
        builder.add(viewButton, cc.xy(25, 1));
        builder.add(clearButton, cc.xy(27, 1));
        // this.layout is the panel's persisted Hashtable, not the FormLayout local of the same
        // name; its "table" entry holds the column layout that initComponents prepared.
        accountTable = createJideTable(((BrariZoContext)windowManager).getTradingContext()
                .getTable(TradingTableRegistry.ACCOUNT_KEY), accountFilter, (Hashtable) this.layout.get("table"), AccountDef.render);

        // The menu is added to the inner table, and popup mouse listeners on both the inner table
        // and the wrapper receive this panel.
        accountTable.getTable().add(popupMenu);
        accountTable.getTable().addMouseListener(new PopupMouseAdapter(this));
        accountTable.addMouseListener(new PopupMouseListener(this));
        accountTable.setHiddenColumns(AccountDef.columhide_acc);

        // The filter row scrolls only horizontally, so the fixed-width row can be wider than the
        // panel without growing in height.
        JScrollPane scroll = new JScrollPane(panel);
        scroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        contentPanel.add(scroll, BorderLayout.NORTH);
        contentPanel.add(accountTable, BorderLayout.CENTER);
        
        // refresh uses accountTable, so it can only run after the table has been created.
        refresh();

        viewButton.addActionListener(new ViewAction(this));
        clearButton.addActionListener(new ClearAction(this));
        // Initialize filter values to null
        ((FilterRule)accountFilter.getFilterValue("tradingid")).setValue(null);
        ((FilterRule)accountFilter.getFilterValue("acctype")).setValue(null);
        ((FilterRule)accountFilter.getFilterValue("custtype")).setValue(null);
        ((FilterRule)accountFilter.getFilterValue("status")).setValue(null);
        ((FilterRule)accountFilter.getFilterValue("invtype")).setValue(null);
        ((FilterRule)accountFilter.getFilterValue("clientname")).setValue(null);

        // Add focus listeners for filtering
        clientCombo.getEditorField().addFocusListener(new TradingIdFocusListener(this));
        custTypeCombo.getEditorField().addFocusListener(new CustTypeFocusListener(this));
        accTypeCombo.getEditorField().addFocusListener(new AccTypeFocusListener(this));
        
        accStatusCombo.getEditorField().addFocusListener(new StatusFocusListener(this));
        invTypeCombo.getEditorField().addFocusListener(new InvTypeFocusListener(this));
        
        
        // Leaving the client-name field applies its text as the clientname rule (see
        // ClientNameFocusListener).
        clientNameField.addFocusListener(new ClientNameFocusListener(this));

        // Bind navigation keys
        bindNavigationKeys(clientCombo);
        // Enter in each combo editor moves focus along the chain client, acc type, cust type, acc
        // status, inv type, then the View button, whatever order these bind calls use.
        bindNavigationKeys(accTypeCombo);
        bindNavigationKeys(custTypeCombo);
        bindNavigationKeys(invTypeCombo);
        bindNavigationKeys(accStatusCombo);
        // Enter on the name field applies its filter, and Enter on a button clicks it;
        // ClickOrCommitAction2 chooses between these by the type of the source.
        bindEnterKey(clientNameField);
        bindEnterKey(viewButton);
        bindEnterKey(clearButton);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	private void bindNavigationKeys(AutoCompleteComboBox2 combo) {
        InputMap inputMap = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
        // The binding is placed on the editor field rather than the combo, because
        // EnterNavigationAction2 finds the next field by comparing the event source with each
        // editor.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        combo.getEditorField().getActionMap().put("enterAction", new EnterNavigationAction2(this, "enterAction"));
    }

    void bindEnterKey(JComponent component) {
        InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        // A single action is shared by text fields and buttons; its behaviour depends only on the
        // event source.
        component.getActionMap().put("enterAction", new ClickOrCommitAction2(this, "enterAction"));
    }

    /**
     * Reloads accounts for the typed client on a new thread. An empty entry or any casing of "all"
     * returns at once, so "" or "ALL" only get the filter re-applied by view. Input such as "abc"
     * disables the controls and starts SearchAccountsTask, which enables them again when it
     * finishes.
     */
    public void search() {
        String client = clientCombo.getEnteredText();
        if (client.isEmpty() || client.toLowerCase().contentEquals("all")) {
            return;
        }
        setSearchEnabled(false);
        new Thread(new SearchAccountsTask(this)).start();
    }

    /**
     * Empties every input and resets all six rules to null, then notifies listeners only once,
     * after all the changes are made.
     */
    protected void clearFields() {
        clientCombo.getEditorField().setText("");
        accTypeCombo.getEditorField().setText("");
        custTypeCombo.getEditorField().setText("");
        invTypeCombo.getEditorField().setText("");
        accStatusCombo.getEditorField().setText("");
        clientNameField.setText("");
        ((FilterRule) accountFilter.getFilterValue("tradingid")).setValue(null);
        ((FilterRule) accountFilter.getFilterValue("acctype")).setValue(null);
        ((FilterRule) accountFilter.getFilterValue("custtype")).setValue(null);
        ((FilterRule) accountFilter.getFilterValue("status")).setValue(null);
        ((FilterRule) accountFilter.getFilterValue("invtype")).setValue(null);
        ((FilterRule) accountFilter.getFilterValue("clientname")).setValue(null);
        accountFilter.notifyListeners();
    }

    /**
     * Switches the five combos and both buttons together: search turns them off before its thread
     * starts, and SearchAccountsTask turns them back on.
     */
    public void setSearchEnabled(boolean hit) {
        clientCombo.setEnabled(hit);
        custTypeCombo.setEnabled(hit);
        accTypeCombo.setEnabled(hit);
        accStatusCombo.setEnabled(hit);
        invTypeCombo.setEnabled(hit);
        viewButton.setEnabled(hit);
        clearButton.setEnabled(hit);
    }

    protected void view() {
        // The filter is re-applied first, so the table is re-filtered even when search returns
        // early.
        accountFilter.notifyListeners();
        search();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
    public void initComponents() {
        // Loads the saved layout by the panel's name; when nothing is stored, it starts from
        // AccountDef's default table definition.
        layout = (Hashtable) ((Hashtable) TradingSetting
                .getLayoutValue((String) getProperty("name")));
        if (layout==null) {
            layout = new Hashtable();
            layout.put("table", AccountDef.getTableDef());
        }
        if (layout!=null && layout.containsKey("table")) {
            Hashtable tableDef = (Hashtable) layout.get("table");
            // A saved column layout whose header count differs from the current definition is
            // replaced by the default; for example, a saved 10-column layout against a 12-column
            // definition is discarded.
            String[] headers = (String[]) AccountDef.getTableDef().get("header");
            String[] headers_layout = (String[]) tableDef.get("header");
            if (headers.length!=headers_layout.length)
                layout.put("table", AccountDef.getTableDef());
        }
        // A missing size gets a default 400 by 300 bounds placed at 20,20.
        if (layout.get("size")==null)
            layout.put("size", new Rectangle(20, 20, 400, 300));
    }

    @SuppressWarnings("unchecked")
	@Override
    public void saveState() {
        super.saveState();
        // The table's current column state is copied into layout before it is persisted under the
        // same key that initComponents reads.
        layout.put("table", accountTable.getLayoutState());
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    @Override
    public void refresh() {
        // Reapplies the background colour and default font from TradingSetting; createContent
        // calls it after building the table.
        accountTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        accountTable.updateFont(TradingSetting.getDefaultFont());
    }
}
