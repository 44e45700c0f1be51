/*
 * Each check compiles a shipped design, fills it with one Hashtable row through ReportDataSource
 * plus a parameter map, and looks for values in the first page's printed text.
 */
package brarizo.trading.ui.report;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import brarizo.report.Report;
import brarizo.trading.history.ReportDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * The printed order, trade and portfolio lists: each shipped design fills from the Hashtable rows
 * the program hands to ReportDataSource and prints their values.
 */
public class ReportDesignsTest {

	/**
	 * Designs load from the classpath beside Report; each text element of the first page is
	 * appended with a trailing '|', so a '|x|' match finds an element whose whole text is x, not a
	 * longer text that merely contains it.
	 */
	private static String print(String design, Hashtable row, HashMap params) throws Exception {
		JasperReport report = JasperCompileManager.compileReport(Report.class.getResourceAsStream(design));
		Vector rows = new Vector();
		rows.add(row);
		JasperPrint print = JasperFillManager.fillReport(report, params, new ReportDataSource(rows));
		StringBuilder text = new StringBuilder();
		for (Object e : print.getPages().get(0).getElements()) {
			if (e instanceof JRPrintText) {
				text.append(((JRPrintText) e).getFullText()).append('|');
			}
		}
		return text.toString();
	}

	@Test
	public void designsPrintTheRowsTheyAreGiven() throws Exception {
		Hashtable order = new Hashtable();
		order.put("F_NO", "1");
		order.put("F_STOCK", "BBCA");
		// The price goes in as preformatted text, while F_VALUE is a Double that the design prints
		// with grouping: 375000 as 375,000.
		order.put("F_PRICE", "1,250");
		order.put("F_VALUE", Double.valueOf(375000));
		order.put("F_STATUSID", "Open");
		String orders = print("reportOrderListTable.jrxml", order, new HashMap());
		assertTrue(orders, orders.contains("|BBCA|") && orders.contains("|375,000|") && orders.contains("|Open|"));

		Hashtable trade = new Hashtable();
		trade.put("F_TRADENO", "T77");
		trade.put("F_PRICEDONE", Double.valueOf(1250));
		// The column heading is a report parameter, not a row field, and prints as given.
		HashMap labels = new HashMap();
		labels.put("P_LBL_TRADENO", "Trade No.");
		String trades = print("reportTradelist.jrxml", trade, labels);
		assertTrue(trades, trades.contains("|Trade No.|") && trades.contains("|T77|") && trades.contains("|1,250|"));

		Hashtable stock = new Hashtable();
		stock.put("F_STOCK", "TLKM");
		// A negative Double keeps its sign through the grouping, -1500 printing as -1,500; each
		// assertion's message is the whole printed text, so a failure shows what did print.
		stock.put("F_UNR", Double.valueOf(-1500));
		HashMap user = new HashMap();
		user.put("P_INFOUSR", "USER1 - A001");
		String portfolio = print("reportPortfolioTable.jrxml", stock, user);
		assertTrue(portfolio, portfolio.contains("|USER1 - A001|") && portfolio.contains("|TLKM|") && portfolio.contains("|-1,500|"));
	}
}
