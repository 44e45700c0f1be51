/*
 * Lets the user edit the trading server addresses: two server fields and a forex field with OK and
 * Cancel, saved through AppUtils to data/config/trading.dat. show fills the fields from that file,
 * focuses Server 1 and centers the window. confirmInput requires both server fields to be
 * non-blank before it writes the file and disposes the window. The window position is kept in the
 * inherited layout table, which initComponents loads from TradingSetting and saveState writes back
 * on hide or dispose. initComponents and createContent must both run before createForm, which
 * reads the saved position and installs contentPanel.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class TradingConnectionDialog2 extends AbstractWindow {
    private JSkinDlg connectionDialog;
    JTextField server1Field;
    JTextField server2Field;
    JTextField forexField;
    JButton okButton;
    JButton cancelButton;
    private JLabel server1Label;
    private JLabel server2Label;
    private JLabel forexLabel;

    public TradingConnectionDialog2(String app) {
        super("Change Trading Connection", app);

        type = TYPE_NONE;
        // The name property is the key for this window's layout entry in TradingSetting.
        setProperty("name", "ui.trading.connection");
    }

    @Override
    public void loadData() {
        SwingUtilities.invokeLater(new FocusFirstFieldTask(this));
    }

    @Override
    protected void createContent() {
        
        server1Field = new JTextField();
        server1Field.addFocusListener(
            new MasterDataFocusListener(this));
        
        server2Field = new JTextField();
        server2Field.addFocusListener(
            new AccountFocusListener(this));
        
        forexField = new JTextField();
        forexField.addFocusListener(
            new OrderTradeFocusListener(this));

        okButton = new JButton("OK");
        okButton.setMnemonic('O');
        okButton.addActionListener(
            new ConfirmActionListener(this));

        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.addActionListener(new CloseActionListener(this));

        server1Label = new JLabel("Server 1");
        // Each label's mnemonic moves focus to the field it labels, for example '2' to Server 2.
        server1Label.setDisplayedMnemonic('1');
        server1Label.setLabelFor(server1Field);

        server2Label = new JLabel("Server 2");
        server2Label.setDisplayedMnemonic('2');
        server2Label.setLabelFor(server2Field);

        forexLabel = new JLabel("Forex");
        forexLabel.setDisplayedMnemonic('F');
        forexLabel.setLabelFor(forexField);

        bindKeys(server1Field);
        bindKeys(server2Field);
        bindKeys(forexField);
        bindKeys(okButton);
        bindKeys(cancelButton);
        JSkinPnl jpanel = new JSkinPnl();
        // Row 1 holds a separator across all three columns; rows 3, 5 and 7 hold the three label
        // and field pairs, with 2dlu gaps between them.
        FormLayout formlayout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref,2dlu, pref");
        PanelBuilder panelbuilder = new PanelBuilder(formlayout, jpanel);
        panelbuilder.setDefaultDialogBorder();
        CellConstraints cellconstraints = new CellConstraints();
        panelbuilder.addSeparator("Enter new connection", cellconstraints.xywh(1, 1, 3, 1));
        panelbuilder.add(server1Label, cellconstraints.xy(1, 3));
        panelbuilder.add(server1Field, cellconstraints.xy(3, 3));
        panelbuilder.add(server2Label, cellconstraints.xy(1, 5));
        panelbuilder.add(server2Field, cellconstraints.xy(3, 5));
        panelbuilder.add(forexLabel, cellconstraints.xy(1, 7));
        panelbuilder.add(forexField, cellconstraints.xy(3, 7));
        contentPanel = new JSkinPnl();
        // "Center" and "South" are the literal values of BorderLayout.CENTER and
        // BorderLayout.SOUTH.
        contentPanel.add(jpanel, "Center");
        contentPanel.add(buildButtonPanel(), "South");
    }

    /**
     * Needs layout filled by initComponents and contentPanel built by createContent. Only the
     * saved x and y are applied; the size comes from pack.
     */
    @Override
    protected void createForm() {
        connectionDialog = new JSkinDlg(title);
        // Closing from the title bar only hides the window, and WindowCloseListener2 also receives
        // the window events.
        connectionDialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        connectionDialog.setIconImage((new ImageIcon(BrariZo.class
                .getResource("icon.png"))).getImage());
        connectionDialog.setResizable(false);
        connectionDialog.setContent(contentPanel);
        connectionDialog.pack();
        connectionDialog.setLocation(((Rectangle) layout.get("size")).x,
                ((Rectangle) layout.get("size")).y);
        connectionDialog.addWindowListener(
            new WindowCloseListener2(this));
    }

    /**
     * Only the two server fields are checked, so forex may be left empty. Text that is only
     * whitespace counts as empty; for example, "  " in Server 2 shows the error, and loadData puts
     * focus back on Server 1.
     */
    final void confirmInput() {
        if (server1Field.getText().trim().length() > 0 && 
            server2Field.getText().trim().length() > 0) {
            
            // The settings are written while the fields still exist, and then dispose saves the
            // position and releases the dialog.
            saveSettings();
            dispose();
        }
        else {
            JOptionPane.showMessageDialog(connectionDialog, "please enter valid connection",
                        "alert", JOptionPane.ERROR_MESSAGE);
            loadData();
        }
    }

    private JSkinPnl buildButtonPanel() {
        JSkinPnl jpanel = new JSkinPnl();
        FormLayout formlayout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder panelbuilder = new PanelBuilder(formlayout, jpanel);
        panelbuilder.setDefaultDialogBorder();
        CellConstraints cellconstraints = new CellConstraints();
        panelbuilder.add(okButton, cellconstraints.xy(3, 1));
        panelbuilder.add(cancelButton, cellconstraints.xy(5, 1));
        return jpanel;
    }

    /**
     * Saves the position before dropping the dialog; after this, isCreated returns false.
     */
    @Override
    public void dispose() {
        saveState();
        connectionDialog.dispose();
        connectionDialog = null;
    }

    @Override
    public void hide() {
        saveState();
        connectionDialog.setVisible(false);
    }

    @Override
    public boolean isCreated() {
        return connectionDialog != null;
    }

    @Override
    public boolean isShowing() {
        return connectionDialog.isShowing();
    }

    /**
     * On first use, when TradingSetting has nothing stored, this defaults to a 600x400 rectangle
     * at (20, 20).
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) TradingSetting
                .getLayoutValue((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("size", new Rectangle(20, 20, 600, 400));
        }
    }

    @Override
    public void refresh() {
        if (connectionDialog != null) {
            connectionDialog.updateUI();
            SwingUtilities.updateComponentTreeUI(connectionDialog);
        }
    }

    /**
     * These bindings fire while focus is anywhere inside the component. Escape is handled by
     * DefaultButtonAction and Enter by ButtonEnterKeyAction, both tied to this dialog.
     */
    private void bindKeys(JComponent jcomponent) {
        InputMap inputmap = 
            jcomponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                "escapeAction");
        inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "enterAction");
        jcomponent.getActionMap().put("escapeAction",
                new DefaultButtonAction(this,
                        "escapeAction"));
        jcomponent.getActionMap().put("enterAction",
                new ButtonEnterKeyAction(this, "enterAction"));
    }

    /**
     * Replaces the size entry with the current bounds and stores the table, so the next
     * initComponents reopens the window here.
     */
    @Override
    public void saveState() {
        layout
                .put("size", new Rectangle(connectionDialog.getX(),
                        connectionDialog.getY(), connectionDialog.getWidth(),
                        connectionDialog.getHeight()));
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    public void setFieldsEnabled(boolean enabled) {
        server1Field.setEnabled(enabled);
        server2Field.setEnabled(enabled);
        forexField.setEnabled(enabled);
        okButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }

    /**
     * The fields are filled before the focus task is queued. Centering then overrides the saved
     * position set in createForm.
     */
    @Override
    public void show() {
        loadSettings();
        loadData();
        Utils.centerComponent(connectionDialog);
        connectionDialog.setVisible(true);
    }

    @Override
    public void openWithData(Object data) {
        show();
    }

    /**
     * Element 0 fills Server 1 and element 1 fills Server 2, element 2 is skipped, and element 3
     * fills Forex. Any exception, such as a short vector or a non-String element, is swallowed and
     * leaves the fields as they were.
     */
    private void loadSettings() {
        try {
            Object obj = AppUtils
                    .loadObject("data/config/trading.dat");
            if (obj != null) {
                Vector vector = (Vector) obj;
                server1Field.setText((String) vector.elementAt(0));
                server2Field.setText((String) vector.elementAt(1));
                // Forex is read only when the vector has more than three elements, so a file
                // written with three entries still loads both servers.
                if (vector.size()>3) forexField.setText((String) vector.elementAt(3));
            }
        } catch (Exception exception) {
        }
    }

    private void saveSettings() {
        // Writes four elements in the order loadSettings expects. The 3 is only the initial
        // capacity, and the vector grows to hold the fourth.
        Vector vector = new Vector(3);
        vector.addElement(server1Field.getText());
        vector.addElement(server2Field.getText());
        // This Integer fills index 2, which loadSettings skips, so forex lands at index 3 where it
        // is read back.
        vector.addElement(new Integer(1000));
        vector.addElement(forexField.getText());
        AppUtils.saveObject(
                "data/config/trading.dat", vector);
    }
}
