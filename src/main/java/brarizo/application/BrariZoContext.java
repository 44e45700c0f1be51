package brarizo.application;

import com.brarizo.ux.app.AppContext;

/**
 * BrariZo casts both modules to this type to pass feed and trading contexts between them.
 */
public interface BrariZoContext extends AppContext {
    brarizo.feed.core.FeedView getFeedContext();
    brarizo.trading.core.TradingCallback getTradingContext();
    
}
