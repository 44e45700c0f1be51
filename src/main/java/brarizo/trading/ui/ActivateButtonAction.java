/*
 * Action that clicks the owner's cancel button in code, so every listener on that button runs just
 * as for a mouse press.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActivateButtonAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final AmendOrderDialog owner;

    ActivateButtonAction(AmendOrderDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.cancelButton.doClick();
    }
}
