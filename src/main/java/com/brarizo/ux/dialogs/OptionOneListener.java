package com.brarizo.ux.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Answers the confirm dialog of AppUtils with its first button and closes it.
 */
class OptionOneListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		AppUtils.optionPane.setValue(AppUtils.confirmButtons[0]);
		AppUtils.confirmDialog.dispose();
	}
}
