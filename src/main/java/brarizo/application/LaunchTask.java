/*
 * Runnable that calls configure with the saved arguments; start queues it on the Swing event
 * thread.
 */
package brarizo.application;

/**
 * Launch the application.
 */
class LaunchTask implements Runnable {
	final String[] args;
	final BrariZo app;
    LaunchTask(BrariZo app, String[] args) {
    	this.app = app;
        this.args = args;
    }
    @Override
    public void run() {
        this.app.configure(args);
    }
}
