/*
 * Sets the condition combo to its second entry (index 1) when clearCheck is ticked and to its
 * first (index 0) otherwise.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabSelectListener implements ActionListener {

	final EntryOrderPanel form;

	TabSelectListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void actionPerformed(ActionEvent e) {
		if (form.clearCheck.isSelected()) {
			form.conditionCombo.setSelectedIndex(1);
		} else {
			form.conditionCombo.setSelectedIndex(0);
		}
	}

}
