/*
 * Turns an order data event whose payload is newline-separated, pipe-delimited text into Order
 * rows. Each line is parsed by the Order constructor with a yyyyMMdd-HH:mm:ss format, enriched
 * from the cached account map, then either applied singly through updateOrder under a status guard
 * or, on a clear, handed together to refreshOrders. A clear also re-dispatches the event's text
 * under the event name before any parsing.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

class SimpleOrderDataHandler extends EventHandler {

	final TradingEventDispatcher dispatcher;

	SimpleOrderDataHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info("execute EVENT_DATAORDER");
		String eventName = (String) e
				.getField(TradingEventDispatcher.EVENT_NAME_KEY);
		String data = (String) e.getField(TradingEventDispatcher.PARAM_KEY);
		boolean is_clear = ((Boolean) e
				.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();
		byte[] zipdata = (byte[]) e.getField(TradingEventDispatcher.DATA_KEY);
		// Unlike the JSON order handler, payloads here count as uncompressed unless COMPRESSED_KEY
		// says otherwise.
		boolean is_compressed = false;
		if (e.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			is_compressed = ((Boolean) e
					.getField(TradingEventDispatcher.COMPRESSED_KEY))
					.booleanValue();
		}

		if (is_clear) {
			Map map = new HashMap(1);
			map.put(TradingEventDispatcher.PARAM_KEY, data);
			EventMessage evt = new EventMessage(eventName, map);
			dispatcher.tradingContext.getEventDispatcher().dispatch(evt);
		}
		// Unlike the JSON order handler, a clear does not empty the order table before parsing.
		if (zipdata != null) {
			String lines = "";
			if (is_compressed) {
				lines = new String(TradeUtils.inflate(zipdata));
			} else {
				lines = new String(zipdata);
			}
			if (lines != null && !lines.contains("error")) {
				// One try covers every line, so an exception on any line stops the loop and skips
				// the bulk refresh for the whole batch.
				try {
					String[] linessim = lines.split("\n");
					dispatcher.log.info("order.simple.receive=" + linessim.length
							+ ":is_clear_" + is_clear + ":iscompressed:"
							+ is_compressed);
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyyMMdd-HH:mm:ss");
					Vector ords = new Vector();
					for (String linessp : linessim) {
						// Blank lines are skipped rather than handed to the Order constructor.
						if (linessp.isEmpty()) {
							continue;
						}
						String[] fields = linessp.split("\\|");
						Order ord = new Order(fields, format);
						if (ord.getStatus().contentEquals("M")) {
						}
						if (!is_clear) {
							dispatcher.log.info("refresh order single "
									+ linessp);
						}
						// Accounts come from the shared cachedHashA map keyed by trading id, not
						// from the account table.
						Account acc = (Account) TradingTableRegistry.cachedHashA.get(ord
								.getTradingId());
						if (acc != null) {
							ord.setClientIDName(acc.getName());
							ord.setAccType(acc.getAccType());
							ord.setBranchId(acc.getBranchId());
						}

						String icontra = ord.getOrderIDContra();
						if (icontra == null)
							icontra = "";
						// Contra details are filled from the cached account only when there is no
						// contra order id but a non-empty contra account id; a missing account is
						// only logged.
						if (icontra.isEmpty() && ord.getAccIDContra() != null && !ord.getAccIDContra().isEmpty()) {
							Account account = (Account) TradingTableRegistry.cachedHashA
									.get(ord.getAccIDContra());
							if (account != null) {
								ord.setComplianceIdContra(account
										.getComlianceId());
								ord.setAccIDContra(account.getAccId());
								ord.setInvTypeContra(account.getInvType());
							}else{
								dispatcher.log.info("errror while update account contra");
							}
						}

						ord.calculate();
						// Single updates use the same guard as the JSON handler: a stored O, W, A,
						// P, M or R order is not overwritten by an incoming o, a or w, and an
						// unknown id is applied at once.
						if (!is_clear) {
							Order ord1 = dispatcher.tradingContext.getConnection()
									.getOrderManager().getOrderById(ord.getId());
							dispatcher.log.info("check order before "+ord1);
							if (ord1 == null) {
								dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(ord);
							}else 
								if (ord.getStatus().equals("o")
								|| ord.getStatus().equals("a")
								|| ord.getStatus().equals("w")){
								
									if (ord1.getStatus().equals("O")
										|| ord1.getStatus().equals("W")
										|| ord1.getStatus().equals("A")
										|| ord1.getStatus().equals("P")
										|| ord1.getStatus().equals("M")
										|| ord1.getStatus().equals("R")){
										dispatcher.log.info("cannot update because order on table is "+ord1);
									}else{
										dispatcher.tradingContext.getConnection()
										.getOrderManager().updateOrder(ord);	
										
									}
							}else {
								dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(ord);
							}
						} else {
							ords.addElement(ord);
						}
					}
					// After a full pass, a non-empty batch goes to refreshOrders in one call,
					// whose failure is logged by its own catch.
					if (is_clear && ords.size() > 0) {
						try {
							dispatcher.log.info("order.simple.receive.start");
							dispatcher.tradingContext.getConnection()
									.getOrderManager().refreshOrders(ords);
							dispatcher.log.info("order.simple.receive.end");
						} catch (Exception ex) {
							dispatcher.log.error(TradeUtils
									.stackTraceToString(ex));

						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					dispatcher.log.error(TradeUtils.stackTraceToString(ex));
				}
			}

		}

	}
}
