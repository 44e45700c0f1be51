/*
 * Same as SelectTabMouseAdapter: any mouse press, with any button, selects index 2, the portfolio
 * panel's third tab.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectTabMouseAdapterB extends MouseAdapter {

	final PortfolioPanel owner;

	SelectTabMouseAdapterB(PortfolioPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
    public void mousePressed(MouseEvent me) {
		owner.tabPane.setSelectedIndex(2);
	}
}
