/*
 * Forwards each action event it receives to the owning TradingConnectionDialog by calling its
 * moveDown method.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener2 implements ActionListener {
    final TradingConnectionDialog owner;

    CancelActionListener2(TradingConnectionDialog owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.moveDown();
    }
}
