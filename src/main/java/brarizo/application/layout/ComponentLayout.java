/*
 * Docks a fixed set of child frames passed in at construction and passes refreshes on to its
 * docked children. show initializes each frame that is not yet created, docks it at the side and
 * index the frame reports, then adds the container to the main content. createFrame resolves a
 * child by id through the view manager that fits the requested kind and the running application.
 */
package brarizo.application.layout;

import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;

import java.util.Collection;

public class ComponentLayout extends DockingContainer {

	private DockableChild[] frames;

	public ComponentLayout(String id, String title, String priv,
			DockableChild... frames) {
		super(title, priv);
		this.frames = frames;
		setProperty("name", id);
	}

	@Override
	protected void createContent() {

	}

	@Override
	public void show() {
		for (DockableChild frame : frames) {
			// A frame that already reports isCreated is neither initialized nor re-parented here,
			// only docked again.
			if (!frame.isCreated())
				((DockableChild) frame.init(windowManager))
						.withParentDocking(this);
			addFrameAtIndex(frame, frame.getInitSide(), frame.getInitIndex());
		}
		addToMainContent();
	}

	@Override
	public void saveState() {

	}

	@Override
	public void initComponents() {

	}

	@Override
	public void refresh() {
		for (DockableChild page : (Collection<DockableChild>) children2.values()) {
			page.refresh();
		}

	}

	@Override
	public void loadData() {

	}

	@Override
	public void setDefaultChildren() {

	}

	@Override
	public DockableChild createFrame(String type, String id,
			boolean multiChild, Integer index, int side, int width, int height) {
		// type must be non-null. "feed" and "trading" each pick a view manager, and any other
		// value returns null. A windowManager that is not a FeedApplication is cast to
		// TradingManager, which throws ClassCastException for anything else.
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

}
