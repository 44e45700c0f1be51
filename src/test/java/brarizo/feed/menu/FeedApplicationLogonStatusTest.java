package brarizo.feed.menu;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.ui.core.LogonForm;
import brarizo.skin.black.BlackTheme;
import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.core.TradingSetting;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;

/**
 * A refused login's status text, which the engine hands to onUnsubscribe, shows on the logon form
 * the feed registers under ui.logon.
 */
public class FeedApplicationLogonStatusTest {
	@Test(timeout = 60000)
	public void loginStatusIsShownOnTheLogonForm() throws Exception {
		Path servers = Paths.get("data/config/feed-socket.dat");
		boolean hadServers = Files.exists(servers);
		try {
			// the start builds the modules on the event thread
			SwingUtilities.invokeAndWait(() -> {
				try {
					showStatus();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} finally {
			if (!hadServers)
				Files.deleteIfExists(servers);
		}
	}

	private void showStatus() throws Exception {
		UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 8000, 12));
		BrariZo.createSettings(BlackTheme.class.getName(), FeedSettings.getSettingsTable(), TradingSetting.getColorMap());
		FeedApplication app = new FeedApplication();
		app.execute(new String[0]);
		// the theme row the start puts in the feed store before the logon form is built
		MappingRow theme = new MappingRow();
		theme.setCode(BlackTheme.class.getName());
		theme.setName("modern.dark");
		Vector rows = new Vector();
		rows.add(MappingTableSupport.createRows(theme));
		app.getFeedContext().getFilterModel(FeedConfigurator.THEMES).upsertRows(rows, false, false);
		app.getViewManager().getView(FeedUIRegistry.UI_LOGON).init(app);

		app.onUnsubscribe("Invalid userid/password");

		Field status = LogonForm.class.getDeclaredField("statusLabel");
		status.setAccessible(true);
		assertEquals("Invalid userid/password",
				((JLabel) status.get(app.getViewManager().getView(FeedUIRegistry.UI_LOGON))).getText());
	}
}
