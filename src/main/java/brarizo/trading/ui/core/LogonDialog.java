/*
 * Logon window that asks for a user and PIN, rejects blank input, and passes the upper-cased user
 * and the PIN hashed with Utils.md5Hash to the trading context's login. After submission the user
 * field, PIN field and OK button are disabled and the message reads "connecting.....". Cancel
 * stays enabled throughout, because setFieldsEnabled leaves it alone. reopenWithMessage re-enables
 * the inputs with a new message, and cancelLogon saves the window bounds and disposes. OK reaches
 * submitLogon through LogonSubmitListener, and Enter and Escape on every input and button go to
 * LogonEnterKeyAction and LogonEscapeKeyAction.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;

import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class LogonDialog extends AbstractWindow
{

	/**
	 * Registers the name "ui.trading.logon" for this window.
	 */
	public LogonDialog(String code)
	{
		super("next-G (trading application)", code);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.logon");
	}

	@Override
	public void loadData()
	{
		// Deferred so the user field gets focus after the current event; show calls this before
		// the window becomes visible.
		SwingUtilities.invokeLater(new LogonFocusTask(this));
	}

	@Override
	protected void createContent()
	{
		// The second argument 2 is SwingConstants.LEFT, which aligns the logo to the left.
		logoLabel = new JLabel(new ImageIcon(BrariZo.class.getResource("logon.png")), 2);
		userLabel = new JLabel("user");
		pinLabel = new JLabel("PIN");
		messageLabel = new JLabel("please enter correct user & PIN");
		// The column counts only set preferred widths; the form layout below fixes the fields at
		// 100px and 150px.
		userField = new JTextField(4);
		pinField = new JPasswordField(10);
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		JPanel jpanel = new JPanel();
		// Label, user field, label, PIN field, OK and Cancel take odd columns 1 to 11 with 2dlu
		// gaps, followed by a growing filler. The first two rows have zero height, so the message
		// sits on row 3 above the inputs on row 5.
		FormLayout formlayout = new FormLayout("pref, 2dlu, 100px, 2dlu, pref, 2dlu, 150px, 2dlu, pref, 2dlu, pref, pref:grow", "0, 0, pref, 4dlu, pref");
		PanelBuilder panelbuilder = new PanelBuilder(formlayout, jpanel);
		jpanel.setBorder(new EmptyBorder(15, 45, 15, 15));
		CellConstraints cellconstraints = new CellConstraints();
		// The message spans columns 1 to 11, so long texts are not clipped to the first column.
		panelbuilder.add(messageLabel, cellconstraints.xywh(1, 3, 11, 1));
		panelbuilder.add(userLabel, cellconstraints.xy(1, 5));
		panelbuilder.add(userField, cellconstraints.xy(3, 5));
		panelbuilder.add(pinLabel, cellconstraints.xy(5, 5));
		panelbuilder.add(pinField, cellconstraints.xy(7, 5));
		panelbuilder.add(okButton, cellconstraints.xy(9, 5));
		panelbuilder.add(cancelButton, cellconstraints.xy(11, 5));
		JPanel jpanel1 = new JPanel();
		// The outer panel is a fixed 550px wide, with the logo on row 1 and the input form on row
		// 3.
		FormLayout formlayout1 = new FormLayout("550px", "pref, 2dlu, pref");
		PanelBuilder panelbuilder1 = new PanelBuilder(formlayout1, jpanel1);
		jpanel1.setBorder(new EmptyBorder(3, 3, 3, 3));
		// The same CellConstraints object is reused; each xy call resets it before it is passed
		// on.
		panelbuilder1.add(logoLabel, cellconstraints.xy(1, 1));
		panelbuilder1.add(jpanel, cellconstraints.xy(1, 3));
		okButton.addActionListener(new LogonSubmitListener(this));
		cancelButton.addActionListener(new LogonCancelListener(this));
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(jpanel1, "Center");
		bindKeys(userField);
		bindKeys(pinField);
		bindKeys(okButton);
		bindKeys(cancelButton);
	}

	/**
	 * Checks the user first and then the PIN, stopping at the first blank one with a message and
	 * focus on that field; whitespace-only counts as blank. For example, a user of "  " shows
	 * "please enter valid user" even when the PIN is also empty.
	 */
	final void submitLogon()
	{
		if(userField.getText().trim().equals(""))
		{
			messageLabel.setText("please enter valid user");
			userField.requestFocus();
		} else
		if((new String(pinField.getPassword())).trim().equals(""))
		{
			messageLabel.setText("please enter valid password");
			pinField.requestFocus();
		} else
		{
			setFieldsEnabled(false);
			messageLabel.setText("connecting.....");
			// The user is trimmed only for the check; login gets it upper-cased but untrimmed, so
			// " ab" becomes " AB". The PIN is hashed exactly as typed.
			String pinHash = Utils.md5Hash(new String(pinField.getPassword()));
			((brarizo.application.BrariZoContext)windowManager).getTradingContext().login(userField.getText().toUpperCase(), pinHash);
		}
	}

	/**
	 * Cancel is left out, so the user can still cancel while the inputs are locked.
	 */
	private void setFieldsEnabled(boolean enabled)
	{
		userField.setEnabled(enabled);
		pinField.setEnabled(enabled);
		okButton.setEnabled(enabled);
	}

	@Override
	protected void createForm()
	{
		// The inherited createForm builds form first; the settings below only adjust that frame,
		// so they must come after it.
		super.createForm();
		form.setResizable(false);
		form.setEnableBtnClose(false);
		form.setEnableBtnMin(false);
	}

	@Override
	public void show()
	{
		// loadData queues the focus request before the window appears, and centring replaces any
		// saved position.
		loadData();
		Utils.centerComponent(form);
		super.show();
	}

	@Override
	public void initComponents()
	{
		// Keeps any layout already present and adds a 550x380 rectangle at (20,20) only when
		// "size" is missing.
		if(layout == null)
			layout = new Hashtable();
		if(layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 550, 380));
	}

	@Override
	public void saveState()
	{
		// Stores the current window bounds under "size"; form must already be built.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
	}

	@Override
	public void refresh()
	{
	}

	/**
	 * Returns the dialog to an editable state after a submit: shows the message, re-enables the
	 * inputs and selects the user text so typing replaces it.
	 */
	public void reopenWithMessage(String message)
	{
		setMessage(message);
		setFieldsEnabled(true);
		userField.selectAll();
		userField.requestFocus();
	}

	public void setMessage(String message)
	{
		messageLabel.setText(message);
	}

	/**
	 * Bounds are saved before dispose, while form can still be read.
	 */
	public void cancelLogon()
	{
		saveState();
		dispose();
	}

	/**
	 * Same key scheme as the other dialogs: while the component or anything inside it has focus,
	 * Escape clicks Cancel and Enter clicks OK or the focused button.
	 */
	private void bindKeys(JComponent jcomponent)
	{
		javax.swing.InputMap inputmap = jcomponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		jcomponent.getActionMap().put("escapeAction", new LogonEscapeKeyAction(this, "escapeAction"));
		jcomponent.getActionMap().put("enterAction", new LogonEnterKeyAction(this, "enterAction"));
	}

	private JLabel userLabel;
	private JLabel pinLabel;
	private JLabel messageLabel;
	/**
	 * Package-private so LogonFocusTask can focus it.
	 */
	JTextField userField;
	private JPasswordField pinField;
	/**
	 * Package-private so the key actions can click the buttons.
	 */
	JButton okButton;
	JButton cancelButton;
	private JLabel logoLabel;
}
