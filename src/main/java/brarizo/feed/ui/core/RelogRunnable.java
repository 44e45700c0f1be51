/*
 * When run, calls afterFeedConnect(false) on the logon form held by the theme listener that
 * created it.
 */
package brarizo.feed.ui.core;

class RelogRunnable implements Runnable{
	final ThemeSelectListener owner;
	RelogRunnable(ThemeSelectListener owner){
		this.owner=owner;
	}
	public void run() {
		owner.owner.afterFeedConnect(false);
	}
}
