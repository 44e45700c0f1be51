/*
 * Keeps numbered workspace sessions under the code "ui.multi.desktop.workspace". Their layout is
 * stored in FeedSettings under this holder's name property: loadState reads it and afterSync
 * writes it back.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.NumberedHolder;

import brarizo.feed.core.FeedSettings;

import java.util.HashMap;
import java.util.Hashtable;

public class WorkspaceManager extends NumberedHolder {

	public WorkspaceManager(AppContext appContext, String key) {
		super(appContext, key, "ui.multi.desktop.workspace");
	}

	@Override
	public AbstractWindow createChild(AbstractWindow owner, int number) {
		return new WorkspaceSession(owner, app, number);
	}

	@Override
	public Hashtable loadState() {
		return (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
	}

	@Override
	public void setItemName(String name) {
		FeedSettings.removeLayoutItem(name);
	}

	@Override
	public void afterSync() {
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void openWithData(Object data) {
		// data must be a HashMap. With no "no" key the count increments and becomes the new
		// number. With childCount 2 and no = 5, childCount becomes 6 and session 5 is created.
		// With no = 1 the count is left unchanged.
		Integer no = (Integer) ((HashMap<?, ?>)data).get("no");
		if (no != null){
			if (childCount < no) {
				childCount = no;
				childCount++;
			}
		} else
			childCount++;
		
		createChild(this, no != null ? no : childCount).init(windowManager).show();
	}

}
