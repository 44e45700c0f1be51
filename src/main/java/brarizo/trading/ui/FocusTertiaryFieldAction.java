/*
 * Key action that moves focus to the order form's lot field, whatever component fired it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action yang memindahkan fokus ke field lot.
 */
@SuppressWarnings("serial")
class FocusTertiaryFieldAction extends AbstractAction {
    final OrderEntryPanel owner;

    FocusTertiaryFieldAction(OrderEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.lotField.requestFocus();
    }
}
