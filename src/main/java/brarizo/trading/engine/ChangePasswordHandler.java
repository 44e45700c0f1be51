/*
 * Forwards a change-password event to the connection, passing the old and new password strings
 * from the event's fields. No reply or status is handled here beyond the log line.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class ChangePasswordHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    ChangePasswordHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_CHGPASSWD ");
        dispatcher.tradingContext.getConnection().changePassword((String)event.getFields().get(TradingEventDispatcher.OLD_PASSWORD_KEY), (String)event.getFields().get(TradingEventDispatcher.NEW_PASSWORD_KEY));
    }
}
