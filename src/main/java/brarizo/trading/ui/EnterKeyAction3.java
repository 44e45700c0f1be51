/*
 * Handles Enter in the order form. On a button it clicks that button. On a formatted number field
 * it first commits the typed text. From the total value field it turns the total into lots and
 * recalculates amounts; from any other non-button source it clicks send.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FormattedNumberField;

import brarizo.feed.core.Utils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterKeyAction3 extends AbstractAction{
	private static final long serialVersionUID = 1L;
final  UIEntryOrderSimple owner;
EnterKeyAction3(UIEntryOrderSimple owner,String name){
super(name);
this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) {
if (e.getSource() instanceof  JButton)
	 ((JButton) e.getSource()).doClick();
else{
	if (e.getSource() instanceof FormattedNumberField) {
		FormattedNumberField field = (FormattedNumberField) e.getSource();
		try {
			// Committing makes the getValue calls below see the typed number; a parse failure is
			// ignored and the field keeps its previous value.
			field.commitEdit();
		}
		catch (Exception ex) {
		}
	}
    if (e.getSource().equals(owner.totalValueField)) {
    	Double totalValue = (Double) owner.totalValueField.getValue();

    	Double prc=(Double)owner.priceSpinner.getValue();
    	Double lot=0d;
    	// A zero or negative price, or an empty or non-positive total, leaves the lot spinner
    	// unchanged and sends nothing.
    	if (prc>0&&totalValue!=null&&totalValue>0){
    		// convert the entered total value into whole lots at the current price
    		lot=Math.floor(totalValue/prc/Utils.LOT_SIZE.intValue());
    		owner.lotSpinner.setValue(lot);
    		owner.recalcAmounts();
    		owner.totalValueField.selectAll();
    	}
    	}else
         owner.sendButton.doClick();
}

}
}
