/*
 * Keeps the account combo on the same index as the client combo when an item is picked, then logs
 * the client index.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ClientItemListener implements ItemListener {
    final OrderPanel owner;

    ClientItemListener(OrderPanel owner) {
        this.owner = owner;
    }
    public void itemStateChanged(ItemEvent itemevent) {
        // State 1 is ItemEvent.SELECTED. The focus check limits this to selections made while the
        // combo's editor has focus, and a negative index is skipped.
        if(itemevent.getStateChange() == 1 && owner.clientCombo.getEditorField().isFocusOwner()) {
            int i = owner.clientCombo.getSelectedIndex();
            if(i >= 0)
                owner.accountCombo.setSelectedIndex(i);
            owner.log.info((new StringBuilder()).append("addItemListener = ").append(owner.clientCombo.getSelectedIndex()).toString());
        }
    }
}
