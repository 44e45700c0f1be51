/*
 * Backward focus traversal for the trailing stop form's spinner fields. A formatted-field source
 * first commits its pending text so the spinner value is current. Focus then moves to the
 * preceding field: price to client combo, volume to price, trigger to volume, trailing step to
 * trigger, lot to trailing step, and total to volume.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;

class ShiftTabAction extends AbstractAction 
{

    ShiftTabAction(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent event)
    {
        // Text that fails to parse is only printed; the field keeps its last valid value and focus
        // still moves.
        if(event.getSource() instanceof JFormattedTextField)
        {
            try
            {
                owner.logger.info("commit edit = " + event.getSource());
            ((JFormattedTextField)event.getSource()).commitEdit();
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
        }
        owner.logger.info("shiftTabAction on spinner " + event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.priceSpinner.getEditor()).getTextField()));
        if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.priceSpinner.getEditor()).getTextField()))
        {
            owner.clientField.getEditorField().requestFocus();
        }

        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.volumeSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.priceSpinner.getEditor()).getTextField().requestFocus();
        }        
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.triggerPriceSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.volumeSpinner.getEditor()).getTextField().requestFocus();
            // Only moves out of the trigger, lot and trailing step fields refresh the trailing
            // preview; moves out of price, volume and total do not.
            owner.refreshTrailingPreview();
        }       
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.lotSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.trailingStepSpinner.getEditor()).getTextField().requestFocus();
            owner.refreshTrailingPreview();
        }           
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.totalField.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.volumeSpinner.getEditor()).getTextField().requestFocus();
        }     
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.trailingStepSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.triggerPriceSpinner.getEditor()).getTextField().requestFocus();
            owner.refreshTrailingPreview();
        }         
    }


    final TrailingStopOrderForm owner;
}
