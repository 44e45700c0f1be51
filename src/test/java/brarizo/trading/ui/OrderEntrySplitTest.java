package brarizo.trading.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Buy and sell entry (OrderEntryDialog on UIEntryOrderSimple) splits one entry into several
 * orders; the lots of the split must add up to the lot entered and no order may be empty.
 */
public class OrderEntrySplitTest {

	@Test
	public void splitKeepsTheTotalAndLeavesTheRestToTheLastOrder() {
		OrderEntryDialog form = new OrderEntryDialog("trading");
		assertArrayEquals(new int[] { 3, 3, 4 }, form.splitOrderLots(10, 3, false));
		int[] random = form.splitOrderLots(25, 4, true);
		int sum = 0;
		for (int lot : random) {
			assertTrue(lot >= 1);
			sum += lot;
		}
		assertEquals(25, sum);
	}
}
