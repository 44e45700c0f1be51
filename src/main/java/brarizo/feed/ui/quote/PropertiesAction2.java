package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action that calls showProperties on the quote summary panel's table. It uses no selection
 * and passes no parameters.
 */
class PropertiesAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final QuoteSummaryPanel owner;
	PropertiesAction2(QuoteSummaryPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.table.showProperties();
	}

}
