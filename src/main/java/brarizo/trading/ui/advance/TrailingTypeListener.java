/*
 * Sets the trigger price spinner of the owning trailing stop form from the selected index of
 * stockList.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrailingTypeListener implements ActionListener {
	final TrailingStopOrderForm owner;

	TrailingTypeListener(TrailingStopOrderForm owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		int i = owner.stockList.getSelectedIndex();
		owner.logger.info((new StringBuilder("focusGained.comboTrailingType.idx = "))
				.append(i).toString());
		// Index 0 uses the portfolio's average price, or 0.0 with no portfolio; any other index
		// uses the stock summary's last price, and with no summary the spinner is left unchanged.
		if (i == 0) {
			if (owner.portfolio != null)
				owner.triggerPriceSpinner.setValue(Double.valueOf(owner.portfolio.getAvgPrice()));
			else
				owner.triggerPriceSpinner.setValue(Double.valueOf(0.0D));
		} else if (owner.stockSummary != null)
			owner.triggerPriceSpinner.setValue(Double.valueOf(owner.stockSummary.getLastPrice()));
	}
}
