/*
 * Forwards every action event it receives to the owning TradingConnectionDialog by calling moveUp;
 * it holds no state besides that owner.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener2 implements ActionListener {
    final TradingConnectionDialog owner;

    OkActionListener2(TradingConnectionDialog owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.moveUp();
    }
}
