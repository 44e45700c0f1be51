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

    TradingClient getSettings();

    TradingTableRegistry getEngine();

    TradingEventDispatcher getEventDispatcher();

    Vector getPendingEvents();

    FeedContext getFeed();
   
    void setFeed(FeedContext feed);

    /* the names the handlers reach the same parts under */
    default TradingTableRegistry getTableStore() { return getEngine(); }
    default TradingTableRegistry getDataStore() { return getEngine(); }
    default TradingTableRegistry getTables() { return getEngine(); }
    default TradingTableRegistry getStore() { return getEngine(); }
    default TradingTableRegistry getTableFactory() { return getEngine(); }
    default TradingClient getSession() { return getSettings(); }
    default TradingClient getGateway() { return getSettings(); }
    default TradingClient getConnection() { return getSettings(); }
    default TradingEventDispatcher getEventBus() { return getEventDispatcher(); }
    default Vector getViews() { return getPendingEvents(); }
    default Vector getListeners() { return getPendingEvents(); }
    default FeedContext getFeedContext() { return getFeed(); }
}
