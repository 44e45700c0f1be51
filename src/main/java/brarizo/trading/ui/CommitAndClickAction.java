/*
 * Enter-style action for the owner dialog: a button source is clicked directly, while any other
 * source submits by clicking the send button.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class CommitAndClickAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final AmendOrderDialog owner;

    CommitAndClickAction(AmendOrderDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() instanceof JButton) {
            ((JButton)event.getSource()).doClick();
        } else {
            if (event.getSource() instanceof FormattedNumberField) {
                // Number fields commit their typed text first; if it fails to parse, the error is
                // dropped and send still fires.
                try {
                    ((FormattedNumberField)event.getSource()).commitEdit();
                } catch (Exception e) {
                }
            }

            this.owner.sendButton.doClick();
        }

    }
}
