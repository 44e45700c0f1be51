/*
 * Listener that switches the split inputs to lot mode whatever the event: the split value field
 * and the random checkbox are disabled, and the split lot field is enabled.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleRadioListener implements ActionListener {
    final OrderEntryDialog owner;

    ToggleRadioListener(OrderEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.splitValueField.setEnabled(false);
        this.owner.splitLotField.setEnabled(true);
        this.owner.randomCheckBox.setEnabled(false);
    }
}
