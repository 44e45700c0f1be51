/*
 * Interprets a withdrawal response body on the Swing event thread, where SendWithdrawRequest
 * queues it. The body must parse to a JSON object, and its message is shown, with a success text
 * used when the message is empty. Status "failed" replaces the message with info and queues
 * EnableSaveButtonTask. Status "OK" refreshes the cash withdraw list view and hides the panel. Any
 * other status shows the message and leaves the save button disabled. A body that fails to parse
 * or cast is logged and re-enables the save button.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradeUtils;

import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class HandleResponseTask implements Runnable {
    final SendWithdrawRequest sender;
    final String responseBody;

    @Override
    public void run()
    {
        try
        {
            JSONObject jsonobject = (JSONObject)JSONValue.parse(responseBody);
            String message = (String)jsonobject.get("message");
            sender.listener.panel.logger.info("response " + jsonobject);
            if(message == null || message.isEmpty())
                message = "data saved successfully";
            String status = (String)jsonobject.get("status");
            if(status != null && status.equals("failed"))
            {
                message = (String)jsonobject.get("info");
                // Queued rather than run inline, so the button is enabled only after this task
                // returns.
                SwingUtilities.invokeLater(new EnableSaveButtonTask(this));
            }
            sender.listener.panel.showMessage("request withdraw : " + message, sender.listener.panel.form);
            if(status != null && status.equals("OK"))
            {
                ((CashWithdrawListPanel)sender.listener.panel.windowManager.getViewManager().getView("ui.client.cashwithdraw.list")).search();
                sender.listener.panel.hide();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            sender.listener.panel.logger.error(TradeUtils.stackTraceToString(exception));
            sender.listener.panel.saveButton.setEnabled(true);
        }
    }

    HandleResponseTask(SendWithdrawRequest sender, String responseBody)
    {
        this.sender = sender;
        this.responseBody = responseBody;
    }
}
