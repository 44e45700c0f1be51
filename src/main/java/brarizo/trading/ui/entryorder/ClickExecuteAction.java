package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key-bindable action that runs addButton's listeners as if it were clicked.
 */
class ClickExecuteAction extends AbstractAction {

	final OrderEntryForm owner;



	ClickExecuteAction(OrderEntryForm owner, String name) {
		super(name);
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.addButton.doClick();
	}}
