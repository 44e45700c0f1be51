package com.brarizo.ux.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Answers the yes/no dialog of AppUtils.askYesNo with "Yes" and closes it.
 */
class YesOptionListener implements ActionListener {
	private final JDialog dialog;

	YesOptionListener(JDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		AppUtils.optionPane.setValue("Yes");
		dialog.dispose();
	}
}
