package brarizo.trading.ui.advance;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NextSpinnerKeyAdapter extends KeyAdapter 
{



	final TrailingStopOrderForm owner;



	NextSpinnerKeyAdapter(
			TrailingStopOrderForm owner) {	
		this.owner = owner;
	}

	@Override
	public void keyPressed(
			KeyEvent keyevent) {	
		super.keyPressed(keyevent);
		// Tab moves focus to the trailing step spinner and then recalculates the total.
		if (keyevent.getKeyCode() == KeyEvent.VK_TAB) {
			owner.trailingStepSpinner.requestFocus();
			owner.recalcTotal();
		}
	}
}
