/*
 * Dialog for editing two ordered lists of feed connection strings, one for sockets and one for
 * queues. Each list has an entry field and add, delete, up and down buttons wired through listener
 * objects. show reloads both lists from serialized Vectors under data/config, queues focus to the
 * socket field and displays the dialog; saveAndClose writes both lists back and then disposes. The
 * window position lives in the layout Hashtable. initComponents must run before createForm reads
 * it, and createContent must run before createForm wraps contentPanel.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class FeedConnectionPanel extends AbstractWindow {
	private JSkinDlg dialog;
	private JList socketList;
	JButton okButton;
	JButton cancelButton;
	private DefaultListModel socketModel;
	private JButton socketUpButton;
	private JButton socketDownButton;
	JTextField socketInput;
	private JButton socketAddButton;
	private JButton socketDeleteButton;
	private JList queueList;
	private DefaultListModel queueModel;
	private JButton queueUpButton;
	private JButton queueDownButton;
	JTextField queueInput;
	private JButton queueAddButton;
	private JButton queueDeleteButton;

	public FeedConnectionPanel(String name) {
		super("Change Feed Connection", name);
		type = TYPE_NONE;
		setProperty("name", "ui.connection");
	}

	@Override
	public void loadData() {
		// show calls this before setVisible(true); queuing it lets the focus request run after the
		// current event, once the dialog is up.
		SwingUtilities.invokeLater(new FocusSocketInputTask(this));
	}

	@Override
	protected void createContent() {

		okButton = new JButton("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ApplyActionListener(this));
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new RefreshActionListener(this));
		socketInput = new JTextField();
		socketInput.addFocusListener(new PrimaryFieldFocusListener(this));
		socketAddButton = new JButton("Add");
		socketAddButton.setMnemonic('A');
		socketAddButton.addActionListener(new ReloadActionListener(this));
		socketDeleteButton = new JButton("Del");
		socketDeleteButton.setMnemonic('l');
		socketDeleteButton.addActionListener(new ResetActionListener(this));
		socketModel = new DefaultListModel();
		socketList = new JList(socketModel);
		socketUpButton = new JButton("Up");
		socketUpButton.setMnemonic('U');
		socketUpButton.addActionListener(new SaveActionListener(this));
		socketDownButton = new JButton("Down");
		socketDownButton.setMnemonic('D');
		socketDownButton.addActionListener(new CloseActionListener(this));

		queueInput = new JTextField();
		queueInput.addFocusListener(new SecondaryFieldFocusListener(this));
		queueAddButton = new JButton("Add");
		queueAddButton.setMnemonic('A');
		queueAddButton.addActionListener(new AddQueueItemListener(this));
		queueDeleteButton = new JButton("Del");
		queueDeleteButton.setMnemonic('l');
		queueDeleteButton.addActionListener(new RemoveQueueItemListener(this));
		queueModel = new DefaultListModel();
		queueList = new JList(queueModel);
		queueUpButton = new JButton("Up");
		queueUpButton.setMnemonic('U');
		queueUpButton.addActionListener(new QueueUpListener(this));
		queueDownButton = new JButton("Down");
		queueDownButton.setMnemonic('D');
		queueDownButton.addActionListener(new QueueDownListener(this));

		// Escape and Enter are bound only on OK, Cancel and the socket controls; the queue
		// controls get no such bindings.
		bindKeys(okButton);
		bindKeys(cancelButton);
		bindKeys(socketUpButton);
		bindKeys(socketDownButton);
		bindKeys(socketList);
		bindKeys(socketAddButton);
		bindKeys(socketDeleteButton);
		bindKeys(socketInput);

		JSkinPnl socketPanel = new JSkinPnl();
		// Column 1 is the 200px field and list column and column 3 holds the buttons; the list
		// spans rows 5 to 9 beside Up, Down and Del.
		FormLayout socketLayout = new FormLayout("200px, 2dlu, pref", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder socketBuilder = new PanelBuilder(socketLayout, socketPanel);
		socketBuilder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		socketBuilder.addSeparator("Setup feed connection", cc.xywh(1, 1, 3, 1));

		socketBuilder.add(socketInput, cc.xy(1, 3));
		socketBuilder.add(socketAddButton, cc.xy(3, 3));
		socketBuilder.add(socketList, cc.xywh(1, 5, 1, 5));
		socketBuilder.add(socketUpButton, cc.xy(3, 5));
		socketBuilder.add(socketDownButton, cc.xy(3, 7));
		socketBuilder.add(socketDeleteButton, cc.xy(3, 9));

		JSkinPnl queuePanel = new JSkinPnl();
		FormLayout layoutQueue = new FormLayout("200px, 2dlu, pref", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builderQueue = new PanelBuilder(layoutQueue, queuePanel);
		builderQueue.setDefaultDialogBorder();
		CellConstraints cc1 = new CellConstraints();
		builderQueue.addSeparator("Setup feed queue connection", cc1.xywh(1, 1, 3, 1));

		builderQueue.add(queueInput, cc1.xy(1, 3));
		builderQueue.add(queueAddButton, cc1.xy(3, 3));
		builderQueue.add(queueList, cc1.xywh(1, 5, 1, 5));
		builderQueue.add(queueUpButton, cc1.xy(3, 5));
		builderQueue.add(queueDownButton, cc1.xy(3, 7));
		builderQueue.add(queueDeleteButton, cc1.xy(3, 9));

		JSkinPnl centerPanel = new JSkinPnl();
		FormLayout layoutCenter = new FormLayout("2dlu, pref", "2dlu,pref, 2dlu,pref");
		PanelBuilder builderCenter = new PanelBuilder(layoutCenter, centerPanel);
		CellConstraints cc2 = new CellConstraints();

		builderCenter.add(socketPanel, cc2.xy(2, 2));
		builderCenter.add(queuePanel, cc2.xy(2, 4));

		// create content panel
		contentPanel = new JSkinPnl();
		contentPanel.add(centerPanel, BorderLayout.CENTER);
		contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
	}

	protected void onOkHook() {
	}

	/**
	 * Swaps the selected entry with the one after it, using indx as a cursor. With [a,b,c] and b
	 * at 1, neighbour is c, and set(1,c) then set(2,b) give [a,c,b]; b is then reselected so the
	 * highlight follows it. The last entry cannot move down. With duplicate strings,
	 * setSelectedValue picks the first equal entry.
	 */
	protected void moveQueueDown() {
		if (!queueList.isSelectionEmpty()) {
			int indx = queueList.getSelectedIndex();
			if (indx < queueModel.getSize() - 1) {
				String neighbour = (String) queueModel.elementAt(++indx);
				String selected = (String) queueModel.elementAt(--indx);
				queueModel.set(indx++, neighbour);
				queueModel.set(indx, selected);
				queueList.setSelectedValue(selected, true);
			}
		}
	}

	/**
	 * Mirror of moveQueueDown: with [a,b,c] and b at 1, selected is read at 1, indx drops to 0,
	 * and the two writes give [b,a,c]. The first entry cannot move up.
	 */
	protected void moveQueueUp() {
		if (!queueList.isSelectionEmpty()) {
			int indx = queueList.getSelectedIndex();
			if (indx > 0) {
				String selected = (String) queueModel.elementAt(indx--);
				String neighbour = (String) queueModel.elementAt(indx);
				queueModel.set(indx++, selected);
				queueModel.set(indx, neighbour);
				queueList.setSelectedValue(selected, true);
			}
		}
	}

	protected void onCancelHook() {
	}

	/**
	 * Removes only the lowest selected index; with several rows selected the others stay, and
	 * nothing happens without a selection.
	 */
	protected void removeQueueItem() {
		if (!queueList.isSelectionEmpty()) {
			int indx = queueList.getSelectedIndex();
			queueModel.remove(indx);
		}
	}

	/**
	 * Appends the trimmed text at the end. Blank or whitespace-only input is ignored and left in
	 * the field, and duplicates are accepted.
	 */
	protected void addQueueItem() {
		if (queueInput.getText().trim().length() > 0) {
			int sz = queueModel.getSize();
			queueModel.add(sz, queueInput.getText().trim());
			queueInput.setText("");
			queueInput.requestFocus();
		}
	}

	@Override
	protected void createForm() {
		// Wraps contentPanel, so createContent must have run. pack sets the size, which stays
		// fixed with resizing off, and only x and y of the stored "size" rectangle are used.
		dialog = new JSkinDlg(title);
		// Hiding is the default close action, but the listener added below also disposes on
		// windowClosing.
		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();
		dialog.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
		dialog.addWindowListener(new DialogCloseListener(this));
	}

	/**
	 * The lists are written to disk before dispose, which then saves the window position; the
	 * close box reaches dispose alone, saving the position but not the lists.
	 */
	final void saveAndClose() {
		saveSettings();
		dispose();
	}

	/**
	 * Same swap as moveQueueUp, applied to the socket list.
	 */
	final void moveSocketUp() {
		if (!socketList.isSelectionEmpty()) {
			int indx = socketList.getSelectedIndex();
			if (indx > 0) {
				String selected = (String) socketModel.elementAt(indx--);
				String neighbour = (String) socketModel.elementAt(indx);
				socketModel.set(indx++, selected);
				socketModel.set(indx, neighbour);
				socketList.setSelectedValue(selected, true);
			}
		}
	}

	/**
	 * Same swap as moveQueueDown, applied to the socket list.
	 */
	final void moveSocketDown() {
		if (!socketList.isSelectionEmpty()) {
			int indx = socketList.getSelectedIndex();
			if (indx < socketModel.getSize() - 1) {
				String neighbour = (String) socketModel.elementAt(++indx);
				String selected = (String) socketModel.elementAt(--indx);
				socketModel.set(indx++, neighbour);
				socketModel.set(indx, selected);
				socketList.setSelectedValue(selected, true);
			}
		}
	}

	/**
	 * Same rules as addQueueItem: the text is trimmed and appended, and blank input is ignored.
	 */
	final void addSocketItem() {
		if (socketInput.getText().trim().length() > 0) {
			int sz = socketModel.getSize();
			socketModel.add(sz, socketInput.getText().trim());
			socketInput.setText("");
			socketInput.requestFocus();
		}
	}

	/**
	 * Removes only the lowest selected index of the socket list.
	 */
	final void removeSocketItem() {
		if (!socketList.isSelectionEmpty()) {
			int indx = socketList.getSelectedIndex();
			socketModel.remove(indx);
		}
	}

	private JSkinPnl buildButtonPanel() {
		JSkinPnl buttonPanel = new JSkinPnl();
		// The growing first column pushes OK and Cancel to the right edge.
		FormLayout layout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder builder = new PanelBuilder(layout, buttonPanel);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		builder.add(okButton, cc.xy(3, 1));
		builder.add(cancelButton, cc.xy(5, 1));
		return buttonPanel;
	}

	/**
	 * The position is saved while the dialog still exists. Afterwards isCreated is false, and
	 * hide, isShowing and saveState need createForm to run again before use.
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

	@Override
	public void initComponents() {
		// Uses the layout stored under this panel's name, or a new one with a default rectangle
		// whose x and y place the dialog until bounds are saved.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("size", new Rectangle(20, 20, 600, 400));
		}
	}

	@Override
	public void refresh() {
		// Does nothing before createForm or after dispose; otherwise it re-applies the current
		// look and feel to the whole dialog tree.
		if (dialog != null) {
			dialog.updateUI();
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	private void bindKeys(JComponent comp) {
		// The ancestor-of-focused map makes Escape and Enter work while focus is on the component
		// or anything inside it; Escape clicks Cancel and Enter goes to ButtonProxyAction.
		InputMap imap = comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		comp.getActionMap().put("escapeAction", new CancelClickAction(this, "escapeAction"));
		comp.getActionMap().put("enterAction", new ButtonProxyAction(this, "enterAction"));
	}

	@Override
	public void saveState() {
		// Full bounds are stored, though createForm applies only x and y.
		layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()));
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	/**
	 * Toggles OK, Cancel and every socket control; the queue list, field and buttons keep their
	 * state.
	 */
	public void setControlsEnabled(boolean enabled) {
		socketList.setEnabled(enabled);
		okButton.setEnabled(enabled);
		cancelButton.setEnabled(enabled);
		socketUpButton.setEnabled(enabled);
		socketDownButton.setEnabled(enabled);
		socketInput.setEnabled(enabled);
		socketAddButton.setEnabled(enabled);
		socketDeleteButton.setEnabled(enabled);
	}

	@Override
	public void show() {
		// Both lists are reloaded from disk on every show, so edits not saved by saveAndClose are
		// replaced whenever a file loads.
		loadSettings();
		loadData();
		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	@Override
	public void openWithData(Object o) {
		show();
	}

	private void loadSettings() {
		// Exceptions are swallowed. A missing or unreadable file leaves the model as it was, and a
		// non-String element stops the copy partway, after the clear. The queue file is tried
		// independently.
		try {
			Object obj = AppUtils.loadObject("data/config/feed-socket.dat");
			if (obj != null) {
				Vector vect = (Vector) obj;
				socketModel.clear();
				for (int i = 0; i < vect.size(); i++) {
					String s = (String) vect.elementAt(i);
					socketModel.add(i, s);
				}
			}
		} catch (Exception e) {
		}

		try {
			Object obj = AppUtils.loadObject("data/config/feed-queue.dat");
			if (obj != null) {
				Vector vect = (Vector) obj;
				queueModel.clear();
				for (int i = 0; i < vect.size(); i++) {
					String s = (String) vect.elementAt(i);
					queueModel.add(i, s);
				}
			}
		} catch (Exception e) {
		}
	}

	private void saveSettings() {
		Vector data = new Vector(socketModel.getSize() + 1);
		// Copies in display order, so the order produced by the move methods is what loadSettings
		// restores.
		for (int i = 0; i < socketModel.getSize(); i++) {
			String s = (String) socketModel.elementAt(i);
			data.addElement(s);
		}
		AppUtils.saveObject("data/config/feed-socket.dat", data);

		Vector data2 = new Vector(queueModel.getSize() + 1);
		for (int i = 0; i < queueModel.getSize(); i++) {
			String s = (String) queueModel.elementAt(i);
			data2.addElement(s);
		}
		AppUtils.saveObject("data/config/feed-queue.dat", data2);
	}
}
