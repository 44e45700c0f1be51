/*
 * Enter-key handler for NegDealEntryPanel that works out which combo editor fired the event and
 * moves focus on to the next field of the form.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter moves focus from client to stock to contra broker to contra trader, after re-selecting the current
 * item and closing the list.
 */
class FieldNavigationAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    FieldNavigationAction(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The source is compared with equals against each editor field in turn; a source matching
        // none of the three, such as the contra trader field, leaves focus where it is.
        if(event.getSource().equals(owner.stockField.getEditorField())) {
        	// Re-applies the current selection index before the list is hidden, so the item shown
        	// stays selected when focus leaves this combo.
        	owner.stockField.setSelectedIndex(owner.stockField.getSelectedIndex());
            owner.stockField.hidePopup();
            owner.contraBrokerField.requestFocus();
        } else if(event.getSource().equals(owner.clientField.getEditorField())) {
        	owner.clientField.setSelectedIndex(owner.clientField.getSelectedIndex());
            owner.clientField.hidePopup();
            owner.stockField.requestFocus();
        } else if(event.getSource().equals(owner.contraBrokerField.getEditorField())) {
        	owner.contraBrokerField.setSelectedIndex(owner.contraBrokerField.getSelectedIndex());
            owner.contraBrokerField.hidePopup();
            owner.contraTraderField.requestFocus();
        }

    }

}
