package brarizo.trading.ui;

import static brarizo.trading.ui.ListsJobsTest.until;
import static brarizo.trading.ui.ListsJobsTest.view;
import static brarizo.trading.ui.PortfolioJobsTest.leave;
import static brarizo.trading.ui.TradingSession.trading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;

import brarizo.trading.action.TradingUI;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.CashColl;
import brarizo.trading.model.MoneyTransRow;
import brarizo.trading.model.TradingLimitFix5;

/**
 * Cash views of a trading module logged in to the trading stand-in, with the broker's web host
 * stand-in beside it (the money transfers live there).
 */
public class CashJobsTest {
	@BeforeClass
	public static void logIn() throws Exception {
		TradingSession.start();
		TradingWebHost.start();
	}

	@AfterClass
	public static void logOut() throws Exception {
		TradingSession.stop();
	}

	@After
	public void closeWindows() throws Exception {
		TradingSession.closeWindows();
	}

	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container && button((Container) k, text) != null)
				return button((Container) k, text);
		}
		return null;
	}

	/** answers Yes on the confirmation a button raises */
	static void confirm(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		answer("Yes");
	}

	/** clicks the button of that caption on the dialog that shows it */
	static void answer(String caption) throws Exception {
		AbstractButton[] yes = new AbstractButton[1];
		until(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, caption) != null)
					yes[0] = button((JDialog) w, caption);
			return yes[0] != null;
		});
		SwingUtilities.invokeAndWait(yes[0]::doClick);
	}

	static MoneyTransRow transfer(NotifyingModel rows, String client) {
		for (int i = 0; i < rows.getRowCount(); i++)
			if (client.equals(((MoneyTransRow) rows.getRow(i)).getRealPojoData().getCacid().getTradingid()))
				return (MoneyTransRow) rows.getRow(i);
		return null;
	}

	/** a withdrawal entered for D0001 is saved at the web host, listed, edited from the list, and deleted */
	@Test(timeout = 90000)
	public void fundWithdrawalIsSavedListedAndDeleted() throws Exception {
		SwingUtilities.invokeLater(() -> trading.getViewManager().showView(TradingUI.CLIENT_CASHWITHDRAW_ENTRY));
		CashWithdrawEntry entry = (CashWithdrawEntry) trading.getViewManager().getView(TradingUI.CLIENT_CASHWITHDRAW_ENTRY);
		until(() -> entry.accountCombo != null && entry.accountCombo.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			entry.accountCombo.getEditorField().setText("D0001");
			leave(entry.accountCombo.getEditorField());
		});
		until(() -> entry.dueDateModel.getRowCount() > 0 && entry.cashOnHand.getValue() != null && (Double) entry.cashOnHand.getValue() > 0);
		assertTrue(entry.dueDateCombo.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			entry.dueDateCombo.setSelectedIndex(0);
			entry.value.setValue(1000000.0);
			entry.confirmCheck.setSelected(true);
			entry.saveButton.doClick();
		});
		NotifyingModel rows = trading.getTradingContext().getDataStore(TradingTableRegistry.MONEY_TRANS_KEY);
		CashWithdrawListPanel list = view(TradingUI.CLIENT_CASHWITHDRAW_LIST);
		// each retrieve empties the list and fills it again from the web host
		for (int i = 0; i < 20 && transfer(rows, "D0001") == null; i++) {
			SwingUtilities.invokeAndWait(list.retrieveButton::doClick);
			Thread.sleep(500);
		}
		MoneyTransRow saved = transfer(rows, "D0001");
		assertEquals(1000000, saved.getRealPojoData().getCmyvalue(), 0);
		assertEquals("1", saved.getRealPojoData().getCmystatus());

		// OK on the save message closes the entry; Edit on the list opens it again with the withdrawal
		answer("OK");
		until(() -> transfer(rows, "D0001") != null);
		SwingUtilities.invokeAndWait(() -> list.moneyTransTable.getTable().setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(button(list.contentPanel, "Edit")::doClick);
		until(() -> entry.order != null && "Save".equals(entry.saveButton.getText()) && "D0001".equals(entry.tradingId));
		assertEquals(1000000, (Double) entry.value.getValue(), 0);
		SwingUtilities.invokeAndWait(() -> {
			entry.value.setValue(2500000.0);
			entry.confirmCheck.setSelected(true);
			entry.saveButton.doClick();
		});
		answer("OK");
		until(() -> transfer(rows, "D0001") != null && transfer(rows, "D0001").getRealPojoData().getCmyvalue() == 2500000);
		assertEquals(saved.getRealPojoData().getCmyid(), transfer(rows, "D0001").getRealPojoData().getCmyid());

		SwingUtilities.invokeAndWait(() -> list.moneyTransTable.getTable().setRowSelectionInterval(0, 0));
		confirm(list.deleteButton);
		until(() -> list.deleteButton.isEnabled());
		SwingUtilities.invokeAndWait(list.retrieveButton::doClick);
		Thread.sleep(500);
		assertEquals("9", transfer(rows, "D0001").getRealPojoData().getCmystatus());
	}

	/** the cash collateral of D0002: its margin deposit of 50,000,000 (stubs/data/trading/master.csv) */
	@Test(timeout = 60000)
	public void cashCollateralShowsTheClientsDeposit() throws Exception {
		HashMap param = new HashMap();
		param.put("CLIENT", "D0002");
		SwingUtilities.invokeLater(() -> trading.getViewManager().showViewWithParam(TradingUI.CASH_COLL, param));
		NotifyingModel rows = trading.getTradingContext().getDataStore(TradingTableRegistry.CASH_COLL_KEY);
		until(() -> rows.getRowCount() > 0);
		CashColl dep = (CashColl) rows.getRow(0);
		assertEquals("DEP", dep.getCashID());
		assertEquals(50000000, dep.getValue(), 0);
	}

	/** Refresh on the trading limit window: the broker's limit, the sum over DEMO's accounts */
	@Test(timeout = 60000)
	public void tradingLimitWindowShowsTheBrokersLimit() throws Exception {
		TradingLimitTableWindow window = view(TradingUI.TRADING_LIMIT);
		SwingUtilities.invokeAndWait(((AbstractButton) ListsJobsTest.fieldOf(window, "refreshButton"))::doClick);
		com.brarizo.ux.table2.TableDataStore rows = trading.getTradingContext().getTable(TradingTableRegistry.TRADING_LIMIT_FIX5_KEY);
		until(() -> rows.getRowCount() > 0);
		TradingLimitFix5 limit = (TradingLimitFix5) rows.getRow(0);
		assertEquals("YP", limit.getBrokerId());
		assertEquals("ES", limit.getAmtType());
		// D0001's 250,000,000 cash and D0002's 100,000,000 cash with 150,000,000 credit, plus D0002's collateral
		assertTrue(limit.getAmtValue() > 500000000);
	}

	/** Ratio List: Start with Regular and Margin at ratio 0 lists DEMO's accounts, totalling their credit limits (stubs/data/trading/accounts.csv) */
	@Test(timeout = 60000)
	public void ratioListStartsMonitoringTheAccounts() throws Exception {
		MarginMonitoringPanel ratio = view(TradingUI.MARGIN_MONITORING_STATUS);
		SwingUtilities.invokeAndWait(() -> {
			ratio.regularCheck.setSelected(true);
			ratio.marginCheck.setSelected(true);
			ratio.lvRadio.setSelected(true);
			ratio.ratioSpinner.setValue(0d);
			ratio.startButton.doClick();
		});
		until(() -> Double.valueOf(150000000).equals(ratio.creditLimitField.getValue()));
		TableDataStore rows = trading.getTradingContext().getTable(TradingTableRegistry.MARGIN_MONITORING_KEY);
		assertEquals(2, rows.getRowCount());
		assertEquals(150000000, (Double) ratio.creditLimitField.getValue(), 0);
		assertTrue(ratio.stopButton.isEnabled() && !ratio.startButton.isEnabled());

		// Margin Alert sets the filters aside and asks for margin accounts at an LV ratio of 50 or more: D0002 owes nothing
		SwingUtilities.invokeAndWait(() -> {
			ratio.stopButton.doClick();
			button(ratio.contentPanel, "Margin Alert").doClick();
			ratio.startButton.doClick();
		});
		assertTrue(!ratio.regularCheck.isEnabled() && !ratio.ratioSpinner.isEnabled());
		Thread.sleep(1000);
		assertEquals(0, rows.getRowCount());
	}

	/** Ratio List: a ratio typed and Start clicked before the field has lost the focus (not committed yet) lists the accounts at once */
	@Test(timeout = 60000)
	public void ratioListStartTakesTheRatioJustTyped() throws Exception {
		MarginMonitoringPanel ratio = view(TradingUI.MARGIN_MONITORING_STATUS);
		SwingUtilities.invokeAndWait(() -> {
			ratio.regularCheck.setSelected(true);
			ratio.marginCheck.setSelected(true);
			ratio.lvRadio.setSelected(true);
			ratio.ratioSpinner.setText("0");
			ratio.startButton.doClick();
		});
		TableDataStore rows = trading.getTradingContext().getTable(TradingTableRegistry.MARGIN_MONITORING_KEY);
		until(() -> rows.getRowCount() == 2);
		assertEquals(2, rows.getRowCount());
	}

	/** the user leaves the bank combo of the cash withdraw entry: the account's name and number fill the fields, as on its load */
	@Test(timeout = 60000)
	public void leavingTheBankComboShowsTheAccountsName() throws Exception {
		CashWithdrawEntry2 entry = new CashWithdrawEntry2("cash.withdraw");
		SwingUtilities.invokeAndWait(() -> {
			entry.createContent();
			// a bank account row as DueDateRefresher makes it from the account list
			MappingRow bank = new MappingRow();
			bank.setCode("BCA");
			bank.setName("DEMO CLIENT ONE");
			bank.setMapping("1234567890");
			entry.bankAccountList.upsertRow(bank, true, false);
			entry.bankCombo.setSelectedIndex(0);
			for (FocusListener l : entry.bankCombo.getFocusListeners())
				l.focusLost(new FocusEvent(entry.bankCombo, FocusEvent.FOCUS_LOST));
		});
		assertEquals("DEMO CLIENT ONE", entry.bankAccNameField.getText());
		assertEquals("1234567890", entry.bankAccNumField.getText());
	}
}
