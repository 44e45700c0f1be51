package brarizo.trading.ui.advance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.AdvanceOrderList;

/**
 * The advanced order list (price conditional and trailing stop orders) shows the orders of the
 * account, side, statuses and boards chosen above it, through the AdvanceOrderFilter it is built
 * on; the board combo sets the "board" rule.
 */
public class AdvanceOrderFilterTest {

	private static AdvanceOrderList order(String account, String side, String status, String board) {
		AdvanceOrderList order = new AdvanceOrderList();
		order.setAccId(account);
		order.setStock("BBCA");
		order.setTargetBuyOrSell(side);
		order.setStatusId(status);
		order.setBoard(board);
		order.setEntryBy("DEMO");
		return order;
	}

	private static Vector list(String... values) {
		Vector v = new Vector();
		for (String s : values)
			v.add(s);
		return v;
	}

	@Test
	public void listKeepsTheChosenAccountSideStatusesAndBoards() {
		AdvanceOrderFilter filter = new AdvanceOrderFilter(null);
		assertTrue(filter.accepts(order("ACC1", "1", "O", "RG")));
		((FilterRule) filter.getFilterValue("account")).setValue("ACC1");
		((FilterRule) filter.getFilterValue("bos")).setValue("2");
		((FilterRule) filter.getFilterValue("status")).setValue(list("O", "P"));
		((FilterRule) filter.getFilterValue("board")).setValue(list("RG", "TN"));
		assertTrue(filter.accepts(order("ACC1", "2", "P", "TN")));
		assertFalse(filter.accepts(order("ACC1", "2", "W", "RG")));
		assertFalse(filter.accepts(order("ACC1", "1", "O", "RG")));
		assertFalse(filter.accepts(order("ACC2", "2", "O", "RG")));
		assertFalse(filter.accepts(order("ACC1", "2", "O", "NG")));
	}
}
