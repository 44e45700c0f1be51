/*
 * initUI creates a frame that is disposed on close, logs its maximized bounds, which are null
 * until set, and titles it; main does nothing.
 */
package brarizo.application;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIMasterDockingTest {
	JFrame frame;
	private Logger log = LoggerFactory.getLogger(getClass());
	public void initUI() {
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		log.info("initUI getMaximizedBounds="+frame.getMaximizedBounds());
		frame.setTitle("test");
	}
	
	private Object getValue() {
		return null;
	}

	public static void main(String[] args) {
	}

}
