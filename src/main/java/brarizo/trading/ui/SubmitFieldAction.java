/*
 * Enter-key action for NegDealEntryPanel: on a button it clicks that button; anywhere else it
 * commits a number field being edited and then clicks the send button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class SubmitFieldAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NegDealEntryPanel owner;

    SubmitFieldAction(NegDealEntryPanel panel, String name) {
        super(name);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Lets Enter on a focused button press that button instead of sending.
        if(event.getSource() instanceof JButton) {
            ((JButton)event.getSource()).doClick();
        } else {
            if(event.getSource() instanceof FormattedNumberField) {
                // A commit failure is swallowed, and the send click still follows.
                try {
                    ((FormattedNumberField)event.getSource()).commitEdit();
                }
                catch(Exception _ex) { }
            }
            owner.sendButton.doClick();
        }
    }
}
