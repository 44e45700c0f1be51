/*
 * Listener for the delayed-order form that saves the owner's state, resets the form, empties the
 * client field's editor text and then hides the form, in that order.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetOrderListener implements ActionListener {
    final UIEntryOrderWithDelayed owner;

    ResetOrderListener(UIEntryOrderWithDelayed uIEntryOrderWithDelayed) {
        this.owner = uIEntryOrderWithDelayed;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.saveState();
        this.owner.resetForm();
        this.owner.clientField.getEditorField().setText("");
        this.owner.form.setVisible(false);
    }
}
