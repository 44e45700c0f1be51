/*
 * Advances focus from the sell-panel combo editor that fired the keyboard action to the next
 * input: stock to contra broker, client to contra client, contra broker to contra trader, and
 * contra client to send. Each step sets the combo's current index again and hides its popup before
 * focus moves, so the list does not stay open over the next field.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for keyboard navigation between fields
 */
class FieldNavigationKeyAction extends AbstractAction {
    
    private static final long serialVersionUID = 1L;
    final NegDealCrossingSellEntry owner;
    
    FieldNavigationKeyAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // An event from any component other than these four editor fields is ignored.
        if (e.getSource().equals(owner.stockInput.getEditorField())) {
            // Navigate from stock to broker
            owner.stockInput.setSelectedIndex(owner.stockInput.getSelectedIndex());
            owner.stockInput.hidePopup();
            owner.contraBrokerInput.requestFocus();
        } else if (e.getSource().equals(owner.clientInput.getEditorField())) {
            // Navigate from client to contra client
            owner.clientInput.setSelectedIndex(owner.clientInput.getSelectedIndex());
            owner.clientInput.hidePopup();
            // The target is the contra client's editor field rather than the combo, unlike the
            // contra broker branch, which focuses the combo itself.
            owner.contraClientInput.getEditorField().requestFocus();
        } else if (e.getSource().equals(owner.contraBrokerInput.getEditorField())) {
            // Navigate from contra broker to contra trader
            owner.contraBrokerInput.setSelectedIndex(owner.contraBrokerInput.getSelectedIndex());
            owner.contraBrokerInput.hidePopup();
            owner.contraTraderField.requestFocus();
        } else if (e.getSource().equals(owner.contraClientInput.getEditorField())) {
            // Navigate from contra client to send button
            owner.contraClientInput.setSelectedIndex(owner.contraClientInput.getSelectedIndex());
            owner.contraClientInput.hidePopup();
            owner.sendButton.requestFocus();
        }
    }
}
