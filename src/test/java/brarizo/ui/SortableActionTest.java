/*
 * Checks that menu actions order themselves by their MenuEntry. SortableAction items follow the
 * entry's sort order, and plain CommandAction items follow the entry's score. Each test builds
 * actions whose actionPerformed does nothing, sorts a list with Collections.sort and compares the
 * result against the expected action identities.
 */
package brarizo.ui;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;

public class SortableActionTest {

	/**
	 * Every action shares id 1, the "Trading" menu and score 0, so the sort order is the only
	 * entry value that varies between actions.
	 */
	private static SortableAction action(String label, double sortOrder) {
		return new SortableAction(1, label, new MenuEntry(sortOrder, "Trading", 0, false, false), label) {
			public void actionPerformed(ActionEvent e) {
			}
		};
	}

	/** Menu items are listed by their menu entry's sort order, lowest first. */
	@Test
	public void menuItemsSortBySortOrder() {
		SortableAction sell = action("Sell", 2.5);
		SortableAction buy = action("Buy", 1.0);
		SortableAction amend = action("Amend", 2.0);
		List<SortableAction> items = Arrays.asList(sell, buy, amend);
		// Sorts in place, so lowest first gives 1.0 (Buy), 2.0 (Amend), 2.5 (Sell).
		Collections.sort(items);
		assertEquals(Arrays.asList(buy, amend, sell), items);
	}

	/** The Advanced Order items, plain command actions, are listed by their entry's score, lowest first. */
	@Test
	public void advancedOrderItemsSortByScore() {
		CommandAction[] items = new CommandAction[3];
		// All three entries share sort order 4.0 and the same menu path, so scores 23 < 24 < 25
		// give the order items[1], items[2], items[0].
		double[] scores = { 25.0, 23.0, 24.0 };
		for (int i = 0; i < 3; i++)
			items[i] = new CommandAction(i, new MenuEntry(4.0, "Order|Advanced Order", scores[i], false, false), "item") {
				public void actionPerformed(ActionEvent e) {
				}
			};
		// Arrays.asList wraps the array it is given, so the clone keeps items in creation order
		// for the expected list.
		List<CommandAction> sorted = Arrays.asList(items.clone());
		Collections.sort(sorted);
		assertEquals(Arrays.asList(items[1], items[2], items[0]), sorted);
	}
}
