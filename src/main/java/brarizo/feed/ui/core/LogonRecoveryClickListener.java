/*
 * On a mouse click, this fetches the view registered as "ui.recovery.pwd" and casts it to
 * RecoveryDialog. It binds the dialog to the logon's windowManager and form and shows it.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LogonRecoveryClickListener extends MouseAdapter {

	final UILogonES logon;

	LogonRecoveryClickListener(UILogonES logon) {
		this.logon = logon;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		super.mouseClicked(e);
		logon.logger.info("klik " + ((BrariZoContext) logon.windowManager).getViewManager().getClass());

		logon.logger.info("klik " + ((BrariZoContext) logon.windowManager).getViewManager().getClass());
		// If that view is not a RecoveryDialog this throws ClassCastException, and a null view
		// throws NullPointerException on the next call.
		RecoveryDialog dialog = (RecoveryDialog) ((BrariZoContext) logon.windowManager).getViewManager()
				.getView("ui.recovery.pwd");
		dialog.createDialogForFrame(logon.windowManager, logon.form);
		dialog.show();
	}
}
