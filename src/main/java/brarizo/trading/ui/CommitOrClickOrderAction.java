/*
 * Enter-style action for the deal entry form that normally ends by pressing its send button, with
 * two special cases depending on the event source.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class CommitOrClickOrderAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final NegDealEntryForm2 form;

    CommitOrClickOrderAction(NegDealEntryForm2 form, String text) {
        super(text);
        this.form = form;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        // When a button fired the event, that button is pressed and nothing is sent.
        if (event.getSource() instanceof JButton) {
            ((JButton) event.getSource()).doClick();
            return;
        }
        // Pending text in a number field is committed before sending. A commit failure is
        // swallowed, so the field keeps its previous value.
        if (event.getSource() instanceof FormattedNumberField) {
            try {
                ((FormattedNumberField) event.getSource()).commitEdit();
            } catch (Exception e) {
            }
        }
        this.form.sendButton.doClick();
    }
}
