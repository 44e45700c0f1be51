/*
 * Same as SelectTabOneMouseAdapter: any mouse press, with any button, selects index 1, the
 * portfolio panel's second tab.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectTabOneMouseAdapterC extends MouseAdapter {

	final PortfolioPanel owner;

	SelectTabOneMouseAdapterC(PortfolioPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
    public void mousePressed(MouseEvent me) {
		owner.tabPane.setSelectedIndex(1);
	}
}
