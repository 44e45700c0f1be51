/*
 * Any action sends the form a WINDOW_ICONIFIED window event, so its window listeners get that
 * notification; the frame state itself is not set here.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

class CloseEventListener implements ActionListener {

		final JSkinFormTest form;
		CloseEventListener(JSkinFormTest form) {
			this.form = form;
		}

		public void actionPerformed(ActionEvent e) {

			form.dispatchEvent(new WindowEvent(form, WindowEvent.WINDOW_ICONIFIED));
		}
	}
