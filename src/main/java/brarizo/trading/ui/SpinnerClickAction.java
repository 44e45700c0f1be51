/*
 * Enter action for a spinner that logs the source class and submits by clicking the owner's send
 * button, so Enter in the spinner behaves like pressing send.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SpinnerClickAction extends AbstractAction {
    final OrderEntryDialog owner;

    SpinnerClickAction(OrderEntryDialog dialog, String str) {
        super(str);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.logger.info("enter on spinner " + actionEvent.getSource().getClass());
        this.owner.sendButton.doClick();
    }
}
