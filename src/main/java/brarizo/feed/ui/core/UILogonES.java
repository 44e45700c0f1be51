/*
 * Login window that builds a user and password form with theme and connection choosers, restores
 * the saved theme, connection and remembered user from FeedSettings, and points the feed and
 * trading connections at the chosen server while the form is built. login sends the uppercased
 * user and the Utils.md5Hash of the password to the feed context, and reset does the same against
 * the trading context; both disable the inputs until a callback answers. The MenuCallback methods
 * take the outcome: selectOption and showWarning log the feed out and re-enable input, while
 * clearSelection closes the window, shows the main UI and stores the remember-me choice.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.menu.FeedMenu;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.menu.api.MenuCallback;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class UILogonES extends AbstractWindow implements MenuCallback {
	private JCheckBox rememberMe;
	private JLabel userLabel;
	private JLabel passwordLabel;
	private JLabel messageLabel;
	JTextField userField;
	private JPasswordField passwordField;
	JButton loginButton;
	JButton closeButton;
	private JLabel logoLabel;
	AutoCompleteComboBox2 connectionCombo;
	AutoCompleteComboBox2 themeCombo;

	/**
	 * Key of the JVM system property that holds the main class and arguments the program was
	 * launched with.
	 */
	public static final String JAVA_COMMAND_PROPERTY = "sun.java.command";

	/**
	 * The win_type argument only reaches the superclass; the type field is then overwritten with
	 * TYPE_DEFAULT.
	 */
	public UILogonES(String win_type) {
		super("Login", win_type);
		this.type = TYPE_DEFAULT;
		this.setProperty("name", "ui.logon");
	}

	@Override
	public void loadData() {
		// Deferred with invokeLater so the focus request runs after the current event finishes;
		// when show() runs on the event thread, that includes its super.show() call, which makes
		// the form visible first.
		SwingUtilities.invokeLater(new FocusPasswordRunnable(this));
	}

	@Override
	protected void createContent() {
		// The logo image is read from the classpath next to the BrariZo class; it is later stacked
		// in the same layout cell as the form panel.
		logoLabel = new JLabel(new ImageIcon(BrariZo.class.getResource("logon.png")), JLabel.LEFT);

		rememberMe = new JCheckBox("Remember Me");
		rememberMe.setOpaque(false);
		rememberMe.setForeground(Color.white);

		userLabel = new JLabel("user");
		passwordLabel = new JLabel("password");
		messageLabel = new JLabel("please enter correct user & password");
		// The column counts barely matter here: the form layout below gives each field a
		// fixed-width span.
		userField = new JTextField(4);
		passwordField = new JPasswordField(10);
		loginButton = new JButton("Login");
		closeButton = new JButton("Close");

		messageLabel.setForeground(Color.yellow);

		// Theme choices come from the filtered THEMES model; row 0 is selected first so a theme is
		// set even when no saved one matches.
		themeCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEMES), 2);

		themeCombo.setSelectedIndex(0);
		Object obj = FeedSettings.getUserSetting("user.default.theme");
		if (obj != null) {
			// The saved theme is matched against column 0 of the model; a negative position means
			// no match and leaves row 0 selected.
			int pos = ((BrariZoContext) windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEMES).indexOfRowByColumns(new Object[] { obj.toString() }, new int[] { 0 });
			if (pos >= 0) {
				themeCombo.setSelectedIndex(pos);
			}
		}

		// Connection choices come from the CONNECTION_SETTING model, while the rows are read back
		// from the CONNECTION_SETTING store by the combo's index, so both must keep the same
		// order.
		connectionCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.CONNECTION_SETTING), 0);
		connectionCombo.setSelectedIndex(0);
		// Attached before the saved connection is restored, so the setSelectedIndex calls below
		// reach this listener too if the combo fires action events as JComboBox does.
		connectionCombo.addActionListener(new ConnectionComboListener(this));

		obj = FeedSettings.getUserSetting("user.connection.setting");
		if (obj != null) {
			// The saved value is a connection code, written from core.getCode() below; an entry no
			// longer in the store gives a negative index and nothing is applied.
			int selindex = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).findRowIndex(new Object[] { (String) obj });
			logger.info("user def connection " + obj + ":" + selindex);
			if (selindex >= 0) {
				connectionCombo.setSelectedIndex(selindex);
				MappingRow core = (MappingRow) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).getRow(connectionCombo.getSelectedIndex());
				// Both connections are switched to the selected row: the feed by name and code,
				// the trading side by mapping and code; the code is then written back as the saved
				// setting.
				try {
					((BrariZoContext) windowManager).getFeedContext().getConnection().setServer(core.getName(), core.getCode());
					((BrariZoContext) windowManager).getTradingContext().getConnection().changeServer(core.getMapping(), core.getCode());

					FeedSettings.saveUserSetting("user.connection.setting", core.getCode());
					logger.info("combo connection selected " + core.getCode() + ":" + this.connectionCombo.getSelectedIndex() + ":" + FeedConnectionSocket.configData);

				} catch (Exception e) {
					e.printStackTrace();
					// A failure leaves the combo showing the row but asks the user to choose a
					// connection again through the combo.
					messageLabel.setText("unable to set connection server, please select a connection");
				}
			}
		} else {
			// With no saved connection, row 0 is applied the same way and its code becomes the
			// saved setting for the next start.
			int selindex = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).getRowCount();
			logger.info("user def connection null");
			if (selindex >= 0) {
				connectionCombo.setSelectedIndex(0);
				MappingRow core = (MappingRow) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).getRow(connectionCombo.getSelectedIndex());
				try {
					((BrariZoContext) windowManager).getFeedContext().getConnection().setServer(core.getName(), core.getCode());
					((BrariZoContext) windowManager).getTradingContext().getConnection().changeServer(core.getMapping(), core.getCode());

					FeedSettings.saveUserSetting("user.connection.setting", core.getCode());
					logger.info("combo connection selected " + core.getCode() + ":" + this.connectionCombo.getSelectedIndex() + ":" + FeedConnectionSocket.configData);

				} catch (Exception e) {
					e.printStackTrace();
					messageLabel.setText("unable to set connection server, please select a connection");
				}
			}
		}

		// Added only after the saved theme was selected above, so that restore does not trigger
		// this listener.
		themeCombo.addActionListener(new ThemeComboListener(this));

		obj = FeedSettings.getUserSetting("user.default.isremember");
		if (obj != null) {
			// The stored flag is cast to Boolean, matching the Boolean that clearSelection writes;
			// the name is filled in and the box ticked only when the flag is true and a name was
			// stored.
			if ((Boolean) obj == true) {
				obj = FeedSettings.getUserSetting("user.default.remember");
				if (obj != null) {
					userField.setText((String) obj);
					rememberMe.setSelected(true);
				}
			}

		}

		JPanel p21 = new JPanel();
		p21.setOpaque(false);
		// Columns 1 and rows 1 are fixed margins, and odd rows from 3 on are small gaps; the 190px
		// first row stays empty so the fields start below the top of the logo, which shares a cell
		// with this panel.
		FormLayout lya = new FormLayout("80px, pref, 2dlu, 150px, 2dlu, pref,2dlu,150px,2dlu,pref:grow",
				"190px, pref, 4dlu, pref, 4dlu, pref,4dlu,pref,2dlu,pref,4dlu,pref,2dlu");

		PanelBuilder builder = new PanelBuilder(lya, p21);

		CellConstraints cc = new CellConstraints();
		// Labels sit in row 2 above their fields in row 4; the user block spans columns 2 to 4 and
		// the password block columns 6 to 8, each a pref column plus a 2dlu gap plus 150px.
		builder.add(new JLabel("User ID"), cc.xyw(2, 2, 3));
		builder.add(userField, cc.xyw(2, 4, 3));
		builder.add(new JLabel("Password"), cc.xyw(6, 2, 3));
		builder.add(passwordField, cc.xyw(6, 4, 3));
		// Options, buttons, recovery link and message then fill rows 6, 8, 10 and 12.
		builder.add(createOptionsPanel(), cc.xyw(2, 6, 9, CellConstraints.LEFT, CellConstraints.CENTER));
		builder.add(loginButton, cc.xyw(2, 8, 3));
		builder.add(closeButton, cc.xyw(6, 8, 3));
		builder.add(createForgotPanel(), cc.xyw(2, 10, 7, CellConstraints.LEFT, CellConstraints.CENTER));
		builder.add(messageLabel, cc.xyw(2, 12, 9, CellConstraints.CENTER, CellConstraints.CENTER));

		JPanel p210 = new JPanel();
		p210.setOpaque(false);
		// p210 gets a FormLayout from its builder but no children here; it fills the EAST side of
		// p23.
		FormLayout lyb = new FormLayout("pref", " 87px, pref, 2dlu, pref");
		PanelBuilder builderb = new PanelBuilder(lyb, p210);

		JSkinPnl p23 = new JSkinPnl();
		p23.setOpaque(false);
		p23.add(p21, BorderLayout.CENTER);
		p23.add(p210, BorderLayout.EAST);

		JPanel p2 = new JPanel();
		p2.setOpaque(false);
		FormLayout lyc = new FormLayout("500px", "pref");

		PanelBuilder builderc = new PanelBuilder(lyc, p2);
		// The form and the logo share cell (1,1); Swing paints the earlier-added child on top, so
		// the transparent form panel is drawn over the logo image.
		builderc.add(p23, cc.xy(1, 1, "l t"));
		builderc.add(logoLabel, cc.xy(1, 1));

		loginButton.addActionListener(new LogonSubmitListener(this));
		closeButton.addActionListener(new LogoutExitListener(this));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(false);
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(p2, BorderLayout.CENTER);

		// Enter and Escape are bound on every input the user can focus, including the checkbox, so
		// the keys work from any of them; the combos are not bound.
		bindKeys(userField);
		bindKeys(passwordField);
		bindKeys(loginButton);
		bindKeys(closeButton);
		bindKeys(rememberMe);

	}

	@SuppressWarnings("unused")
	protected void buildAltComponents() {
		logoLabel = new JLabel(new ImageIcon(BrariZo.class.getResource("logoE-TOP2.jpg")), JLabel.LEFT);
		rememberMe = new JCheckBox("Remember Me");
		rememberMe.setOpaque(false);
		rememberMe.setForeground(Color.white);

		userLabel = new JLabel("user");
		passwordLabel = new JLabel("password");
		messageLabel = new JLabel("please enter correct user & password");
		userField = new JTextField(4);
		passwordField = new JPasswordField(10);
		loginButton = new JButton("Login");
		closeButton = new JButton("Close");

		themeCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEMES), 2);

		themeCombo.setSelectedIndex(0);
		Object obj = FeedSettings.getUserSetting("user.default.theme");
		if (obj != null) {
			int pos = ((BrariZoContext) windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEMES).indexOfRowByColumns(new Object[] { obj.toString() }, new int[] { 0 });
			if (pos >= 0) {
				themeCombo.setSelectedIndex(pos);
			}
		}

		connectionCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.CONNECTION_SETTING), 0);
		connectionCombo.setSelectedIndex(0);
		connectionCombo.addActionListener(new LogonConnectionComboListener(this));

		obj = FeedSettings.getUserSetting("user.connection.setting");
		if (obj != null) {
			int selindex = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).findRowIndex(new Object[] { (String) obj });
			logger.info("user def connection " + obj + ":" + selindex);
			if (selindex >= 0) {
				connectionCombo.setSelectedIndex(selindex);
				MappingRow core = (MappingRow) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).getRow(connectionCombo.getSelectedIndex());
				try {
					((BrariZoContext) windowManager).getFeedContext().getConnection().setServer(core.getName(), core.getCode());
					((BrariZoContext) windowManager).getTradingContext().getConnection().changeServer(core.getMapping(), core.getCode());

					FeedSettings.saveUserSetting("user.connection.setting", core.getCode());
					logger.info("combo connection selected " + core.getCode() + ":" + this.connectionCombo.getSelectedIndex() + ":" + FeedConnectionSocket.configData);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			int selindex = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).getRowCount();
			logger.info("user def connection null");
			if (selindex >= 0) {
				connectionCombo.setSelectedIndex(0);
				MappingRow core = (MappingRow) ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING).getRow(connectionCombo.getSelectedIndex());
				try {
					((BrariZoContext) windowManager).getFeedContext().getConnection().setServer(core.getName(), core.getCode());
					((BrariZoContext) windowManager).getTradingContext().getConnection().changeServer(core.getMapping(), core.getCode());

					FeedSettings.saveUserSetting("user.connection.setting", core.getCode());
					logger.info("combo connection selected " + core.getCode() + ":" + this.connectionCombo.getSelectedIndex() + ":" + FeedConnectionSocket.configData);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		themeCombo.addActionListener(new LogonThemeComboListener(this));

		obj = FeedSettings.getUserSetting("user.default.isremember");
		if (obj != null) {
			if ((Boolean) obj == true) {
				obj = FeedSettings.getUserSetting("user.default.remember");
				if (obj != null) {
					userField.setText((String) obj);
				}
			}
		}

		JPanel p21 = new JPanel();
		p21.setOpaque(false);
		FormLayout lya = new FormLayout("40px, pref, 10px, 130px, 2dlu, 130px,2dlu,pref,2dlu,pref:grow",
				"190px, pref, 4dlu, pref, 4dlu, pref,2dlu,pref,2dlu");
		JLabel lbl = new JLabel(":");
		JLabel lbl1 = new JLabel(":");

		PanelBuilder builder = new PanelBuilder(lya, p21);

		CellConstraints cc = new CellConstraints();
		// Here row 2 carries the message across columns 2 to 10 and row 4 places user, password,
		// Login and Close side by side in columns 4, 6, 8 and 10.
		builder.add(messageLabel, cc.xywh(2, 2, 9, 1));
		builder.add(userField, cc.xy(4, 4));
		builder.add(passwordField, cc.xy(6, 4));
		builder.add(loginButton, cc.xy(8, 4));
		builder.add(closeButton, cc.xy(10, 4));
		builder.add(createOptionsPanel(), cc.xyw(1, 6, 10));
		builder.add(createForgotPanel(), cc.xyw(4, 8, 7, CellConstraints.RIGHT, CellConstraints.CENTER));

		JPanel p210 = new JPanel();
		p210.setOpaque(false);
		FormLayout lyb = new FormLayout("pref", " 87px, pref, 2dlu, pref");
		PanelBuilder builderb = new PanelBuilder(lyb, p210);

		p21.setOpaque(false);

		JSkinPnl p23 = new JSkinPnl();
		p23.setOpaque(false);
		p23.add(p21, BorderLayout.CENTER);
		p23.add(p210, BorderLayout.EAST);

		JPanel p2 = new JPanel();
		p2.setOpaque(false);

		FormLayout lyc = new FormLayout("500px", "pref");
		PanelBuilder builderc = new PanelBuilder(lyc, p2);
		builderc.add(p23, cc.xy(1, 1, "l t"));
		builderc.add(logoLabel, cc.xy(1, 1));

		loginButton.addActionListener(new LogonSubmitActionListener(this));
		closeButton.addActionListener(new LogonLogoutListener2(this));
		loginButton.setForeground(Color.WHITE);
		closeButton.setForeground(Color.WHITE);

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(false);
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(p2, BorderLayout.CENTER);

		bindKeys(userField);
		bindKeys(passwordField);
		bindKeys(loginButton);
		bindKeys(closeButton);

	}

	/**
	 * Builds the single row holding the remember-me box, theme combo and connection combo in
	 * columns 2, 4 and 6.
	 */
	private JPanel createOptionsPanel() {
		JSkinPnl p = new JSkinPnl(new BorderLayout());
		p.setOpaque(false);
		FormLayout ly = new FormLayout("0px,pref,4dlu,pref,2dlu,pref,2dlu,pref,3dlu,pref", "pref,2dlu");

		// The builder is never used by name, but constructing it installs the FormLayout on p in
		// place of the BorderLayout, which the CellConstraints given to p.add require.
		@SuppressWarnings("unused")
		PanelBuilder builder = new PanelBuilder(ly, p);

		CellConstraints cc = new CellConstraints();
		p.add(rememberMe, cc.xy(2, 1, CellConstraints.LEFT, CellConstraints.TOP));
		p.add(themeCombo, cc.xy(4, 1, CellConstraints.LEFT, CellConstraints.TOP));
		p.add(connectionCombo, cc.xy(6, 1, CellConstraints.LEFT, CellConstraints.TOP));
		return p;
	}

	/**
	 * Builds the recovery row: a white prompt in column 5 and a link-styled HTML label in column
	 * 7; the builder installs the FormLayout as in createOptionsPanel.
	 */
	private Component createForgotPanel() {
		JSkinPnl p = new JSkinPnl(new BorderLayout());
		p.setOpaque(false);
		FormLayout ly = new FormLayout("pref,2dlu,pref,2dlu,pref,2dlu,pref,3dlu,pref", "pref");

		PanelBuilder builder = new PanelBuilder(ly, p);

		CellConstraints cc = new CellConstraints();
		JLabel lbl = new JLabel("Forgot Password?");
		lbl.setForeground((Color.WHITE));
		p.add(lbl, cc.xy(5, 1, CellConstraints.LEFT, CellConstraints.TOP));
		// JLabel renders the anchor only as styled text and does not follow it; clicks reach
		// LogonRecoveryClickListener, and the hand cursor marks the label as clickable.
		JLabel lb1 = new JLabel("<html><a href='www.detik.com' style='color:#bf7402;'>Recover Here</a></html>", JLabel.CENTER);
		lb1.setForeground(Color.GREEN.brighter());
		lb1.setCursor(new Cursor(Cursor.HAND_CURSOR));
		p.add(lb1, cc.xy(7, 1));
		lb1.addMouseListener(new LogonRecoveryClickListener(this));
		return p;
	}

	/**
	 * Fields are checked in order, user first then password, ignoring surrounding whitespace, so a
	 * blank or whitespace-only value puts focus back on that field. Valid input disables the
	 * fields and Login button, then the feed context receives the user in upper case (abc becomes
	 * ABC) and the Utils.md5Hash of the untrimmed password; the inputs stay disabled until
	 * selectOption or showWarning re-enable them.
	 */
	final void login() {
		// validate fields
		if (userField.getText().trim().equals("")) {
			messageLabel.setText("please enter valid user");
			userField.requestFocus();
		} else if (new String(passwordField.getPassword()).trim().equals("")) {
			messageLabel.setText("please enter valid password");
			passwordField.requestFocus();
		} else {
			setInputsEnabled(false);
			messageLabel.setText("connecting.....");
			String mdpassword = Utils.md5Hash(new String(passwordField.getPassword()));
			((BrariZoContext) windowManager).getFeedContext().login(userField.getText().toUpperCase(), mdpassword);

		}
	}

	/**
	 * Same checks and hashing as login, but the credentials go to the trading context and the
	 * status text names trading.
	 */
	@Override
	public void reset() {
		if (userField.getText().trim().equals("")) {
			messageLabel.setText("please enter valid user");
			userField.requestFocus();
		} else if (new String(passwordField.getPassword()).trim().equals("")) {
			messageLabel.setText("please enter valid password");
			passwordField.requestFocus();
		} else {
			setInputsEnabled(false);
			messageLabel.setText("connecting (trading).....");
			String mdpassword = Utils.md5Hash(new String(passwordField.getPassword()));
			((BrariZoContext) windowManager).getTradingContext().login(userField.getText().toUpperCase(), mdpassword);

		}
	}

	/**
	 * Only the user, password and Login controls are toggled; Close, the checkbox and both combos
	 * stay usable while a login is pending.
	 */
	private void setInputsEnabled(boolean enable) {
		userField.setEnabled(enable);
		passwordField.setEnabled(enable);
		loginButton.setEnabled(enable);
	}

	/**
	 * Needs initComponents to have stored a "size" rectangle first, since its bounds are read
	 * without a null check. The superclass form is replaced by a DraggableForm that hides rather
	 * than disposes on close; with both factors at 1 the default gives a 505 by 400 window at (20,
	 * 20).
	 */
	@Override
	protected void createForm() {
		super.createForm();
		form = new DraggableForm(title, contentPanel);
		form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
		form.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
		form.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
		form.setSize(new Dimension(((Rectangle) layout.get("size")).width * getWidthFactor(), ((Rectangle) layout.get("size")).height * getHeightFactor()));
		if (iconImage != null) {
			form.setIconImage(iconImage);
		}
	}

	/**
	 * loadData runs before the form becomes visible, queuing the focus request; centring replaces
	 * the position taken from the stored layout, and the form is kept above other windows once
	 * shown.
	 */
	@Override
	public void show() {
		loadData();
		Utils.centerComponent(form);
		super.show();
		form.setAlwaysOnTop(true);
	}

	@Override
	public void initComponents() {
		if (layout == null) {
			layout = new Hashtable<String, Object>();
		}
		// Always resets the stored bounds to 505 by 400 at (20, 20), whatever an earlier saveState
		// recorded.
		layout.put("size", new Rectangle(20, 20, 505, 400));
	}

	@Override
	public void saveState() {
		// Records the form's current bounds; clearSelection calls this before dispose while the
		// form still holds them.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
	}

	@Override
	public void refresh() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void selectOption(String msg) {
		((BrariZoContext) windowManager).getFeedContext().logout();
		setInputsEnabled(true);
		if (msg.contentEquals("Password Expired")) {
			showMessage("");
			passwordField.setText("");
			HashMap map = new HashMap();
			map.put("forcechgpwd", false);
			map.put("userid", userField.getText().toUpperCase());
			((FeedApplication) windowManager).getViewManager().showViewWithParam("ui.feed.chg.password", map);

		} else {
			showMessage(msg);
			userField.selectAll();
			userField.requestFocus();
		}
	}

	@Override
	public void showWarning(String msg) {
		((BrariZoContext) windowManager).getFeedContext().logout();
		showMessage(msg);
		setInputsEnabled(true);
		userField.selectAll();
		userField.requestFocus();
	}

	@Override
	public void showMessage(String msg) {
		messageLabel.setText(msg);
	}

	@Override
	public void clearSelection() {
		// saveState must run before dispose because it reads the form's bounds. The remembered
		// name is overwritten only when the box is ticked, but the flag is always written, so
		// unticking keeps the old name stored while the false flag stops createContent from
		// restoring it.
		saveState();
		dispose();
		windowManager.getMainUi().show();
		if (rememberMe.isSelected()) {
			FeedSettings.saveUserSetting("user.default.remember", userField.getText());
		}
		FeedSettings.saveUserSetting("user.default.isremember", new Boolean(rememberMe.isSelected()));

	}

	private void bindKeys(JComponent component) {

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys fire while this component or any child
		// has focus; Escape maps to LogonClickButtonAction and Enter to LogonClickSourceAction.
		InputMap iMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");

		// Add the actions to the action map for the component.
		// The mapping from the input to the action is made using the keys
		// defined in the input map.
		component.getActionMap().put("escapeAction", new LogonClickButtonAction(this, "escapeAction"));
		component.getActionMap().put("enterAction", new LogonClickSourceAction(this, "enterAction"));
	}

	/**
	 * Returns the file's first line without its line terminator, or an empty string when the name
	 * is null or empty, the file is empty, or opening or reading fails, since IOException is
	 * swallowed.
	 */
	public static String readFirstLine(String filename) {
		DataInputStream dis;
		BufferedReader br;
		byte buff[] = new byte[2];
		StringBuffer fileText = new StringBuffer();
		if ((filename != null) && (filename.length() > 0)) {
			try {
				dis = new DataInputStream(new BufferedInputStream(new FileInputStream(filename)));
				br = new BufferedReader(new InputStreamReader(dis));
				String sb = br.readLine();
				if (sb != null) fileText.append(sb);
				dis.close();
				br.close();
			} catch (IOException e) {
			}
		}
		return fileText.toString();
	}

	/**
	 * The restart command is handed to a shutdown-hook thread, so it runs while the JVM exits
	 * after System.exit(0); runBeforeRestart runs first and may be null. Any exception on the way,
	 * including one thrown by the callback, is rethrown as IOException with the cause kept.
	 */
	public static void restartApplication(final Runnable runBeforeRestart) throws IOException {
		try {
			final StringBuffer cmd = FeedMenu.restartCommand();
			// hand the command to a shutdown hook
			Runtime.getRuntime().addShutdownHook(new CommandRunnerThread(cmd));
			// execute some custom code before restarting
			if (runBeforeRestart != null) {
				runBeforeRestart.run();
			}
			// exit
			System.exit(0);
		} catch (Exception e) {
			throw new IOException("Error while trying to restart the application", e);
		}
	}

	/**
	 * The settings cache is cleared with true on every call; only when online is true is an
	 * ExitApplicationRunnable queued on the event thread.
	 */
	public void setOnline(boolean online) {
		((FeedMenu) ((FeedApplication) windowManager).getSettings()).clearCache(true);
		if (online) {
			SwingUtilities.invokeLater(new ExitApplicationRunnable(this));
		}
	}

	/**
	 * Prints the first line of userFeed.config, resolved against the working directory, or an
	 * empty line when the file is missing.
	 */
	public static void main(String[] args) {
		String txt = readFirstLine("userFeed.config");
		System.out.println(txt);

	}

}
