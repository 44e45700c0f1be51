package brarizo.feed.ui.core;

import java.io.IOException;

/**
 * Starts the command off the calling thread; launch failures are only printed.
 */
class CommandExecutorThread extends Thread {

	final StringBuffer command;

	CommandExecutorThread(StringBuffer command) {
		this.command = command;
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
