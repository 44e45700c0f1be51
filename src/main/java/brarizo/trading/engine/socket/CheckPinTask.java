/*
 * Checks a PIN for an account, reading the server reply as a number, and maps the result to
 * events. The PIN is stored as the connection token whenever the login is accepted. A reply of 1
 * or more passes. A reply of -5 also passes but raises check.pin.ok.force.chgpwd instead of
 * check.pin.ok. A reply of -2 reports the maximum failed logins, and every other value reports an
 * invalid PIN.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class CheckPinTask implements Runnable {

    CheckPinTask(TradingSocketConnection connection,
            String account,
            String pin) {
        super();
        this.connection = connection;
        this.account = account;
        this.pin = pin;
    }

    @Override
    public void run() {

        try {
            String msg = (String) this.connection.requestSender.request(
                    RequestKeys.REQUEST_CHECK_PIN).request(
                    new String[]{account.toUpperCase() + "|" + pin});

            this.connection.log.info("REQUEST_CHECKPIN result " + msg);

            // A non-numeric reply such as "ok" throws NumberFormatException. The catch prints the
            // trace and reports a connection failure, not an invalid PIN.
            int result = Integer.parseInt(msg);
            if (result >= 1) {
                this.connection.context.getEventDispatcher().dispatch(
                        new EventMessage("check.pin.ok"));
                this.connection.token = pin;
            } else {
                if (result == -2) {
                    this.connection.context.getEventDispatcher().dispatch(
                            (new EventMessage("check.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                            "logon trading failed, maximum failed login trading"));
                } else if (result == -5) {
                    this.connection.context.getEventDispatcher().dispatch(
                            new EventMessage("check.pin.ok.force.chgpwd"));
                    // Stores the token just as the success branch does, so both accepted outcomes
                    // leave the PIN on the connection.
                    this.connection.token = pin;
                } else {
                    // This branch covers 0, -1, -3 and every other value below 1 except -2 and -5.
                    this.connection.context.getEventDispatcher().dispatch(
                            (new EventMessage("check.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                            "invalid PIN, please try again."));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.connection.context.getEventDispatcher().dispatch(
                    (new EventMessage("check.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                    "logon trading failed, please check your connection"));
        }

    }
    final String account;
    final TradingSocketConnection connection;
    final String pin;
}
