/*
 * Performs the same steps as LotSpinnerFocusAction in a separate class: it logs the source class,
 * then focuses the lot spinner's editor text field, which requires a JSpinner.NumberEditor on that
 * spinner.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class LotSpinnerFocusAction2 extends AbstractAction {
    final OrderEntryDialog owner;

    LotSpinnerFocusAction2(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.logger.info("enter on spinner " + actionEvent.getSource().getClass());
        ((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField().requestFocus();
    }
}
