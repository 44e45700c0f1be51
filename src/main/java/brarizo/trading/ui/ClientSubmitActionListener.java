/*
 * Runs the same account lookup and reload sequence as the focus-lost path. Here it is triggered by
 * a plain left-button action on the account combo while its editor has focus.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

/**
 * Listener tindakan yang memuat detail akun saat client dipilih dari combobox.
 */
class ClientSubmitActionListener implements ActionListener {
    final CashWithdrawEntry2 owner;

    ClientSubmitActionListener(CashWithdrawEntry2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // BUTTON1_MASK (klik mouse kiri)
        if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
            // The editor focus check limits the reload to actions fired while the user is in the
            // account text field.
            if (owner.accountCombo.getEditorField().isFocusOwner()) {
                // Logs the raw modifiers, action command, entered text and selected index, showing
                // which event reached this point.
                owner.logger.info("ActionEvent:" + e.getModifiers()
                        + ":" + e.getActionCommand() + ":"
                        + owner.accountCombo.getEnteredText()
                        + ":" + owner.accountCombo.getSelectedIndex());

                String id = owner.accountCombo.getEditorField().getText();
                // For example, a due date row named "T3" gives 3. Parsing happens before
                // validation, so a bad name throws even for an unknown client.
                int tid = Integer.parseInt(((MappingRow) owner.dueDateList.getRow(owner.dueDateCombo.getSelectedIndex()))
                        .getName().replace("T", ""));
                owner.logger.info("tradingid " + id + " T" + tid);
                // Searches column 0 of the account table for the exact typed id. A negative result
                // means there is no match.
                int index = ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{id}, new int[]{0});
                // On no match, the user is told, focus returns to the form, and no field or
                // section is reloaded.
                if (index < 0) {
                    AppUtils.showMessage("please enter valid Client", owner.form);
                    owner.form.requestFocus();
                    return;
                }
                Account acc = (Account) ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);

                // The matched row supplies the display name. The calls that follow reload each
                // section of the form for the same id, with cash on hand also using the parsed
                // due-date day.
                owner.accountField.setText(acc.getName());
                owner.loadAccountInfo(id);
                owner.reloadBankAccounts(id);
                owner.reloadCashOnHand(id, tid);
                owner.reloadInterest(id);
            }
        }

    }
}
