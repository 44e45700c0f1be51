package brarizo.feed.menu;

import com.teamdev.jxbrowser.browser.Browser;

import java.util.List;

/**
 * Runs on the JVM shutdown-hook thread that execute registers. It closes every listed browser,
 * then the engine.
 */
class BrowserShutdownTask implements Runnable {
	final FeedApplication feed;

	BrowserShutdownTask(FeedApplication feed) {
		this.feed = feed;
	}

	@Override
	public void run() {
		java.util.List browsers = FeedApplication.browserEngine.browsers();
		if (browsers != null) {
			synchronized (browsers) {
				int max = browsers.size();
				feed.log.info("shutting down browser:" + max);
				// Walks a copy of browsers() once, so each browser is visited a single time
				// whether or not it leaves the list. A failed close is printed and the loop goes on.
				for (Object listed : new java.util.ArrayList(browsers)) {
					try {
						Browser brow = (Browser) listed;
						if (!brow.isClosed()) {
							brow.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		try {
			// Runs after the browser loop, whether or not individual closes threw.
			FeedApplication.browserEngine.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		feed.log.info("shutting down browser done");
	}
}
