/*
 * Runs until the owner is paused, taking all pending commands as one batch and passing it to
 * processOutgoing. While the list is empty it waits on pendingCommands.
 */
package brarizo.feed.engine.socket;

import java.util.Vector;

class ReceiveQueueWorker implements Runnable {
    final FeedConnectionSocket owner;

    ReceiveQueueWorker(FeedConnectionSocket connectionsocket) {
        owner = connectionsocket;
    }

    @Override
    public void run() {
        while (!owner.paused) {
            try {
                if (owner.pendingCommands.size() > 0) {
                    // The batch is a snapshot. Commands added after the clone stay for the next
                    // pass, unless removeAll drops them for being equal to one already taken.
                    Vector vector = (Vector) owner.pendingCommands.clone();
                    owner.pendingCommands.removeAll(vector);
                    owner.processOutgoing(vector);
                    continue;
                }
                synchronized (owner.pendingCommands) {
                    // Producers must notify on pendingCommands to wake this. Exceptions, including
                    // interrupts, are logged and paused is rechecked.
                    if (owner.pendingCommands.isEmpty()) {
                        owner.pendingCommands.wait();
                    }
                }
                continue;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        System.gc();
    }
}
