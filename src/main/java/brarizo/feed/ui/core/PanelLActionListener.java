/*
 * Action listener that ignores the event and calls the owning FeedColourDialog's revertColours
 * method.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelLActionListener implements ActionListener {
	final FeedColourDialog owner;

	PanelLActionListener(FeedColourDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.revertColours();
	}
}
