package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction 
{

	final TrailingStopOrderForm owner;

    ResetAction(
        TrailingStopOrderForm trailingstoporderform, String s)
    {
        super(s);
        owner=trailingstoporderform;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
    	// Reset uses the cancel path, so all clearing happens in the form's onCancel.
    	owner.onCancel();
    }
}
