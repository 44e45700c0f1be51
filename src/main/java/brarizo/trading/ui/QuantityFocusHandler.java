/*
 * On focus loss, recomputes the AmendOrderWindow totals, but only while the lot field is enabled;
 * otherwise nothing happens.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class QuantityFocusHandler extends FocusAdapter{
    QuantityFocusHandler(AmendOrderWindow panel)
    {
        this.panel = panel;
    }


    @Override
    public void focusLost(FocusEvent e)
    {
        if ( panel.lotField.isEnabled())
            panel.updateTotals();
    }
    
    final  AmendOrderWindow panel;
}
