/*
 * Forwards each action event, such as a tick of the queue connection's 10-second timer, to that
 * connection's onTimerTick.
 */
package brarizo.feed.engine.socket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerTickListener implements ActionListener {
    final FeedQueueConnection owner;

    TimerTickListener(FeedQueueConnection nioc) {
        owner = nioc;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.onTimerTick();
    }
}
