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
				// Always takes index 0, so each pass expects the closed browser to be gone from
				// browsers(). A failed close is printed and the loop goes on.
				while (browsers.size() > 0) {
					try {
						Browser brow = (Browser) browsers.get(0);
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
