/*
 * Forwards the Save button to ShortcutDialog.save, which writes the shortcut table for the current
 * user id and then hides the dialog.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

        final ShortcutDialog shortcutDialog;

        SaveListener(ShortcutDialog shortcutDialog) {
            this.shortcutDialog = shortcutDialog;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            shortcutDialog.save();
        }
    }
