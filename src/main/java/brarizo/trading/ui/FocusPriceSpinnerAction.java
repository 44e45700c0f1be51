/*
 * Action that puts keyboard focus in the price spinner's text field. The cast requires the
 * spinner's editor to be a JSpinner.NumberEditor; any other editor throws ClassCastException.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusPriceSpinnerAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
final  UIEntryOrderSimple owner;
FocusPriceSpinnerAction(UIEntryOrderSimple owner,String name){
super(name);
this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) {
((JSpinner.NumberEditor)owner.priceSpinner.getEditor()).getTextField().requestFocus();
}
}
