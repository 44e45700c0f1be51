/*
 * Runs one event as a Runnable. The handler registered on the dispatcher under the event's name is
 * looked up and given the event.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

class EventDispatchTask implements Runnable
{
    final TradingEventDispatcher dispatcher;
    final EventMessage event;

    EventDispatchTask(TradingEventDispatcher dispatcher, EventMessage event)
    {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run()
    {
        // Any exception is caught here, including one from a lookup that finds no handler. It is
        // printed and then logged twice, once with the event name and once with the event's fields
        // and stack trace, so run itself never throws.
        try
        {
            ((EventHandler)dispatcher.handlers.get(event.getName())).handle(event);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            dispatcher.log.error((new StringBuilder("cannot found event handller: ")).append(event.getName()).append("").toString(), ex);
            dispatcher.log.error((new StringBuilder("error while processing data: ")).append(event.getFields().toString()).append(" ").append(TradeUtils.stackTraceToString(ex)).toString());
        }
    }
}
