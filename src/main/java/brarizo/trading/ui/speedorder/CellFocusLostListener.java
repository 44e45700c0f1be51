/*
 * Only the focus-lost half does anything: it sets a FormattedNumberField back to read-only,
 * undoing the editable state that a double-click turns on. Gaining focus is ignored.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class CellFocusLostListener implements FocusListener {
    final SpeedOrderPanel owner;

    CellFocusLostListener(SpeedOrderPanel owner) {
        this.owner = owner;
    }
    public void focusLost(FocusEvent focusevent) {
        if(focusevent.getComponent() instanceof FormattedNumberField) {
            FormattedNumberField formattednumberfield = (FormattedNumberField)focusevent.getComponent();
            formattednumberfield.setEditable(false);
        }
    }

    public void focusGained( FocusEvent focusevent) {
    }
}
