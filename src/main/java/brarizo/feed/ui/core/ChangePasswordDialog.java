/*
 * Dialog for changing the feed password: three password fields plus OK and Cancel, with Enter and
 * Escape bound on every field and button. initComponents loads the saved layout, createContent
 * builds the widgets into contentPanel, and createForm wraps that panel in a skinned dialog, so
 * they must run in that order. changePassword checks the entry, MD5-hashes the passwords, sends
 * the change through the feed context and disables the fields. The reply then arrives through
 * showError, which enables them again, or through onPasswordChanged, which stores the new hash on
 * the feed and trading connections and disposes the dialog.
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
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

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

public final class ChangePasswordDialog extends AbstractWindow {
    /**
     * Set by createForm and set back to null by dispose; isCreated reports on this field.
     */
    private JSkinDlg dialog;
    private JLabel newPasswordLabel;
    private JLabel confirmPasswordLabel;
    private JLabel oldPasswordLabel;
    /**
     * These fields are package-private, so classes in the same package can reach them.
     */
    JPasswordField newPasswordField;
    JPasswordField confirmPasswordField;
    JPasswordField oldPasswordField;
    JButton okButton;
    JButton cancelButton;

    public ChangePasswordDialog(String name) {
        super("Change Password", name);
        this.type = TYPE_NONE;
        // The "name" property is the key under which initComponents and saveState read and write
        // this dialog's layout in FeedSettings.
        this.setProperty("name", "ui.chgpwd");
    }

    @Override
	public void loadData() {
        // The focus request is queued on the event thread. changePassword calls this again after a
        // failed check so the user can retype.
        SwingUtilities.invokeLater(new OldPasswordFocuser(this));
    }

    @Override
	protected void createContent() {
        this.oldPasswordField = new JPasswordField();
        this.newPasswordField = new JPasswordField();
        this.newPasswordField.addFocusListener(new NewPasswordFocusListener(this));
        this.confirmPasswordField = new JPasswordField();
        this.confirmPasswordField.addFocusListener(new ConfirmPasswordFocusListener(this));
        this.okButton = new JButton("OK");
        this.okButton.setMnemonic('O');
        this.okButton.addActionListener(new OkActionListener(this));
        this.cancelButton = new JButton("Cancel");
        this.cancelButton.setMnemonic('C');
        this.cancelButton.addActionListener(new CancelActionListener(this));
        this.oldPasswordLabel = new JLabel("Old");
        this.oldPasswordLabel.setDisplayedMnemonic('l');
        this.oldPasswordLabel.setLabelFor(this.oldPasswordField);
        this.newPasswordLabel = new JLabel("New");
        this.newPasswordLabel.setDisplayedMnemonic('n');
        this.newPasswordLabel.setLabelFor(this.newPasswordField);
        this.confirmPasswordLabel = new JLabel("Confirm");
        this.confirmPasswordLabel.setDisplayedMnemonic('f');
        this.confirmPasswordLabel.setLabelFor(this.confirmPasswordField);
        // Each field and button gets the same bindings, so Enter and Escape work wherever the
        // focus is among them.
        this.bindKeys(this.confirmPasswordField);
        this.bindKeys(this.newPasswordField);
        this.bindKeys(this.oldPasswordField);
        this.bindKeys(this.okButton);
        this.bindKeys(this.cancelButton);
        final JSkinPnl pnl = new JSkinPnl();
        // There are three columns: labels, a 2dlu gap and a 200px field column. Eleven rows
        // alternate pref and 2dlu, and only rows 3, 7 and 9 hold widgets; the others add space.
        final FormLayout layout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        final PanelBuilder builder = new PanelBuilder(layout, pnl);
        builder.setDefaultDialogBorder();
        final CellConstraints constraints = new CellConstraints();
        builder.add(this.oldPasswordLabel, constraints.xy(1, 3));
        builder.add(this.oldPasswordField, constraints.xy(3, 3));
        builder.add(this.newPasswordLabel, constraints.xy(1, 7));
        builder.add(this.newPasswordField, constraints.xy(3, 7));
        builder.add(this.confirmPasswordLabel, constraints.xy(1, 9));
        builder.add(this.confirmPasswordField, constraints.xy(3, 9));
        this.contentPanel = new JSkinPnl();
        this.contentPanel.add(pnl, "Center");
        this.contentPanel.add(this.buildButtonPanel(), "South");
    }

    @Override
	protected void createForm() {
        this.dialog = new JSkinDlg(this.title);
        // Closing the window only hides the dialog; it is not disposed.
        this.dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        this.dialog.setResizable(false);
        this.dialog.setContent(this.contentPanel);
        this.dialog.pack();
        // Only x and y of the saved "size" rectangle are used, because pack has already set the
        // size.
        this.dialog.setLocation(((Rectangle)this.layout.get("size")).x, ((Rectangle)this.layout.get("size")).y);
        this.dialog.addWindowListener(new WindowCloseListener(this));
    }
    
    // Validates the input and sends the hashed old and new passwords to the feed
    final void changePassword() {

    	// All three entries are hashed before any check runs. The hashes come from the untrimmed
    	// text.
    	String oldPass		= Utils.md5Hash(new String(this.oldPasswordField.getPassword()));
    	String newPass 		= Utils.md5Hash(new String(this.newPasswordField.getPassword()));
    	String confirmPass 	= Utils.md5Hash(new String(this.confirmPasswordField.getPassword()));
    
    	// The empty and length checks use the trimmed text, so "   " is rejected as empty.
    	if (new String(this.newPasswordField.getPassword()).trim().equals(""))
    	{
    		JOptionPane.showMessageDialog(dialog, "Failed, New password cannot be empty", "alert", JOptionPane.ERROR_MESSAGE);
    		this.loadData();
    		return;
    	}
    	
    	// Example: "       a" (seven spaces and "a") is 8 characters long but trims to 1, so it
    	// fails here.
    	if (new String(this.newPasswordField.getPassword()).trim().length()<8)
    	{
    		JOptionPane.showMessageDialog(dialog, "Failed, Minimum length for password is 8", "alert", JOptionPane.ERROR_MESSAGE);
    		this.loadData();
    		return;
    	}
    	
    	// The old entry is compared in hashed form, so the feed context's password must hold an
    	// MD5 hash.
    	if (oldPass.equals(((BrariZoContext)this.windowManager).getFeedContext().getPassword()))
    	{
    		
    		// The new password must match the confirmation and differ from the old one; reusing
    		// "abcdefgh" gives equal hashes and is rejected. On success the fields stay disabled
    		// until showError or onPasswordChanged handles the reply.
    		if (newPass.equalsIgnoreCase(confirmPass) && !newPass.equalsIgnoreCase(oldPass))
			{				
				((BrariZoContext)this.windowManager).getFeedContext().changePassword(oldPass, newPass);					
				
				// Set field to disabled
				this.setFieldsEnabled(false);
				
				return;
			}else{					
				JOptionPane.showMessageDialog(dialog, "New password is not valid", "alert", JOptionPane.ERROR_MESSAGE);
				// The old password was correct, so focus goes back to the new field instead of the
				// old one.
				this.newPasswordField.requestFocus();
				return;
			}
    		    		
    	}else{    			
    		JOptionPane.showMessageDialog(dialog, "Old password is not valid", "alert", JOptionPane.ERROR_MESSAGE);
    		// loadData moves the focus back to the old password field.
    		this.loadData();
    		return;
    	}
    }

    private JSkinPnl buildButtonPanel() {
        final JSkinPnl pnl = new JSkinPnl();
        // The growing first column pushes OK and Cancel to the right edge.
        final FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        final PanelBuilder builder = new PanelBuilder(layout, pnl);
        builder.setDefaultDialogBorder();
        final CellConstraints constraints = new CellConstraints();
        builder.add(this.okButton, constraints.xy(3, 1));
        builder.add(this.cancelButton, constraints.xy(5, 1));
        return pnl;
    }

    @Override
	public void dispose() {
        // saveState reads the dialog's bounds, so it must run before the dialog is disposed and
        // set to null.
        this.saveState();
        this.dialog.dispose();
        this.dialog = null;
    }

    public void showError(final String error) {
        // Message type 0 is JOptionPane.ERROR_MESSAGE. The fields are enabled again so the user
        // can retry after a failed change.
        JOptionPane.showMessageDialog(this.dialog, error, "alert", 0);
        this.setFieldsEnabled(true);
    }

    @Override
	public void hide() {
        this.saveState();
        this.dialog.setVisible(false);
    }

    @Override
	public boolean isCreated() {
        return this.dialog != null;
    }

    @Override
	public boolean isShowing() {
        // This needs a created dialog, because the dialog is dereferenced directly.
        return this.dialog.isShowing();
    }

    @Override
	public void initComponents() {
        // If no layout is saved, it defaults to a 600x400 box at (20,20).
        this.layout = (Hashtable<String, Object>)FeedSettings.getLayoutItem((String)this.getProperty("name"));
        if (this.layout == null) {
            this.layout = new Hashtable<String, Object>();
            this.layout.put("size", new Rectangle(20, 20, 600, 400));
        }
    }

    @Override
	public void refresh() {
        if (this.dialog != null) {
            // This does nothing before createForm or after dispose.
            this.dialog.updateUI();
            SwingUtilities.updateComponentTreeUI(this.dialog);
        }
    }

	public void onStateChanged(boolean state) {
    }

    // Escape triggers Cancel, Enter triggers the focused button or OK
    private void bindKeys(JComponent comp) {
        // This input map fires while the component or any of its children has the focus.
        InputMap inputMap = comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        // The action names match the keys put in the input map above.
        comp.getActionMap().put("escapeAction", new CancelKeyAction(this, "escapeAction"));
        comp.getActionMap().put("enterAction", new OkKeyAction(this, "enterAction"));
    }

    @Override
	public void saveState() {
        // The current bounds replace "size" before the layout is stored under this dialog's name.
        this.layout.put("size", new Rectangle(this.dialog.getX(), this.dialog.getY(), this.dialog.getWidth(), this.dialog.getHeight()));
        FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
    }

    public void setFieldsEnabled(boolean state) {
        this.oldPasswordField.setEnabled(state);
        this.newPasswordField.setEnabled(state);
        this.confirmPasswordField.setEnabled(state);
        this.okButton.setEnabled(state);
        this.cancelButton.setEnabled(state);
    }

    public void showMessage(String message) {
        AppUtils.showMessage(message, this.dialog);
    }

    @Override
	public void show() {
        // Before the dialog becomes visible, loadData queues the focus request and the dialog is
        // centred.
        this.loadData();
        Utils.centerComponent(this.dialog);
        this.dialog.setVisible(true);
    }

    @Override
	public void openWithData(final Object data) {
        // The data is ignored; opening only shows the dialog.
        this.show();
    }

    public void onPasswordChanged() {
        // The new password is read again from its field, which was disabled but not cleared, and
        // is hashed the same way as in changePassword.
        String newPass = Utils.md5Hash(new String(this.newPasswordField.getPassword()));
        ((BrariZoContext)this.windowManager).getFeedContext().getConnection().setPassword(newPass);
        ((BrariZoContext)this.windowManager).getTradingContext().getConnection().setPassword(newPass);
        // After the message, dispose saves the layout and releases the dialog.
        AppUtils.showMessage(" Change password successfully ", this.dialog);
        this.dispose();
    }

}
