package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inverse of EnableOnSelectListener: re-enables limit and limit-option fields and disables the
 * alternate field.
 */
class DisableOnSelectListener
        implements ActionListener {

    DisableOnSelectListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        order.limitField.setEnabled(true);
        order.alternateField.setEnabled(false);
        order.limitOptionField.setEnabled(true);
    }

    final UIEntryOrder order;
}
