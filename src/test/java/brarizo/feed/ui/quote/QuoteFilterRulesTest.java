/*
 * Builds the quote screens' filter models with plain values and checks which hand-made rows their
 * accepts lets through. Each test changes one field of a row from the accepted case, so each
 * rejection traces back to the stock, side, board or group rule. The watch-list model is also
 * checked once its group selection is cleared.
 */
package brarizo.feed.ui.quote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeSummaryRecord;

import com.brarizo.ux.ui.FilterRule;

import java.util.Vector;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The row rules the quote screens rest on: Best Quote splits one order book into its bid and
 * offer tables, and the watch list shows the RG summaries of the chosen group's stocks.
 */
public class QuoteFilterRulesTest {

	/**
	 * The stock goes in actiontype, the side in name and the board in code, since those are the
	 * fields the rules below are matched against.
	 */
	private static TradeSummaryRecord level(String stock, String side, String board) {
		TradeSummaryRecord r = new TradeSummaryRecord();
		r.setActiontype(stock);
		r.setName(side);
		r.setCode(board);
		return r;
	}

	/**
	 * Each rule is looked up by its key and cast to FilterRule, so a renamed key would fail here
	 * with a null.
	 */
	private static BrokerFilterModel side(String stock, String side, String board) {
		// set the way BestQuotePanel.selectStock sets them
		BrokerFilterModel model = new BrokerFilterModel(new JPanel());
		((FilterRule) model.getFilterValue("stock")).setValue(stock);
		((FilterRule) model.getFilterValue("bo")).setValue(side);
		((FilterRule) model.getFilterValue("board")).setValue(board);
		return model;
	}

	@Test
	public void orderBookIsSplitIntoBidAndOfferOfTheChosenStockAndBoard() {
		BrokerFilterModel bid = side("BBCA", "B", "RG");
		BrokerFilterModel offer = side("BBCA", "O", "RG");

		assertTrue(bid.accepts(level("BBCA", "B", "RG")));
		assertFalse(bid.accepts(level("BBCA", "O", "RG")));
		assertTrue(offer.accepts(level("BBCA", "O", "RG")));
		// Stock and side match, so only the board rule rejects this row.
		assertFalse(offer.accepts(level("BBCA", "O", "NG")));
		// Side and board match, so only the stock rule rejects this row.
		assertFalse(bid.accepts(level("TLKM", "B", "RG")));
	}

	private static StockSummary summary(String code, String board) {
		StockSummary s = new StockSummary();
		s.setCode(code);
		s.setBoard(board);
		return s;
	}

	@Test
	public void watchListShowsTheGroupsStocksOnTheRegularBoard() {
		StockSummaryFilterModel watchList = new StockSummaryFilterModel(new JPanel());
		FavoriteGroup group = new FavoriteGroup("MINE", 1);
		Vector stocks = new Vector();
		stocks.add("BBCA");
		stocks.add("TLKM");
		group.setStocks(stocks);
		watchList.setStockSelection(group);

		assertTrue(watchList.accepts(summary("TLKM", "RG")));
		assertFalse(watchList.accepts(summary("ASII", "RG")));
		// BBCA is in the group, so this rejection comes from the board alone.
		assertFalse(watchList.accepts(summary("BBCA", "NG")));

		// With no group chosen, even a listed stock on RG is rejected.
		watchList.setStockSelection(null);
		assertFalse(watchList.accepts(summary("BBCA", "RG")));
	}
}
