/*
 * OK handler of the recovery window. On valid input it disables both buttons and sends the request
 * on a new thread, so the event thread is never blocked.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brarizo.ux.dialogs.AppUtils;

/*
 * Ok
 */
class RecoveryOkListener implements ActionListener {
	final RecoveryDialog owner;

	RecoveryOkListener(RecoveryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		final String username = owner.userIdField.getText();
		final String email = owner.emailField.getText();
		if (owner.validateInput()) {
			owner.okButton.setEnabled(false);
			owner.cancelButton.setEnabled(false);
			new Thread(new RecoveryRequestTask(this, username, email)).start();
		} else if (username.trim().isEmpty() || email.trim().isEmpty()) {
			AppUtils.showMessage("User id or email cannot empty", owner.dialog);
		}
	}

}
