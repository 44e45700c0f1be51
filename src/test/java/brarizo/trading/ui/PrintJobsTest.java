package brarizo.trading.ui;

import static brarizo.trading.ui.ListsJobsTest.fieldOf;
import static brarizo.trading.ui.ListsJobsTest.until;
import static brarizo.trading.ui.ListsJobsTest.view;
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
import org.junit.Test;

import com.brarizo.ux.ui.TableComboBox;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import brarizo.trading.action.TradingUI;
import brarizo.trading.model.Order;
import brarizo.trading.ui.speedorder.OrderListActionsTest;
import brarizo.trading.ui.speedorder.OrderPanel;

/**
 * The printed order and trade lists: a buy of 2 lots of BBCA at 6,725 for D0001 fills against the
 * market's sell at that price (stubs/data/orders.csv), and each list's Print writes it to the PDF
 * file chosen through the shipped report design.
 */
public class PrintJobsTest {
	static Order bought;

	@BeforeClass
	public static void logInAndBuy() throws Exception {
		TradingSession.start();
		bought = ListsJobsTest.send(ListsJobsTest.order("D0001", "BBCA", "RG", "BUY", 6725, 2), "M");
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	/** presses the button, saves to the file chosen, and returns the text of the PDF's first page */
	static String print(AbstractButton button) throws Exception {
		File pdf = File.createTempFile("print", ".pdf");
		pdf.delete();
		assertTrue("the button is not placed", button.getParent() != null);
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser[] chooser = new JFileChooser[1];
		until(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			return chooser[0] != null;
		});
		assertTrue("no file chooser", chooser[0] != null);
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(pdf);
			chooser[0].approveSelection();
		});
		// the report is filled and written on the event thread once the chooser closes
		SwingUtilities.invokeAndWait(() -> {
		});
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		pdf.delete();
		return text;
	}

	/** F10: Print writes the orders the list's filter passes: of D0001's, the BBCA buy with its exchange id, price and value */
	@Test(timeout = 60000)
	public void orderListPrintsTheFilteredOrders() throws Exception {
		Object list = view(TradingUI.ORDER);
		OrderPanel[] panel = new OrderPanel[1];
		until(() -> (panel[0] = (OrderPanel) fieldOf(list, "orderPanel")) != null);
		OrderListActionsTest.showClient(panel[0], "D0001");
		SwingUtilities.invokeAndWait(() -> {
			JTextField stock = ((TableComboBox) fieldOf(panel[0], "stockCombo")).getEditorField();
			stock.setText("BBCA");
			for (FocusListener l : stock.getFocusListeners())
				l.focusLost(new FocusEvent(stock, FocusEvent.FOCUS_LOST));
		});
		String text = print(panel[0].printButton);
		assertTrue(text, text.contains(bought.getMarketOrderId()) && text.contains("6,725") && text.contains("1,345,000"));
		// D0001's resting TLKM sells (stubs/data/trading/orders.csv) are filtered out
		assertTrue(text, text.contains("D0001") && !text.contains("TLKM"));
	}

	/** F7: Print writes the trades selected, the fill of D0001's buy: 2 lots of BBCA at 6,725 */
	@Test(timeout = 60000)
	public void tradeListPrintsTheSelectedTrades() throws Exception {
		TradeListPanel list = view(TradingUI.TRADE);
		SwingUtilities.invokeAndWait(() -> {
			list.clientFilter.getEditorField().setText("D0001");
			list.viewButton.doClick();
		});
		until(() -> Double.valueOf(1).equals(list.countField.getValue()));
		SwingUtilities.invokeAndWait(() -> list.tradeTable.getTable().setRowSelectionInterval(0, 0));
		String text = print((AbstractButton) fieldOf(list, "printButton"));
		// the client's name from stubs/data/trading/accounts.csv, the exchange id of the buy, its price and amount
		assertTrue(text, text.contains("List Of Trade") && text.contains("D0001 Demo User") && text.contains(bought.getMarketOrderId())
				&& text.contains("6,725") && text.contains("1,345,000"));
	}
}
