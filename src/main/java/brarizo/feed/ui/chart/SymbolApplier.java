package brarizo.feed.ui.chart;

class SymbolApplier implements Runnable {
	SymbolApplier(IntradayChartPanel chart) {
		this.chart = chart;
	}

	final IntradayChartPanel chart;
  
	@Override
	public void run() {
		String s = chart.codeField.getText().trim().toUpperCase();
		// A blank or unchanged code skips the reload, but the field text is selected either way.
		if(s.length() > 0 && !chart.stockCode.equals(s)) {
			chart.codeField.setText(s);
			chart.stockCode = s;
			chart.refreshStockQuote();
			chart.hintLabel.setText(chart.lookupName(s));
			chart.restartRefresh();
		}
		chart.codeField.selectAll();
	}
}
