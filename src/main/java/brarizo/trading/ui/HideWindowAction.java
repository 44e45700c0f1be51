package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Hides the owner's form without disposing it, so it can be shown again.
 */
class HideWindowAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final PortfolioPanel owner;

	HideWindowAction(PortfolioPanel owner0, String s) {
		super(s);
		owner = owner0;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
		owner.form.setVisible(false);
	}

}
