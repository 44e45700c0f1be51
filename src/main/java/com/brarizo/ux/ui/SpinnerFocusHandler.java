/*
 * Focus listener for the panel's size field. On gaining focus it selects all the text; on losing
 * focus it commits the edit and replaces a non-positive or unparsable value with 10, the same rule
 * reset() applies.
 */
package com.brarizo.ux.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SpinnerFocusHandler implements FocusListener{
    final FontChooserPanel2 owner;
    
    SpinnerFocusHandler(FontChooserPanel2 owner){
        super();
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e){
        owner.sizeSpinner.selectAll();
    }
    @Override
    public void focusLost(FocusEvent e){
        //accept only numbers bigger than 0
        try {
            owner.sizeSpinner.commitEdit();
            int val = ((Integer) owner.sizeSpinner.getValue()).intValue();
            if(val <= 0 ){
                owner.sizeSpinner.setValue(new Integer(10));
            }
        }  catch (Exception ex)  {
            owner.sizeSpinner.setValue(new Integer(10));
        }
    }    
}
