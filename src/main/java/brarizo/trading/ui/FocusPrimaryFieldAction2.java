/*
 * Key action that moves focus to the sell client combo's text editor rather than to the combo
 * itself, whatever component fired it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action yang memindahkan fokus ke field client utama.
 */
@SuppressWarnings("serial")
class FocusPrimaryFieldAction2 extends AbstractAction {
    final OrderEntryPanel owner;

    FocusPrimaryFieldAction2(OrderEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.sellClientField.getEditorField().requestFocus();
    }
}
