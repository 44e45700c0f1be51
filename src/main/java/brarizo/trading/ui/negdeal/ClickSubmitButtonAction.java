/*
 * Presses the buy panel's close button through doClick, so this binding and a mouse click run the
 * same close listeners.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Escape closes the form through its close button.
 */
class ClickSubmitButtonAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    ClickSubmitButtonAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.closeButton.doClick();
    }
}
