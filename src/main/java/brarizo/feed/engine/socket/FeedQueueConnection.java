/*
 * Holds one connector to a queue server picked from a saved address list, and hands each reply to
 * a feed-manager parser chosen by the reply's text prefix. connectToQueue loads the list and tries
 * the addresses in order, for up to three passes, and stops at the first connect. onStart runs
 * QueueConnectTask on a new thread; onStatus and the timer call it when isClosed() returns false.
 * The reconnecting and connected flags are shared by the synchronized callbacks. They keep a
 * reconnect from starting twice and gate the flush of pending subscriptions in onConnect.
 */
package brarizo.feed.engine.socket;

import com.brarizo.Connector;
import com.brarizo.EventListener2;
import com.brarizo.Session;
import com.brarizo.SocketFactory;

import brarizo.feed.core.FeedStatusListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.parser.MarketOrderParser;
import brarizo.feed.parser.ReceiverParser;
import brarizo.feed.parser.SprocResultParser;

import io.netty.handler.timeout.IdleStateEvent;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedQueueConnection implements EventListener2, FeedStatusListener {

    private Connector socket = null;
    private FeedEngine engine;
    private Logger logger = LoggerFactory.getLogger(getClass());
    private int retryCount;
    private int queueSize;
    private String connectedAddress;
    /**
     * Keys are the list positions as strings ("0", "1", ...), and values are "host:port"
     * addresses.
     */
    private HashMap queueMap = new HashMap();
    private boolean connected = false;
    private boolean reconnecting = false;
    /**
     * Ticks every 10 seconds once onConnect has started it, and each tick calls onTimerTick
     * through TimerTickListener.
     */
    private Timer timer = null;
    /**
     * Messages from onStatus wait here, in arrival order, until onConnect sends them.
     */
    private Vector pendingSubscriptions = new Vector();

    public FeedQueueConnection(FeedEngine engine) {
        this.engine = engine;
        initTimer();
    }

    private void initTimer() {
        // The initial delay equals the period, so the first tick comes 10 seconds after start. It
        // is stopped here so only onConnect starts it.
        timer = new Timer(10000, new TimerTickListener(this));
        timer.setInitialDelay(10000);
        timer.stop();
    }

    /**
     * Reconnects when the connection has dropped.
     */
    protected synchronized void onTimerTick() {
        if (socket != null && !socket.isClosed() && !reconnecting) {
            // Set before onStart so later ticks and onStatus calls start no second reconnect.
            // connectToQueue or onConnect clears it again.
            reconnecting = true;
            onStart();
        }
    }

    public void loadQueue() {
        if (socket == null) {
            // The connector is built only once, from the config file, with this object as its
            // event listener.
            socket = SocketFactory.createFromFile("data/config/config-ordertracking.config", this);
        }
        Object stored = Utils.readObjectFromFile("data/config/feed-queue.dat");
        Vector servers = null;
        if (stored == null) {
            servers = new Vector(3);
            servers.addElement("queue.example:8686");
            // With no saved list, a one-address default is written back so later loads read it
            // from the file.
            Utils.writeObjectToFile("data/config/feed-queue.dat", servers);
        } else {
            servers = (Vector) stored;
        }

        // queueMap maps "0".."queueSize-1" to addresses. It is cleared first so repeated loads
        // keep no stale keys.
        queueSize = servers.size();
        queueMap.clear();
        for (int i = 0; i < queueSize; i++) {
            String addr = (String) servers.elementAt(i);
            String key = "" + i;
            queueMap.put(new String(key), new String(addr));
        }
    }

    public boolean connectToQueue() {
        boolean success = false;
        int currentIndex = 0;
        int maxRetry = 2;
        int queueCount = 3;
        int checktime = 1;
        loadQueue();
        // Example of the success exit: checktime 1 becomes 1 + 3 + 1 = 5, then 6 after the
        // increment, which ends the outer loop since 6 > 3.
        while (checktime <= queueCount) {
            for (int i = 0; i < queueSize * 1; i++) {
                try {
                    String addr = (String) queueMap.get(new String("" + i));
                    logger.info("trying connect feed.queue to : " + addr);
                    // An address with no port, a non-numeric port or no map entry throws here. The
                    // exception is caught and logged, and the next address is tried.
                    String[] addrport = addr.split("\\:");
                    String host = addrport[0];
                    int port = new Integer(addrport[1]).intValue();
                    connected = connectTo(host, port);
                    logger.info("feed.queue isconnected " + connected);
                    if (connected) {
                        connectedAddress = addr;
                        checktime = checktime + queueCount + 1;
                        success = true;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("error on feed.queue " + Utils.stackTraceToString(e));
                }
            }
            checktime++;
        }
        // Cleared whether or not a connect worked, so a later tick or status message can start a
        // new attempt.
        reconnecting = false;
        if (!success) {
            try {
                // After every pass has failed, the connector is shut down.
                socket.shutdown();
            } catch (Exception e2) {
                logger.error("error on feed.queue " + Utils.stackTraceToString(e2));

            }
        }
        return success;
    }

    /**
     * Called after the feed login and whenever a queue request finds no connection.
     */
    @Override
    public void onStart() {
        new Thread(new QueueConnectTask(this)).start();
    }

    public boolean connectTo(String host, int port) {
        // When isClosed() returns true, this reports success without calling connect.
        if (!socket.isClosed()) {
            return socket.connect(host, port);
        } else {
            return true;
        }
    }

    public void connectNoWait(String host, int port) {
        // The connect result is not checked.
        socket.connect(host, port);
    }

    @Override
    public synchronized void onStatus(String message) {
        logger.info("qsub " + socket.isClosed() + " " + reconnecting + " " + message);
        // When isClosed() is false, each message is kept in pendingSubscriptions, in order, and
        // only the first starts a reconnect.
        if (socket.isClosed()) {
            socket.send(message);
        } else {
            pendingSubscriptions.add(message);
            if (!reconnecting) {
                reconnecting = true;
                try {
                    onStart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String message) {
        socket.send(message);
    }

    @Override
    public synchronized void onConnect(Session socket) {
        logger.info("connected " + connected + " " + reconnecting);
        reconnecting = false;
        // The pending subscriptions are each sent once, taken off the list as they go, but only if
        // connectToQueue recorded a successful connect and the session is up. Otherwise the timer
        // also stays stopped.
        if (connected) {
            timer.start();
            while (this.socket.isClosed() && !pendingSubscriptions.isEmpty()) {
                this.socket.send(pendingSubscriptions.remove(0));
            }
        }
    }

    @Override
    public void onDisconnect(Session socket) {
        // Only the flag is cleared. onConnect then skips the flush and the timer until
        // connectToQueue records a connect again.
        connected = false;
    }

    @Override
    public void onData(Session session, byte[] datas) {
        // Decodes the bytes with the platform default charset.
        String message = new String(datas);

        logger.info("recv_queue_" + message);

        // The three prefixes each pick a different queue and parser type. A message with none of
        // them is only logged.
        if (message.startsWith("queue-receiver")) {
            ((ReceiverParser) engine.getFeedManager().getQueue(FeedManager.QUEUE_DEFAULT)).processBatch(message);
        } else if (message.startsWith("queue-get-idxnumber")) {
            ((MarketOrderParser) engine.getFeedManager().getQueue(FeedManager.QUEUE_GET_IDX_NUMBER)).processMessage(message);
        } else if (message.startsWith("queue-get-and-load-data")) {
            ((SprocResultParser) engine.getFeedManager().getQueue(FeedManager.QUEUE_GET_AND_LOAD_DATA)).processMessage(message);
        }

    }

    @Override
    public void onMessage(Session ses, Object message) {
        logger.info("recv_queue_" + message);
    }

    @Override
    public void onStop() {
        if (socket != null) {
            // Shuts the connector down only when it exists and isClosed() returns true.
            if (socket.isClosed()) {
                socket.shutdown();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onIdle(IdleStateEvent stateEvent, Session ses) {
    }
}
