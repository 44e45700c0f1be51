/*
 * Shows a dialog where the user enters an old password, a new one and a confirmation, checks the
 * new one locally, and sends a change request over the feed socket connection. createContent
 * builds the fields, buttons and key bindings, and createForm wraps them in a fixed-size dialog
 * placed from the saved layout. openWithData reads the force flags and user id before showing the
 * dialog. changePassword hashes all three entries, applies the local rules, disables the inputs
 * and sends the request. Replies come back on the socket thread through onMessage and init, which
 * pass the work to the event thread as tasks.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.engine.socket.protocol.FeedSocketListener;
import brarizo.feed.engine.socket.protocol.SocketEvent;
import brarizo.feed.engine.socket.protocol.SocketMessage;
import brarizo.feed.engine.socket.protocol.TradeRequest;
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

public class UIFeedChgPassword extends AbstractWindow implements FeedSocketListener {
    JSkinDlg dialog;
    private JLabel newLabel;
    private JLabel confirmLabel;
    private JLabel oldLabel;
    JPasswordField newPasswordField;
    JPasswordField confirmPasswordField;
    JPasswordField oldPasswordField;
    JButton okButton;
    JButton cancelButton;
    private String regex;
    /**
     * A boxed flag that openWithData sets to false on every open and may then overwrite from the
     * params; applyNewPassword unboxes it, so openWithData must run before a change can succeed.
     */
    private Boolean forceChgPin;
    /**
     * When true, showError keeps the cancel button disabled after an error so the user cannot
     * leave the dialog; only dispose clears it.
     */
    private boolean forceChgPwd;
    /**
     * Each category pattern looks ahead for one character of its class and then requires .{8,};
     * because matchesPattern uses matches(), the whole password must be at least 8 characters long
     * for any category to count.
     */
    private String digitPattern = "((?=.*\\d).{8,})";
    private String lowerPattern = "((?=.*[a-z]).{8,})";
    private String upperPattern = "((?=.*[A-Z]).{8,})";
    private String specialPattern = "((?=.*[!@#$%^&*(),.?\":{}|<>]).{8,})";
    /**
     * Set from the "userid" entry in openWithData and sent as the first field of the request body.
     */
    private String userId="";

    public UIFeedChgPassword(String key) {
        super("Change Password", key);
        type = TYPE_NONE;
        setProperty("name", (Object) "ui.feed.chg.password");
    }

    @Override
    public void loadData() {
        // Called again after each local validation failure, so focus goes back to the form once
        // the error box closes.
        SwingUtilities.invokeLater(new PasswordFocusTask(this));
    }

    @Override
    protected void createContent() {
        oldPasswordField = new JPasswordField();
        newPasswordField = new JPasswordField();
        newPasswordField.addFocusListener(new FirstFieldSelectAllListener(this));
        confirmPasswordField = new JPasswordField();
        confirmPasswordField.addFocusListener(new SecondFieldSelectAllListener(this));
        okButton = new JButton("OK");
        okButton.setMnemonic('O');
        okButton.addActionListener(new ChgPwdSubmitListener(this));
        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.addActionListener(new ChgPwdCancelListener(this));
        oldLabel = new JLabel("Old");
        oldLabel.setDisplayedMnemonic('l');
        oldLabel.setLabelFor(oldPasswordField);
        newLabel = new JLabel("New");
        newLabel.setDisplayedMnemonic('n');
        newLabel.setLabelFor(newPasswordField);
        confirmLabel = new JLabel("Confirm");
        confirmLabel.setDisplayedMnemonic('f');
        confirmLabel.setLabelFor(confirmPasswordField);
        // Every focusable component gets the same Enter and Escape bindings, so the keys work
        // wherever the focus is.
        bindKeys(confirmPasswordField);
        bindKeys(newPasswordField);
        bindKeys(oldPasswordField);
        bindKeys(okButton);
        bindKeys(cancelButton);
        JSkinPnl jSkinPnl = new JSkinPnl();
        // The form has 11 rows; only rows 3, 7 and 9 hold components, so the empty rows 1, 5 and
        // 11 act as spacing around and between the fields.
        FormLayout formLayout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder panelBuilder = new PanelBuilder(formLayout, jSkinPnl);
        panelBuilder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        panelBuilder.add(oldLabel, cc.xy(1, 3));
        panelBuilder.add(oldPasswordField, cc.xy(3, 3));
        panelBuilder.add(newLabel, cc.xy(1, 7));
        panelBuilder.add(newPasswordField, cc.xy(3, 7));
        panelBuilder.add(confirmLabel, cc.xy(1, 9));
        panelBuilder.add(confirmPasswordField, cc.xy(3, 9));
        contentPanel = new JSkinPnl();
        contentPanel.add(jSkinPnl, BorderLayout.CENTER);
        // buildButtonPanel places okButton and cancelButton, so both must already exist at this
        // point.
        contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
    }

    @Override
    protected void createForm() {
        dialog = new JSkinDlg(title);
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();
        // Only the saved x and y are used here; the size comes from pack(). initComponents makes
        // sure a "size" entry exists.
        dialog.setLocation((int) ((Rectangle) layout.get("size")).getX(), (int) ((Rectangle) layout.get("size")).getY());
        dialog.addWindowListener(new ChgPwdWindowCloseListener(this));
    }

    final void changePassword() {
        // The three entries are compared as hashes, so "equal" and "differs from old" below are
        // checked on the hashes and not on the typed text.
        String oldPassword = Utils.md5Hash(new String(oldPasswordField.getPassword()));
        String newPassword = Utils.md5Hash(new String(newPasswordField.getPassword()));
        String confirmPassword = Utils.md5Hash(new String(confirmPasswordField.getPassword()));
        regex = "((?=.*\\d)(?=.*[a-z,A-Z]).{8,15})";

        String newPasswordPlain = new String(newPasswordField.getPassword());

        // Emptiness and length are checked on the trimmed text, but the category patterns see the
        // untrimmed text; for example "  ab12  " trims to length 4 and is rejected here.
        if (new String(newPasswordField.getPassword()).trim().equals("")) {
            JOptionPane.showMessageDialog(dialog, "Failed, New Password cannot be empty", "alert",
                    JOptionPane.ERROR_MESSAGE);
            loadData();
            return;
        }
        if (new String(newPasswordField.getPassword()).trim().length() < 8) {
            JOptionPane.showMessageDialog(dialog, "Failed, Minimum length for Password is 8", "alert",
                    JOptionPane.ERROR_MESSAGE);
            loadData();
            return;
        }

        logger.info("check newpwd");

        // The confirmation must hash to the same value as the new password, and the new hash must
        // differ from the old one; if either check fails, the user sees one generic message.
        if (newPassword.equalsIgnoreCase(confirmPassword) &&   !newPassword.equalsIgnoreCase(oldPassword)) {

            // count how many of the four character categories the new password contains
            int index =0;
            if(matchesPattern(newPasswordPlain, digitPattern)){
                index++;
            }
            if(matchesPattern(newPasswordPlain, lowerPattern)){
                index++;
            }
            if(matchesPattern(newPasswordPlain, upperPattern)){
                index++;
            }
            if(matchesPattern(newPasswordPlain, specialPattern)){
                index++;
            }

            // Three of the four categories are needed. For example, "abcd1234" scores 2 (digit and
            // lower) and is rejected, while "Abcd1234" scores 3 and is sent.
            if (index<=2) {
                JOptionPane.showMessageDialog(dialog, policyMessage(), "alert", JOptionPane.ERROR_MESSAGE);
            } else {
                TradeRequest request = new TradeRequest();
                request.setCommand("TRChgPassword");
                // The body is userId|oldHash|newHash. Setting this window as the listener routes
                // the server reply to onMessage.
                request.setBody(userId+"|"+oldPassword+"|"+newPassword);
                request.setListener(this);
                // Inputs stay disabled while the reply is pending; showError re-enables them.
                setFieldsEnabled(false);
                try {
                    ((FeedConnectionSocket) ((BrariZoContext) windowManager).getFeedContext().getConnection()).sendRequest(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    showError("Failed, Change Password request could not be sent");
                }
            }

        } else {
            JOptionPane.showMessageDialog(dialog, "New Password is not valid", "alert",
                    JOptionPane.ERROR_MESSAGE);
            newPasswordField.requestFocus();
        }
    }


    private String policyHint() {

        String msg = "New Password is not valid".concat("\n");
        msg = msg.concat("- Password must contain digit (0-9) \n");
        msg = msg.concat("- Password must contain Alphanumeric (A-Z or a-z) \n");
        msg = msg.concat("- at least 8 characters");
        msg = msg.concat("\n");

        return msg;
    }

    /**
     * Shown when the password matches fewer than three of the four category patterns.
     */
    private String policyMessage() {

        String msg = "New Password is not valid. Contain characters from three of the following four categories:".concat("\n");
        msg = msg.concat("English uppercase characters (A through Z) \n\n");
        msg = msg.concat("English lowercase characters (a through z) \n\n");
        msg = msg.concat("Base 10 digits (0 through 9)").concat("\n\n");
        msg = msg.concat("Non-alphabetic characters (e.g. #, $, %...)").concat("\n");
        return msg;
    }

    /**
     * The pattern is compiled again on every call, and matches() requires the entire password to
     * fit the pattern, not just a substring.
     */
    public boolean matchesPattern(String password, String pattern) {
        Pattern digitPattern = Pattern.compile(pattern);
        Matcher digitMatcher = digitPattern.matcher(password);
        return digitMatcher.matches();
    }

    private JSkinPnl buildButtonPanel() {
        JSkinPnl jSkinPnl = new JSkinPnl();
        FormLayout formLayout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder panelBuilder = new PanelBuilder(formLayout, jSkinPnl);
        panelBuilder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        panelBuilder.add(okButton, cc.xy(3, 1));
        panelBuilder.add(cancelButton, cc.xy(5, 1));
        return jSkinPnl;
    }

    @Override
    public void dispose() {
        saveState();
        dialog.dispose();
        dialog = null;
        forceChgPwd = false;
    }

    public void showError(String error) {
        JOptionPane.showMessageDialog(dialog, error, "alert", JOptionPane.ERROR_MESSAGE);
        setFieldsEnabled(true);
        // Re-enabling every field also re-enables cancel, so this line turns it off again in
        // forced mode.
        cancelButton.setEnabled(!forceChgPwd);
    }

    @Override
    public void hide() {
        saveState();
        dialog.setVisible(false);
    }

    @Override
    public boolean isCreated() {
        return dialog != null;
    }

    @Override
    public boolean isShowing() {
        // Needs a created dialog; before createForm, or after dispose, dialog is null.
        return dialog.isShowing();
    }

    @Override
    public void initComponents() {
        // The layout is looked up under this window's "name" property. When none is stored, it
        // falls back to a 600x400 area at 20,20.
        layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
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

    private void bindKeys(JComponent component) {
        InputMap im = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires the binding when the focus is on this component
        // or on one of its children.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        component.getActionMap().put("escapeAction", new ChgPwdOkAction(this, "escapeAction"));
        component.getActionMap().put("enterAction", new ChgPwdButtonAction(this, "enterAction"));
    }

    @Override
    public void saveState() {
        // Stores the current dialog bounds and writes them to FeedSettings under the window name;
        // it requires the dialog to exist.
        layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()));
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
    }

    /**
     * The parameter sets the enabled state, not the visibility, of all five controls.
     */
    public void setFieldsEnabled(boolean visible) {
        oldPasswordField.setEnabled(visible);
        newPasswordField.setEnabled(visible);
        confirmPasswordField.setEnabled(visible);
        okButton.setEnabled(visible);
        cancelButton.setEnabled(visible);
    }

    public void showMessage(String message) {
        AppUtils.showMessage(message, dialog);
    }

    @Override
    public void show() {
        loadData();
        // Centering runs after createForm has set the location, so the saved x and y are replaced
        // each time the dialog is shown.
        Utils.centerComponent(dialog);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
    }

    /**
     * Stores the new hash on both the feed and the trading connections, confirms to the user and
     * disposes the window. dispose does not reset forceChgPin, so it can still be read afterwards
     * to open the PIN change view.
     */
    public void applyNewPassword() {
            String newPassword = Utils.md5Hash(new String(newPasswordField.getPassword()));
            ((BrariZoContext) windowManager).getFeedContext().getConnection().setSavedPassword(newPassword);
            ((BrariZoContext) windowManager).getTradingContext().getConnection().setPassword(newPassword);
            AppUtils.showMessage(" Change Password successfully ", dialog);
            this.dispose();

        if (forceChgPin) {
            HashMap params = new HashMap();
            params.put("forcechgpin", forceChgPin);
            ((TradingManager) windowManager).getViewManager().showViewWithParam("ui.trading.chgpin", params);
        }
    }

    public void onDone(boolean completed) {
    }

    @Override
    public void openWithData(Object obj) {
        // Reset on each open so that a PIN flag from an earlier call does not carry over;
        // forceChgPwd is not reset here, only in dispose.
        forceChgPin = false;
        if (obj != null) {
            HashMap params = (HashMap) obj;
            Boolean force = (Boolean) params.get("forcechgpwd");
            if (force != null && force) {
                // Uses dialog and cancelButton, so createForm and createContent must have run
                // before openWithData.
                dialog.setCloseable(false);
                cancelButton.setEnabled(false);
                forceChgPwd = true;
            }
            if (params.containsKey("forcechgpin"))
                forceChgPin = (Boolean) params.get("forcechgpin");

            userId = (String) params.get("userid");
        }
        show();
    }

    public static void main(String args[]) {
        // Checks a sample against a digit-plus-letter rule of 8 to 15 characters; "abcd1234" has
        // both and is 8 long, so this prints true.
        Pattern p = Pattern.compile("((?=.*\\d)(?=.*[a-z,A-Z]).{8,15})");
        System.out.println(p.matcher("abcd1234").matches());
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void init(SocketMessage sm) {
        // Only remote messages are handled. The exception class name is passed to ChgPwdErrorTask
        // on the event thread.
        if (sm.isRemote()) {
            final String msg = sm.getExceptionClass();
            SwingUtilities.invokeLater(new ChgPwdErrorTask(this, msg));
        }
    }

    @Override
    public void onMessage(SocketEvent se) {
        TradeRequest request = (TradeRequest) se;
        logger.info("trx = " + request.getCommand() + ":" + request.getBody());
        // Any reply body that contains "ok" in any letter case counts as success; for example,
        // "OK|done" schedules PasswordChangedTask. Other bodies get no action here.
        if (request.getBody().toLowerCase().contains("ok")) {
            SwingUtilities.invokeLater(new PasswordChangedTask(this));
        }
    }
}
