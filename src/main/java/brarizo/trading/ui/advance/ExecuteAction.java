/*
 * Unnamed Swing action that asks the advance order list panel to export its data through
 * saveToExcel when triggered.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteAction extends AbstractAction {

	final AdvanceOrderListPanel owner;

	ExecuteAction(AdvanceOrderListPanel owner) {
		super();
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.saveToExcel();
	}

}
