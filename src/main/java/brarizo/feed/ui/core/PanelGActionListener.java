/*
 * Action listener that ignores the event and calls the owning FeedColourDialog's reloadColours
 * method.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelGActionListener implements ActionListener {
	final FeedColourDialog owner;

	PanelGActionListener(FeedColourDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.reloadColours();
	}
}
