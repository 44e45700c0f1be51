/*
 * On each key release, reads the client input combo's editor text, upper-cases it and looks it up
 * in the shortcut table. The found trading id, or an empty string, is stored in the owner's
 * blankText and copied into the trade field.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountShortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class MarginShortcutKeyListener extends KeyAdapter {
    final UIEntryOrderMargin owner;

    MarginShortcutKeyListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        e.getKeyChar();
        String s = ((JTextField) this.owner.clientInput.getEditor().getEditorComponent()).getText();
        // Empty text skips the table lookup and clears blankText, so the trade field is blanked as
        // well.
        if (s.isEmpty()) {
            this.owner.blankText = "";
        } else {
            AccountShortcut sh = (AccountShortcut) ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.SHORTCUT_KEY).findRow(new String[]{s.toUpperCase()}, new int[]{2});
            this.owner.logger.info("stext:" + s + ":" + sh);
            if (sh != null) {
                this.owner.blankText = sh.getTradingID();
            } else {
                this.owner.blankText = "";
            }
        }
        // Runs on every path, so the trade field always shows the result of the latest key
        // release.
        this.owner.tradeField.setText(this.owner.blankText);
    }
}
