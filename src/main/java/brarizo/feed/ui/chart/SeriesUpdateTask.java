package brarizo.feed.ui.chart;

import org.jfree.data.time.TimeSeries;

/**
 * Runnable that adds a loaded series to the host panel's collection and then redraws the chart
 * with it.
 */
class SeriesUpdateTask implements Runnable{

	final TimeSeries series;
	final LoadSeriesTask host;
	
	SeriesUpdateTask(LoadSeriesTask host, TimeSeries series){
		
		this.host = host;
		this.series = series;
		
	}

	@Override
	public void run() {
		
		host.owner.logger.info("update data " + series.getItemCount());
		// Leaving the code field and pressing Draw both reload, so a line of the earlier load can
		// arrive after the later one cleared the chart: it gives way to the newer one.
		TimeSeries shown = host.owner.seriesCollection.getSeries(series.getKey());
		if (shown != null) host.owner.seriesCollection.removeSeries(shown);
		host.owner.seriesCollection.addSeries(series);
		host.owner.chartPanel.updateSeries("", host.owner.name, host.owner.seriesCollection);
		
		host.owner.chartPanel.getChartPanel().repaint();
	
	}
	
}
