/*
 * On a mouse click, this gets the view registered as "ui.recovery.pwd" and casts it to
 * RecoveryDialog. It binds the dialog to the LogonForm's windowManager and form, then shows it.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RecoveryPasswordClickListener extends MouseAdapter {

	final LogonForm frame;

	RecoveryPasswordClickListener(LogonForm frame) {
		this.frame = frame;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		super.mouseClicked(e);
		frame.logger.info("klik " + ((BrariZoContext) frame.windowManager).getViewManager().getClass());

		frame.logger.info("klik " + ((BrariZoContext) frame.windowManager).getViewManager().getClass());
		// A view of another type throws ClassCastException here, and a missing view throws
		// NullPointerException on the next call.
		RecoveryDialog dialog = (RecoveryDialog) ((BrariZoContext) frame.windowManager).getViewManager()
				.getView("ui.recovery.pwd");
		dialog.createDialogForFrame(frame.windowManager, frame.form);
		dialog.show();
	}
}
