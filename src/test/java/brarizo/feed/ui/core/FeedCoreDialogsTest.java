/*
 * Tests the logon side's dialogs against the running program: each test opens a view through show,
 * sets its fields and clicks its buttons on the event thread, then checks the message box it
 * raises (through answer) or the server lists that servers reads back from data/config. One
 * session from the class rule serves every test, so the settings files and DEMO's password carry
 * over from test to test. Name order puts rightOldPassword... before secondChange..., and the
 * second change starts from the password the first one set; changePasswordRefuses... runs first,
 * while demo123 still holds.
 */
package brarizo.feed.ui.core;

import static brarizo.feed.menu.FeedAccountToolsTest.answer;
import static brarizo.feed.menu.FeedAccountToolsTest.button;
import static brarizo.feed.menu.FeedAccountToolsTest.waitFor;
import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.rules.TestRule;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.ui.FeedSession;
import brarizo.trading.core.TableView;
import brarizo.trading.engine.TradingEngine;
import com.brarizo.ux.app.AbstractWindow;

/**
 * The logon side's dialogs in the started program: password change, recovery on the web
 * stand-in, the connection settings and server lists, and the reconnect windows the feed engine
 * feeds.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FeedCoreDialogsTest {
	/**
	 * One started program is shared by every test in the class, so state left by one test is what
	 * the next one sees.
	 */
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	@Test(timeout = 20000)
	public void changePasswordRefusesAWrongOldPassword() throws Exception {
		ChangePasswordDialog dialog = (ChangePasswordDialog) show("ui.chgpwd");
		onEdt(() -> {
			dialog.oldPasswordField.setText("not-demo123");
			dialog.newPasswordField.setText("newpassword1");
			dialog.confirmPasswordField.setText("newpassword1");
			return null;
		});
		// The click is queued rather than run through onEdt, so the test thread is free to find
		// and answer the message box it raises.
		SwingUtilities.invokeLater(dialog.okButton::doClick);
		assertTrue(answer("Old password is not valid", "OK"));
		onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	@Test(timeout = 20000)
	public void connectionPanelKeepsTheFeedServersInOrder() throws Exception {
		// The first saved feed server, read before the panel is opened; new entries are added
		// after it.
		String feed = servers("feed-socket.dat").get(0);
		FeedConnectionPanel panel = (FeedConnectionPanel) show("ui.connection");
		onEdt(() -> {
			panel.socketInput.setText("127.0.0.1:1");
			button(panel.getContentPanel(), "Add").doClick();
			button(panel.getContentPanel(), "OK").doClick();
			return null;
		});
		assertEquals(Arrays.asList(feed, "127.0.0.1:1"), servers("feed-socket.dat"));
	}

	@Test(timeout = 20000)
	public void connectionPanelOpenedAgainListsEachServerOnce() throws Exception {
		Vector<String> saved = servers("feed-socket.dat");
		show("ui.connection");
		// Opening the view a second time checks that filling the list again does not repeat
		// entries; OK then writes the list back, which must equal what was saved.
		FeedConnectionPanel panel = (FeedConnectionPanel) show("ui.connection");
		onEdt(() -> {
			button(panel.getContentPanel(), "OK").doClick();
			return null;
		});
		assertEquals(saved, servers("feed-socket.dat"));
	}

	@Test(timeout = 20000)
	public void connectionSettingDefaultPointsAtTheSetServers() throws Exception {
		ConnectionSettingDialog dialog = (ConnectionSettingDialog) show("ui.connection.setting");
		assertTrue(dialog.defaultRadio.isSelected());
		onEdt(() -> {
			button(dialog.getContentPanel(), "OK").doClick();
			return null;
		});
		// In default mode each list file holds one entry, the value of the brarizo.feed.server or
		// brarizo.trading.server system property.
		assertEquals(Arrays.asList(System.getProperty("brarizo.feed.server")), servers("feed-socket.dat"));
		assertEquals(Arrays.asList(System.getProperty("brarizo.trading.server")), servers("trading-socket.dat"));
		// OK disposed the dialog; built again for the next opening
		onEdt(() -> {
			// The null frame rebuilds the disposed dialog inside the app so a later show finds it
			// ready.
			dialog.initInContainer(app, (javax.swing.JFrame) null);
			return null;
		});
	}

	@Test(timeout = 20000)
	public void connectionSettingSavesTheCustomHosts() throws Exception {
		// The current first servers are reused as the custom hosts, so the saved setting still
		// points where the session connects.
		String feed = servers("feed-socket.dat").get(0), trading = servers("trading-socket.dat").get(0);
		ConnectionSettingDialog dialog = (ConnectionSettingDialog) show("ui.connection.setting");
		assertTrue(dialog.defaultRadio.isSelected());
		onEdt(() -> {
			button(dialog.getContentPanel(), "CUSTOM").doClick();
			dialog.feedHostField.setText(feed);
			dialog.tradingHostField.setText(trading);
			dialog.webHostField.setText(System.getProperty("brarizo.web.url"));
			button(dialog.getContentPanel(), "OK").doClick();
			return null;
		});
		// Both hosts are saved in one setting joined by '#': hosts "a:1" and "b:2" are stored as
		// "a:1#b:2".
		assertEquals(feed + "#" + trading, FeedSettings.getUserSetting("user.connection.custom"));
		assertEquals(Arrays.asList(feed), servers("feed-socket.dat"));
		assertEquals(Arrays.asList(trading), servers("trading-socket.dat"));
		// shown again, the dialog comes up on CUSTOM with the saved hosts
		SwingUtilities.invokeLater(() -> {
			dialog.initInContainer(app, (javax.swing.JFrame) null);
			dialog.show();
		});
		waitFor(() -> dialog.isShowing());
		assertTrue(!dialog.defaultRadio.isSelected() && dialog.feedHostField.getText().equals(feed));
		onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	@Test(timeout = 30000)
	public void reconnectWindowShowsTheEngineStatus() throws Exception {
		ReconnectDialog status = (ReconnectDialog) show("ui.feed.reconnect.status");
		// shown, the window starts a reconnect round, whose steps the engine reports back
		FeedReconnectWindow window = (FeedReconnectWindow) show("ui.reconnect");
		// Both views report the same round: the window's label begins with "reconnecting (" and
		// the status dialog shows a fixed text; cancel on each then ends the round.
		waitFor(() -> window.statusLabel.getText().startsWith("reconnecting ("));
		waitFor(() -> status.statusLabel.getText().equals("trying reconnecting..."));
		onEdt(() -> {
			window.cancelButton.doClick();
			status.cancelButton.doClick();
			return null;
		});
	}

	@Test(timeout = 20000)
	public void recoveryRefusesAnUnknownEmailAndAcceptsTheUsersOwn() throws Exception {
		RecoveryDialog dialog = (RecoveryDialog) show("ui.recovery.pwd");
		onEdt(() -> {
			dialog.userIdField.setText("demo");
			dialog.emailField.setText("someone@example.com");
			// The Password button picks the kind of recovery before OK sends the request.
			button(dialog.getContentPanel(), "Password").doClick();
			dialog.okButton.doClick();
			return null;
		});
		assertTrue(answer("Unknown user id or email", "OK"));
		// After the refused request the test waits for OK to be enabled again before sending the
		// corrected email.
		waitFor(() -> dialog.okButton.isEnabled());
		onEdt(() -> {
			dialog.emailField.setText("demo@example.com");
			dialog.okButton.doClick();
			return null;
		});
		assertTrue(answer("Please check your email", "OK"));
		// A successful request disposes the dialog, so isCreated turns false.
		waitFor(() -> !dialog.isCreated());
	}

	@Test(timeout = 40000)
	public void rightOldPasswordChangesItAndTheNewOneLogsIn() throws Exception {
		// runs after the other DEMO tests, the second change only after it: the stand-in keeps DEMO's
		// new password
		ChangePasswordDialog dialog = (ChangePasswordDialog) show("ui.chgpwd");
		onEdt(() -> {
			dialog.oldPasswordField.setText("demo123");
			dialog.newPasswordField.setText("newpassword1");
			dialog.confirmPasswordField.setText("newpassword1");
			return null;
		});
		SwingUtilities.invokeLater(dialog.okButton::doClick);
		// The expected text keeps its leading and trailing spaces, since answer matches the
		// message as shown.
		assertTrue(answer(" Change password successfully ", "OK"));
		// a second engine logs in with the new password, to the feed and the trading gateway: one password for both
		logsIn("DEMO", "newpassword1");
	}

	/** runs after the first change: the session holds the password it set, for a second change and for relogging in */
	@Test(timeout = 40000)
	public void secondChangeStartsFromThePasswordTheFirstSet() throws Exception {
		ChangePasswordDialog dialog = (ChangePasswordDialog) show("ui.chgpwd");
		onEdt(() -> {
			dialog.oldPasswordField.setText("newpassword1");
			dialog.newPasswordField.setText("newpassword2");
			dialog.confirmPasswordField.setText("newpassword2");
			return null;
		});
		SwingUtilities.invokeLater(dialog.okButton::doClick);
		assertTrue(answer(" Change password successfully ", "OK"));
		// The trading context keeps the MD5 hash of the new password, not the plain text.
		assertEquals(Utils.md5Hash("newpassword2"), app.getTradingContext().getPassword());
	}

	/** every README user logs in to both sides: DEALER1 / trader123 too */
	@Test(timeout = 60000)
	public void dealerLogsInToBothSides() throws Exception {
		logsIn("DEALER1", "trader123");
	}

	void logsIn(String user, String password) throws Exception {
		// One queue collects the callback names from both engines in the order they arrive.
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		FeedEngine engine = new FeedEngine();
		engine.init(true);
		// The handler records only onConnect and onSubscribe and returns null for every call.
		engine.addHandler((FeedEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { FeedEventHandler.class },
				(proxy, method, args) -> {
					if (method.getName().matches("onConnect|onSubscribe"))
						events.add(method.getName());
					return null;
				}));
		engine.login(user, Utils.md5Hash(password));
		// Waits up to 20 seconds; if nothing arrives, poll returns null and the assertion fails.
		assertEquals("onConnect", events.poll(20, TimeUnit.SECONDS));
		// The feed engine is logged out before the trading engine takes it through setFeed.
		engine.logout();
		TradingEngine trading = new TradingEngine();
		trading.initialize(true);
		trading.setFeed(engine);
		trading.addListener((TableView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { TableView.class },
				(proxy, method, args) -> events.add(method.getName())));
		trading.login(user, Utils.md5Hash(password));
		String view;
		// Skips events until clearScreen or showPanel arrives; if 30 seconds pass with no event,
		// poll returns null and the loop ends.
		while ((view = events.poll(30, TimeUnit.SECONDS)) != null && !view.matches("clearScreen|showPanel"))
			;
		// The trading connection is logged out before the check, so it is closed whichever view
		// arrived.
		trading.getConnection().logout();
		assertEquals("clearScreen", view);
	}

	static AbstractWindow show(String id) throws Exception {
		// showView is queued on the event thread, while getView returns the same view object to
		// the test thread, which then polls until it is created and showing.
		SwingUtilities.invokeLater(() -> app.getViewManager().showView(id));
		AbstractWindow w = app.getViewManager().getView(id);
		waitFor(() -> w.isCreated() && w.isShowing());
		return w;
	}

	@SuppressWarnings("unchecked")
	static Vector<String> servers(String file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(Paths.get("data/config", file)))) {
			return (Vector<String>) in.readObject();
		}
	}
}
