/*
 * Passes any action on to the form's postCloseEvent, which decides what closing does.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormActionListener implements ActionListener {
		final JSkinFormTest form;
		FormActionListener(JSkinFormTest form) {
			this.form = form;
		}

		public void actionPerformed(ActionEvent e) {
			form.postCloseEvent();
		}
	}
