package brarizo.feed.ui;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.market.MarketJobsTest.waitShown;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import stubserver.market.Order;

/**
 * The stock summary pushed after a trade in the stand-in market reaches the views opened from their
 * menu entries (UNVR and ICBP had no trade at the open of stubs/data/orders.csv).
 */
public class LiveSummaryTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	/** another member sells into the stand-in's book */
	static void sell(String code, double price, long lot) {
		Order o = new Order();
		o.stock = code;
		o.side = "S";
		o.price = price;
		o.lot = lot;
		o.broker = "YP";
		stubserver.Main.market.addOrder(o);
	}

	@Test(timeout = 30000)
	public void stockCardShowsTheNewLastPriceAndVolume() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_CARD_STOCKCARD, 0);
		// UNVR stands at its previous close of 2610 with no volume
		waitShown(FeedUIRegistry.UI_CARD_STOCKCARD, "\nUNVR\n0\n2,610\n");
		// 7 lots meet BK's bid of 2600: 700 shares traded at 2600
		sell("UNVR", 2600, 7);
		waitShown(FeedUIRegistry.UI_CARD_STOCKCARD, "\nUNVR\n700\n2,600\n");
	}

	@Test(timeout = 30000)
	public void timeTradeSummaryShowsTheNewLastPrice() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_TIME_TRADE, 0);
		onEdt(() -> {
			JTextField code = (JTextField) field(app.getViewManager().getView(FeedUIRegistry.UI_TIME_TRADE), "stockField");
			code.setText("ICBP");
			code.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true)).actionPerformed(new ActionEvent(code, 0, null));
			return null;
		});
		waitShown(FeedUIRegistry.UI_TIME_TRADE, "\nLast\n12,500  \n");
		// 3 lots meet DX's bid of 12475, 25 below the previous close of 12500
		sell("ICBP", 12475, 3);
		waitShown(FeedUIRegistry.UI_TIME_TRADE, "\nLast\n12,475  \n.*\nChg\n-25  \\(-0.20%\\) \n");
	}
}
