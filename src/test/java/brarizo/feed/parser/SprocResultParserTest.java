/*
 * Drives SprocResultParser with a FeedContext proxy whose getStatusListener yields a
 * FeedStatusListener proxy; each call on it that has arguments appends its first String argument
 * to sent, which captures the request subscribe issues. Replies go to processMessage, and the
 * parser's onBatch hands each parsed list to the listener added in parser(), which keeps it in
 * batches.
 */
package brarizo.feed.parser;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedStatusListener;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord3;

/**
 * Order tracking's request to the queue server and its reply: the queue of the orders resting at
 * the price of the IDX order number asked for.
 */
public class SprocResultParserTest {
	private final List<String> sent = new ArrayList<String>();
	/**
	 * One entry per onBatch call, each the whole list of records parsed from one reply.
	 */
	private final List<Vector> batches = new ArrayList<Vector>();

	private SprocResultParser parser() {
		FeedStatusListener queue = (FeedStatusListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { FeedStatusListener.class }, (proxy, method, args) -> args != null && sent.add((String) args[0]) ? null : null);
		SprocResultParser parser = new SprocResultParser((FeedContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { FeedContext.class }, (proxy, method, args) -> method.getName().equals("getStatusListener") ? queue : null));
		parser.addListener(new FeedUpdateListener() {
			public void onUpdate(FeedRecord rec) {
			}

			public void onBatch(Vector records) {
				batches.add(records);
			}

			public void onKeyValue(String key, String code) {
			}
		});
		return parser;
	}

	@Test
	public void idxNumberAsksForItsQueueAndTheRowsComeBackAsOrders() {
		SprocResultParser parser = parser();
		parser.subscribe("5");
		// The IDX order number 5 is padded to twelve digits and joined to the request name with a
		// bar.
		assertEquals("[queue-get-and-load-data|000000000005]", sent.toString());
		// A reply is the request name, '!', then records separated by '>' whose fields are
		// separated by '|'.
		parser.processMessage("queue-get-and-load-data!BBCA|RG|0|1|3|6700|370|08:45:02|370|F>BBCA|RG|0|2|5|6700|420|08:45:04|420|D");
		OrderRecord3 second = (OrderRecord3) batches.get(0).get(1);
		// In the second record BBCA|RG|0|2|5|6700|420|08:45:04|420|D the fourth field 2 is
		// expected as no and the fifth, 5, as the order id; 420 appears twice, so this check does
		// not tell which field fills the balance lot.
		assertEquals("BBCA RG 0 5 6700.0 420.0 2 D", second.getStock() + " " + second.getBoard() + " " + second.getType2() + " "
				+ second.getOrderID() + " " + second.getPrice() + " " + second.getBalanceLot() + " " + second.getNo() + " " + second.getInvestorType());
	}

	@Test
	public void anOrderInNoQueueGivesAnEmptyList() {
		// A reply of empty after the '!' still yields one batch, holding no records.
		parser().processMessage("queue-get-and-load-data!empty");
		assertEquals(1, batches.size());
		assertEquals(0, batches.get(0).size());
	}
}
