package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus loss, copies the selected bank account's name and mapping into the fields. An empty
 * list changes nothing.
 */
class DueDateFocusHandler extends FocusAdapter {
    final CashWithdrawEntry2 panel;
    DueDateFocusHandler(CashWithdrawEntry2 panel){
        this.panel = panel;
    }
    public void focusLost(FocusEvent e) {
        if (panel.bankAccountList.getRowCount() > 0) {
            int idx = panel.bankCombo.getSelectedIndex();
            MappingRow item = (MappingRow) panel.bankAccountList.getRow(idx);
            panel.bankAccNameField.setText(item.getName());
            panel.bankAccNumField.setText(item.getMapping());
        }
    }
}
