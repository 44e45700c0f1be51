/*
 * Runnable that LogoutAction2 hands to FeedMenu.restartApplication. Running it casts the owner
 * host's main UI to UIMasterDocking, throwing ClassCastException if it is another type, and calls
 * saveAndExitWithoutUi(true).
 */
package brarizo.feed.menu;

import brarizo.application.UIMasterDocking;

class LogoutRunnable implements Runnable
	{
			final LogoutAction2 action ;
			LogoutRunnable(LogoutAction2 action){
					this.action = action;
			}
			@Override
			public void run() {
					((UIMasterDocking)action.owner.host.getMainUi()).saveAndExitWithoutUi(true);
			}
	}
