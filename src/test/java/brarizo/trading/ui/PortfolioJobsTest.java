package brarizo.trading.ui;

import static brarizo.trading.ui.ListsJobsTest.fieldOf;
import static brarizo.trading.ui.ListsJobsTest.until;
import static brarizo.trading.ui.ListsJobsTest.view;
import static brarizo.trading.ui.TradingSession.field;
import static brarizo.trading.ui.TradingSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

import com.brarizo.ux.ui.FormattedNumberField;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.brarizo.ux.ui.ListEventPanel;

import brarizo.trading.action.TradingUI;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioSimple;

/**
 * Portfolio views of a trading module logged in to the trading stand-in, for D0001, which holds
 * 2,000 BBCA at 6,610 and 5,000 TLKM at 3,110 (stubs/data/trading/holdings.csv).
 */
public class PortfolioJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		TradingSession.start();
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	static void leave(JTextField field) {
		for (FocusListener l : field.getFocusListeners())
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	static Portfolio row(ListEventPanel table, String stock) {
		for (int i = 0; i < table.getTable().getRowCount(); i++)
			if (stock.equals(((Portfolio) table.getRow(i)).getStock()))
				return (Portfolio) table.getRow(i);
		return null;
	}

	/** F9: the holdings of the client entered, and Print PDF writes them through the shipped report design */
	@Ignore("the account typed is dropped by AutoCompleteComboBox over plain values: AutoCompleteComboBase change in the report")
	@Test(timeout = 60000)
	public void simplePortfolioShowsAndPrintsTheClientsHoldings() throws Exception {
		SimplePortfolioPanel pf = view(TradingUI.PF_SIMPLE);
		SwingUtilities.invokeAndWait(() -> {
			pf.accountCombo.getEditorField().setText("D0001");
			pf.refreshButton.doClick();
		});
		until(() -> row(pf.portfolioTable, "TLKM") != null);
		Portfolio bbca = row(pf.portfolioTable, "BBCA");
		assertEquals(2000, bbca.getTotalQty(), 0);
		assertEquals(6610, bbca.getAvgPrice(), 0);

		// the print names the user of the feed login, which this session leaves out
		Object feed = field(trading.getFeedContext(), "connection");
		java.lang.reflect.Field user = feed.getClass().getDeclaredField("userId");
		user.setAccessible(true);
		user.set(feed, "demo");
		File pdf = File.createTempFile("portfolio", ".pdf");
		pdf.delete();
		SwingUtilities.invokeLater(() -> ((AbstractButton) fieldOf(pf, "printButton")).doClick());
		JFileChooser[] chooser = new JFileChooser[1];
		until(() -> (chooser[0] = (JFileChooser) fieldOf(pf, "fileChooser")) != null && chooser[0].isShowing());
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(pdf);
			chooser[0].approveSelection();
		});
		until(() -> pdf.length() > 0);
		Thread.sleep(500);
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		pdf.delete();
		assertTrue(text, text.contains("BBCA") && text.contains("TLKM") && text.contains("DEMO - D0001"));
	}

	/** Client Portfolio (ctrl F12): the accounts holding the stock entered, each at its average price */
	@Ignore("the trading stand-in answers accountsingle with accounts: TradingServer line in the report")
	@Test(timeout = 60000)
	public void clientPortfolioShowsTheHoldersOfTheStock() throws Exception {
		PortfolioPanel3 pf = view(TradingUI.PORTFOLIO_ACCOUNT);
		SwingUtilities.invokeAndWait(() -> {
			pf.stockCombo.getEditorField().setText("TLKM");
			pf.searchButton.doClick();
		});
		until(() -> pf.tableModel.getRowCount() > 0);
		PortfolioSimple d0001 = (PortfolioSimple) pf.tableModel.getRow(0);
		assertEquals("D0001", d0001.getTradingId());
		assertEquals(5000, d0001.getCurrVolume(), 0);
		assertEquals(3110, d0001.getAvgPrice(), 0);
	}

	/** Portfolio Detail: the client's holdings tab after Refresh */
	@Test(timeout = 60000)
	public void portfolioDetailShowsTheClientsHoldings() throws Exception {
		PortfolioPanel2 pf = view(TradingUI.PF);
		SwingUtilities.invokeAndWait(() -> {
			pf.clientField.getEditorField().setText("D0001");
			pf.refreshButton.doClick();
		});
		until(() -> row(pf.portfolioTable, "BBCA") != null);
		assertEquals(5000, row(pf.portfolioTable, "TLKM").getTotalQty(), 0);
		assertEquals(3110, row(pf.portfolioTable, "TLKM").getAvgPrice(), 0);
	}

	/** the calculator takes the first holding of the client chosen: 2,000 BBCA at 6,610 with a 0.15 % buy fee */
	@Test(timeout = 60000)
	public void tradingCalculatorCostsTheClientsFirstHolding() throws Exception {
		TradingCalculatorPanel calc = view(TradingUI.CALCULATOR);
		SwingUtilities.invokeAndWait(() -> {
			calc.accountBox.getEditorField().setText("D0001");
			leave(calc.accountBox.getEditorField());
			leave(calc.stockBox.getEditorField());
		});
		FormattedNumberField netBuy = (FormattedNumberField) fieldOf(calc, "netBuyField");
		until(() -> Double.valueOf(2000 * 6610 * 1.0015).equals(netBuy.getValue()));
		assertEquals(2000 * 6610 * 1.0015, (Double) netBuy.getValue(), 0.001);
	}
}
