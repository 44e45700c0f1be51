/*
 * Routes the ticker form's window-closing event to the panel's hide, so closing the window also
 * drops its TYPE_IND subscription.
 */
package brarizo.feed.ui.market;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TickerWindowListener extends WindowAdapter {

	final TickerPanel panel;
	
	TickerWindowListener(TickerPanel tickerPanel) {
        this.panel = tickerPanel;
    }

	@Override
	public void windowClosing(WindowEvent windowevent) {
        panel.hide();
    }
}
