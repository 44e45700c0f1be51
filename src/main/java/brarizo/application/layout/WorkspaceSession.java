/*
 * Represents one numbered workspace tab and restores its saved children. restoreChildren reads the
 * layout saved at layoutPath and shows every child entry through the view manager that matches its
 * app. The focused single-instance child is held back and shown at the end.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DesktopLayoutHolder;

import brarizo.feed.menu.FeedApplication;

import java.util.Hashtable;
import java.util.Vector;

public class WorkspaceSession extends DesktopLayoutHolder {

	private AbstractWindow owner;

	public WorkspaceSession(AbstractWindow owner, String code, Integer no) {
		// The number appears in the title, the name suffix and the "no" property. For example,
		// session 3 is titled "Workspace 3" and named "ui.multi.desktop.workspace_3".
		super("Workspace " + no, code);

		this.owner = owner;
		type = TYPE_DEFAULT;
		setProperty("name", "ui.multi.desktop.workspace" + "_" + no);
		setProperty("no", no);
		setProperty("code", "ui.multi.desktop.workspace");
		setProperty("multi", new Boolean(true));
	}

	public WorkspaceSession(String name, String owner) {
		// The name and "no" properties use the inherited number field rather than a parameter, and
		// this session is marked as not multi.
		super(owner, name);
		setProperty("name", "ui.multi.desktop.workspace" + "_" + number);
		setProperty("no", number);
		setProperty("code", "ui.multi.desktop.workspace");
		setProperty("multi", new Boolean(false));
	}

	@Override
	public void restoreChildren() {
		// When nothing loads, layout is set to an empty Hashtable at the end, so it is never null
		// after this method.
		layout = (Hashtable<String, Object>) AppUtils.loadObject(layoutPath);
		if (layout != null) {
			Vector<Hashtable<String, Object>> setting = (Vector<Hashtable<String, Object>>) layout
					.get("dock.child");
			if (setting != null) {
				String showFocusId = (String) layout.get("focusid");
				if (showFocusId == null)
					showFocusId = "";
				Integer showFocusIdCount = -1;
				// Each entry needs non-null "name", "multi" and "app" strings, or contentEquals
				// throws. An entry whose name equals the focus id and whose multi is "0" is only
				// recorded here. If several entries match, the index of the last one is kept, and
				// only that entry is shown afterwards.
				for (int i = 0; i < setting.size(); i++) {
					Hashtable<String, Object> childSetting = setting.get(i);
					String id = (String) childSetting.get("id");
					Integer counter = (Integer) childSetting.get("counter");
					String name = (String) childSetting.get("name");
					String multy = (String) childSetting.get("multi");
					String app = (String) childSetting.get("app");

					if (name.contentEquals(showFocusId)
							&& multy.contentEquals("0")) {
						showFocusIdCount = i;
					} else {
						logger.info("load_setting_id:" + id + ":" + counter
								+ ":" + name + ":" + app);
						// Trading children go through the account's view manager, which requires
						// windowManager to be a FeedApplication. All other children use the window
						// manager's own view manager.
						if (app.contentEquals("trading")) {
							((AbstractUiManager) ((FeedApplication) windowManager)
									.getAccount().getViewManager()).showUI(
									name, childSetting);
						} else {
							((AbstractUiManager) windowManager.getViewManager())
									.showUI(name, childSetting);
						}
					}
				}
				logger.info("showFocusId = " + showFocusId + ":"
						+ showFocusIdCount);
				// the focused single child is shown last so it ends up on top
				if (showFocusIdCount >= 0) {
					Hashtable<String, Object> childSetting = setting
							.get(showFocusIdCount);
					String id = (String) childSetting.get("id");
					Integer counter = (Integer) childSetting.get("counter");
					String name = (String) childSetting.get("name");
					String multy = (String) childSetting.get("multi");
					String app = (String) childSetting.get("app");
					if (app.contentEquals("trading")) {
						((AbstractUiManager) ((FeedApplication) windowManager)
								.getAccount().getViewManager()).showUI(name,
								childSetting);
					} else {
						((AbstractUiManager) windowManager.getViewManager())
								.showUI(name, childSetting);
					}
				}
			}
		} else
			layout = new Hashtable<>();
	}

}
