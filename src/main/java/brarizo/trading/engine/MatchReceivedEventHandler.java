/*
 * Applies a match report to the order table. The order (clordid, trade number "0") takes the match
 * time. When the trade is not yet stored, the matched volume moves from its balance to done and
 * its status is recomputed. A separate match row, copied from the order, is then written under the
 * trade number. If the order names a contra order, the same steps run for it with a fully done
 * match row. An order missing locally triggers a "refresh.order" dispatch instead.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.sql.Timestamp;
import java.util.Date;

class MatchReceivedEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	MatchReceivedEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_RECEIVEMATCH ").append(
				e.getFields().get("clordid").toString()).toString());
		Order o;
		Order om;
		int rowIndex = -1;

		// All reads and writes below go through this one order table.
		com.brarizo.ux.table2.NotifyingModel omt = dispatcher.tradingContext.getTables()
				.getTable(TradingTableRegistry.ORDER_KEY);
		o = (Order) omt.findRow(new Object[] {
				e.getField("clordid"), "0"
		});
		if (o != null) {
			Stock m = (Stock) dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(
					new Object[] { o.getStock() });

			double balvol;
			double mLot;

			balvol = ((Double) e.getField("matchvolume")).doubleValue();
			// Volume is turned into lots with the stock's lot size, or TradeUtils.defaultSize when
			// the stock has no row; e.g. a match of 1500 with a lot size of 500 gives mLot 3.
			mLot = (balvol / (m != null ? m.getLotSize().doubleValue() : TradeUtils.defaultSize.intValue()));

			double price = ((Double) e.getField("matchprice")).doubleValue();

			String tradeNo = (String) e.getField("tradeno");

			o.setMarketOrderId((String) e.getField("orderid"));

			boolean addedTrade = true;
			// The lookup pairs the order id with the event's trade number, so it finds an earlier
			// match row for this trade, not the order row.
			rowIndex = omt.findRowIndex(new Object[] {
					o.getId(), tradeNo
			});
			if (rowIndex >= 0) {
				dispatcher.log.warn("received duplicate match order, this message ignored");
			}

			if (addedTrade == true) {
				// Open time is set only from the first match; later matches update only the match
				// time.
				if (o.getOpenTime() != null && !o.getOpenTime().equals("")) {

				} else {
					o.setOpenTime(new Timestamp(
							((Date) e.getField("matchtime")).getTime()));
				}
				o.setMatchTime(new Timestamp(((Date) e.getField("matchtime")).getTime()));

				om = new Order();

				om.fromObject(o.getData());

				om.setVolume((Double) e.getField("matchvolume"));
				om.setLot(new Double(om.getVolume().doubleValue()
						/ (m != null ? m.getLotSize().doubleValue() : TradeUtils.defaultSize.intValue())));
				om.setPrice((Double) e.getField("matchprice"));
				// On a match row BalVol and BalLot hold the matched quantity itself, not a
				// remaining balance.
				om.setBalVol(balvol);
				om.setBalLot(mLot);
				om.setDoneVol(new Double(om.getVolume().doubleValue()));
				om.setDoneLot(new Double(om.getLot().doubleValue()));
				om.setStatus("M");
				om.setTradeNo((String) e.getField("tradeno"));
				om.setMarketOrderId((String) e.getField("orderid"));
				om.setContraUser((String) e.getField("contratrader"));
				om.setContraBroker((String) e.getField("contrabroker"));

				// only a trade not yet in the table changes the order balance
				if (rowIndex == -1 && balvol > 0) {

					// Example: balance 2000 and done 0 with a 1500 match become balance 500 and
					// done 1500; a further 1000 would give -500, which the clamp below resets.
					o.setBalVol(new Double(o.getBalVol().doubleValue() - balvol));
					o.setBalLot(new Double(o.getBalLot().doubleValue() - mLot));
					o.setDoneVol(new Double(o.getDoneVol().doubleValue() + balvol));
					o.setDoneLot(new Double(o.getDoneLot().doubleValue() + mLot));
					Double count = o.getMatchCounter();
					if (count == null) {
						count = new Double(0);
					}
					o.setMatchCounter(new Double((count).doubleValue() + 1));

					dispatcher.log.info((new StringBuilder()).append("match not found ").append(o.getBalVol()).toString());

					// A negative balance means more was matched than the order held, so the order
					// is set fully done at its total volume and lot.
					if (o.getBalVol() < 0) {
						o.setBalVol(new Double(0));
						o.setBalLot(new Double(0));
						o.setDoneVol(new Double(o.getVolume().doubleValue()));
						o.setDoneLot(new Double(o.getLot().doubleValue()));
					}
					// Statuses "W" and "A" are left untouched; otherwise a balance at or below
					// zero gives "M" and anything left gives "P".
					if (!o.getStatus().equals("W") && !o.getStatus().equals("A")) {
						o.setStatus((o.getBalVol().doubleValue() <= 0) ? "M" : "P");
					}
					o.setMarketOrderId((String) e.getField("orderid"));

					omt.findRowIndex(new Object[] {
							o.getId(), o.getTradeNo() });
					omt.upsertRow(o, false, false);
				}

				// The match row is written whether or not the order balance changed above.
				omt.upsertRow(om, false, false);

				// getOrderIDContra must not be null here; an empty string means there is no contra
				// order.
				if (!o.getOrderIDContra().equals("")) {
					Order oc = (Order) omt.findRow(
							new Object[] {
									o.getOrderIDContra(), "0" });
					if (oc == null) {
						// A contra id with no row ends the handler after the order and its match
						// row are stored, with no refresh dispatched.
						return;
					}

					if (oc.getOpenTime() != null && !oc.getOpenTime().equals("")) {

					} else {
						oc.setOpenTime(new Timestamp(
								((Date) e.getField("matchtime")).getTime()));
					}
					oc.setMatchTime(new Timestamp(((Date) e.getField("matchtime")).getTime()));

					Order omc = new Order();

					omc.fromObject(oc.getData());

					omc.setVolume((Double) e.getField("matchvolume"));
					omc.setLot(new Double(omc.getVolume().doubleValue()
							/ (m != null ? m.getLotSize().doubleValue() : TradeUtils.defaultSize.intValue())));
					omc.setPrice((Double) e.getField("matchprice"));
					// Unlike the main match row, the contra match row has zero balance and takes
					// its done volume and lot from the main match row om.
					omc.setBalVol(new Double(0));
					omc.setBalLot(new Double(0));
					omc.setDoneVol(new Double(om.getVolume().doubleValue()));
					omc.setDoneLot(new Double(om.getLot().doubleValue()));
					omc.setStatus("M");
					omc.setTradeNo((String) e.getField("tradeno"));
					omc.setMarketOrderId((String) e.getField("orderid"));
					omc.setContraUser((String) e.getField("contratrader"));
					omc.setContraBroker((String) e.getField("contrabroker"));

					// The contra order's balance moves by the same balvol and mLot, under the same
					// check on the trade number.
					if (rowIndex == -1 && balvol > 0) {

						oc.setBalVol(new Double(oc.getBalVol().doubleValue() - balvol));
						oc.setBalLot(new Double(oc.getBalLot().doubleValue() - mLot));
						oc.setDoneVol(new Double(oc.getDoneVol().doubleValue() + balvol));
						oc.setDoneLot(new Double(oc.getDoneLot().doubleValue() + mLot));
						Double count = oc.getMatchCounter();
						if (count == null) {
							count = new Double(0);
						}
						oc.setMatchCounter(new Double(count.doubleValue() + 1));

						if (oc.getBalVol() < 0) {
							oc.setBalVol(new Double(0));
							oc.setBalLot(new Double(0));
							oc.setDoneVol(new Double(oc.getVolume().doubleValue()));
							oc.setDoneLot(new Double(oc.getLot().doubleValue()));
						}
						if (!oc.getStatus().equals("W") && !oc.getStatus().equals("A")) {
							oc.setStatus((oc.getBalVol().doubleValue() <= 0) ? "M" : "P");
						}
						oc.setMarketOrderId((String) e.getField("orderid"));

						omt.upsertRow(oc, false, false);
					}

					omt.upsertRow(omc, false, false);
				}
			}
		} else {
			// The match is not applied locally; the order is refreshed by its clordid instead.
			EventMessage re = new EventMessage("refresh.order");
			re.putField("accountid", "%");
			re.putField("orderid", e.getField("clordid"));
			dispatcher.dispatch(re);
		}
	}
}
