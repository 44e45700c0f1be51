package brarizo.trading.core;

import java.util.UUID;

/** Generic Message Structure */
public class Message2 {

    private String topic;
    private String id = UUID.randomUUID().toString();
    private String payload; //default payload
    private byte[] bytes = null;
    private boolean success = false;
    private boolean acknowledged = false;
    public static String SEPARATOR = "\u0005";
    private MessageListener callback;

    public Message2() {
    }

    public Message2(String data) {
        String[] details = data.split(SEPARATOR);

        this.topic = details[0];
        this.id = details[1];
        this.payload = details[2];

        if (details.length >= 4) {
            this.success = details[3].equals("1");
        }

    }

    public Message2(String topic, String payload) {
        this.topic = topic;
        this.payload = payload;
    }

    public Message2(Message2 m) {
        this.topic = m.getTopic();
        this.id = m.getId();
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String string) {
        this.payload = string;
    }

    @Override
    public String toString() {
        if (payload.isEmpty()) {
            payload = "empty";
        }
        return topic.concat(SEPARATOR).concat(id).concat(SEPARATOR).concat(payload);
    }

    public String serialize() {
        if (payload.isEmpty()) {
            payload = "empty";
        }
        return topic.concat(SEPARATOR).concat(id).concat(SEPARATOR).concat(payload);
    }

    public boolean hasException() {
        return this.payload.startsWith("Exception");
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        this.acknowledged = true;
    }

    public MessageListener getCallback() {
        return callback;
    }

    public void setCallback(MessageListener callback) {
        this.callback = callback;
    }
}
