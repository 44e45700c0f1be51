/*
 * Window-close handler that hides the dialog instead of disposing it, so it can be shown again; it
 * then empties the client combo's typed text and has the owner save its state.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClearOnCloseAdapter extends WindowAdapter {
    final OrderEntryDialog owner;

    ClearOnCloseAdapter(OrderEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override // java.awt.event.WindowAdapter, java.awt.event.WindowListener
    public void windowClosing(WindowEvent windowEvent) {
        this.owner.dialog.setVisible(false);
        this.owner.clientCombo.getEditorField().setText("");
        this.owner.saveState();
    }
}
