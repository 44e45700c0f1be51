/*
 * Action that hides the portfolio panel's form by making it invisible; nothing here disposes it,
 * so it can be shown again.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideWindowAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final PortfolioPanel owner;

	HideWindowAction(PortfolioPanel owner, String name) {
		super(name);
		this.owner = owner;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
		owner.form.setVisible(false);
	}

}
