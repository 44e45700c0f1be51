/*
 * Clear button handler: sets the binder's action and stock filter rules to null and notifies its
 * listeners, then empties both combo editors.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brarizo.ux.ui.FilterRule;

class ClearButtonListener implements ActionListener {
	final CorpActionPanel owner;

	ClearButtonListener(CorpActionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		((FilterRule) owner.binder.getFilterValue("action")).setValue(null);
		((FilterRule) owner.binder.getFilterValue("stock")).setValue(null);
		owner.binder.notifyListeners();
		// The editors are emptied after notification, so listeners run while the fields still show
		// the old text.
		owner.actionCombo.getEditorField().setText("");
		owner.stockCombo.getEditorField().setText("");
	}
}
