package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action that opens the properties of the owner's table.
 */
class PropertiesAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final AdvertisingListPanel owner;
	PropertiesAction(AdvertisingListPanel advertisinglistpanel) {
		owner = advertisinglistpanel;
	}
	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.table.showColumnChooser();
	}
}
