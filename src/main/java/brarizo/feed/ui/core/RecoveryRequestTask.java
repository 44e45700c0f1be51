package brarizo.feed.ui.core;

import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.brarizo.ux.dialogs.AppUtils;

/**
 * Runs on its own thread because the network call would otherwise freeze the UI.
 */
class RecoveryRequestTask implements Runnable {
	final String username;
	final String email;
	final RecoveryOkListener parent;

	RecoveryRequestTask(RecoveryOkListener recoveryOkListener, String username,
			String email) {
		this.parent = recoveryOkListener;
		this.username = username;
		this.email = email;
	}

	@Override
	public void run() {
		// Refreshes the fallback prefix before the URL is built.
		parent.owner.fetchIpAddress();
		String response;
		try {
			response = parent.owner.sendGetRequest(parent.owner.buildRecoveryUrl(
					username, email));
			parent.owner.logger.info("response " + response);
			// The reply must be a JSON object with "status" and "info". Only "failed" is treated
			// as failure; any other status counts as success. A parse error, a missing status or
			// an I/O error is printed and reported to the user.
			JSONObject jsonObject = (JSONObject) JSONValue.parse(response);
			String status = (String) jsonObject.get("status");
			final String info = (String) jsonObject.get("info");
			if (status.equals("failed")) {
				AppUtils.showMessage(info, parent.owner.dialog);

			} else {
				SwingUtilities.invokeLater(new RecoverySuccessTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showMessage("Recovery request failed. Please try again later.",
					parent.owner.dialog);
		}
		// Reached on every path, so the buttons always come back.
		SwingUtilities.invokeLater(new RecoveryEnableTask(this));
	}
}
