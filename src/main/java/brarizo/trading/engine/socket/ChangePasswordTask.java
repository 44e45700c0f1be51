/*
 * Asks the server to change the connection user's password and reports the numeric reply as an
 * event. Any positive number gives change.password.ok. A reply of -2 means the new password is
 * already in the password history. Any other value gives a generic failure, and any exception
 * gives a connection failure message.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class ChangePasswordTask implements Runnable {

  ChangePasswordTask(TradingSocketConnection connection,
          String newPassword) {
    this.connection = connection;
    this.newPassword = newPassword;
  }

  @Override
  public void run() {
    try {

      // The reply is turned into text with toString() and then parsed, so " 5" or "abc" throws
      // NumberFormatException and lands in the catch.
      int res = Integer.parseInt(connection.requestSender
              .request(RequestKeys.REQUEST_CHANGE_PASSWORD).request(connection.userId, newPassword)
              .toString());

      if (res > 0) {
        connection.context.getEventDispatcher().dispatch(
                new EventMessage("change.password.ok"));
      } else {
        // Zero and negatives other than -2, such as -1, fall through to the generic retry message.
        if (res == -2) {
          connection.context.getEventDispatcher().dispatch(
                  (new EventMessage(
                  "change.password.failed")).putField(TradingEventDispatcher.PARAM_MESSAGE,
                          "change password failed, password you entered is exist in history password. try again..."));
        } else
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
  final String newPassword;
}
