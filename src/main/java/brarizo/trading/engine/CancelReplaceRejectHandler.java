/*
 * Handles a cancel/replace reject report and fans it out to other components. It tells an amend
 * reject from a withdraw reject by comparing tags 11 and 41, then dispatches
 * "request.amend.failed" or "request.withdraw.failed". It may show a popup to the user who entered
 * or withdrew the order, notifies alert listeners, and dispatches "risk.management" events built
 * from the report's extra numeric tags. Each risk event is built inside its own try, so a report
 * lacking those tags still produces the failed event and the alert. A missing tag 11, 39 or 41
 * ends the handler in the outer catch, which only logs it.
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

import quickfix.Message;

class CancelReplaceRejectHandler extends EventHandler
{

    final TradingEventDispatcher dispatcher;
	
    CancelReplaceRejectHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
	public void handle(brarizo.trading.core.EventMessage event) {
		dispatcher.log.info((new StringBuilder("execute EVENT_CANCELREPLACE_REJECT ")).append(event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString()).toString());
        try
        {
            Message message = (Message)event.getField(TradingEventDispatcher.PARAM_MESSAGE);
            Object response = null;
            // a differing OrigClOrdID means an amend was rejected, otherwise a withdraw
            if(!message.getString(11).equals(message.getString(41)) && !message.getString(41).equals(""))
            {
                // Example: a report with 11 = B2 and 41 = B1 takes this amend branch. A report
                // with 11 = B1 and 41 = B1, or with an empty 41, takes the withdraw branch below.
                EventMessage failedEvent = new EventMessage("request.amend.failed");
                failedEvent.putField("clordid", message.getString(11));
                failedEvent.putField("oldclordid", message.getString(41));
                // Tag 39 is copied as a string; it is the FIX order status of the report.
                failedEvent.putField("status", message.getString(39));
                
                // The description tries custom tag 7001 first, then FIX Text (58), then an empty
                // string, so the amend failed event always gets a description field.
                try
                {
                    failedEvent.putField("description", message.getString(7001));
                }
                catch(Exception noDescription)
                {
            		try {
            			failedEvent.putField("description", message.getString(58));
            		} catch (Exception noText) {
            			failedEvent.putField("description", "");
            		}
                }
                
                // The order is looked up by the new ClOrdID from tag 11 with "0" as the second key
                // part. If it is not found, entryBy stays empty and the alert subject has no side.
                Order order = (Order)dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] {
                    message.getString(11), "0"
                });
                String entryBy = "";
                if(order != null)
                    entryBy = order.getEntryBy();
                // The failed event is dispatched before any popup or alert, whether or not the
                // order was found.
                dispatcher.dispatch(failedEvent);
                // The dialog appears only when popups are enabled and the connected user name
                // equals the order's entryBy. Other users still get the alert below, but no
                // dialog.
                if(TradingSetting.isPopupEnabled() && dispatcher.tradingContext.getConnection().getUserName().equals(entryBy))
                {
                	TradingSetting.playSoundIfEnabled();
                    AppUtils.showMessageDialog((new StringBuilder("order ")).append(message.getString(11)).append(" request amend rejected\n").append(failedEvent.getField("description")).toString(), (Component) null);
                }
                AlertMessage alert = new AlertMessage();
                alert.title = "Rejected Amend";
                // A BOS of "1" gives BUY and any other value gives SELL. For example, a found sell
                // order yields "Rejected SELL Amend Order", and a missing order yields "Rejected
                // Amend Order".
                alert.subject = (new StringBuilder("Rejected ")).append(order == null ? "" : order.getBOS().equals("1") ? "BUY" : "SELL").append(" Amend Order").toString();
                alert.message = failedEvent.getField("description") == null ? "" : failedEvent.getField("description").toString();
                // The order row, which may be null, is handed to listeners as the alert's payload.
                alert.data = order;
                dispatcher.notifyListeners(alert);
                try
                {
                    // Risk figures for the new ClOrdID are copied as Double values, keyed by their
                    // own tag numbers, for the "risk.management" handler to read. If any one
                    // getDouble fails, this whole event is skipped and the failure is logged.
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
                    try
                    {
                        // Falls back to tag 7063 when 7061 is absent. If both are missing, the
                        // exception reaches this block's catch and no event is sent.
                        riskEvent.putField("7061", new Double(message.getDouble(7061)));
                    }
                    catch(Exception noWithdrawTag)
                    {
                        riskEvent.putField("7061", new Double(message.getDouble(7063)));
                    }
                    dispatcher.dispatch(riskEvent);
                }
                catch(Exception riskEx)
                {
                    dispatcher.log.warn("execution report without RM tag(s)");
                    dispatcher.log.error(TradeUtils.stackTraceToString(riskEx));
                }
                // This try is independent of the one above, so either risk event can go out
                // without the other.
                try
                {
                    // risk figures of the original order come in their own tags
                    EventMessage origRiskEvent = new EventMessage("risk.management");
                    // Targets the original ClOrdID from tag 41 and maps the report's second set of
                    // tags onto the keys the first event used. The mapping is 7025 to 7002, 7027
                    // to 7003, 7042 to 7010, 7028 through 7041 to 7011 through 7024 in order, and
                    // 7062 to 7061. This lets one consumer read both events the same way.
                    origRiskEvent.putField("clordid", message.getString(41));
                    origRiskEvent.putField("7002", new Double(message.getDouble(7025)));
                    origRiskEvent.putField("7003", new Double(message.getDouble(7027)));
                    origRiskEvent.putField("7010", new Double(message.getDouble(7042)));
                    origRiskEvent.putField("7011", new Double(message.getDouble(7028)));
                    origRiskEvent.putField("7012", new Double(message.getDouble(7029)));
                    origRiskEvent.putField("7013", new Double(message.getDouble(7030)));
                    origRiskEvent.putField("7014", new Double(message.getDouble(7031)));
                    origRiskEvent.putField("7015", new Double(message.getDouble(7032)));
                    origRiskEvent.putField("7016", new Double(message.getDouble(7033)));
                    origRiskEvent.putField("7017", new Double(message.getDouble(7034)));
                    origRiskEvent.putField("7018", new Double(message.getDouble(7035)));
                    origRiskEvent.putField("7019", new Double(message.getDouble(7036)));
                    origRiskEvent.putField("7020", new Double(message.getDouble(7037)));
                    origRiskEvent.putField("7021", new Double(message.getDouble(7038)));
                    origRiskEvent.putField("7022", new Double(message.getDouble(7039)));
                    origRiskEvent.putField("7023", new Double(message.getDouble(7040)));
                    origRiskEvent.putField("7024", new Double(message.getDouble(7041)));
                    origRiskEvent.putField("7061", new Double(message.getDouble(7062)));
                    dispatcher.dispatch(origRiskEvent);
                }
                catch(Exception origRiskEx)
                {
                    dispatcher.log.warn("execution report without RM tag(s)");
                    dispatcher.log.error(TradeUtils.stackTraceToString(origRiskEx));
                }
            } else
            {
                // The withdraw failed event carries only the ClOrdID and the status, with no
                // original id.
                EventMessage withdrawFailedEvent = new EventMessage("request.withdraw.failed");
                withdrawFailedEvent.putField("clordid", message.getString(11));
                withdrawFailedEvent.putField("status", message.getString(39));
                Order order = (Order)dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] {
                    message.getString(11), "0"
                });
                String withdrawBy = "";
                if(order != null)
                    withdrawBy = order.getWithdrawBy();
                dispatcher.dispatch(withdrawFailedEvent);
                // Here the dialog is matched against the user who withdrew the order, not the user
                // who entered it.
                if(TradingSetting.isPopupEnabled() && dispatcher.tradingContext.getConnection().getUserName().equals(withdrawBy))
                {
                	TradingSetting.playSoundIfEnabled();
                    AppUtils.showMessageDialog((new StringBuilder("order ")).append(message.getString(11)).append(" request withdraw rejected").toString(), (Component) null);
                }
                AlertMessage alert = new AlertMessage();
                alert.title = "Rejected Withdraw";
                // For example, an order whose BOS is "1" gives "Rejected BUY W Order".
                alert.subject = (new StringBuilder("Rejected ")).append(order == null ? "" : order.getBOS().equals("1") ? "BUY" : "SELL").append(" W Order").toString();
                alert.message = withdrawFailedEvent.getField("description") == null ? "" : withdrawFailedEvent.getField("description").toString();
                alert.data = order;
                dispatcher.notifyListeners(alert);
                try
                {
                    // Uses the same tag-to-key copy as the amend branch for tag 11, but 7061 has
                    // no fallback, so a report without 7061 sends no risk event.
                    EventMessage withdrawRiskEvent = new EventMessage("risk.management");
                    withdrawRiskEvent.putField("clordid", message.getString(11));
                    withdrawRiskEvent.putField("7002", new Double(message.getDouble(7002)));
                    withdrawRiskEvent.putField("7003", new Double(message.getDouble(7003)));
                    withdrawRiskEvent.putField("7010", new Double(message.getDouble(7010)));
                    withdrawRiskEvent.putField("7011", new Double(message.getDouble(7011)));
                    withdrawRiskEvent.putField("7012", new Double(message.getDouble(7012)));
                    withdrawRiskEvent.putField("7013", new Double(message.getDouble(7013)));
                    withdrawRiskEvent.putField("7014", new Double(message.getDouble(7014)));
                    withdrawRiskEvent.putField("7015", new Double(message.getDouble(7015)));
                    withdrawRiskEvent.putField("7016", new Double(message.getDouble(7016)));
                    withdrawRiskEvent.putField("7017", new Double(message.getDouble(7017)));
                    withdrawRiskEvent.putField("7018", new Double(message.getDouble(7018)));
                    withdrawRiskEvent.putField("7019", new Double(message.getDouble(7019)));
                    withdrawRiskEvent.putField("7020", new Double(message.getDouble(7020)));
                    withdrawRiskEvent.putField("7021", new Double(message.getDouble(7021)));
                    withdrawRiskEvent.putField("7022", new Double(message.getDouble(7022)));
                    withdrawRiskEvent.putField("7023", new Double(message.getDouble(7023)));
                    withdrawRiskEvent.putField("7024", new Double(message.getDouble(7024)));
                    withdrawRiskEvent.putField("7061", new Double(message.getDouble(7061)));
                    dispatcher.dispatch(withdrawRiskEvent);
                }
                catch(Exception withdrawRiskEx)
                {
                    dispatcher.log.warn("execution report without RM tag(s)");
                    dispatcher.log.error(TradeUtils.stackTraceToString(withdrawRiskEx));
                }
            }
        }
        catch(Exception ex)
        {
            // The exception is printed to stderr as well as logged at warn level.
            ex.printStackTrace();
            dispatcher.log.warn(TradeUtils.stackTraceToString(ex));
        }
	}

}
