/*
 * Reacts to a choice in the sending combo by looking its entered text up in the time filter form
 * table. A row whose mapping is "0" disables, clears and unfocuses the timer field and unchecks
 * the basket. Any other row, or no row at all, checks the basket and enables the timer field.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedEnableActionListener implements ActionListener {
	final UIEntryOrderWithDelayed owner;

	DelayedEnableActionListener(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The cast requires windowManager to be a BrariZoContext, otherwise this throws
		// ClassCastException.
		MappingRow row = (MappingRow) ((BrariZoContext) this.owner.windowManager).getTradingContext().getFormTable(brarizo.trading.engine.TradingTableRegistry.TIME_FILTER_KEY).findRow(new String[]{this.owner.sendingCombo.getEnteredText()});
		if (row != null && row.getMapping().equals("0")) {
			this.owner.timerField.setEnabled(false);
			this.owner.timerField.setText("");
			this.owner.timerField.setFocusable(false);
			this.owner.basketCheckBox.setSelected(false);
		} else {
			this.owner.basketCheckBox.setSelected(true);
			this.owner.timerField.setFocusable(true);
			this.owner.timerField.setEnabled(true);
		}

	}
}
