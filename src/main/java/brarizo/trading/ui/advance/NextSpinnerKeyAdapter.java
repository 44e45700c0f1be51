package brarizo.trading.ui.advance;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NextSpinnerKeyAdapter extends KeyAdapter 
{



	final TrailingStopOrderForm owner;



	NextSpinnerKeyAdapter(
			TrailingStopOrderForm trailingstoporderform) {	
		owner = trailingstoporderform;
	}

	@Override
	public void keyPressed(
			KeyEvent keyevent) {	
		super.keyPressed(keyevent);
		// Key code 9 is KeyEvent.VK_TAB. Tab moves focus to the trailing step spinner and then
		// recalculates the total.
		if (keyevent.getKeyCode() == 9) {
			owner.trailingStepSpinner.requestFocus();
			owner.recalcTotal();
		}
	}
}
