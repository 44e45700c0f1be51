/*
 * Small always-on-top status window shown while the feed reconnects. createContent lays out a
 * message label, a status label and a Cancel button on a form grid. createForm packs that panel
 * into the dialog, so the content must exist first. setStatus may be called from any thread
 * because it posts the change to the Swing event thread. Cancel and close both dispose the dialog.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.brarizo.ux.app.AbstractWindow;

public class ReconnectDialog extends AbstractWindow {

    JButton         cancelButton;

    private JLabel  messageLabel;

    JLabel          statusLabel;

    private int     state;

    private JSkinDlg  dialog;


    public ReconnectDialog(String index) {
        super("Feed Reconnect", index);
        type = TYPE_NONE;
        setProperty("name", "ui.feed.reconnect.status");
    }

    @Override
	public void loadData() {
        SwingUtilities.invokeLater(new ReconnectFocusTask(this));
    }

    @Override
    public void refresh() {
        if (dialog != null) {
            dialog.updateUI();
            javax.swing.SwingUtilities.updateComponentTreeUI(dialog);
        }
    }

    @Override
	protected void createContent() {
        state = 1;
        messageLabel = new JLabel("");
        // A single space rather than an empty string sizes the label for one line of text before
        // any status arrives.
        statusLabel = new JLabel(" ");
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ReconnectCancelListener(this));
        this.contentPanel = new JSkinPnl();
        // Columns are a fixed 200px for the labels, a gap, the button's preferred width and a
        // trailing 4dlu margin. Rows are message, gap and status.
        FormLayout layout = new FormLayout("200px,2dlu,pref, 4dlu", "pref, 2dlu, pref");

        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new PanelBuilder(layout, this.contentPanel);
        this.contentPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
        // The message spans the label, gap and button columns; the status label and Cancel share
        // row 3.
        builder.add(messageLabel, cc.xywh(1, 1, 3, 1));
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

    public void close() {
        this.dispose();
    }

    public void setStatus(String text) {
        // Posted with invokeLater, so callers off the event thread never set the label text
        // themselves.
        SwingUtilities.invokeLater(new StatusUpdateTask(this, text));

    }

    @Override
    public void saveState() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void show() {
        state = 1;
        TradeUtils.centerComponent(dialog);
        dialog.setVisible(true);
    }

    @Override
    public void openWithData(Object data) {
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
        // The null check lets dispose run twice, as when Cancel disposes the dialog and close is
        // called afterwards.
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
