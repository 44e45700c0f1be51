/*
 * Named Swing action whose handler does nothing; binding it to a key makes that key's action have
 * no effect on the trailing stop form.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction2 extends AbstractAction 
{

    NoOpAction2(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent event)
    {
    }


    final TrailingStopOrderForm owner;
}
