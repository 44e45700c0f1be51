/*
 * Checks the signal FibParser derives from a StockSummary: each test builds a summary through
 * signal(), hands it to updateSummary and reads the TechnicalRecommendation back by code with
 * getSummary. The parser's context is a dynamic proxy that answers getConfigurator with the test's
 * own FeedConfigurator, so the stored signal rows can be counted in that configurator.
 */
package brarizo.feed.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TechnicalRecommendation;

/**
 * The signal computed from a stock's regular-board summary.
 */
public class FibParserTest {

	/** the feed font band the program registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerFontBand() {
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
	}

	private final FeedConfigurator stores = new FeedConfigurator();
	/**
	 * Only getConfigurator is answered; every other FeedContext call on this proxy returns null.
	 */
	private final FibParser parser = new FibParser((FeedContext) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class[] { FeedContext.class },
			(proxy, method, args) -> method.getName().equals("getConfigurator") ? stores : null));

	private TechnicalRecommendation signal(String board, double prev, double open, double high, double last) {
		StockSummary ss = new StockSummary();
		ss.setCode("BBCA");
		ss.setBoard(board);
		ss.setPreviousPrice(prev);
		// the columns the summary views read the open and the high from
		ss.setOfferVolume(open);
		ss.setOpenPrice(high);
		ss.setLastPrice(last);
		// Every call uses code BBCA, so getSummary reads the one entry for that stock; it returns
		// null when updateSummary stored nothing for the summary.
		parser.updateSummary(ss);
		return parser.getSummary("BBCA");
	}

	@Test
	public void riseNearTheHighIsBullAndFallNearTheLowIsBear() {
		// With previous 100, open 100, high 120 and last 118, the asserted target of 18.0 equals
		// last 118 minus previous 100, and the last sits 2 below the high.
		TechnicalRecommendation bull = signal("RG", 100, 100, 120, 118);
		assertEquals("BULL", bull.getSignalType());
		assertEquals(18.0, bull.getTarget(), 0.001);
		assertEquals("+++++", bull.getNoteTwo());
		// Last 90 is 10 below previous 100 and far under the high of 106; the BULL expected in
		// extraFour matches the first call's signal.
		TechnicalRecommendation bear = signal("RG", 100, 104, 106, 90);
		assertEquals("BEAR", bear.getSignalType());
		assertEquals("BULL", bear.getExtraFour());
		// One row after two signals for BBCA: the second replaced the first rather than adding a
		// row.
		assertEquals(1, stores.getRowModel(FeedConfigurator.ARO_SIGNAL).getRowCount());
	}

	@Test
	public void riseInTheMiddleOfTheRangeHolds() {
		// A rise of 5 to 105 that ends well below the high of 120 is expected to give HOLD rather
		// than BULL.
		assertEquals("HOLD", signal("RG", 100, 95, 120, 105).getSignalType());
	}

	@Test
	public void otherBoardsAreIgnored() {
		// The same prices as the BULL case on board NG give no stored signal, so getSummary
		// returns null.
		assertNull(signal("NG", 100, 100, 120, 118));
	}
}
