/*
 * Ties the gtc date field to the gtc checkbox. When the box is selected, the field is enabled and
 * preset to getGtcMaxDate(). Otherwise it is disabled and set to null, so no earlier date is left
 * behind.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PriceEnableListener implements ActionListener {
    final UIEntryOrderSimple owner;

    PriceEnableListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (this.owner.gtcCheckBox.isSelected()) {
            this.owner.gtcDateField.setEnabled(true);
            this.owner.gtcDateField.setValue(this.owner.getGtcMaxDate());
            return;
        }
        this.owner.gtcDateField.setEnabled(false);
        this.owner.gtcDateField.setValue(null);
    }
}
