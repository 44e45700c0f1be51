package brarizo.feed.ui.notification;

import com.brarizo.ux.notify.alert.AlertMessage;

import javax.swing.JMenuItem;

/**
 * Runs on the event thread after each alert: it shows the alert's subject in the panel's label and
 * empties the popup, then re-adds the panel's menu items in list order, newest first.
 */
class NotificationTask implements Runnable {
	final AlertMessage notification;
	final NotificationPanel owner;

	NotificationTask(NotificationPanel owner,AlertMessage msg) {
		this.owner = owner;
		notification = msg;
	}

	@Override
	public void run() {
		owner.detailLabel.setText(notification.subject);
		owner.popupMenu.removeAll();
		for (int i = 0; i < owner.menuItems.size(); i++)
			owner.popupMenu.add((JMenuItem) owner.menuItems.get(i));
	}
}
