/*
 * Action listener that disposes the skinned dialog it was built with, releasing its window, on
 * every action event from the control it is attached to.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener4 implements ActionListener {
    final JSkinDlg dialog;
    final UIEntryOrderSimple owner;

    DialogCloseListener4(UIEntryOrderSimple owner, JSkinDlg dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
