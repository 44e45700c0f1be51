/*
 * Moves focus one field back in the order entry chain, the reverse of SpinnerTabAction's forward
 * path: from the price spinner's text field to the stock combo's editor, and from the lot
 * spinner's text field to the price field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboFocusAction extends AbstractAction {
    final OrderEntryDialog owner;

    ComboFocusAction(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Both spinners' editors are cast to JSpinner.NumberEditor, so each spinner must use that
        // editor type or this line throws ClassCastException.
        if (actionEvent.getSource().equals(((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField())) {
            this.owner.stockCombo.getEditorField().requestFocus();
        } else if (actionEvent.getSource().equals(((JSpinner.NumberEditor) this.owner.lotSpinner.getEditor()).getTextField())) {
            ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
        }
    }
}
