/*
 * Opens the "ui.cash.coll" view for the owning portfolio panel's account when run, passing the
 * account as its only parameter.
 */
package brarizo.trading.ui;

import java.util.HashMap;

class CashCollectionTask implements Runnable {

	final FocusAndRefreshMouseAdapter owner;

	CashCollectionTask(FocusAndRefreshMouseAdapter owner) {
		this.owner = owner;

	}

	@Override
    public void run() {
		HashMap icp = new HashMap();
		// The account id is read when the task runs, not when it was created.
		icp.put("CLIENT", owner.owner.accountId);
		owner.owner.windowManager.getViewManager().showViewWithParam("ui.cash.coll", icp);
	}
}
