/*
 * Action listener for the portfolio panel whose handler does nothing, so registering it has no
 * effect on actions.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {

	final PortfolioPanel owner;

	NoOpActionListener(PortfolioPanel owner) {
		this.owner = owner;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
	}
}
