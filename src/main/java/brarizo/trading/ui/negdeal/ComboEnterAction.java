/*
 * Routes Enter or Tab from the buy panel's combos by comparing the event source with each combo's
 * editor field. The matching combo re-applies its selected index, closes its list and passes focus
 * on. An event from any other source is ignored.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Enter or Tab in a combo commits the highlighted entry and moves on to the next field.
 */
class ComboEnterAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    ComboEnterAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(owner.stockField.getEditorField())) {
            // Re-applying the current index settles the highlighted entry as the selection before
            // the list is hidden.
            owner.stockField.setSelectedIndex(owner.stockField.getSelectedIndex());
            owner.stockField.hidePopup();
            // After the stock combo, focus goes to the contra broker combo.
            owner.contraBrokerField.requestFocus();
        } else if (e.getSource().equals(owner.clientField.getEditorField())) {
            owner.clientField.setSelectedIndex(owner.clientField.getSelectedIndex());
            owner.clientField.hidePopup();
            // The client combo leads into the opposite client's editor field, not the combo
            // itself.
            owner.oppositeClientField.getEditorField().requestFocus();
        } else if (e.getSource().equals(owner.contraBrokerField.getEditorField())) {
            owner.contraBrokerField.setSelectedIndex(owner.contraBrokerField.getSelectedIndex());
            owner.contraBrokerField.hidePopup();
            owner.contraTraderField.requestFocus();
        } else if (e.getSource().equals(owner.oppositeClientField.getEditorField())) {
            owner.oppositeClientField.setSelectedIndex(owner.oppositeClientField.getSelectedIndex());
            owner.oppositeClientField.hidePopup();
            // The opposite client combo comes last, so focus then moves to the send button.
            owner.sendButton.requestFocus();
        }
    }
}
