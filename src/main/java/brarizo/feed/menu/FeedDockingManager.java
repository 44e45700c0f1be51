/*
 * AsyncDispatcher returned by FeedApplication.getBinder; it passes the context to its base and
 * leaves init empty.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.AsyncDispatcher;

import java.util.HashMap;

public class FeedDockingManager extends AsyncDispatcher {

	protected AppContext owner;

	protected HashMap cache;


	public FeedDockingManager(AppContext owner) {
		super(owner);
	}

	@Override
	protected void init()  {
	}
	

}
