package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key-bindable action that runs addButton's listeners as if it were clicked.
 */
class ClickExecuteAction extends AbstractAction {

	final OrderEntryForm owner;



	ClickExecuteAction(OrderEntryForm outer, String t) {
		super(t);
		owner = outer;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.addButton.doClick();
	}}
