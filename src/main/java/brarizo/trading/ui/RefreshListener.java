/*
 * On action, resets the AmendOrderWindow form and then hides the window, so it stays reset until
 * it is next opened.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
    RefreshListener(AmendOrderWindow _panel) {
        panel = _panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.resetForm();
        panel.hide();
    }

    final AmendOrderWindow panel;
}
