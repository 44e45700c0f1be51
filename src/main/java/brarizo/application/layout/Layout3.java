/*
 * Defines a docking workspace titled Layout 3 whose default children are the trading account's
 * order and trade frames, with the trade frame added with side 16 and the order frame with side 1.
 * Other frames arrive through createFrame, which routes "feed" keys to the feed view manager and
 * "trading" keys to the account's view manager. It reaches each from either a FeedApplication or a
 * TradingManager host. show only adds the container to the main content, and saveState and refresh
 * both call refresh on every child in children2.
 */
package brarizo.application.layout;

import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;

import java.util.Collection;

public class Layout3 extends DockingContainer
{
	public Layout3(String name)
	{
		super("Layout 3", name);
		this.setProperty("name", "ui.default.worspace.3");
	}

	@Override
	protected void createContent()
	{
	}

    @Override
    public void saveState(){
        for (DockableChild c : (Collection<DockableChild>) this.children2.values()) c.refresh();
    }

	@Override
	public void initComponents()
	{			
	}

    @Override
    public void refresh(){
        for (DockableChild c : (Collection<DockableChild>) this.children2.values()) c.refresh();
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
		// Needs a FeedApplication as windowManager; the unchecked cast throws ClassCastException
		// for any other host.
		TradingManager account = ((FeedApplication)this.windowManager).getAccount();
		DockableChild orderFrame = (DockableChild)((AbstractUiManager)account.getViewManager()).getAndCreate("ui.trading.order", this);
		DockableChild tradeFrame = (DockableChild)((AbstractUiManager)account.getViewManager()).getAndCreate("ui.trading.trade", this);
		
		this.addFrameWithSide(tradeFrame, 16);
		this.addFrameWithSide(orderFrame, 1);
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
		if (holderKey.equals("feed")){
			// With a FeedApplication host the feed view manager is the host's own. Otherwise the
			// host is cast to TradingManager and its feed session's view manager is used, so a
			// host of neither type throws ClassCastException.
			if (this.windowManager instanceof FeedApplication) return (DockableChild)((AbstractUiManager)((FeedApplication)this.windowManager).getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
			else return (DockableChild)((AbstractUiManager)((TradingManager)this.windowManager).getFeedSession().getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
		}else if (holderKey.equals("trading")){
			if (this.windowManager instanceof FeedApplication) return (DockableChild)((AbstractUiManager)((FeedApplication)this.windowManager).getAccount().getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
			else return (DockableChild)((AbstractUiManager)((TradingManager)this.windowManager).getViewManager()).getAndCreateIndexed(frameName, reloadProperties, index, pos, side, position, this);
		}
		return null;
	}
}
