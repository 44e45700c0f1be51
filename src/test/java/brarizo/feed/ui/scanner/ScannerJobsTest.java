package brarizo.feed.ui.scanner;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.menu.FeedMenu;
import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

/**
 * Each scanner, opened from its menu entry, lists the stocks the stand-in finds in the
 * daily bars of stubs/data (with today's trades as the latest day) for the choice the user makes.
 */
public class ScannerJobsTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	/** fires the menu entry, as a user picks it, and returns the view it opens */
	static AbstractWindow menu(Integer item, String id) throws Exception {
		return onEdt(() -> {
			app.getSettings().getAction(item).actionPerformed(null);
			return app.getViewManager().getView(id);
		});
	}

	static void click(AbstractWindow view, String button) throws Exception {
		onEdt(() -> {
			((AbstractButton) field(view, button)).doClick();
			return null;
		});
	}

	/** "stock:last" (or the columns named) of the rows the scanner's table shows, once it shows the count expected */
	static List<String> rows(AbstractWindow view, int expected, String... columns) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		List<String> list;
		do {
			Thread.sleep(200);
			list = onEdt(() -> shown(view.getContentPanel(), new ArrayList<String>(), columns.length > 0 ? columns : new String[] { "Stock", "Last" }));
		} while (list.size() < expected && System.currentTimeMillis() < end);
		list.sort(null);
		return list;
	}

	static List<String> shown(Component c, List<String> list, String[] columns) {
		if (c instanceof JTable) {
			JTable t = (JTable) c;
			for (int i = 0; i < t.getRowCount(); i++) {
				String row = "";
				for (String column : columns)
					row += (row.isEmpty() ? "" : ":") + t.getValueAt(i, t.getColumnModel().getColumnIndex(column));
				list.add(row);
			}
		} else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				shown(child, list, columns);
		return list;
	}

	@Test(timeout = 30000)
	public void breakingLowListsTheLastPricesBelowTheTerm() throws Exception {
		AbstractWindow view = menu(FeedMenu.breakingHighLowItem, FeedUIRegistry.UI_SCANNER_BREAKING_HIGH_LOW_PRICE);
		onEdt(() -> {
			((AutoCompleteComboBox2) field(view, "termCombo")).setSelectedItem("5");
			((AbstractButton) field(view, "breakingLowRadio")).doClick();
			((AbstractButton) field(view, "lastRadio")).doClick();
			return null;
		});
		click(view, "viewButton");
		// last below the lowest close of the five days before
		assertEquals(List.of("ADRO:2520.0", "ASII:3590.0", "BBRI:4730.0"), rows(view, 3));
	}

	@Test(timeout = 30000)
	public void deathCrossListsTheFallingAverages() throws Exception {
		AbstractWindow view = menu(FeedMenu.goldenDeathCrossItem, FeedUIRegistry.UI_SCANNER_GOLDEN_AND_DEATH_CROSS);
		onEdt(() -> {
			JFormattedTextField ma = (JFormattedTextField) field(view, "shortMaSpinner");
			ma.setText("5");
			ma.commitEdit();
			((AbstractButton) field(view, "deathRadio")).doClick();
			return null;
		});
		click(view, "viewButton");
		// the 5-day average of closes fell below the 20-day one on the latest day, whose bar opened at 2600, rose to
		// 2630, fell to 2510 and closed at 2520, 80 under the day before, in 14,036 trades
		assertEquals(List.of("ADRO:2520.0:2630.0:2510.0:2600.0:-80.0:14036.0"), rows(view, 1, "Stock", "Last", "High", "Low", "Open", "Chg", "Freq"));
	}

	@Test(timeout = 30000)
	public void sharplyRiseWithNoHitsListsNone() throws Exception {
		// no latest volume reaches a hundred times the average, so the scanner's reader gets no row
		assertEquals(0, ((FeedConnectionSocket) app.getFeedContext().getConnection()).getStockSummariesFor("100.0").size());
	}

	@Test(timeout = 30000)
	public void sharplyRiseListsVolumesAboveTheAverage() throws Exception {
		AbstractWindow view = menu(FeedMenu.sharplyRiseByVolumeItem, FeedUIRegistry.UI_SCANNER_SHARPLY_VOLUME);
		onEdt(() -> {
			((AutoCompleteComboBox2) field(view, "volumeCombo")).setSelectedItem("100");
			return null;
		});
		click(view, "viewButton");
		// the latest volume at least the average of the 20 days before
		assertEquals(List.of("AALI:6000.0", "ADRO:2520.0", "ASII:3590.0", "BMRI:6650.0", "ICBP:12500.0"), rows(view, 5));
	}

	/** clicks View while the stand-in holds back its answers; true if the event thread stayed free meanwhile */
	static boolean viewLeavesTheEventThreadFree(AbstractWindow view) throws Exception {
		AbstractButton button = (AbstractButton) field(view, "viewButton");
		CountDownLatch free = new CountDownLatch(1);
		// the stand-in answers no query while its market is held
		synchronized (stubserver.Main.market) {
			SwingUtilities.invokeLater(button::doClick);
			SwingUtilities.invokeLater(free::countDown);
			return free.await(3, TimeUnit.SECONDS);
		}
	}

	@Test(timeout = 60000)
	public void scannersWaitForTheServerOffTheEventThread() throws Exception {
		AbstractWindow sharply = menu(FeedMenu.sharplyRiseByVolumeItem, FeedUIRegistry.UI_SCANNER_SHARPLY_VOLUME);
		onEdt(() -> {
			((AutoCompleteComboBox2) field(sharply, "volumeCombo")).setSelectedItem("100");
			return null;
		});
		assertTrue("Sharply Rise froze the event thread", viewLeavesTheEventThreadFree(sharply));
		assertEquals(5, rows(sharply, 5).size());
		AbstractWindow breaking = menu(FeedMenu.breakingHighLowItem, FeedUIRegistry.UI_SCANNER_BREAKING_HIGH_LOW_PRICE);
		onEdt(() -> {
			((AutoCompleteComboBox2) field(breaking, "termCombo")).setSelectedItem("5");
			((AbstractButton) field(breaking, "breakingLowRadio")).doClick();
			((AbstractButton) field(breaking, "lastRadio")).doClick();
			return null;
		});
		assertTrue("Breaking High/Low froze the event thread", viewLeavesTheEventThreadFree(breaking));
		assertEquals(3, rows(breaking, 3).size());
	}

	@Test(timeout = 30000)
	public void candleStickListsTheHammer() throws Exception {
		AbstractWindow view = menu(FeedMenu.candleStickItem, FeedUIRegistry.UI_SCANNER_CANDLESTICK);
		click(view, "viewButton");
		// ANTM opened at 1230, dipped to 1220 and closed at 1230, its high
		assertEquals(List.of("ANTM:1230.0"), rows(view, 1));
	}
}
