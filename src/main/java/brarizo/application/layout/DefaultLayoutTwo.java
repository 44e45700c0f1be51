/*
 * Sets up the second preset workspace, titled "Layout 2". setDefaultChildren builds three
 * best-quote views, a live-trade-stock view and a chart through the context's view manager, then
 * docks them by side. show only adds the container to the main content and docks nothing itself.
 * Refresh is passed on to every docked child, and createFrame resolves children by kind as the
 * other layouts do.
 */
package brarizo.application.layout;

import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import brarizo.application.BrariZoContext;
import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;

import java.util.Collection;

public class DefaultLayoutTwo extends DockingContainer {

	public DefaultLayoutTwo(String code) {
		super("Layout 2", code);
		setProperty("name", "ui.default.worspace.2");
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
	public void setDefaultChildren() {
		// All five views are created before any is docked. windowManager must be a BrariZoContext,
		// or the first cast throws.
		DockableChild bestQuote1 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
						.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild bestQuote2 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
						.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild bestQuote3 = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
						.getViewManager()).getAndCreate("ui.best.quote", this);
		DockableChild liveTradeStock = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
						.getViewManager()).getAndCreate("ui.livetrade.stock",
						this);
		DockableChild chart = (DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager)
						.getViewManager()).getAndCreate("ui.chart", this);
		// The live-trade-stock view goes in with side 8, then the three best-quote views with side
		// 1 in call order, and the chart goes last with side 16.
		addFrameWithSide(liveTradeStock, 8);
		addFrameWithSide(bestQuote1, 1);
		addFrameWithSide(bestQuote2, 1);
		addFrameWithSide(bestQuote3, 1);
		addFrameWithSide(chart, 16);
	}

	@Override
	public void show() {
		// This show does not call super.show; it only adds this container to the main content.
		addToMainContent();
	}

	@Override
	public DockableChild createFrame(String type, String id,
			boolean multiChild, Integer index, int side, int width, int height) {
		// "feed" and "trading" select the view manager, and any other type returns null. A null
		// type throws NullPointerException, and a windowManager that is neither a FeedApplication
		// nor a TradingManager fails its cast.
		if (type.equals("feed")) {
			if (windowManager instanceof FeedApplication)
				return (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager)
						.getViewManager()).getAndCreateIndexed(id, multiChild,
						index, side, width, height, this);
			else
				return (DockableChild) ((AbstractUiManager) ((TradingManager) windowManager)
						.getFeedSession().getViewManager()).getAndCreateIndexed(
						id, multiChild, index, side, width, height, this);
		} else if (type.equals("trading")) {
			if (windowManager instanceof FeedApplication)
				return (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager)
						.getAccount().getViewManager()).getAndCreateIndexed(id,
						multiChild, index, side, width, height, this);
			else
				return (DockableChild) ((AbstractUiManager) ((TradingManager) windowManager)
						.getViewManager()).getAndCreateIndexed(id, multiChild,
						index, side, width, height, this);
		}
		return null;
	}

	@Override
	public void refresh() {
		for (DockableChild page : (Collection<DockableChild>) children2.values()) {
			page.refresh();
		}
	}
}
