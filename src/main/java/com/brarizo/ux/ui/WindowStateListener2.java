/*
 * Keeps a maximized form maximized across a minimize and restore. Going from a non-normal,
 * non-iconified state into an iconified one saves and clears the maximized bounds, forces plain
 * ICONIFIED and sets the shared flag in WindowStateHolder. Leaving the iconified state with that
 * flag set restores the bounds and MAXIMIZED_BOTH, then clears the flag. Whenever the new state is
 * NORMAL, the maximize icon is put back. Each change is also printed to standard output.
 */
package com.brarizo.ux.ui;

import brarizo.skin.ui.JSkinForm;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;

class WindowStateListener2 extends WindowAdapter {
		final WindowStateHolder state;
		final JSkinFormTest form;
		/**
		 * Held between the iconify and deiconify events; if no maximized bounds were set it is
		 * null, and null is passed back on restore.
		 */
		private Rectangle savedBounds;
		WindowStateListener2(JSkinFormTest form, WindowStateHolder state) {
			this.form = form;
			this.state = state;
		}

		public void windowStateChanged(WindowEvent e) {
			System.out.println("Old State = " + e.getOldState());
			System.out.println("New State = " + e.getNewState() + ":" + form.getMaximizedBounds());
			System.out.println("################################");

			// Example: old MAXIMIZED_BOTH, new MAXIMIZED_BOTH with the ICONIFIED bit takes the
			// first branch; old ICONIFIED, new MAXIMIZED_BOTH with the flag set takes the second.
			int oldState = e.getOldState();
			int newState = e.getNewState();

			// need to deMaximize the window before a iconize occurs and
			// re-Maximize it on deiconize
			if (oldState != JSkinFormTest.NORMAL && (oldState & JSkinFormTest.ICONIFIED) == 0 && (newState & JSkinFormTest.ICONIFIED) != 0) {

				// Saves and clears the bounds and forces a plain ICONIFIED state, dropping the maximized
				// bits.
				savedBounds = form.getMaximizedBounds();
				form.setMaximizedBounds(null);
				form.setExtendedState(JSkinFormTest.ICONIFIED);
				state.iconifiedWhileMaximized = true;
			}
			// The flag lives in the shared holder, so the restore happens only after a minimize
			// that started from a maximized state.
			if ((oldState & JSkinFormTest.ICONIFIED) != 0 && (newState & JSkinFormTest.ICONIFIED) == 0 && state.iconifiedWhileMaximized) {
				form.logger.info("Frame was deiconized " + savedBounds);
				form.setMaximizedBounds(savedBounds);
				form.setExtendedState(JSkinFormTest.MAXIMIZED_BOTH);
				state.iconifiedWhileMaximized = false;
			}
			// Loads the maximize icon from JSkinForm.FOLDER plus maximizeIconPath as a class
			// resource.
			if (e.getNewState() == JSkinFormTest.NORMAL) {
				form.maximizeButton.setIcon(new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER + JSkinFormTest.maximizeIconPath)));
			}
		}
	}
