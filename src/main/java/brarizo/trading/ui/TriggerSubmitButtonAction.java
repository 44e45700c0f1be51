/*
 * Key action that clicks the owner's close button, which runs every listener attached to that
 * button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action yang memicu tombol close.
 */
@SuppressWarnings("serial")
class TriggerSubmitButtonAction extends AbstractAction {
    final OrderEntryPanel owner;

    TriggerSubmitButtonAction(OrderEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.closeButton.doClick();
    }
}
