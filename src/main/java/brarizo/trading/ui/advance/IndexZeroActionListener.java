/*
 * Action listener that sets the trailing stop form's entry type to 0 each time it fires, ignoring
 * the event's contents.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexZeroActionListener implements ActionListener 
{



	final TrailingStopOrderForm owner;



	IndexZeroActionListener(
			TrailingStopOrderForm owner) {	
		this.owner = owner;	
	}



	@Override
	public void actionPerformed(
			ActionEvent event1) {
		owner.setEntryType(0);
	}
}
