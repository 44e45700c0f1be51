/*
 * Moves focus forward from the trailing stop form's combo editors based on which editor fired.
 * Stock goes to the price spinner and client goes to stock; each name combo first copies its
 * selection into its code combo.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusSyncAction extends AbstractAction 
{

    FocusSyncAction(
        TrailingStopOrderForm owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent event)
    {
        // A source that matches none of the four editor fields leaves focus unchanged.
        if(event.getSource().equals(owner.stockField.getEditorField()))
        {
            ((JSpinner.NumberEditor) owner.priceSpinner.getEditor()).getTextField().requestFocus();
        }else if(event.getSource().equals(owner.stockNameField.getEditorField()))
        {
            // Copying by index relies on the name and code combos listing the same items in the
            // same order.
            owner.stockField.setSelectedIndex(owner.stockNameField.getSelectedIndex());
            owner.stockField.requestFocus();
        }
        else if(event.getSource().equals(owner.clientField.getEditorField()))
        {
            owner.stockField.getEditorField().requestFocus();
        
        }  else if(event.getSource().equals(owner.clientNameField.getEditorField()))
        {   
            owner.clientField.setSelectedIndex(owner.clientNameField.getSelectedIndex());
            owner.clientField.getEditorField().requestFocus();
        
        }  
    }


    final TrailingStopOrderForm owner;
}
