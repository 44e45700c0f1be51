/*
 * Manages numbered MultiWorkspace children and keeps their layout in FeedSettings under this
 * holder's "name" property. afterSync stores it, loadState reads it back and setItemName removes
 * the item at the given path.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.CountedHolder;

import brarizo.feed.core.FeedSettings;

import java.util.HashMap;
import java.util.Hashtable;

public class MultiWorkspaceManager extends CountedHolder
{	
	public MultiWorkspaceManager(AppContext con, String code)
	{	
		super(con, code, "ui.docking.multi.ws");
	}
	
	@Override
	public AbstractWindow createChild(AbstractWindow holder, int index)
	{
		return new MultiWorkspace(holder, this.app, index);
	}

	@Override
	public void afterSync()
	{
		FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
	}
	
	@Override
	public void setItemName(String path)
	{
		FeedSettings.removeLayoutItem(path);
	}
	
	@Override
	public Hashtable loadState()
	{
		return (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
	}

	@Override
	public void openWithData(Object data)
	{
		// data must be a HashMap with an Integer under "no"; a missing value throws
		// NullPointerException at intValue. childCount rises before the workspace is created,
		// initialized with windowManager and shown.
		Integer index = (Integer) ((HashMap)data).get("no");
		this.childCount++;
		this.createChild(this, index.intValue()).init(this.windowManager).show();
	}
	
}
