/*
 * Colours the form's title label with the look and feel's active caption text colour when the
 * window gains focus, and with the inactive caption colour when it loses focus.
 */
package com.brarizo.ux.ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.UIManager;

class FocusColorListener implements WindowFocusListener {
		final JSkinFormTest form;
		FocusColorListener(JSkinFormTest form) {
			this.form = form;
		}

		public void windowGainedFocus(WindowEvent e) {
			form.titleLabel.setForeground(UIManager.getColor("activeCaptionText"));
		}

		public void windowLostFocus(WindowEvent e) {
			form.titleLabel.setForeground(UIManager.getColor("inactiveCaptionText"));
		}
	}
