/*
 * Runs one Runnable on its own thread and logs its start and end. The running flag is true only
 * while the task's run() executes. A Vector is also kept, which callers reach through getItems().
 */
package brarizo.trading.engine.socket;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackgroundTask extends Thread {

    private boolean running = false;
    private Runnable task;

    private Logger logger = LoggerFactory.getLogger(getClass());
    private Vector items = new Vector();

    public BackgroundTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        logger.info("runn background proses");
        this.running = true;
        task.run();
        // This line is not reached if the task throws, so the flag then stays true until
        // setRunning(false) is called.
        this.running = false;
        logger.info("runn background proses done");
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public Runnable getTask() {
        return task;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public Vector getItems() {
        return items;
    }

}
