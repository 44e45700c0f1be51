/*
 * Defines a docking workspace that, by default, holds an order frame and a trade frame, each
 * fetched from the trading account's view manager under an akselerasi key. Frames requested later
 * go through createFrame, which picks the feed or trading view manager by holder key and by
 * whether windowManager is a FeedApplication or a TradingManager. show only adds the container to
 * the main content, while createContent, initComponents and loadData do nothing. saveState and
 * refresh both walk children2 and call refresh on each child.
 */
package brarizo.application.layout;

import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;

import java.util.Collection;

public class AcceleratorLayout extends DockingContainer
{
	public AcceleratorLayout(String name)
	{
		super("Order & Trade Papan Akselerasi", name);
		this.setProperty("name", "ui.default.worspace.akselerasi");
	}

	@Override
	protected void createContent()
	{
	}

	@Override
	public void initComponents()
	{			
	}

	@Override
	public void loadData()
	{		
	}
	
	/**
	 * create default frame child
	 */
	@Override
	public void setDefaultChildren(){
		// Casts windowManager to FeedApplication without a check, so this method needs a
		// FeedApplication host; a TradingManager host would throw ClassCastException here.
		TradingManager account = ((FeedApplication)this.windowManager).getAccount();
		DockableChild orderFrame = (DockableChild)((AbstractUiManager)account.getViewManager()).getAndCreate("ui.trading.order.akselerasi", this);
		DockableChild tradeFrame = (DockableChild)((AbstractUiManager)account.getViewManager()).getAndCreate("ui.trading.trade.akselerasi", this);				
		
		this.addFrameWithSide(orderFrame, 16);
		this.addFrameWithSide(tradeFrame, 1);
	}

	@Override
	public void show()
	{
		this.addToMainContent();
	}
	
	/**
	 * show up frame to this docking container 
	 */	
	@Override
	public DockableChild createFrame(String holderKey, String frameName, boolean reloadProperties, Integer index, int pos, int side, int position){
		// A null holderKey throws NullPointerException here. Any key other than "feed" or
		// "trading" falls through to return null, so callers must handle a null frame.
		if (holderKey.equals("feed")){
			if (this.windowManager instanceof FeedApplication) return (DockableChild)((AbstractUiManager)((FeedApplication)this.windowManager).getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
			else return (DockableChild)((AbstractUiManager)((TradingManager)this.windowManager).getFeedSession().getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
		}else if (holderKey.equals("trading")){
			if (this.windowManager instanceof FeedApplication) return (DockableChild)((AbstractUiManager)((FeedApplication)this.windowManager).getAccount().getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
			else return (DockableChild)((AbstractUiManager)((TradingManager)this.windowManager).getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
		}
		return null;
	}

    @Override
    public void saveState(){
        for (DockableChild c : (Collection<DockableChild>) this.children2.values()) c.refresh();
    }

    @Override
    public void refresh(){
        for (DockableChild c : (Collection<DockableChild>) this.children2.values()) c.refresh();
    }
}
