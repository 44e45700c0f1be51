/*
 * Focus listener that selects all text in the owner's confirmPasswordField each time the attached
 * component gains focus, so new typing replaces it.
 */
package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondFieldSelectAllListener extends FocusAdapter {

	final UIFeedChgPassword owner;

	SecondFieldSelectAllListener(UIFeedChgPassword uiFeedChgPassword) {
		owner = uiFeedChgPassword;
	}

	public void focusGained(FocusEvent focusevent) {
		owner.confirmPasswordField.selectAll();
	}

}
