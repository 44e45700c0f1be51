/*
 * Turns a user's pick in the panel's "by" combo into the value of the "by" filter rule, notifies
 * the filter listeners and logs the chosen code.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ByComboListener implements ItemListener {

    final CashWithdrawListPanel owner;

    ByComboListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        int idx;
        MappingRow rows;

        // Deselect events, and selections made while the combo does not hold focus, are ignored.
        if (ie.getStateChange() == ItemEvent.SELECTED && owner.entryByCombo.isFocusOwner()) {

            String itemValue = "1";

            //-- by combo action -- >
            idx = owner.entryByCombo.getSelectedIndex();
            // The combo index is used directly as a row of entryByModel, so both must keep the
            // same order.
            rows = (MappingRow) owner.entryByModel.getSourceAt(idx);
            ((FilterRule) owner.filters.getFilterValue("by")).setValue(rows.getCode());
            owner.filters.notifyListeners();

            owner.logger.info("fieldComboBy=" + owner.entryByCombo.isFocusOwner() + ":" + ie.getStateChange() + ":" + rows.getCode());
        }
    }
}
