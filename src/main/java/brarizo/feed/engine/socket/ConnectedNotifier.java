/*
 * Runs as its own thread once the session connects and logs the server, the reconnect flag and the
 * remote description. A first connect logs in with the stored user id and password. If a reconnect
 * has started, it renews the existing session instead.
 */
package brarizo.feed.engine.socket;

import com.brarizo.Session;

class ConnectedNotifier extends Thread {
    final Session connection;
    final FeedConnectionSocket socket;

    ConnectedNotifier(FeedConnectionSocket connectionsocket, Session connection) {
        super();
        socket = connectionsocket;
        this.connection = connection;
    }

    @Override
    public void run() {
        socket.logger.info("connected to server socket " + socket.currentServer + " " + socket.reconnectStartedFlag + ":ipremote:" + (connection != null ? connection.getDescription() : "null"));
        if (!socket.reconnectStartedFlag) {
            socket.login(socket.userId, socket.password);
        } else {
            socket.reloginSession();
        }
    }
}
