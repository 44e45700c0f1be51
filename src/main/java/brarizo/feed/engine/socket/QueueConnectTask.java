package brarizo.feed.engine.socket;

/**
 * Connects the queue connection off the calling thread, then sends what waited for the connect.
 */
class QueueConnectTask implements Runnable {
    final FeedQueueConnection owner;

    QueueConnectTask(FeedQueueConnection connection) {
        owner = connection;
    }

    @Override
    public void run() {
        try {
            if (owner.connectToQueue()) {
                owner.onConnect(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
