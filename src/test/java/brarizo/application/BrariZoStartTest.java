package brarizo.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import brarizo.application.layout.DesktopPaneLayout;
import brarizo.feed.core.FeedSettings;
import brarizo.skin.black.BlackTheme;
import brarizo.trading.core.TradingSetting;
import com.brarizo.fenbedor.framework.jide.DockingTabManager;
import com.brarizo.ux.app.ViewManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The start as BrariZo.main queues it: configure builds and wires both modules and the main
 * window, then shows the disclaimer; OK on the disclaimer opens the logon form. Runs in the
 * project directory, whose data/config holds the files the start reads.
 */
public class BrariZoStartTest {

	@Test(timeout = 60000)
	public void theDisclaimerShowsFirstAndItsOkOpensTheLogon() throws Exception {
		final BrariZo app = new BrariZo();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				app.configure(new String[0]);
			}
		});
		ViewManager views = app.getMainUi().windowManager.getViewManager();
		assertTrue(views.getView("ui.client.disclamer").isShowing());

		final AbstractButton ok = button(views.getView("ui.client.disclamer").getContentPanel(), "OK");
		assertNotNull(ok);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});

		assertFalse(ok.isShowing());
		assertTrue(views.getView("ui.logon").isShowing());
	}

	@Test(timeout = 20000)
	public void theDefaultThemesTextReadsOnItsDarkGround() throws Exception {
		// the look the start sets with the default theme; the status bar's IHSG label, the calculator's
		// and Order Search's labels keep the look and feel's text colour on the theme's background
		SwingUtilities.invokeAndWait(() -> BrariZo.createSettings(BlackTheme.class.getName(), FeedSettings.getSettingsTable(),
				TradingSetting.getColorMap()));
		Color text = new JLabel().getForeground(), ground = FeedSettings.getColor("color.background");
		assertTrue(text + " on " + ground, Math.abs(text.getRed() + text.getGreen() + text.getBlue()
				- ground.getRed() - ground.getGreen() - ground.getBlue()) > 300);
	}

	@Test(timeout = 60000)
	public void aDesktopPaneLayoutOpensOnATabThatHoldsItsDesktop() throws Exception {
		final BrariZo app = new BrariZo();
		SwingUtilities.invokeAndWait(() -> app.configure(new String[0]));
		// named as the view registry names the layouts it opens
		final DesktopPaneLayout layout = new DesktopPaneLayout("Desktop", "feed");
		layout.setProperty("name", "ui.desktop.layout");
		SwingUtilities.invokeAndWait(() -> layout.init(app.getMainUi().windowManager).show());
		Component tab = ((DockingTabManager) app.getMainUi()).getTabbedPane().getSelectedComponent();
		assertTrue(tab == layout.getHolder() && layout.getHolder().getComponentCount() == 1
				&& layout.getHolder().getComponent(0) instanceof JDesktopPane);
	}

	private static AbstractButton button(Container parent, String text) {
		for (Component c : parent.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton found = button((Container) c, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
