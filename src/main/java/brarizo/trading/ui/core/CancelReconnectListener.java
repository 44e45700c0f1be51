/*
 * Action listener that disposes the owning ReconnectDialog whenever the action it is registered on
 * fires, and keeps no other state.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelReconnectListener implements ActionListener {
    final ReconnectDialog owner;
    
    CancelReconnectListener(ReconnectDialog owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.dispose();
    }
}
