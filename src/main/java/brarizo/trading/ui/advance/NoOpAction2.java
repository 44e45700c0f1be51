package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction2 extends AbstractAction 
{

    NoOpAction2(
        TrailingStopOrderForm trailingstoporderform, String s)
    {
        super(s);
        owner = trailingstoporderform;
    }

    /**
     * Empty body. Bound to a key stroke, it makes that key do nothing.
     */
    @Override
    public void actionPerformed(
        ActionEvent event)
    {
    }


    final TrailingStopOrderForm owner;
}
