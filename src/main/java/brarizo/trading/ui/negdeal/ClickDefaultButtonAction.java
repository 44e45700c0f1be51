/*
 * Sends the key binding to the sell entry's close button through doClick, so closing runs exactly
 * the listeners attached to that button.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Escape closes the form through its close button.
 */
class ClickDefaultButtonAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final NegDealCrossingSellEntry owner;

    ClickDefaultButtonAction(NegDealCrossingSellEntry panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.closeButton.doClick();
    }
}
