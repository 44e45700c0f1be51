/*
 * Feeds pipe-separated lines to KFeedParser and IndicesParser and checks the rows they leave in
 * the FeedConfigurator stores and what subscribing sends out. context() builds a FeedContext proxy
 * that answers getConfigurator with the shared stores and getDataStore with a FeedDataStore proxy;
 * every call on that data-store proxy appends its first argument to sent, which the resubscribe
 * test reads back in order.
 */
package brarizo.feed.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;

import com.brarizo.ux.table2.TableDataStore;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedDataStore;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.NewsMessage;

/**
 * Pushed lines parsed into records and kept in the configurator's stores.
 */
public class LineRecordParserTest {

	/** the feed font band the program registers at start, which FeedSettings reads */
	@BeforeClass
	public static void registerFontBand() {
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
	}

	private final FeedConfigurator stores = new FeedConfigurator();
	/**
	 * Gathers the first argument of each call made on the FeedDataStore proxy, in call order.
	 */
	private final List sent = new ArrayList();

	private FeedContext context() {
		final FeedDataStore out = (FeedDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { FeedDataStore.class }, (proxy, method, args) -> sent.add(args[0]) ? null : null);
		return (FeedContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { FeedContext.class },
				(proxy, method, args) -> method.getName().equals("getConfigurator") ? stores
						: method.getName().equals("getDataStore") ? out : null);
	}

	@Test
	public void newsLineIsUpsertedByIdAndKeepsTheSequence() {
		KFeedParser parser = new KFeedParser(context());
		parser.subscribe("NW");
		parser.processMessage("IDX|NW|5|77|2024-01-02|Subject|First title|Text|http://x");
		// Same id 77 as the line above, so the news row is replaced, not added, and 6 becomes the
		// last sequence seen.
		parser.processMessage("IDX|NW|6|77|2024-01-02|Subject|Second title|Text|http://x");
		TableDataStore news = stores.getRowModel(FeedConfigurator.NEWS);
		assertEquals(1, news.getRowCount());
		assertEquals("Second title", ((NewsMessage) news.getRow(0)).getTitle());
		// resubscribing asks for what follows the last line received
		parser.unsubscribe("NW");
		parser.subscribe("NW");
		// The first subscribe sent NW|0, the unsubscribe a bare NW, and the resubscribe NW|6, the
		// sequence of the last news line processed.
		assertEquals("[NW|0, NW, NW|6]", sent.toString());
	}

	@Test
	public void lineOfAnUnsubscribedKeyIsStillStored() {
		// IndicesParser was never subscribed to any key, yet the line still lands as one row in
		// INDICES.
		new IndicesParser(context()).processMessage("IDX|6|3|COMPOSITE|7100|7000|7050");
		assertEquals(1, stores.getRowModel(FeedConfigurator.INDICES).getRowCount());
	}

	@Test
	public void summaryRowsAreFoundByTheirId() {
		TableDataStore summary = stores.getRowModel(FeedConfigurator.MARKET_SUMMARY);
		// No line was processed, so these rows exist as soon as the FeedConfigurator is built; R5
		// is expected at an index above 0, and -1 means an unknown id.
		assertTrue(summary.findRowIndex(new Object[] { "R5" }) > 0);
		assertEquals(-1, summary.findRowIndex(new Object[] { "R99" }));
	}
}
