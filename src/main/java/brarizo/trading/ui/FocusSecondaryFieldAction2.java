/*
 * Key action that moves focus to the order form's price field, whatever component fired it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action yang memindahkan fokus ke field harga.
 */
@SuppressWarnings("serial")
class FocusSecondaryFieldAction2 extends AbstractAction {
    final OrderEntryPanel owner;

    FocusSecondaryFieldAction2(OrderEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.priceField.requestFocus();
    }
}
