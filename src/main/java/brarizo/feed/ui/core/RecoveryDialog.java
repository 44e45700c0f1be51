/*
 * Window where a user asks for a password and/or PIN recovery by entering a user ID and an email
 * and ticking at least one of two boxes. The expected order is initComponents (saved or default
 * layout), then createContent (widgets and listeners), then createForm to build the dialog; show
 * then displays it, and createDialogForFrame does all three steps itself. OK goes to
 * RecoveryOkListener, which validates the input and starts a background RecoveryRequestTask that
 * calls fetchIpAddress, buildRecoveryUrl and sendGetRequest. The dialog field is the shared state:
 * dispose sets it to null, and isCreated reports whether it is set.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class RecoveryDialog extends AbstractWindow {

	/**
	 * Null before createForm or createDialogForFrame and after dispose. The listeners and tasks
	 * use it as the parent for their messages.
	 */
	JSkinDlg dialog;
	private JLabel userIdLabel, emailLabel;
	JTextField userIdField, emailField;
	JButton okButton, cancelButton;
	private JCheckBox passwordCheck, pinCheck;
	private Properties properties2;
	private String ipAddress;
	private final String USER_AGENT = "Mozilla/5.0";

	public RecoveryDialog(String code) {
		super("Recovery Password / Pin", code);
		type = TYPE_NONE;
		setProperty("name", "ui.recovery.pwd");
	}

	@Override
	public void loadData() {
	}

	@Override
	protected void createContent() {
		userIdLabel = new JLabel("User ID");
		emailLabel = new JLabel("Email");
		passwordCheck = new JCheckBox("Password");
		pinCheck = new JCheckBox("Pin");

		userIdField = new JTextField();
		emailField = new JTextField();
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");

		JSkinPnl panel = new JSkinPnl();
		// Row 1 stays empty as top padding. User ID and email sit in rows 3 and 5, and the
		// checkboxes sit under the fields in row 7.
		FormLayout layout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref, 5dlu,pref,2dlu");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		builder.add(userIdLabel, cc.xy(1, 3));
		builder.add(userIdField, cc.xy(3, 3));
		builder.add(emailLabel, cc.xy(1, 5));
		builder.add(emailField, cc.xy(3, 5));
		builder.add(createCheckBoxPanel(), cc.xy(3, 7));

		contentPanel = new JSkinPnl();
		contentPanel.setOpaque(true);
		contentPanel.add(panel, BorderLayout.CENTER);
		contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);

		cancelButton.addActionListener(new RecoveryCancelListener(this));

		okButton.addActionListener(new RecoveryOkListener(this));
	}

	/**
	 * Only a missing checkbox is reported here. An empty field returns false silently, and the OK
	 * listener shows that message itself. Whitespace-only text counts as filled at this point.
	 */
	final boolean validateInput() {
		if (!passwordCheck.isSelected() && !pinCheck.isSelected()) {
			AppUtils.showMessage("Please Selected Password / Pin", dialog);
			return false;
		}
		final String username = userIdField.getText();
		final String email = emailField.getText();
		return (username != null && !username.isEmpty() && email != null && !email.isEmpty()) ? true : false;

	}

	private Component createCheckBoxPanel() {
		JSkinPnl panel = new JSkinPnl();
		panel.setOpaque(true);
		FormLayout layout = new FormLayout("120px,2dlu,90px", "pref");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(passwordCheck, cc.xy(1, 1));
		builder.add(pinCheck, cc.xy(3, 1));

		return panel;
	}

	/**
	 * Stores the URI built by BrariZo.newUriBuilder() with nothing added. buildRecoveryUrl uses it
	 * only as the base of its fallback string. On any exception the trace is printed and ipAddress
	 * keeps its previous value.
	 */
	public void fetchIpAddress() {
		try {

			ipAddress = BrariZo.newUriBuilder().build().toASCIIString();
			logger.info("ipaddress=" + ipAddress);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	private JSkinPnl createButtonPanel() {
		JSkinPnl buttonPanel = new JSkinPnl();
		FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder builder = new PanelBuilder(layout, buttonPanel);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		builder.add(okButton, cc.xy(3, 1));
		builder.add(cancelButton, cc.xy(5, 1));
		return buttonPanel;
	}

	/**
	 * Needs a non-null dialog. It stores the current bounds under "size" and writes the layout
	 * under this window's "name" property.
	 */
	@Override
	public void saveState() {
		layout.put("size",
				new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog
						.getHeight()));
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	/**
	 * State is saved before the dialog is released. Afterwards isCreated returns false, and
	 * dispose, hide or saveState need the dialog built again.
	 */
	@Override
	public void dispose() {
		saveState();
		dialog.dispose();
		dialog = null;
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

	/**
	 * Loads the saved layout for this window's name. If none is saved, the default "size" is a 600
	 * by 400 rectangle at 20,20. This must run before createForm reads "size".
	 */
	@Override
	public void initComponents() {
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

	@Override
	protected void createForm() {
		dialog = new JSkinDlg(title);
		dialog.setDefaultCloseOperation(dialog.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
				.getImage());
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();

		// Only the saved x and y are applied; the size comes from pack.
		dialog.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);
		dialog.addWindowListener(new RecoveryWindowListener(this));
		dialog.setAlwaysOnTop(true);
	}

	/**
	 * Builds the dialog owned by the given frame and runs initComponents and createContent itself,
	 * so no prior setup is needed. Unlike createForm, it does not set always-on-top, and it uses
	 * RecoveryInitWindowListener.
	 */
	protected void createDialogForFrame(AppContext windowManager, JFrame theOwner) {
		this.windowManager = windowManager;
		initComponents();
		createContent();

		dialog = new JSkinDlg(theOwner, title);
		dialog.setDefaultCloseOperation(dialog.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
				.getImage());
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();

		dialog.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);
		dialog.addWindowListener(new RecoveryInitWindowListener(this));
	}

	@Override
	public void show() {
		loadData();
		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	/**
	 * The checkboxes choose the path: both ticked gives the passwordpin path, otherwise the single
	 * ticked one; with neither ticked the path stays empty. The username is upper-cased, so "abc"
	 * is sent as "ABC", and the email is sent as typed.
	 */
	public String buildRecoveryUrl(String username, String email) {
		String methodPath = "";
		if (passwordCheck.isSelected() && pinCheck.isSelected()) {
			methodPath = "/check/user/passwordpin/recovery";
		} else if (passwordCheck.isSelected()) {
			methodPath = "/check/user/password/recovery";
		} else if (pinCheck.isSelected()) {
			methodPath = "/check/user/pin/recovery";
		}
		try {
			 return BrariZo.newUriBuilder().setPath(methodPath)
					.setParameter("username", username.toUpperCase())
					.setParameter("email", email).build().toASCIIString();
		} catch (URISyntaxException e) {
			 // On a URI syntax error the query is joined by hand onto ipAddress, always with the
			 // password path, with no upper-casing and no encoding.
			 e.printStackTrace();
			 return ipAddress + "/check/user/password/recovery?" +
			 "username=" + username + "&email=" + email;
		}
	}

	/**
	 * Blocking GET of the given URL that returns the response body. It must run off the event
	 * thread, as RecoveryRequestTask does.
	 */
	public String sendGetRequest(String urlRecoveryRequest) throws IOException {
		URL url = new URL(urlRecoveryRequest);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();

		// optional default is GET
		con.setRequestMethod("GET");

		// add request header
		con.setRequestProperty("User-Agent", USER_AGENT);

		// Reading the response code sends the request. For codes of 400 and above, getInputStream
		// throws an IOException, which reaches the caller instead of a body.
		int responseCode = con.getResponseCode();
		System.out.println("\nSending 'GET' request to URL : " + urlRecoveryRequest);
		System.out.println("Response Code : " + responseCode);

		BufferedReader in = new BufferedReader(new InputStreamReader(
				con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		// The reader is closed even if a read fails. The lines are joined with no separator.
		try {
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
		} finally {
			in.close();
		}

		return response.toString();

	}

}
