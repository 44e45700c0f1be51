/*
 * Sends a change-PIN request with the upper-cased user id and the new PIN joined by a pipe, then
 * dispatches change.pin.ok or change.pin.failed. Only a reply equal to "ok" counts as success.
 * Exceptions give a message to check the connection.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class ChangePinTask implements Runnable {

    ChangePinTask(TradingSocketConnection connection,
            String newPin) {
        super();
        this.connection = connection;
        this.newPin = newPin;
    }

    @Override
    public void run() {
        try {

            boolean changePinOk =
                    ((String) connection
                    .requestSender
                    .request(RequestKeys.REQUEST_CHANGE_PIN)
                    .request(new String[]{connection.userId.toUpperCase() + "|" + newPin})).equals("ok");

            if (changePinOk) {
                connection.context.getEventDispatcher().dispatch(
                        new EventMessage("change.pin.ok"));

                // The stored token is replaced only on success, after the ok event is dispatched.
                // On failure the connection keeps the old PIN.
                connection.token = newPin;
            } else {
                connection.context.getEventDispatcher().dispatch(
                        (new EventMessage("change.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                        "change PIN failed, please try again."));
            }

        } catch (Exception ex) {
            connection.context.getEventDispatcher().dispatch(
                    (new EventMessage("change.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                    "change PIN failed, please check your connection"));
        }
    }
    final TradingSocketConnection connection;
    final String newPin;
}
