/*
 * Re-checks the time filter mapping for the sending combo's entered text each time an action
 * fires, and enables or disables the timer field and basket checkbox to match.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PriceEnabledListener implements ActionListener {
	
	final UIEntryOrder owner;

	PriceEnabledListener(UIEntryOrder order) {
		this.owner = order;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// If no row matches the entered text, the row is null and the else branch runs, so
		// unmatched text enables the timer just like a non-"0" mapping.
		MappingRow row = (MappingRow) ((BrariZoContext)this.owner.windowManager).getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY).findRow(
				new String[] { this.owner.sendingCombo.getEnteredText() });
		// A mapping of "0" disables and clears the timer and unchecks basket. Any other mapping
		// enables the timer and checks basket.
		if (row != null && row.getMapping().equals("0")) {
			this.owner.timerField.setEnabled(false);
			this.owner.timerField.setText("");
			this.owner.timerField.setFocusable(false);
			this.owner.basketCheckBox.setSelected(false);
		} else {
			// The timer text is not touched here, so a timer cleared earlier stays empty once
			// re-enabled.
			this.owner.basketCheckBox.setSelected(true);
			this.owner.timerField.setFocusable(true);
			this.owner.timerField.setEnabled(true);
		}

	}
}
