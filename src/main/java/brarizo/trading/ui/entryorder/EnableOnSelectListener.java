package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Split by lot: disables the split-value field and the random box and enables the split-lot field;
 * DisableOnSelectListener reverses this.
 */
class EnableOnSelectListener
        implements ActionListener {

    EnableOnSelectListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        order.splitValueField.setEnabled(false);
        order.splitLotField.setEnabled(true);
        order.randomCheck.setEnabled(false);
    }

    final UIEntryOrder order;
}
