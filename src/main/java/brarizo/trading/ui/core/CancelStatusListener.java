/*
 * Closes the owning ReconnectStatusDialog whenever an action fires; ReconnectStatusDialog attaches
 * it to its Cancel button, so clicking Cancel disposes that window.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelStatusListener implements ActionListener {
    
	final ReconnectStatusDialog owner;
    
	CancelStatusListener(final ReconnectStatusDialog reconnectStatusDialog) {
        super();
        owner = reconnectStatusDialog;
    }

    public void actionPerformed(final ActionEvent actionevent) {
        owner.dispose();
    }
}
