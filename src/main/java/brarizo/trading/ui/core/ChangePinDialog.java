/*
 * Builds and runs a window for changing the trading PIN, with old, new and confirm password fields
 * plus OK and Cancel buttons. createContent builds the components, and createForm then wraps
 * contentPanel in a skinned dialog placed at the saved position, so initComponents and
 * createContent must both run before createForm. submitPinChange checks the new PIN locally, asks
 * the trading connection to verify the hashed old PIN, and if that passes hands both hashes to the
 * trading context's changePin and disables the form. showErrorAndReenable reopens the form after a
 * failure, and onPinChanged reports success and closes the window. The window position is kept in
 * the inherited layout table, which initComponents reads and saveState writes back.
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

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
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

public final class ChangePinDialog extends AbstractWindow {

	private JSkinDlg dialog;

	JPasswordField newPinField;

	JPasswordField confirmPinField;

	private JLabel oldPinLabel;

	private JLabel newPinLabel;

	private JLabel confirmPinLabel;

	JButton okButton;

	JButton cancelButton;

	JPasswordField oldPinField;

	public ChangePinDialog(final String name) {
		super("Change Trading PIN", name);
		this.type = TYPE_NONE;
		// The name property is the key under which initComponents and saveState read and write
		// this window's layout.
		setProperty("name", "ui.trading.chgpin");
	}

	/**
	 * Focus is set through invokeLater so it runs after pending UI events, for example after an
	 * error box closes or after the dialog becomes visible.
	 */
	@Override
	public void loadData() {
		//
		// focus at the first field component in form
		//
		SwingUtilities.invokeLater(new PasswordDialogInitialFocus(this));
	}

	/*
	 * This method is to create content panel
	 */
	@Override
	protected void createContent() {
		// create components
		oldPinField = new JPasswordField();
		newPinField = new JPasswordField();
		newPinField.addFocusListener(new PasswordDialogFirstFieldFocus(this));
		confirmPinField = new JPasswordField();
		confirmPinField
				.addFocusListener(new PasswordDialogSecondFieldFocus(this));
		okButton = new JButton("OK");
		okButton.setMnemonic(KeyEvent.VK_O);
		okButton.addActionListener(new PasswordDialogSubmitListener(this));
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic(KeyEvent.VK_C);
		cancelButton.addActionListener(new PasswordDialogCancelListener(this));
		oldPinLabel = new JLabel("Old");
		oldPinLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		oldPinLabel.setLabelFor(oldPinField);
		newPinLabel = new JLabel("New");
		newPinLabel.setDisplayedMnemonic(KeyEvent.VK_N);
		newPinLabel.setLabelFor(newPinField);
		confirmPinLabel = new JLabel("Confirm");
		confirmPinLabel.setDisplayedMnemonic(KeyEvent.VK_F);
		confirmPinLabel.setLabelFor(confirmPinField);
		// Every field and both buttons get the same Escape and Enter bindings, so the keys work
		// wherever focus is inside the form.
		bindKeys(confirmPinField);
		bindKeys(newPinField);
		bindKeys(oldPinField);
		bindKeys(okButton);
		bindKeys(cancelButton);
		JSkinPnl panel = new JSkinPnl();
		// Three columns hold the label, a 2dlu gap and a 200px field. The rows alternate content
		// and 2dlu gaps; only rows 3, 7 and 9 are filled, which leaves rows 1, 5 and 11 as empty
		// spacing.
		FormLayout layout =
			new FormLayout("pref, 2dlu, 200px",
			"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder panelBuilder = new PanelBuilder(layout, panel);
		panelBuilder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		panelBuilder.add(oldPinLabel, cc.xy(1, 3));
		panelBuilder.add(oldPinField, cc.xy(3, 3));
		panelBuilder.add(newPinLabel, cc.xy(1, 7));
		panelBuilder.add(newPinField, cc.xy(3, 7));
		panelBuilder.add(confirmPinLabel, cc.xy(1, 9));
		panelBuilder.add(confirmPinField, cc.xy(3, 9));
		// contentPanel has to exist before createForm runs, because createForm installs it in the
		// dialog.
		contentPanel = new JSkinPnl();
		contentPanel.add(panel, BorderLayout.CENTER);
		contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
	}

	public void setLocked(final boolean locked) {
	}

	/**
	 * Relies on initComponents having put a size Rectangle into layout. Only its x and y are
	 * applied; the packed size is kept.
	 */
	@Override
	protected void createForm() {
		// create the form
		dialog = new JSkinDlg(title);
		// make sure the application not exit when closed
		dialog.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
			.getImage());
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();
		dialog.setLocation(((Rectangle) layout.get("size")).x,
			((Rectangle) layout.get("size")).y);
		dialog.addWindowListener(new PasswordDialogWindowCloser(this));
	}

	/*
	 * This is submitting function
	 */
	final void submitPinChange() {
		// All three PINs are hashed with Utils.md5Hash before any check. Only these hashes are
		// passed to verifyPin and changePin.
		final String oldPin = Utils.md5Hash(new String(oldPinField.getPassword()));
		final String pin = Utils.md5Hash(new String(newPinField.getPassword()));
		final String confirmPin = Utils.md5Hash(new String(confirmPinField.getPassword()));

		// The checks run in order: empty, numeric, then length. Each failure shows an error,
		// refocuses through loadData and stops. For example, "12a456" fails the numeric check and
		// "12345" fails the minimum of 6.
		if (new String(newPinField.getPassword()).trim().equals("")) {
			JOptionPane.showMessageDialog(dialog,
					"Failed, New PIN cannot be empty", "alert",
					JOptionPane.ERROR_MESSAGE);
			loadData();
			return;
		}
		
		if (!new String(newPinField.getPassword()).matches("[0-9]+")) {
			JOptionPane.showMessageDialog(dialog, "Failed, your PIN must be numeric only",
				"alert", JOptionPane.ERROR_MESSAGE);
			loadData();
			return;
		}
		
		if (new String(newPinField.getPassword()).trim().length() < 6) {
			JOptionPane.showMessageDialog(dialog, "Failed, Minimum length for PIN is 6",
				"alert", JOptionPane.ERROR_MESSAGE);
			loadData();
			return;
		}

		// The old PIN is verified against the trading context's user id in upper case. Any
		// exception is printed and reported, and the form is reset for another try.
		int result = 0;
		try {
			result = ((BrariZoContext) windowManager).getTradingContext().getConnection().
					verifyPin(((BrariZoContext) windowManager).getTradingContext().
							getUserId().toUpperCase(), oldPin);

		} catch (final Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(dialog,
				"Failed, unable to verify old PIN, please try again",
				"alert", JOptionPane.ERROR_MESSAGE);
			loadData();
			return;
		}
		logger.info("result pin trading " + result);

		// A result of 1 or more, or exactly -5, lets the change proceed; any other value is
		// reported as a wrong old PIN. The new PIN must also match its confirmation and differ
		// from the old one. These comparisons are made on the hashes, ignoring case.
		if (result >= 1 || result == -5) {
			if (pin.equalsIgnoreCase(confirmPin) && !pin.equalsIgnoreCase(oldPin)) {
				((BrariZoContext) windowManager).getTradingContext().changePin(
					oldPin, pin);
				// The fields stay disabled until showErrorAndReenable enables them again or
				// onPinChanged disposes the window.
				setFieldsEnabled(false);
			} else {
				JOptionPane.showMessageDialog(dialog, "New PIN is not valid",
					"alert", JOptionPane.ERROR_MESSAGE);
				newPinField.requestFocus();
			}
		} else {
			logger.info("chgpin old PIN not valid");
			JOptionPane.showMessageDialog(dialog, "Old PIN is not valid",
				"alert", JOptionPane.ERROR_MESSAGE);
			loadData();
		}

	}

	private JSkinPnl buildButtonPanel() {
		// create button panel
		JSkinPnl panel = new JSkinPnl();
		// create the layout for panel
		FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		builder.add(okButton, cc.xy(3, 1));
		builder.add(cancelButton, cc.xy(5, 1));
		return panel;
	}

	/**
	 * Saves the position before releasing the dialog. After this, isCreated returns false.
	 */
	@Override
	public void dispose() {
		saveState();
		dialog.dispose();
		dialog = null;
	}

	public void showErrorAndReenable(final String message) {
		JOptionPane.showMessageDialog(dialog, message, "alert",
				JOptionPane.ERROR_MESSAGE);
		setFieldsEnabled(true);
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
		return dialog.isShowing();
	}

	@Override
	public void initComponents() {
		// Loads the saved layout from FeedSettings. On first use it falls back to a 600x400
		// rectangle at (20, 20), of which createForm uses only the position.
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

	/**
	 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys fire while focus is in the component or
	 * any child of it. Escape maps to PasswordDialogCancelButtonAction and Enter to
	 * PasswordDialogOkButtonAction, both tied to this dialog.
	 */
	private void bindKeys(final JComponent component) {
		final InputMap inputmap = component
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"escapeAction");
		inputmap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"enterAction");
		component.getActionMap().put("escapeAction",
				new PasswordDialogCancelButtonAction(this, "escapeAction"));
		component.getActionMap().put("enterAction",
				new PasswordDialogOkButtonAction(this, "enterAction"));
	}

	/**
	 * Stores the current bounds as the size entry and writes the whole table back, so the next
	 * initComponents reopens the window at this spot.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog
				.getWidth(), dialog.getHeight()));
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	/**
	 * Cancel is switched along with the inputs, so while a change is pending the button cannot
	 * close the window.
	 */
	public void setFieldsEnabled(final boolean enabled) {
		oldPinField.setEnabled(enabled);
		newPinField.setEnabled(enabled);
		confirmPinField.setEnabled(enabled);
		okButton.setEnabled(enabled);
		cancelButton.setEnabled(enabled);
	}

	public void savePin(final String message) {
		AppUtils.showMessage(message, dialog);
	}

	/**
	 * Centering here replaces the saved position that createForm applied, so the stored x and y
	 * hold only until the dialog is shown.
	 */
	@Override
	public void show() {
		loadData();
		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	/**
	 * A non-null data value must be a HashMap holding a Boolean under forcechgpin. When it is
	 * true, the dialog cannot be closed and Cancel is disabled, so the user has to finish the
	 * change.
	 */
	@Override
	public void openWithData(final Object data) {
		if (data != null) {
			final HashMap map = (HashMap) data;
			if (((Boolean) map.get("forcechgpin")).booleanValue()) {
				dialog.setCloseable(false);
				cancelButton.setEnabled(false);
			}
		}
		show();
	}

	/**
	 * Shows the success message first and then disposes, which also saves the window position.
	 */
	public void onPinChanged() {
		AppUtils.showMessage(" Change PIN successfully ", dialog);
		dispose();
	}
}
