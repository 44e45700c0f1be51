/*
 * Thread subclass with no members, so it behaves as Thread.
 */
package brarizo.trading.engine.handlers;

public class WorkerThread extends Thread {

	
}
