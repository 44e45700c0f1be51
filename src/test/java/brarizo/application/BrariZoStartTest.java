package brarizo.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarizo.ux.app.ViewManager;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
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
