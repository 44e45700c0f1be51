/*
 * Menu action that opens the shortcut dialog view at every level, with no login check. Its
 * updateEnabled ignores the level, so FeedMenu.setLevel leaves it enabled whatever level is set.
 */
package brarizo.feed.menu;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

class CustomShortcutAction extends SortableAction {
	private static final long serialVersionUID38 = 1L;
	final FeedMenu feedMenu;
	@SuppressWarnings("hiding")
    CustomShortcutAction(FeedMenu menu, Integer id, String name, MenuEntry entry, String group) {
		super(id, name, entry, group);
		this.feedMenu = menu;
	}
	
	/**
	 * shows the shortcut dialog view
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		feedMenu.host.getViewManager().showView("ui.dialog.shortcut");
	}
	
    // always enabled
	@Override
    public void updateEnabled(final int nLevel) {
		// nLevel is not read, so level 0 and every other level give the same result.
		setEnabled(true);
    }
}
