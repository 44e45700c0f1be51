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
            // Only the exact reply ok counts as success. A null reply throws and is reported as a
            // connection failure.
            String result = (String) this.connection.requestSender.request(RequestKeys.REQUEST_CHECK_PIN_SLS).request(new String[]{account.toUpperCase() + "|" + pin});

            boolean changePwdCheckOk = result.equals("ok");
            this.connection.log.info("checkpinsls:" + result + ":" + changePwdCheckOk);

            // Only success dispatches an event. Any other reply leaves the token unchanged and
            // sends no check.pin.failed.
            if (changePwdCheckOk) {
                this.connection.context.getEventDispatcher().dispatch(new EventMessage("check.pin.ok"));
                this.connection.token = pin;
            }

        } catch (Exception e) {
            this.connection.context.getEventDispatcher().dispatch((new EventMessage("check.pin.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE, "logon trading failed, please check your connection"));
        }
    }

    final String account;
    final TradingSocketConnection connection;

    final String pin;
}
