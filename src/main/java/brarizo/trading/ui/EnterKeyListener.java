/*
 * Action listener for the simple portfolio panel that acts only on left-button actions while the
 * stock combo's editor holds focus, syncing the account and refreshing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class EnterKeyListener implements ActionListener {

	final SimplePortfolioPanel owner;

	EnterKeyListener(SimplePortfolioPanel owner) {
		this.owner = owner;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// a mouse pick in the account name list selects the matching account id and refreshes
		if (e.getModifiers() == InputEvent.BUTTON1_MASK && owner.stockCombo.getEditorField().isFocusOwner()) {
			owner.logger.info("ActionEvent.accname:" + e.getModifiers() + ":" + e.getActionCommand() + ":" +
					owner.accountCombo.getEnteredText() + ":" + owner.stockCombo.getSelectedIndex() + ":" + owner.accountCombo.getSelectedIndex());
			// Positions are shared: the account combo takes the index chosen in the stock combo,
			// so both lists must stay in the same order.
			owner.accountCombo.setSelectedIndex(owner.stockCombo.getSelectedIndex());
			// doClick runs the refresh button's own listeners, so the refresh follows the newly
			// set account.
			owner.refreshButton.doClick();
		}
	}
}
