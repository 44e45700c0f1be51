/*
 * Key listener that, on Tab, moves focus to the trailing stop form's volume spinner and then
 * recalculates the form total; other keys only reach the default handler.
 */
package brarizo.trading.ui.advance;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NextFieldKeyAdapter extends KeyAdapter 
{


	final TrailingStopOrderForm owner;

	NextFieldKeyAdapter(
			TrailingStopOrderForm owner) {
		super();
		this.owner = owner;
	}



	@Override
	public void keyPressed(KeyEvent keyevent) {
		super.keyPressed(keyevent);
		if (keyevent.getKeyCode() == KeyEvent.VK_TAB) {
			owner.volumeSpinner.requestFocus();
			owner.recalcTotal();
		}
	}


}
