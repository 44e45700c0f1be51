/*
 * Bound to the release of Enter in the key field. It forwards to applyShortcut, which checks the
 * typed key and assigns it to the selected row.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyActionListener implements ActionListener {

        final ShortcutDialog shortcutDialog;

        KeyActionListener(ShortcutDialog shortcutDialog) {
            this.shortcutDialog = shortcutDialog;
        }

        public void actionPerformed(ActionEvent evt) {
            shortcutDialog.applyShortcut();
        }
    }
