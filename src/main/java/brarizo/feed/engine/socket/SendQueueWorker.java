/*
 * Runs until the owner is paused, each pass taking a snapshot of outQueue and delivering its items
 * one by one to the feed manager. When the queue is empty it waits on outQueue, so producers must
 * notify on it after adding.
 */
package brarizo.feed.engine.socket;

import java.util.Vector;

/**
 * Drains outQueue. A TopicBatch goes to dispatchSocket, and anything else is cast to String for
 * route.
 */
class SendQueueWorker implements Runnable {
    final FeedConnectionSocket owner;

    SendQueueWorker(FeedConnectionSocket connectionsocket) {
        owner = connectionsocket;
    }

    @Override
    public void run() {
        do {
            // paused is checked only at the top of a pass, so a worker blocked in wait keeps
            // waiting until outQueue is notified.
            if (owner.paused) {
                break;
            }
            try {
                if (owner.outQueue.size() > 0) {
                    {
                        // Items added between the clone and removeAll stay queued for the next
                        // pass.
                        Vector vector = (Vector) owner.outQueue.clone();
                        owner.outQueue.removeAll(vector);
                        for (int i = 0; i < vector.size(); i++) {
                            Object obj = vector.elementAt(i);
                            // Each item has its own try, so a failing item is logged with its name
                            // and data, or its text, and the rest of the batch is still delivered.
                            try {
                                if (obj instanceof TopicBatch) {
                                    owner.controller.getFeedManager().dispatchSocket((TopicBatch) obj);
                                } else {
                                    owner.controller.getFeedManager().route((String) obj);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (obj instanceof TopicBatch) {
                                    owner.logger.error("error on " + ((TopicBatch) obj).getName() + ":" + ((TopicBatch) obj).getData());
                                } else {
                                    owner.logger.error("error on " + (String) obj);
                                }
                            }
                        }

                    }
                    continue;
                }
                synchronized (owner.outQueue) {
                    if (owner.outQueue.size() == 0) {
                        owner.outQueue.wait();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            continue;
        } while (true);
        owner.logger.info("Thread-in processing stop");
        System.gc();
    }
}
