/*
 * Deletes the selected withdrawal after a yes/no confirmation, only when its status code is "1",
 * handing the row's account id to a DeleteTask on a new thread.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.MoneyTransRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteWithdrawListener implements ActionListener {

    final CashWithdrawListPanel owner;

    DeleteWithdrawListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        int loc = owner.moneyTransTable.getSelectedRow();
        MoneyTransRow row;
        String account;
        int result;

        if (loc >= 0) {
            row = (MoneyTransRow) owner.moneyTransTable.getRow(loc);
            if (row.getRealPojoData().getCmystatus().equals("1")) {
                result = TradeUtils.showYesNoDialog(owner.form, "Entry Order", "are you sure want to delete?\n" + owner.describeRow(row),
                        1);
                // The account passed to DeleteTask is the row's cmyid value.
                account = row.getRealPojoData().getCmyid();

                // Only a result of 0 starts the delete; any other answer leaves the row and button
                // as they were.
                if (result == 0) {
                    // The button is disabled while the thread runs so another click cannot start a
                    // second delete; DeleteCompletionTask restores it.
                    owner.deleteButton.setText("Please Wait");
                    owner.deleteButton.setEnabled(false);
                    new Thread(new DeleteTask(this, account)).start();
                }

            } else {
                AppUtils.showMessage("Cannot Cancel Withdrawal. status is not New Request", owner.form);
            }

        } else {
            // A selected row index below 0 means no row is selected.
            AppUtils.showMessage("please selected data", owner.form);
        }
    }
}
