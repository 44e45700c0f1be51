/*
 * On action, clears the form of an AmendOrderDialog and then hides it; unlike the panel reset, no
 * state is saved first.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndPostListener implements ActionListener {
    ClearAndPostListener(AmendOrderDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.clearForm();
        panel.hide();
    }

    final AmendOrderDialog panel;
}
