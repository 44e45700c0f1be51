/*
 * Listens for window state changes on a SkinnedForm and puts the maximize icon back on its max
 * button whenever the window returns to normal.
 */
package brarizo.trading.ui.form;

import brarizo.skin.ui.JSkinForm;

import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

class WindowMaximizeListener implements WindowStateListener{
	final SkinnedForm form;
	
	WindowMaximizeListener(SkinnedForm f){
		form=f;
	}
	@Override
	public void windowStateChanged(WindowEvent e) {
		// Only an exact NORMAL state matches; maximized, iconified and combined states leave the
		// icon unchanged.
		if (e.getNewState() == JFrame.NORMAL) {
			form.getBtnMax().setIcon(new ImageIcon(SkinnedForm.class
					.getResource(SkinnedForm.FOLDER + JSkinForm.iconMaxName)));
		}
	}

}
