/*
 * Action that logs the event source's class and moves focus into the lot spinner's text field.
 * That field is reached through a NumberEditor cast, so the spinner must use that editor type.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class LotSpinnerFocusAction extends AbstractAction {
    final OrderEntryDialog owner;

    LotSpinnerFocusAction(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.logger.info("enter on spinner " + actionEvent.getSource().getClass());
        ((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField().requestFocus();
    }
}
