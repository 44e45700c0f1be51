/*
 * Handles Enter in the deal form's combo text fields along a fixed chain: stock to price, client
 * to contra broker, and contra broker to contra trader. Each branch first re-selects the current
 * index, then closes the popup and moves focus. The event source is matched against the owner's
 * editor fields when the event fires, so the action does something only where it is bound to one
 * of those three fields.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Same forward navigation for the stock, client and contra broker text fields; any other source
 * does nothing.
 */
class FormComboFocusAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final NegDealEntryForm2 owner;

    FormComboFocusAction(NegDealEntryForm2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource().equals(this.owner.stockField.getEditorField())) {
            // Commits the highlighted entry before hiding the popup.
            this.owner.stockField.setSelectedIndex(this.owner.stockField.getSelectedIndex());
            this.owner.stockField.hidePopup();
            this.owner.priceField.requestFocus();
        } else if (actionevent.getSource().equals(this.owner.clientField.getEditorField())) {
            this.owner.clientField.setSelectedIndex(this.owner.clientField.getSelectedIndex());
            this.owner.clientField.hidePopup();
            // Focus goes to the contra broker's editor field rather than to the combo, so the next
            // Enter there can reach the third branch.
            this.owner.contraBrokerField.getEditorField().requestFocus();
        } else if (actionevent.getSource().equals(this.owner.contraBrokerField.getEditorField())) {
            this.owner.contraBrokerField.setSelectedIndex(this.owner.contraBrokerField.getSelectedIndex());
            this.owner.contraBrokerField.hidePopup();
            this.owner.contraTraderField.requestFocus();
        }
    }
}
