/*
 * Wires one PriceData, the StockChart built on it and one TA-Lib Core behind ChartContext.
 * register later sets the indicator registry on both this manager and the price data.
 */
package fenbedor.chart.core;

import com.tictactec.ta.lib.Core;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.api.ChartData;
import fenbedor.chart.api.IndicatorRegistry;

public class ChartManager implements ChartContext {
	protected PriceData priceData;
	protected IndicatorRegistry loader;
	protected StockChart analyzer;
	protected Core core;	
	
	/**
	 * The registry field is still unset here, so PriceData starts without a registry until
	 * register is called.
	 */
	public ChartManager() {
		core = new Core();
		priceData = new PriceData(loader);
		analyzer = new StockChart(priceData);
	}

	public ChartManager(IndicatorRegistry loader) {
		this.loader = loader;
		core = new Core();
		priceData = new PriceData(loader);
		analyzer = new StockChart(priceData);
	}	
	
	@Override
	public Core getTaLib() {
		return core;
	}
	
	@Override
	public void register(IndicatorRegistry loader) {
		this.loader = loader;
		priceData.addListener(loader);
	}

	@Override
	public ChartData getData() {
		return priceData;
	}

	@Override
	public StockChart getPlot() {
		return analyzer;
	}	
}
