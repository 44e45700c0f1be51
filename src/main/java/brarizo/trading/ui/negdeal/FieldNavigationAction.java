/*
 * Moves keyboard focus forward from whichever sell-panel combo editor fired the action: stock to
 * contra broker, client to the contra client editor, contra broker to contra trader, and contra
 * client to the send button.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for focus navigation based on the source component
 */
class FieldNavigationAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final NegDealCrossingSellEntry owner;
    
    FieldNavigationAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are matched against each combo's editor field, not the combo itself, so the
        // action works when it is bound to the editor; any other source does nothing.
        if (e.getSource().equals(owner.stockInput.getEditorField())) {
            owner.stockInput.setSelectedIndex(owner.stockInput.getSelectedIndex());
            owner.stockInput.hidePopup();
            // Focus goes to the contra broker combo itself here, while the client branch targets
            // the contra client's editor field.
            owner.contraBrokerInput.requestFocus();
        } else if (e.getSource().equals(owner.clientInput.getEditorField())) {
            owner.clientInput.setSelectedIndex(owner.clientInput.getSelectedIndex());
            owner.clientInput.hidePopup();
            owner.contraClientInput.getEditorField().requestFocus();
        } else if (e.getSource().equals(owner.contraBrokerInput.getEditorField())) {
            owner.contraBrokerInput.setSelectedIndex(owner.contraBrokerInput.getSelectedIndex());
            owner.contraBrokerInput.hidePopup();
            owner.contraTraderField.requestFocus();
        } else if (e.getSource().equals(owner.contraClientInput.getEditorField())) {
            owner.contraClientInput.setSelectedIndex(owner.contraClientInput.getSelectedIndex());
            owner.contraClientInput.hidePopup();
            owner.sendButton.requestFocus();
        }
    }
}
