/*
 * Clears the entry form in a fixed order: it saves the form's state first, then empties the form
 * fields and the account editor text, and finally sets the visible state to false.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EntryOrderClearListener implements ActionListener {
    final UIEntryOrder owner;

    EntryOrderClearListener(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.saveState();
        this.owner.clearFormFields();
        this.owner.accountCombo.getEditorField().setText("");
        this.owner.setVisibleState(false);
    }
}
