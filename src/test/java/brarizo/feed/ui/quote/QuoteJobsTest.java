package brarizo.feed.ui.quote;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.core.FeedStatusListener;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.ui.UIEntryOrderSimple;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

/**
 * The quote jobs through the started program against the stand-ins, each checked on values the
 * stand-in computed from stubs/data (orders.csv: BBCA's best bid 6700 holds 370 + 420 lots, the
 * opening trades were 210 + 150 lots at 6725; TLKM traded 5,000 lots at 3100 on NG), and its
 * helpers for the trade jobs' test.
 */
public class QuoteJobsTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	/** the rows of every table under c, cells joined by '|', numbers without trailing zeros */
	public static List<String> rows(Component c) {
		List<String> out = new ArrayList<String>();
		if (c instanceof JTable) {
			JTable t = (JTable) c;
			for (int r = 0; r < t.getRowCount(); r++) {
				StringBuilder b = new StringBuilder();
				for (int k = 0; k < t.getColumnCount(); k++) {
					Object v = t.getValueAt(r, k);
					v = v instanceof RowCell ? ((RowCell) v).getData() : v;
					b.append(k == 0 ? "" : "|").append(v instanceof Number ? new BigDecimal(v.toString()).stripTrailingZeros().toPlainString() : v);
				}
				out.add(b.toString());
			}
		} else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				out.addAll(rows(child));
		return out;
	}

	/** waits until the rows under c pass the check; returns them */
	public static List<String> waitRows(Component c, Predicate<List<String>> check) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		List<String> r;
		do {
			r = onEdt(() -> rows(c));
			if (check.test(r))
				return r;
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		return r;
	}

	public static Predicate<List<String>> has(String part) {
		return r -> r.stream().anyMatch(s -> ("|" + s + "|").contains("|" + part + "|"));
	}

	/** the first showing dialog, waited for */
	public static JDialog dialog() throws Exception {
		for (int i = 0; i < 80; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	public static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p) {
		if (type.isInstance(c) && p.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T f = find(child, type, p);
				if (f != null)
					return f;
			}
		return null;
	}

	static void click(JDialog d, String button) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class, b -> button.equals(b.getText())).doClick());
	}

	/** a Best Quote window on the workspace showing the code */
	static BestQuotePanel bestQuote(String code) throws Exception {
		return onEdt(() -> {
			BestQuotePanel child = (BestQuotePanel) ((AbstractUiManager) app.getViewManager()).resolveUI(FeedUIRegistry.UI_BEST_QUOTE);
			child.detach();
			child.stockCombo.getEditorField().setText(code);
			child.selectStock();
			return child;
		});
	}

	@Test(timeout = 40000)
	public void bestQuoteShowsBookTradesSummaryAndOpensTheQueueOfAPrice() throws Exception {
		BestQuotePanel quote = bestQuote("BBCA");
		// the bid side reads #B|Lot|Bid, the offer side Offer|Lot|#O
		assertTrue(waitRows(quote.bidTable, has("2|790|6700")).toString(), has("2|790|6700").test(rows(quote.bidTable)));
		assertTrue(rows(quote.offerTable).toString(), waitRows(quote.offerTable, has("490|2")).stream().anyMatch(s -> s.contains("|6725|490|2|")));
		// the trades by price: 210 + 150 lots at 6725
		assertTrue(rows(quote.tradeTable).toString(), waitRows(quote.tradeTable, has("360")).stream().anyMatch(s -> s.contains("|6725|") && s.contains("|360|")));
		assertEquals("6,725", onEdt(() -> quote.lastValue.getText().trim()));
		// a click on the #B cell of the best bid opens the queue of that price
		onEdt(() -> {
			JTable t = quote.bidTable.getTable();
			int col = t.getColumnModel().getColumnIndex("#B");
			Rectangle cell = t.getCellRect(0, col, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		AbstractWindow queue = app.getViewManager().getView(FeedUIRegistry.UI_QUEUE);
		List<String> q = waitRows(queue.getContentPanel(), r -> r.size() == 2);
		assertEquals(q.toString(), 2, q.size());
		assertTrue(q.toString(), has("370").test(q) && has("420").test(q));
	}

	@Test(timeout = 40000)
	public void queueOfANewPriceIsNumberedFromOne() throws Exception {
		java.util.Map<String, Object> m = new java.util.HashMap<String, Object>();
		m.put("stock", "BBCA");
		m.put("price", 6700.0);
		m.put("type", "0");
		FeedSession.openWith(FeedUIRegistry.UI_QUEUE, m, 0);
		QuoteQueuePanel queue = (QuoteQueuePanel) app.getViewManager().getView(FeedUIRegistry.UI_QUEUE);
		waitRows(queue.getContentPanel(), r -> has("420").test(r));
		// the user picks BBCA's next bid, 6675 (orders.csv: 350 + 510 lots), and the page is fetched
		onEdt(() -> {
			queue.priceField.setValue(6675.0);
			new RequestQuoteTask(queue).run();
			queue.fetchMoreQuotes();
			return null;
		});
		List<String> q = waitRows(queue.getContentPanel(), r -> has("510").test(r));
		assertTrue(q.toString(), q.size() == 2 && q.get(0).startsWith("1|") && q.get(0).endsWith("|0") && q.get(1).startsWith("2|") && q.get(1).endsWith("|350"));
	}

	@Test(timeout = 20000)
	public void bestQuoteMenuEntryOpensAFrameOnTheWorkspace() throws Exception {
		java.util.Map<?, ?> frames = (java.util.Map<?, ?>) FeedSession.field(((brarizo.application.UIMasterDocking) app.getMainUi()).getSelectedHolder(),
				com.brarizo.fenbedor.framework.jide.DesktopLayoutHolder.class, "childFrames");
		long before = onEdt(() -> frames.values().stream().filter(f -> f instanceof BestQuotePanel).count());
		onEdt(() -> {
			app.getViewManager().showView(FeedUIRegistry.UI_BEST_QUOTE);
			return null;
		});
		assertEquals(before + 1, (long) onEdt(() -> frames.values().stream().filter(f -> f instanceof BestQuotePanel && ((BestQuotePanel) f).getInternalFrame().isShowing()).count()));
	}

	@Test(timeout = 20000)
	public void bestQuoteShowsTheDaysOpenHighLowAndIep() throws Exception {
		BestQuotePanel quote = bestQuote("ANTM");
		// ANTM traded 1230, 1220, 1230 at the open; no pre-opening, so no IEP or IEV
		long end = System.currentTimeMillis() + 8000;
		while (!"1,230".equals(onEdt(() -> quote.lastValue.getText().trim())) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals("1,230 1,230 1,220 0 0", onEdt(() -> quote.openValue.getText() + " " + quote.hiValue.getText() + " " + quote.loValue.getText()
				+ " " + quote.iepValue.getText() + " " + quote.ievValue.getText()));
	}

	@Test(timeout = 20000)
	public void negotiationQuoteListsTheNgBoard() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_NEGOTATION_QUOTE, 0);
		List<String> r = waitRows(app.getViewManager().getView(FeedUIRegistry.UI_NEGOTATION_QUOTE).getContentPanel(), has("3100"));
		assertTrue(r.toString(), r.size() == 1 && has("TLKM").test(r) && has("NG").test(r) && has("3100").test(r));
	}

	@Test(timeout = 20000)
	public void quoteSummaryFiltersByIndexGroup() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_QUOTE_SUMMARY, 0);
		QuoteSummaryPanel view = (QuoteSummaryPanel) app.getViewManager().getView(FeedUIRegistry.UI_QUOTE_SUMMARY);
		waitRows(view.getContentPanel(), has("TLKM"));
		onEdt(() -> {
			view.stockCombo.setSelectedItem("LQ45");
			return null;
		});
		List<String> r = waitRows(view.getContentPanel(), x -> !has("AALI").test(x) && has("BBCA").test(x));
		assertTrue(r.toString(), has("BBCA").test(r) && !has("AALI").test(r));
	}

	@Test(timeout = 20000)
	public void quoteSummaryShowsTheStocksName() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_QUOTE_SUMMARY, 0);
		// stocks.csv names TLKM; its row keeps the name however often the table reads it
		List<String> r = waitRows(app.getViewManager().getView(FeedUIRegistry.UI_QUOTE_SUMMARY).getContentPanel(), has("Telkom Indonesia Tbk"));
		assertTrue(r.toString(), has("Telkom Indonesia Tbk").test(r));
	}

	@Test(timeout = 20000)
	public void orderTrackingListsTheQueueOfAnIdxOrderNumber() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_CLIENT_QUEUE_IDXMARKET, 0);
		OrderTrackingPanel view = (OrderTrackingPanel) app.getViewManager().getView(FeedUIRegistry.UI_CLIENT_QUEUE_IDXMARKET);
		// order 5 is MG's 420 lots behind KZ's 370 at BBCA's best bid
		onEdt(() -> {
			view.idxField.setText("5");
			view.viewButton.doClick();
			return null;
		});
		List<String> r = waitRows(view.getContentPanel(), x -> x.size() == 2);
		assertEquals(r.toString(), 2, r.size());
		assertTrue(r.toString(), r.get(1).startsWith("2|") && has("420").test(r.subList(1, 2)) && has("370").test(r.subList(1, 2)));
		assertTrue(view.statusField.getText(), view.statusField.getText().startsWith("Buy BBCA RG 6,700"));
	}

	/** Sell (F4), DEMO's PIN given, takes TLKM's best bid (orders.csv: 3060) as the price */
	@Test(timeout = 40000)
	public void sellFormTakesTheBestBidAsThePrice() throws Exception {
		Object form = trading.getViewManager().getView(TradingUI.ENTRY_ORDER), pin = trading.getViewManager().getView(TradingUI.PIN);
		SwingUtilities.invokeLater(() -> trading.getSettings().getAction(TradingMenu.SellOrder).actionPerformed(new ActionEvent(this, 0, "F4")));
		Class<?> c = UIEntryOrderSimple.class;
		while (!onEdt(() -> FeedSession.field(form, c, "stockCombo") != null && ((Component) FeedSession.field(form, c, "stockCombo")).isShowing())) {
			onEdt(() -> {
				Object field = FeedSession.field(pin, "pinField");
				if (field != null && ((Component) field).isShowing() && ((JTextComponent) field).getText().isEmpty()) {
					((JTextComponent) field).setText("123456");
					((AbstractButton) FeedSession.field(pin, "okButton")).doClick();
				}
				return null;
			});
			Thread.sleep(100);
		}
		double price = onEdt(() -> {
			// the user types the stock and leaves the field
			brarizo.trading.ui.lporder.LpJobsTest.type((AutoCompleteComboBox2) FeedSession.field(form, c, "stockCombo"), "TLKM");
			double p = ((Number) ((JSpinner) FeedSession.field(form, c, "priceSpinner")).getValue()).doubleValue();
			((AbstractWindow) form).hide();
			return p;
		});
		assertEquals(3060, price, 0);
	}

	@Test(timeout = 40000)
	public void selectedQuoteShowsTheSavedWatchListAndKeepsAnAddedStock() throws Exception {
		FeedSession.open(FeedUIRegistry.UI_SELECTED_QUOTE, 0);
		SelectedQuotePanel view = (SelectedQuotePanel) app.getViewManager().getView(FeedUIRegistry.UI_SELECTED_QUOTE);
		// DEMO's saved list (stubs/data/watchlists.csv: FAVOURITE = BBCA, TLKM) came back at the login
		// the user picks it and presses Enter
		onEdt(() -> {
			view.groupCombo.setSelectedIndex(0);
			view.groupCombo.getEditorField().getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0, true)).actionPerformed(null);
			return null;
		});
		List<String> r = waitRows(view.getContentPanel(), x -> has("BBCA").test(x) && has("TLKM").test(x));
		assertTrue(r.toString(), r.size() == 2 && has("6725").test(r));
		// the column beside Value is BBCA's Freq, its two opening trades
		JTable t = find(view.getContentPanel(), JTable.class, x -> true);
		assertEquals("2.0", onEdt(() -> String.valueOf(t.getValueAt(r.get(0).contains("BBCA") ? 0 : 1, t.getColumnModel().getColumnIndex("Freq")))));
		onEdt(() -> {
			find(view.getContentPanel(), JTextComponent.class, f -> f.isEditable() && f != view.groupCombo.getEditorField()).setText("BBRI");
			find(view.getContentPanel(), AbstractButton.class, b -> "Add Stock".equals(b.getText())).doClick();
			return null;
		});
		assertTrue(has("BBRI").test(waitRows(view.getContentPanel(), has("BBRI"))));
		SwingUtilities.invokeLater(() -> find(view.getContentPanel(), AbstractButton.class, b -> "Save".equals(b.getText())).doClick());
		click(dialog(), "Yes");
		// what the next login reads back from the stand-in
		long end = System.currentTimeMillis() + 5000;
		while (!String.valueOf(stubserver.Main.market.watchlists.get("DEMO")).contains("BBRI") && System.currentTimeMillis() < end)
			Thread.sleep(100);
		((brarizo.feed.engine.socket.FeedConnectionSocket) app.getFeedContext().getConnection()).loadWatchlist();
		brarizo.feed.model.FavoriteGroup g = (brarizo.feed.model.FavoriteGroup) app.getFeedContext().getContext().getWatchListManager().getGroups().get(0);
		assertEquals("FAVOURITE [BBCA, TLKM, BBRI]", g.getName() + " " + g.getStocks());
	}

	/** what the queue server is told to send while the step runs, sub adding a key and unsub dropping it */
	static Set<String> queueKeys(FeedSession.Step<Object> step) throws Exception {
		Set<String> keys = new LinkedHashSet<String>();
		FeedEngine engine = (FeedEngine) app.getFeedContext();
		Field f = FeedEngine.class.getDeclaredField("heartbeat");
		f.setAccessible(true);
		Object queueServer = f.get(engine);
		f.set(engine, Proxy.newProxyInstance(QuoteJobsTest.class.getClassLoader(), new Class<?>[] { FeedStatusListener.class },
				(proxy, method, args) -> {
					String[] m = String.valueOf(args == null ? "" : args[0]).split("\\|", 3);
					if (m.length == 3 && m[1].equals("sub"))
						keys.add(m[2]);
					else if (m.length == 3 && m[1].equals("unsub"))
						keys.remove(m[2]);
					return null;
				}));
		try {
			step.run();
			// the subscribe events the window sent have run on the event thread
			onEdt(() -> null);
			return keys;
		} finally {
			f.set(engine, queueServer);
		}
	}

	/** a queue order window asked for BBCA's bid queue at each price in turn */
	static UIQueueOrder queueOrder(String... prices) throws Exception {
		UIQueueOrder queue = onEdt(() -> (UIQueueOrder) new UIQueueOrder("feed").init(app));
		for (String price : prices) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("stock", "BBCA");
			m.put("price", price);
			m.put("varbid", "0");
			m.put("board", "RG");
			onEdt(() -> {
				queue.openWithData(m);
				return null;
			});
		}
		return queue;
	}

	@Test(timeout = 20000)
	public void queueOrderOfASecondPriceDropsTheFirstKey() throws Exception {
		UIQueueOrder[] queue = new UIQueueOrder[1];
		// two requests of BBCA's bid queue, at 6700 and then at 6675
		assertEquals("[queue|BBCA#RG#0#6675]", queueKeys(() -> queue[0] = queueOrder("6700", "6675")).toString());
		onEdt(() -> {
			queue[0].dispose();
			return null;
		});
	}

	@Test(timeout = 20000)
	public void queueOrderDropsItsKeyWhenClosedOrDisposed() throws Exception {
		// the user closes the window, which hides it; and the program disposes one
		for (boolean close : new boolean[] { true, false })
			assertEquals("[]", queueKeys(() -> {
				UIQueueOrder queue = queueOrder("6700");
				return onEdt(() -> {
					if (close)
						queue.hide();
					else
						queue.dispose();
					return null;
				});
			}).toString());
	}
}
