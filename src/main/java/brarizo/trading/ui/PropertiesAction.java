package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action that opens the properties of the owner's table (the portfolio table of the
 * crossing and neg deal entries).
 */
class PropertiesAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final AdvertisingListPanel owner;
	final OrderEntryPanel entryPanel;
	final NegDealEntryPanel negDealPanel;
	PropertiesAction(AdvertisingListPanel owner) {
		this.owner = owner;
		entryPanel = null;
		negDealPanel = null;
	}
	PropertiesAction(OrderEntryPanel panel) {
		owner = null;
		entryPanel = panel;
		negDealPanel = null;
	}
	PropertiesAction(NegDealEntryPanel panel) {
		owner = null;
		entryPanel = null;
		negDealPanel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (owner != null) {
			owner.table.showColumnChooser();
		} else if (entryPanel != null) {
			entryPanel.portfolioTable.showColumnChooser();
		} else {
			negDealPanel.portfolioTable.showColumnChooser();
		}
	}
}
