/*
 * Recomputes the totals of an AmendOrderWindow each time the component it is attached to loses
 * focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DefaultFocusHandler extends FocusAdapter{
    DefaultFocusHandler(AmendOrderWindow panel)
    {
        this.panel = panel;
    }


    @Override
    public void focusLost(FocusEvent e)
    {
        panel.updateTotals();
    }
    
    final  AmendOrderWindow panel;
}
