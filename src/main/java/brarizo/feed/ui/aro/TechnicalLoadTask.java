package brarizo.feed.ui.aro;

import brarizo.application.BrariZoContext;

import fenbedor.chart.api.ChartControl;
import fenbedor.chart.api.SeriesConsumer;
import fenbedor.chart.quote.QuoteRecord;

import java.util.Vector;

/**
 * Loads a stock's bars with the feed's CHD query, one "date|x|open|high|low|close|volume" row per
 * line, and hands them oldest first to the chart data.
 */
class TechnicalLoadTask implements Runnable {
	final TechnicalPanel panel;
	final String symbol, from, to;
	final SeriesConsumer seriesModel;
	final ChartControl chartView;

	TechnicalLoadTask(TechnicalPanel panel, String symbol, String from, String to, SeriesConsumer seriesModel, ChartControl chartView) {
		this.panel = panel;
		this.symbol = symbol;
		this.from = from;
		this.to = to;
		this.seriesModel = seriesModel;
		this.chartView = chartView;
	}

	@Override
	public void run() {
		try {
			String reply = ((BrariZoContext) panel.windowManager).getFeedContext().getConnection()
					.getHistory("CHD|" + symbol + "|" + from + "|" + to);
			seriesModel.consume(parseBars(symbol, reply));
			if (reply == null) {
				chartView.selectSeries("no data available");
			} else {
				chartView.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the code lets the same code be entered again.
			panel.stockCode = "";
			chartView.selectSeries("failed, please try again");
		}
	}

	/**
	 * The reply lists the newest bar first; a null reply gives no bars.
	 */
	static Vector parseBars(String symbol, String reply) {
		Vector rows = new Vector(100, 5);
		if (reply != null) {
			String[] lines = reply.split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (!lines[i].trim().equals("")) {
					String[] data = lines[i].trim().split("\\|");
					QuoteRecord quote = new QuoteRecord();
					quote.setStock(symbol);
					quote.setDate(data[0]);
					quote.setTime("");
					quote.setOpen(data[2]);
					quote.setHigh(data[3]);
					quote.setLow(data[4]);
					quote.setClose(data[5]);
					quote.setVolume(data[6]);
					rows.add(0, quote);
				}
			}
		}
		return rows;
	}
}
