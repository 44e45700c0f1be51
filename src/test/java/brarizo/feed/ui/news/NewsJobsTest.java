package brarizo.feed.ui.news;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static brarizo.feed.ui.FeedSession.open;
import static brarizo.feed.ui.market.MarketJobsTest.shown;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import net.sf.nachocalendar.components.DateField;

/**
 * The news, research, corporate action and financial report views after a DEMO login against the
 * stand-ins: each shows what the stand-ins answered from stubs/data (news.csv,
 * corporate-actions.csv) for the dates given.
 */
public class NewsJobsTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	static void dates(AbstractWindow view, String from, String to) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		((DateField) field(view, view.getClass(), "fromDate")).setValue(f.parse(from));
		((DateField) field(view, view.getClass(), "toDate")).setValue(f.parse(to));
	}

	static String waitShown(AbstractWindow view, String regex) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		String text;
		do {
			text = onEdt(() -> shown(view.getContentPanel()));
			if (text.matches("(?s).*" + regex + ".*"))
				return text;
			Thread.sleep(200);
		} while (System.currentTimeMillis() < end);
		assertTrue(view.getProperty("name") + " shows no " + regex + " in:\n" + text, false);
		return text;
	}

	@Test(timeout = 30000)
	public void newsAndResearchForTheDatesGiven() throws Exception {
		open(FeedUIRegistry.UI_NEWS_AND_DETAIL, 0);
		AbstractWindow news = app.getViewManager().getView(FeedUIRegistry.GLOBAL_NEWS);
		onEdt(() -> {
			dates(news, "2026-12-16", "2026-12-16");
			((NewsPanel) news).tabs.setSelectedIndex(0);
			((AbstractButton) field(news, NewsPanel.class, "showButton")).doClick();
			return null;
		});
		// news.csv holds two news items on 2026-12-16, one on each side of it and a research item
		String text = waitShown(news, "\\| TLKM \\| 1002 \\| 16/12/2026 17:45:00 \\| Data centre unit expands capacity \\|");
		assertTrue(text, text.contains("Loan growth holds at 11 percent") && !text.contains("Regional markets open mixed"));
		// a double click on the BBCA item shows its story beside the list
		NewsSplitPane pane = (NewsSplitPane) ((NewsPanel) news).tabs.getComponentAt(0);
		onEdt(() -> {
			JTable t = pane.table.getTable();
			for (int r = 0; r < t.getRowCount(); r++)
				if (shown(t).split("\n")[r].contains("| BBCA |"))
					t.setRowSelectionInterval(r, r);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
			return null;
		});
		assertTrue(pane.editor.getText(), pane.editor.getText().contains("with deposits up 7 percent."));
		// the Research tab asks the research list for the same dates
		onEdt(() -> {
			dates(news, "2026-12-15", "2026-12-15");
			((NewsPanel) news).tabs.setSelectedIndex(1);
			((AbstractButton) field(news, NewsPanel.class, "showButton")).doClick();
			return null;
		});
		waitShown(news, "\\| BBRI \\|[^\n]*Research: micro lending outlook");
		// a double click on item 2001 fetches its PDF from the web host and shows it
		PdfViewerPane research = (PdfViewerPane) ((NewsPanel) news).tabs.getComponentAt(1);
		String page = onEdt(() -> {
			JTable t = research.tablePanel.getTable();
			t.setRowSelectionInterval(0, 0);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
			return research.controller.getDocument() == null ? "no document" : research.controller.getDocument().getPageText(0).toString();
		});
		assertTrue(page, page.contains("asset quality stable in the micro segment"));
	}

	@Test(timeout = 30000)
	public void corporateActionsForTheDatesGiven() throws Exception {
		open(FeedUIRegistry.UI_DOCKING_CORPORATE_ACTION, 0);
		AbstractWindow corp = app.getViewManager().getView(FeedUIRegistry.UI_CORPORATE_ACTION);
		onEdt(() -> {
			dates(corp, "2026-12-01", "2026-12-31");
			((AbstractButton) field(corp, corp.getClass(), "searchButton")).doClick();
			return null;
		});
		// the December dividends of corporate-actions.csv, TLKM's of November left out
		String text = waitShown(corp, "CA \\| dividend \\| 1.0 \\| BBCA \\| FINAL \\| 170 \\|[^\n]*\n[^\n]*CA \\| dividend \\| 2.0 \\| UNVR \\| INTERIM \\| 64 \\|");
		assertTrue(text, !text.contains("TLKM") && text.contains("CA | bonus | 1.0 | ASII | 10:1 |"));
	}

	/** the Corporate Information view, searched for the dates given */
	static AbstractWindow corporateSearch(String from, String to) throws Exception {
		open(FeedUIRegistry.UI_DOCKING_CORPORATE_ACTION, 0);
		AbstractWindow corp = app.getViewManager().getView(FeedUIRegistry.UI_CORPORATE_ACTION);
		onEdt(() -> {
			dates(corp, from, to);
			((AbstractButton) field(corp, corp.getClass(), "searchButton")).doClick();
			return null;
		});
		return corp;
	}

	@Test(timeout = 30000)
	public void warrantReverseAndSplitTabsListTheirOwnKind() throws Exception {
		AbstractWindow corp = corporateSearch("2026-11-01", "2026-12-31");
		waitShown(corp, "\\| ICBP \\|");
		String[][] tabs = { { "warrantTable", "| ADRO | WARRANT I | 2600 |" }, { "reverseStockTable", "| ANTM | 5 | 1 | 500 |" },
				{ "stockSplitTable", "| ICBP | 16200 | 3240 | 1:5 |" } };
		for (String[] t : tabs) {
			String text = onEdt(() -> shown((Component) field(corp, corp.getClass(), t[0])));
			assertTrue(t[0] + ":\n" + text, text.contains(t[1]) && text.split("\n").length == 1);
		}
	}

	@Test(timeout = 30000)
	public void shareHoldersScheduleInItsColumns() throws Exception {
		AbstractWindow corp = corporateSearch("2026-12-22", "2026-12-22");
		// Date, Time, Place, Rec Date and Remark of BBRI's meeting
		waitShown(corp, "\\| BBRI \\| 2026-12-22 \\| 09:00 \\| BBRI head office, Jakarta \\| [^|]*Nov 27[^|]* \\| EGM agenda");
	}

	@Test(timeout = 30000)
	public void ipoColumnsShowTheirFigures() throws Exception {
		open(FeedUIRegistry.UI_IPO, 0);
		// ipo.csv's PTRA offer under Effdate, Offerend, Allotment, Listingdate, nominal, percent, Comp, Business and Under Writer
		waitShown(app.getViewManager().getView(FeedUIRegistry.UI_IPO),
				"\\| 2026-12-10 \\| 2026-12-16 \\| 2026-12-17 \\| 2026-12-19 \\| 100.0 \\| 20.0 \\| PTRA \\| [^|]* \\| Cipta Capital \\|");
	}

	@Test(timeout = 30000)
	public void financialReportForTheYearsAndPeriodPicked() throws Exception {
		open(FeedUIRegistry.UI_CORPORATE_FINANCIAL_REPORT_DOCKING, 0);
		AbstractWindow report = app.getViewManager().getView(FeedUIRegistry.UI_CORPORATE_FINANCIAL_REPORT);
		onEdt(() -> {
			// both year boxes offer the year list; 2026 is picked from it
			for (String box : new String[] { "fromDate", "toDate" }) {
				AutoCompleteComboBox2 years = (AutoCompleteComboBox2) field(report, report.getClass(), box);
				for (int i = 0; i < years.getItemCount(); i++)
					if ("2026".equals(years.getItemAt(i)))
						years.setSelectedIndex(i);
			}
			((AutoCompleteComboBox2) field(report, report.getClass(), "periodSelector")).getEditorField().setText("BBCA");
			return null;
		});
		AbstractButton search = (AbstractButton) field(report, report.getClass(), "searchButton");
		// BBCA's 2026 report of corporate-actions.csv is the third quarter's: 3m finds none, 9m finds it
		for (String months : new String[] { "3", "9" }) {
			onEdt(() -> {
				for (AbstractButton b : java.util.Collections.list(((javax.swing.ButtonGroup) field(report, report.getClass(), "periodGroup")).getElements()))
					b.setSelected(months.equals(b.getActionCommand()));
				search.doClick();
				return null;
			});
			while (!onEdt(() -> search.isEnabled()))
				Thread.sleep(100);
			if (months.equals("3"))
				assertTrue(onEdt(() -> shown(report.getContentPanel())).contains("| Cash |  |"));
		}
		// its figures in the rows the report reads them into
		waitShown(report, "\\| Audit \\| Unaudited \\|[^\n]*\n[^\n]*\\| Statement \\| Consolidated \\|(?s).*\\| Cash \\| 1298000.0 \\|  \\|");
	}
}
