/*
 * Opens a new workspace titled "LIVETRADE" and tiles four windows across it, sized from the tab
 * pane's current size. show adds a child to the multi-desktop workspace manager and shows it. It
 * then resolves the live-trade, selected-quote and two best-quote windows, sets each internal
 * frame's size and location, and detaches it.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DesktopLayoutHolder;
import com.brarizo.fenbedor.framework.jide.DockingTabManager;
import com.jidesoft.swing.JideTabbedPane;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;

import java.awt.Dimension;

public class LiveTradeArrange extends AbstractWindow {

	public LiveTradeArrange(AppContext appContext, String code) {
		super("", code);
		this.windowManager = appContext;
		// The window is marked multi-instance and its child count starts at zero. Its name
		// property is copied from the inherited name field.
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
			workspaceChild.setTitle("LIVETRADE");
			workspaceChild.show();
			DockingTabManager dockingTabManager =(DockingTabManager) windowManager.getMainUi();
			DesktopLayoutHolder desktopLayout = (DesktopLayoutHolder) dockingTabManager
					.getSelectedHolder();
			JideTabbedPane tab = ((DockingTabManager) windowManager.getMainUi())
					.getTabbedPane();
			// Every size below is derived from this one measurement. With a 1200x900 tab, live
			// trade gets 400x845 at (5,5) and selected quote gets 775x300 at (405,5). The first
			// best quote gets 390x555 at (405,305), and the second gets 380x550 at (800,305).
			Dimension dimenparent = tab.getSize();
			logger.info("--------- dimenparent = " + dimenparent.width + ":"
					+ dimenparent.height + ":" + tab.getSize().width + ":"
					+ tab.getSize().height);
			// sizes and places each window relative to the tab area
			AbstractWindow liveTradeWindow = ((AbstractUiManager) windowManager
					.getViewManager()).resolveUI("ui.livetrade");
			liveTradeWindow.getInternalFrame().setSize(
					new Double(dimenparent.getWidth() / 3).intValue(),
					new Double(dimenparent.getHeight() - 55).intValue());
			liveTradeWindow.getInternalFrame().setLocation(5, 5);
			liveTradeWindow.detach();

			int x2 = new Double((dimenparent.getWidth() / 3) + 5).intValue();

			AbstractWindow selectedQuoteWindow = ((AbstractUiManager) windowManager
					.getViewManager()).resolveUI("ui.selected.quote");
			selectedQuoteWindow.getInternalFrame().setSize(
					new Double((dimenparent.getWidth() * 2 / 3)).intValue() - 25,
					new Double((dimenparent.getHeight() / 3)).intValue());
			selectedQuoteWindow.getInternalFrame().setLocation(x2, 5);
			selectedQuoteWindow.detach();

			int y2 = new Double(dimenparent.getHeight() / 3).intValue() + 5;

			// wid is half of two thirds of the width, and hei is two thirds of the height minus
			// 45. Both best-quote windows use these values, and the second is placed wid minus 5
			// to the right of x2.
			Double wid = (new Double(dimenparent.getWidth() * 2 / 3)) / 2;
			Double hei = (new Double(dimenparent.getHeight() * 2 / 3) - 45);

			AbstractWindow bestQuoteWindow = ((AbstractUiManager) windowManager
					.getViewManager()).resolveUI("ui.best.quote");
			bestQuoteWindow.getInternalFrame().setSize(wid.intValue() - 10,
					hei.intValue());
			bestQuoteWindow.getInternalFrame().setLocation(x2, y2);

			bestQuoteWindow.detach();

			int x3 = x2 + wid.intValue();

			AbstractWindow rightBestQuoteWindow = ((AbstractUiManager) windowManager
					.getViewManager()).resolveUI("ui.best.quote");
			rightBestQuoteWindow.getInternalFrame().setSize(wid.intValue() - 20,
					hei.intValue() - 5);
			rightBestQuoteWindow.getInternalFrame().setLocation(x3 - 5, y2);
			rightBestQuoteWindow.detach();

		} catch (Exception e) {
			// Any exception, such as a failed cast or a null window, is printed and logged but not
			// rethrown. Windows arranged before the failure stay where they were placed.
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
