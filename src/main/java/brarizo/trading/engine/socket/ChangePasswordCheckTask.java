/*
 * Sends a set-password request for the connection's user and turns the reply into an event. A
 * reply of exactly "ok" gives change.password.ok, and any other reply gives change.password.failed
 * with a retry message. Any exception gives change.password.failed with a message to check the
 * connection.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class ChangePasswordCheckTask implements Runnable {

  ChangePasswordCheckTask(TradingSocketConnection connection,
          String password) {
    this.connection = connection;
    this.password = password;
  }

  @Override
  public void run() {
    try {
      // The single argument is the upper-cased user id and the password joined by a pipe, so user
      // ab1 with password x sends "AB1|x". A null reply throws on equals and ends in the catch.
      boolean changePwdCheckOk = ((String) connection.requestSender
              .request(RequestKeys.REQUEST_SET_PASSWORD).request(
                      new String[]{connection.userId.toUpperCase() + "|" + password}))
              .equals("ok");
      if (changePwdCheckOk) {
        connection.context.getEventDispatcher().dispatch(
                new EventMessage("change.password.ok"));
      } else {
        connection.context.getEventDispatcher().dispatch(
                (new EventMessage(
                "change.password.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                        "change password failed, please try again."));
      }

    } catch (Exception ex) {
      connection.context.getEventDispatcher().dispatch(
              (new EventMessage(
              "change.password.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                      "change password failed, please check your connection"));
    }
  }
  final TradingSocketConnection connection;
  final String password;
}
