/*
 * Turns incoming FIX execution reports into application events on a shared dispatcher. handle
 * takes the report from the incoming event's fields. If the report carries ExecBroker with a
 * handling instruction other than "1", handle passes it on to the advertising and negotiated-deal
 * list. Otherwise it branches on the order status in tag 39. Most branches post one main event
 * (ack, create.order.ok, receive.match, request.withdraw.ok, request.amend.ok,
 * create.order.failed, delete.order.ok or refresh.order), may update the order table or show a
 * popup and alert to the user tied to the order, and then post one or two risk.management events
 * copied from custom tags. The dispatcher supplies the log, the trading context with its order
 * table and connection, and the listener list, so the handler keeps no per-report state. Nested
 * catches absorb missing tags, so one failed event does not stop the next; a failure outside them
 * ends handling through the outer catch.
 */
package brarizo.trading.engine;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.notify.alert.AlertMessage;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Order;

import java.awt.Component;
import java.text.SimpleDateFormat;

import quickfix.Message;
import quickfix.field.ClOrdID;
import quickfix.field.ExecBroker;
import quickfix.field.TransactTime;

/**
 * Handler that routes execution reports through its TradingEventDispatcher. Every side effect
 * (logging, dispatching, table updates, listener alerts) goes through that one object, and nothing
 * is kept between calls to handle.
 */
