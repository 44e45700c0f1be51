/*
 * Reads the server's JSON reply to a save on the Swing event thread. The message defaults to a
 * success text when empty. Status "failed" swaps in the info field and re-enables the save button.
 * Status "OK" refreshes the withdraw list view and hides the form. The message is shown whenever
 * parsing succeeds, while parse or cast errors are logged and re-enable the save button.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradeUtils;

import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class SaveResponseHandler implements Runnable {
	final String response;
	final SaveTransactionTask task;

	SaveResponseHandler(SaveTransactionTask task, String response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			JSONObject obj = (JSONObject) JSONValue.parse(response);
			String msg = (String) obj.get("message");
			task.listener.form.logger.info("response " + obj);
			if (msg == null || msg.isEmpty()) {
				msg = "data saved successfully";
			}
			String res = (String) obj.get("status");
			if (res != null && res.equals("failed")) {
				msg = (String) obj.get("info");
				SwingUtilities.invokeLater(new EnableButtonTask(this));
			}
			task.listener.form.showMessage("request withdraw : " + msg, task.listener.form.form);
			if (res != null && res.equals("OK")) {
				CashWithdrawListPanel withdrawPanel = (CashWithdrawListPanel) task.listener.form.windowManager
						.getViewManager()
						.getView("ui.client.cashwithdraw.list");
				withdrawPanel.search();
				task.listener.form.hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
			task.listener.form.logger.error(TradeUtils.stackTraceToString(e));
			task.listener.form.saveButton.setEnabled(true);
		}
	}
}
