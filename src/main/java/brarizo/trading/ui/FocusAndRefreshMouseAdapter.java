/*
 * On a mouse press it moves focus to the refresh button and then to the account combo editor, then
 * queues the cash collection view to open.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class FocusAndRefreshMouseAdapter extends MouseAdapter {

	final PortfolioPanel owner;

	FocusAndRefreshMouseAdapter(PortfolioPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
    public void mousePressed(MouseEvent me) {
		owner.refreshButton.requestFocus();
		owner.accountCombo.getEditorField().requestFocus();
		// Deferred with invokeLater so the view opens after the focus requests and the current
		// mouse event are handled.
		SwingUtilities.invokeLater(new CashCollectionTask(this));
	}

}
