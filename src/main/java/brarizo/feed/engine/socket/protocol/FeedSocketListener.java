/*
 * Callbacks for socket open, close, initialisation with a SocketMessage, and each incoming event.
 */
package brarizo.feed.engine.socket.protocol;

public abstract interface FeedSocketListener {

	public abstract void onOpen();

	public abstract void onClose();

	public abstract void init(SocketMessage error);

	public abstract void onMessage(SocketEvent event);
}
