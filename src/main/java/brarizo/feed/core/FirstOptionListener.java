/*
 * Sets the given pane's value to the first option and then disposes the given dialog. It works on
 * its own instances rather than the Utils statics, so options needs at least one entry.
 */
package brarizo.feed.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class FirstOptionListener implements ActionListener {
	final JOptionPane optionPane;

	final Object[] options;

	final JDialog dialog;

	FirstOptionListener(JOptionPane optionPane, Object[] options, JDialog dialog) {
		this.optionPane = optionPane;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		optionPane.setValue(options[0]);
		dialog.dispose();
	}
}
