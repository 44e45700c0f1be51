/*
 * Each test sets a price field, fires PriceStepAction as a key press from a source field and reads
 * the stepped price back.
 */
package brarizo.trading.ui.form;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import org.junit.Test;

import com.brarizo.ux.ui.FormattedNumberField;

/**
 * Page Up / Page Down on an order form's price field (PriceStepAction, bound by the entry forms)
 * move the price one tick, the tick depending on the price band.
 */
public class PriceStepActionTest {

	private static double press(PriceStepAction action, FormattedNumberField source, FormattedNumberField price,
			double value) {
		price.setValue(Double.valueOf(value));
		action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "changePrice"));
		return ((Number) price.getValue()).doubleValue();
	}

	@Test
	public void stepsByTheTickOfThePriceBand() {
		FormattedNumberField price = new FormattedNumberField(Double.class, 0, false);
		PriceStepAction up = new PriceStepAction(FractionType.FRAKSI_UP);
		PriceStepAction down = new PriceStepAction(FractionType.FRAKSI_DOWN);
		// Up from 499 lands on 500 but from 500 on 505, so the tick is 1 below 500 and 5 from
		// there; at 5000 it is 25 each way, and down from 0 stays at 0.
		assertEquals(500, press(up, price, price, 499), 0);
		assertEquals(505, press(up, price, price, 500), 0);
		assertEquals(5025, press(up, price, price, 5000), 0);
		assertEquals(4975, press(down, price, price, 5000), 0);
		assertEquals(0, press(down, price, price, 0), 0);
	}

	@Test
	public void keyOnAnotherFieldStepsTheGivenPriceField() {
		FormattedNumberField price = new FormattedNumberField(Double.class, 0, false);
		FormattedNumberField lot = new FormattedNumberField(Double.class, 0, false);
		lot.setValue(Double.valueOf(10));
		// The event comes from the lot field, yet only the price field given to the constructor
		// moves, as the next check on lot shows.
		assertEquals(1005, press(new PriceStepAction(FractionType.FRAKSI_UP, price), lot, price, 1000), 0);
		assertEquals(10, ((Number) lot.getValue()).doubleValue(), 0);
	}
}
