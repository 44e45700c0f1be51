/*
 * Toggles the form between NORMAL and MAXIMIZED_BOTH and swaps the maximize button's icon to
 * match. Any state other than exactly NORMAL counts as maximized and returns to normal. Each time,
 * the icon is loaded as a class resource from themeFolder plus the restore or maximize path.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

class MaximizeToggleListener implements ActionListener {
		final JSkinFormTest form;
		MaximizeToggleListener(JSkinFormTest form) {
			this.form = form;
		}

		public void actionPerformed(ActionEvent e) {
			if (form.getExtendedState() == JSkinFormTest.NORMAL) {
				form.setExtendedState(JSkinFormTest.MAXIMIZED_BOTH);
				form.maximizeButton.setIcon(new ImageIcon(JSkinFormTest.class.getResource(JSkinFormTest.themeFolder + JSkinFormTest.restoreIconPath)));
			} else {
				form.setExtendedState(JSkinFormTest.NORMAL);
				form.maximizeButton.setIcon(new ImageIcon(JSkinFormTest.class.getResource(JSkinFormTest.themeFolder + JSkinFormTest.maximizeIconPath)));
			}

		}
	}
