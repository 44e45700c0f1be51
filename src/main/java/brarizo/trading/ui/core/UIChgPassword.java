/*
 * Runs a password-change dialog: changePassword hashes the old, new and confirm fields with
 * Utils.md5Hash, checks the old hash against the trading context's stored password, checks the new
 * password's length and character mix, then asks the trading context to change it and disables the
 * controls. Within this class only showMessage turns the controls back on; applyNewPassword
 * instead copies the new hash into both the feed and trading connections, disposes the dialog and
 * can open the PIN-change view. openWithData sets forced mode, in which showMessage keeps Cancel
 * off until dispose ends it. The socket listener callbacks do nothing.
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
import brarizo.feed.engine.socket.protocol.FeedSocketListener;
import brarizo.feed.engine.socket.protocol.SocketEvent;
import brarizo.feed.engine.socket.protocol.SocketMessage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingManager;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * Trading Change Password User
 */
public final class UIChgPassword extends AbstractWindow implements FeedSocketListener
{
    private JSkinDlg dialog;
    private JLabel newLabel;
    private JLabel confirmLabel;
    private JLabel oldLabel;
    JPasswordField newPasswordField;
    JPasswordField confirmPasswordField;
    JPasswordField oldPasswordField;
    JButton okButton;
    JButton cancelButton;
    private String currentPattern;
    /**
     * Boxed flag, reset to false by every openWithData and set from the map's forcechgpin entry;
     * applyNewPassword opens the PIN view when it is true.
     */
    private Boolean forceChgPin;
    /**
     * True only while a forced change is open: set by openWithData, cleared by dispose, read by
     * showMessage to keep Cancel off.
     */
    private boolean forceChgPwd;
    /**
     * Each pattern pairs one lookahead with .{8,}, so a match also needs at least eight
     * characters: "abcdefgh" matches lowercasePattern but "abc" matches none.
     */
    private String digitPattern = "((?=.*\\d).{8,})";
    private String lowercasePattern = "((?=.*[a-z]).{8,})";
    private String upperPattern = "((?=.*[A-Z]).{8,})";
    /**
     * Only the listed punctuation counts as special; a hyphen, underscore or space does not.
     */
    private String specialCharPattern = "((?=.*[!@#$%^&*(),.?\":{}|<>]).{8,})";
    private String userId = "";

    public UIChgPassword(String windowName)
    {
        super("Change Password", windowName);
        type = TYPE_NONE;
        // Key under which initComponents and saveState keep the window bounds in FeedSettings.
        setProperty("name", "ui.trading.chgpass");
    }

    @Override
    public void loadData() {
        // Queued so the focus request runs after show makes the dialog visible; changePassword
        // also calls it to refocus after an error.
        SwingUtilities.invokeLater(new ChangePasswordInitialFocus(this));
    }

