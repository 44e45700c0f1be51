/*
 * Window for editing the keyboard shortcuts held in ShortcutManager's store: a table lists the
 * entries and a text field edits the selected one. Selecting a row copies its shortcut into the
 * field. Pressing Enter in the field, or leaving it, calls applyShortcut, which writes the
 * upper-cased text into that entry unless another entry already holds it. OK saves and reloads
 * ShortcutManager, while Cancel or Escape only hides the window. initComponents must run before
 * createContent and createForm, since both read the layout it fills.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.ShortcutManager;
import com.brarizo.ux.table3.DisplayDefaults;
import com.brarizo.ux.table3.ShortcutEntry;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public final class ShortcutEditorDialog extends AbstractWindow {

	/**
	 * Null after dispose; isShowing and saveState need it set.
	 */
	private JSkinDlg dialog;
	JButton okButton;
	JButton cancelButton;
	ListEventPanel shortcutTable;
	private JLabel shortcutLabel;
	SelectOnFocusTextField shortcutField;

	public ShortcutEditorDialog(String code) {
		super("Custom Shortcut Editor", code);
		type = TYPE_NONE;
		setProperty("name", "ui.dialog.shortcut");
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new ShortcutFocusTask(this));
	}

	@Override
	protected void createContent() {
		shortcutField = new SelectOnFocusTextField(true);
		shortcutField.setForeground(Color.black);
		shortcutLabel = new JLabel("Enter new shortcut:", SwingConstants.RIGHT);
		shortcutLabel.setDisplayedMnemonic('s');
		shortcutLabel.setLabelFor(shortcutField);

		shortcutField.addFocusListener(new ShortcutFieldFocusListener(this));
		// Fires on key release, not key press, and only while the field itself has focus.
		shortcutField.registerKeyboardAction(new ShortcutEnterListener(this), null,
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
				JComponent.WHEN_FOCUSED);

		shortcutLabel.setDisplayedMnemonic('S');
		shortcutLabel.setLabelFor(shortcutField);

		// The column layout comes from the "table" entry stored by initComponents, so that method
		// must run first.
		shortcutTable = createTable(ShortcutManager.getStore(), null,
				(Hashtable) layout.get("table"), DisplayDefaults.SHORTCUT_COLUMNS);

		shortcutTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		shortcutTable.getTable().setRowSelectionAllowed(true);
		shortcutTable.getTable().getSelectionModel()
				.addListSelectionListener(new ShortcutSelectionListener(this));

		okButton = new JButton("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ShortcutOkListener(this));

		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ShortcutCancelListener(this));

		// Escape and Enter are bound on both buttons while either one has focus; EscapeAction2 and
		// EnterAction2 do the work.
		bindEscapeEnter(okButton);
		bindEscapeEnter(cancelButton);

		contentPanel = new JSkinPnl();
		contentPanel.add(createTablePanel(), BorderLayout.CENTER);
		contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Runs on Enter in the field and again when the field loses focus, so one edit can run it
	 * twice. The second run finds only the selected entry holding the text and writes the same
	 * value again.
	 */
	final void applyShortcut() {
		int index = shortcutTable.getSelectedRow();
		boolean noduplicate = true;
		if (index >= 0 && !shortcutField.getText().equals("")) {
			// index is the (sorted) table's row; the store is searched for another row with the text
			ShortcutEntry selected = (ShortcutEntry) shortcutTable.getRow(index);
			// Entries are compared by identity, so the selected entry never counts as its own
			// duplicate. Example: typing "f2" while another entry holds "F2" clears the field and
			// shows an error, and the selected entry is left unchanged.
			for (int i = 0; i < ShortcutManager.getStore().getRowCount(); i++) {
				if (((ShortcutEntry) ShortcutManager.getStore().getRow(i)).getShortcut()
						.equals(shortcutField.getText().toUpperCase().trim())
						&& ShortcutManager.getStore().getRow(i) != selected) {
					noduplicate = false;
					break;
				}
			}
			if (noduplicate) {
				selected.setShortcut(shortcutField.getText()
						.toUpperCase().trim());
				ShortcutManager.getStore().fireDataChanged();
				// the row changed in place, which the table's list is not told of
				shortcutTable.getTable().repaint();
				shortcutTable.getTable().requestFocus();
			} else {
				shortcutField.setText("");
				JOptionPane.showMessageDialog(dialog,
						"Duplicate Shortcut, please try another shortcut", "Error",
						JOptionPane.ERROR_MESSAGE);
			}

		} else {
			// Empty text with a row selected removes that row's shortcut. With no row selected,
			// only the field is cleared and the store is refreshed.
			if (index >= 0) {
				((ShortcutEntry) shortcutTable.getRow(index)).setShortcut("");
			}
			ShortcutManager.getStore().fireDataChanged();
			shortcutTable.getTable().requestFocus();
			shortcutField.setText("");
		}
	}

	private JSkinPnl createTablePanel() {
		JSkinPnl tablePanel = new JSkinPnl();
		// The table spans all three columns of the 250px first row; the label and the field share
		// the third row.
		FormLayout layout = new FormLayout("200px, 2dlu, 100px", "250px, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, tablePanel);
		CellConstraints cc = new CellConstraints();
		builder.setDefaultDialogBorder();

		builder.add(shortcutTable, cc.xywh(1, 1, 3, 1));
		builder.add(shortcutLabel, cc.xy(1, 3));
		builder.add(shortcutField, cc.xy(3, 3));
		return tablePanel;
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

		// Only the saved position is reused; the size comes from pack.
		dialog.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);
		dialog.addWindowListener(new ShortcutWindowListener(this));
	}

	/**
	 * ShortcutManager is saved and then reloaded before the dialog is hidden. beforeSaved has an
	 * empty body.
	 */
	final void saveAndClose() {
		beforeSaved();
		ShortcutManager.save();
		ShortcutManager.load();
		hide();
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
	 * If no layout is saved under this window's name, the defaults are DisplayDefaults' shortcut
	 * table layout and a 600 by 400 rectangle at 20,20.
	 */
	@Override
	public void initComponents() {
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("table", DisplayDefaults.getShortcutTableDefaults());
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
	 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work when comp or a child of it has focus.
	 * The actions are found by the names mapped here.
	 */
	private void bindEscapeEnter(JComponent comp) {
		InputMap map = comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		comp.getActionMap().put("escapeAction", new EscapeAction2(this, "escapeAction"));
		comp.getActionMap().put("enterAction", new EnterAction2(this, "enterAction"));
	}

	/**
	 * Stores the bounds under "size" and the table's current column properties under "table", then
	 * writes the layout under this window's name.
	 */
	@Override
	public void saveState() {
		layout.put("size",
				new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog
						.getHeight()));
		layout.put("table", shortcutTable.getTableProperties());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	public void setButtonsEnabled(boolean value) {
		okButton.setEnabled(value);
		cancelButton.setEnabled(value);
	}

	/**
	 * loadData posts its focus request to run later, so it takes effect after the setVisible call
	 * below.
	 */
	@Override
	public void show() {
		beforeShow();
		loadData();
		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	@Override
	public void openWithData(Object data) {
		show();
	}

	private void beforeShow() {
	}

	private void beforeSaved() {
	}

}
