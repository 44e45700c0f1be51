/*
 * Focus step for the split-order controls. Choosing the normal or custom radio sends focus to the
 * split input that matches the current split mode. Choosing either split-mode radio sends focus to
 * the lot spinner's text field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusNavigationAction extends AbstractAction {
    final OrderEntryDialog owner;

    FocusNavigationAction(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.owner.normalRadio) || actionEvent.getSource().equals(this.owner.customRadio)) {
            // If split by lot is selected, focus goes to the lot count field; in any other state
            // it goes to the value field. Sources other than these four radios cause no change.
            if (this.owner.splitByLotRadio.isSelected()) {
                this.owner.splitLotField.requestFocus();
            } else {
                this.owner.splitValueField.requestFocus();
            }
        } else if (actionEvent.getSource().equals(this.owner.splitByLotRadio) || actionEvent.getSource().equals(this.owner.splitByOrderRadio)) {
            ((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField().requestFocus();
        }
    }
}
