package brarizo.feed.ui.aro;

import static brarizo.feed.ui.FeedSession.app;
import static brarizo.feed.ui.FeedSession.field;
import static brarizo.feed.ui.FeedSession.onEdt;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYDataset;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import brarizo.feed.menu.FeedUIRegistry;
import brarizo.feed.ui.FeedSession;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;

import fenbedor.chart.core.ChartManager;

/**
 * The Technical Library view opens a numbered TechnicalPanel; a code typed there draws the last
 * year of the feed stand-in's bars, and a moving average switched on from the chart's indicator
 * menu is computed from them.
 */
public class TechnicalLibraryTest {
	@ClassRule
	public static final TestRule SESSION = FeedSession.rule();

	@Test(timeout = 30000)
	public void codeDrawsItsBarsAndTheMenuAddsAMovingAverage() throws Exception {
		TechnicalPanel panel = onEdt(() -> {
			TechnicalPanel child = (TechnicalPanel) ((AbstractUiManager) app.getViewManager()).resolveUI(FeedUIRegistry.UI_TECHNICAL_LIBRARY_MULTI);
			child.detach();
			child.stockField.setText("bbca");
			child.stockField.postActionEvent();
			return child;
		});
		// the load has handed the bars to the chart and its indicators before the menu is used
		panel.loadThread.join(8000);
		// the bars of stubs/data/bars.csv, then today's bar from the opening orders crossing at 6725
		List<Double> closes = new ArrayList<Double>(), opens = new ArrayList<Double>();
		for (String line : Files.readAllLines(Paths.get("stubs/data/bars.csv")))
			if (line.split("\\|")[1].equals("BBCA")) {
				closes.add(Double.valueOf(line.split("\\|")[5]));
				opens.add(Double.valueOf(line.split("\\|")[2]));
			}
		closes.add(6725.0);
		double[] plotted = panel.chartManager.getData().getCloses();
		assertEquals(closes.size(), plotted.length);
		assertEquals(closes.get(0), plotted[0], 1e-9);
		// the opens the avg price, BOP and open-input indicators read
		assertEquals(opens.get(0), panel.chartManager.getData().getOpens()[0], 1e-9);

		// "Moving Average - MA" from the chart's pop-up menu, its settings dialog confirmed with OK
		JCheckBoxMenuItem item = null;
		for (Component c : panel.chartManager.getPlot().getChartPanel().getPopupMenu().getComponents())
			if (c instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) c).getText().equals("Moving Average - MA"))
				item = (JCheckBoxMenuItem) c;
		JCheckBoxMenuItem toggle = item;
		SwingUtilities.invokeLater(toggle::doClick);
		AbstractButton ok = null;
		while (ok == null) {
			Thread.sleep(100);
			ok = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && "Moving Average - MA".equals(((JDialog) w).getTitle()))
						return button(w, "OK");
				return null;
			});
		}
		AbstractButton press = ok;
		onEdt(() -> {
			press.doClick();
			return null;
		});
		ChartManager manager = panel.chartManager;
		XYDataset ma = onEdt(() -> ((fenbedor.chart.indicator.MovingAverageIndicator) field(field(toggle.getActionListeners()[0], "host"),
				"ma1Indicator")).getDataset());
		double sum = 0;
		for (double c : closes.subList(closes.size() - 7, closes.size()))
			sum += c;
		assertEquals(sum / 7, ma.getYValue(0, ma.getItemCount(0) - 1), 1e-9);
		assertEquals(true, manager.getPlot().hasSeries("MA"));
	}

	static AbstractButton button(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents()) {
				AbstractButton b = button(child, text);
				if (b != null)
					return b;
			}
		return null;
	}
}
