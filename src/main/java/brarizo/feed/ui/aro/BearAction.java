/*
 * Re-applies the signal list panel's type filter whenever the Bear radio button fires an action.
 */
package brarizo.feed.ui.aro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BearAction implements ActionListener {
    final SignalListPanel panel;

    BearAction(SignalListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        panel.applyFilter();
    }
}
