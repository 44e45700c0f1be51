package brarizo.trading.core;

import brarizo.feed.core.FeedContext;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.engine.TradingTableRegistry;

import java.util.Vector;

/**
 * Links the connection, the table registry, the event dispatcher, the listeners and the feed;
 * only the feed has a setter.
 */
public interface TradingContext {

    TradingClient getConnection();

    TradingTableRegistry getTables();

    TradingEventDispatcher getEventDispatcher();

    Vector getListeners();

    FeedContext getFeed();
   
    void setFeed(FeedContext feed);
}
