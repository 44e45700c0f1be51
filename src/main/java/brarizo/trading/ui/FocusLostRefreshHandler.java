/*
 * Recomputes the crossing panel's amounts through updateAmounts whenever a watched field loses
 * focus, so the derived figures follow edited inputs.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostRefreshHandler extends FocusAdapter {
    final CrossingEntryPanel panel;

    FocusLostRefreshHandler(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
        this.panel.updateAmounts();
    }
}
