package brarizo.trading.core;

import brarizo.feed.core.FeedContext;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.engine.TradingTableRegistry;

import java.util.Vector;

/**
 * Links settings, the table registry, the event dispatcher and the feed; only the feed has a
 * setter.
 */
public interface TradingContext {

    TradingClient getConnection();

    TradingTableRegistry getTables();

    TradingEventDispatcher getEventDispatcher();

    Vector getListeners();

    FeedContext getFeed();
   
    void setFeed(FeedContext feed);

    /* the names the handlers reach the same parts under */
    default TradingTableRegistry getTableStore() { return getTables(); }
    default TradingTableRegistry getDataStore() { return getTables(); }
    default TradingTableRegistry getStore() { return getTables(); }
    default TradingTableRegistry getTableFactory() { return getTables(); }
    default TradingClient getSession() { return getConnection(); }
    default TradingClient getGateway() { return getConnection(); }
    default TradingEventDispatcher getEventBus() { return getEventDispatcher(); }
    default Vector getViews() { return getListeners(); }
    default FeedContext getFeedContext() { return getFeed(); }
}
