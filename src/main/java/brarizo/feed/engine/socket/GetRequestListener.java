/*
 * Each action event starts a new thread running GetRequestTask, so the owner's GET command is sent
 * off the caller's thread.
 */
package brarizo.feed.engine.socket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GetRequestListener implements ActionListener {
    final FeedConnectionSocket owner;

    GetRequestListener(FeedConnectionSocket connectionsocket) {
        owner = connectionsocket;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        (new Thread(new GetRequestTask(this))).start();
    }
}
