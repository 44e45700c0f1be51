/*
 * WarrantViewWindow registers this task as a JVM shutdown hook, and the task holds a reference to
 * that window.
 */
package brarizo.trading.ui;

class BrowserCloseTask implements Runnable{
	final WarrantViewWindow window;
	BrowserCloseTask(WarrantViewWindow window){
		this.window = window;
	}
	@Override
	public void run() {
	}

}
