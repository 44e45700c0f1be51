/*
 * Action that submits by programmatically clicking the owner's send button, reusing that button's
 * handler instead of repeating the send logic.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CheckboxClickAction extends AbstractAction {
    final OrderEntryDialog owner;

    CheckboxClickAction(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.sendButton.doClick();
    }
}
