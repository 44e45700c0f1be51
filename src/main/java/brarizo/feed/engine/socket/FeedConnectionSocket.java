/*
 * Keeps one socket connection to a market-feed server and acts as the engine's data store over it,
 * covering login, streaming subscriptions, request/reply queries and reconnection. startLogin runs
 * a ConnectTask on its own thread, and login trades the credentials through the MessageRouter for
 * a session id, then starts the send and receive worker threads and the heartbeat and poll timers.
 * Streaming commands are queued as strings by sendCommand, and processOutgoing turns them into
 * deflated "verb*sessionId*argument" frames, while queries go through router handlers and parse
 * newline- and pipe-separated replies into model objects. Incoming frames reach onData, which
 * handles session control words, matches trade replies to pendingRequests by id, hands router
 * replies on and batches the remaining records by topic onto outQueue. A sessionId of -1 marks
 * that no session is live.
 */
package brarizo.feed.engine.socket;

import com.brarizo.Connector;
import com.brarizo.EventListener2;
import com.brarizo.Session;
import com.brarizo.SocketFactory;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedDataStore;
import brarizo.feed.core.RepeatingTimer;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.EventDispatcher;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.engine.socket.protocol.FeedSocketListener;
import brarizo.feed.engine.socket.protocol.SocketEvent;
import brarizo.feed.engine.socket.protocol.SocketMessage;
import brarizo.feed.engine.socket.protocol.TradeRequest;
import brarizo.feed.model.OrderRecord;
import brarizo.feed.model.DividendRecord;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.ReverseSplitRecord;
import brarizo.feed.model.RightsIssueRecord;
import brarizo.feed.model.OfferingRecord;
import brarizo.feed.model.TradeRecord;
import brarizo.feed.model.ExtendedTradeRecord;
import brarizo.feed.model.CodeDateRecord;
import brarizo.feed.model.RemarkRecord;
import brarizo.feed.model.EventRecord;
import brarizo.feed.model.Bonus;
import brarizo.feed.model.ForeignActivity;
import brarizo.feed.model.StockRow2;
import brarizo.feed.model.OrderRecord3;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.FavoriteGroup;

