/*
 * Enter handling for the order dialog: a button source is clicked, the total value field converts
 * its amount into whole lots, and any other source submits through the send button.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import brarizo.feed.core.Utils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class SpinnerCommitAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryDialog owner;

	SpinnerCommitAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			((JButton) event.getSource()).doClick();
		} else {
			// Committing first makes getValue reflect the typed text; a failed commit is ignored
			// and the code carries on with whatever value the field holds.
			if (event.getSource() instanceof FormattedNumberField) {
				try {
					((FormattedNumberField) event.getSource()).commitEdit();
				} catch (Exception e) {
				}
			}

			if (event.getSource().equals(this.owner.totalValueField)) {
				// Both casts require the fields to hold Double values.
				Double totalValue = (Double) this.owner.totalValueField.getValue();
				Double price = (Double) this.owner.priceSpinner.getValue();
				Double lots = 0.0D;
				// Example: if Utils.ONE_HUNDRED holds 100, a total of 125,000 at price 500 gives
				// floor(2.5) = 2 lots. When the price or total is not positive, nothing changes.
				if (price > 0.0D && totalValue != null && totalValue > 0.0D) {
					// total value divided by price and lot size gives whole lots
					lots = Math.floor(totalValue / price / (double) Utils.ONE_HUNDRED.intValue());
					this.owner.lotSpinner.setValue(lots);
					this.owner.recalcAmounts();
					// Selecting all lets the next keystrokes replace the amount.
					this.owner.totalValueField.selectAll();
				}
			} else {
				this.owner.sendButton.doClick();
			}
		}

	}
}
