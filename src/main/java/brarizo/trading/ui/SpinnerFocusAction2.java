/*
 * Repeats SpinnerFocusAction's steps in its own class: after logging the source class, focus moves
 * to the price spinner's editor text field. If that spinner had an editor other than NumberEditor,
 * the cast would throw.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class SpinnerFocusAction2 extends AbstractAction {
    final OrderEntryDialog owner;

    SpinnerFocusAction2(OrderEntryDialog dialog, String str) {
        super(str);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.logger.info("enter on spinner " + actionEvent.getSource().getClass());
        ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
    }
}
