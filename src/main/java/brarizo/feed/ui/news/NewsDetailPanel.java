package brarizo.feed.ui.news;

import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.AutoInitHolder;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.menu.FeedApplication;

/**
 * Holder with no content of its own. Its only child is the global.news view, added in
 * setDefaultChildren.
 */
public class NewsDetailPanel extends AutoInitHolder {

	public NewsDetailPanel(String app) {
		super( "News & Detail", app);
		setProperty("name", "ui.news.and.detail");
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
	public void refresh() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void show() {
		addToMainContent();
	}

	@Override
	public boolean isCustomLayout() {
		return true;
	}

	@Override
	public void setDefaultChildren() {
		addFrameWithSide((DockableChild) ((AbstractUiManager) ((BrariZoContext) windowManager).getViewManager()).getAndCreate("global.news", this), 16);
	}

	@Override
	public DockableChild createFrame(String app, String multiID, boolean isMulti, Integer counter, int initMode, int initSide, int initIndex) {
		// app picks the view manager: "feed" uses the application's, "trading" the account's. Any
		// other value returns null.
		if (app.equals("feed"))
			return (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager).getViewManager()).getAndCreateIndexed(multiID, isMulti, counter, initMode, initSide, initIndex, this);
		if (app.equals("trading"))
			return (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager).getAccount().getViewManager()).getAndCreateIndexed(multiID, isMulti,
					counter, initMode, initSide, initIndex, this);
		else
			return null;
	}

	
}
