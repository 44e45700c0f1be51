package com.brarizo.ux.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Answers the confirm dialog of AppUtils with its second button and closes it.
 */
class OptionTwoListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		AppUtils.optionPane.setValue(AppUtils.confirmButtons[1]);
		AppUtils.confirmDialog.dispose();
	}
}
