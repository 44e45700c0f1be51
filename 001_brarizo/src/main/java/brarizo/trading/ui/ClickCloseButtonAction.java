package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Has the same effect as ClickCloseAction: it fires the close button of the order entry.
 */
class ClickCloseButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;

	ClickCloseButtonAction(UIEntryOrder uIEntryOrder, String name) {
		super(name);
		owner = uIEntryOrder;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.closeButton.doClick();
	}
}
