/*
 * Modal dialog that asks for one stock symbol and checks it against the feed's stock store.
 * openWithData takes a map of optional "location", "type", "stock", "title" and "fieldstock"
 * entries, applies them and shows the dialog. OK, Cancel, Enter, Escape and window closing are
 * routed through small listener and action classes. The outcome is left in the static result
 * field, and the entered text is read back through getProperty("stock"). Because result and
 * dialogType are static, every instance shares them.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.SelectOnFocusTextField;

public final class StockEntryDialog extends AbstractWindow {
	private static final long serialVersionUID = 1720762157008498509L;

	JButton okButton = new JButton("OK");

    JButton cancelButton = new JButton("Cancel");

    SelectOnFocusTextField stockField = new SelectOnFocusTextField(true);

    /**
     * getProperty and isValidStock compare dialogType by value, so any Integer equal to
     * TYPE_DIRECT is recognised.
     */
    public static final Integer TYPE_NEW = new Integer(0);

    public static final Integer TYPE_EDIT = new Integer(1);

    public static final Integer TYPE_DIRECT = new Integer(2);

    public static final int RESULT_OK = 0;

    public static final int RESULT_CANCEL = 1;

    public static final int MAX_STOCK_LENGTH = 5;

    /**
     * Starts at RESULT_CANCEL. The OK listener sets 0 and the Cancel listener sets 1, and
     * openWithData does not reset it between opens.
     */
    public static int result = 1;

    /**
     * Static, so a type passed to one openWithData call stays in force for later calls that omit
     * "type".
     */
    private static Integer dialogType = TYPE_NEW;

    JSkinDlg dialog;
    
    private JLabel stockLabel = new JLabel("Stock:");

    public StockEntryDialog(String name) {
        super("Edit/Add stock", name);
        type = TYPE_NONE;
        setProperty("name", "ui.stock.entry");
    }

    @Override
	public void loadData() {
        SwingUtilities.invokeLater(new StockFocusTask(this));
    }

    @Override
    public void refresh() {
        if (dialog != null) {
            dialog.updateUI();
            javax.swing.SwingUtilities.updateComponentTreeUI(dialog);
        }
    }

    @Override
	protected void createForm() {

        dialog = new JSkinDlg(title);
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();
        dialog.setModal(true);
        dialog.addWindowListener(new StockEntryCloseListener(this));
        refresh();
    }

    @Override
	protected void createContent() {
        layoutComponents();
        bindButtons();
    }

    @Override
    public void setProperty(String key, Object value) {
        super.setProperty(key, value);
        // "location" goes straight to the dialog, so it must not be set before createForm has
        // built it. The constructor's "name" matches no branch.
        if (key.equals("location")) {
            dialog.setLocation((Point) value);
        } else if (key.equals("type")) {
            dialogType = (Integer) value;
        } else if (key.equals("stock")) {
            stockField.setText((String) value);
        }
    }

    @Override
    public Object getProperty(String name) {
        Object prop = super.getProperty(name);
        if (null == prop) {
            if (name.equals("stock")) {
                // Direct entries come back exactly as typed. Others are trimmed and upper-cased,
                // so " msft " returns "MSFT", the same form isValidStock looks up.
                if (TYPE_DIRECT.equals(dialogType)) {
                    return stockField.getText();
                } else {
                    String stock = stockField.getText().trim();
                    return stock.toUpperCase();
                }
            }
            // Any name other than "stock" with no stored value gives null.
            return null;
        } else {
            return prop;
        }
    }

    private void layoutComponents() {

        JSkinPnl panel = new JSkinPnl(new FlowLayout(FlowLayout.RIGHT));

        panel.add(okButton);
        panel.add(cancelButton);

        this.contentPanel = new JSkinPnl();
        // The button row is first put in the south slot, but the builder below adds it again at
        // row 5. Adding a component moves it, so the row ends up under the text field.
        contentPanel.add(panel, BorderLayout.SOUTH);

        // One 150px column with three rows (label, field and buttons) separated by 2dlu gaps.
        FormLayout layout = new FormLayout("150px", "pref, 2dlu, pref,2dlu,pref");
        PanelBuilder builder = new PanelBuilder(layout, contentPanel);
        CellConstraints cc = new CellConstraints();
        builder.setDefaultDialogBorder();
        builder.add(stockLabel,    cc.xy(1, 1));
        builder.add(stockField,   cc.xy(1,3));
        builder.add(panel,   cc.xy(1,5));

        bindKeys(stockField);
        bindKeys(okButton);
        bindKeys(cancelButton);
    }

    private void bindKeys(JComponent component) {
        // The ancestor-of-focused map lets Escape and Enter fire while focus is on this component
        // or inside it. All three focusable components get these bindings.
        InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        component.getActionMap().put("escapeAction", new EscapeAction(this, "escapeAction"));
        component.getActionMap().put("enterAction", new EnterAction(this, "enterAction"));

    }

    private void bindButtons() {
        okButton.addActionListener(new StockOkListener(this));
        cancelButton.addActionListener(new StockCancelListener(this));
    }

    final boolean isValidStock() {
        // direct entries are accepted without a lookup in the feed data
        if (TYPE_DIRECT.equals(dialogType)) {
            return true;
        }
        // Looks up the trimmed, upper-cased text as a key in the STOCK store. A row index above -1
        // means it was found, so " msft " passes only if "MSFT" is a row.
        return ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[] { stockField.getText().trim().toUpperCase() }) > -1;
    }

    @Override
    public void saveState() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void show() {
        loadData();
        Utils.centerComponent(dialog);
        dialog.setVisible(true);
    }

    @Override
    public void openWithData(Object data) {
        // Cleared before the "stock" entry is applied, so a call without one starts empty instead
        // of showing the last entry.
        stockField.setText("");
        if (((Map) data).get("location") != null) {
            setProperty("location", ((Map) data).get("location"));
        }
        if (((Map) data).get("type") != null) {
            setProperty("type", ((Map) data).get("type"));
        }
        if (((Map) data).get("stock") != null) {
            setProperty("stock", ((Map) data).get("stock"));
        }
        // show's loadData later posts another focus request through StockFocusTask.
        stockField.requestFocus();

        if (((Map) data).get("title") != null) {
            dialog.setTitle(((String) ((Map) data).get("title")));
        } else {
            // Without a title, only TYPE_NEW reads "Add Stock"; TYPE_EDIT and TYPE_DIRECT both
            // read "Edit Stock".
            dialog.setTitle(dialogType.equals(TYPE_NEW) ? "Add Stock" : "Edit Stock");
        }
        if (((Map) data).get("fieldstock") != null) {
            stockLabel.setText(((String) ((Map) data).get("fieldstock")));
        } else {
            // Resets the label so a custom caption from an earlier call does not carry over.
            stockLabel.setText("Stock:");
        }
        show();
    }

    @Override
    public void hide() {
        saveState();
        dialog.setVisible(false);
    }

    @Override
    public void dispose() {
        saveState();
        dialog.dispose();
        dialog = null;
    }

    @Override
    public boolean isCreated() {
        return dialog != null;
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
