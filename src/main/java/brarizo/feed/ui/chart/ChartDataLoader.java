/*
 * Fetches daily history for one symbol from the feed connection, turns each reply row into a
 * QuoteRecord and hands the list to the series model before resetting the chart view. On a null
 * reply an empty list is still consumed. On any exception the user sees a message, panel.stockCode
 * is cleared and the chart shows a failure caption.
 */
package brarizo.feed.ui.chart;

import java.awt.Component;
import java.util.Vector;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;

import fenbedor.chart.api.ChartControl;
import fenbedor.chart.api.SeriesConsumer;
import fenbedor.chart.quote.QuoteRecord;

class ChartDataLoader implements Runnable {
	ChartDataLoader(TechnicalChartPanel panel, String symbol, String resolution, String range, SeriesConsumer seriesModel, ChartControl chartView) {
		this.panel = panel;
		this.symbol = symbol;
		this.resolution = resolution;
		this.range = range;
		this.seriesModel = seriesModel;
		this.chartView = chartView;
	}

	final TechnicalChartPanel panel;
	final SeriesConsumer seriesModel;
  final ChartControl chartView;
	final String symbol, resolution, range;

	@Override
	public void run() {
		try {
			// The symbol is upper-cased and trimmed before it goes into the pipe-separated
			// command, so " abc" is sent as ABC.
			String cmd = "CHD|" + symbol.toUpperCase().trim() + "|" + resolution + "|" + range;
			String reply = ((BrariZoContext)panel.windowManager).getFeedContext().getConnection().getHistory(cmd);
			panel.logger.info("request " + cmd);
			panel.logger.info("result " + reply);
			Vector rowData =  new Vector(100,5);
		  if(reply != null) {
		    // The negative limit keeps trailing empty strings, so a reply ending in a newline has
		    // a final empty element, which the bound length - 1 leaves out.
		    String[] rows = reply.split("\n",-2);
		    int len = rows.length - 1;
		    for(int i=0; i < len; i++) {
		    	String row = rows[i];
		    	if(!row.trim().equals("")) {
			    	// Index 0 is the date, index 1 is not read, and indexes 2 to 6 are open, high,
			    	// low, close and volume; a row with fewer than seven fields throws and ends
			    	// the whole load in the catch block.
			    	String[] data =  row.split("\\|");
						QuoteRecord quote = new QuoteRecord();
						quote.setStock(symbol);
						quote.setDate(data[0]);
						quote.setTime("");
						quote.setOpen(data[2]);
						quote.setHigh(data[3]);
						quote.setLow(data[4]);	
						quote.setClose(data[5]);
						quote.setVolume(data[6]);
						// Inserting at index 0 reverses the reply order, so rows A, B, C end up as
						// C, B, A.
						rowData.add(0, quote);
		    	}
		    	
		    }
				seriesModel.consume(rowData);
				chartView.reset();
		  }
		  else {
				seriesModel.consume(rowData);
				chartView.selectSeries("no data available");
		  }
		}catch(Exception e) {
			e.printStackTrace();
			AppUtils.showMessage("failed, please try again", (Component)null);
			panel.stockCode = "";
			chartView.selectSeries("failed, please try again");
			e.printStackTrace();
		}
	}
}
