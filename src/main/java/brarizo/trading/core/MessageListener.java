package brarizo.trading.core;

// Callback interface pro message handling
public interface MessageListener {
    /**
     * Incoming and outgoing messages share one type; only the method called tells them apart.
     */
    void onMessageReceived(Message2 message);
    void onMessageSent(Message2 message);
}
