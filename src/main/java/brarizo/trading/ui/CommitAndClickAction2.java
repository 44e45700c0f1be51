/*
 * Swing action that turns an action on the margin form into a send. A button source is clicked
 * directly. A number field first commits its edited text, so the send reads the typed value, and
 * then the owner's send button is clicked.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class CommitAndClickAction2 extends AbstractAction {
    private static final long serialVersionUID = 1;
    final UIEntryOrderMargin owner;

    CommitAndClickAction2(UIEntryOrderMargin owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() instanceof JButton) {
            ((JButton) evt.getSource()).doClick();
        } else if (evt.getSource() instanceof FormattedNumberField) {
            try {
                ((FormattedNumberField) evt.getSource()).commitEdit();
            } catch (Exception e) {
            }
            this.owner.sendButton.doClick();
        } else {
            this.owner.sendButton.doClick();
        }
    }
}
