/*
 * Steps focus through the trailing stop form by event source: the trailing step spinner goes to
 * the stock list editor, the stock list goes to the trigger price text field, and any other source
 * leaves focus alone.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusMoveAction extends AbstractAction 
{

    FocusMoveAction(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent event)
    {
        // Sources are compared with the components themselves, not with editor text fields. From
        // marketValueField, focus stays there.
        if(event.getSource().equals(owner.marketValueField))
            owner.marketValueField.requestFocus();
        else if (event.getSource().equals(owner.trailingStepSpinner))
        {
            // The editor field gets focus rather than the combo, so typing reaches its text.
            owner.stockList.getEditorField().requestFocus();
        }
        else if (event.getSource().equals(owner.stockList))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.triggerPriceSpinner.getEditor()).getTextField().requestFocus();
        }
    }


    final TrailingStopOrderForm owner;
}
