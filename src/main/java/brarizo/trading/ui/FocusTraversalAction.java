/*
 * Moves focus along fixed links on the deal entry form. The links are stock, then contra broker,
 * then client, then expiry, plus settle date, then settle type.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusTraversalAction extends AbstractAction {
    final NegDealEntryForm2 form;

    FocusTraversalAction(NegDealEntryForm2 form, String name) {
        super(name);
        this.form = form;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        // Sources are matched against the combos' editor components, because key events come from
        // the editor and not the combo. A source matching none of the four links does nothing.
        if (e.getSource().equals(this.form.stockField.getEditorField())) {
            this.form.contraBrokerField.getEditorField().requestFocus();
        } else if (e.getSource().equals(this.form.clientField.getEditorField())) {
            this.form.expireField.requestFocus();
        } else if (e.getSource().equals(this.form.settleDateField)) {
            this.form.settleTypeField.requestFocus();
        } else if (e.getSource().equals(this.form.contraBrokerField.getEditorField())) {
            this.form.clientField.getEditorField().requestFocus();
        }
    }
}
