package com.brarizo.ux.ui;

/**
 * Opens the SwingFrameState demo frame; queued on the event thread by its main.
 */
class FrameStateLauncher implements Runnable {
	public void run() {
		new SwingFrameState().setVisible(true);
	}
}
