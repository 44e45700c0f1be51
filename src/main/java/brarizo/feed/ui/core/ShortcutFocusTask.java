/*
 * Posted by loadData to move focus to the shortcut table once the dialog is visible.
 */
package brarizo.feed.ui.core;

/*
 * Focus
 */
class ShortcutFocusTask implements Runnable {
	final ShortcutEditorDialog owner;

	ShortcutFocusTask(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void run() {
		owner.shortcutTable.requestFocus();
	}
}