import io.netty.handler.timeout.IdleStateEvent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedConnectionSocket implements EventListener2, FeedDataStore { 
	Logger logger = LoggerFactory.getLogger("brarizo.feed.engine.socket.FeedCon");
	private Logger fileLogger = LoggerFactory.getLogger("FeedConnectionSocketFile");
	/**
	 * Recreated by every loadServers call, and every send in this class goes through it, so it
	 * must be non-null before any command or request is issued.
	 */
	private Connector connection;
	private Thread sendThread;
	boolean paused = false;
	/**
	 * Set when this client ends or gives up the session itself (logout, a failed login, a kill for
	 * another system stamp); onDisconnect then skips handleDisconnect, so no disconnect event is
	 * raised. loadServers and each login reply clear it again.
	 */
	boolean disconnecting = false;
	/**
	 * Holds outgoing work items, either strings or TopicBatch objects; every add is followed by a
	 * notify on the Vector's own monitor so that a thread waiting on it wakes.
	 */
	Vector outQueue = new Vector();
	/**
	 * -1 means no session. onDisconnect, handleDisconnect and the logout and kill replies in
	 * onData reset it to -1, and processOutgoing sends nothing while it is negative.
	 */
	private Long sessionId = Long.valueOf(-1);
	private Long pendingSessionId = Long.valueOf(-1);
	String userId;
	String password;
	/**
	 * Filled only after a successful login; reconnect requires savedPassword to be non-empty
	 * before it starts a reconnect thread.
	 */
	private String loginName = "";
	private String savedPassword;
	String currentServer;
	private String serverSetting;
	private RepeatingTimer heartbeatTimer = null;
	private RepeatingTimer pollTimer = null;
	private Thread receiveThread;
	private int interval = 50;
	/**
	 * Number of entries in serverMap; connectToServers and doReconnect use it as the bound for
	 * server indexes.
	 */
	private int serverCount;
	/**
	 * Streaming command strings added by sendCommand, which notifies this Vector's monitor after
	 * each add.
	 */
	volatile Vector pendingCommands = new Vector(10, 5);
	/**
	 * Command words recognised by processOutgoing's equality and prefix tests; SUB and UNSUB carry
	 * their argument after a '*'.
	 */
	private static final String CMD_GET = "GET";
	private static final String CMD_GET_MSG = "getMsg";
	private static final String CMD_REFRESH = "REFRESH";
	private static final String CMD_GET_MESSAGE_TRADE = "getMessageTrade";
	private static final String CMD_SUB = "SUB";
	private static final String CMD_UNSUB = "UNSUB";
	private static final String CMD_LOGOUT ="LOGOUT";
	private static final String CMD_LOGIN="LOGIN";
	private static final String CMD_READY = "ready";
	FeedEngine controller;
	/**
	 * Maps a server index as a decimal string ("0", "1", ...) to a "host:port" entry.
	 */
	private HashMap serverMap = new HashMap();
	private Vector responseQueue = new Vector();
	private MessageRouter remoteService;
	/**
	 * Deflated "getMsg*<sessionId>" frame rebuilt after each successful login; processOutgoing
	 * resends it for both getMsg and getMessageTrade and skips those commands while it is null.
	 */
	private byte[] pendingRequest;
	/**
	 * Read by getEstimatedServerTime, which subtracts it from the local clock.
	 */
	long lastReceiveTime = 0;
	private boolean sessionFlag = false;
	/**
	 * Static, so the value from the last setServer call is shared by every instance.
	 */
	public static String configData = "";
	/**
	 * Request id mapped to the TradeRequest waiting for its reply; onData looks the reply up here,
	 * notifies the listener and removes the entry, so each id is answered once.
	 */
	private HashMap pendingRequests = new HashMap();
	private Vector listeners = new Vector();


	/**
	 * All setup happens in initialize, but no thread or timer runs until a login succeeds.
	 */
	public FeedConnectionSocket(FeedEngine c) {
		controller = c;
		initialize();
	}

	/**
	 * A failure while loading servers is only printed, so construction still finishes and the
	 * threads, timers and router are created regardless.
	 */
	public void initialize(){
		try {
			loadServers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both workers are built here, but only startServices starts them, after a session exists.
		sendThread = new Thread(createSendTask());
		receiveThread = new Thread(createReceiveTask());
		
		System.out.println("interval_"+interval);
		int heartbeatInterval = 1 * 60 * 1000;
		int pollInterval = 2 * 1000;
		// Each timer is stopped right after it is created so that neither fires before
		// startServices; the heartbeat ticks every 60000 ms to GetRequestListener and the poll
		// timer every 2000 ms to LatencyTimerListener.
		heartbeatTimer = new RepeatingTimer(heartbeatInterval, new GetRequestListener(this));
		heartbeatTimer.stop();
		pollTimer = new RepeatingTimer(pollInterval, new LatencyTimerListener(this));
		pollTimer.stop();
		
		remoteService = new MessageRouter(controller);
	}

	private Runnable createReceiveTask() {
		return new ReceiveQueueWorker(this);
	}

	/**
	 * Turns a batch of queued command strings into wire frames, sent deflated except for the
	 * cached getMsg frame, which goes out as stored; any exception is logged and abandons the
	 * commands left in the batch.
	 */
	protected void processOutgoing(Vector commands) {
		Object task;
		int i = 0;
 		try {
 			// drop duplicate commands before sending
 			Vector tempVect = new Vector(10,5);
			// Commands are compared through toString() and first-seen order is kept, so
			// ["GET","SUB*A","GET"] becomes ["GET","SUB*A"].
			for(i = 0; i< commands.size(); i++){
				String command = commands.elementAt(i).toString();
				if(!tempVect.contains(command)){
					tempVect.addElement(command);
				}
			}
			for(i=0;i<tempVect.size();i++){
				String commandSend = tempVect.elementAt(i).toString();
					logger.info("processOut:"+commandSend+":"+sessionId+" "+pendingRequest);
					// While sessionId is still -1, every command in the batch is passed over
					// without being sent or kept, so commands queued before a session exists are
					// lost.
					if(sessionId > -1) {
						if (commandSend.equals("GET")) {
							// GET becomes a deflated heartbeat frame holding the session id, sent
							// only when the connection's isClosed() check passes and the id is
							// positive.
							if(connection.isClosed() && sessionId > 0) {
								connection.send(Utils.deflate( ("heartbeat*" + sessionId).getBytes() ));
							}
						}
						else if (commandSend.startsWith("SUB")) {
							// Only the segment after the first '*' is used: with sessionId 42,
							// "SUB*IDX*X" sends "subscribe*42*IDX". A command with no '*' throws
							// ArrayIndexOutOfBoundsException, and the catch below then drops the
							// rest of the batch.
							String[] cmd = commandSend.split("\\*");
							connection.send(Utils.deflate( ("subscribe*"
									+ sessionId + "*" + cmd[1]).getBytes() ));
						}
						else if (commandSend.startsWith("UNSUB")) {
							String[] cmd = commandSend.split("\\*");
							connection.send(Utils.deflate( ("unsubscribe*"
									+ sessionId + "*" + cmd[1])
									.getBytes()) );
						} else if (commandSend.startsWith("LOGOUT")) {
							// The logout frame is sent before shutdown, so the server can get it
							// before the socket closes.
							connection.send(Utils
									.deflate(("logout*" + sessionId).getBytes()) );
							connection.shutdown();
						}
						else if (commandSend.equals("REFRESH")) {
							connection.send(Utils
									.deflate(("getMessage*" + sessionId).getBytes() ));
						}
						else if (commandSend.equals("getMessageTrade") && pendingRequest != null){
							// getMessageTrade and getMsg both resend the same cached frame from
							// pendingRequest.
							connection.send(pendingRequest);
						}
						else if (commandSend.equals("getMsg") && pendingRequest != null) {
							connection.send(pendingRequest);
						}
						else if (commandSend.startsWith("ready")) {
							connection.send(Utils.deflate(("ready*"+sessionId).getBytes() ));
						}
						
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.stackTraceToString(e));
		}
		
	}

	/**
	 * Called after every successful login and relogin. The isAlive checks stop a running worker
	 * from being started twice, which Thread.start rejects with IllegalThreadStateException, while
	 * both timers are started on each call.
	 */
	private void startServices() {
		if(!sendThread.isAlive()) {
			sendThread.start();
		}
		if(!receiveThread.isAlive()) {
			receiveThread.start();
		}
		heartbeatTimer.start();
		pollTimer.start();
		logger.info("service started "+sendThread.isAlive()+" "+receiveThread.isAlive());
	}

	private Runnable createSendTask() {
		return new SendQueueWorker(this);
	}
	 
	/**
	 * True for any non-negative id, 0 included, although login and reloginSession treat only ids
	 * above 0 as success.
	 */
	public boolean isLoggedIn(){
		return sessionId >= 0;
	}

	/**
	 * Rebuilds the connector and the server table. The server list is a serialized Vector of
	 * "host:port" strings read from data/config/feed-socket.dat, and on the first run a one-entry
	 * list is written there so that later runs find a file.
	 */
	public void loadServers() {
		disconnecting = false;
		// Passing this as the listener makes this instance receive onConnect, onDisconnect and
		// onData for the new connector.
		connection = SocketFactory.createFromFile("data/config/socket.config", this);

		final String FEED_SOCKET_DAT = "data/config/feed-socket.dat";
		Object serverTemp = Utils.readObjectFromFile(FEED_SOCKET_DAT);

		Vector servers;
		
		if(serverTemp == null) {
			servers = new Vector(2);
			servers.addElement("");
			Utils.writeObjectToFile(FEED_SOCKET_DAT, servers);
		} else {
			servers = (Vector) serverTemp;
		}

		serverCount = servers.size();
		serverMap.clear(); 
		// Every element must be a String or the cast throws; serverSetting is left holding the
		// last entry.
		for (int i = 0; i < serverCount; i++) {
			serverSetting = (String) servers.elementAt(i);
			serverMap.put(new String("" + i), new String( serverSetting));
		}
		logger.info("available server test: " + serverCount);
		logger.info("available server test: " + serverMap.toString());
	}

	/**
	 * Stores the credentials, then runs ConnectTask on a new thread so the caller does not block,
	 * replacing the previous login thread.
	 */
	@Override
	public void startLogin(String key, String value) {
		userId = key;
		password = value;
		if(loginThread != null) {
			loginThread.stop();
			loginThread = null;
		}
		loginThread = new Thread(new ConnectTask(this));
		loginThread.start();

	}

	Thread loginThread = null;

	/**
	 * Tries every server in index order for up to three rounds and stops at the first connect that
	 * succeeds, keeping it in currentServer. When all attempts fail, it dispatches
	 * EVENT_LOGINFAILED and shuts the connector down.
	 */
	public boolean connectToServers() {

		int i;
		int attempt;
		int tries = 3;
		boolean ret = false;
		String srv="";
		
		for (attempt = 1; attempt <= tries; attempt++) {
			for (i = 0; i < serverCount; i++) {
				
				srv = (String) serverMap.get(new String("" + i));
				logger.info("login to : " + srv + " user name: " + userId);
				// Each entry must be "host:port"; a port that is not numeric throws
				// NumberFormatException from new Integer, which this method does not catch.
				String[] temps = srv.split("\\:");
				
				ret = connectTo(temps[0], new Integer(temps[1]).intValue());
				
				logger.info("isconnected " + ret + " " + attempt+" "+tries);
				if (ret) {
					currentServer = srv;
					// Pushes attempt past tries so that the outer loop also ends: success on
					// attempt 1 sets it to 5, the loop increment makes it 6, and 6 > 3 exits.
					attempt = attempt + tries + 1;
					break;
				}
				logger.warn("trying to reconnect (" + i + ")");
			}
		}

		if (!ret) {
			HashMap params = new HashMap(1);
			params.put(EventDispatcher.MESSAGE_KEY, "Connection Failed, Please Try Again ..");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINFAILED, params);
			connection.shutdown();
		}
		return ret;
	}
	
	/**
	 * Registers the session over the connected socket, with up to three attempts. An empty user or
	 * password fails at once and shuts the connection down. Success needs both a positive session
	 * id and a non-null server date, and only then are the settings stored, EVENT_LOGINOK
	 * dispatched and the services started.
	 */
	public void login(String user, String pass){
		if(user.isEmpty() || pass.isEmpty()){
			HashMap params = new HashMap(1);
			params.put(EventDispatcher.MESSAGE_KEY, "Invalid userid/password");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINFAILED, params);
			disconnecting = true;
			connection.shutdown();
			return;
		}

		int attempt;
		int retry = 3;
		Object value;
		String serverDate;
		String failMessage;
		boolean loggedIn = false;
		for (attempt = 1; attempt <= retry; attempt++) {
			
			try{
				// The last field is FeedSettings.unset, which a successful login sets to the
				// previous session id's text, so a later login sends the id it had before.
				value = remoteService.getHandler(MessageRouter.SESSION_ID_LOGIN).sendAndWait(MessageRouter.SESSION_ID_LOGIN+"*"+user+
						"*"+pass+"*"+FeedSettings.unset);
				logger.info("login receive:"+value.toString()+":");
				// The reply must be a Long; any other type throws ClassCastException, which the
				// generic handler below counts as a failed attempt.
				sessionId = (Long) value;
				loggedIn = (sessionId.longValue() > 0);
				disconnecting = false;
				
				if(!loggedIn){
					logger.warn("Invalid userid/password....");
					failMessage = "Invalid userid/password";
					// -66 is reported as maintenance, and every other id of 0 or below as a bad
					// user id or password; both end the loop without a retry.
					if(sessionId.longValue() == -66){
						failMessage = "Maintenance System";
					}
					HashMap params = new HashMap(1);
					params.put(EventDispatcher.MESSAGE_KEY, failMessage);
					controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINFAILED, params);
					disconnecting = true;
					connection.shutdown();
					break;
				}
				
				try{
					serverDate = getServerDate();
					
					// A null date does not end the loop: a status event reports the attempt number
					// and the next attempt starts.
					if(serverDate != null) {
						FeedSettings.dateStamp = new String(serverDate);
						FeedSettings.unset = value.toString();
						loginName = user;
						savedPassword = pass;
						sessionFlag = false;
						logger.info("login OK");
						// The getMsg frame is cached before the services start, because
						// processOutgoing sends nothing for getMsg while pendingRequest is null.
						pendingRequest = Utils.deflate(("getMsg*"+ sessionId).getBytes() );
						controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINOK, null);
						startServices();
						break;
					}
					logger.warn("Login Failed, retrying(" + attempt + ")....");
					HashMap params = new HashMap(1);
					params.put(EventDispatcher.MESSAGE_KEY, "Register Failed, retrying(" + attempt + ")....");
					controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINSTATUS, params);
				} catch (Exception e) {
					logger.warn("Failed, " + e.getMessage());
					HashMap params = new HashMap(1);
					params.put(EventDispatcher.MESSAGE_KEY, "connecting.....");
					controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINSTATUS, params);
					try {
						// Waits 500 ms before the next attempt after the date request fails.
						Thread.sleep(500);
					} catch (Exception e2) {
					}
					logger.error(Utils.stackTraceToString(e));
					e.printStackTrace();
					disconnecting = true;
					logger.info("retrying " + retry + " " + attempt);
				}
			} catch(FeedException ex){
				String message;
				logger.error("error apps = "+Utils.stackTraceToString(ex));
				HashMap params = new HashMap(1);
				
				message = ex.getMessage();
				
				if(ex.getDetail()!= null && ex.getDetail().contentEquals("PASSWORD_MAX_FAILED")){
					// The message has the form "text#dd/MM/yyyy HH:mm:ss"; if the date part is
					// missing or does not parse, the error is printed and the message keeps only
					// the first part plus a space.
					String[] values = message.split("#");
					message = values[0]+" ";
					try{
						String dateStr = values[1];
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
						String nextTime = new SimpleDateFormat("").format(sdf.parse(dateStr));
						message += "trying again at "+nextTime;
					} catch(Exception e){
						e.printStackTrace();
					}
				}
				params.put(EventDispatcher.MESSAGE_KEY, message);
				controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINFAILED, params);
				disconnecting = true;
				retry = 100;
				break;
			} catch(Exception ex){
				logger.error("error network = "+Utils.stackTraceToString(ex));
				HashMap params = new HashMap(1);
				params.put(EventDispatcher.MESSAGE_KEY, "Connection Failed, Please Try Again ...");
				controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINFAILED, params);
				disconnecting = true;
			}
			
		}
		
		// Holds only when the loop ran out: three failed attempts leave attempt at 4. A break
		// leaves it at 3 or less, and the FeedException path raises retry to 100.
		if(attempt > retry){
			HashMap params = new HashMap(1);
			params.put(EventDispatcher.MESSAGE_KEY, "Connection Failed, Please Try Again ...");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_LOGINFAILED, params);
		}
		
	}

	/**
	 * Any exception from the connector is printed and reported as false, so callers see only
	 * success or failure.
	 */
	public boolean connectTo(String host, int port) {
		try {
			return connection.connect(host,port);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Registers the request even when it has no listener, so onData finds it by id when the reply
	 * comes in.
	 */
	public void changePassword(TradeRequest request){
		pendingRequests.put(request.getRequestId(), request);
		logger.info("changePassword:"+connection.isClosed());
		connection.send(request.toBytes());
	}
	/**
	 * Only requests with a listener are registered, so onData treats a reply to an unregistered
	 * request as the engine's own and raises an event instead.
	 */
	public void sendRequest(TradeRequest request){
		if(request.getListener()!=null) pendingRequests.put(request.getRequestId(), request);
		connection.send(request.toBytes());
	}

	/**
	 * Stops both timers and marks the close as intended before queueing LOGOUT, which is queued
	 * only while the receive thread is alive. Returns false on every path.
	 */
	@Override
	public boolean logout() {
		heartbeatTimer.stop();
		pollTimer.stop();
		boolean inloop = true;
		
		disconnecting = true;
		
		if(receiveThread.isAlive()) {
			sendCommand(CMD_LOGOUT);
		}
			
		logger.info("logout "+receiveThread.isAlive());
		
		return false;
	}
	/**
	 * processOutgoing turns "SUB*key" into "subscribe*<sessionId>*key", keeping only the text up
	 * to any further '*'.
	 */
	@Override
	public void subscribe(String sql) {
		sendCommand("SUB*"+ sql);
	}

	@Override
	public void sendReady() {

		sendCommand(CMD_READY);
		
	}
	@Override
	public void unsubscribe(String key) {
		sendCommand("UNSUB*"+ key);
	}
	/**
	 * addElement already locks the Vector, but notify must be called while holding its monitor,
	 * which the synchronized block provides.
	 */
	private void enqueueMessage(String string) {
		outQueue.addElement(string);
		synchronized (outQueue) {
			outQueue.notify();
		}
	}

	private void enqueueTask(TopicBatch rt) {
		outQueue.addElement(rt);
		synchronized (outQueue) {
			outQueue.notify();
		}
	}

	/**
	 * Same add-then-notify pattern as outQueue, on the command queue that processOutgoing batches
	 * are taken from.
	 */
	final void sendCommand(String command) {
		pendingCommands.addElement(command);
		synchronized(pendingCommands){
			pendingCommands.notify();
		}
	}
    public static void main(String[] args){
    }
	/**
	 * Synchronized, so only one history or broker query runs at a time. A cmd with at least two
	 * '|' fields is sent as "history*<sessionId>*<cmd>", "BROKER" (a single field) goes to the
	 * broker-info handler, and anything else returns null without a request.
	 */
	@Override
	public synchronized String getHistory(String cmd) {
		String ret= null;
		String[] param = cmd.split("\\|");
		logger.info("getHistory "+cmd+" "+param.length);
		if(param.length>= 2){
			ret = (String) remoteService.getHandler(MessageRouter.HISTORY).sendAndWait("history*"+sessionId+"*"+cmd);
			logger.info("getHistory.result "+ret);
		}
		
		else if(cmd.equals("BROKER")){
			ret = (String) remoteService.getHandler(MessageRouter.BROKER_INFO).sendAndWait("brokerinfo*"+sessionId+"*"+cmd);
		}
		return ret;
	}
	/**
	 * The text reply is turned into bytes with the platform charset; a null reply throws
	 * NullPointerException.
	 */
	@Override
	public byte[] getHistoryFile(String cmd) {
		String ret  = (String) remoteService.getHandler(MessageRouter.HISTORY_FILE).sendCommand(cmd);
		return ret.getBytes();
	}
	@Override
	public String getMarketPromo() {
		return (String) remoteService.getHandler("market.promo").sendSession();
	}
	/**
	 * Each reply line is split on '|': field 0 is ignored, 1 is the code, 2 the board, and 3 to 10
	 * are numbers for previous price, offer volume, open, high, last, volume, value and bid. There
	 * is no "empty" check or blank-line skip, so every line needs at least 11 fields, and a short
	 * or non-numeric line throws out of the method.
	 */
	public Vector getStockSummaries(String cmd,String symbol) {
		String ret = "";
		ret = (String) remoteService.getHandler(MessageRouter.SCANNER_BREAKHIGH).sendParts(cmd,symbol);
		String[] lines = ret.split("\n");
		Vector v = new Vector();
		for (int i = 0; i < lines.length; i++) {
			logger.info("response:"+lines[i]);
			String[] data = lines[i].split("\\|");
			StockSummary ss  = new StockSummary();
			ss.setCode(data[1]);
			ss.setBoard(data[2]);
			ss.setPreviousPrice(Double.valueOf(Double.parseDouble(data[3])));
			ss.setOfferVolume(Double.valueOf(Double.parseDouble(data[4])));
			ss.setOpenPrice(Double.valueOf(Double.parseDouble(data[5])));
			ss.setHighPrice(Double.valueOf(Double.parseDouble(data[6])));
			ss.setLastPrice(Double.valueOf(Double.parseDouble(data[7])));
			ss.setVolume(Double.valueOf(Double.parseDouble(data[8])));
			ss.setValue(Double.valueOf(Double.parseDouble(data[9])));
			ss.setBidPrice(Double.valueOf(Double.parseDouble(data[10])));
			ss.updateDerivedValues();
			v.add(ss);
			}
		return v;
	}
	/**
	 * Same line layout as getStockSummaries; the board id goes first in the request and the symbol
	 * second.
	 */
	public Vector getStockSummariesByBoard(String symbol,Integer boardID) {
		String ret = "";
		
		ret = (String) remoteService.getHandler(MessageRouter.STOCKSUMM_INV_HISTORY).sendParts(boardID.toString(),symbol);
		
		String[] lines = ret.split("\n");
		Vector v = new Vector();
		for (int i = 0; i < lines.length; i++) {
			
			String[] data = lines[i].split("\\|");
			StockSummary ss  = new StockSummary();
			logger.info("response:"+lines[i]+":"+data.length);
			ss.setCode(data[1]);
			ss.setBoard(data[2]);
			ss.setPreviousPrice(Double.valueOf(Double.parseDouble(data[3])));
			ss.setOfferVolume(Double.valueOf(Double.parseDouble(data[4])));
			ss.setOpenPrice(Double.valueOf(Double.parseDouble(data[5])));
			ss.setHighPrice(Double.valueOf(Double.parseDouble(data[6])));
			ss.setLastPrice(Double.valueOf(Double.parseDouble(data[7])));
			ss.setVolume(Double.valueOf(Double.parseDouble(data[8])));
			ss.setValue(Double.valueOf(Double.parseDouble(data[9])));
			ss.setBidPrice(Double.valueOf(Double.parseDouble(data[10])));
			ss.updateDerivedValues();
			v.add(ss);
			}
		return v;
	}
	/**
	 * Same parsing as getStockSummaries, sent to the SCANNER_BREAKLOW handler instead of
	 * SCANNER_BREAKHIGH.
	 */
	public Vector getStockSummariesEx(String cmd,String symbol) {
		String ret = "";
		ret = (String) remoteService.getHandler(MessageRouter.SCANNER_BREAKLOW).sendParts(cmd,symbol);
		String[] lines = ret.split("\n");
		Vector v = new Vector();
		for (int i = 0; i < lines.length; i++) {
			logger.info("response:"+lines[i]);
			String[] data = lines[i].split("\\|");
			StockSummary ss  = new StockSummary();
			ss.setCode(data[1]);
			ss.setBoard(data[2]);
			ss.setPreviousPrice(Double.valueOf(Double.parseDouble(data[3])));
			ss.setOfferVolume(Double.valueOf(Double.parseDouble(data[4])));
			ss.setOpenPrice(Double.valueOf(Double.parseDouble(data[5])));
			ss.setHighPrice(Double.valueOf(Double.parseDouble(data[6])));
			ss.setLastPrice(Double.valueOf(Double.parseDouble(data[7])));
			ss.setVolume(Double.valueOf(Double.parseDouble(data[8])));
			ss.setValue(Double.valueOf(Double.parseDouble(data[9])));
			ss.setBidPrice(Double.valueOf(Double.parseDouble(data[10])));
			ss.updateDerivedValues();
			v.add(ss);
			}
		return v;
	}
	@SuppressWarnings("unchecked")
	public void loadWatchlist(){
		try {
			JSONArray arrWatclist = (JSONArray) remoteService.getHandler(MessageRouter.WATCHLIST).sendAndWait("get");
			List arrlist = new ArrayList();
					 for (int i = 0; i < arrWatclist.size(); i++) {
						 JSONObject obj = (JSONObject) arrWatclist.get(i);
						 FavoriteGroup fg = new FavoriteGroup(obj);
						 arrlist.add(fg);
						 logger.info("add watchlist:"+fg.getGroupId()+":"+fg.getPriority());
				   }
					 controller.getWatchListManager().setGroups(arrlist);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error on watchlist "+e.getMessage());
		}
	}
	/**
	 * level must not be null, since comparing it unboxes it. Symbol "ABC", level 1500.7 and desk 2
	 * give "ABC|1500|2|first", because intValue truncates; a level of 0 or less gives "ABC|0|2".
	 * The listener gets the reply through onData, because sendRequest registers requests that have
	 * one.
	 */
	public void requestTradeHistory(String symbol, Double level, int deskType, FeedSocketListener listener){
		String request = "";
		if(level > 0){
			request = symbol + "|" + level.intValue() + "|" + deskType+"|first";
		} else {
			request = symbol + "|0|" + deskType;
		}
		TradeRequest req = new TradeRequest();
		req.setCommand("TRTradeHistoryDB");
		req.setBody(request);
		req.setListener(listener);
		try{
			sendRequest(req);
		} catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	@SuppressWarnings("unchecked")
	public void saveWatchlist(){ 
		JSONObject objScanner = controller.getWatchListManager().toJson();
		try {
			logger.info("savewatchlist:"+objScanner.toString());
			String  data = (String) remoteService.getHandler(MessageRouter.WATCHLIST).sendParts("save",objScanner.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same eleven-field line layout and the same error behaviour as getStockSummaries, with only
	 * the symbol sent.
	 */
	public Vector getStockSummariesFor(String symbol) {
		String ret = "";
		ret = (String) remoteService.getHandler(MessageRouter.STOCKSUMM_ALL_HISTORY).sendCommand(symbol);
		String[] lines = ret.split("\n");
		Vector v = new Vector();
		for (int i = 0; i < lines.length; i++) {
			logger.info("response:"+lines[i]);
			String[] data = lines[i].split("\\|");
			StockSummary ss  = new StockSummary();
			ss.setCode(data[1]);
			ss.setBoard(data[2]);
			ss.setPreviousPrice(Double.valueOf(Double.parseDouble(data[3])));
			ss.setOfferVolume(Double.valueOf(Double.parseDouble(data[4])));
			ss.setOpenPrice(Double.valueOf(Double.parseDouble(data[5])));
			ss.setHighPrice(Double.valueOf(Double.parseDouble(data[6])));
			ss.setLastPrice(Double.valueOf(Double.parseDouble(data[7])));
			ss.setVolume(Double.valueOf(Double.parseDouble(data[8])));
			ss.setValue(Double.valueOf(Double.parseDouble(data[9])));
			ss.setBidPrice(Double.valueOf(Double.parseDouble(data[10])));
			ss.updateDerivedValues();
			v.add(ss);
			}
		return v;
	}
    
	/**
	 * A null reply throws NullPointerException; otherwise the text is encoded with the platform
	 * charset.
	 */
	@Override
	public byte[] getCompanyProfile(String key){
		String ret = (String) remoteService.getHandler(MessageRouter.COMPANY_PROFILE).sendCommand(key);
		return ret.getBytes();
	}
	/**
	 * Guards reconnect so that only one reconnect thread runs at a time; every path in doReconnect
	 * clears it.
	 */
	private boolean reconnecting = false;
	/**
	 * reconnectStarted is the index of the next server to try, and currentServerIndex and
	 * reconnectAttempts decide when doReconnect moves to the next one.
	 */
	private int reconnectStarted = 1;
	private int currentServerIndex = 1;
	private int reconnectAttempts = 0;
	boolean reconnectStartedFlag=false;
	/**
	 * Scratch map that onData uses to group one message's lines by topic; it is cleared once the
	 * batches are queued.
	 */
	private Hashtable pendingMessages = new Hashtable();
	/**
	 * Refuses when the stored user id or saved password is empty and dispatches a failure notice.
	 * Otherwise it starts one IntCallTask thread, and while reconnecting is set further calls
	 * return without doing anything.
	 */
	@Override
	public synchronized void reconnect(int limit) {
		logger.info("reconnect.count = "+limit+":isprogressReconnect  = "+reconnecting);
		
		if(userId.isEmpty() || savedPassword.isEmpty()){
			HashMap map = new HashMap(1);
			map.put(EventDispatcher.MESSAGE_KEY, "reconnecting failed. invalid userid or password");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_ONDATA_ALT, map);
		} else {
			if(!reconnecting){
				reconnecting = true;
				new Thread(new IntCallTask(this,limit)).start();
			} 
		}
		
	}

	@SuppressWarnings("unchecked")
	protected void doReconnect(int limit) {
		int reconnectFlipSecondary = 0;
		reconnectStartedFlag = true;
		try { 

			reconnectAttempts++;
			HashMap map = new HashMap(1);
			map.put(EventDispatcher.MESSAGE_KEY, "trying reconnecting...");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_KILLED_ALT, map);

			// rotate to the next server after each round of attempts
			if(reconnectAttempts == currentServerIndex) {
				reconnectStarted++;
				currentServerIndex++;
			}
			// Traced with three servers from the starting values (1, 1, 0): the calls try servers
			// "2", "0", "1", "2", "0", ... in turn. With one server, the first increment reaches
			// serverCount, the counters reset, and server "0" is tried every time.
			if(reconnectStarted >= serverCount) {
				reconnectStarted = 0;
				currentServerIndex = 1;
				reconnectAttempts = 0;
			}
			String server = (String) serverMap.get(new String("" + reconnectStarted));
			
			logger.info("reconnect to: " + server+" userid: "+loginName+" flip number: "+reconnectStarted+ " "+serverCount);
		
			String[] temps;
 
			// The chosen entry must be "host:port"; a bad entry throws, and the catch below
			// reports the failure.
			temps = server.split("\\:");
			boolean ret = connectTo(temps[0],new Integer(temps[1]).intValue());
			logger.info("doReconnect:"+server+" "+ret);

			if(!ret) {
				
				logger.warn("reconnecting failed");
				synchronized(this) {
					// Waits 2 s on this object's monitor, which wait releases, before clearing
					// reconnecting, so reconnect calls during the pause are ignored.
					this.wait(2000);
				}
				reconnecting = false;
				HashMap params = new HashMap(1);
				params.put(EventDispatcher.MESSAGE_KEY, "reconnecting failed or server not ready");
				controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_ONDATA_ALT, params);
			} else {
				currentServer = server;
				logger.info("reconnect socket connected");
				reconnecting = false;
			}
		} catch (Exception e) {
			logger.warn("reconnecting failed "+serverMap.toString());
			HashMap map = new HashMap(1);
			map.put(EventDispatcher.MESSAGE_KEY, "reconnecting failed or server not ready");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_ONDATA_ALT, map);
			logger.error(Utils.stackTraceToString(e));
			e.printStackTrace();
			reconnecting = false;
		}
	}
	@Override
	public void setFilter(String table, String filter) {
		
	}

	@Override
	public String getUserName() {
		return userId;
	}
	@Override
	public long getEstimatedServerTime() {
		return ((new Date()).getTime() - lastReceiveTime);
	}
	/**
	 * With no session, it shuts the connection down and returns 0. Otherwise it asks the server,
	 * and if the reply does not parse as a long or the request fails, it falls back to the local
	 * clock.
	 */
	public long getServerTime() {
		if(sessionId < 0) {
			try {
				connection.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
		try {
			Long ret = Long.valueOf(Long.parseLong((String) remoteService.getHandler(MessageRouter.TIME).sendAndWait("time*"+sessionId)));
			return ret.longValue();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error on getServerTime "+e.getMessage());
		}
		
		return (new Date()).getTime();
	}
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public void onConnect(Session session) {
		new ConnectedNotifier(this,session).start();
	}

	/**
	 * Registers again with the stored userId and password, not the saved copies, making up to five
	 * attempts, and exceptions move straight to the next attempt. A positive id ends the loop even
	 * when the server date then comes back null, so a date failure is reported once and not
	 * retried.
	 */
	final void reloginSession() {
		Object value;
		int retry = 5;
		int loggedIn = 0;
		String serverDate;
		if(userId.isEmpty() || password.isEmpty()){
			logger.warn("reconnecting failed");
			HashMap map = new HashMap(1);
			map.put(EventDispatcher.MESSAGE_KEY, "reconnecting failed. invalid userid or password");
			controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_KILLED_ALT, map);
			return;
		}
		for (int attempt = 0; attempt < retry; attempt++) {
			if (loggedIn != 0)
				break;
			try {
				
				logger.info("send userid and password "+loginName+" "+FeedSettings.unset);
				value = remoteService.getHandler(MessageRouter.SESSION_ID_LOGIN).sendAndWait(MessageRouter.SESSION_ID_LOGIN+"*"+userId+
						"*"+password+"*"+FeedSettings.unset);
				sessionId = (Long) value;
				loggedIn = (sessionId.longValue() > 0)?1:0;
				
				if(loggedIn != 0){
					serverDate = getServerDate();
				if(serverDate != null){
					FeedSettings.dateStamp = new String(serverDate);
					FeedSettings.unset = value.toString();
					startServices();
					
					// Rebuilds the cached getMsg frame for the new session id, since the old id is
					// no longer valid.
					pendingRequest = Utils.deflate(("getMsg*"+ sessionId).getBytes() );
					logger.info("ok, connection ready");
					controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_DATA_ALT, null);
					
				} else {
					logger.warn("error while get session from server");
					HashMap map = new HashMap(1);
					map.put(EventDispatcher.MESSAGE_KEY, "Failed on register to server, try again");
					controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_KILLED_ALT, map);
				}
				} else {
					logger.warn("reconnecting failed");
					HashMap map = new HashMap(1);
					map.put(EventDispatcher.MESSAGE_KEY, "reconnecting failed or server not ready");
					controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_KILLED_ALT, map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	@Override
	public void onDisconnect(Session session) {
		logger.info("disconnected client "+disconnecting+" "+sessionFlag+" "+session+" "+sessionId);
		remoteService.startAll();
		sessionId  = Long.valueOf(-1);
		if(session != null && !disconnecting){
			handleDisconnect();
		}
	}
	@Override
	public void onData(Session session, byte[] bytes) {
		try {
			try {
				
				String message = new String(bytes);
				// Frames that match a known prefix are used as they arrive; all others are
				// inflated first, then split on '|' to read the control word.
				if(matchesKnownPrefix(bytes)){
					message = new String(bytes);
				} else {
					message = new String(Utils.inflate(bytes));
				}
				String[] resps = message.split("\\|");
				// The server ended the session, so the session id and stored credentials are
				// cleared.
				if(resps[0].equals("logout")){
					logger.info("masuk 1");
					sessionId = Long.valueOf(-1);
					
					userId = "";
					password = "";
					
				} else if(resps[0].equals("kill")){
					logger.info("masuk 2");
					sessionId = Long.valueOf(-1);
					userId = "";
					password = "";
					logger.info("session killed "+resps[1]);
					// A kill needs at least three fields, and a missing field throws and is caught
					// below. If the system stamp in field 2 equals this client's dateStamp, the
					// connection just closes and onDisconnect raises the usual event. Otherwise
					// disconnecting is set, and the connection is closed and EVENT_KILLED raised
					// only while the heartbeat timer runs, meaning the services had started.
					if(resps[1].contains("killed")){
						String sistem = resps[2];
						if (FeedSettings.dateStamp.contentEquals(sistem)) {
							connection.shutdown();
						} else {
							disconnecting = true;
							if(heartbeatTimer.isRunning()){
								connection.shutdown();
								notifyKilled(sistem);
							}
						}
					}
				} else if (resps[0].equals("heartbeat")){
					// Only a heartbeat reply whose second field contains "expired" causes any
					// action.
					if(resps[1].contains("expired")){
						if(connection != null && connection.isClosed()){
							connection.shutdown();
						} else {
							logger.info("failed to disconnect.not connected:"+connection);
						}
					}
				} else if (message.startsWith("TRChgPassword")){
					SocketMessage evt = null;
					TradeRequest reqs = null;
					try{
						logger.info("masuk 41");
						// The request object exists before parsing, so a parse failure still
						// reaches the lookup below, carrying the error in evt.
						reqs = new TradeRequest();
						reqs.parseBytes(bytes);
						logger.info("masuk 42");
					} catch(SocketMessage sm){
						sm.printStackTrace();
						evt = sm;
					} catch(Exception ex){
						ex.printStackTrace();
						if(ex instanceof SocketMessage){
							evt = (SocketMessage) ex;
						} else {
							evt = new SocketMessage(ex);
						}
					}
					logger.info("masuk 43");
					if(reqs != null){
						// The reply is matched to its request by request id.
						SocketEvent req = (SocketEvent) pendingRequests.get(reqs.getRequestId());
						logger.info(""+reqs.getCommand()+":"+req);
						
						if(req != null && req.getListener() != null){
							
							// The listener always gets onClose first, then either init with the
							// error, whose payload is the original request, or onMessage with the
							// parsed reply linked to the original by setNext.
							req.getListener().onClose();
							
							if(evt != null){
								evt.setPayload((TradeRequest) req);
								req.getListener().init(evt);
							} else {
								reqs.setNext(req);
								req.getListener().onMessage(reqs);
							}
						} else {
							// the engine's own change (changePassword(old, new)) waits on no listener: an
							// "ok" reply goes to the handlers' onPause, any other to onFailure with its message
							HashMap params = new HashMap(1);
							// With no parse error, the event message is the text after the last
							// '|': "TRChgPassword|...|ok" gives "ok".
							params.put(EventDispatcher.MESSAGE_KEY, evt != null ? evt.getMessage() : message.substring(message.lastIndexOf('|') + 1));
							controller.getEventDispatcher().dispatch(evt == null && message.toLowerCase().contains("ok") ? EventDispatcher.EVENT_CHGPASSWDFAILED : EventDispatcher.EVENT_SUBSCRIBE_ALT, params);
						}
						// Removing the entry means a repeated reply with the same id finds no
						// request the second time.
						pendingRequests.remove(reqs.getRequestId());
								
					}
				} else if (TradeRequest.isPlainPrefix(message)){
					logger.info(""+message);
					SocketMessage evt = null;
					TradeRequest reqs = null;
					try{
						reqs = new TradeRequest();
						reqs.parseBytes(bytes);
					} catch(SocketMessage sm){
						sm.printStackTrace();
						evt = sm;
					} catch(Exception ex){
						ex.printStackTrace();
						if(ex instanceof SocketMessage){
							evt = (SocketMessage) ex;
						} else {
							evt = new SocketMessage(ex);
						}
					}
					
					
					if(reqs != null){
						SocketEvent req = (SocketEvent) pendingRequests.get(reqs.getRequestId());
						logger.info(""+reqs.getCommand()+":"+pendingRequests.get(reqs.getRequestId())+":"+req.getListener());
						
						if(req != null && req.getListener() != null){
							
							req.getListener().onClose();
							
							if(evt != null){
								evt.setPayload((TradeRequest) req);
								req.getListener().init(evt);
							} else {
								reqs.setNext(req);
								req.getListener().onMessage(reqs);
							}
						}
						pendingRequests.remove(req.getRequestId());
								
					} else {
						logger.info(""+message);
					}
				} else if (remoteService.canDispatch(message)) {
						remoteService.dispatch(message);
				} else {
					// group the records by topic (second field) and queue one batch per topic
					int i;
					// The negative limit keeps trailing empty strings, which the loop skips.
					// "a|X|1\nb|Y|2\nc|X|3" queues one batch for X holding the first and third
					// lines and one for Y holding the second.
					String[] datas = message.split("\n", -2);
					for(i=0;i<datas.length;i++){
						if(datas[i]==null || datas[i].isEmpty() ){
							continue;
						}
						String[] values = datas[i].split("\\|");
						// Field 1 is the topic key; a line with no '|' throws here, and the outer
						// catch drops the rest of the message.
						Vector vect = (Vector) pendingMessages.get(values[1]);
						if(vect == null){
							vect = new Vector();
							pendingMessages.put(values[1], vect);
						}
						vect.add(datas[i]);
					}
					// Batches are queued in the Hashtable's key order, not the order the topics
					// arrived in.
					Object[] keys  = pendingMessages.keySet().toArray();
					for(i=0;i<keys.length;i++){
						Vector vect = (Vector) pendingMessages.get(keys[i]);
						enqueueTask(new TopicBatch((String)keys[i],vect));
					}
					pendingMessages.clear();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// frames matching one of these prefixes arrive uncompressed
	public static boolean matchesKnownPrefix(byte[] input) {
      	// A frame that passes any of these prefix tests is treated as uncompressed, and all others
      	// are inflated by onData.
      	return (isPrefixB(input) || isPrefixB(input)   
      			|| isPrefixC(input)|| isPrefixD(input)|| isPrefixH(input) || isPrefixF(input)|| isPrefixE(input));
   	}

 
 	/**
 	 * Each isPrefix method passes its own criteria array to startsWithChars.
 	 */
 	public static boolean isPrefixB(byte[] input) {
      	return startsWithChars(input, new char[]{} );
   	}
   	public static boolean isPrefixC(byte[] input) {
      	return startsWithChars(input, new char[]{} );
   	}
   	public static boolean isPrefixD(byte[] input) {
   		return startsWithChars(input, new char[]{} );
   	}
   	public static boolean isPrefixE(byte[] input) {
   	      	return startsWithChars(input, new char[]{} );
   	}

   	public static boolean isPrefixF(byte[] input) {
   		return startsWithChars(input, new char[]{} );
   	}
   	public static boolean isPrefixG(byte[] input) {
   		return startsWithChars(input, new char[]{} );
   	}
   	public static boolean isPrefixH(byte[] input) {
   		return startsWithChars(input, new char[]{} );
   	}
   	/**
   	 * The input must be strictly longer than the criteria, not just equal in length. Each char is
   	 * compared with the byte as an int, and bytes from 0x80 up are negative, so only criteria
   	 * chars below 128 can match.
   	 */
   	public static boolean startsWithChars(byte[] input, char[] criteria) {
        if ( input.length <= criteria.length) {
            return false;
        }
        for (int i = 0; i < criteria.length; i++) {
            if (criteria[i] != input[i]) {
                return false;
            }
        }
        return true;
   	}
	/**
	 * Dispatches EVENT_KILLED with no parameters.
	 */
	private void notifyKilled(String data) {
		controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_KILLED, null);
	}
	@Override
	public String getServerDate(){
		return (String)remoteService.getHandler(MessageRouter.DATE).sendSession();
	}
	@Override
	public Long getSessionId() {
		return sessionId;
	}
	@Override
	public void sendDeflated(String val){
		connection.send(Utils.deflate( val.getBytes() ) );
	}
	/**
	 * Sends the string bytes without deflating, for peers that read plain frames.
	 */
	public void sendRaw(String val){
		connection.send(val.getBytes());
	}
	/** sends a command deflated, as ReplyHandler's requests go */
	public void sendText(String val){
		sendDeflated(val);
	}
	@Override
	public void changePassword(String oldPassword, String newPassword){
		TradeRequest request = new TradeRequest();
		request.setCommand("TRChgPassword");
		request.setBody(userId+"|"+oldPassword+"|"+newPassword);
		sendRequest(request);
	}
	@Override
	public void setPassword(String password){
		this.password = password;
	}
	/** after a relogin the subscriptions are sent again by FeedManager.startAll; this releases them */
	@Override
	public void onReconnectOk(){
		sendReady();
	}

	/**
	 * Clears the session and stops both timers before raising EVENT_DISCONNECT_ALT, so no
	 * heartbeat or poll runs against a dead connection.
	 */
	private void handleDisconnect() {
				sessionId = Long.valueOf(-1);
				heartbeatTimer.stop();
				pollTimer.stop();
				controller.getEventDispatcher().dispatch(EventDispatcher.EVENT_DISCONNECT_ALT, null);
	}
	@Override
	public void onError(Throwable throwable) {
		(throwable.getCause() != null ? throwable.getCause() : throwable).printStackTrace();
		logger.error("error socket "+throwable.getMessage());
	}
	@Override
	public void onIdle(IdleStateEvent event, Session session) {
		
	}
	@Override
	public void setServer(String value, String data) {
		serverMap.clear();
		serverMap.put(new String("0"), new String(value));
		serverCount = serverMap.size();
		serverSetting = value;
		logger.info("loadSettings.with.data available server test: " + serverCount);
		logger.info("loadSettings.with.data available server test: " + serverMap.toString() + ":"
				+ getClass().toString());
		
		Vector temps = new Vector(2);
		temps.addElement(value);
		Utils.writeObjectToFile("data/config/feed-socket.dat", temps);
		configData = data;
	}
	@Override
	public Vector getRightsIssues(String code, String dateFrom){
		String ret = (String) remoteService.getHandler(MessageRouter.RIGHTS_ISSUE).sendCommand(code+"*"+dateFrom);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			int i;
			for(i = 0;i<datas.length;i++){
				vect.add((RightsIssueRecord) new RightsIssueRecord().fromDataString(datas[i]));
			}
		}
		return vect;
	}
	@Override
	public Vector getForeignActivity(String data, String value) {
		String ret = (String) remoteService.getHandler(MessageRouter.FOREIGN_ACTIVITY).sendCommand(""+data+"*"+value);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				logger.info("getForeignActivity.ss = "+datas[i]);
				ForeignActivity item = new ForeignActivity();
				item.parseForeign(datas[i].split("\\|"),dateF);
				vect.add(item);
			}
		}
		return vect;
	}
	@Override
	public Vector getForeignActivityByInvestor(String inv, String side){
		String ret = (String) remoteService.getHandler(MessageRouter.FOREIGN_ACTIVITY).sendCommand(""+inv+"*"+side);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				logger.info("getForeignActivity.ss = "+datas[i]);
				ForeignActivity item = new ForeignActivity();
				item.parseForeign(datas[i].split("\\|"),dateF);
				vect.add(item);
			}
		}
		return vect;
	}
	@Override
	public Vector getStockForeignActivity(String inv, String key, String code){
		String ret = (String) remoteService.getHandler(MessageRouter.DOMESTIC_ACTIVITY).sendCommand(inv+""+key+"*"+code);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				
				ForeignActivity item = new ForeignActivity();
				item.parse(datas[i].split("\\|"),dateF);
				vect.add(item);
			}
		}
		return vect;
	}
	@Override
	public HashMap getActivityMap(String inv, String key, String code){
		String ret = (String) remoteService.getHandler(MessageRouter.DOMESTIC_ACTIVITY).sendCommand(inv+""+key+"*"+code);
		String[] datas = ret.split("\n");
		HashMap map = new HashMap();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				
				ForeignActivity item = new ForeignActivity();
				item.parse(datas[i].split("\\|"),dateF);
				map.put(dateF.format(item.getDate())+"|"+item.getCode(), item);
			}
		}
		return map;
	}
	@Override
	public Vector getDailyDomesticActivity(String side, String inv, String key){
		String ret = (String) remoteService.getHandler(MessageRouter.DOMESTIC_ACTIVITY).sendCommand(side+""+inv+"*"+key);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				logger.info("getDailyDomesticActivity.size "+datas[i]);
				ForeignActivity item = new ForeignActivity();
				item.parse(datas[i].split("\\|"),dateF);
				vect.add(item);
			}
		}
		return vect;
	}
	@Override
	public Vector getStockPriceHistory(String code, String from,String to){
		String ret = (String) remoteService.getHandler(MessageRouter.STOCK_ROW_HISTORY).sendCommand(code+"*"+from+"*"+to);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("size "+datas.length);
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				vect.add(new StockRow2(datas[i].split("\\|")));
			}
		}
		return vect;
	}
	/**
	 * Returns null for a null, empty or "empty" reply. Otherwise the single pipe line needs at
	 * least 13 fields; a short or non-numeric line throws out of the method.
	 */
	public OrderRecord3 getQuoteTracking(String code) {
		String activationTrigger  = "";
		String ret = (String) remoteService.getHandler(MessageRouter.TRADE_ORDER_TRACKING).sendCommand(code);
		logger.info("quote tracking "+ret+":"+code);
		if(ret == null || ret.isEmpty() || ret.contentEquals("empty")) return null;
		OrderRecord3 or = new OrderRecord3();
		String[] fields = ret.split("\\|");
		String orderStatus = fields[0];
		String symbol = fields[1];
		String side = fields[2];
		String OrderNumber = fields[3];
		// BigDecimal keeps long order numbers in full, with no exponent: "1.2E+3" becomes "1200".
		String OrderNumber1 = new BigDecimal(OrderNumber).toPlainString();
		Double amount = Double.parseDouble(fields[4]);
		Double.valueOf(Double.parseDouble(fields[5]) / Utils.PRICE_SCALE.intValue());
		String orderType = fields[6];
		// The raw price is divided by the integer value of Utils.PRICE_SCALE to give the displayed
		// price.
		Double Price = Double.parseDouble(fields[7]) / Utils.PRICE_SCALE.intValue();
		String conditionCode = fields[8];
		String LotFill = fields[9];
		String LotRem = fields[10];
		Double.valueOf(Double.parseDouble(fields[11]) / Utils.PRICE_SCALE.intValue());
		int desk = Integer.parseInt(fields[12]);
			or.setActiontype(orderStatus);
			or.setBoard(symbol);
			or.setTime(side.contentEquals("") ? "Buy" : "Sell");
			or.setState(normalizeField(conditionCode));
			or.setPrice(Price);
			or.setID(Integer.valueOf(desk));
			or.setOrderID(OrderNumber1);
			or.setOpenLot(amount);
			or.setInvestorType(orderType);
			or.setPrice(Price);
			
		return or;
	}
	/**
	 * Request "code*start*end*price*desk*page", with the price truncated by intValue. Each
	 * non-blank line needs 13 pipe fields; field 10 becomes the balance lot and field 12 the
	 * record id.
	 */
	public Vector getOrderHistory(String code,String _startDate,String _endDate, Double price, int desk, int page) {
		String ret = (String) remoteService.getHandler(MessageRouter.STOCK_ORDERTRACKING).sendCommand(code+"*"+_startDate+"*"+_endDate+"*"+price.intValue()+"*"+desk+"*"
		+page);
		String[] datas = ret.split("\n");
		logger.info("length "+datas.length+":sresult="+ret);
		Vector vect = new Vector();
		if(!ret.contains("empty")){
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				logger.info(""+ret);
				String[] fields = datas[i].split("\\|");
				String orderStatus = fields[0];
				String symbol = fields[1];
				String side = fields[2];
				String OrderNumber = fields[3];
				String OrderNumber1 = new BigDecimal(OrderNumber).toPlainString();
				Double amount = Double.parseDouble(fields[4]);
				Double.valueOf(Double.parseDouble(fields[5]) / Utils.PRICE_SCALE.intValue());
				String orderType = fields[6];
				Double Price = Double.parseDouble(fields[7]) / Utils.PRICE_SCALE.intValue();
				String conditionCode = fields[8];
				String LotFill = fields[9];
				String LotRem = fields[10];
				Double.valueOf(Double.parseDouble(fields[11]) / Utils.PRICE_SCALE.intValue());
				int desk1 = Integer.parseInt(fields[12]);
				OrderRecord3 or;
				or = new OrderRecord3();
				or.setActiontype(orderStatus);
				or.setBoard(symbol);
				or.setState(normalizeField(conditionCode));
				or.setPrice(Price);
				or.setID(Integer.valueOf(desk1));
				or.setOrderID(OrderNumber1);
				or.setOpenLot(amount);
				or.setBalanceLot(Double.valueOf(LotRem));
				or.setInvestorType(orderType);
				vect.add(or);
				
			}
		}
		return vect;
	}
	private String normalizeField(String condition) {
		if(condition.contentEquals("")) return "";
		if(condition.contentEquals("")) {
			return "";
		} else {
			return condition;
		}
	}
	@Override
	public Vector getTradeHistory(String code,String date,String status, Double price, int desk, int pageNum) {
		String ret = "";
		
		if(price > 0){
				ret = (String) remoteService.getHandler(MessageRouter.SCANNER_VOLRISING).sendCommand(code+"*"+date+"*"+price+"*"+status+"*"+desk+"*"+pageNum);
		} else {
			ret = (String) remoteService.getHandler(MessageRouter.SCANNER_GOLDANDDEATH).sendCommand(code+"*"+date+"*"+status+"*"+desk+"*"+pageNum);
		}
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		if(!ret.contains("empty")){
			SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
			
			int i;
			for(i = 0;i<datas.length;i++){
				if(datas[i].isEmpty()) continue;
				String[] fields = datas[i].split("\\|");
				String Symbol=fields[1];
				Double Price= Utils.parseDoubleOrDefault(fields[4], 0.0);
				Double Size = Utils.parseDoubleOrDefault(fields[5], 0.0);
				String skind = fields[6];
				String Side= fields[7];
				String BrokerBuy= fields[8] ;
				String BrokerSell= fields[9];
				String SellID= fields[10];
				Double Value = Utils.parseDoubleOrDefault(fields[11], 0.0);
				Double PrevValue = Utils.parseDoubleOrDefault(fields[12],0.0);
				OrderRecord4 item = new OrderRecord4();
				item.setNote(date);
				item.setActiontype(code);
				item.setOrderNo(SellID);
				item.setReference(Symbol);
				item.setTurnover(Value);
				item.setStatus(skind);
				item.setMarket(BrokerBuy);
				item.setSide(Side);
				item.setQuantity(BrokerSell);
				item.setPrice(Price);
				item.setVolume(Size);
				item.setPrevPrice(PrevValue.doubleValue());
				item.computeChange();
				vect.add(item);
				
			}
		}
		return vect;
	}
	@Override
	public void loadStockIpo() {
		String ret = (String) remoteService.getHandler(MessageRouter.IQP_STOCK_IPO).sendParts(new String[0]);
		String[] datas = ret.split("\n");
		Vector vect = new Vector();
		logger.info("getStockIPO.size "+datas.length);
		if(!ret.contains("empty")){
			
			String[] fields;
			
			String header;
			String type;
			String actiontype;
			String upper;
			String lower;
			String openPriceDate;
			String listedNumber;
			Double openPrice;
			String openList;
			String listDate;
			String market;
			
	        for (String data : datas) {
	            fields = data.split("\\|");
	            
	            header = fields[0];
	            type = fields[1];
	            actiontype = fields[2];
	            
	            market = fields[3];
	            openList = fields[4];
	            openPriceDate = fields[5];
	            listDate = fields[6];
	            listedNumber = fields[7];
	            openPrice = Double.valueOf(Utils.parseDoubleOrDefault(fields[8], 0.0));
	            upper = fields[9];
	            lower = fields[10];

	             OfferingRecord offering = new OfferingRecord();
	             offering.setData(header, 0);
	             offering.setData(type, 1);
	             offering.setComp(actiontype);
	            
	             offering.setBusiness(market);
	             offering.setOfferDate(openList);
	             offering.setEffDate(openPriceDate);
	             offering.setListingDate(listDate);
	             offering.setTotalShare(Double.valueOf(Utils.parseDoubleOrDefault(listedNumber, 0.0)));
	             offering.setNominalShare(openPrice);
	             offering.setValShare(upper);
	             offering.setNomShare(lower);
	             offering.setUnderWriter(fields[11]);
	             offering.setOfferEnd(fields[12]);
	             offering.setAllotment(fields[13]);
	             offering.setRecordDate(fields[14]);
	             offering.setPercentShare(Double.valueOf(Utils.parseDoubleOrDefault(fields[15], 0.0)));
	             vect.add(offering);
	            
				}
				// The store is cleared before the insert, so it ends up holding exactly this
				// reply's rows.
				controller.getStore(FeedConfigurator.STOCK_IPO).clearRows();
				controller.getStore(FeedConfigurator.STOCK_IPO).insertRows(vect);
			}
						
			}
		@Override
		public Vector getBonusIssues(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_BONUS).sendCommand(from+"*"+to);
			String[] datas = ret.split("\n");
			Vector vect = new Vector();
			logger.info("size "+datas.length+" "+ret);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue; 
					vect.add((OrderRecord) new OrderRecord().fromDataString(datas[i]));
				}
			}
			return vect;
		}
	@Override
	public Vector getDividends(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_DIVIDEN).sendCommand(from+"*"+to);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length+" "+ret);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue; 
					logger.info("get dividend "+datas[i]);
					vect.add((DividendRecord) new DividendRecord().fromDataString(datas[i]));
				}
			}
			return vect;
			
			}
		
		@Override
		public Vector getWarrants(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_WARRANT).sendCommand(from+"*"+to);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length+" "+ret);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue; 
					vect.add((EventRecord) new EventRecord().fromDataString(datas[i]));
				}
			}
			return vect;
		}
		@Override
		public Vector getFinancialReports(String code, Integer level, Integer startDate, Integer endDate) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_RIGHT).sendCommand(code+"*"+level+"*"+startDate+"*"+endDate);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length+" "+ret);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue; 
					logger.info("get bonus "+datas[i]);
					vect.add((Bonus) new Bonus().fromDataString(datas[i]));
				}
			}
			return vect;
		}
		@Override
		public Vector getReverseStockSplits(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_REVERSE_STOCK).sendCommand(from+"*"+to);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length+" "+ret);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue; 
					vect.add((ReverseSplitRecord) new ReverseSplitRecord().fromDataString(datas[i]));
				}
			}
			return vect;
		}
		@Override
		public Vector getStockSplits(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_STOCK_SPLIT).sendCommand(from+"*"+to);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length+" "+ret);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue; 
					vect.add((RemarkRecord) new RemarkRecord().fromDataString(datas[i]));
				}
			}
			return vect;
		}
		@Override
		public Vector getPublicExposeSchedules(String from, String to) {
				String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_SCHEDULE_EXPOSE).sendCommand(from+"*"+to);
				Vector vect = new Vector();
				String[] datas = ret.split("\n");
				logger.info("size "+datas.length+" "+ret);
				if(!ret.contains("empty")){
					for(int i = 0;i<datas.length;i++){
						if(datas[i].isEmpty()) continue; 
						vect.add((ExtendedTradeRecord) new ExtendedTradeRecord().fromDataString(datas[i]));
					}
				}
				return vect;
		}
		@Override
		public Vector getShareholderMeetingResults(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_RESULT_SHARE).sendCommand(from+"*"+to);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue;  
					vect.add((TradeRecord) new TradeRecord().fromDataString(datas[i]));
				}
			}
			return vect;
		}
		@Override
		public Vector getShareholderMeetingSchedules(String from, String to) {
			String ret = (String) remoteService.getHandler(MessageRouter.IQP_CA_SCHEDULE_SHARE).sendCommand(from+"*"+to);
			Vector vect = new Vector();
			String[] datas = ret.split("\n");
			logger.info("size "+datas.length);
			if(!ret.contains("empty")){
				for(int i = 0;i<datas.length;i++){
					if(datas[i].isEmpty()) continue;
					vect.add((CodeDateRecord) new CodeDateRecord().fromDataString(datas[i]));
				}
			}
			return vect;
		}

	@Override
	public void setSavedPassword(String value) {
		savedPassword = value;
	}
	/**
	 * Adds and removals lock the listeners Vector, so they do not interleave.
	 */
	public void addListener(FeedSocketListener listener) {
		synchronized(listeners){
			listeners.add(listener);
		}
	}
	public void removeListener(FeedSocketListener listener) {
		synchronized(listeners){
			listeners.remove(listener);
		}
	}
	@Override
	public void onMessage(Session session, Object message) {
		
	}
	@Override
	public void setSessionFlag(boolean flag) {
		sessionFlag = flag;
	}
	
}
