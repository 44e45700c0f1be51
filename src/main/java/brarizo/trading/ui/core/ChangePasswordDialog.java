/*
 * Builds a skinned dialog with old, new and confirm password fields and OK and Cancel buttons, and
 * keeps its bounds in FeedSettings under the "name" property. initComponents must load the layout
 * and createContent must build contentPanel before createForm, which reads both. submit hashes the
 * three entries with Utils.md5Hash, checks the raw new text, compares the old hash with the
 * trading context's password, and only then asks the trading context to change it, locking all
 * inputs. showAlertAndEnable reports a failure and unlocks them; applyNewPassword stores the new
 * hash on the feed and trading connections and disposes the dialog. openWithData can force the
 * change, which keeps Cancel disabled.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingContext;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class ChangePasswordDialog extends AbstractWindow {

    private JSkinDlg dialog;

    private JLabel newLabel;

    private JLabel confirmLabel;

    private JLabel oldLabel;
    JPasswordField newField;
    JPasswordField confirmField;
    JPasswordField oldField;
    JButton okButton;

    JButton cancelButton;
    private String PASSWORD_PATTERN;
    /**
     * True only after openWithData receives "forcechgpwd" as true; showAlertAndEnable reads it and
     * dispose clears it.
     */
    private boolean forceChange;
    
    public ChangePasswordDialog(String tag) {
        super("Change Password", tag);
        this.type = TYPE_NONE;
        setProperty("name", "ui.trading.chgpass.custom");
    }

    @Override
    public void loadData() {
        // Queues the focus runnable on the event dispatch thread so it runs after the current
        // event; submit calls this after most rejections.
        SwingUtilities.invokeLater(new ChangePasswordDialogInitialFocus(this));
    }

    @Override
    protected void createContent() {
    	this.oldField = new JPasswordField();
    	this.newField = new JPasswordField();
    	this.newField.addFocusListener(new ChangePasswordDialogFirstFieldFocus(this));
    	this.confirmField = new JPasswordField();
    	this.confirmField.addFocusListener(new ChangePasswordDialogSecondFieldFocus(this));
        this.okButton = new JButton("OK");
        this.okButton.setMnemonic('O');
        this.okButton.addActionListener(new ChangePasswordDialogSubmitListener(this));
        this.cancelButton = new JButton("Cancel");
        this.cancelButton.setMnemonic('C');
        this.cancelButton.addActionListener(new ChangePasswordDialogCancelListener(this));
        this.oldLabel = new JLabel("Old");
        // With setLabelFor, Alt+L moves focus to oldField; the new and confirm labels work the
        // same way with N and F.
        this.oldLabel.setDisplayedMnemonic('l');
        this.oldLabel.setLabelFor(this.oldField);
        this.newLabel = new JLabel("New");
        this.newLabel.setDisplayedMnemonic('n');
        this.newLabel.setLabelFor(this.newField);
        this.confirmLabel = new JLabel("Confirm");
        this.confirmLabel.setDisplayedMnemonic('f');
        this.confirmLabel.setLabelFor(this.confirmField);
        bindEscapeAndEnterKeys(this.confirmField);
        bindEscapeAndEnterKeys(this.newField);
        bindEscapeAndEnterKeys(this.oldField);
        bindEscapeAndEnterKeys(this.okButton);
        bindEscapeAndEnterKeys(this.cancelButton);
        JSkinPnl panel = new JSkinPnl();
        // Rows 1 and 5 stay empty as spacing; the fields sit on rows 3, 7 and 9 of the 200px third
        // column.
        FormLayout layout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        builder.add(this.oldLabel, cc.xy(1, 3));
        builder.add(this.oldField, cc.xy(3, 3));
        builder.add(this.newLabel, cc.xy(1, 7));
        builder.add(this.newField, cc.xy(3, 7));
        builder.add(this.confirmLabel, cc.xy(1, 9));
        builder.add(this.confirmField, cc.xy(3, 9));
        this.contentPanel = new JSkinPnl();
        this.contentPanel.add(panel, BorderLayout.CENTER);
        this.contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    @Override
    protected void createForm() {
        this.dialog = new JSkinDlg(this.title);
        // Closing the window only hides it at the Swing level; the window listener added last
        // handles any further work.
        this.dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        this.dialog.setResizable(false);
        this.dialog.setContent(this.contentPanel);
        this.dialog.pack();
        // Needs a Rectangle under "size"; initComponents supplies 20,20 when nothing is saved,
        // though show later centres the dialog anyway.
        this.dialog.setLocation(((Rectangle) this.layout.get("size")).x, ((Rectangle) this.layout.get("size")).y);
        this.dialog.addWindowListener(new ChangePasswordDialogWindowCloser(this));
    }

    final void submit() {
        // All three entries are hashed up front; the raw text is still read for the empty, length
        // and pattern checks.
        String oldPassword = Utils.md5Hash(new String(this.oldField.getPassword()));
        String newPassword = Utils.md5Hash(new String(this.newField.getPassword()));
        String confirmPassword = Utils.md5Hash(new String(this.confirmField.getPassword()));
    
        try {
            // Any exception from this lookup is printed and otherwise ignored.
            PASSWORD_PATTERN = ((TradingContext) ((BrariZoContext) this.windowManager).getTradingContext()).getConnection().getSessionKey();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
        // the fixed pattern replaces the one read from the connection
        PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,})";
        String newPassword_raw = new String(this.newField.getPassword());
        // Both the empty and length checks use trimmed text, so "  abc1234  " counts as 7
        // characters and is rejected.
        if (new String(this.newField.getPassword()).trim().equals("")) {
            JOptionPane.showMessageDialog(dialog,  "Failed, New Password cannot be empty", "alert", JOptionPane.ERROR_MESSAGE);
            loadData();
        } else if (new String(this.newField.getPassword()).trim().length() < 8) {
            JOptionPane.showMessageDialog(dialog,  "Failed, Minimum length for Password is 8", "alert", JOptionPane.ERROR_MESSAGE);
            loadData();
        } else {
            // The stored password must be held in the same hashed form for this comparison to
            // succeed.
            if (oldPassword.equals(((BrariZoContext) this.windowManager).getTradingContext().getPassword())) {
                // New must equal confirm and differ from old; both comparisons are between hashes
                // and ignore case.
                if ((newPassword.equalsIgnoreCase(confirmPassword)) && (!newPassword.equalsIgnoreCase(oldPassword))) {

                    // The lookaheads require a digit, a lower case letter, an upper case letter
                    // and one of @#$%, then 8 or more characters: "Abcdef1@" matches, "abcdef1@"
                    // does not.
                    final Pattern pattern = Pattern.compile(this.PASSWORD_PATTERN);
    
                    this.logger.info("new password ismatches " + pattern.matcher(newPassword_raw).matches());
                    if (pattern.matcher(newPassword_raw).matches()) {
                        ((BrariZoContext) this.windowManager).getTradingContext().changePassword(oldPassword, newPassword);
                        setInputEnabled(false);
                    } else {
                        // A pattern failure keeps the typed text and does not call loadData.
                        JOptionPane.showMessageDialog(this.dialog, buildPasswordRequirementsMessage(), "alert", JOptionPane.ERROR_MESSAGE);
                    }

                } else {
                    JOptionPane.showMessageDialog(this.dialog, "New Password is not valid", "alert", JOptionPane.ERROR_MESSAGE);
                    // A mismatch or an unchanged password sends focus to the new field.
                    this.newField.requestFocus();
                }
            } else {
                this.logger.info("check old password failed");
                JOptionPane.showMessageDialog(this.dialog, "Old Password is not valid", "alert", JOptionPane.ERROR_MESSAGE);
                loadData();
            }
        }
    }
    
    private String buildPasswordRequirementsMessage() {
        return new StringBuilder("New Password is not valid")
                .append("\n").append("- Password must contain digit (0-9) ")
                .append("\n").append("- a lower case letter must occur at least once")
                .append("\n").append("- an upper case letter must occur at least once")
                .append("\n").append("- a special character must occur at least once")
                .append("\n").append("- no whitespace allowed in the entire string")
                .append("\n").append("- at least 8 characters")
                .append("\n").toString();
    }

    private JSkinPnl buildButtonPanel() {
        JSkinPnl panel = new JSkinPnl();
        // The growing first column pushes OK and Cancel to the right edge.
        FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setDefaultDialogBorder();

        CellConstraints cc = new CellConstraints();
        builder.add(this.okButton, cc.xy(3, 1));
        builder.add(this.cancelButton, cc.xy(5, 1));
        return panel;
    }

    @Override
    public void dispose() {
        // saveState reads the dialog's bounds, so it must run before the dialog is disposed and
        // nulled; afterwards isCreated returns false.
        saveState();
        this.dialog.dispose();
        this.dialog = null;
        // Cleared so the next opening is forced only if openWithData asks again.
        this.forceChange = false;
    }

    public void showAlertAndEnable(String alert) {
        JOptionPane.showMessageDialog(this.dialog, alert, "alert", JOptionPane.ERROR_MESSAGE);
        setInputEnabled(true);
        // setInputEnabled(true) has just enabled Cancel, so a forced change turns it off again.
        if (this.forceChange) {
            this.cancelButton.setEnabled(false);
        }
    }

    @Override
    public void hide() {
        saveState();
        this.dialog.setVisible(false);
    }

    @Override
    public boolean isCreated() {
        return this.dialog != null;
    }

    @Override
    public boolean isShowing() {
        // Requires a created dialog; calling it after dispose throws a NullPointerException.
        return this.dialog.isShowing();
    }

    @Override
    public void initComponents() {
        // The saved layout is looked up by the "name" property; with none, a 600 by 400 rectangle
        // at 20,20 is used.
        this.layout = ((Hashtable) FeedSettings.getLayoutItem((String) getProperty("name")));
        if (this.layout == null) {
            this.layout = new Hashtable<Object, Object>();
            this.layout.put("size", new Rectangle(20, 20, 600, 400));
        }
    }

    @Override
    public void refresh() {
        if (this.dialog != null) {
            this.dialog.updateUI();
            SwingUtilities.updateComponentTreeUI(this.dialog);
        }
    }

    private void bindEscapeAndEnterKeys(JComponent component) {
        // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT the keys fire while focus is on the component or
        // inside it, so Enter and Escape work from every field and button.
        InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        ActionMap actionMap = component.getActionMap();
        actionMap.put("escapeAction", new ChangePasswordDialogEscapeAction(this, "escapeAction"));
        actionMap.put("enterAction", new ClickAction(this, "enterAction"));
    }

    @Override
    public void saveState() {
        // Stores the current bounds under "size" and writes the whole layout back under the same
        // name that initComponents reads.
        this.layout.put("size", new Rectangle(this.dialog.getX(), this.dialog.getY(), this.dialog.getWidth(), this.dialog.getHeight()));
        FeedSettings.putLayoutItem((String) getProperty("name"), this.layout);
    }

    public void setInputEnabled(boolean enabled) {
        this.oldField.setEnabled(enabled);
        this.newField.setEnabled(enabled);
        this.confirmField.setEnabled(enabled);
        this.okButton.setEnabled(enabled);
        this.cancelButton.setEnabled(enabled);
    }

    public void showInfoMessage(String msg) {
        AppUtils.showMessage(msg, this.dialog);
    }

    @Override
    public void show() {
        // Centring after loadData overrides the saved location applied in createForm.
        loadData();
        Utils.centerComponent(this.dialog);
        this.dialog.setVisible(true);
    }

    public void applyNewPassword() {
        // Hashes the new field again; submit disabled that field, so its text is still the one
        // that was sent.
        String newPassword = Utils.md5Hash(new String(this.newField.getPassword()));
        ((BrariZoContext) this.windowManager).getFeedContext().getConnection().setPassword(newPassword);
        ((BrariZoContext) this.windowManager).getTradingContext().getConnection().setPassword(newPassword);
        AppUtils.showMessage(" Change Password successfully ", this.dialog);
        dispose();
    }

    public void onStateChanged(boolean isActive) {
    }

	@Override
	public void openWithData(Object objData) {
		// A non-null objData must be a HashMap; a missing or false "forcechgpwd" opens the dialog
		// normally, and the dialog must already be created.
		if(objData != null)
		{
			Boolean isForce = (Boolean)((HashMap)objData).get("forcechgpwd");
			if(isForce!= null && isForce){
				dialog.setCloseable(false);
				cancelButton.setEnabled(false);
				forceChange = true;
			}
		}
		show();
	}
	
}
