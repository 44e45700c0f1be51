/*
 * A window for assigning one-letter shortcut keys to trading accounts. createContent reads the
 * layout map that initComponents fills, so that must run first. It builds a filtered table over
 * the shared shortcut table, a key field, an account combo and buttons whose listener classes call
 * back through package-visible fields and methods. Adding rows and applying keys change only the
 * in-memory table. save and DeleteListener write the whole table for the current user id. saveForm
 * and clearForm set or reset the tradingid filter rule and notify its listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountShortcut;
import brarizo.trading.model.AccountShortcutDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Provides editing capabilities for the keyboard shortcut assignement
 */
public class ShortcutDialog extends AbstractWindow {


    private JButton saveButton, cancelButton;

    /* widgets */
    EQJideTable shortcutTable;
    private JLabel keyLabel;
    /**
     * Package-visible so SelectionListener can fill it and KeyActionListener's Enter triggers
     * applyShortcut on its text.
     */
    SelectOnFocusTextField keyField;
    private String keyText;
    /**
     * Built over TradingTableRegistry.cachedListA, which AddListener relies on to map the selected
     * index to an account.
     */
    AutoCompleteComboBox2 accountCombo;
    private JButton addButton;
    private JButton deleteButton;
    private TradingIdFilter tradingIdFilter;

    /**
     * Create the client shortcut dialog with the given window name.
     *
     * @param wndName
     */
    public ShortcutDialog(String wndName) {
        super("Client Shortcut", wndName);
        setProperty("name", "ui.client.shortcut");
    }

    @Override
    protected void createContent() {

        // The filter must exist before the table, because createJideTable takes it as the table's
        // row filter.
        tradingIdFilter = new TradingIdFilter(contentPanel);

        /* create widgets */
        keyField = new SelectOnFocusTextField(true);
        keyField.setForeground(Color.black);

        keyLabel = new JLabel("Enter new shortcut:", JLabel.RIGHT);
        keyLabel.setDisplayedMnemonic('s');
        keyLabel.setLabelFor(keyField);
        // Passing true registers on key release, so applyShortcut runs when Enter is let go while
        // the field has focus.
        keyField.registerKeyboardAction(new KeyActionListener(this), null,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
                JComponent.WHEN_FOCUSED);        
        keyField.setForeground(TradingSetting.getColor("color.foreground"));
        
        keyLabel.setDisplayedMnemonic('S');
        keyLabel.setLabelFor(keyField);   

        // The tradingid rule is reset to null before the table is built. Listeners are notified
        // only once the table exists, so it picks up that state.
        FilterRule accountRule = (FilterRule) tradingIdFilter.getFilterValue("tradingid");                
        accountRule.setValue(null);
        // The column definition comes from the "table" entry that initComponents put in the layout
        // map.
        shortcutTable = createJideTable(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY), tradingIdFilter,(Hashtable) layout.get("table"), AccountShortcutDef.render);
        shortcutTable.getTable().getSelectionModel().addListSelectionListener(new SelectionListener(this));

        tradingIdFilter.notifyListeners();
        
        accountCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
        
        saveButton = new JButton("SAVE");
        saveButton.setMnemonic('O');        
        saveButton.addActionListener(new SaveListener(this));

        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');        
        cancelButton.addActionListener(new CancelListener(this));

        addButton = new JButton("Add");
        addButton.addActionListener(new AddListener(this));
        
        deleteButton = new JButton("Delete");
        deleteButton.addActionListener(new DeleteListener(this));

        JPanel formPanel = new JPanel();
        // Columns hold the Client label, the 150px combo, Add and Delete, with 2dlu gaps.
        FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,pref, 2dlu", "pref");
        PanelBuilder builder = new PanelBuilder(layout, formPanel);
        builder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        builder.add(new MnemonicLabel("Client", 'C', this.accountCombo.getEditorField()), cc.xy(1, 1));        
        builder.add(accountCombo, cc.xy(3, 1));
        builder.add(addButton,cc.xy(5,1));
        builder.add(deleteButton, cc.xy(7, 1));

