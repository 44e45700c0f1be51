/*
 * Menu action that opens the column chooser of the owning CorpActionPanel's data grid. The action
 * is built with no name.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup-menu item action that calls the grid's showProperties.
 */
class PropertiesAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final CorpActionPanel owner;

	PropertiesAction(CorpActionPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.dataGrid.showColumnChooser();
	}
}
