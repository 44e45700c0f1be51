/*
 * On focus loss, recalculates the lot count from the volume field, but only while that volume
 * field is enabled.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceFocusHandler extends FocusAdapter{
    PriceFocusHandler(AmendOrderWindow panel)
    {
        this.panel = panel;
    }


    @Override
    public void focusLost(FocusEvent e)
    {
        if ( panel.newVolumeField.isEnabled())
        panel.updateLotFromVolume();
    }
    
    final  AmendOrderWindow panel;
}
