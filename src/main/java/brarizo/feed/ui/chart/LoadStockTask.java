/*
 * Reloads the intraday price line for chart.stockCode and pushes the rebuilt series to the chart.
 * The series is detached and cleared first, refilled row by row, and attached again on both the
 * data path and the null-reply path. A failure outside row parsing clears stockCode and shows a
 * retry hint.
 */
package brarizo.feed.ui.chart;

import java.util.Date;

import org.jfree.data.time.Second;

import brarizo.application.BrariZoContext;

class LoadStockTask implements Runnable {
	LoadStockTask(IntradayChartPanel chart) {
		this.chart = chart;
	}

	final IntradayChartPanel chart;
	
	@Override
	public void run() {
		try {
			chart.seriesCollection.removeSeries(chart.series);
			chart.series.clear();
			String reply = ((BrariZoContext)chart.windowManager).getFeedContext().getConnection().getHistory("CHI|"+ chart.stockCode);
		  if(reply != null) {
		    String[] rows = reply.split("\n",-2);
		    int len = rows.length - 1;
		    for(int i=0; i < len; i++) {
		    	String row = rows[i];
		    	if(!row.trim().equals("")) {
			    	String[] data =  row.split("\\|");
			    	
			    	try {
			    		// Each row's time field is joined to today's date, so every point lands on
			    		// the current day; a bad row is printed and skipped.
			    		Date d = IntradayChartPanel.compactDateTimeFormat.parse(IntradayChartPanel.dateFormat.format(new Date()) + " " + data[0]);
			    		// addOrUpdate keeps one value per second, so a later row with the same
			    		// time replaces the earlier price taken from field 2.
			    		chart.series.addOrUpdate(Second.parseSecond(IntradayChartPanel.dateTimeFormat.format(d)), Double.parseDouble(data[2]));
			    	}
			    	catch(Exception e) {
			    		e.printStackTrace();
			    		System.out.println("error processing: " + row);
			    	}
		    	}
		    	
		    }
				chart.seriesCollection.addSeries(chart.series);
		    chart.chart.updateSeries("",chart.name, chart.seriesCollection);
		  }
		  else {
				chart.seriesCollection.addSeries(chart.series);
		    chart.chart.updateSeries("",chart.name, chart.seriesCollection);
		    chart.hintLabel.setText("no data available");
		  }
		}catch(Exception e) {
			chart.stockCode = "";
			chart.hintLabel.setText("failed, please try again");
			e.printStackTrace();
		}
	}
}
