/*
 * Action listener that clears the simple entry form through its clearForm method on each action
 * event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleActionListener implements ActionListener {
    final UIEntryOrderSimple owner;

    SimpleActionListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.clearForm();
    }
}
