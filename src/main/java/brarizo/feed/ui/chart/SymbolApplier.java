/*
 * Applies the code typed in the intraday panel's field. Once trimmed and upper-cased, the code
 * switches the chart only when it is non-empty and differs from stockCode.
 */
package brarizo.feed.ui.chart;

class SymbolApplier implements Runnable {
	SymbolApplier(IntradayChartPanel chart) {
		this.chart = chart;
	}

	final IntradayChartPanel chart;
  
	@Override
	public void run() {
		String code = chart.codeField.getText().trim().toUpperCase();
		if(code.length() > 0 && !chart.stockCode.equals(code)) {
			chart.codeField.setText(code);
			chart.stockCode = code;
			chart.refreshStockQuote();
			chart.hintLabel.setText(chart.lookupName(code));
			chart.restartRefresh();
		}
		// The text is selected on every run; " abc " while ABC is shown reloads nothing and only
		// selects the text.
		chart.codeField.selectAll();
	}
}
