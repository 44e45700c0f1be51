/*
 * Fires the feed menu's Account and Tools entries in a running program that the FeedSession class
 * rule shares across all tests. Each entry's action runs on the event thread, and the test then
 * waits for the view or confirm dialog it opens. Views are reached through their private fields by
 * name, and dialogs are answered by matching the message and the button text. Files a test touches
 * (the shortcut table, the cache folders, a temporary PDF) are saved and restored, or deleted,
 * when it ends. Tests run in method-name order.
 */
package brarizo.feed.menu;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.icepdf.ri.common.SwingController;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.rules.TestRule;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.ui.FeedSession;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.ShortcutManager;
import com.brarizo.ux.table3.ShortcutEntry;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountCombo;

/**
 * The Account and Account|Tools entries of the feed menu, fired as the menu fires them in the
 * started program. The logon test runs last: a refused login logs the feed out.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FeedAccountToolsTest {
	/**
	 * As a class rule, this wraps the whole class once, so every test shares the session it sets
	 * up.
	 */
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	@Test(timeout = 20000)
	public void coloursOkStoresTheChosenColourAndCancelDropsIt() throws Exception {
		Color before = FeedSettings.getColor("color.plus"), chosen = new Color(12, 34, 56);
		AbstractWindow dialog = fire(FeedMenu.colourFontItem, "ui.colour");
		onEdt(() -> {
			((Component) field(dialog, "upColour")).setBackground(chosen);
			((AbstractButton) field(dialog, "cancelButton")).doClick();
			return null;
		});
		// Cancel leaves the stored colour as it was, even though the swatch was changed.
		assertEquals(before, FeedSettings.getColor("color.plus"));
		fire(FeedMenu.colourFontItem, "ui.colour");
		// The view manager returns the same dialog object again; reopened, its swatch shows the
		// stored colour, not the dropped choice.
		assertEquals(before, onEdt(() -> ((Component) field(dialog, "upColour")).getBackground()));
		onEdt(() -> {
			((Component) field(dialog, "upColour")).setBackground(chosen);
			((AbstractButton) field(dialog, "okButton")).doClick();
			return null;
		});
		// OK writes the swatch's colour into the settings and closes the dialog.
		assertEquals(chosen, FeedSettings.getColor("color.plus"));
		assertFalse(dialog.isShowing());
	}

	@Test(timeout = 20000)
	public void customShortcutRunsTheBoundAction() throws Exception {
		// the shortcut table is saved in the working directory
		Path saved = Paths.get("shortcut.sys");
		// The earlier bytes are written back in finally, or the file is removed if there was none,
		// so the working directory ends as it began.
		byte[] before = Files.exists(saved) ? Files.readAllBytes(saved) : null;
		Files.deleteIfExists(saved);
		try {
			bindAndRunAShortcut();
		} finally {
			if (before != null)
				Files.write(saved, before);
			else
				Files.deleteIfExists(saved);
		}
	}

	private void bindAndRunAShortcut() throws Exception {
		onEdt(() -> {
			// as BrariZo.configure registers both modules before the menus are used
			ShortcutManager.register(FeedSession.trading);
			ShortcutManager.register(app);
			ShortcutManager.install();
			return null;
		});
		AbstractWindow dialog = fire(FeedMenu.customShortcutItem, "ui.dialog.shortcut");
		onEdt(() -> {
			ListEventPanel table = (ListEventPanel) field(dialog, "shortcutTable");
			// the row picked by the label the table shows
			for (int i = 0; i < table.getTable().getRowCount(); i++)
				if ("Define Colours & Font Feed".equals(String.valueOf(table.getTable().getValueAt(i, 1))))
					table.getTable().setRowSelectionInterval(i, i);
			((JTextField) field(dialog, "shortcutField")).setText("f8 ");
			// applyShortcut is private to the dialog, so it is called by reflection once the row
			// is selected and the text is set. The check below shows that the text "f8 " with its
			// trailing space is stored as F8.
			Method apply = dialog.getClass().getDeclaredMethod("applyShortcut");
			apply.setAccessible(true);
			apply.invoke(dialog);
			((AbstractButton) field(dialog, "okButton")).doClick();
			return null;
		});
		assertFalse(dialog.isShowing());
		// The colour entry's row is found by its label, not by its position; any row with that
		// label must hold F8.
		for (int i = 0; i < ShortcutManager.getStore().getRowCount(); i++)
			if ("Define Colours & Font Feed".equals(((ShortcutEntry) ShortcutManager.getStore().getRow(i)).getLabel()))
				assertEquals("F8", ((ShortcutEntry) ShortcutManager.getStore().getRow(i)).getShortcut());
		// OK saved and reloaded the table: pressing F8 in the main window runs the colour entry
		SwingUtilities.invokeLater(() -> ShortcutManager.dispatchKey(
				new KeyEvent(new JLabel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F8, KeyEvent.CHAR_UNDEFINED)));
		// The key is dispatched later on the event thread, so the wait polls until the colour view
		// is created and showing.
		AbstractWindow colours = app.getViewManager().getView("ui.colour");
		waitFor(() -> colours.isCreated() && colours.isShowing());
		onEdt(() -> {
			// Hidden again, so later tests start without the colour view open.
			colours.hide();
			return null;
		});
	}

	@Test(timeout = 20000)
	public void customClientShortcutAddsTheChosenAccount() throws Exception {
		AbstractWindow dialog = fire(FeedMenu.customClientShortcutItem, "ui.client.shortcut");
		// Returns the JTable so that the content check can run as a separate event-thread task,
		// after the Add click.
		JTable rows = onEdt(() -> {
			AutoCompleteComboBox2 accounts = (AutoCompleteComboBox2) field(dialog, "accountCombo");
			// The list position of the account with trading id D0002 is used as the combo index,
			// so the combo's items must follow cachedListA's order.
			for (int i = 0; i < TradingTableRegistry.cachedListA.size(); i++)
				if ("D0002".equals(((AccountCombo) TradingTableRegistry.cachedListA.get(i)).getTradingid()))
					accounts.setSelectedIndex(i);
			((AbstractButton) button(dialog.getContentPanel(), "Add")).doClick();
			return ((EQJideTable) field(dialog, "shortcutTable")).getTable();
		});
		// Passes only if the table has a row and some column of the first row shows D0002.
		assertTrue(onEdt(() -> {
			for (int c = 0; c < rows.getColumnCount(); c++)
				if (rows.getRowCount() > 0 && "D0002".equals(String.valueOf(rows.getValueAt(0, c))))
					return true;
			return false;
		}));
		onEdt(() -> {
			dialog.hide();
			return null;
		});
	}

	@Test(timeout = 20000)
	public void clearCacheEmptiesTheCacheFoldersAfterYes() throws Exception {
		// Every file under the three cache folders is read into memory first and written back in
		// finally, because Yes empties them.
		Map<Path, byte[]> kept = new HashMap<Path, byte[]>();
		for (String dir : new String[] { "data/session", "data/static", "data/temp" })
			try (Stream<Path> s = Files.walk(Paths.get(dir))) {
				for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
					kept.put(p, Files.readAllBytes(p));
			}
		// A file created by the test to watch: it must survive No and be gone after Yes.
		Path probe = Paths.get("data/temp/probe.txt");
		Files.write(probe, "x".getBytes(StandardCharsets.UTF_8));
		try {
			// A null view name means fire waits for nothing; the confirm dialog is answered
			// instead.
			fire(FeedMenu.clearCacheItem, null);
			assertTrue(answer("clear cache?", "No"));
			assertTrue(Files.exists(probe));
			fire(FeedMenu.clearCacheItem, null);
			assertTrue(answer("clear cache?", "Yes"));
			// Clearing may finish after the click returns, so the probe's removal is polled.
			waitFor(() -> !Files.exists(probe));
		} finally {
			Files.deleteIfExists(probe);
			for (Map.Entry<Path, byte[]> f : kept.entrySet())
				Files.write(f.getKey(), f.getValue());
		}
	}

	@Test(timeout = 20000)
	public void exitAndLogoutAskFirst() throws Exception {
		// Yes would end the JVM: the test answers No and the program stays
		fire(FeedMenu.exitItem, null);
		// The messages must match the dialogs' text exactly, spaces included, because answer
		// compares them with equals.
		assertTrue(answer(" Exit Application ? ", "No"));
		fire(FeedMenu.logoutItem, null);
		assertTrue(answer(" Logout  Application ? ", "No"));
		assertTrue(app.getMainUi().isShowing());
		// Neither No answer changes the settings level, which stays 0.
		assertEquals(0, app.getSettings().getLevel());
	}

	@Test
	public void logoutRestartRunsTheSameMainOnTheSameClasspath() {
		// the restart splits the command on spaces
		String command = System.getProperty(FeedMenu.commandLineProperty);
		// A fixed command line makes the expected arguments known; the earlier value is set back
		// in finally.
		System.setProperty(FeedMenu.commandLineProperty, "brarizo.application.BrariZo -x");
		try {
			// The restart command's text is split on spaces. Everything after -cp must be the
			// current class path, then the main class, then its argument.
			List<String> args = Arrays.asList(FeedMenu.restartCommand().toString().split(" "));
			int cp = args.indexOf("-cp");
			// With the command "brarizo.application.BrariZo -x", the tail is the class path,
			// brarizo.application.BrariZo and -x.
			assertEquals(Arrays.asList(System.getProperty("java.class.path"), "brarizo.application.BrariZo", "-x"),
					args.subList(cp + 1, args.size()));
		} finally {
			System.setProperty(FeedMenu.commandLineProperty, command);
		}
	}

	@Test(timeout = 30000)
	public void manualBookShowsTheManual() throws Exception {
		Path pdf = Paths.get("data/temp/manual.pdf");
		Files.write(pdf, onePagePdf());
		// The manual view is pointed at the PDF written into data/temp by setting the
		// brarizo.manual.url property to the file's URL.
		System.setProperty("brarizo.manual.url", pdf.toUri().toURL().toString());
		try {
			// Fired by numeric action id, since fire looks up any Integer key among the settings'
			// actions.
			AbstractWindow manual = fire(77, "ui.tools.manualbook");
			SwingController viewer = (SwingController) field(manual, "viewer");
			// The viewer loads the document after the view shows, so the wait polls until it
			// reports one page.
			waitFor(() -> viewer.getDocument() != null && viewer.getDocument().getNumberOfPages() == 1);
		} finally {
			System.clearProperty("brarizo.manual.url");
			Files.deleteIfExists(pdf);
		}
	}

	@Test(timeout = 20000)
	public void restoreAllReshowsTheOpenViewsOnceLoggedIn() throws Exception {
		SwingUtilities.invokeLater(() -> app.getViewManager().showView("ui.rups"));
		AbstractWindow rups = app.getViewManager().getView("ui.rups");
		// showView runs later on the event thread, so the wait polls until the view is showing.
		waitFor(rups::isShowing);
		onEdt(() -> {
			rups.minimize();
			return null;
		});
		fire(FeedMenu.restoreAllItem, null);
		// An empty event-thread task lets the events queued before it run first, including the
		// restore action fired just above.
		onEdt(() -> null);
		// The form of the view minimized above must be visible again.
		assertTrue(onEdt(rups.form::isVisible));
		// logged in, the entry restores the views instead of asking for a logon
		assertFalse(app.getViewManager().getView("ui.logon").isShowing());
		onEdt(() -> {
			rups.hide();
			return null;
		});
	}

	@Test(timeout = 30000)
	public void tradingEntriesOpenTheTradingViews() throws Exception {
		fire(FeedMenu.logonTradingItem, null);
		// The trading logon entry opens the PIN view, which belongs to the trading module, not the
		// feed one.
		waitFor(() -> FeedSession.trading.getViewManager().getView("ui.pin").isShowing());
		onEdt(() -> {
			FeedSession.trading.getViewManager().getView("ui.pin").hide();
			return null;
		});
		fire(FeedMenu.changePasswordItem, null);
		// The change-password entry also opens a view of the trading module.
		waitFor(() -> FeedSession.trading.getViewManager().getView("ui.trading.chgpass").isShowing());
		onEdt(() -> {
			FeedSession.trading.getViewManager().getView("ui.trading.chgpass").hide();
			return null;
		});
		// the order views that a trading logout closes
		SwingUtilities.invokeLater(() -> FeedSession.trading.getViewManager().showView("ui.negdeallist"));
		// The logout is checked against isCreated, not isShowing, so the wait here is for
		// creation.
		waitFor(() -> FeedSession.trading.getViewManager().getView("ui.negdeallist").isCreated());
		fire(FeedMenu.logoutTradingItem, null);
		assertTrue(answer(" Logout Trading ? ", "Yes"));
		// Yes to the trading logout closes the order views, so negdeallist is no longer created.
		waitFor(() -> !FeedSession.trading.getViewManager().getView("ui.negdeallist").isCreated());
	}

	@Test(timeout = 40000)
	public void wrongPasswordIsRefusedOnTheLogonFormAfterTheDisclaimer() throws Exception {
		AbstractWindow disclaimer = onEdt(() -> {
			app.getViewManager().showView("ui.client.disclamer");
			return app.getViewManager().getView("ui.client.disclamer");
		});
		// The disclaimer file is read as UTF-8 from data/config under the working directory.
		String text = new String(Files.readAllBytes(Paths.get("data/config/disclaimer.txt")), StandardCharsets.UTF_8);
		// Only the first line of the file is compared with the first line of the text area.
		assertEquals(text.split("\n")[0], onEdt(() -> ((JTextArea) find(disclaimer.getContentPanel(), JTextArea.class)).getText().split("\n")[0]));
		onEdt(() -> {
			((AbstractButton) button(disclaimer.getContentPanel(), "OK")).doClick();
			return null;
		});
		AbstractWindow logon = app.getViewManager().getView("ui.logon");
		assertTrue(logon.isShowing());
		onEdt(() -> {
			((JTextField) field(logon, "userField")).setText("demo");
			((JPasswordField) field(logon, "passwordField")).setText("wrong");
			((AbstractButton) field(logon, "loginButton")).doClick();
			return null;
		});
		JLabel status = (JLabel) field(logon, "statusLabel");
		// The refusal shows up on the status label later, so the label is polled until it reads
		// the message.
		waitFor(() -> "Invalid userid/password".equals(status.getText()));
		// a theme change needs a restart, which the user declines here
		AutoCompleteComboBox2 themes = (AutoCompleteComboBox2) field(logon, "themeCombo");
		// The last theme item must read Light Theme; trim drops any padding around the item text.
		assertEquals("Light Theme", String.valueOf(themes.getItemAt(themes.getItemCount() - 1)).trim());
		Object theme = FeedSettings.getUserSetting("user.default.theme");
		// The selection is queued rather than run with invokeAndWait, because the confirm dialog
		// it raises would block a caller that waits.
		SwingUtilities.invokeLater(() -> themes.setSelectedIndex(themes.getItemCount() - 1));
		assertTrue(answer("Application need to restart and relogin ?", "No"));
		// Answering No leaves the stored theme setting unchanged.
		assertEquals(theme, FeedSettings.getUserSetting("user.default.theme"));
		// the right password with Remember Me logs in and keeps the user id for the next logon
		onEdt(() -> {
			((AbstractButton) button(logon.getContentPanel(), "Remember Me")).doClick();
			((JPasswordField) field(logon, "passwordField")).setText("demo123");
			((AbstractButton) field(logon, "loginButton")).doClick();
			return null;
		});
		try {
			// Once the login succeeds, the user id is stored as remembered. If the wait times out,
			// the failure reports the status label's text instead.
			waitFor(() -> "demo".equals(FeedSettings.getUserSetting("user.default.remember")));
		} catch (AssertionError e) {
			throw new AssertionError("logon says " + status.getText());
		}
		// The remember flag is stored as Boolean.TRUE.
		assertEquals(Boolean.TRUE, FeedSettings.getUserSetting("user.default.isremember"));
	}

	// --- steps of these tests

	/** fires the menu entry as the menu does; waits for the view when one is named */
	static AbstractWindow fire(Integer id, String view) throws Exception {
		// Queued with invokeLater, so a modal dialog that the action opens does not block the test
		// thread.
		SwingUtilities.invokeLater(() -> app.getSettings().getAction(id).actionPerformed(new ActionEvent(app, 0, "")));
		if (view == null)
			return null;
		AbstractWindow w = app.getViewManager().getView(view);
		// Both isCreated and isShowing must hold before the view is handed back.
		waitFor(() -> w.isCreated() && w.isShowing());
		return w;
	}

	/** clicks the button of the showing confirm dialog that asks the message */
	public static boolean answer(String message, String choice) throws Exception {
		// Polls for up to 8 seconds and returns false if no matching dialog appears, which the
		// callers assert against.
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			AbstractButton b = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						// Only the first option pane in each showing dialog is checked, and it is
						// matched on its message.
						JOptionPane pane = (JOptionPane) find(w, JOptionPane.class);
						if (pane != null && message.equals(pane.getMessage()))
							return button(pane, choice);
					}
				return null;
			});
			if (b != null) {
				// The click runs on the event thread and is waited for, so the answer has taken
				// effect before true is returned.
				SwingUtilities.invokeAndWait(b::doClick);
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * A condition for waitFor; it may throw, and each evaluation runs on the event thread.
	 */
	public interface Check {
		boolean ok() throws Exception;
	}

	public static void waitFor(Check c) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// The check runs on the event thread about every 100 ms. After 15 seconds the assertion
		// fails with timed out.
		while (!onEdt(c::ok)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	/**
	 * Depth-first search that includes the root; it returns the first component of the type, or
	 * null if there is none.
	 */
	static Component find(Component c, Class<?> type) {
		if (type.isInstance(c))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				Component f = find(child, type);
				if (f != null)
					return f;
			}
		return null;
	}

	/**
	 * Depth-first search that includes the root, matching the button text exactly; it returns null
	 * when nothing matches.
	 */
	public static AbstractButton button(Component c, String label) {
		if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton f = button(child, label);
				if (f != null)
					return f;
			}
		return null;
	}

	/** a one-page PDF, written with its cross-reference table */
	static byte[] onePagePdf() {
		// Three objects: the catalog, the page tree and one 200 by 200 page. The catalog is object
		// 1, which the trailer names as Root.
		String[] objs = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>" };
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			// Each entry records the byte offset where its object starts, taken before the object
			// is appended; in ASCII, characters are bytes. The first object starts at 9, just
			// after %PDF-1.4 and its newline. Each entry is 20 bytes long.
			xref.append(String.format("%010d 00000 n \n", b.length()));
			b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		// startxref must give the offset of the xref keyword, which begins right after the last
		// object.
		int at = b.length();
		// Size 4 counts the free entry 0 plus the three objects.
		b.append(xref).append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