class ExecutionReportHandler
extends EventHandler {
    /**
     * Source of the log, the trading context (order table and connected user name), dispatch,
     * notifyListeners and buildOrderSummary used by every branch. Set once in the constructor;
     * being final, it is never reassigned.
     */
    final TradingEventDispatcher dispatcher;

    /**
     * Stores the dispatcher as given. handle dereferences it on its very first step, so it must
     * not be null.
     */
    ExecutionReportHandler(TradingEventDispatcher tradingEventDispatcher) {
        this.dispatcher = tradingEventDispatcher;
    }

    /**
     * Handles one execution report. Tag 39 selects one branch, tested in this order: DRR, o/w, a,
     * O/T, P/M, W, A, 8/R, D. Each branch returns when done, and any other status falls through to
     * the generic risk updates at the end. Nothing is returned or rethrown: every failure ends as
     * a log entry, either in a branch's own catch or in the outer one.
     */
    @Override
    public void handle(EventMessage eventMessage) {
        try {
            // Holds whichever main event the chosen branch builds; each branch assigns a fresh
            // instance before filling it.
            EventMessage event = null;
            // A missing FIX_MESSAGE entry or a report without tag 39 throws on the next line. The
            // outer catch then logs the error and ends handling.
            Message message = (Message)eventMessage.getFields().get(TradingEventDispatcher.FIX_MESSAGE);
            // When tag 11 is absent the log shows "ClordID not found:" in its place, so logging
            // still succeeds. Each status branch reads tag 11 again later, and there a missing tag
            // does fail.
            this.dispatcher.log.info("execute EVENT_EXECUTEREPORT  " + (message.isSetField(11) ? message.getString(11) : "ClordID not found:") + message.getString(39) + " " + eventMessage.getFields().get(TradingEventDispatcher.FIX_MESSAGE).toString());
            // getField fills the given ExecBroker instance and throws when the report has no such
            // field. The call therefore works as a presence test: without ExecBroker the
            // handling-instruction check is skipped.
            ExecBroker execBroker = new ExecBroker();
            try {
                message.getField(execBroker);
                // Defaults to empty, so a report that carries ExecBroker but no tag 21 compares
                // unequal to "1". Such a report is routed to the advertising and negotiated-deal
                // list as well.
                String strExecBroker = "";
                if (message.isSetField(21)) {
                    strExecBroker = message.getString(21);
                }
                // reports whose handling instruction is not "1" belong to the advertising / negotiated deal list
                if (!strExecBroker.equals("1")) {
                    this.dispatcher.log.info("found execution report for advertising or negdeal list");
                    event = new EventMessage("advertising.and.negdeallist");
                    event.putField(TradingEventDispatcher.FIX_MESSAGE, message);
                    // Only the raw FIX message travels in the passed-on event, and none of the
                    // status handling below runs for it, whatever its tag 39 value.
                    this.dispatcher.dispatch(event);
                    return;
                }
            }
            catch (Exception ex) {
                // no ExecBroker: handled as a regular order execution report
            }
            // Every comparison below is an exact, case-sensitive String.equals, so "o" and "O", or
            // "a" and "A", lead to different branches.
            String ordStatus = message.getString(39);
            // TransactTime starts at the server clock, so each branch below has a time even when
            // the report carries none. getField overwrites it with the report's own value when the
            // field is present.
            TransactTime transactTime = new TransactTime(TradeUtils.toLocalDateTime(OrderIDGenerator.getServerTime()));
            try {
                message.getField(transactTime);
            }
            catch (Exception ex) {
                // When the field is missing or unreadable, the server clock is read a second time.
                // The value then reflects the moment of the failure, not the moment the object was
                // built.
                transactTime.setValue(TradeUtils.toLocalDateTime(OrderIDGenerator.getServerTime()));
            }
            this.dispatcher.log.info("time " + OrderIDGenerator.getServerTime() + " " + transactTime.getValue() + " " + ordStatus);
            // Approval result for an order held for risk approval. All approval tags, tag 11
            // included, are read before the order is looked up, and each is required. If any one
            // is absent, the exception reaches the outer catch and the order table is left
            // unchanged.
            if (ordStatus.equals("DRR")) {
                this.dispatcher.log.info("receive order for approved by risk " + message.toString());
                message.getInt(7000);
                int nNeedApprove = message.getInt(10003);
                int nIsApprove = message.getInt(10005);
                String strApproveStatus = message.getString(10007);
                String strOrderID = message.getString(11);
                String strApproveBy = message.getString(10004);
                String strApproveTime = message.getString(10006);
                // The approval time text must match this pattern: eight date digits, a dash, then
                // hours, minutes and seconds. Text that does not match throws ParseException at
                // setApprovedTime, after the earlier setters have already run on the order, and
                // the upsert, refresh and alert are skipped.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
                // Rows are keyed by the client order id plus the literal "0". Every lookup in this
                // handler uses the same two-part key. The test below treats -1 as no match.
                int nRowIx = this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{strOrderID, "0"});
                if (nRowIx > -1) {
                    Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).getRow(nRowIx);
                    if (order != null) {
                        order.setNeedApproved(nNeedApprove);
                        order.setIsApproved(nIsApprove);
                        order.setApprovedStatusy(strApproveStatus);
                        order.setApprovedBy(strApproveBy);
                        order.setApprovedTime(simpleDateFormat.parse(strApproveTime));
                        // Approve status "2" or "3" sets the order to "R"; any other value, such
                        // as "1", sets "o". Only "2" also copies tag 58 into the note, so a "2"
                        // report without tag 58 throws after the status is set.
                        order.setStatus(!strApproveStatus.equals("2") && !strApproveStatus.equals("3") ? "o" : "R");
                        if (strApproveStatus.equals("2")) {
                            order.setNote(message.getString(58));
                        }
                        // The order is written back with both upsert flags false. fireRowsUpdated
                        // then signals the row index found by the lookup above.
                        this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
                        this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(nRowIx);
                        // Tag 58 is optional here, unlike the note above, so an approval without
                        // text still produces an alert, with an empty message.
                        String strDescription = message.isSetField(58) ? message.getString(58) : "";
                        // The result label comes from the status just set, so approve status "3"
                        // is also reported as "Rejected", even though it sets no note.
                        String strResult = order.getStatus().equals("R") ? "Rejected" : "Approved";
                        if (TradingSetting.isPopupEnabled()) {
                            // The popup goes only to the user whose connection name equals the
                            // client id in tag 109. Tag 109 is read only when popups are enabled,
                            // so its absence only matters then; if it is missing, handling ends
                            // before the alert below.
                            String strOrderBy = this.dispatcher.tradingContext.getConnection().getUserName();
                            String strClientID = message.getString(109);
                            if (strOrderBy.equals(strClientID)) {
                                TradingSetting.playSoundIfEnabled();
                                AppUtils.showMessageDialog("order " + message.getString(11) + " " + strResult.toLowerCase() + "\n" + strDescription, (Component)null);
                            }
                        }
                        // The alert goes to the listeners whether or not popups are enabled. The
                        // subject says BUY when the order side is "1" and SELL for any other
                        // value, e.g. "Rejected SELL Order".
                        AlertMessage alertMessage = new AlertMessage();
                        alertMessage.title = strResult + " Order ";
                        alertMessage.subject = strResult + " " + (order.getBOS().equals("1") ? "BUY" : "SELL") + " Order";
                        alertMessage.message = strDescription;
                        alertMessage.data = order;
                        this.dispatcher.notifyListeners(alertMessage);
                    }
                    // If the index is found but the row is null, handling also ends here, without
                    // the refresh request below.
                    return;
                }
                this.dispatcher.log.info("not found order approved ");
                // When no row matches, a refresh.order event asks for this order to be loaded,
                // with accountid "%" and the ClOrdID value as orderid. ClOrdID is read through its
                // typed field, which throws when absent.
                event = new EventMessage("refresh.order");
                event.putField("accountid", "%");
                event.putField("orderid", message.getField(new ClOrdID()).getValue());
                this.dispatcher.dispatch(event);
                return;
            }
            // Acknowledgement for a new order in status "o" or "w". The approval fields default to
            // 0, 0 and "" when tag 10003 is absent; isApproved is 0 in both cases. When 10003 is
            // present, 10007 must be present too, or handling ends before the ack is dispatched.
            if (ordStatus.equals("o") || ordStatus.equals("w")) {
                event = new EventMessage("ack");
                // Kept in a local because the crossing lookup below reuses it as the row key.
                String strClOrdID = message.getString(11);
                int nNeedApproved = 0;
                int nIsApproved = 0;
                String strApprovedStatus = "";
                if (message.isSetField(10003)) {
                    nNeedApproved = message.getInt(10003);
                    nIsApproved = 0;
                    strApprovedStatus = message.getString(10007);
                }
                event.putField("clordid", strClOrdID);
                event.putField("status", ordStatus);
                event.putField("needApproved", Integer.valueOf(nNeedApproved));
                event.putField("isApproved", Integer.valueOf(nIsApproved));
                event.putField("approvedStatus", strApprovedStatus);
                // The description prefers tag 7001, falls back to tag 58, and is "" when both are
                // missing, so the ack always carries a description. The "a" and rejection branches
                // use the same fallback.
                try {
                    event.putField("description", message.getString(7001));
                }
                catch (Exception ex) {
                    try {
                        event.putField("description", message.getString(58));
                    }
                    catch (Exception ex2) {
                        event.putField("description", "");
                    }
                }
                // Tag 8008 is read whenever 8007 is present. A report with 8007 but without 8008
                // throws before the ack is dispatched, and handling ends through the outer catch.
                if (message.isSetField(8007)) {
                    event.putField("8007", message.getString(8007));
                    event.putField("8008", message.getString(8008));
                }
                // The ack is dispatched before any risk event, so its listeners see the status
                // first, and failures in the risk blocks below cannot undo it.
                this.dispatcher.dispatch(event);
                try {
                    // Status "w" skips this own-order risk update but still reaches the crossing
                    // update below. Every tag read here except 7061 is required. Dispatch comes
                    // only after all reads, so one missing tag drops the whole event and only a
                    // warning is logged.
                    if (!ordStatus.equals("w")) {
                        EventMessage riskEvent = new EventMessage("risk.management");
                        riskEvent.putField("clordid", message.getString(11));
                        riskEvent.putField("7004", new Double(message.getDouble(7004)));
                        riskEvent.putField("7005", new Double(message.getDouble(7005)));
                        riskEvent.putField("7006", new Double(message.getDouble(7006)));
                        riskEvent.putField("7007", new Double(message.getDouble(7007)));
                        riskEvent.putField("7008", message.getString(7008));
                        riskEvent.putField("7009", message.getString(7009));
                        riskEvent.putField("7002", new Double(message.getDouble(7002)));
                        riskEvent.putField("7003", new Double(message.getDouble(7003)));
                        riskEvent.putField("7010", new Double(message.getDouble(7010)));
                        riskEvent.putField("7011", new Double(message.getDouble(7011)));
                        riskEvent.putField("7012", new Double(message.getDouble(7012)));
                        riskEvent.putField("7013", new Double(message.getDouble(7013)));
                        riskEvent.putField("7014", new Double(message.getDouble(7014)));
                        riskEvent.putField("7015", new Double(message.getDouble(7015)));
                        riskEvent.putField("7016", new Double(message.getDouble(7016)));
                        riskEvent.putField("7017", new Double(message.getDouble(7017)));
                        riskEvent.putField("7018", new Double(message.getDouble(7018)));
                        riskEvent.putField("7019", new Double(message.getDouble(7019)));
                        riskEvent.putField("7020", new Double(message.getDouble(7020)));
                        riskEvent.putField("7021", new Double(message.getDouble(7021)));
                        riskEvent.putField("7022", new Double(message.getDouble(7022)));
                        riskEvent.putField("7023", new Double(message.getDouble(7023)));
                        riskEvent.putField("7024", new Double(message.getDouble(7024)));
                        riskEvent.putField("9001", new Double(message.getDouble(9001)));
                        // 7061 is the only optional tag in this event; when it is absent, the key
                        // is simply left out.
                        if (message.isSetField(7061)) {
                            riskEvent.putField("7061", new Double(message.getDouble(7061)));
                        }
                        this.dispatcher.dispatch(riskEvent);
                    }
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                }
                try {
                    // Second update, for the opposite side of a crossing order. The contra order
                    // id comes from the local row, and the figures come from a separate tag set
                    // mapped onto the same keys. For example, key 7002 takes tag 7025, 7003 takes
                    // 7027, 7010 takes 7042, and keys 7011 to 7024 take tags 7028 to 7041 (tag =
                    // key + 17). A missing row or an empty contra id sends nothing.
                    Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{strClOrdID, "0"});
                    if (order != null && !order.getOrderIDContra().equals("")) {
                        this.dispatcher.log.info("order is crossing " + order.getOrderIDContra());
                        EventMessage riskEvent = new EventMessage("risk.management");
                        riskEvent.putField("clordid", order.getOrderIDContra());
                        riskEvent.putField("7004", new Double(message.getDouble(7058)));
                        riskEvent.putField("7005", new Double(message.getDouble(7060)));
                        riskEvent.putField("7006", new Double(message.getDouble(7054)));
                        riskEvent.putField("7007", new Double(message.getDouble(7055)));
                        riskEvent.putField("7008", message.getString(7056));
                        riskEvent.putField("7009", message.getString(7057));
                        riskEvent.putField("7002", new Double(message.getDouble(7025)));
                        riskEvent.putField("7003", new Double(message.getDouble(7027)));
                        riskEvent.putField("7010", new Double(message.getDouble(7042)));
                        riskEvent.putField("7011", new Double(message.getDouble(7028)));
                        riskEvent.putField("7012", new Double(message.getDouble(7029)));
                        riskEvent.putField("7013", new Double(message.getDouble(7030)));
                        riskEvent.putField("7014", new Double(message.getDouble(7031)));
                        riskEvent.putField("7015", new Double(message.getDouble(7032)));
                        riskEvent.putField("7016", new Double(message.getDouble(7033)));
                        riskEvent.putField("7017", new Double(message.getDouble(7034)));
                        riskEvent.putField("7018", new Double(message.getDouble(7035)));
                        riskEvent.putField("7019", new Double(message.getDouble(7036)));
                        riskEvent.putField("7020", new Double(message.getDouble(7037)));
                        riskEvent.putField("7021", new Double(message.getDouble(7038)));
                        riskEvent.putField("7022", new Double(message.getDouble(7039)));
                        riskEvent.putField("7023", new Double(message.getDouble(7040)));
                        riskEvent.putField("7024", new Double(message.getDouble(7041)));
                        riskEvent.putField("7061", new Double(message.getDouble(7062)));
                        this.dispatcher.dispatch(riskEvent);
                    }
                }
                catch (Exception ex) {
                    // Here the stack trace is printed to standard error as well as the warning;
                    // the sibling blocks log it through TradeUtils instead.
                    ex.printStackTrace();
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                }
                return;
            }
            // Status "a" acknowledges without the approval fields. Its first risk event is for the
            // report's own ClOrdID but is filled from the contra-style tags (7025, 7027, 7042,
            // 7028 to 7041, 7062). The second goes to the local order's next order id and uses the
            // own-order tags.
            if (ordStatus.equals("a")) {
                event = new EventMessage("ack");
                event.putField("clordid", message.getString(11));
                event.putField("status", ordStatus);
                try {
                    event.putField("description", message.getString(7001));
                }
                catch (Exception ex) {
                    try {
                        event.putField("description", message.getString(58));
                    }
                    catch (Exception ex2) {
                        event.putField("description", "");
                    }
                }
                this.dispatcher.dispatch(event);
                try {
                    EventMessage riskEvent = new EventMessage("risk.management");
                    riskEvent.putField("clordid", message.getString(11));
                    riskEvent.putField("7002", new Double(message.getDouble(7025)));
                    riskEvent.putField("7003", new Double(message.getDouble(7027)));
                    riskEvent.putField("7010", new Double(message.getDouble(7042)));
                    riskEvent.putField("7011", new Double(message.getDouble(7028)));
                    riskEvent.putField("7012", new Double(message.getDouble(7029)));
                    riskEvent.putField("7013", new Double(message.getDouble(7030)));
                    riskEvent.putField("7014", new Double(message.getDouble(7031)));
                    riskEvent.putField("7015", new Double(message.getDouble(7032)));
                    riskEvent.putField("7016", new Double(message.getDouble(7033)));
                    riskEvent.putField("7017", new Double(message.getDouble(7034)));
                    riskEvent.putField("7018", new Double(message.getDouble(7035)));
                    riskEvent.putField("7019", new Double(message.getDouble(7036)));
                    riskEvent.putField("7020", new Double(message.getDouble(7037)));
                    riskEvent.putField("7021", new Double(message.getDouble(7038)));
                    riskEvent.putField("7022", new Double(message.getDouble(7039)));
                    riskEvent.putField("7023", new Double(message.getDouble(7040)));
                    riskEvent.putField("7024", new Double(message.getDouble(7041)));
                    riskEvent.putField("7061", new Double(message.getDouble(7062)));
                    // Key 9001 takes tag 9002 here, not tag 9001.
                    riskEvent.putField("9001", new Double(message.getDouble(9002)));
                    this.dispatcher.dispatch(riskEvent);
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                try {
                    // This update needs a local row; with no row, nothing is sent and nothing is
                    // logged.
                    Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                    if (order != null) {
                        EventMessage riskEvent = new EventMessage("risk.management");
                        riskEvent.putField("clordid", order.getNextOrderId());
                        riskEvent.putField("7004", new Double(message.getDouble(7004)));
                        riskEvent.putField("7005", new Double(message.getDouble(7005)));
                        riskEvent.putField("7006", new Double(message.getDouble(7006)));
                        riskEvent.putField("7007", new Double(message.getDouble(7007)));
                        riskEvent.putField("7008", message.getString(7008));
                        riskEvent.putField("7009", message.getString(7009));
                        riskEvent.putField("7002", new Double(message.getDouble(7002)));
                        riskEvent.putField("7003", new Double(message.getDouble(7003)));
                        riskEvent.putField("7010", new Double(message.getDouble(7010)));
                        riskEvent.putField("7011", new Double(message.getDouble(7011)));
                        riskEvent.putField("7012", new Double(message.getDouble(7012)));
                        riskEvent.putField("7013", new Double(message.getDouble(7013)));
                        riskEvent.putField("7014", new Double(message.getDouble(7014)));
                        riskEvent.putField("7015", new Double(message.getDouble(7015)));
                        riskEvent.putField("7016", new Double(message.getDouble(7016)));
                        riskEvent.putField("7017", new Double(message.getDouble(7017)));
                        riskEvent.putField("7018", new Double(message.getDouble(7018)));
                        riskEvent.putField("7019", new Double(message.getDouble(7019)));
                        riskEvent.putField("7020", new Double(message.getDouble(7020)));
                        riskEvent.putField("7021", new Double(message.getDouble(7021)));
                        riskEvent.putField("7022", new Double(message.getDouble(7022)));
                        riskEvent.putField("7023", new Double(message.getDouble(7023)));
                        riskEvent.putField("7024", new Double(message.getDouble(7024)));
                        // When 7061 is absent, the value comes from tag 7063 instead. If both are
                        // missing, the throw from the inner catch reaches the outer one and the
                        // whole event is dropped.
                        try {
                            riskEvent.putField("7061", new Double(message.getDouble(7061)));
                        }
                        catch (Exception ex2) {
                            riskEvent.putField("7061", new Double(message.getDouble(7063)));
                        }
                        this.dispatcher.dispatch(riskEvent);
                    }
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                return;
            }
            // Order accepted, status "O" or "T". Tags 37 and 11 are required; if either is
            // missing, nothing is dispatched and the error is logged. Open time and open send time
            // come from the custom timestamp tags 666680 and 666681. Each falls back on its own to
            // the TransactTime resolved above, so one may come from the report and the other from
            // the fallback.
            if (ordStatus.equals("O") || ordStatus.equals("T")) {
                try {
                    event = new EventMessage("create.order.ok");
                    event.putField("orderid", message.getString(37));
                    event.putField("clordid", message.getString(11));
                    try {
                        event.putField("opentime", TradeUtils.toDate(message.getUtcTimeStamp(666680)));
                    }
                    catch (Exception ex) {
                        event.putField("opentime", transactTime.getValue());
                    }
                    try {
                        event.putField("opensendtime", TradeUtils.toDate(message.getUtcTimeStamp(666681)));
                    }
                    catch (Exception ex) {
                        event.putField("opensendtime", transactTime.getValue());
                        this.dispatcher.log.info("opensendtime " + transactTime.getValue());
                    }
                    this.dispatcher.dispatch(event);
                    // The popup needs a local row entered by the connected user. buildOrderSummary
                    // builds its text from the order, the report and the "ACCEPT" label. This
                    // branch sends no risk event and no alert.
                    if (TradingSetting.isPopupEnabled()) {
                        String strOrderBy = this.dispatcher.tradingContext.getConnection().getUserName();
                        Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                        if (order != null && order.getEntryBy().equals(strOrderBy)) {
                            String strBos = order.getBOS().equals("1") ? "beli" : "jual";
                            TradingSetting.playSoundIfEnabled();
                            AppUtils.showMessageDialog(this.dispatcher.buildOrderSummary(order, message, "ACCEPT"), (Component)null);
                        }
                    }
                }
                catch (Exception ex) {
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                return;
            }
            // Match report, status "P" or "M". Every field of receive.match is required. The event
            // is dispatched before the popup and the alert; the local order only supplies the user
            // who entered it and the alert data.
            if (ordStatus.equals("P") || ordStatus.equals("M")) {
                try {
                    event = new EventMessage("receive.match");
                    event.putField("orderid", message.getString(37));
                    event.putField("clordid", message.getString(11));
                    this.dispatcher.log.info("match time partial " + transactTime.getValue());
                    event.putField("matchtime", transactTime.getValue());
                    event.putField("tradeno", message.getString(198));
                    event.putField("matchvolume", new Double(message.getDouble(14)));
                    event.putField("matchprice", new Double(message.getDouble(44)));
                    event.putField("contratrader", message.getString(337));
                    event.putField("contrabroker", message.getString(375));
                    Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                    String strEntryBy = "";
                    if (order != null) {
                        strEntryBy = order.getEntryBy();
                    }
                    this.dispatcher.dispatch(event);
                    if (TradingSetting.isPopupEnabled()) {
                        String strClientID = this.dispatcher.tradingContext.getConnection().getUserName();
                        // When no row exists, strEntryBy stays "", so the popup is skipped for any
                        // non-empty user name.
                        if (strClientID.equals(strEntryBy)) {
                            String strBos = order.getBOS().equals("1") ? "beli" : "jual";
                            TradingSetting.playSoundIfEnabled();
                            AppUtils.showMessageDialog(this.dispatcher.buildOrderSummary(order, message, "MATCH"), (Component)null);
                        }
                    }
                    // The alert title and message both carry the client order id, e.g. "Buy Order
                    // X Matched" for side "1".
                    if (order != null) {
                        AlertMessage alertMessage = new AlertMessage();
                        alertMessage.title = "Trade Done Order " + message.getString(11);
                        alertMessage.message = (order.getBOS().equals("1") ? "Buy" : "Sell") + " Order " + message.getString(11) + " Matched";
                        alertMessage.data = order;
                        this.dispatcher.notifyListeners(alertMessage);
                    }
                }
                catch (Exception ex) {
                    // Any exception in the match block lands here, including one thrown after
                    // receive.match was dispatched, such as from the popup or alert.
                    // create.order.ok is then posted with order id, client order id and both open
                    // times, using the same time fallbacks as the accept branch. If that also
                    // fails, it is posted with the client order id alone.
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                    try {
                        event = new EventMessage("create.order.ok");
                        event.putField("orderid", message.getString(37));
                        event.putField("clordid", message.getString(11));
                        this.dispatcher.log.warn("found match but for amend new order");
                        try {
                            event.putField("opentime", TradeUtils.toDate(message.getUtcTimeStamp(666680)));
                        }
                        catch (Exception ex2) {
                            event.putField("opentime", transactTime.getValue());
                        }
                        try {
                            event.putField("opensendtime", TradeUtils.toDate(message.getUtcTimeStamp(666681)));
                        }
                        catch (Exception ex2) {
                            event.putField("opensendtime", transactTime.getValue());
                        }
                        this.dispatcher.dispatch(event);
                    }
                    catch (Exception ex2) {
                        try {
                            event = new EventMessage("create.order.ok");
                            event.putField("clordid", message.getString(11));
                            this.dispatcher.log.info("found match but status only");
                            this.dispatcher.dispatch(event);
                        }
                        catch (Exception ex3) {
                            this.dispatcher.log.error(TradeUtils.stackTraceToString(ex3));
                        }
                    }
                }
                // Tag 14, the value put into matchvolume, is read outside any inner try, so a
                // report without it ends handling through the outer catch. The risk update is sent
                // only when the value is above zero: 0 skips it, 100 sends it.
                if (message.getDouble(14) > 0.0) {
                    try {
                        EventMessage riskEvent = new EventMessage("risk.management");
                        riskEvent.putField("clordid", message.getString(11));
                        riskEvent.putField("7002", new Double(message.getDouble(7002)));
                        riskEvent.putField("7003", new Double(message.getDouble(7003)));
                        riskEvent.putField("7010", new Double(message.getDouble(7010)));
                        riskEvent.putField("7011", new Double(message.getDouble(7011)));
                        riskEvent.putField("7012", new Double(message.getDouble(7012)));
                        riskEvent.putField("7013", new Double(message.getDouble(7013)));
                        riskEvent.putField("7014", new Double(message.getDouble(7014)));
                        riskEvent.putField("7015", new Double(message.getDouble(7015)));
                        riskEvent.putField("7016", new Double(message.getDouble(7016)));
                        riskEvent.putField("7017", new Double(message.getDouble(7017)));
                        riskEvent.putField("7018", new Double(message.getDouble(7018)));
                        riskEvent.putField("7019", new Double(message.getDouble(7019)));
                        riskEvent.putField("7020", new Double(message.getDouble(7020)));
                        riskEvent.putField("7021", new Double(message.getDouble(7021)));
                        riskEvent.putField("7022", new Double(message.getDouble(7022)));
                        riskEvent.putField("7023", new Double(message.getDouble(7023)));
                        riskEvent.putField("7024", new Double(message.getDouble(7024)));
                        riskEvent.putField("7061", new Double(message.getDouble(7061)));
                        riskEvent.putField("9001", new Double(message.getDouble(9001)));
                        this.dispatcher.dispatch(riskEvent);
                    }
                    catch (Exception ex) {
                        this.dispatcher.log.warn("execution report without RM tag(s)");
                        this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                    }
                }
                return;
            }
            // Withdrawal confirmed. withdrawsendtime has no fallback, so a report without tag
            // 666680 drops the whole request.withdraw.ok event and its popup. The risk update
            // below still runs, because it has its own try.
            if (ordStatus.equals("W")) {
                try {
                    event = new EventMessage("request.withdraw.ok");
                    event.putField("orderid", message.getString(37));
                    event.putField("clordid", message.getString(11));
                    event.putField("withdrawtime", transactTime.getValue());
                    event.putField("withdrawsendtime", TradeUtils.toDate(message.getUtcTimeStamp(666680)));
                    Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                    String strWithdrawBy = "";
                    if (order != null) {
                        strWithdrawBy = order.getWithdrawBy();
                    }
                    // Dispatched before the popup, which goes only to the user recorded as having
                    // withdrawn the order.
                    this.dispatcher.dispatch(event);
                    if (TradingSetting.isPopupEnabled()) {
                        String strClientID = this.dispatcher.tradingContext.getConnection().getUserName();
                        if (strClientID.equals(strWithdrawBy)) {
                            TradingSetting.playSoundIfEnabled();
                            AppUtils.showMessageDialog("order " + message.getString(11) + " withdraw", (Component)null);
                        }
                    }
                }
                catch (Exception ex) {
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                try {
                    EventMessage riskEvent = new EventMessage("risk.management");
                    riskEvent.putField("clordid", message.getString(11));
                    riskEvent.putField("7002", new Double(message.getDouble(7002)));
                    riskEvent.putField("7003", new Double(message.getDouble(7003)));
                    riskEvent.putField("7010", new Double(message.getDouble(7010)));
                    riskEvent.putField("7011", new Double(message.getDouble(7011)));
                    riskEvent.putField("7012", new Double(message.getDouble(7012)));
                    riskEvent.putField("7013", new Double(message.getDouble(7013)));
                    riskEvent.putField("7014", new Double(message.getDouble(7014)));
                    riskEvent.putField("7015", new Double(message.getDouble(7015)));
                    riskEvent.putField("7016", new Double(message.getDouble(7016)));
                    riskEvent.putField("7017", new Double(message.getDouble(7017)));
                    riskEvent.putField("7018", new Double(message.getDouble(7018)));
                    riskEvent.putField("7019", new Double(message.getDouble(7019)));
                    riskEvent.putField("7020", new Double(message.getDouble(7020)));
                    riskEvent.putField("7021", new Double(message.getDouble(7021)));
                    riskEvent.putField("7022", new Double(message.getDouble(7022)));
                    riskEvent.putField("7023", new Double(message.getDouble(7023)));
                    riskEvent.putField("7024", new Double(message.getDouble(7024)));
                    riskEvent.putField("7061", new Double(message.getDouble(7061)));
                    riskEvent.putField("9001", new Double(message.getDouble(9001)));
                    this.dispatcher.dispatch(riskEvent);
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                return;
            }
            // Amend confirmed. This block has no try of its own: a missing tag 37 or 11 ends
            // handling through the outer catch and skips both risk updates. The popup goes to the
            // user recorded as amending the order.
            if (ordStatus.equals("A")) {
                event = new EventMessage("request.amend.ok");
                event.putField("orderid", message.getString(37));
                event.putField("clordid", message.getString(11));
                event.putField("amendtime", transactTime.getValue());
                Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                String strAmendBy = "";
                if (order != null) {
                    strAmendBy = order.getAmendBy();
                }
                this.dispatcher.dispatch(event);
                if (TradingSetting.isPopupEnabled()) {
                    String strClientID = this.dispatcher.tradingContext.getConnection().getUserName();
                    if (strClientID.equals(strAmendBy)) {
                        TradingSetting.playSoundIfEnabled();
                        AppUtils.showMessageDialog("order " + message.getString(11) + " amend", (Component)null);
                    }
                }
                // The first update targets the amended order's own ClOrdID but reads the
                // contra-style tags (7025, 7027, 7042, 7028 to 7041, 7062), and it has no 9001
                // key.
                try {
                    EventMessage riskEvent = new EventMessage("risk.management");
                    riskEvent.putField("clordid", message.getString(11));
                    riskEvent.putField("7002", new Double(message.getDouble(7025)));
                    riskEvent.putField("7003", new Double(message.getDouble(7027)));
                    riskEvent.putField("7010", new Double(message.getDouble(7042)));
                    riskEvent.putField("7011", new Double(message.getDouble(7028)));
                    riskEvent.putField("7012", new Double(message.getDouble(7029)));
                    riskEvent.putField("7013", new Double(message.getDouble(7030)));
                    riskEvent.putField("7014", new Double(message.getDouble(7031)));
                    riskEvent.putField("7015", new Double(message.getDouble(7032)));
                    riskEvent.putField("7016", new Double(message.getDouble(7033)));
                    riskEvent.putField("7017", new Double(message.getDouble(7034)));
                    riskEvent.putField("7018", new Double(message.getDouble(7035)));
                    riskEvent.putField("7019", new Double(message.getDouble(7036)));
                    riskEvent.putField("7020", new Double(message.getDouble(7037)));
                    riskEvent.putField("7021", new Double(message.getDouble(7038)));
                    riskEvent.putField("7022", new Double(message.getDouble(7039)));
                    riskEvent.putField("7023", new Double(message.getDouble(7040)));
                    riskEvent.putField("7024", new Double(message.getDouble(7041)));
                    riskEvent.putField("7061", new Double(message.getDouble(7062)));
                    this.dispatcher.dispatch(riskEvent);
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                try {
                    // The second update goes to the order's next order id and uses the own-order
                    // tags, with the same 7061-to-7063 fallback as the "a" branch. With no row,
                    // nextOrder is null and the call on it throws; that lands in the catch and is
                    // logged like a missing tag. An empty next order id sends nothing.
                    Order nextOrder = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                    if (!nextOrder.getNextOrderId().equals("")) {
                        EventMessage riskEvent = new EventMessage("risk.management");
                        riskEvent.putField("clordid", nextOrder.getNextOrderId());
                        riskEvent.putField("7002", new Double(message.getDouble(7002)));
                        riskEvent.putField("7003", new Double(message.getDouble(7003)));
                        riskEvent.putField("7010", new Double(message.getDouble(7010)));
                        riskEvent.putField("7011", new Double(message.getDouble(7011)));
                        riskEvent.putField("7012", new Double(message.getDouble(7012)));
                        riskEvent.putField("7013", new Double(message.getDouble(7013)));
                        riskEvent.putField("7014", new Double(message.getDouble(7014)));
                        riskEvent.putField("7015", new Double(message.getDouble(7015)));
                        riskEvent.putField("7016", new Double(message.getDouble(7016)));
                        riskEvent.putField("7017", new Double(message.getDouble(7017)));
                        riskEvent.putField("7018", new Double(message.getDouble(7018)));
                        riskEvent.putField("7019", new Double(message.getDouble(7019)));
                        riskEvent.putField("7020", new Double(message.getDouble(7020)));
                        riskEvent.putField("7021", new Double(message.getDouble(7021)));
                        riskEvent.putField("7022", new Double(message.getDouble(7022)));
                        riskEvent.putField("7023", new Double(message.getDouble(7023)));
                        riskEvent.putField("7024", new Double(message.getDouble(7024)));
                        try {
                            riskEvent.putField("7061", new Double(message.getDouble(7061)));
                        }
                        catch (Exception ex2) {
                            riskEvent.putField("7061", new Double(message.getDouble(7063)));
                        }
                        this.dispatcher.dispatch(riskEvent);
                    }
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                return;
            }
            // Rejection, status "8" or "R". The event always carries status "R", whichever of the
            // two arrived, plus the same description fallback as the ack and the resolved
            // TransactTime as reject time.
            if (ordStatus.equals("8") || ordStatus.equals("R")) {
                event = new EventMessage("create.order.failed");
                event.putField("clordid", message.getString(11));
                try {
                    event.putField("description", message.getString(7001));
                }
                catch (Exception ex) {
                    try {
                        event.putField("description", message.getString(58));
                    }
                    catch (Exception ex2) {
                        event.putField("description", "");
                    }
                }
                event.putField("status", "R");
                event.putField("rejecttime", transactTime.getValue());
                Order order = (Order)this.dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[]{message.getString(11), "0"});
                // The popup goes to the user who withdrew the order, or, when that is empty, to
                // the user who entered it. With no local row, it stays "" and the popup is skipped
                // for any non-empty user name.
                String strWithdrawBy = "";
                if (order != null) {
                    strWithdrawBy = order.getWithdrawBy();
                    if (strWithdrawBy.isEmpty()) {
                        strWithdrawBy = order.getEntryBy();
                    }
                }
                this.dispatcher.dispatch(event);
                if (TradingSetting.isPopupEnabled()) {
                    String strClientID = this.dispatcher.tradingContext.getConnection().getUserName();
                    if (strClientID.equals(strWithdrawBy)) {
                        TradingSetting.playSoundIfEnabled();
                        // The popup text reuses the description already stored on the event
                        // instead of reading the tags again.
                        AppUtils.showMessage("order " + message.getString(11) + " rejected\n" + event.getField("description"), (Component)null);
                    }
                }
                // The alert needs a local row. Its message is set from the event's description
                // only when that field is non-null.
                if (order != null) {
                    AlertMessage alertMessage = new AlertMessage();
                    alertMessage.title = "Rejected Order";
                    alertMessage.subject = "Rejected " + (order.getBOS().equals("1") ? "BUY" : "SELL") + " Order";
                    if (event.getField("description") != null) {
                        alertMessage.message = event.getField("description").toString();
                    }
                    alertMessage.data = order;
                    this.dispatcher.notifyListeners(alertMessage);
                }
                try {
                    EventMessage riskEvent = new EventMessage("risk.management");
                    riskEvent.putField("clordid", message.getString(11));
                    riskEvent.putField("7002", new Double(message.getDouble(7002)));
                    riskEvent.putField("7003", new Double(message.getDouble(7003)));
                    riskEvent.putField("7010", new Double(message.getDouble(7010)));
                    riskEvent.putField("7011", new Double(message.getDouble(7011)));
                    riskEvent.putField("7012", new Double(message.getDouble(7012)));
                    riskEvent.putField("7013", new Double(message.getDouble(7013)));
                    riskEvent.putField("7014", new Double(message.getDouble(7014)));
                    riskEvent.putField("7015", new Double(message.getDouble(7015)));
                    riskEvent.putField("7016", new Double(message.getDouble(7016)));
                    riskEvent.putField("7017", new Double(message.getDouble(7017)));
                    riskEvent.putField("7018", new Double(message.getDouble(7018)));
                    riskEvent.putField("7019", new Double(message.getDouble(7019)));
                    riskEvent.putField("7020", new Double(message.getDouble(7020)));
                    riskEvent.putField("7021", new Double(message.getDouble(7021)));
                    riskEvent.putField("7022", new Double(message.getDouble(7022)));
                    riskEvent.putField("7023", new Double(message.getDouble(7023)));
                    riskEvent.putField("7024", new Double(message.getDouble(7024)));
                    riskEvent.putField("7061", new Double(message.getDouble(7061)));
                    riskEvent.putField("9001", new Double(message.getDouble(9001)));
                    this.dispatcher.dispatch(riskEvent);
                }
                catch (Exception ex) {
                    this.dispatcher.log.warn("execution report without RM tag(s)");
                    this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
                }
                return;
            }
            // Deletion confirmed. The description uses only tag 58 (no 7001 lookup), the event
            // carries the incoming status, and no risk event follows.
            if (ordStatus.equals("D")) {
                event = new EventMessage("delete.order.ok");
                event.putField("clordid", message.getString(11));
                try {
                    event.putField("description", message.getString(58));
                }
                catch (Exception ex) {
                    event.putField("description", "");
                }
                event.putField("status", ordStatus);
                this.dispatcher.dispatch(event);
                return;
            }
            // Any other status is logged and treated as a pure risk update. One event goes to the
            // report's own ClOrdID with the own-order tags but no 9001 key; another goes to tag 41
            // with the contra-style tags. The two are independent, so a missing tag drops only its
            // own event.
            this.dispatcher.log.warn("RECEIVE EXECUTEREPORT with other orderstatus: " + ordStatus);
            try {
                EventMessage riskEvent = new EventMessage("risk.management");
                riskEvent.putField("clordid", message.getString(11));
                riskEvent.putField("7002", new Double(message.getDouble(7002)));
                riskEvent.putField("7003", new Double(message.getDouble(7003)));
                riskEvent.putField("7010", new Double(message.getDouble(7010)));
                riskEvent.putField("7011", new Double(message.getDouble(7011)));
                riskEvent.putField("7012", new Double(message.getDouble(7012)));
                riskEvent.putField("7013", new Double(message.getDouble(7013)));
                riskEvent.putField("7014", new Double(message.getDouble(7014)));
                riskEvent.putField("7015", new Double(message.getDouble(7015)));
                riskEvent.putField("7016", new Double(message.getDouble(7016)));
                riskEvent.putField("7017", new Double(message.getDouble(7017)));
                riskEvent.putField("7018", new Double(message.getDouble(7018)));
                riskEvent.putField("7019", new Double(message.getDouble(7019)));
                riskEvent.putField("7020", new Double(message.getDouble(7020)));
                riskEvent.putField("7021", new Double(message.getDouble(7021)));
                riskEvent.putField("7022", new Double(message.getDouble(7022)));
                riskEvent.putField("7023", new Double(message.getDouble(7023)));
                riskEvent.putField("7024", new Double(message.getDouble(7024)));
                riskEvent.putField("7061", new Double(message.getDouble(7061)));
                this.dispatcher.dispatch(riskEvent);
            }
            catch (Exception ex) {
                this.dispatcher.log.warn("execution report without RM tag(s)");
                this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
            }
            try {
                // A report without tag 41 throws from getString and lands in the catch below, so
                // the second update is not sent.
                if (message.getString(41) != null) {
                    EventMessage riskEvent = new EventMessage("risk.management");
                    riskEvent.putField("clordid", message.getString(41));
                    riskEvent.putField("7002", new Double(message.getDouble(7025)));
                    riskEvent.putField("7003", new Double(message.getDouble(7027)));
                    riskEvent.putField("7010", new Double(message.getDouble(7042)));
                    riskEvent.putField("7011", new Double(message.getDouble(7028)));
                    riskEvent.putField("7012", new Double(message.getDouble(7029)));
                    riskEvent.putField("7013", new Double(message.getDouble(7030)));
                    riskEvent.putField("7014", new Double(message.getDouble(7031)));
                    riskEvent.putField("7015", new Double(message.getDouble(7032)));
                    riskEvent.putField("7016", new Double(message.getDouble(7033)));
                    riskEvent.putField("7017", new Double(message.getDouble(7034)));
                    riskEvent.putField("7018", new Double(message.getDouble(7035)));
                    riskEvent.putField("7019", new Double(message.getDouble(7036)));
                    riskEvent.putField("7020", new Double(message.getDouble(7037)));
                    riskEvent.putField("7021", new Double(message.getDouble(7038)));
                    riskEvent.putField("7022", new Double(message.getDouble(7039)));
                    riskEvent.putField("7023", new Double(message.getDouble(7040)));
                    riskEvent.putField("7024", new Double(message.getDouble(7041)));
                    riskEvent.putField("7061", new Double(message.getDouble(7062)));
                    this.dispatcher.dispatch(riskEvent);
                }
            }
            catch (Exception ex) {
                this.dispatcher.log.warn("execution report without RM tag(s)");
                this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
            }
        }
        catch (Exception ex) {
            // Anything no inner catch absorbs ends here. The stack trace is logged, and events
            // already dispatched or table rows already written stay as they are.
            this.dispatcher.log.error(TradeUtils.stackTraceToString(ex));
            return;
        }
    }
}
