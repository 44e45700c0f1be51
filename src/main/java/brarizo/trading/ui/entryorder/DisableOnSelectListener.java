package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inverse of EnableOnSelectListener: re-enables the split-value field and the random box and
 * disables the split-lot field.
 */
class DisableOnSelectListener
        implements ActionListener {

    DisableOnSelectListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        order.splitValueField.setEnabled(true);
        order.splitLotField.setEnabled(false);
        order.randomCheck.setEnabled(true);
    }

    final UIEntryOrder order;
}
