/*
 * Background job that, for each ';'-separated code, requests history between the panel's from and
 * to dates, builds a TimeSeries and hands it to the Swing thread. An exception stops the remaining
 * codes and queues LoadFailedTask; the inputs are re-enabled here only after all codes finish.
 */
package brarizo.feed.ui.chart;

import java.util.Date;

import javax.swing.SwingUtilities;

import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;

import brarizo.application.BrariZoContext;

class LoadSeriesTask implements Runnable {
	final String code;
	final ChartComparePanel owner;

	LoadSeriesTask(ChartComparePanel owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void run() {
		try {

			String codes[] = code.split("\\;");

			owner.logger.info("load " + codes.length);
			for (int x = 0; x < codes.length; x++) {

				// Empty pieces, as from "A;;B" or a trailing ';', are skipped.
				if (codes[x].equals("")) {
					continue;
				}

				TimeSeries series = new TimeSeries(codes[x]);

				String startDate = ChartComparePanel.dateFormat.format((Date) owner.fromDate.getValue()).trim();
				String endDate = ChartComparePanel.dateFormat.format((Date) owner.toDate.getValue()).trim();

				String param = "CHC|" + codes[x].toUpperCase() + "|" + startDate + "|" + endDate;

				String response = ((BrariZoContext) owner.windowManager).getFeedContext().getConnection().getHistory(param);

				if (response != null) {
					// The negative limit keeps trailing empty pieces, and the loop stops before
					// the last piece, so text after the final newline is never parsed: "r1\nr2\n"
					// reads r1 and r2.
					String[] data = response.split("\n", -2);
					for (int i = 0; i < data.length - 1; i++) {
						String row = data[i];
						if (row.trim().equals("")) {
							continue;
						}
						String[] item = row.split("\\|");
						Date date = ChartComparePanel.compactDateTimeFormat.parse(item[0] + " 000000");
						// Field 2 is divided by 100, so 250 becomes 2.5; addOrUpdate replaces an
						// earlier point for the same day.
						series.addOrUpdate(Second.parseSecond(ChartComparePanel.dateTimeFormat.format(date)), Double.parseDouble(item[2]) / 100);
					}
					SwingUtilities.invokeLater(new SeriesUpdateTask(this, series));
				}
			}
			owner.logger.info("load finished " + codes.length);
			owner.setInputsEnabled(true);
			owner.stockField.selectAll();
		} catch (Exception e) {
			SwingUtilities.invokeLater(new LoadFailedTask(this));
			e.printStackTrace();
		}
	}
}
