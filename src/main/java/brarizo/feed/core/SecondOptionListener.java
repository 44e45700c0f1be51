/*
 * Sets the given pane's value to the second option and then disposes the given dialog. It works on
 * its own instances rather than the Utils statics, so options needs at least two entries.
 */
package brarizo.feed.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class SecondOptionListener implements ActionListener {
	final JOptionPane optionPane;

	final Object[] options;

	final JDialog dialog;

	SecondOptionListener(JOptionPane optionPane, Object[] options, JDialog dialog) {
		this.optionPane = optionPane;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		optionPane.setValue(options[1]);
		dialog.dispose();
	}
}
