package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Logs the close request, then hands cleanup to hide.
 */
class WindowCloseAdapter extends WindowAdapter {
	final SplitOrderWindow window;

	WindowCloseAdapter(SplitOrderWindow window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		this.window.logger.info("windowClosing");
		this.window.hide();
	}
}
