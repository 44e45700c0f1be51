/*
 * Moves keyboard focus to the intraday panel's code field; loadData queues it through invokeLater.
 */
package brarizo.feed.ui.chart;

class FocusCodeFieldTask implements Runnable {

	final IntradayChartPanel panel;
	
	FocusCodeFieldTask(IntradayChartPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void run() {
		panel.codeField.requestFocus();
	}

}
