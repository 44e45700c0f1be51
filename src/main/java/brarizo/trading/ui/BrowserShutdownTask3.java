/*
 * Runnable that the margin panel registers as a JVM shutdown hook.
 */
package brarizo.trading.ui;

class BrowserShutdownTask3 implements Runnable {
   
	
	MarginLimitApplicationPanel panel;
	BrowserShutdownTask3(MarginLimitApplicationPanel panel){
		this.panel=panel;
	}
	 @Override
	 public void run() {
    }
    
}
