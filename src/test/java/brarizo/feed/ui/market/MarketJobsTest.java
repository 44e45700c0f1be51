package brarizo.feed.ui.market;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.open;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.table3.HeaderCell;

/**
 * The market, card and ARO views after a DEMO login against the stand-ins: each shows what the
 * feed stand-in computed from stubs/data (indices.csv, orders.csv crossing at the open, ipo.csv,
 * news.csv, corporate-actions.csv).
 */
public class MarketJobsTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	/** the view's labels, fields and buttons one a line, and its table rows as "a | b | ..." lines */
	public static String shown(Component c) {
		StringBuilder b = new StringBuilder();
		if (c instanceof JLabel)
			b.append(((JLabel) c).getText()).append('\n');
		else if (c instanceof JTextComponent)
			b.append(((JTextComponent) c).getText()).append('\n');
		else if (c instanceof AbstractButton)
			b.append(((AbstractButton) c).getText()).append('\n');
		if (c instanceof JTable) {
			JTable t = (JTable) c;
			for (int r = 0; r < t.getRowCount(); r++) {
				for (int k = 0; k < t.getColumnCount(); k++) {
					Object v = t.getValueAt(r, k);
					b.append(v instanceof RowCell ? ((RowCell) v).getData() : v).append(" | ");
				}
				b.append('\n');
			}
		} else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				b.append(shown(child));
		return b.toString();
	}

	/** waits until the view shows a line matching the pattern; the view's text on failure */
	public static String waitShown(String id, String regex) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		String text;
		do {
			text = onEdt(() -> shown(app.getViewManager().getView(id).getContentPanel()));
			if (text.matches("(?s).*" + regex + ".*"))
				return text;
			Thread.sleep(200);
		} while (System.currentTimeMillis() < end);
		assertTrue(id + " shows no " + regex + " in:\n" + text, false);
		return text;
	}

	@Test(timeout = 20000)
	public void indicesSectoralShowSectorIndices() throws Exception {
		open(FeedUIRegistry.UI_INDICES, 4000);
		// IDXFINANCE: no finance trade moved it, so it stands at its previous close from indices.csv
		waitShown(FeedUIRegistry.UI_INDICES, "\\| IDXFINANCE \\| 1450.2 \\|[^\n]*\\| Financials Sector \\|");
		// the composite's row as the user reads it, column by column: the day's value, volume and trade count under their names
		String composite = onEdt(() -> {
			JTable t = ((com.brarizo.fenbedor.framework.jide.table.EQJideTable) field(app.getViewManager().getView(FeedUIRegistry.UI_INDICES), "table")).getTable();
			String row = "";
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount() && "COMPOSITE".equals(t.getModel().getValueAt(r, 3)); c++)
					row += t.getColumnModel().getColumn(c).getWidth() > 0 ? t.getColumnName(c) + "=" + t.getValueAt(r, c) + " " : "";
			return row;
		});
		org.junit.Assert.assertEquals("Code=COMPOSITE Last=6586.33 Value=1.96723E9 Volume=604000.0 Freq=8.0 Prev=6586.33 Chg=0.0 %=0.0 ", composite);
	}

	@Test(timeout = 20000)
	public void sectorCardShowsSectorIndicesWithTheirStocks() throws Exception {
		open(FeedUIRegistry.UI_CARD_SECTORALCARD, 0);
		// IDXFINANCE (sector 0007 in indices.csv) heads the cards of the 0007 stocks of stocks.csv: code, value, last,
		// change, %; BBCA crossed 360 lots at 6725 in orders.csv
		waitShown(FeedUIRegistry.UI_CARD_SECTORALCARD,
				"\nIDXFINANCE\n1,450.200\n0.000\n0.000%\nBBCA\n242.100M\n6,725\n0\n0.000%\nBBRI\n0\n4,730\n0\n0.000%\nBBRI-W\n0\n0\n0\n0.000%\nBMRI\n0\n6,650\n");
	}

	@Test(timeout = 20000)
	public void worldIndicesAndCurrenciesShowRatesSortedByCurrency() throws Exception {
		open(FeedUIRegistry.GLOBAL_INDICES_CURRENCY, 4000);
		// USD 15910 -> 15945 in indices.csv; the currency table is sorted by its Currency column
		waitShown(FeedUIRegistry.GLOBAL_INDICES_CURRENCY, "\\| Gold \\(USD/oz\\) \\| 2655.1 \\| -LGD \\| 2661.35 \\| 6.25 \\|");
		waitShown(FeedUIRegistry.GLOBAL_INDICES_CURRENCY,
				"FRX \\| EUR \\| 16688.0 [^\n]*\n[^\n]*FRX \\| JPY [^\n]*\n[^\n]*FRX \\| SGD [^\n]*\n[^\n]*FRX \\| USD \\| 15945.0 \\| 15910.0 \\| 35.0 \\|");
	}

	@Test(timeout = 20000)
	public void stockCardShowsLastPriceAndVolume() throws Exception {
		open(FeedUIRegistry.UI_CARD_STOCKCARD, 0);
		// TLKM crossed 500 lots at 3060 in orders.csv
		waitShown(FeedUIRegistry.UI_CARD_STOCKCARD, "\nTLKM\n50,000\n3,060\n");
	}

	@Test(timeout = 20000)
	public void statusBarShowsTheDaysTotalsAndTheComposite() throws Exception {
		Object main = app.getMainUi();
		String composite = brarizo.feed.core.FeedSettings.createNumberFormat("#,##0.00").format(stubserver.Main.market.indices.get("COMPOSITE").last);
		// the day's value on every board: 1,967,230,000
		long end = System.currentTimeMillis() + 10000;
		String bar;
		do {
			Thread.sleep(200);
			bar = onEdt(() -> ((JLabel) field(main, "volumeLabel")).getText() + "|" + ((JLabel) field(main, "indexLabel")).getText());
		} while (!bar.equals(onEdt(() -> "  IHSG   Vol [ 604,000 ]   Val[ 1.97B ]   Freq [ 0 ]   |" + composite)) && System.currentTimeMillis() < end);
		org.junit.Assert.assertEquals("  IHSG   Vol [ 604,000 ]   Val[ 1.97B ]   Freq [ 0 ]   |" + composite, bar);
	}

	@Test(timeout = 20000)
	public void marketSummaryShowsBoardTotals() throws Exception {
		open(FeedUIRegistry.UI_MARKETSUMMARY, 4000);
		// the pre-opening crosses of orders.csv: 1,040 RG lots and one NG trade of 5,000 lots
		waitShown(FeedUIRegistry.UI_MARKETSUMMARY, "NG \\| 0 \\| 0 \\| 0 \\| NG \\| 500,000 \\| 1,550,000,000 \\| 1 \\|");
		waitShown(FeedUIRegistry.UI_MARKETSUMMARY, "Grand Total \\| 604,000 \\| 1,967,230,000 \\| 8 \\|");
		// the composite computed from the members' prices: every stock closed the opening at its previous price
		// none of the stocks moved off its previous close: BBCA, TLKM and ANTM traded on RG, the
		// other seven and the BBRI-W warrant did not
		waitShown(FeedUIRegistry.UI_MARKETSUMMARY, "\nadv\n0  \ndec\n0  \nunchg\n3  \nuntrade\n8  \n"
				+ "last\n6,586.330  \nchg\n0.000  \n%\n0.000  \nopen\n6,586.330  \n");
		// the foreign and domestic totals are kept apart from the summary's rows
		com.brarizo.ux.table2.TableDataStore rows = app.getFeedContext().getStore(brarizo.feed.engine.FeedConfigurator.MARKET_SUMMARY);
		for (int i = 0; i < rows.getRowCount(); i++)
			assertTrue(!(rows.getRow(i) instanceof brarizo.feed.model.OrderBookRecord));
	}

	@Test(timeout = 20000)
	public void ipoListShowsOfferings() throws Exception {
		open(FeedUIRegistry.UI_IPO, 4000);
		waitShown(FeedUIRegistry.UI_IPO, "\\| 2026-12-19 \\| 100.0 \\|[^\n]*\\| PTRA \\| Pelita Tirta Raya Tbk - water utility \\|");
	}

	@Test(timeout = 20000)
	public void beiNewsListShowsPushedNews() throws Exception {
		open(FeedUIRegistry.UI_NEWS, 4000);
		waitShown(FeedUIRegistry.UI_NEWS, "\\| 1004 \\| ADRO \\| Coal output target raised \\|");
		// a double click on the ADRO item opens its story in the news viewer
		NewsPanel news = (NewsPanel) app.getViewManager().getView(FeedUIRegistry.UI_NEWS);
		onEdt(() -> {
			JTable t = news.newsTable.getTable();
			String[] rows = shown(t).split("\n");
			for (int r = 0; r < rows.length; r++)
				if (rows[r].contains("| ADRO |"))
					t.setRowSelectionInterval(r, r);
			// the viewer is modal: the click is queued so the dialog's loop does not hold this step
			SwingUtilities.invokeLater(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false)));
			return null;
		});
		long end = System.currentTimeMillis() + 8000;
		String story = "";
		while (!story.contains("68 million tonnes") && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			story = onEdt(() -> {
				AbstractWindow viewer = app.getViewManager().getView("ui.dialog.news");
				return viewer == null ? "" : ((JEditorPane) field(viewer, "editorPane")).getText();
			});
		}
		onEdt(() -> {
			((Window) field(app.getViewManager().getView("ui.dialog.news"), "dialog")).setVisible(false);
			return null;
		});
		assertTrue(story, story.contains("raised its full-year coal output target to 68 million tonnes."));
	}

	@Test(timeout = 20000)
	public void tickerRupsAndSignalsShowTheirRecords() throws Exception {
		open(FeedUIRegistry.UI_TICKER, 0);
		// the strip's cells, as the ticker scrolls them: USD 15910 -> 15945 in indices.csv
		IndicesPanel strip = (IndicesPanel) field(app.getViewManager().getView(FeedUIRegistry.UI_TICKER), "tickerView");
		long end = System.currentTimeMillis() + 8000;
		String cells = "";
		while (!cells.contains("USD:15,945.000(chg:35.000)") && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			cells = onEdt(() -> {
				String text = "";
				for (Object c : strip.currencyModel)
					text += ((HeaderCell) c).getText();
				return text;
			});
		}
		assertTrue("ticker cells: " + cells, cells.contains("USD:15,945.000(chg:35.000)"));

		open(FeedUIRegistry.UI_RUPS, 4000);
		waitShown(FeedUIRegistry.UI_RUPS, "\\| dividend \\| BBCA \\| RG \\| 2026-12-02 \\|");

		// no stock moved off its previous close, so each of the ten stocks is listed holding at its last price
		open(FeedUIRegistry.UI_FEED_ARO_SIGNAL_LIST, 4000);
		waitShown(FeedUIRegistry.UI_FEED_ARO_SIGNAL_LIST, "(\n[^\n]*\\| (BBCA \\| 6725|BBRI \\| 4730|BMRI \\| 6650|TLKM \\| 3060|ASII \\| 3590|UNVR \\| 2610"
				+ "|ICBP \\| 12500|ADRO \\| 2520|ANTM \\| 1230|AALI \\| 6000)\\.0 \\| 0\\.0 \\| 0\\.0 \\| HOLD \\|[^\n]*){10}");
		// the signal detail of ANTM, typed into a numbered child of the detail holder
		AbstractWindow detail = onEdt(() -> {
			AbstractWindow child = ((AbstractUiManager) app.getViewManager()).resolveUI(FeedUIRegistry.UI_ARO_SIGNAL_DETAIL);
			child.detach();
			((AutoCompleteComboBox2) field(child, child.getClass(), "stockCombo")).getEditorField().setText("ANTM");
			Method apply = child.getClass().getDeclaredMethod("applyStockInput");
			apply.setAccessible(true);
			apply.invoke(child);
			return child;
		});
		Thread.sleep(500);
		String text = onEdt(() -> shown(detail.getContentPanel()));
		assertTrue(text, text.contains("\nANTM\nSignal Recommendation\nHOLD\nCurrent Price\n1,230 0.00(0.00)\nTechnical Trend\nSideways\nFib 38.2%\n1,230\n"));
	}

	@Test(timeout = 20000)
	public void indicesSectoralFromItsMenuEntryListsTheSectorIndices() throws Exception {
		onEdt(() -> {
			app.getSettings().getAction(brarizo.feed.menu.FeedMenu.indicesSectoralItem).actionPerformed(null);
			return null;
		});
		JTable t = ((com.brarizo.fenbedor.framework.jide.table.EQJideTable) field(app.getViewManager().getView(FeedUIRegistry.UI_INDICES), "table")).getTable();
		String codes = "";
		for (int i = 0; i < 40 && !codes.contains("IDXFINANCE"); i++, Thread.sleep(200))
			codes = onEdt(() -> {
				StringBuilder b = new StringBuilder();
				for (int r = 0; r < t.getRowCount(); r++) {
					int c = t.convertColumnIndexToView(3);
					b.append(((JLabel) t.prepareRenderer(t.getCellRenderer(r, c), r, c)).getText().trim()).append(' ');
				}
				return b.toString();
			});
		assertTrue(codes, codes.contains("IDXFINANCE"));
	}

	@Test(timeout = 20000)
	public void foreignDomesticByMarketShowsTheTradeCountAndTheInvestorRows() throws Exception {
		open(FeedUIRegistry.UI_INVESTOR_MARKET, 0);
		// the eight trades at the open; foreign buyers KZ and BK bought 860 RG lots and KZ the 5000-lot NG cross
		waitShown(FeedUIRegistry.UI_INVESTOR_MARKET, "TOTAL \\| [^|]* \\| 604000.0 \\| 8.0 \\|");
		waitShown(FeedUIRegistry.UI_INVESTOR_MARKET, "\\| ALL \\| ALL \\| ALL \\| F \\| [^|]* \\| [^|]* \\| [^|]* \\| 586000.0 \\|");
	}

	@Test(timeout = 20000)
	public void commodityTabListsTheCommoditiesApartFromTheWorldIndices() throws Exception {
		open(FeedUIRegistry.GLOBAL_INDICES_CURRENCY, 4000);
		AbstractWindow view = app.getViewManager().getView(FeedUIRegistry.GLOBAL_INDICES_CURRENCY);
		Component commodities = (Component) field(view, "commodityTable"), indices = (Component) field(view, "indexTable");
		String shown = "";
		for (int i = 0; i < 40 && !shown.contains("Crude Oil"); i++, Thread.sleep(200))
			shown = onEdt(() -> shown(commodities));
		// indices.csv: gold and crude oil under the client's commodity codes
		assertTrue(shown, shown.contains("| -LGD |") && shown.contains("| -LCONY |"));
		String world = onEdt(() -> shown(indices));
		assertTrue(world, world.contains("NIKKEI") && !world.contains("Gold"));
	}
}
