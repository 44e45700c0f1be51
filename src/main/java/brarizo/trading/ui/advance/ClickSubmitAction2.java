/*
 * Swing action that programmatically clicks the trailing stop form's send button, so triggering
 * this action runs the handlers attached to that button.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSubmitAction2 extends AbstractAction 
{

    ClickSubmitAction2(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent event)
    {

        owner.sendButton.doClick();
    }


    final TrailingStopOrderForm owner;
}
