/*
 * Checks a PIN for the given account with the SLS check-PIN request. A reply of exactly "ok"
 * dispatches check.pin.ok and stores the PIN as the connection token. Exceptions give
 * check.pin.failed with the logon-trading connection message.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class CheckPinSlsTask implements Runnable {

    CheckPinSlsTask(TradingSocketConnection connection, String account, String pin) {

        super();
        this.connection = connection;
        this.account = account;
        this.pin = pin;
    }

    @Override
    public void run() {
        try {
            // The argument is the upper-cased account, not the user id, joined to the PIN by a
            // pipe. A null account throws and is reported as a connection failure.
            String result = (String) this.connection.requestSender.request(RequestKeys.REQUEST_CHECK_PIN_SLS).request(new String[]{account.toUpperCase() + "|" + pin});

            boolean changePwdCheckOk = result.equals("ok");
            // Logs the raw reply and the verdict, for example "checkpinsls:ok:true".
            this.connection.log.info("checkpinsls:" + result + ":" + changePwdCheckOk);

            // Any other reply is a refused PIN: the token stays unchanged and check.pin.failed is
            // sent, as the plain pin check does.
            if (changePwdCheckOk) {
                this.connection.context.getEventDispatcher().dispatch(new EventMessage("check.pin.ok"));
                this.connection.token = pin;
            } else {
                this.connection.context.getEventDispatcher().dispatch((new EventMessage("check.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE, "invalid PIN, please try again."));
            }

        } catch (Exception e) {
            this.connection.context.getEventDispatcher().dispatch((new EventMessage("check.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE, "logon trading failed, please check your connection"));
        }
    }

    final String account;
    final TradingSocketConnection connection;

    final String pin;
}
