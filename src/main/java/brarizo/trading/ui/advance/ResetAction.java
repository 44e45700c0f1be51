/*
 * Named Swing action that calls the trailing stop form's onCancel each time it is triggered,
 * ignoring the event itself.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction 
{

	final TrailingStopOrderForm owner;

    ResetAction(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
    	owner.onCancel();
    }
}
