/*
 * Runnable that reruns client-change handling with a null event, then focuses the lot spinner's
 * text field, so focus lands on quantity after the client update.
 */
package brarizo.trading.ui;

import java.awt.event.FocusEvent;

import javax.swing.JSpinner;

 class FocusQuantityTask implements Runnable{
final UIEntryOrderSimple owner;
FocusQuantityTask(UIEntryOrderSimple owner){
this.owner = owner; 
}
@Override
public void run() {
owner.onClientChanged((FocusEvent)null);
((JSpinner.NumberEditor)owner.lotSpinner.getEditor()).getTextField().requestFocus();
	}
}
