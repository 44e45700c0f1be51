/*
 * Key action that submits the order form. If a button fired it, that button is clicked directly.
 * Otherwise any pending numeric edit is committed and then the send button is clicked.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Action yang melakukan commit field dan memicu tombol kirim.
 */
@SuppressWarnings("serial")
class CommitAndSubmitAction extends AbstractAction {
    final OrderEntryPanel owner;

    CommitAndSubmitAction(OrderEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            ((JButton) e.getSource()).doClick();
        } else {
            // Committing first turns the typed text into the field's value before the click. A
            // parse failure is ignored and send still fires.
            if (e.getSource() instanceof FormattedNumberField)
                try {
                    ((FormattedNumberField) e.getSource()).commitEdit();
                } catch (Exception ex) {
                }
            owner.sendButton.doClick();
        }
    }
}
