package com.brarizo.ux.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Answers the yes/no dialog of AppUtils.askYesNo with "No" and closes it.
 */
class NoOptionListener implements ActionListener {
	private final JDialog dialog;

	NoOptionListener(JDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		AppUtils.optionPane.setValue("No");
		dialog.dispose();
	}
}
