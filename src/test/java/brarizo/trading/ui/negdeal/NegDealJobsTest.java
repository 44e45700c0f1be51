package brarizo.trading.ui.negdeal;

import static brarizo.trading.ui.TradingSession.trading;
import static brarizo.trading.ui.speedorder.OrderListActionsTest.message;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brarizo.trading.action.EntryFormsTest;
import brarizo.trading.action.TradingUI;
import brarizo.trading.ui.TradingSession;

/**
 * The neg deal entry forms of ui/negdeal in a trading module logged in as DEMO (PIN 123456) to the
 * trading stand-in, as EntryFormsTest logs in.
 */
public class NegDealJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		EntryFormsTest.logInAndEnterThePin();
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	/** the crossing buy entry sent for D0002's BBCA with no contra client says so (it sent nothing and said nothing) */
	@Test(timeout = 60000)
	public void crossingBuyEntryAsksForTheContraClient() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.ENTRY_NEG_DEAL_CROSSING_BUY, new HashMap()));
		EntryNegDealBuyPanel form = (EntryNegDealBuyPanel) trading.getViewManager().getView(TradingUI.ENTRY_NEG_DEAL_CROSSING_BUY);
		while (form.form == null || !form.form.isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			form.confirmCheckBox.setSelected(false);
			form.clientField.setSelectedItem("D0002");
			form.oppositeClientField.getEditorField().setText("");
			form.stockField.setSelectedItem("BBCA");
			form.priceField.setValue(6820.0);
			form.quantityField.setValue(200.0);
			form.contraBrokerField.setSelectedItem("KZ");
			form.contraTraderField.setText("KZ01");
			form.settleTypeField.setSelectedIndex(0);
		});
		SwingUtilities.invokeLater(form.sendButton::doClick);
		String said = null;
		for (int n = 0; n < 50 && (said = message()) == null; n++)
			Thread.sleep(100);
		assertEquals("please enter valid contra Client", said);
	}
}
