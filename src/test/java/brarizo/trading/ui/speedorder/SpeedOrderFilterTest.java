package brarizo.trading.ui.speedorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.SpeedOrder;

/**
 * The speed order pad lists the rows of the account, stock and board chosen on the pad (the
 * rules SpeedOrderPanel sets on its SpeedOrderFilter when the stock or account changes).
 */
public class SpeedOrderFilterTest {

	private static SpeedOrder row(String account, String stock, String board) {
		SpeedOrder order = new SpeedOrder();
		order.setAccid(account);
		order.setStockId(stock);
		order.setBoard(board);
		return order;
	}

	@Test
	public void padShowsOnlyTheChosenAccountStockAndBoard() {
		SpeedOrderFilter filter = new SpeedOrderFilter(null);
		assertTrue(filter.accepts(row("ACC1", "BBCA", "RG")));
		((FilterRule) filter.getFilterValue("account")).setValue("ACC1");
		((FilterRule) filter.getFilterValue("stock")).setValue("bbca");
		((FilterRule) filter.getFilterValue("board")).setValue("RG");
		assertTrue(filter.accepts(row("ACC1", "BBCA", "RG")));
		assertFalse(filter.accepts(row("ACC2", "BBCA", "RG")));
		assertFalse(filter.accepts(row("ACC1", "TLKM", "RG")));
		assertFalse(filter.accepts(row("ACC1", "BBCA", "TN")));
	}
}
