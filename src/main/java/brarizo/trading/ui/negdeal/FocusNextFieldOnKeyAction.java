/*
 * Moves focus from the event source back to the previous component in traversal order on the buy
 * panel. The cast requires the source to be a Component.
 */
package brarizo.trading.ui.negdeal;

import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Shift+Tab moves the focus back to the previous field.
 */
class FocusNextFieldOnKeyAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final EntryNegDealBuyPanel owner;

    FocusNextFieldOnKeyAction(EntryNegDealBuyPanel panel, String label) {
        super(label);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((Component) e.getSource()).transferFocusBackward();
    }
}
