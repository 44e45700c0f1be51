package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Forwards the key to closeButton.doClick(), so that button's listeners run exactly as for a
 * mouse click.
 */
class ClickAction
        extends AbstractAction {

    private static final long serialVersionUID = 1L;

    
    ClickAction(UIEntryOrder order, String name) {
        super(name);
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        order.closeButton.doClick();
    }

    final UIEntryOrder order;
}
