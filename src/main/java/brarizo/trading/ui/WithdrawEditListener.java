/*
 * Opens the cash withdrawal entry view with the selected row passed under the key "ORDER" when its
 * status code is "1", and otherwise shows a message; with no row selected it does nothing.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.MoneyTransRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class WithdrawEditListener implements ActionListener {

    final CashWithdrawListPanel owner;

    WithdrawEditListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        int loc = owner.moneyTransTable.getSelectedRow();
        HashMap params;

        if (loc >= 0) {
            MoneyTransRow row = (MoneyTransRow) owner.moneyTransTable.getRow(loc);
            // A null row and a status other than "1" both get the same message that
            // DeleteWithdrawListener shows.
            if (row != null && row.getRealPojoData().getCmystatus().equals("1")) {
                params = new HashMap();
                params.put("ORDER", row);
                owner.windowManager.getViewManager().showViewWithParam("ui.client.cashwithdraw.entry", params);
            } else {
                AppUtils.showMessage("Cannot Cancel Withdrawal. status is not New Request", owner.form);
            }
        }
    }
}
