/*
 * Rebuilds the panel's single time series from the history text fetched for "CHI|COMPOSITE" and
 * hands the dataset to the chart. Each non-blank line is split on "|". Its first field is a time
 * of day that is given today's date, and its third field is the value.
 */
package brarizo.feed.ui.market;

import brarizo.application.BrariZoContext;

import java.util.Date;

import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeriesCollection;

class IndicesChartTask implements Runnable {

	final MarketSummaryPanel panel;
	
	IndicesChartTask(MarketSummaryPanel marketSummaryPanel) {
        this.panel = marketSummaryPanel;
    }

	@Override
	public void run() {
        try {
            ((TimeSeriesCollection)panel.dataset).removeAllSeries();
            panel.series.clear();
            String data = ((BrariZoContext)panel.windowManager).getFeedContext().getConnection()
                            .getHistory("CHI|COMPOSITE");
            if (data != null) {
                // The negative limit keeps trailing empty strings, and the loop stops one element
                // short. For "09:00:00|a|10\n09:00:05|a|11\n" the split yields three elements, and
                // only the first two are read.
                String[] data_ar = data.split("\n", -2);
                for (int i = 0, len = data_ar.length - 1; i < len; i++) {
                    String idx = data_ar[i];
                    if (!idx.trim().equals("")) {
                        String[] arr = idx.split("\\|");
                        // A failure here falls outside the inner try, so it ends the whole pass at
                        // the outer catch before the series is added back.
                        Date d = MarketSummaryPanel.compactDateTimeFormat.parse(MarketSummaryPanel.dateFormat.format(new Date()) + " " + arr[0]);
                        try {
                            panel.series.addOrUpdate(Second.parseSecond(MarketSummaryPanel.dateTimeFormat.format(d)),
                                    Double.parseDouble(arr[2]));
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("error processing: " + idx);
                        }

                    }
                }
                ((TimeSeriesCollection)panel.dataset).addSeries(panel.series);                              
                panel.chart.updateSeries("", panel.name, panel.dataset);              
            } else {
                ((TimeSeriesCollection)panel.dataset).addSeries(panel.series);
                panel.chart.updateSeries("", panel.name, panel.dataset);              
                System.out.println("new data not available");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
