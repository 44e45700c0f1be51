/*
 * Copies the action combo's trimmed text into the binder's "action" filter rule each time its
 * editor field gains or loses focus, then has the binder notify its listeners. Blank or all-space
 * text stores null, which empties the rule instead of matching on an empty string.
 */
package brarizo.feed.ui.market;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.brarizo.ux.ui.FilterRule;

class ActionFieldFocusListener extends FocusAdapter {
	final CorpActionPanel owner;

	ActionFieldFocusListener(CorpActionPanel owner) {
		super();
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusGained(FocusEvent e) {
		((FilterRule) owner.binder.getFilterValue("action")).setValue(owner.actionCombo.getEnteredText().trim().equals("") ? null : owner.actionCombo
				.getEnteredText().trim());
		// The notify call comes after the rule is set, so listeners read the value just stored.
		owner.binder.notifyListeners();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent e) {
		((FilterRule) owner.binder.getFilterValue("action")).setValue(owner.actionCombo.getEnteredText().trim().equals("") ? null : owner.actionCombo
				.getEnteredText().trim());
		owner.binder.notifyListeners();
	}
}
