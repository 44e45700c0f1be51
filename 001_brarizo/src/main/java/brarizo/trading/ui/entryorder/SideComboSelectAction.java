package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Same handling as ClientComboSelectAction: commits the stock or client combo selection, closes
 * the popup and moves focus onward.
 */
class SideComboSelectAction extends AbstractAction {

	final UIEntryOrder owner;

	SideComboSelectAction(UIEntryOrder outer, String t) {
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
			owner.logger.info("sclienttemp "+x);
			// A pending client overrides the typed text. It is cleared afterwards, so it applies
			// once.
			if(!owner.pendingClient.isEmpty()){
				owner.clientCombo.setSelectedItem(owner.pendingClient);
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
