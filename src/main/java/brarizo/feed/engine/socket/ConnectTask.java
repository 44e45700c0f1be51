/*
 * Clears the owner's disconnecting flag, then loads the server list and connects to the servers.
 * Any exception is printed and the thread ends.
 */
package brarizo.feed.engine.socket;

class ConnectTask implements Runnable {
    final FeedConnectionSocket owner;

    ConnectTask(FeedConnectionSocket connectionsocket) {
        owner = connectionsocket;
    }

    @Override
    public void run() {
        try {
            owner.disconnecting = false;
            owner.loadServers();
            owner.connectToServers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
