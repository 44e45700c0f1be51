/*
 * The buy panel's counterpart of the sell entry's Enter action: a button source is pressed, and a
 * formatted field source has its typed text committed.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;

/**
 * Enter clicks the focused button, or commits the typed value of a number field.
 */
class ClickOrCommitAltAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    ClickOrCommitAltAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A source that is neither a button nor a formatted field is ignored.
        if (e.getSource() instanceof JButton) {
            ((JButton) e.getSource()).doClick();
        } else if (e.getSource() instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) e.getSource()).commitEdit();
            } catch (ParseException ex) {
                // If the text does not parse, the field's value stays as it was and the typed text
                // is left in place; nothing is shown to the user.
                ex.printStackTrace();
            }
        }
    }
}
