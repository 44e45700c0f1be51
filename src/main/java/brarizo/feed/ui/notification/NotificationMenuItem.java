package brarizo.feed.ui.notification;

import javax.swing.JMenuItem;

/**
 * One of the five alert slots in a NotificationPanel's menu; the panel sets its text.
 */
class NotificationMenuItem extends JMenuItem {
	private static final long serialVersionUID = 1L;
	final NotificationPanel owner;

	NotificationMenuItem(NotificationPanel owner) {
		this.owner = owner;
	}
}
