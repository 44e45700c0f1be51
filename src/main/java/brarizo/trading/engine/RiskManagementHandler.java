/*
 * Applies a "risk.management" event to the tables. It finds the order by ClOrdID, overwrites that
 * order's account risk figures and portfolio row from the event's numeric keys, derives three cash
 * figures, and stores before-values on the order when they are present. If an order with status
 * "M" or "P" has no portfolio row, a "refresh.portfolio" event is dispatched instead. While the
 * dispatcher's enabled flag is false, the whole handler is skipped with a log line. Any exception
 * is caught and logged as an error.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;

class RiskManagementHandler
    extends EventHandler
{

    final TradingEventDispatcher dispatcher;

    RiskManagementHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
	public void handle(brarizo.trading.core.EventMessage event)
    {
        if (dispatcher.enabled) {
        	try
            {
                // A missing "clordid" field makes toString throw, and the catch below handles it.
                String clOrdId = event.getField("clordid").toString();
                // Uses the key form (ClOrdID, "0"); -1 means not found, and then nothing changes.
                // The index is kept so row updates can be fired later.
                int index = dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] {
                    clOrdId, "0"
                });
                dispatcher.log.info((new StringBuilder("execute EVENT_RECEIVERISKMANAGEMENT for order")).append(clOrdId).append(" ").append(index).toString());
                if(index > -1)
                {
                    Order order = (Order)dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).getRow(index);
                    if(order != null)
                    {
                        dispatcher.log.info((new StringBuilder()).append("order not null ").append(order.getStatus()).toString());
                        // The account is matched on the order's trading id in column 0.
                        Account account = (Account)dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[] {
                            order.getTradingId()
                        }, new int[] {
                            0
                        });
                        if(account != null)
                        {
                            // Each value is cast directly to Double. A key that holds another type
                            // throws ClassCastException, which stops the remaining updates,
                            // although setters that already ran stay applied.
                            account.setCurrTL((Double)event.getField("7002"));
                            account.setCurrentRatio((Double)event.getField("7010"));
                            account.setBuy((Double)event.getField("7011"));
                            account.setSell((Double)event.getField("7012"));
                            account.setNetAC((Double)event.getField("7013"));
                            account.setBid((Double)event.getField("7014"));
                            account.setOffer((Double)event.getField("7015"));
                            account.setStockVal((Double)event.getField("7016"));
                            account.setMarketVal((Double)event.getField("7017"));
                            account.setLQValue((Double)event.getField("7018"));
                            account.setTopup((Double)event.getField("7019"));
                            account.setForceSell((Double)event.getField("7020"));
                            account.setCreditLimit((Double)event.getField("7021"));
                            account.setWithdraw((Double)event.getField("7061"));
                            // These lines must follow setBuy and setSell. apt3 is buy minus
                            // begBuy, art3 is sell minus begSell, and endCasht3 is begBalCasht3
                            // minus apt3 plus art3. Example: buy 500 and begBuy 200 give apt3 300;
                            // sell 100 and begSell 40 give art3 60; with begBalCasht3 of 1000 the
                            // result is 1000 - 300 + 60 = 760.
                            account.setapt3(account.getBuy()-account.getBegBuy());
                            account.setart3(account.getSell()-account.getBegSell());
                            account.setEndCasht3((account.getBegBalCasht3()-account.getapt3())+account.getart3());
                            dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(account, false, false);
                        }
                        // The portfolio row is keyed by trading id plus stock.
                        Portfolio portfolio = (Portfolio)dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.PORTFOLIO_KEY).findRow(new Object[] {
                            order.getTradingId(), order.getStock()
                        });
                        if(portfolio != null)
                        {
                            portfolio.setOnHandVol((Double)event.getField("9001"));
                            portfolio.setAvailableVolume((Double)event.getField("7003"));
                            portfolio.setCurrVolume((Double)event.getField("7023"));
                            portfolio.setAvgPrice((Double)event.getField("7024"));
                            dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.PORTFOLIO_KEY).upsertRow(portfolio, false, false);
                        } else
                        if (portfolio == null && (order.getStatus().equals("M") || order.getStatus().equals("P"))) {
                        	// Only orders in status "M" or "P" trigger a refresh, which carries
                        	// the trading id and stock. For other orders, a missing portfolio row
                        	// is left as it is.
                        	dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage("refresh.portfolio").putField(TradingEventDispatcher.PARAM_TRADING_ID, order.getTradingId()).putField(TradingEventDispatcher.PARAM_STOCK, order.getStock()));
                        }
                        // The before-values are written only when key "7004" is present. Events
                        // built by the cancel/replace reject handler never include it, so for
                        // those events the order fields stay unchanged.
                        if(event.getField("7004") != null)
                        {
                            order.setTLBefore((Double)event.getField("7004"));
                            order.setPortBefore((Double)event.getField("7005"));
                            order.setLQValueBefore((Double)event.getField("7006"));
                            order.setRatioBefore((Double)event.getField("7007"));
                            order.setIsOverLimit((String)event.getField("7008"));
                            order.setIsShortSell((String)event.getField("7009"));
                            dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
                        }
                    }
                    // Fires a row update for the order's index even when the order object was not
                    // changed here, so table listeners hear about this row.
                    dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).fireRowsUpdated(index);
                }
            }
            catch(Exception ex)
            {
                dispatcher.log.error(TradeUtils.stackTraceToString(ex));
            }
        } else {
        	// With enabled false, nothing is read or written.
        	dispatcher.log.info("cannot process event.riskmanagement because account not customer");
        }
	}
}
