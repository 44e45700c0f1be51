/*
 * Mutable pair of a topic name and a Vector of data that SendQueueWorker passes to dispatchSocket.
 * The constructor stores the given Vector as passed, replacing the initial empty one.
 */
package brarizo.feed.engine.socket;

import java.util.Vector;

public class TopicBatch {

    private String name;
    private Vector data = new Vector();

    public TopicBatch(String name, Vector data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector getData() {
        return data;
    }

    public void setData(Vector data) {
        this.data = data;
    }
}
