/*
 * Window-close handler that disposes the dialog given at construction, releasing its window
 * resources. ClearOnCloseAdapter, by contrast, only hides its dialog.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DisposeOnCloseAdapter extends WindowAdapter {
    final JSkinDlg dialog;
    final UIEntryOrderSimple owner;

    DisposeOnCloseAdapter(UIEntryOrderSimple uIEntryOrderSimple, JSkinDlg jSkinDlg) {
        this.owner = uIEntryOrderSimple;
        this.dialog = jSkinDlg;
    }

    @Override // java.awt.event.WindowAdapter, java.awt.event.WindowListener
    public void windowClosing(WindowEvent windowEvent) {
        // Acts on the stored dialog, not on the window carried by the event.
        this.dialog.dispose();
    }
}
