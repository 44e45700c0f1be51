/*
 * Re-applies the signal list panel's current type filter whenever the Load button is pressed.
 */
package brarizo.feed.ui.aro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadAction implements ActionListener {

    final SignalListPanel panel;

    LoadAction(SignalListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        panel.applyFilter();
    }
}
