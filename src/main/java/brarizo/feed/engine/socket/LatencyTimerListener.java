/*
 * Each action event sets the owner's lastReceiveTime to local epoch milliseconds minus
 * getServerTime(). For example, 1500 local and 1000 server give 500.
 */
package brarizo.feed.engine.socket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class LatencyTimerListener implements ActionListener {
    final FeedConnectionSocket owner;

    LatencyTimerListener(FeedConnectionSocket connectionsocket) {
        owner = connectionsocket;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        long l = owner.getServerTime();
        owner.lastReceiveTime = (new Date()).getTime() - l;
    }
}
