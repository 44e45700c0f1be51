/*
 * Gives keyboard focus to the table inside the RUPS panel's table component when run.
 */
package brarizo.feed.ui.market;

class RupsFocusTask implements Runnable {

	final RupsPanel panel;
	
	RupsFocusTask(RupsPanel tickerPanel) {
        this.panel = tickerPanel;
    }

	@Override
	public void run() {        
		panel.rupsTable.getTable().requestFocus();        
    }
}
