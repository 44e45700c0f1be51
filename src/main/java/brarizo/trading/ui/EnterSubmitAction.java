/*
 * Enter-key action for an EntryAdvertising panel. A focused button is clicked and nothing more
 * happens; otherwise a number field is committed first and then the send button is clicked.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterSubmitAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    EnterSubmitAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() instanceof javax.swing.JButton) {
            ((javax.swing.JButton) ae.getSource()).doClick();
            return;
        }
        if (ae.getSource() instanceof FormattedNumberField) {
            // A failed commit is ignored, so send still runs.
            try {
                ((FormattedNumberField) ae.getSource()).commitEdit();
            } catch (Exception e) {
            }
        }

        panel.sendButton.doClick();
    }

    final EntryAdvertising panel;
}