        /* compose the content panel */
        contentPanel = new JSkinPnl();
        // Form row on top, shortcut table and key field in the centre, Save and Cancel at the
        // bottom.
        contentPanel.add(buildFormPanel(), BorderLayout.CENTER);
        contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
        contentPanel.add(formPanel,BorderLayout.NORTH);
        
    }

    /**
     * Writes the whole shortcut table under the current user id, then hides the window. No key
     * checks run here; they happen in applyShortcut.
     */
    protected void save() {

        String accountId = ((BrariZoContext)windowManager).getTradingContext().getUserId();
        ((BrariZoContext)windowManager).getTradingContext().getTables().saveAccountShortcuts(accountId);
        hide();
    }

    /**
     * Applies the key field's text to the selected row. Empty text clears that row's key.
     * Otherwise the text must be exactly one letter, checked case-insensitively and stored
     * upper-case. The key must also not be used by any other row.
     */
    final void applyShortcut() {

        int selectedRow = shortcutTable.getSelectedRow();
        logger.info("selected row = " + selectedRow);
        

        // With no selected row there is nothing to update, so the typed text is ignored.
        if (selectedRow < 0) {
            return;
        }
        // Clearing changes the row object in place without upsertRow, then sends focus back to the
        // table.
        if (keyField.getText().equals("")) {
            AccountShortcut shortcutRow = (AccountShortcut) shortcutTable.getRowObject(selectedRow);
            shortcutRow.setShortcutkey("");
            shortcutTable.getTable().requestFocus();
            keyField.setText("");
            return;
        } else {

            String key = keyField.getText();
            // The length check runs first, so "ab" is rejected here. A single non-letter such as
            // "1" passes this check and is rejected by the pattern below.
            if (key.length()>1) {
                keyField.setText("");
                AppUtils.showMessage("Must Using Single Alphanumeric [A-Z]", this.contentPanel);
                keyField.requestFocus();
                return;
            }
            // Matched against the upper-cased text, so "b" is accepted and later stored as "B".
            String EXPRESSION = "^[A-Z]+$";
            if (!key.toUpperCase().matches(EXPRESSION))
            {
                keyField.setText("");
                AppUtils.showMessage("Must Using Single Alphanumeric [A-Z]", this.contentPanel);
                keyField.requestFocus();
                return;
            }
            boolean iduplicate = false; // init
            // Scans every row of the shared shortcut table, not just rows that pass the dialog's
            // filter.
            for (int x = 0; x < ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).getRowCount(); x++) {
                AccountShortcut shortcutRow = (AccountShortcut) ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).getRow(x);
                logger.info("test:" + shortcutRow.getTradingID() + ":" + shortcutRow.getShortcutkey() + ":" + x + ":" + selectedRow);
                if (shortcutRow.getShortcutkey().equals(keyField.getText().toUpperCase().trim())) {
                    // Rows are compared by identity, so giving the selected row the key it already
                    // has is not a duplicate. Example: if another row holds "B" and the user types
                    // "b" here, the match on "B" with a different row sets the flag.
                    if (shortcutRow != shortcutTable.getRowObject(selectedRow)) {
                        iduplicate = true;
                        break;
                    }
                }
            }
            if (iduplicate == false) {
                AccountShortcut shortcutRow = (AccountShortcut) shortcutTable.getRowObject(shortcutTable.getSelectedRow());
                shortcutRow.setShortcutkey(keyField.getText().toUpperCase().trim());
                logger.info("set shortcut for " + shortcutRow.getTradingID() + ":" + shortcutRow.getShortcutkey());
                ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).upsertRow(shortcutRow,false,false);
            } else {
                keyField.setText("");
                JOptionPane.showMessageDialog(this.contentPanel, "Duplicate Shortcut, please try another shortcut", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Empties the combo text and resets the tradingid rule to null. Notifying the filter makes the
     * table refresh.
     */
    protected void clearForm() {
        accountCombo.getEditorField().setText("");           
        FilterRule accountRule = (FilterRule) tradingIdFilter.getFilterValue("tradingid");                
        accountRule.setValue(null);        
        tradingIdFilter.notifyListeners();
        
    }

    /**
     * Uses the combo editor's raw text as the tradingid filter value, then notifies so the table
     * re-filters to it.
     */
    protected void saveForm() {
        String tradingid = accountCombo.getEditorField().getText();
        FilterRule accountRule = (FilterRule) tradingIdFilter.getFilterValue("tradingid");                
        accountRule.setValue(tradingid);
        tradingIdFilter.notifyListeners();
    }

    private JPanel buildFormPanel() {

        JPanel panel = new JPanel();

        // The table spans all three columns in a 300px row, with the key label and field in the
        // row below.
        FormLayout layout = new FormLayout("250px, 2dlu, 100px", "300px, 4dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);

        CellConstraints cc = new CellConstraints();
        builder.add(shortcutTable, cc.xywh(1, 1, 3, 1));


        builder.add(keyLabel, cc.xy(1, 3));
        builder.add(keyField, cc.xy(3, 3));

        return panel;
    }

    @Override
    protected void createForm() {
        super.createForm();
        // Fixed size, to match the pixel widths used in the form layouts.
        form.setResizable(false);
    }

    private JPanel buildButtonPanel() {

        JPanel panel = new JPanel();
        // The growing first column pushes Save and Cancel to the right edge.
        FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setBorder(new EmptyBorder(0, 0, 15, 5));

        CellConstraints cc = new CellConstraints();
        builder.add(saveButton, cc.xy(3, 1));
        builder.add(cancelButton, cc.xy(5, 1));

        return panel;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initComponents() {
        // Looks up the saved layout under the "name" property set in the constructor. If none
        // exists, it falls back to the default table definition and a 360x480 window at (20,20).
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", AccountShortcutDef.getTableDef());
            layout.put("size", new Rectangle(20, 20, 360, 480));
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void saveState() {
    }

    

}
