/*
 * On action, saves the AmendOrderWindow state and then calls its amend handler, with the save
 * always coming first.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearOrderListener implements ActionListener {

    ClearOrderListener(AmendOrderWindow panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.saveState();
        panel.onAmend();
    }

    final AmendOrderWindow panel;
}
