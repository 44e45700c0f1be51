/*
 * Runnable that reruns the owner's client-change handling with a null focus event, so it can be
 * queued outside a real focus change.
 */
package brarizo.trading.ui;

import java.awt.event.FocusEvent;

class FocusLostTask implements Runnable{
	final  UIEntryOrderSimple owner;
	FocusLostTask(UIEntryOrderSimple owner){
		this.owner = owner; 
	}
	@Override
	public void run() {
		owner.onClientChanged((FocusEvent)null);
	}
}
