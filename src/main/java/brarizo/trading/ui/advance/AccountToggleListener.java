/*
 * Enables or disables the entry panel's remark field and clear checkbox, depending on how the
 * condition combo's entered text maps in the time-filter form table.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountToggleListener implements ActionListener {

	final EntryOrderPanel owner;

	AccountToggleListener(EntryOrderPanel entryOrderPanel) {
		owner = entryOrderPanel;
	}

	@Override
	public void actionPerformed(
			ActionEvent event) {
		MappingRow mappingrow = (MappingRow) ((BrariZoContext) owner.windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY)
				.findRow(new String[] { owner.conditionCombo.getEnteredText() });
		// A null row, meaning the text was not found, falls to the else branch and re-enables the
		// remark field; only a mapping of exactly "0" disables it.
		if (mappingrow != null && mappingrow.getMapping().equals("0")) {
			owner.remarkField.setEnabled(false);
			owner.remarkField.setText("");
			owner.remarkField.setFocusable(false);
			owner.clearCheck.setSelected(false);
		} else {
			owner.clearCheck.setSelected(true);
			owner.remarkField.setFocusable(true);
			owner.remarkField.setEnabled(true);
		}
	}
}
