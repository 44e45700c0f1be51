package brarizo.trading.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.application.BrariZo;

/**
 * Buy and sell entry (OrderEntryDialog on UIEntryOrderSimple) splits one entry into several
 * orders; the lots of the split must add up to the lot entered and no order may be empty.
 */
public class OrderEntrySplitTest {

	/** the size and font bands BrariZo registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerStartBands() throws Exception {
		Method init = BrariZo.class.getDeclaredMethod("initDataResources");
		init.setAccessible(true);
		init.invoke(null);
	}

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
