/*
 * PIN prompt window that reads a PIN, hashes it with Utils.md5Hash and passes the hash with the
 * lower-cased trading user id to the trading context's setPin, then disables its controls.
 * showAlert turns the controls back on after an error message, and runPendingAction applies menu
 * permissions, closes the dialog and replays the action saved by openWithData. createForm reads
 * contentPanel built by createContent and layout filled by initComponents, so both must run before
 * it. OK and Cancel reach submitPin and dispose through small listener classes, and Enter and
 * Escape are bound on each control to two separate actions that receive this dialog.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingManager;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class ChangePinDialog2 extends AbstractWindow
{

	/**
	 * Starts with no pending action and registers the name "ui.trading.chgpin", which
	 * initComponents uses as the key for the saved layout.
	 */
	public ChangePinDialog2(String id)
	{
		super("Trading PIN", id);
		pendingParams = null;
		type = TYPE_NONE;
		setProperty("name", "ui.trading.chgpin");
	}

	@Override
	public void loadData()
	{
		// Deferred with invokeLater so the focus request runs after the current event is handled;
		// submitPin calls this right after its error box closes.
		SwingUtilities.invokeLater(new ChangePinFocusTask(this));
	}

	@Override
	protected void createContent()
	{
		pinField = new JPasswordField();
		okButton = new JButton("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ChangePinOkListener(this));
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ChangePinCancelListener(this));
		pinLabel = new JLabel("Enter your PIN");
		pinLabel.setDisplayedMnemonic('l');
		pinLabel.setLabelFor(pinField);
		// The same Enter and Escape bindings go on every control, so the keys work whichever one
		// has focus.
		bindKeys(pinField);
		bindKeys(okButton);
		bindKeys(cancelButton);
		JSkinPnl jskinpnl = new JSkinPnl();
		// Three columns (label, 2dlu gap, 100px field) and eleven rows; only row 3 holds
		// components, the rest add spacing.
		FormLayout formlayout = new FormLayout("pref, 2dlu, 100px", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder panelbuilder = new PanelBuilder(formlayout, jskinpnl);
		panelbuilder.setDefaultDialogBorder();
		CellConstraints cellconstraints = new CellConstraints();
		panelbuilder.add(pinLabel, cellconstraints.xy(1, 3));
		panelbuilder.add(pinField, cellconstraints.xy(3, 3));
		// contentPanel is the inherited field that createForm later hands to the dialog, so
		// createContent must run first.
		contentPanel = new JSkinPnl();
		contentPanel.setOpaque(true);
		contentPanel.add(jskinpnl, "Center");
		contentPanel.add(createButtonPanel(), "South");
	}

	@Override
	protected void createForm()
	{
		pinDialog = new JSkinDlg(title);
		// HIDE_ON_CLOSE makes the system close only hide the window; isCreated stays true until
		// dispose runs.
		pinDialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		pinDialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
		pinDialog.setResizable(false);
		pinDialog.setCloseable(false);
		pinDialog.setMinimizeable(false);
		pinDialog.setContent(contentPanel);
		pinDialog.pack();
		// Only x and y of the saved rectangle are used, because pack sets the size; layout must
		// already be set by initComponents, and show recentres the dialog anyway.
		pinDialog.setLocation(((Rectangle)layout.get("size")).x, ((Rectangle)layout.get("size")).y);
		pinDialog.addWindowListener(new SecureDialogWindowCloser(this));
	}

	/**
	 * A blank or whitespace-only PIN gets an error box and the field is refocused; otherwise the
	 * hash goes to setPin with the user id lower-cased (for example "ABC" becomes "abc") and the
	 * controls are locked until showAlert or runPendingAction.
	 */
	final void submitPin()
	{
		// The hash is taken from the PIN as typed, spaces included; only the emptiness check below
		// trims.
		String pinHash = Utils.md5Hash(new String(pinField.getPassword()));
		if((new String(pinField.getPassword())).trim().equals(""))
		{
			JOptionPane.showMessageDialog(pinDialog, "PIN cannot be empty", "alert", JOptionPane.ERROR_MESSAGE);
			loadData();
		} else
		{
			((brarizo.application.BrariZoContext)windowManager).getTradingContext().setPin(((BrariZoContext)windowManager).getTradingContext().getUserId().toLowerCase(), pinHash);
			setControlsEnabled(false);
		}
	}

	/**
	 * Right-aligns the buttons: the growing first column takes the spare width, and OK and Cancel
	 * sit in columns 3 and 5 with a 2dlu gap between them.
	 */
	private JSkinPnl createButtonPanel()
	{
		JSkinPnl jskinpnl = new JSkinPnl();
		FormLayout formlayout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder panelbuilder = new PanelBuilder(formlayout, jskinpnl);
		panelbuilder.setDefaultDialogBorder();
		CellConstraints cellconstraints = new CellConstraints();
		panelbuilder.add(okButton, cellconstraints.xy(3, 1));
		panelbuilder.add(cancelButton, cellconstraints.xy(5, 1));
		return jskinpnl;
	}

	/**
	 * After this, isCreated returns false, and show, hide and isShowing need the window built
	 * again because each of them uses pinDialog.
	 */
	@Override
	public void dispose()
	{
		saveState();
		pinDialog.dispose();
		pinDialog = null;
	}

	/**
	 * Shows the message as an error box and re-enables the controls that submitPin disabled, so
	 * the user can enter the PIN again.
	 */
	public void showAlert(String message)
	{
		JOptionPane.showMessageDialog(pinDialog, message, "alert", JOptionPane.ERROR_MESSAGE);
		setControlsEnabled(true);
	}

	@Override
	public void hide()
	{
		saveState();
		pinDialog.setVisible(false);
	}

	@Override
	public boolean isCreated()
	{
		return pinDialog != null;
	}

	@Override
	public boolean isShowing()
	{
		return pinDialog.isShowing();
	}

	/**
	 * Loads the saved layout under this window's name; when none exists it falls back to a 600x400
	 * rectangle at (20,20), of which createForm uses only x and y.
	 */
	@Override
	public void initComponents()
	{
		layout = (Hashtable)brarizo.feed.core.FeedSettings.getLayoutItem((String)getProperty("name"));
		if(layout == null)
		{
			layout = new Hashtable();
			layout.put("size", new Rectangle(20, 20, 600, 400));
		}
	}

	@Override
	public void refresh()
	{
		// Guarded because refresh can be called before createForm or after dispose, when pinDialog
		// is null.
		if(pinDialog != null)
		{
			pinDialog.updateUI();
			SwingUtilities.updateComponentTreeUI(pinDialog);
		}
	}

	/**
	 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys fire while the component or anything
	 * inside it has focus; Escape goes to SecureDialogFirstButtonAction and Enter to
	 * SecureDialogSecondButtonAction.
	 */
	private void bindKeys(JComponent jcomponent)
	{
		javax.swing.InputMap inputmap = jcomponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		jcomponent.getActionMap().put("escapeAction", new SecureDialogFirstButtonAction(this, "escapeAction"));
		jcomponent.getActionMap().put("enterAction", new SecureDialogSecondButtonAction(this, "enterAction"));
	}

	@Override
	public void saveState()
	{
	}

	public void setControlsEnabled(boolean enabled)
	{
		pinField.setEnabled(enabled);
		okButton.setEnabled(enabled);
		cancelButton.setEnabled(enabled);
	}

	public void showNotice(String message)
	{
		AppUtils.showMessage(message, pinDialog);
	}

	/**
	 * Centres the dialog, replacing the position set in createForm, then makes the PIN field
	 * editable and enabled again after a previous submit may have disabled it.
	 */
	@Override
	public void show()
	{
		Utils.centerComponent(pinDialog);
		pinDialog.setVisible(true);
		pinField.setEditable(true);
		pinField.setEnabled(true);
		pinField.requestFocus();
	}

	@Override
	public void openWithData(Object data)
	{
		// Only a HashMap is kept as the pending action; null or any other type clears it, so
		// runPendingAction then only applies menu permissions and closes the dialog.
		if(data != null && (data instanceof HashMap))
			pendingParams = (HashMap)data;
		else
			pendingParams = null;
		show();
	}

	// Runs the action that was held back until the PIN was accepted.
	public void runPendingAction()
	{
		((TradingManager)windowManager).applyMenuPermissions();
		// The dialog is closed before the pending action runs, so it ends up disposed even when
		// the action fails.
		dispose();
		try
		{
			// Two map shapes are handled: with an "actionType" key equal to "action", "ACTION"
			// holds an AbstractAction fired with the optional "event" entry or null; without that
			// key, "APPS" must be "trading" and "ACTION" is an Integer id looked up in the trading
			// settings and fired with a null event. Any other actionType does nothing.
			if(pendingParams != null)
				if(pendingParams.containsKey("actionType"))
				{
					String actionType = (String)pendingParams.get("actionType");
					Object action = pendingParams.get("ACTION");
					if(actionType.contentEquals("action"))
					{
						ActionEvent actionevent = null;
						if(pendingParams.containsKey("event"))
							if(pendingParams.get("event") != null)
								actionevent = (ActionEvent)pendingParams.get("event");
						((javax.swing.AbstractAction)action).actionPerformed(actionevent);
					}
				} else
				{
					String apps = (String)pendingParams.get("APPS");
					Integer actionId = (Integer)pendingParams.get("ACTION");
					if(apps.contentEquals("trading"))
						((TradingManager)windowManager).getSettings().getAction(actionId).actionPerformed(null);
				}
		}
		catch(Exception exception)
		{
			// Any failed cast or lookup, such as a missing "APPS" entry, and any exception from
			// the action itself are printed and reported in a generic error box instead of
			// propagating.
			exception.printStackTrace();
			JOptionPane.showMessageDialog(null, "The requested action could not be completed", "alert", JOptionPane.ERROR_MESSAGE);
		}
		// Cleared even after a failure, so the same action is not replayed by a later call.
		pendingParams = null;
	}

	public void handleVisibility(boolean visible)
	{
	}

	private JSkinDlg pinDialog;
	private JLabel pinLabel;
	/**
	 * Package-private so ChangePinFocusTask can focus it.
	 */
	JPasswordField pinField;
	JButton okButton;
	JButton cancelButton;
	/**
	 * Set by openWithData, read and then cleared by runPendingAction.
	 */
	private HashMap pendingParams;
}
