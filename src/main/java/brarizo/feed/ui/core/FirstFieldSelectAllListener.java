/*
 * Focus listener that selects all text in the owner's newPasswordField whenever the attached
 * component gains focus, so new typing replaces the old entry.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FirstFieldSelectAllListener extends FocusAdapter {

	final UIFeedChgPassword owner;

	FirstFieldSelectAllListener(UIFeedChgPassword uiFeedChgPassword) {
		owner = uiFeedChgPassword;
	}

	public void focusGained(FocusEvent focusevent) {
		owner.newPasswordField.selectAll();
	}

}
