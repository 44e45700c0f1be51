/*
 * Workspace holder that hosts the trading portfolio view "ui.trading.pf". setDefaultChildren
 * creates that view through the trading view manager, docks it and loads its data, and
 * onFrameActivated reloads it each time the workspace frame is activated. createFrame builds
 * further child frames by routing on the module name to a feed or trading view manager. Which
 * manager it uses depends on whether the window manager is a FeedApplication or a TradingManager.
 * Its own content, layout and state methods are empty, and refresh is passed on to every child.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.AutoInitHolder;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;

public class PortfolioWorkspace extends AutoInitHolder {

    public PortfolioWorkspace(String title) {
        super("Portfolio", title, false);
        this.setProperty("name", "ui.trading.pf.workspace");
    }

    @Override
    protected void createContent() {
    }

    @Override
    public void saveState() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refresh() {
        // Every value in children2 is cast to DockableChild, so any other object stored there
        // throws ClassCastException.
        for (Object item : this.children2.values())
            ((DockableChild) item).refresh();
    }

    @Override
    public void setDefaultChildren() {
        final String str = "ui.trading.pf";
        DockableChild conduct = (DockableChild) ((AbstractUiManager) ((TradingManager) this.windowManager)
                .getViewManager()).getAndCreate(str, this);
        addFrameWithSide(conduct, 16);
        // Data is loaded right after docking, so the view is filled on first display.
        conduct.loadData();
    }

    @Override
    public void onFrameActivated() {
        DockableChild child = this.getChild("ui.trading.pf");
        // The child may be absent, for example before setDefaultChildren has run, so it is checked
        // for null.
        if (child != null) {
            child.loadData();
        }
    }

    @Override
    public DockableChild createFrame(final String moduleName,
            final String frameName, final boolean isMax, final Integer index,
            final int side, final int frameType, final int initState) {
        // In a FeedApplication, feed views come from its own view manager and trading views from
        // its account; otherwise feed views come from the trading manager's feed session and
        // trading views from its own view manager. Any other module name returns null.
        if (moduleName.equals("feed")) {
            if (this.windowManager instanceof FeedApplication)
                return (DockableChild) ((AbstractUiManager) ((FeedApplication) this.windowManager)
                        .getViewManager()).getAndCreateIndexed(frameName,
                        isMax, index, side, frameType, initState, this);
            else
                return (DockableChild) ((AbstractUiManager) ((TradingManager) this.windowManager)
                        .getFeedSession().getViewManager()).getAndCreateIndexed(
                        frameName, isMax, index, side, frameType, initState,
                        this);
        } else if (moduleName.equals("trading")) {
            if (this.windowManager instanceof FeedApplication)
                return (DockableChild) ((AbstractUiManager) ((FeedApplication) this.windowManager)
                        .getAccount().getViewManager()).getAndCreateIndexed(
                        frameName, isMax, index, side, frameType, initState,
                        this);
            else
                return (DockableChild) ((AbstractUiManager) ((TradingManager) this.windowManager)
                        .getViewManager()).getAndCreateIndexed(frameName,
                        isMax, index, side, frameType, initState, this);
        }
        return null;
    }
}
