package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import javax.swing.SwingUtilities;

/**
 * Runs off the event thread for the buy client of the crossing entry: asks the server for the
 * client's account, then shows its current trading limit and recomputes the amounts on the event
 * thread.
 */
class AccountSummaryTask implements Runnable {
	final OrderEntryPanel panel;
	final String accountId;
	final int row;
	final String stock;
	final String custId;
	final Double fee;

	AccountSummaryTask(OrderEntryPanel panel, String accountId, int row, String stock, String custId, Double fee) {
		this.panel = panel;
		this.accountId = accountId;
		this.row = row;
		this.stock = stock;
		this.custId = custId;
		this.fee = fee;
	}

	@Override
	public void run() {
		panel.logger.info("account summary " + accountId + ":" + custId + ":" + stock + ":fee=" + fee);
		try {
			((BrariZoContext) panel.windowManager).getTradingContext().refreshAccount(accountId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Account acc = (Account) ((BrariZoContext) panel.windowManager).getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(row);
				panel.limitBuyField.setValue(acc == null ? null : acc.getCurrTL());
				panel.recalcAmounts();
			}
		});
	}
}
