/*
 * Abstract CommandAction whose instances sort by their handler's sort order; the constructors only
 * pass their arguments on to CommandAction.
 */
package brarizo.ui;

import javax.swing.KeyStroke;

import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;

public abstract class SortableAction extends CommandAction {

	public SortableAction(Integer aActionId, KeyStroke accelerator, MenuEntry menuEntry, String menuName) {
		super(aActionId, accelerator, menuEntry, menuName);
	}

	public SortableAction(Integer aActionId, KeyStroke accelerator, String menuName) {
		super(aActionId, accelerator, menuName);
	}

	public SortableAction(Integer aActionId, MenuEntry menuEntry, String menuName) {
		super(aActionId, menuEntry, menuName);
	}

	public SortableAction(Integer aActionId, String menuName, KeyStroke accelerator, MenuEntry menuEntry, String menuHelp) {
		super(aActionId, menuName, accelerator, menuEntry, menuHelp);
	}

	public SortableAction(Integer aActionId, String menuName, KeyStroke accelerator, String menuHelp) {
		super(aActionId, menuName, accelerator, menuHelp);
	}

	public SortableAction(Integer aActionId, String menuName, MenuEntry menuEntry, String menuHelp) {
		super(aActionId, menuName, menuEntry, menuHelp);
	}

	public SortableAction(Integer aActionId, String menuName, String menuHelp) {
		super(aActionId, menuName, menuHelp);
	}

	public SortableAction(Integer aActionId, String menuName) {
		super(aActionId, menuName);
	}

	@Override
	public int compareTo(Object obj) {
		// Throws ClassCastException for anything that is not a CommandAction. Order is ascending
		// by handler sort order: orders 3 and 7 give -1, 7 and 3 give 1, and equal orders give 0.
		CommandAction other = (CommandAction) obj;
		return handler.getSortOrder() > other.getHandler().getSortOrder() ? 1 : handler.getSortOrder() < other.getHandler().getSortOrder() ? -1 : 0;
	}

	/**
	 * True once the PIN has been entered for this action: order actions are disallowed from
	 * trading login until the PIN is accepted, and allowed by profile after that.
	 */
	public boolean isPinVerified() {
		// Returns the inherited isAllowed result unchanged; this class keeps no state of its own
		// for it.
		return isAllowed();
	}

}
