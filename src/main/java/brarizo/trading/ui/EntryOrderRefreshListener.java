/*
 * Button listener that empties the entry form's fields, without saving state, clearing the account
 * text or changing visibility.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EntryOrderRefreshListener implements ActionListener {
    final UIEntryOrder owner;

    EntryOrderRefreshListener(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.clearFormFields();
    }
}