    @Override
    protected void createContent()
    {
        oldPasswordField = new JPasswordField();
        newPasswordField = new JPasswordField();
        newPasswordField.addFocusListener(new ChangePasswordFirstFieldFocus(this));
        confirmPasswordField = new JPasswordField();
        confirmPasswordField.addFocusListener(new ChangePasswordSecondFieldFocus(this));

        okButton = new JButton("OK");
        okButton.setMnemonic('O');
        okButton.addActionListener(new ChangePasswordSubmitListener(this));

        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.addActionListener(new ChangePasswordCancelListener(this));

        oldLabel = new JLabel("Old");
        oldLabel.setDisplayedMnemonic('l');
        oldLabel.setLabelFor(oldPasswordField);
        newLabel = new JLabel("New");
        newLabel.setDisplayedMnemonic('n');
        newLabel.setLabelFor(newPasswordField);
        confirmLabel = new JLabel("Confirm");
        confirmLabel.setDisplayedMnemonic('f');
        confirmLabel.setLabelFor(confirmPasswordField);

        bindEscapeEnter(confirmPasswordField);
        bindEscapeEnter(newPasswordField);
        bindEscapeEnter(oldPasswordField);
        bindEscapeEnter(okButton);
        bindEscapeEnter(cancelButton);

        JSkinPnl leftPanel = new JSkinPnl();
        // Eleven rows with 2dlu gaps; only rows 3, 7 and 9 hold fields, so rows 1, 5 and 11 hold
        // nothing.
        FormLayout layout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

        PanelBuilder builder = new PanelBuilder(layout, leftPanel);
        builder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        builder.add(oldLabel, cc.xy(1, 3));
        builder.add(oldPasswordField, cc.xy(3, 3));
        builder.add(newLabel, cc.xy(1, 7));
        builder.add(newPasswordField, cc.xy(3, 7));
        builder.add(confirmLabel, cc.xy(1, 9));
        builder.add(confirmPasswordField, cc.xy(3, 9));

        contentPanel = new JSkinPnl();
        contentPanel.add(leftPanel, BorderLayout.CENTER);
        contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    @Override
    protected void createForm()
    {
        dialog = new JSkinDlg(title);
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();
        // Uses only the saved position from layout, which initComponents must have filled; the
        // size comes from pack().
        dialog.setLocation(((Rectangle) layout.get("size")).x,
                ((Rectangle) layout.get("size")).y);

        dialog.addWindowListener(new ChangePasswordWindowCloser(this));
    }

    final void changePassword() {
        // Hashing all three before any check lets the old value be compared with the trading
        // context's stored password, which the code expects in the same hashed form.
        String oldPassword = Utils.md5Hash(new String(
                oldPasswordField.getPassword()));
        String newPassword = Utils.md5Hash(new String(
                newPasswordField.getPassword()));
        String confirm = Utils.md5Hash(new String(
                confirmPasswordField.getPassword()));

        currentPattern = "((?=.*\\d)(?=.*[a-z,A-Z]).{8,15})";
        String realPass = new String(newPasswordField.getPassword());

        // The empty and length checks use the trimmed text, while the category checks below use
        // realPass untrimmed.
        if (new String(newPasswordField.getPassword()).trim().equals("")) {
            JOptionPane.showMessageDialog(dialog, "Failed, New Password cannot be empty", "alert", JOptionPane.ERROR_MESSAGE);
            loadData();
            return;
        } else if (new String(newPasswordField.getPassword()).trim().length() < 8) {
            JOptionPane.showMessageDialog(dialog, "Failed, Minimum length for Password is 8", "alert", JOptionPane.ERROR_MESSAGE);
            loadData();
            return;
        } else {
            if (oldPassword.equals(((BrariZoContext) windowManager).getTradingContext().getPassword())) {
                logger.info("check newpwd");
                // Confirm must equal new and new must differ from old; with hashes, reusing the
                // old plaintext gives the same hash and is rejected.
                if ((newPassword.equalsIgnoreCase(confirm)) && (!newPassword.equalsIgnoreCase(oldPassword))) {
                    // minimum three of four categories
                    int matchCount = 0;
                    if (matchesPattern(realPass, digitPattern)) {
                        matchCount = matchCount + 1;
                    }
                    if (matchesPattern(realPass, lowercasePattern)) {
                        matchCount = matchCount + 1;
                    }
                    if (matchesPattern(realPass, upperPattern)) {
                        matchCount = matchCount + 1;
                    }
                    if (matchesPattern(realPass, specialCharPattern)) {
                        matchCount = matchCount + 1;
                    }

                    // At least three of the four categories are required: "abcd1234" scores 2 and
                    // is rejected, "Abcd1234" scores 3 and is sent.
                    if (matchCount <= 2) {
                        JOptionPane.showMessageDialog(dialog, categoryRulesMessage(), "alert", JOptionPane.ERROR_MESSAGE);
                    } else {
                        ((BrariZoContext) windowManager).getTradingContext().changePassword(oldPassword, newPassword);
                        // Within this class, only showMessage re-enables the controls;
                        // applyNewPassword disposes the dialog instead.
                        setControlsEnabled(false);
                    }

                } else {
                    JOptionPane.showMessageDialog(dialog, "New Password is not valid", "alert", JOptionPane.ERROR_MESSAGE);
                    // Here focus goes straight to the new-password field rather than through
                    // loadData.
                    newPasswordField.requestFocus();
                }
            } else {
                logger.info("check");
                JOptionPane.showMessageDialog(dialog, "Old Password is not valid", "alert", JOptionPane.ERROR_MESSAGE);
                loadData();
            }
        }
    }

    private String alphanumericRulesMessage() {
        String msg = "New Password is not valid";
        msg = msg.concat("\n");
        msg = msg.concat("- Password must contain digit (0-9) \n");
        msg = msg.concat("- Password must contain Alphanumeric (A-Z or a-z) \n");
        msg = msg.concat("- at least 8 characters");
        msg = msg.concat("\n");
        return msg;
    }

    private String categoryRulesMessage() {
        String msg = "New Password is not valid. Contain characters from three of the following four categories:";
        msg = msg.concat("\n");
        msg = msg.concat("English uppercase characters (A through Z) \n\n");
        msg = msg.concat("English lowercase characters (a through z) \n\n");
        msg = msg.concat("Base 10 digits (0 through 9)");
        msg = msg.concat("\n\n");
        msg = msg.concat("Non-alphabetic characters (e.g. #, $, %...)");
        msg = msg.concat("\n");
        return msg;
    }

    public boolean matchesPattern(String text, String regex) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        // matches() requires the whole text to match; the lookaheads consume nothing, so the
        // trailing .{8,} is what covers the text.
        return m.matches();
    }

    private JSkinPnl buildButtonPanel() {
        JSkinPnl tmpp = new JSkinPnl();
        // The pref:grow first column pushes OK and Cancel to the right.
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
        // Bounds are saved before the dialog is disposed and nulled, since saveState reads them
        // from it.
        saveState();
        dialog.dispose();
        dialog = null;
        // Clearing here ends forced mode, so the next open is forced only if its map asks again.
        forceChgPwd = false;
    }

