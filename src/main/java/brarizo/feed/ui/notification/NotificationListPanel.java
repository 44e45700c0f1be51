/*
 * Shows incoming alerts as plain text lines in a scrolling list. createContent builds the list
 * over the alerts model and registers this panel as a NotificationListener with the window
 * manager. From then on, each onAlert call adds one "subject - message" line. dispose removes the
 * handler before the superclass tears the window down.
 */
package brarizo.feed.ui.notification;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.notify.alert.AlertMessage;
import com.brarizo.ux.notify.alert.NotificationListener;

import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Lists the alerts its module hands to NotificationListener handlers, newest first. It registers
 * when its content is built and stays registered until disposed.
 */
public class NotificationListPanel extends AbstractWindow implements NotificationListener {
	DefaultListModel alerts = new DefaultListModel();

	public NotificationListPanel(String app) {
		super("Notification", app);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.notification.list");
	}

	@Override
	protected void createContent() {
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(new JScrollPane(new JList(alerts)), BorderLayout.CENTER);
		windowManager.registerHandler(NotificationListener.class, this);
	}

	@Override
	public void onAlert(AlertMessage message) {
		// Index 0 puts the new line at the top. Nothing in this class removes entries, so the list
		// grows with every alert.
		alerts.add(0, message.subject + " - " + message.message);
	}

	@Override
	public void dispose() {
		windowManager.unregisterHandler(NotificationListener.class, this);
		super.dispose();
	}

	@Override
	public void initComponents() {
		// Only a missing layout gets the 400x300 default at (20,20); an existing layout is kept as
		// is, even if it has no size entry.
		if (layout == null) {
			layout = new Hashtable();
			layout.put("size", new Rectangle(20, 20, 400, 300));
		}
	}

	@Override
	public void saveState() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void loadData() {
	}
}
