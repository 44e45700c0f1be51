/*
 * Opens a new numbered workspace titled ORDERLIST through the WorkspaceManager registered as
 * ui.multi.desktop.workspace. It then sizes the account's order and trade windows from the tab
 * area's current size and detaches each one. Both windows come from the account of a
 * FeedApplication context, so any other context type fails the cast. Any exception is only printed
 * and logged, and whatever was already placed stays as it is.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DesktopLayoutHolder;
import com.brarizo.fenbedor.framework.jide.DockingTabManager;
import com.jidesoft.swing.JideTabbedPane;

import brarizo.application.BrariZoContext;
import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradeUtils;

import java.awt.Dimension;

/**
 * Window with no content of its own. show() stacks the order and trade windows in the active
 * workspace.
 */
public class OrderListArrange extends AbstractWindow {

	/**
	 * Keeps the given context as windowManager, which show() later casts to BrariZoContext and
	 * FeedApplication. childCount starts at zero.
	 */
	public OrderListArrange(AppContext appContext, String code) {
		super("", code);
		this.windowManager = appContext;
		type = TYPE_DEFAULT;

		multi = new Boolean(true);
		setProperty("name", name);

		childCount = 0;
	}

	@Override
	public void show() {
		try {
			WorkspaceSession workspaceChild = (WorkspaceSession) ((WorkspaceManager) ((BrariZoContext) windowManager)
					.getViewManager().getView(
							"ui.multi.desktop.workspace")).addChild();
			workspaceChild.setTitle("ORDERLIST");
			// The workspace is shown before the tab size is read below, so every size that follows
			// uses the tab area as it stands after this call.
			workspaceChild.show();
			DesktopLayoutHolder desktopLayout = (DesktopLayoutHolder) ((DockingTabManager) windowManager
					.getMainUi()).getSelectedHolder();
			JideTabbedPane tab = ((DockingTabManager) windowManager.getMainUi())
					.getTabbedPane();
			Dimension dimenparent = tab.getSize();
			logger.info("--------- dimenparent = " + dimenparent.width + ":"
					+ dimenparent.height + ":" + tab.getSize().width + ":"
					+ tab.getSize().height);

			// order list on the upper half, trade list on the lower half
			TradingManager account = ((FeedApplication) windowManager)
					.getAccount();
			AbstractWindow orderWindow = ((AbstractUiManager) account
					.getViewManager()).resolveUI("ui.trading.order");
			// Full width minus 20, half height minus 30. A 1200x900 tab gives 1180x420 at (5,5).
			orderWindow.getInternalFrame().setSize(
					new Double(dimenparent.getWidth()).intValue() - 20,
					new Double(dimenparent.getHeight() / 2).intValue() - 30);
			orderWindow.getInternalFrame().setLocation(5, 5);
			orderWindow.detach();

			AbstractWindow tradeWindow = ((AbstractUiManager) account
					.getViewManager()).resolveUI("ui.trading.trade");
			// Half height minus 20: 1180x430.
			tradeWindow.getInternalFrame().setSize(
					new Double(dimenparent.getWidth()).intValue() - 20,
					new Double(dimenparent.getHeight() / 2).intValue() - 20);
			// Starts at 425, exactly where the order window ends (5+420).
			tradeWindow.getInternalFrame().setLocation(5,
					new Double(dimenparent.getHeight() / 2).intValue() - 25);
			// For a 1200x900 tab, the trade window runs from 425 to 855, so the two windows stack
			// without overlapping.
			tradeWindow.detach();

		} catch (Exception e) {
			// If the trade window fails, the order window stays sized and detached.
			e.printStackTrace();
			logger.error("errrororororo " + TradeUtils.stackTraceToString(e));
		}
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

}
