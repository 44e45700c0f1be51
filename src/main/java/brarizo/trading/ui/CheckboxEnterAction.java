/*
 * Enter handler for a checkbox that logs the class of the event source and then submits by
 * clicking the owner's send button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CheckboxEnterAction extends AbstractAction {
    final OrderEntryDialog owner;

    CheckboxEnterAction(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The log entry is written before the click, so it appears even when the send handler
        // stops early.
        this.owner.logger.info("enter on checkbox " + actionEvent.getSource().getClass());
        this.owner.sendButton.doClick();
    }
}
