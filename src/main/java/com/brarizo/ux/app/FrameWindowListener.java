/*
 * Relays events of the form built by createForm to its AbstractWindow: closing hides it, and
 * deactivation and activation are reported to the main UI.
 */
package com.brarizo.ux.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameWindowListener extends WindowAdapter {
	final AbstractWindow owner;

	FrameWindowListener(AbstractWindow owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent we) {
		owner.hide();
	}

	public void windowDeactivated(WindowEvent e) {
		owner.logger.info("windowDeActivated " + owner.getProperty(AbstractWindow.KEY_NAME));
		owner.windowManager.getMainUi().deactivate(owner);
	}

	public void windowActivated(WindowEvent e) {
		super.windowActivated(e);

		owner.logger.info("windowActivated " + owner.getProperty(AbstractWindow.KEY_NAME));

		// move this window's event to the end of the event list
		synchronized (owner.windowManager.getEvents()) {
			for (int a = 0; a < owner.windowManager.getEvents().size(); a++) {
				ViewEvent ev = (ViewEvent) owner.windowManager.getEvents().get(a);

				// Only the first event with the owner's name is moved, so the list ends with the
				// most recently activated window.
				if (ev.getViewName().equals(owner.getProperty(AbstractWindow.KEY_NAME))) {

					owner.windowManager.getEvents().remove(a);
					owner.windowManager.getEvents().addElement(ev);
					owner.logger.info("replace hide " + ev.getViewName());

					break;
				}

			}

		}

		// Reported after the reordering, so any event for this window is already last when the
		// main UI is told.
		owner.windowManager.getMainUi().activate(owner);
	}
}
