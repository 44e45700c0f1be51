/*
 * Builds a dialog for editing an ordered list of trading connection strings and a trading-history
 * host. show reloads both from files under data/config, queues focus onto the entry field and
 * displays the dialog; the package's listener classes send Add, Del, OK, Cancel, window close and
 * Escape back into addEntry, removeEntry, saveAndClose and dispose. The list model is the shared
 * state that loadConfig fills, the edit methods change and saveConfig writes back only on OK.
 * Window bounds go through saveState on every hide or dispose.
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

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class TradingConnectionDialog extends AbstractWindow
{
    private JSkinDlg dialog;
    private JLabel forexLabel;
    /**
     * Package-private, as are okButton, cancelButton and entryField, because the listener classes
     * in this package read them directly; createContent disables this field.
     */
    JTextField connectionField;
    JButton okButton;
    JButton cancelButton;

    // list port
    private JList connectionList;
    private DefaultListModel listModel;
    private JButton upButton;
    private JButton downButton;

    // input port
    JTextField entryField;
    private JButton addButton;
    private JButton deleteButton;

    // history trading
    private JTextField historyField;
    /**
     * Created by loadConfig and reused by saveConfig, so any other keys read from the file are
     * written back unchanged.
     */
    private Properties historyProperties;

    public TradingConnectionDialog(String windowName)
    {
        super("Change Trading Connection", windowName);
        type = TYPE_NONE;
        // This name is the key under which initComponents and saveState read and write the window
        // bounds in TradingSetting.
        setProperty("name", "ui.trading.connection");
    }

    @Override
    public void loadData() {
        // Deferred with invokeLater because show calls loadData before setVisible(true); the
        // queued task runs afterwards, when the field can actually take focus.
        SwingUtilities.invokeLater(new InitialFocusTask(this));
    }

    @Override
    protected void createContent() {
        connectionField = new JTextField();
        connectionField.addFocusListener(new ConnectionFocusListener(this));
        historyField = new JTextField();

        okButton = new JButton("OK");
        okButton.setMnemonic('O');
        okButton.addActionListener(new SaveActionListener(this));

        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.addActionListener(new CancelListener(this));

        forexLabel = new JLabel("Forex");
        forexLabel.setDisplayedMnemonic('F');
        forexLabel.setLabelFor(connectionField);

        entryField = new JTextField();
        entryField.addFocusListener(new HistoryFocusListener(this));

        addButton = new JButton("Add");
        addButton.setMnemonic('A');
        addButton.addActionListener(new AddListener(this));

        deleteButton = new JButton("Del");
        deleteButton.setMnemonic('l');
        deleteButton.addActionListener(new DeleteListener(this));

        listModel = new DefaultListModel();
        connectionList = new JList(listModel);
        upButton = new JButton("Up");
        upButton.setMnemonic('U');
        upButton.addActionListener(new OkActionListener2(this));

        downButton = new JButton("Down");
        downButton.setMnemonic('D');
        downButton.addActionListener(new CancelActionListener2(this));

        bindEscapeEnter(connectionField);
        bindEscapeEnter(okButton);
        bindEscapeEnter(cancelButton);
        bindEscapeEnter(connectionList);
        bindEscapeEnter(upButton);
        bindEscapeEnter(downButton);
        bindEscapeEnter(addButton);
        bindEscapeEnter(deleteButton);
        bindEscapeEnter(entryField);

        JSkinPnl connPanel = new JSkinPnl();
        FormLayout fl1 = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref");
        PanelBuilder b1 = new PanelBuilder(fl1, connPanel);
        b1.setDefaultDialogBorder();

        CellConstraints cc = new CellConstraints();

        b1.addSeparator("Enter new connection", cc.xywh(1, 1, 3, 1));
        b1.add(forexLabel, cc.xy(1, 3));
        b1.add(connectionField, cc.xy(3, 3));

        JSkinPnl tradingHostPanel = new JSkinPnl();

        // Three columns (200px list side, gap, button side) and nine rows: separator, entry row,
        // then Up, Down and Del on rows 5, 7 and 9 with 2dlu gaps between.
        FormLayout fl2 = new FormLayout("200px, 2dlu, pref", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder b2 = new PanelBuilder(fl2, tradingHostPanel);
        b2.setDefaultDialogBorder();

        b2.addSeparator("Setup trading connection", cc.xywh(1, 1, 3, 1));
        b2.add(entryField, cc.xy(1, 3));
        b2.add(addButton, cc.xy(3, 3));
        // xywh(1, 5, 1, 5) makes the list span rows 5 to 9, so it stands beside all three buttons.
        b2.add(connectionList, cc.xywh(1, 5, 1, 5));
        b2.add(upButton, cc.xy(3, 5));
        b2.add(downButton, cc.xy(3, 7));
        b2.add(deleteButton, cc.xy(3, 9));
        
        connectionField.setEnabled(false);

        JSkinPnl historyHostPanel = new JSkinPnl();

        FormLayout fl3 = new FormLayout("200px, 2dlu,pref:grow", "pref, 2dlu, pref");
        PanelBuilder b3 = new PanelBuilder(fl3, historyHostPanel);
        b3.setDefaultDialogBorder();

        b3.addSeparator("Setup Trading History", cc.xywh(1, 1, 3, 1));
        b3.add(historyField, cc.xywh(1, 3, 3, 1));

        JSkinPnl p3 = new JSkinPnl();
        FormLayout fl4 = new FormLayout("pref", "pref, 1px,pref");
        PanelBuilder b4 = new PanelBuilder(fl4, p3);
        cc = new CellConstraints();

        b4.add(tradingHostPanel, cc.xy(1, 1));
        b4.add(historyHostPanel, cc.xy(1, 3));
        
        contentPanel = new JSkinPnl();
        contentPanel.add(p3, BorderLayout.CENTER);
        contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    @Override
    protected void createForm()
    {
        dialog = new JSkinDlg(title);
        // Hiding alone would keep the window; DialogCloseAdapter below turns a close request into
        // a full dispose.
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();
        // Reads the saved x and y from layout, so initComponents must have run first; width and
        // height come from pack(), not from the stored rectangle.
        dialog.setLocation(((Rectangle) layout.get("size")).x,
                ((Rectangle) layout.get("size")).y);

        dialog.addWindowListener(new DialogCloseAdapter(this));
    }

    /**
     * Saves before disposing because dispose sets dialog to null, and saveConfig uses dialog as
     * the parent of its error message.
     */
    final void saveAndClose() {
        saveConfig();
        dispose();
    }
    
    final void moveUp() {
        if (!connectionList.isSelectionEmpty()) {
            int index = connectionList.getSelectedIndex();
            if (index > 0) {
                // Post-decrement: swp keeps the selected row and index becomes the row above; for
                // a selection at 3, rows 3 and 2 swap and the selection follows the moved string
                // to 2.
                int swp = index--;
                String a = (String) listModel.elementAt(swp);
                String b = (String) listModel.elementAt(index);
                listModel.set(swp, b);
                listModel.set(index, a);
                // setSelectedValue looks the string up by equals, so with duplicate entries it
                // selects the first equal row.
                connectionList.setSelectedValue(a, true);
            }
        }
    }

    final void moveDown() {
        if (!connectionList.isSelectionEmpty()) {
            int index = connectionList.getSelectedIndex();
            if (index < listModel.getSize() - 1) {
                // Post-increment: swp is the selected row and index the one below; selecting 2
                // swaps rows 2 and 3 and reselects the moved string at 3, while the last row fails
                // the check above.
                int swp = index++;
                String a = (String) listModel.elementAt(index);
                String b = (String) listModel.elementAt(swp);
                listModel.set(swp, a);
                listModel.set(index, b);
                connectionList.setSelectedValue(b, true);
            }
        }
    }

    final void addEntry() {
        // Blank or whitespace-only text is ignored; otherwise the trimmed text is appended at the
        // end, duplicates included.
        if (entryField.getText().trim().length() > 0) {
            int index = listModel.getSize();
            listModel.add(index, entryField.getText().trim());
            entryField.setText("");
            entryField.requestFocus();
        }
    }

    final void removeEntry() {
        if (!connectionList.isSelectionEmpty()) {
            // getSelectedIndex returns the lowest selected row, so one row is removed per click
            // even with several selected.
            int index = connectionList.getSelectedIndex();
            listModel.remove(index);
        }
    }

    private JSkinPnl buildButtonPanel() {
        JSkinPnl tmpp = new JSkinPnl();
        FormLayout tmpl = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder tmpb = new PanelBuilder(tmpl, tmpp);
        tmpb.setDefaultDialogBorder();
        CellConstraints tmpcc = new CellConstraints();
        tmpb.add(okButton, tmpcc.xy(3, 1));
        tmpb.add(cancelButton, tmpcc.xy(5, 1));
        return tmpp;
    }

    @Override
    public void dispose() {
        // saveState reads the dialog's bounds, so it must run before the dialog is disposed and
        // the field set to null.
        saveState();
        dialog.dispose();
        dialog = null;
    }

    @Override
    public void hide() {
        // Unlike dispose, keeps the dialog object so it can be shown again.
        saveState();
        dialog.setVisible(false);
    }

    @Override
    public boolean isCreated() {
        return dialog != null;
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void initComponents() {
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
        // No saved layout yet: default to a 600x400 rectangle at (20, 20), of which createForm
        // uses only the position.
        if (layout == null) {
            layout = new Hashtable();
            layout.put("size", new Rectangle(20, 20, 600, 400));
        }
    }

    @Override
    public void refresh() {
        if (dialog != null) {
            dialog.updateUI();
            SwingUtilities.updateComponentTreeUI(dialog);
        }
    }

    private void bindEscapeEnter(JComponent component) {
        InputMap map = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        map.put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0), "escapeAction");
        map.put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0), "enterAction");
        // Escape clicks the Cancel button through CancelKeyAction; Enter goes to EnterKeyAction.
        component.getActionMap().put("escapeAction", new CancelKeyAction(this,
                "escapeAction"));
        component.getActionMap().put("enterAction", new EnterKeyAction(this,
                "enterAction"));
    }

    @Override
    public void saveState() {
        // Skipped once disposed, since the bounds come from the live dialog.
        if (dialog != null) {
            layout.put("size", new Rectangle(dialog.getX(), dialog.getY(),
                    dialog.getWidth(), dialog.getHeight()));
            TradingSetting.putLayoutValue((String) getProperty(
                    "name"), layout);
        }
    }

    public void setControlsEnabled(boolean state) {
        // Enables every input including connectionField, which createContent left disabled.
        connectionField.setEnabled(state);
        okButton.setEnabled(state);
        cancelButton.setEnabled(state);
        connectionList.setEnabled(state);
        upButton.setEnabled(state);
        downButton.setEnabled(state);
        entryField.setEnabled(state);
        addButton.setEnabled(state);
        deleteButton.setEnabled(state);
    }

    @Override
    public void show() {
        // Reloads from disk on every show, so edits left in a hidden dialog without OK are
        // replaced by the saved file contents.
        loadConfig();
        loadData();
        Utils.centerComponent(dialog);
        dialog.setVisible(true);
    }

    @Override
    public void openWithData(Object data) {
        // The data argument is not used; opening always loads from the config files.
        show();
    }

    private void loadConfig()
    {
        // trading port
        try {
            String fileName = "data/config/trading-socket.dat";
            // The loaded object must be a Vector; any other type fails the cast below after the
            // list was cleared, and the outer empty catch leaves it empty.
            Object obj = AppUtils.loadObject(fileName);

            if (obj != null) {
                // entries go to the list until an element fails, the next one goes to the connection field
                int section = 0;
                listModel.clear();
                Vector v = (Vector) obj;
                for (int i = 0; i < v.size(); i++) {
                    try {
                        // Beyond the rule above: with ["a", "b", 7, "c", "d"], c and then d go to
                        // connectionField, d overwriting c, and a second failed cast moves to
                        // section 2, where later elements are skipped.
                        if (section == 0) {
                            listModel.add(i, (String) v.elementAt(i));
                        }

                        if (section == 1) {
                            connectionField.setText((String) v.elementAt(i));
                        }
                    } catch (Exception ex) {
                        section++;
                    }

                }
            }
        } catch (Exception ex) {
        }

        //History Host
        try {
            File file = new File("data/config/config-history.properties");
            historyProperties = new Properties();
            if (!file.exists()) {
                // An empty file is created when missing so FileInputStream does not fail and an
                // empty Properties is loaded.
                file.createNewFile();
            }
            FileInputStream in = new FileInputStream(file);
            try {
                historyProperties.load(in);
            } finally {
                in.close();
            }

            // ip history
            String ipH = historyProperties.getProperty("ip_history", "");
            if (ipH.isEmpty()) {
                // the web host's setting (-Dbrarizo.web.url, by default the code's address)
                ipH = URI.create(BrariZo.getServerUrl()).getAuthority();
            }
            historyField.setText(ipH);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void saveConfig() {
        // Copies the list rows in display order; only list entries are written, so a file written
        // here fills only the list when loadConfig reads it.
        Vector v = new Vector(listModel.getSize() + 2);
        for (int i = 0; i < listModel.getSize(); i++) {
            v.addElement((String) listModel.elementAt(i));
        }
        String fileName = "data/config/trading-socket.dat";
        AppUtils.saveObject(fileName, v);

        //save history
        try {
            String ipH = historyField.getText();
            // historyProperties is created in loadConfig, so show must have run first; a null here
            // lands in the catch, which reports the failure.
            historyProperties.setProperty("ip_history", ipH);
            FileOutputStream out = new FileOutputStream("data/config/config-history.properties");
            try {
                historyProperties.save(out, "");
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showMessage("Could not save the trading history setting.", dialog);
        }
    }

}
