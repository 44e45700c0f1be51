package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that calls showProperties on the owning SelectedQuotePanel's stock table. It reads no
 * selection and passes no parameters.
 */
class ChartRefreshAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final SelectedQuotePanel owner;
	
	ChartRefreshAction(SelectedQuotePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.stockTable.showProperties();
	}

}
