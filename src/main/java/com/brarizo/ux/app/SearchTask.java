/*
 * Trims ShortcutManager's display text; if non-blank, stores it upper-cased as the current
 * shortcut and calls runPending.
 */
package com.brarizo.ux.app;

class SearchTask implements Runnable {

	@Override
	public void run() {
		String shcut = ShortcutManager.display.getText().trim();
		if (shcut.length() > 0) {
			ShortcutManager.currentShortcut = shcut.toUpperCase();
			ShortcutManager.runPending();
		}
	}

}
