/*
 * A background thread that turns one entry from the panel into one or more Order objects and sends
 * them through the trading context. In order, it tries a split into a chosen number of pieces, a
 * split by a fixed lot size, an automatic split above the configured maximum quantity, and
 * otherwise a single order. The pieces of a radio-chosen split share one withdraw ID and can be
 * sent as a batch under groupID. When waiting is set, it posts ShowWaitTask before sending and
 * AfterOrderTask after a successful send. It clears panel.sendOrderRunning when it finishes.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.util.Vector;

import javax.swing.SwingUtilities;

class OrderSubmitThread extends Thread {
	final UIEntryOrderSimple panel;
	/**
	 * The total quantity to send; each split path divides this amount into pieces.
	 */
	final double fnOB;
	final boolean waiting;
	/**
	 * The number of pieces for the split-by-order path; the other split paths use it only as an
	 * initial Vector capacity.
	 */
	final double fnCount;
	final String clientId;
	final String stock;
	final String validity;
	final String board;
	final String tradingLimit;
	final Double fnPrice;
	/**
	 * When true, radio-chosen splits go through sendOrdersInBatch with groupID; the single-order
	 * and automatic-split paths ignore it.
	 */
	final boolean fUseGroupID;
	final Integer groupID;
	
	OrderSubmitThread(UIEntryOrderSimple panel, double fnOB, boolean waiting, double fnCount, String clientId, String stock, String validity, String board, String tradingLimit, String side, Double fnPrice, boolean fUseGroupID, Integer groupID) {
		this.panel = panel;
		this.fnOB = fnOB;
		this.waiting = waiting;
		this.fnCount = fnCount;
		this.clientId = clientId;
		this.stock = stock;
		this.validity = validity;
		this.board = board;
		this.tradingLimit = tradingLimit;
		this.side = side;
		this.fnPrice = fnPrice;
		this.fUseGroupID = fUseGroupID;
		this.groupID = groupID;
	}

	final String side;
	@Override
	public void run() {
		double remaining = this.fnOB;
		double currentLot = 0;;
		if (this.waiting) {
			SwingUtilities.invokeLater(new ShowWaitTask(this));
		}
		try {
			// Split-by-order applies only when more than one piece is asked for; a count of 1 or
			// less falls through to the later branches.
			if (this.fnCount > 1 && panel.splitByOrderRadio.isSelected()) {
				Vector vo = new Vector((int) this.fnCount);
				// The quantity and the count are cast to int, so fractions are dropped. temp needs
				// at least fnCount entries, because the loop reads temp[j] up to fnCount-1.
				int[] temp = panel.splitOrderLots((int) remaining, (int) this.fnCount, panel.randomCheckBox.isSelected());

				Account selectedAccount = (Account) ((BrariZoContext) panel.windowManager).getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { panel.getAccountIdByClient(this.clientId) });

				// One withdraw ID, built from the account's trading ID, is passed to every piece
				// of this split.
				String s_ordersid = OrderIDGenerator.nextWithdrawId(selectedAccount.getTradingId());
				// Jika multiple order maka Order IDnya di isi pada dynamic field.
				MappingRow obj = new MappingRow();
				obj.setCode(s_ordersid);
				Vector updateWithdrawRows = new Vector();
				updateWithdrawRows.add(MappingTableSupport.createRows(obj));
				Order eo;

				// Each piece takes min(temp[j], remaining), and the last adds any remainder.
				// Example: remaining=10, lots {3,3,3} gives 3,3,4. The loop stops early once remaining reaches
				// 0, so fewer than fnCount orders are possible.
				for (int j = 0; j < this.fnCount; j++) {
					if (remaining <= 0) {
						break;
					}
					if (remaining >= temp[j]) {
						currentLot = temp[j];
					} else {
						currentLot = remaining;
					}
					remaining -= currentLot;
					// the last order takes the remainder
					if (j + 1 == this.fnCount && remaining > 0) {
						currentLot += remaining;
					}

					eo = panel.createOrder(currentLot, j + 1, 94.0, this.clientId, this.stock, this.validity, this.board, this.tradingLimit, this.side, this.fnPrice, s_ordersid);
					vo.addElement(eo);
				}
				if (this.fUseGroupID) {
					((BrariZoContext) panel.windowManager).getTradingContext().sendOrdersInBatch(vo, this.groupID, Boolean.valueOf(panel.accelerationFlag));
				} else {
					((BrariZoContext) panel.windowManager).getTradingContext().sendOrders(vo, Boolean.valueOf(panel.accelerationFlag));
				}
			} else if (panel.splitByLotRadio.isSelected()) {
				// The cast requires splitLotField to hold a Double; any other type throws, and the
				// catch below logs it.
				double v1 = ((Double) panel.splitLotField.getValue()).doubleValue();

				double pieceLot = 0;
				// Splits only when the lot size is positive and below the total. Otherwise one order is sent.
				if (v1 > 0 && v1 < this.fnOB) {
					// This is the number of pieces the loop below makes, for example ceil(10/4) =
					// 3.
					final double orderCount = Math.ceil(this.fnOB / v1);
					Vector vo = new Vector((int) this.fnCount);
					int k = 0;

					boolean stop = false;
					double sum = 0;

					
					Account selectedAccount = (Account) ((BrariZoContext) panel.windowManager).getTradingContext()
							.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { panel.getAccountIdByClient(this.clientId) });

					String s_ordersid = OrderIDGenerator.nextWithdrawId(selectedAccount.getTradingId());
					// Jika multiple order maka Order IDnya di isi pada dynamic field.
					MappingRow obj = new MappingRow();
					obj.setCode(s_ordersid);
					Vector updateWithdrawRows = new Vector();
					updateWithdrawRows.add(MappingTableSupport.createRows(obj));

					// Each pass adds one lot to sum, and the pass that reaches fnOB sends only
					// what is left. Example: fnOB = 10 and v1 = 4 give pieces 4, 4 and 2, numbered
					// 1 to 3.
					while (!stop) {
						sum += v1;
						if (sum >= this.fnOB) {
							// ************ balikin ke angka awware
							pieceLot = this.fnOB - (sum - v1);
							stop = true;
						} else {
							pieceLot = v1;
						}
						Order eo = panel.createOrder(pieceLot, k + 1, orderCount, this.clientId, this.stock, this.validity, this.board, this.tradingLimit, this.side, this.fnPrice, s_ordersid);
						vo.addElement(eo);
						k++;
					}
					if (this.fUseGroupID) {
						((BrariZoContext) panel.windowManager).getTradingContext().sendOrdersInBatch(vo, this.groupID, Boolean.valueOf(panel.accelerationFlag));
					} else {
						((BrariZoContext) panel.windowManager).getTradingContext().sendOrders(vo, Boolean.valueOf(panel.accelerationFlag));
					}
				} else {
					// A single order carries sequence 1 of 1 and an empty withdraw ID, as on the
					// default path.
					Order eo = panel.createOrder(this.fnOB, 1, 1, this.clientId, this.stock, this.validity, this.board, this.tradingLimit, this.side, this.fnPrice, "");
					((BrariZoContext) panel.windowManager).getTradingContext().sendOrder(eo, Boolean.valueOf(panel.accelerationFlag));
				}
			} else if (this.fnOB > TradingSetting.defaultMaxQuantity.intValue()) {// split order otomatid
				Vector vo = new Vector((int) this.fnCount);
				int k = 0;
				boolean stop = false;
				double sum = 0;
				double pieceLot = TradingSetting.defaultMaxQuantity.intValue();


				Account selectedAccount = (Account) ((BrariZoContext) panel.windowManager).getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { panel.getAccountIdByClient(this.clientId) });

				// Full pieces of the maximum size are sent, with a smaller last piece. Example
				// with a maximum of 500 and fnOB = 1200: the sums are 500, 1000 and 1500, so the
				// last piece is 500 - (1500 - 1200) = 200, giving 500, 500 and 200.
				while (!stop) {
					pieceLot = TradingSetting.defaultMaxQuantity.intValue();
					sum = sum + TradingSetting.defaultMaxQuantity.intValue();
					if (sum >= this.fnOB) {
						// ************ balikin ke angka awware
						pieceLot = TradingSetting.defaultMaxQuantity.intValue() - (sum - this.fnOB);
						stop = true;
					}

					Order eo = panel.createOrder(pieceLot, k + 1, 92.0, this.clientId, this.stock, this.validity, this.board, this.tradingLimit, this.side, this.fnPrice, "");
					vo.addElement(eo);
					k++;
				}
				// This path always calls sendOrders, without a group ID and with an empty withdraw
				// ID on each piece.
				panel.logger.info("send otomatic split order " + TradingSetting.defaultMaxQuantity + " " + k);
				((BrariZoContext) panel.windowManager).getTradingContext().sendOrders(vo, Boolean.valueOf(panel.accelerationFlag));
			} else {
				// Default path: the whole quantity goes as one order.
				Order eo = panel.createOrder(this.fnOB, 1, 1, this.clientId, this.stock, this.validity, this.board, this.tradingLimit, this.side, this.fnPrice, "");
				((BrariZoContext) panel.windowManager).getTradingContext().sendOrder(eo, Boolean.valueOf(panel.accelerationFlag));
			}
			// Reached only when every send above returned without an exception.
			if (this.waiting) {
				SwingUtilities.invokeLater(new AfterOrderTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			panel.logger.error(Utils.stackTraceToString(e));
		}
		// Set after the try/catch, so an Exception while building or sending orders still resets
		// the flag.
		panel.sendOrderRunning = false;
	}
}
