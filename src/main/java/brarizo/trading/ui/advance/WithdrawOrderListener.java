/*
 * Withdraws open advance orders after the user confirms. It scans the order table's event list and
 * keeps rows whose status id is "o". It then builds a prompt and, on a 0 reply from the dialog,
 * passes all kept orders to the trading context in one call. When no row matches, no dialog is
 * shown.
 */
package brarizo.trading.ui.advance;

import ca.odell.glazedlists.EventList;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AdvanceOrderList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

class WithdrawOrderListener implements ActionListener {
	final AdvanceOrderListPanel owner;

	WithdrawOrderListener(AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		EventList eventlist = owner.orderTable.getEventList();
		StringBuffer stringbuffer = new StringBuffer("");
		Vector vector = new Vector();
		Iterator iterator = eventlist.iterator();
		do {
			if (!iterator.hasNext())
				break;
			AdvanceOrderList advanceorderlist = (AdvanceOrderList) iterator
					.next();
			// contentEquals needs an exact, case-sensitive match, so "O" is not kept.
			if (advanceorderlist.getStatusId().contentEquals("o"))
				vector.add(advanceorderlist);
		} while (true);
		owner.logger
				.info(new StringBuilder("list.data.filter = ").append(
						eventlist.size()).append(":vorder.size = ").append(
						vector.size()).toString());
		if (vector.size() > 0) {
			// Up to 20 orders are listed one by one through describeOrder; with 21 or more, one
			// line gives the count, for example "(25 records)".
			if (vector.size() <= 20) {
				stringbuffer.append("are you sure want to withdraw these order?\n");
				AdvanceOrderList advanceorderlist;
				for (Iterator iterator1 = vector.iterator(); iterator1.hasNext(); stringbuffer = stringbuffer
						.append(owner.describeOrder(advanceorderlist)))
					advanceorderlist = (AdvanceOrderList) iterator1.next();

			} else {
				stringbuffer.append((new StringBuilder(
						"are you sure want to withdraw all selected order (")
						.append(vector.size()).append(" records) ?\n"))
						.toString());
			}
			int i = 0;
			i = TradeUtils.showYesNoDialog(owner.form, "Withdraw Order",
					stringbuffer.toString(), 1);
			// Only a return of 0 withdraws; any other reply leaves the orders untouched.
			if (i == 0)
				((BrariZoContext) owner.windowManager).getTradingContext()
						.withdrawAdvanceOrders(vector);
		}
	}
}
