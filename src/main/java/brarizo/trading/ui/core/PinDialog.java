/*
 * Dockable panel that asks for a trading PIN and stores a hash of it in the trading context.
 * createContent builds a password field, OK and Cancel buttons and key bindings. OK runs submitPin
 * through PinDialogOkListener, Cancel disposes the panel, and Escape and Enter are mapped to
 * clicks on those buttons. submitPin rejects a blank entry with an error box; otherwise it hands
 * the hash to setPin and disables the inputs.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;

import com.brarizo.fenbedor.framework.jide.DockableChild;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

public class PinDialog extends DockableChild {

    private JPasswordField pinField;

    /**
     * Package-private so the key actions in this package can call doClick on it.
     */
    JButton okButton;

    JButton cancelButton;

    private JLabel pinLabel;

    /**
     * Properties come from type: type 2 gives name ui.pin_2 and no 2, while code is the same for
     * every instance.
     */
    public PinDialog(String title, Integer type) {
        super("Trading PIN", title);
        setProperty("name", "ui.pin_" + type);
        setProperty("no", type);
        setProperty("code", "ui.pin");

    }

    @Override
    protected void createContent() {
        pinField = new JPasswordField();
        this.okButton = new JButton("OK");
        this.okButton.setMnemonic('O');
        this.okButton.addActionListener(new PinDialogOkListener(this));

        this.cancelButton = new JButton("Cancel");
        this.cancelButton.setMnemonic('C');
        this.cancelButton.addActionListener(new PinDialogCancelListener(this));

        this.pinLabel = new JLabel("Enter your PIN");
        this.pinLabel.setDisplayedMnemonic('l');
        this.pinLabel.setLabelFor(this.pinField);

        // Binding all three components lets Escape and Enter work whichever of them holds focus.
        bindEscapeAndEnterKeys(this.pinField);
        bindEscapeAndEnterKeys(this.okButton);
        bindEscapeAndEnterKeys(this.cancelButton);

        JSkinPnl panel = new JSkinPnl();
        // Three columns (label, 2dlu gap, 100px field) and eleven rows; only row 3 is filled.
        FormLayout layout = new FormLayout("pref, 2dlu, 100px", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setDefaultDialogBorder();

        CellConstraints cc = new CellConstraints();
        builder.add(this.pinLabel, cc.xy(1, 3));
        builder.add(this.pinField, cc.xy(3, 3));

        this.contentPanel = new JSkinPnl();
        this.contentPanel.add(panel, BorderLayout.CENTER);
        this.contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    final void submitPin() {
        // The hash is taken from the raw text before the blank check, which trims, so a PIN of
        // only spaces counts as empty.
        String oldPin = Utils.md5Hash(new String(this.pinField.getPassword()));
        if (new String(this.pinField.getPassword()).trim().equals("")) {
            JOptionPane.showMessageDialog(((UIMasterDocking) this.windowManager.getMainUi()).form, "PIN cannot be empty", "alert",
                    JOptionPane.ERROR_MESSAGE);
            loadData();
        } else {
            ((BrariZoContext) this.windowManager).getTradingContext().setPin(((BrariZoContext) this.windowManager).getTradingContext().getUserId().toLowerCase(),
                    oldPin);
            // Inputs stay disabled after a successful submit until setInputEnabled(true) is
            // called.
            setInputEnabled(false);
        }
    }

    public void setInputEnabled(boolean enabled) {
        this.pinField.setEnabled(enabled);
        this.okButton.setEnabled(enabled);
        this.cancelButton.setEnabled(enabled);
    }

    @Override
    public void saveState() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadData() {
    }

    private JSkinPnl buildButtonPanel() {
        JSkinPnl panel = new JSkinPnl();
        // The growing first column absorbs spare width, pushing OK and Cancel to the right edge.
        FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);

        CellConstraints cc = new CellConstraints();
        builder.add(this.okButton, cc.xy(3, 1));
        builder.add(this.cancelButton, cc.xy(5, 1));
        return panel;
    }

    private void bindEscapeAndEnterKeys(JComponent component) {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the keys fire while focus is on this component
        // or anything inside it.
        InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");

        ActionMap actionMap = component.getActionMap();
        actionMap.put("escapeAction", new PinDialogEscapeAction(this, "escapeAction"));
        actionMap.put("enterAction", new PinDialogEnterAction(this, "enterAction"));
    }

}
