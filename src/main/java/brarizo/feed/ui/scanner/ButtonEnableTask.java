/*
 * Turns the Golden/Death Cross View button back on; GoldenDeathCrossTask queues it on the event
 * thread after a fetch.
 */
package brarizo.feed.ui.scanner;

class ButtonEnableTask implements Runnable {
	final GoldenDeathCrossTask goldenDeathBtn;
	ButtonEnableTask(GoldenDeathCrossTask gdBtn){
		this.goldenDeathBtn = gdBtn;
	}
	@Override
	public void run() {
		goldenDeathBtn.goldenDeathTask.goldenDeath.viewButton.setEnabled(true);
	}
}
