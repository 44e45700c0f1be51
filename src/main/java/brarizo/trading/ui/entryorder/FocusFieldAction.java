package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key-bound action that moves keyboard focus to the form's lot field, whatever the event source.
 */
class FocusFieldAction
        extends AbstractAction {

    private static final long serialVersionUID = 1L;

    
    FocusFieldAction(UIEntryOrder order, String name) {
        super(name);
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        order.lotSpinner.requestFocus();
    }

    final UIEntryOrder order;
}
