/*
 * Stores an index and, when run, passes it to the owning socket's doReconnect on whatever thread
 * runs it.
 */
package brarizo.feed.engine.socket;

class IntCallTask implements Runnable {
    final int index;
    final FeedConnectionSocket socket;

    IntCallTask(FeedConnectionSocket connectionsocket, int i) {
        socket = connectionsocket;
        index = i;
    }

    @Override
    public void run() {
        socket.doReconnect(index);
    }
}
