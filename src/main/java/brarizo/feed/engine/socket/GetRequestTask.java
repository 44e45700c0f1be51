/*
 * When run, sends the command string GET through the socket that owns the listener.
 */
package brarizo.feed.engine.socket;

class GetRequestTask implements Runnable {
    final GetRequestListener listener;

    GetRequestTask(GetRequestListener getrequestlistener) {
        listener = getrequestlistener;
    }

    @Override
    public void run() {
        listener.owner.sendCommand("GET");
    }
}
