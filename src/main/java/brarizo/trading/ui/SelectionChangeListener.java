/*
 * When an account combo item is selected while its editor field holds focus, selects that same
 * index again on the combo.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionChangeListener implements ItemListener {

    final CashWithdrawListPanel owner;

    SelectionChangeListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        int idx;
        if (ie.getStateChange() == ItemEvent.SELECTED
                && owner.accountCombo.getEditorField().isFocusOwner()) {
            idx = owner.accountCombo.getSelectedIndex();
            // An index of -1 means nothing is selected, so no re-selection is made.
            if (idx >= 0) {
                owner.accountCombo.setSelectedIndex(idx);
            }
        }
    }
}
