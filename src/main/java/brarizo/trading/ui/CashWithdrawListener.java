/*
 * Opens the cash withdrawal entry view for customer or sales users, and shows everyone else an
 * access-denied message naming their profile.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CashWithdrawListener implements ActionListener {

    final CashWithdrawListPanel owner;

    CashWithdrawListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.isCustomer() || owner.isSales()) {
            // The view is opened with no parameters, unlike WithdrawEditListener, which passes the
            // selected row.
            owner.windowManager.getViewManager().showView("ui.client.cashwithdraw.entry");
        } else {
            AppUtils.showMessage("Access Not Allowed for this User Type (" + owner.getProfileName() + ")" , (Component) null);
        }
    }
}
