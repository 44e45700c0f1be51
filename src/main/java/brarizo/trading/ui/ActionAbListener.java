package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionAbListener implements ActionListener {
    ActionAbListener(EntryAdvertising _panel) {
        panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.clearForm();
    }

    final EntryAdvertising panel;
}
