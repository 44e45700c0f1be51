/*
 * Shows an always-on-top window with a message line, a status line and a Cancel button, laid out
 * like the reconnect window but with no retry loop of its own. Callers push text into the status
 * line with setStatus, which posts each update to the event thread through SetStatusMessageTask.
 * Cancel closes the window through CancelStatusListener, and cancelReconnect does the same.
 * dispose skips a null dialog, so repeated calls do no harm, and isShowing returns false once the
 * window is gone.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import brarizo.application.BrariZo;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ReconnectStatusDialog extends AbstractWindow {

	JButton cancelButton;

	private JLabel messageLabel;

	JLabel statusLabel;

	private int retryCount;

	private JSkinDlg dialog;

	public ReconnectStatusDialog(final String name) {
		super("Trading Reconnect", name);
		this.type = TYPE_NONE;
		setProperty("name", "ui.reconnect.status");
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new FocusStatusCancelTask(this));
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
		retryCount = 1;
		messageLabel = new JLabel("");
		statusLabel = new JLabel(" ");
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CancelStatusListener(this));

		contentPanel = new JSkinPnl();
		// The columns are a 200px status area, a gap, the button and a 4dlu margin. The message
		// spans the first three columns of row 1, and row 3 holds the status and Cancel.
		final FormLayout layout = new FormLayout(
			"200px,2dlu,pref, 4dlu", "pref, 2dlu, pref");
		final CellConstraints cc = new CellConstraints();
		final PanelBuilder panelBuilder = new PanelBuilder(layout, contentPanel);
		contentPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
		panelBuilder.add(messageLabel, cc.xywh(1, 1, 3, 1));
		panelBuilder.add(statusLabel, cc.xy(1, 3));
		panelBuilder.add(cancelButton, cc.xy(3, 3));
	}

	/**
	 * No saved position is read, because show centers the window every time.
	 */
	@Override
	protected void createForm() {
		dialog = new JSkinDlg("Reconnecting...");
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
			.getImage());
		dialog.setAlwaysOnTop(true);
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();
	}

	public void cancelReconnect() {
		dispose();
	}

	public void setStatus(final String status) {
		SwingUtilities.invokeLater(new SetStatusMessageTask(this, status));
	}

	@Override
	public void saveState() {
	}

	@Override
	public void initComponents() {
	}

	/**
	 * show does not call loadData, so Cancel gets focus only when a caller invokes loadData
	 * separately.
	 */
	@Override
	public void show() {
		retryCount = 1;
		TradeUtils.centerComponent(dialog);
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

	/**
	 * The null check lets this be called safely after dispose.
	 */
	@Override
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
