/*
 * Shared focus action for three entry screens. Each constructor fills exactly one of form, owner
 * and delayedOwner and leaves the other two null. actionPerformed checks them in that order to
 * pick whose priceField gets focus.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPriceFieldAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final NegDealEntryForm2 form;
    final UIEntryOrder owner;
    final UIEntryOrderWithDelayed delayedOwner;

    FocusPriceFieldAction(NegDealEntryForm2 form, String text) {
        super(text);
        this.form = form;
        this.owner = null;
        this.delayedOwner = null;
    }

    /**
     * Sets only owner, so actionPerformed takes the second branch.
     */
    FocusPriceFieldAction(UIEntryOrder uIEntryOrder, String name) {
        super(name);
        this.form = null;
        this.owner = uIEntryOrder;
        this.delayedOwner = null;
    }

    FocusPriceFieldAction(UIEntryOrderWithDelayed owner, String name) {
        super(name);
        this.form = null;
        this.owner = null;
        this.delayedOwner = owner;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        // Key binding that sends focus straight to the price field.
        if (this.form != null) {
            this.form.priceField.requestFocus();
        } else if (this.owner != null) {
            this.owner.priceField.requestFocus();
        } else {
            // Reached only when form and owner are both null, which holds only for an action built
            // by the UIEntryOrderWithDelayed constructor.
            this.delayedOwner.priceField.requestFocus();
        }
    }
}
