package brarizo.feed.menu;

import java.io.IOException;

/**
 * Runs as a JVM shutdown hook. A failed exec is only printed, and the current JVM still exits.
 */
class RestartCommand extends Thread {
	final StringBuffer command;
	/**
	 * @param buffer the command line to run
	 */
	RestartCommand(final StringBuffer buffer) {
		super();
		command = buffer;
	}
    @Override
    public void run() {
      try {
    	  System.out.println("cmd " + command.toString());
        // the new program writes where this one did: a pipe to this exiting JVM would end it
        new ProcessBuilder(command.toString().split(" ")).inheritIO().start();
      } catch (final IOException e) {
        e.printStackTrace();
      }
    }
}
