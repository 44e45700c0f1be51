/*
 * Menu action that asks a yes/no question and calls clearCache(false) on the owning FeedMenu only
 * when the answer is YES_OPTION.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.feed.core.Utils;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

class ClearCacheAction extends SortableAction {
	final FeedMenu owner;
	ClearCacheAction(FeedMenu owner,Integer index, String name, MenuEntry e,
			String description) {
		super(index, name, e, description);
		this.owner =owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// YES_OPTION is also given as the dialog's default choice; any other result leaves the
		// cache alone.
		if (Utils.showYesNoDialog(null, "Confirmation", "clear cache?",
				JOptionPane.YES_OPTION)== JOptionPane.YES_OPTION) {
			
			owner.clearCache(false);
		}
	}

	private static final long serialVersionUID = 1L;
}
