/*
 * Mouse listener that switches the portfolio panel's tab pane to index 2, the third tab, on any
 * mouse press, whatever the button.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectTabMouseAdapter extends MouseAdapter {

	final PortfolioPanel owner;

	SelectTabMouseAdapter(PortfolioPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
    public void mousePressed(MouseEvent me) {
		owner.tabPane.setSelectedIndex(2);
	}
}
