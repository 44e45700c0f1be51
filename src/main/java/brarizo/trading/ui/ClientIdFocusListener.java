/*
 * When the account id editor loses focus, checks the typed id against the account table. If it is
 * found, fills in the account name and reloads account info, bank accounts, cash on hand for the
 * selected due date, and interest on the owning withdraw form.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Listener focus yang memuat detail akun saat id akun berubah.
 */
class ClientIdFocusListener extends FocusAdapter {
    final CashWithdrawEntry2 owner;

    ClientIdFocusListener(CashWithdrawEntry2 owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        String id = owner.accountCombo.getEditorField().getText();
        // The settlement day is parsed before the id is checked, so a due date name that is not
        // numeric after removing T fails even when the client is invalid.
        int tid = Integer.parseInt(((MappingRow) owner.dueDateList.getRow(owner.dueDateCombo.getSelectedIndex()))
                .getName().replace("T", ""));
        owner.logger.info("tradingid " + id + " T" + tid);

        int index = ((BrariZoContext) owner.windowManager).getTradingContext()
                .getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{id}, new int[]{0});
        // An id not found in column 0 shows a message, moves focus to the form and returns without
        // changing any field.
        if (index < 0) {
            AppUtils.showMessage("please enter valid Client", owner.form);
            owner.form.requestFocus();
            return;
        }
        Account acc = (Account) ((BrariZoContext) owner.windowManager)
                .getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(index);

        owner.accountField.setText(acc.getName());
        owner.loadAccountInfo(id);
        owner.reloadBankAccounts(id);
        owner.reloadCashOnHand(id, tid);
        owner.reloadInterest(id);
    }
}
