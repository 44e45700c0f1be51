/*
 * Loads trades into orders. After passing the event name and message on, it parses a JSON array,
 * compressed by default, into Order objects and fills in client name, account type and branch from
 * the account table. Each order is then calculated and registered with the connection's order
 * manager as a trade. Without the clear flag, every order is upserted into the ORDER_KEY table as
 * it is read. With the flag, the orders are collected and inserted in one call after the loop. The
 * handler does not empty the order table itself, even in clear mode.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.util.HashMap;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class TradeDataHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    TradeDataHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage p) {
        this.dispatcher.log.info("execute EVENT_DATATRADE");
        String cmd = (String) p.getField(TradingEventDispatcher.EVENT_NAME_KEY);
        String message = (String) p.getField(TradingEventDispatcher.MESSAGE_KEY);
        boolean isclear = ((Boolean) p.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();
        byte[] data = (byte[]) p.getField(TradingEventDispatcher.BYTES_KEY);
        // Compression is assumed unless COMPRESSED_KEY is present and false.
        boolean compress = true;

        if (p.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
            compress = ((Boolean) p.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        }

        HashMap map = new HashMap(1);
        map.put(TradingEventDispatcher.MESSAGE_KEY, message);
        // The notification is sent before and independently of the payload, so a null BYTES_KEY
        // still sends it.
        this.dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(cmd, map));

        if (data != null) {
            String jsonstr = "";

            if (compress) {
                jsonstr = new String(TradeUtils.inflate(data));
            } else {
                jsonstr = new String(data);
            }

            // The payload must be a JSON array whose elements are JSON objects, or the casts fail.
            JSONArray datas = (JSONArray) JSONValue.parse(jsonstr);
            JSONObject record;
            Order order;
            Account account;
            int i;
            int len = datas.size();
            Vector acitons = new Vector(100, 10);

            for (i = 0; i < len; i++) {
                record = (JSONObject) datas.get(i);
                order = new Order();
                // Text fields go through the dispatcher's toStringOrEmpty and dates through its
                // parseDateTime, so the conversion rules live there.
                order.setExchange(this.dispatcher.toStringOrEmpty(record.get("xchid")));
                order.setTradeNo(this.dispatcher.toStringOrEmpty(record.get("markettradeid")));
                order.setMarketOrderId(this.dispatcher.toStringOrEmpty(record.get("marketorderid")));
                order.setMarketRef(this.dispatcher.toStringOrEmpty(record.get("marketref")));
                order.setMatchTime(this.dispatcher.parseDateTime(record.get("tradedate")));
                order.setEntryTime(this.dispatcher.parseDateTime(record.get("ordertime")));
                order.setStatus(this.dispatcher.toStringOrEmpty(record.get("statusid")));
                order.setEntryBy(this.dispatcher.toStringOrEmpty(record.get("entryorderby")));
                order.setTradingId(this.dispatcher.toStringOrEmpty(record.get("tradingid")));
                order.setId(this.dispatcher.toStringOrEmpty(record.get("orderid")));
                order.setInvType(this.dispatcher.toStringOrEmpty(record.get("invtype")));
                order.setBoard(this.dispatcher.toStringOrEmpty(record.get("brdid")));
                order.setBroker(this.dispatcher.toStringOrEmpty(record.get("brokerid")));
                order.setContraBroker(this.dispatcher.toStringOrEmpty(record.get("contrabrokerid")));
                order.setContraUser(this.dispatcher.toStringOrEmpty(record.get("contramarketuserid")));
                order.setStock(this.dispatcher.toStringOrEmpty(record.get("secid")));
                order.setBOS(this.dispatcher.toStringOrEmpty(record.get("buyorsell")));
                order.setPrice(this.dispatcher.toDouble(record.get("price")));
                order.setLot(this.dispatcher.toDouble(record.get("lot")));
                order.setVolume(this.dispatcher.toDouble(record.get("volume")));
                order.setComplianceId(this.dispatcher.toStringOrEmpty(record.get("complianceid")));
                order.setUpdateDate(this.dispatcher.parseDateTime(record.get("updatedate")));
                order.setUpdateBy(this.dispatcher.toStringOrEmpty(record.get("updateby")));
                order.setTerminalId(this.dispatcher.toStringOrEmpty(record.get("entryrtterminal")));
                // myacc is read with a direct toString, so every record must carry it. Only the
                // value "1" marks the order as the user's own account.
                order.setMyAccount(record.get("myacc").toString().equals("1"));
                order.setIsFloor(this.dispatcher.toStringOrEmpty(record.get("isfloor")));
                
                // Statuses W and A are both stored as P; any other status is kept as received.
                if (order.getStatus().equals("W") || order.getStatus().equals("A")) {
                    order.setStatus("P");
                }

                // The account is matched on the trading id against column index 0 of the account
                // row table, which the account handlers fill.
                account = (Account) this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] {
                        order.getTradingId()
                }, new int[] {
                    0
                });

                // When no account matches, the name, account type and branch are not set here.
                if (account != null) {
                    order.setClientIDName(account.getName());
                    order.setAccType(account.getAccType());
                    order.setBranchId(account.getBranchId());
                }
                // An empty floor flag is set to "0" before calculate runs.
                if(order.getIsFloor().equals("")) order.setIsFloor("0");

                order.calculate();
                
                // Every order is added to the connection's order manager as a trade, whether or not
                // the table is being cleared.
                this.dispatcher.tradingContext.getConnection().getOrderManager().addTradeOrder(order);

                // In clear mode nothing is upserted inside the loop, so the collected vector is
                // the only write to the table.
                if (!isclear) {
                    this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
                } else {
                    acitons.addElement(order);
                }
            }

            if (isclear && acitons.size() > 0) {
                // An insert failure is printed and swallowed. handle still returns normally, and
                // the orders remain registered with the order manager.
                try {
                    this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).insertRows(acitons);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            
        }
    }
}
