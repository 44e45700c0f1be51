/*
 * "Properties" popup action for the neg deal list that opens the table's column chooser; the
 * resulting column properties are saved by saveState.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final NegDealListPanel owner;

	PropertiesAction2(NegDealListPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.negDealTable.showColumnChooser();
	}

}
