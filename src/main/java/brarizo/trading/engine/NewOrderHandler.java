/*
 * Builds an Order from an incoming quickfix new-order message and stores it in the order panel.
 * Fields come from numbered FIX tags, and several are set twice; the later, string-parsed value is
 * the one kept. The lot count uses the stock's lot size from the stock table. If the message names
 * a contra order, a mirrored second order is upserted first. The main order is stored only when
 * its account row exists and no row keyed by its id and "0" is present. Any exception outside the
 * local try blocks is logged with the message, and no order is stored.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.util.Date;

import quickfix.Message;

class NewOrderHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    NewOrderHandler(final TradingEventDispatcher dispatcher) {
	this.dispatcher = dispatcher;
    }

    @Override
    public void handle(final EventMessage event) {
	this.dispatcher.log.info(
		"execute EVENT_RECEIVENEWORDERREQ " + event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString());
	try {
	    final Message quickMessage = (Message) event.getField(TradingEventDispatcher.PARAM_MESSAGE);
	    // Default lot size, used when the stock table has no row for the symbol in tag 55.
	    double lotSize = TradeUtils.defaultSize.intValue();
	    final Stock stk = (Stock) this.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY)
		    .findRow(new String[] { quickMessage.getString(55) });
	    if (stk != null) {
		lotSize = stk.getLotSize();
	    }
	    final Order order = new Order();
	    order.setId(quickMessage.getString(11));
	    order.setOrderDate(new Date());
	    order.setEntryTime(TradeUtils.toDate(quickMessage.getUtcTimeStamp(666671)));
	    order.setCounter(new Double(quickMessage.getDouble(666672)));
	    order.setSplitTo(new Double(quickMessage.getDouble(666673)));
	    order.setExchange(quickMessage.getString(666675));
	    order.setAccId(quickMessage.getString(666676));
	    order.setEntryBy(quickMessage.getString(666677));
	    order.setMarketRef(quickMessage.getString(666678));
	    order.setEntryTerminal(quickMessage.getString(666679));

	    order.setInvType(quickMessage.getString(1));
	    order.setStock(quickMessage.getString(55));
	    order.setBoard(quickMessage.getString(65));
	    order.setBOS(quickMessage.getString(54));
	    order.setPrice(new Double(quickMessage.getDouble(44)));
	    order.setVolume(new Double(quickMessage.getDouble(38)));
	    // Board "NG" counts volume as lots directly. Other boards divide by lot size, so volume
	    // 500 with lot size 100 gives 5 lots.
	    if (order.getBoard().equals("NG")) {
		order.setLot(new Double(order.getVolume()));
	    } else {
		order.setLot(new Double((double) order.getVolume() / lotSize));
	    }
	    // A new order starts fully open: the balances equal the ordered amounts and the done
	    // amounts are zero.
	    order.setBalVol(new Double((double) order.getVolume()));
	    order.setBalLot(new Double((double) order.getLot()));
	    order.setDoneVol(new Double(0.0d));
	    order.setDoneLot(new Double(0.0d));
	    order.setStatus("SES");
	    order.setExchange(quickMessage.getString(666675));
	    order.setOrdType(quickMessage.getString(40));
	    order.setOrderType(quickMessage.getString(59));
	    order.setEntryTime(TradeUtils.toDate(quickMessage.getUtcTimeStamp(60)));
	    order.setMarketOrderId("");
	    // These optional flags fall back to "0" when missing or unreadable, instead of aborting
	    // the order.
	    try {
		String isfloor = quickMessage.getString(666674);
		if (isfloor == null) {
		    isfloor = "0";
		}
		order.setIsFloor(isfloor);
	    } catch (final Exception e) {
		order.setIsFloor("0");
	    }
	    try {
		String isbasket = quickMessage.getString(8007);
		if (isbasket == null) {
		    isbasket = "0";
		}
		order.setIsBasketOrder(isbasket);
	    } catch (final Exception e) {
		order.setIsBasketOrder("0");
	    }
	    // Basket time is optional, and when it is absent the field is left unset.
	    try {
		order.setBasketTime(TradeUtils.toDate(quickMessage.getUtcTimeStamp(8008)));
	    } catch (final Exception e) {
	    }
	    // Tag 21 is required here. The value "2" sets isAdvertising to "1", and any other value
	    // sets "0". If the tag is missing, quickfix throws FieldNotFound and the outer catch drops
	    // the order.
	    order.setIsAdvertising(quickMessage.getString(21).equals("2") ? "1" : "0");
	    order.setTradeNo("0");

	    order.setUpdateBy(order.getEntryBy());
	    order.setUpdateDate(order.getEntryTime());
	    order.setTerminalId(order.getEntryTerminal());

	    // From here on, string forms of the tags set again fields that were already filled above,
	    // and these later values are kept. These reads are required, so a missing tag drops the
	    // order.
	    order.setComplianceId(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(376)));

	    order.setEntryTime(TradingEventDispatcher.parseDateTime(this.dispatcher, quickMessage
		    .getString(666671)));

	    order.setCounter(TradingEventDispatcher.toDouble(this.dispatcher, quickMessage
		    .getString(666672)));

	    order.setSplitTo(TradingEventDispatcher.toDouble(this.dispatcher, quickMessage
		    .getString(666673)));

	    order.setExchange(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(666675)));

	    order.setAccId(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(666676)));

	    order.setEntryBy(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(666677)));

	    order.setMarketRef(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(666678)));

	    order.setEntryTerminal(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(666679)));

	    order.setBroker(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(7043)));
	    order.setCurrency(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
		    .getString(7044)));

	    // This tag and the next two are optional; each missing one leaves its field unset.
	    try {
		order.setNegDealRef(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
			.getString(7050)));
	    } catch (final Exception e) {
	    }

	    try {
		order.setContraBroker(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
			.getString(7048)));
	    } catch (final Exception e) {
	    }

	    try {
		order.setContraUser(TradingEventDispatcher.parseDateOnly(this.dispatcher, quickMessage
			.getString(7049)));
	    } catch (final Exception e) {
	    }

	    // Approval data exists only when tag 10003 is set, and such orders start as not approved.
	    if (quickMessage.isSetField(10003)) {
		order.setNeedApproved(quickMessage.getInt(10003));
		order.setIsApproved(0);
	    }

	    // This is the main order's account, used in the crossing branch only to copy its branch id
	    // onto the contra order.
	    final Account acc2 = (Account) this.dispatcher.tradingContext.getTables()
		    .getRowTable(TradingTableRegistry.ACCOUNT_KEY)
		    .findRow(new String[] { order.getAccId() }, new int[] { 19 });

	    try {
		// crossing order: the contra side is registered as a separate order
		if (quickMessage.isSetField(7045)
			&& !quickMessage.getString(7045).equals("")) {

		    // order2 copies the main order's data before the contra fields are set on order. Its
		    // id, account and invType are then swapped with the main order's, and its side is
		    // forced to "1".
		    final Order order2 = new Order();
		    order2.fromObject(order.getData());

		    order.setOrderIDContra(quickMessage.getString(7045));
		    order.setAccIDContra(quickMessage.getString(7046));
		    order.setInvTypeContra(quickMessage.getString(7047));

		    order2.setId(order.getOrderIDContra());
		    order2.setAccId(order.getAccIDContra());
		    order2.setInvType(order.getInvTypeContra());
		    order2.setBOS("1");
		    order2.setOrderIDContra(order.getId());
		    order2.setAccIDContra(order.getAccId());
		    order2.setInvTypeContra(order.getInvType());
		    order2.setMarketRef(order2.getId());
		    // If acc2 is null this throws. The inner catch prints the trace and skips the contra
		    // order, while the main order still proceeds.
		    order2.setBranchId(acc2.getBranchId());

		    this.dispatcher.log.info("cek orderid contra:"
			    + quickMessage.getString(7046) + ":" + order.getAccIDContra());

		    final Account acc3 = (Account) this.dispatcher.tradingContext.getTables()
			    .getRowTable(TradingTableRegistry.ACCOUNT_KEY)
			    .findRow(new String[] { order.getAccIDContra() }, new int[] { 19 });
		    // Without a contra account row, the contra order is still stored but lacks the trading
		    // id, name and account type.
		    if (acc3 != null) {
			order2.setTradingId(acc3.getTradingId());
			order2.setClientIDName(acc3.getName());
			order2.setAccType(acc3.getAccType());
		    }
		    // The contra order's lot is the raw volume, whatever the board or lot size.
		    order2.setLot(new Double(order.getVolume()));
		    order2.calculate();

		    this.dispatcher.log.info("execute ordertaker rule (crossing): " + event.getName() + " order id: "
			    + order.getId() + " is acc null " + acc3 + " " + order2.getId() + " " + order2.getBOS()
			    + " " + order2.getLot() + " " + order2.getVolume() + " order " + order.getLot()
			    + " lotsize " + lotSize);

		    // The contra order is upserted before the main order and without the duplicate check
		    // that guards the main order.
		    this.dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.ORDER_KEY)
			    .upsertRow(order2, false, false);
		}
	    } catch (final Exception e) {
		e.printStackTrace();
	    }

	    // Same lookup as acc2. Without an account row, the main order is never stored.
	    final Account acc = (Account) this.dispatcher.tradingContext.getTables()
		    .getRowTable(TradingTableRegistry.ACCOUNT_KEY)
		    .findRow(new String[] { order.getAccId() }, new int[] { 19 });
	    if (acc != null) {
		order.setTradingId(acc.getTradingId());
		order.setClientIDName(acc.getName());
		order.setAccType(acc.getAccType());
		order.setBranchId(acc.getBranchId());
		order.calculate();
		this.dispatcher.log.info("execute ordertaker rule: " + event.getName() + " order id: " + order.getId());
		// Duplicate check: an existing row keyed by this id and "0" blocks the insert, so a resent
		// request does not overwrite an order already in the panel.
		final Order ord = (Order) this.dispatcher.tradingContext.getTables()
			.getPanel(TradingTableRegistry.ORDER_KEY)
			.findRow(new String[] { order.getId(), "0" });
		this.dispatcher.log.info("is new order exist on table " + ord);
		if (ord == null) {
		    this.dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.ORDER_KEY)
			    .upsertRow(order, false, false);
		} else {
		    this.dispatcher.log.info("cannot update, because order exist");
		}
	    }
	} catch (final Exception e) {
	    // Any failure that reaches this catch, such as a missing required tag, ends here. The
	    // order is not stored, and the message text is logged with the trace.
	    this.dispatcher.log
		    .warn(TradeUtils.stackTraceToString(e) + " on msg "
			    + event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString());
	}
    }
}
