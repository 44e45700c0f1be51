/*
 * Forward focus traversal for the trailing stop form's fields, the counterpart of ShiftTabAction.
 * A formatted-field source first commits its pending text. Focus then moves along price, volume,
 * trigger price, trailing step and lot, and on to the valid-until date field; the total field
 * jumps to trigger price. Every move except the one from total refreshes the trailing preview.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;

class TabAction extends AbstractAction 
{

    TabAction(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent event)
    {

        owner.logger.info("tabAction");
        // A parse failure is only printed; the field keeps its previous value and focus moves on
        // anyway.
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
        if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.priceSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.volumeSpinner.getEditor()).getTextField().requestFocus();
            
            owner.logger.info("tabAction:" + owner.fromBuyRadio.isSelected());
            // Leaving price or volume recalculates the total only while the buy radio is selected;
            // otherwise the total is left as it is.
            if(owner.fromBuyRadio.isSelected())
            {
                owner.recalcTotal();
            }
            owner.refreshTrailingPreview();
        }
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.volumeSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.triggerPriceSpinner.getEditor()).getTextField().requestFocus();
        
            if(owner.fromBuyRadio.isSelected())
            {
                owner.recalcTotal();
            }
            owner.refreshTrailingPreview();
        }        
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.totalField.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.triggerPriceSpinner.getEditor()).getTextField().requestFocus();
        }
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.triggerPriceSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.trailingStepSpinner.getEditor()).getTextField().requestFocus();
            owner.refreshTrailingPreview();
        }                
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.lotSpinner.getEditor()).getTextField()))
        {
            owner.validUntilField.getFormattedTextField().requestFocus();
            owner.refreshTrailingPreview();
        }        
        else if(event.getSource().equals(((javax.swing.JSpinner.NumberEditor)owner.trailingStepSpinner.getEditor()).getTextField()))
        {
            ((javax.swing.JSpinner.NumberEditor)owner.lotSpinner.getEditor()).getTextField().requestFocus();
            owner.refreshTrailingPreview();
            
        }
    }


    final TrailingStopOrderForm owner;
}