    public void showMessage(String message) {
        JOptionPane.showMessageDialog(dialog, message, "alert", JOptionPane.ERROR_MESSAGE);
        // setControlsEnabled(true) turns Cancel on, so the next line turns it off again in forced
        // mode.
        setControlsEnabled(true);
        cancelButton.setEnabled(!forceChgPwd);
    }

    @Override
    public void hide() {
        saveState();
        // Keeps the dialog for reuse; only dispose nulls it.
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
        // No saved layout: default to 600x400 at (20, 20); only the position is used by
        // createForm.
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("size", new Rectangle(20, 20, 600, 400));
        }
    }

    @Override
    public void refresh() {
        if (dialog != null) {
            // Reapplies the current look and feel across the dialog's component tree.
            dialog.updateUI();
            SwingUtilities.updateComponentTreeUI(dialog);
        }
    }

    private void bindEscapeEnter(JComponent component) {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires while this component or a child has focus, so
        // Escape and Enter work from each bound field and button.
        InputMap map = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        map.put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0), "escapeAction");
        map.put(KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0), "enterAction");
        component.getActionMap().put("escapeAction", new ChangePasswordCancelButtonAction(this,
                "escapeAction"));
        component.getActionMap().put("enterAction", new ChangePasswordOkButtonAction(this,
                "enterAction"));
    }

    @Override
    public void saveState() {
        // Reads the live dialog, so it must be called before dispose nulls it.
        layout.put("size", new Rectangle(dialog.getX(), dialog.getY(),
                dialog.getWidth(), dialog.getHeight()));
        FeedSettings.putLayoutItem((String) getProperty(
                "name"), layout);

    }

    public void setControlsEnabled(boolean state) {
        oldPasswordField.setEnabled(state);
        newPasswordField.setEnabled(state);
        confirmPasswordField.setEnabled(state);
        okButton.setEnabled(state);
        cancelButton.setEnabled(state);
    }

    public void showInfo(String message) {
        AppUtils.showMessage(message, dialog);
    }

    @Override
    public void show() {
        // No fields are cleared here, so text left from a hidden dialog remains.
        loadData();
        Utils.centerComponent(dialog);
        dialog.setVisible(true);
    }

    public void applyNewPassword() {
        // Hash is taken before dispose; both connections get the same hashed value that
        // changePassword sent.
        String newPassword = Utils.md5Hash(new String(
                newPasswordField.getPassword()));
        ((BrariZoContext) windowManager).getFeedContext().getConnection().setPassword(newPassword);
        ((BrariZoContext) windowManager).getTradingContext().getConnection().setPassword(newPassword);
        // Shown before dispose, while dialog is still non-null and can parent the message.
        AppUtils.showMessage(" Change Password successfully ", dialog);
        dispose();
        // dispose above resets forceChgPwd but not forceChgPin, so the PIN flag read here is still
        // the one openWithData set.
        if (forceChgPin) {
            HashMap tmp = new HashMap();
            // Passes the flag on under the key forcechgpin for the PIN-change view.
            tmp.put("forcechgpin", forceChgPin);
            ((TradingManager) windowManager).getViewManager().showViewWithParam("ui.trading.chgpin",
                    tmp);
        }
    }

    @Override
    public void init(SocketMessage msg) {
    }

    @Override
    public void onClose() {
    }

    public void onChangeComplete(boolean status) {
    }

    /**
     * Opens the dialog; the optional map may force a password change,
     * request a following PIN change and carry the user id.
     */
    @Override
    public void openWithData(Object obj) {
        // Reset on every open so a PIN change follows only when this map requests it.
        forceChgPin = false;
        if (obj != null) {
            HashMap tmp = (HashMap) obj;
            Boolean forcechgpwd = (Boolean) tmp.get("forcechgpwd");
            if (forcechgpwd != null) {
                // A null or false forcechgpwd leaves forced mode as it was; true calls
                // setCloseable(false) and disables Cancel, and show below does not re-enable it.
                if (forcechgpwd) {
                    dialog.setCloseable(false);
                    this.cancelButton.setEnabled(false);
                    forceChgPwd = true;
                }
            }

            if (tmp.containsKey("forcechgpin")) {
                forceChgPin = (Boolean) tmp.get("forcechgpin");
            }
            // userid is read whenever a map is given, null if absent.
            userId = (String) tmp.get("userid");
        }
        show();
    }

    /**
     * Functional Overide dari Interface Socket Listener
     */
    @Override
    public void onMessage(SocketEvent event) {
    }

    @Override
    public void onOpen() {
    }

    public static void main(String[] args) {
        Pattern r = Pattern.compile("((?=.*\\d)(?=.*[a-z,A-Z]).{8,15})");
        
        Matcher m = r.matcher("abcd1234");

        // Prints the result for "abcd1234": it has a digit and letters and eight characters within
        // 8 to 15, so true.
        System.out.println(m.matches());
    }
}
