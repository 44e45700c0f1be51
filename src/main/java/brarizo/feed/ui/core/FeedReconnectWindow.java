/*
 * Shows a small always-on-top dialog while the feed connection is re-established, with a wait
 * label, a status line and a Cancel button. createForm wraps the panel built by createContent, so
 * createContent must run first. Each retry raises the attempt counter and queues the status text
 * on the Swing thread. It then starts a thread that waits one second and passes the counter to the
 * feed context. Cancel disposes the dialog and sets the connection's session flag.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class FeedReconnectWindow extends AbstractWindow {

	JButton cancelButton;
	private JLabel waitLabel;
	JLabel statusLabel;
	/**
	 * Attempt counter that the retry thread reads. It is reset to 1 in createContent and on every
	 * show, and raised before each retry is scheduled.
	 */
	int attempts;

	private JSkinDlg dialog;

	public FeedReconnectWindow(final String alias) {
		super("Feed Reconnect", alias);
		type = TYPE_NONE;
		setProperty("name", "ui.reconnect");
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new ReconnectFocusRunnable(FeedReconnectWindow.this));
	}

	@Override
	public void refresh() {
		if (dialog != null) {
			dialog.updateUI();
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	@Override
	protected void createContent() {
		attempts = 1;
		waitLabel = new JLabel("Please wait");
		statusLabel = new JLabel(" ");
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CancelReconnectListener(FeedReconnectWindow.this));

		contentPanel = new JSkinPnl();

		// Three columns (a 200px label column, a gap, the button column) and a 4dlu right pad. The
		// wait label spans columns 1 to 3 of row 1, and the status label and button sit in row 3
		// below a 2dlu gap.
		final FormLayout layout = new FormLayout("200px,2dlu,pref, 4dlu", "pref, 2dlu, pref");
		final CellConstraints cc = new CellConstraints();
		final PanelBuilder builder = new PanelBuilder(layout, contentPanel);

		contentPanel.setBorder(new EmptyBorder(4, 4, 4, 4));

		builder.add(waitLabel, cc.xywh(1, 1, 3, 1));
		builder.add(statusLabel, cc.xy(1, 3));
		builder.add(cancelButton, cc.xy(3, 3));
	}

	@Override
	protected void createForm() {
		dialog = new JSkinDlg("Reconnecting...");
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setAlwaysOnTop(true);
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();
	}

	/**
	 * Example: after show sets attempts to 1, the first retry displays "reconnecting (2).. " and,
	 * a second later, the feed context receives 2.
	 */
	final void retry() {
		attempts++;
		showStatus("reconnecting (" + attempts + ").. ");
		new Thread(new RetryDelayRunnable(FeedReconnectWindow.this)).start();
	}

	/**
	 * Both texts go through invokeLater in this order, so msg is shown only until the retry status
	 * replaces it.
	 */
	public void reconnectWith(final String msg) {
		showStatus(msg);
		retry();
	}

	public void stopReconnect() {
		dispose();
	}

	public void showStatus(final String text) {
		SwingUtilities.invokeLater(new StatusTextRunnable(FeedReconnectWindow.this, text));
	}

	@Override
	public void saveState() {
	}

	@Override
	public void initComponents() {
	}

	@Override
	public void show() {
		attempts = 1;
		Utils.centerComponent(dialog);
		// The refresh is queued before the dialog becomes visible; when show runs on the event
		// thread, it executes only after show returns.
		SwingUtilities.invokeLater(new DeferredRefreshTask(FeedReconnectWindow.this));

		dialog.setVisible(true);
	}

	@Override
	public void openWithData(final Object obj) {
		show();
	}

	@Override
	public void hide() {
		saveState();
		dialog.setVisible(false);
	}

	/**
	 * dispose sets dialog to null, so show and hide throw NullPointerException until createForm
	 * runs again; a second dispose only repeats saveState.
	 */
	@Override
	public void dispose() {
		saveState();
		if (dialog != null) {
			dialog.dispose();
		}
		dialog = null;
	}

	@Override
	public boolean isCreated() {
		return dialog != null;
	}

	@Override
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
