/*
 * Action bound to the Properties item of the broker view's popup menu, holding that view as its
 * owner.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final BrokerActivity outer;
	
	PropertiesAction2(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
	}
}
