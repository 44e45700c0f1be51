/*
 * Action whose handler does nothing; BrokerSummaryPanel wraps it in its Properties menu item.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	final BrokerSummaryPanel panel;

	NoOpAction(BrokerSummaryPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		
	}
}
