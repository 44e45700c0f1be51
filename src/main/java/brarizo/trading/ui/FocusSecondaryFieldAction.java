/*
 * Action that moves keyboard focus to the owner's new quantity field, whichever component fired
 * the event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusSecondaryFieldAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final AmendOrderDialog owner;

    FocusSecondaryFieldAction(AmendOrderDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.newQuantityField.requestFocus();
    }
}
