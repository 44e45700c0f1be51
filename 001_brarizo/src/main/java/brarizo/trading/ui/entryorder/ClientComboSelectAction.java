package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Commits the current selection of the stock or client combo and closes its popup. Focus moves
 * from stock to qField, or from client to the stock combo.
 */
class ClientComboSelectAction extends AbstractAction {


	final UIEntryOrder owner;

	ClientComboSelectAction(UIEntryOrder outer, String t) {
		super(t);
		owner = outer;
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(owner.stockCombo.getEditorField())) {
			owner.stockCombo.setSelectedIndex(owner.stockCombo.getSelectedIndex());
			owner.stockCombo.hidePopup();
			owner.qField.requestFocus();
		} else if (e.getSource().equals(owner.clientCombo.getEditorField())) {
			int x = owner.clientCombo.getSelectedIndex();
			// A pending client overrides the typed text. It is cleared afterwards, so it applies
			// to one selection only.
			if(!owner.pendingClient.isEmpty()){
				owner.clientCombo.setSelectedItem(owner.pendingClient);
				owner.logger.info("comboclient "+owner.clientCombo.getSelectedIndex());
				owner.clientCombo.setSelectedIndex(owner.clientCombo.getSelectedIndex());
				owner.clientCombo.getEditorField().setText(owner.pendingClient);
			}
			else
				owner.clientCombo.setSelectedIndex(owner.clientCombo.getSelectedIndex());
			owner.pendingClient="";
			owner.clientCombo.hidePopup();
			owner.stockCombo.requestFocus();
		}
	}
}
