/*
 * Action that walks focus through the NegDealEntryForm2 combos. It moves from the stock editor to
 * the price field, from the client editor to the contra broker editor, and from the contra broker
 * editor to the contra trader field. Each step first re-selects the combo's current index and
 * hides its popup, so the typed choice stays and the list closes before focus moves.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FormComboNavigateAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final NegDealEntryForm2 owner;

    FormComboNavigateAction(NegDealEntryForm2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource().equals(this.owner.stockField.getEditorField())) {
            this.owner.stockField.setSelectedIndex(this.owner.stockField.getSelectedIndex());
            this.owner.stockField.hidePopup();
            this.owner.priceField.requestFocus();
        } else if (actionevent.getSource().equals(this.owner.clientField.getEditorField())) {
            this.owner.clientField.setSelectedIndex(this.owner.clientField.getSelectedIndex());
            this.owner.clientField.hidePopup();
            this.owner.contraBrokerField.getEditorField().requestFocus();
        } else if (actionevent.getSource().equals(this.owner.contraBrokerField.getEditorField())) {
            this.owner.contraBrokerField.setSelectedIndex(this.owner.contraBrokerField.getSelectedIndex());
            this.owner.contraBrokerField.hidePopup();
            this.owner.contraTraderField.requestFocus();
        } else if (actionevent.getSource().equals(this.owner.stockField.getEditorField())) {
            this.owner.settleDateField.requestFocus();
        }
    }
}
