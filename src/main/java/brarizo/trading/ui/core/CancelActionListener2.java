package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener2 implements ActionListener {
    final TradingConnectionDialog owner;

    CancelActionListener2(TradingConnectionDialog tradingconnectiondialog) {
        super();
        owner = tradingconnectiondialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        owner.moveDown();
    }
}
