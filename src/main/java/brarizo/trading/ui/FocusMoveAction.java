/*
 * Key action that moves focus from an order entry dialog radio to the control that goes with it.
 * The source is compared with equals against four radios, and a source that matches none leaves
 * focus where it is.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves focus on from a radio: normalRadio to send, customRadio to secField, splitByOrderRadio to
 * splitValueField, splitByLotRadio to splitLotField.
 */
class FocusMoveAction extends AbstractAction {
    final OrderEntryDialog owner;

    FocusMoveAction(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // normalRadio returns early and the other radios share one if-else chain, so each event
        // requests focus at most once.
        if (actionEvent.getSource().equals(this.owner.normalRadio)) {
            this.owner.sendButton.requestFocus();
            return;
        }
        if (actionEvent.getSource().equals(this.owner.customRadio)) {
            this.owner.secField.requestFocus();
        } else if (actionEvent.getSource().equals(this.owner.splitByOrderRadio)) {
            this.owner.splitValueField.requestFocus();
        } else if (actionEvent.getSource().equals(this.owner.splitByLotRadio)) {
            this.owner.splitLotField.requestFocus();
        }
    }
}
