package brarizo.feed.ui.notification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the Detail button: logs popup visibility, runs the panel's onDetailClick hook, then
 * shows the popup at (0, 13) relative to the panel unless it is already showing.
 */
class DetailClickListener implements ActionListener {
	final NotificationPanel owner;

	DetailClickListener(NotificationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.logger.info("btn detail click "+owner.popupMenu.isShowing() );
		owner.onDetailClick();
		if (!owner.popupMenu.isShowing())
			owner.popupMenu.show(owner, 0, 13);
	}
}
