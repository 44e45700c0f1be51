package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables limit and limit-option fields and enables the alternate field; DisableOnSelectListener
 * reverses this.
 */
class EnableOnSelectListener
        implements ActionListener {

    EnableOnSelectListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        order.limitField.setEnabled(false);
        order.alternateField.setEnabled(true);
        order.limitOptionField.setEnabled(false);
    }

    final UIEntryOrder order;
}
