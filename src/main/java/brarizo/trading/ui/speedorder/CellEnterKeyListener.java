/*
 * On Enter in a number field, the typed text is committed and the field's value is applied to the
 * panel's lot. The field is then locked and its text selected, and the value is stored in
 * TradingSetting under the field's index in lotFields.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import brarizo.trading.core.TradingSetting;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

class CellEnterKeyListener extends KeyAdapter {
    final SpeedOrderPanel owner;

    CellEnterKeyListener(SpeedOrderPanel owner) {
        this.owner = owner;
    }
    public void keyPressed(KeyEvent keyevent) {
        if(keyevent.getKeyCode() == KeyEvent.VK_ENTER && keyevent.getComponent() instanceof FormattedNumberField) {
            FormattedNumberField formattednumberfield = (FormattedNumberField)keyevent.getComponent();
            try {
                // A ParseException is only printed; processing goes on with whatever getValue
                // returns afterwards.
                formattednumberfield.commitEdit();
            } catch(ParseException parseexception) {
                parseexception.printStackTrace();
            }
            // find which lot field was edited
            int i;
            // This linear search compares by equals. i ends at the matching index, or at
            // lotFields.length when no lot field matches.
            for(i = 0; i < owner.lotFields.length && !formattednumberfield.equals(owner.lotFields[i]); i++);
            // The value is unboxed, so the field must hold a non-null Double.
            double d1 = ((Double)formattednumberfield.getValue()).doubleValue();
            owner.applyLotValue(d1);
            formattednumberfield.setEditable(false);
            formattednumberfield.selectAll();
            owner.log.info("found on " + i);
            if(i >= 0)
                TradingSetting.setSpeedLotAt(i, d1);
        }
    }
}
