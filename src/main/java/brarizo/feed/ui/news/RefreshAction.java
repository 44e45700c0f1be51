package brarizo.feed.ui.news;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action behind IndicesPanel's "Properties" popup item; it only opens the index table's column
 * chooser.
 */
class RefreshAction extends AbstractAction {
	private static final long serialVersionUID = 1;
	final IndicesPanel owner;

	RefreshAction(IndicesPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.indexTable.showColumnChooser();
	}
}
