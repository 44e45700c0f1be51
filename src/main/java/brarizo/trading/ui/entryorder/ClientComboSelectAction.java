/*
 * Commits the current selection of the stock or client combo and moves focus on: from the stock
 * editor to the lot spinner, and from the client editor to the stock box.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClientComboSelectAction extends AbstractAction {


	final UIEntryOrder owner;

	ClientComboSelectAction(UIEntryOrder owner, String name) {
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(owner.stockBox.getEditorField())) {
			// The index is set to its own value, so the selection stays where the list already has
			// it; only the popup and focus change.
			owner.stockBox.setSelectedIndex(owner.stockBox.getSelectedIndex());
			owner.stockBox.hidePopup();
			owner.lotSpinner.requestFocus();
		} else if (e.getSource().equals(owner.clientBox.getEditorField())) {
			int x = owner.clientBox.getSelectedIndex();
			// A non-empty notice is selected and written into the editor, then cleared so it is
			// used only once.
			if(!owner.notice.isEmpty()){
				owner.clientBox.setSelectedItem(owner.notice);
				owner.logger.info("comboclient "+owner.clientBox.getSelectedIndex());
				owner.clientBox.setSelectedIndex(owner.clientBox.getSelectedIndex());
				owner.clientBox.getEditorField().setText(owner.notice);
			}
			else
				owner.clientBox.setSelectedIndex(owner.clientBox.getSelectedIndex());
			owner.notice="";
			owner.clientBox.hidePopup();
			owner.stockBox.requestFocus();
		}
	}
}
