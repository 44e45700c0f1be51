package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class BankComboActionHandler implements ActionListener {
    final CashWithdrawEntry2 panel;
    BankComboActionHandler(CashWithdrawEntry2 panel) {
        this.panel = panel;
    }
    public void actionPerformed(ActionEvent e) {
        panel.logger.info("comboCustomerBank.click "+e.getModifiers()+":"+ panel.bankCombo.isFocusOwner());
        // Modifiers must equal BUTTON1_MASK exactly, and the combo must own focus. Any other
        // selection leaves the name and number fields untouched.
        if(e.getModifiers()==InputEvent.BUTTON1_MASK && panel.bankCombo.isFocusOwner()) {//only screen click
            int idx = panel.bankCombo.getSelectedIndex();
            MappingRow item = (MappingRow) panel.bankAccountList.getRow(idx);
            panel.bankAccNameField.setText(item.getName());
            panel.bankAccNumField.setText(item.getMapping());
        }
    }
}
