/*
 * Starts the fetch for the tab that is showing when Show is pressed: research on tab 1, news on
 * tab 0, nothing on the others.
 */
package brarizo.feed.ui.news;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowButtonListener implements ActionListener {
	
	final NewsPanel owner;
	
	ShowButtonListener(NewsPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if (owner.tabs.getSelectedIndex() == 1) {
			owner.searchResearch();
		} else if (owner.tabs.getSelectedIndex() == 0) {
			owner.searchNews();
		}
	}
}
