/*
 * Focus action shared by the neg deal form and the delayed order entry. Each constructor sets one
 * of form or owner and nulls the other, and actionPerformed branches on form being non-null.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusQtyFieldAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final NegDealEntryForm2 form;
    final UIEntryOrderWithDelayed owner;

    FocusQtyFieldAction(NegDealEntryForm2 form, String text) {
        super(text);
        this.form = form;
        this.owner = null;
    }

    FocusQtyFieldAction(UIEntryOrderWithDelayed owner, String name) {
        super(name);
        this.form = null;
        this.owner = owner;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        // Key binding that sends focus straight to the quantity field (the lot field of UIEntryOrderWithDelayed).
        if (this.form != null) {
            this.form.qtyField.requestFocus();
        } else {
            // Reached when form is null, so only for the UIEntryOrderWithDelayed constructor.
            this.owner.lotField.requestFocus();
        }
    }
}
