/*
 * A popup menu action that opens the column chooser of the owning panel's News table.
 */
package brarizo.feed.ui.news;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final NewsPanel owner;
	
	PropertiesAction(NewsPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		owner.newsTable.showColumnChooser();
	}
}
