/*
 * Context with no behaviour: each getter returns null, and each registration, dispatch and setter
 * call returns without effect. Code given this context must handle a null view manager, binder,
 * settings, trading context, feed context, event list and main window, or it throws
 * NullPointerException on first use. Handlers are not stored, so nothing dispatched through this
 * context reaches a listener.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.ActionRegistry;
import com.brarizo.ux.app.AsyncDispatcher;
import com.brarizo.ux.app.BaseWindow;
import com.brarizo.ux.app.Listener;
import com.brarizo.ux.app.ViewManager;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedView;
import brarizo.trading.core.TradingCallback;

import java.util.Vector;

class NullAppContext implements BrariZoContext {
    @Override // brarizo.application.BrariZoContext
    public ViewManager getViewManager() {
        return null;
    }

    @Override // brarizo.application.BrariZoContext
    public AsyncDispatcher getBinder() {
        return null;
    }

    @Override // brarizo.application.BrariZoContext
    public ActionRegistry getSettings() {
        return null;
    }

    @Override // brarizo.application.BrariZoContext
    public TradingCallback getTradingContext() {
        return null;
    }

    @Override // brarizo.application.BrariZoContext
    public FeedView getFeedContext() {
        return null;
    }

    @Override // brarizo.application.BrariZoContext
    public Vector getEvents() {
        return null;
    }

    /**
     * Because handlers are discarded here, a later unregisterHandler has nothing to remove.
     */
    @Override // brarizo.application.BrariZoContext
    public void registerHandler(Class cls, Listener listener) {
    }

    @Override // brarizo.application.BrariZoContext
    public void unregisterHandler(Class cls, Listener listener) {
    }

    @Override // brarizo.application.BrariZoContext
    public void dispatchTo(Object obj, Class cls) {
    }

    @Override // brarizo.application.BrariZoContext
    public void setMainUi(BaseWindow baseWindow) {
    }

    @Override // brarizo.application.BrariZoContext
    public BaseWindow getMainUi() {
        return null;
    }
}
