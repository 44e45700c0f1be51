/*
 * Closes the shortcut dialog by hiding it. Unlike Save, it writes nothing, so keys already applied
 * stay in the in-memory table.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
        final ShortcutDialog shortcutDialog;

        CancelListener(ShortcutDialog shortcutDialog) {
            this.shortcutDialog = shortcutDialog;
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            shortcutDialog.hide();
        }
    }
