/*
 * When a FormattedNumberField loses focus, it becomes read-only again. When it gains focus, its
 * current Double value is pushed into the panel through applyLotValue, so moving focus onto a lot
 * field selects that lot.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class CellFocusListener implements FocusListener {
    final SpeedOrderPanel owner;

    CellFocusListener(SpeedOrderPanel owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent focusevent) {
        if(focusevent.getComponent() instanceof FormattedNumberField) {
            FormattedNumberField formattednumberfield = (FormattedNumberField)focusevent.getComponent();
            formattednumberfield.setEditable(false);
        }
    }

    public void focusGained(FocusEvent focusevent) {
        if(focusevent.getComponent() instanceof FormattedNumberField) {
            FormattedNumberField formattednumberfield = (FormattedNumberField)focusevent.getComponent();
            // The value is unboxed just after this, so the field must hold a non-null Double.
            Double double1 = (Double)formattednumberfield.getValue();
            owner.applyLotValue(double1.doubleValue());
        }
    }
}
