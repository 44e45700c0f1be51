/*
 * Enter clicks the source button, Right Arrow moves focus forward and Left Arrow backward, and any
 * other key is ignored.
 */
package brarizo.trading.core;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

//  Helper class pro keyboard navigation
class KeyNavigationHandler extends KeyAdapter {
    @Override
    public void keyPressed(KeyEvent e) {
        // Every branch casts the event source to JButton, so attach this listener only to buttons.
        int keyCode = e.getKeyCode();

        // Enter = Click button
        if (keyCode == KeyEvent.VK_ENTER) {
            ((JButton) e.getSource()).doClick();
        }

        // Arrow keys = Navigate
        if (keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_LEFT) {
            // Tab focus navigation
            if (keyCode == KeyEvent.VK_RIGHT) {
                ((JButton) e.getSource()).transferFocus();
            } else {
                ((JButton) e.getSource()).transferFocusBackward();
            }
        }
    }
}
