package brarizo.trading.engine.socket;

import com.brarizo.Connector;
import com.brarizo.EventListener2;
import com.brarizo.Session;
import com.brarizo.SocketFactory;

import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TechnicalRecommendation;
import brarizo.feed.parser.FibParser;
import brarizo.trading.core.MessageListener;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.FixMessage;
import brarizo.trading.core.Message2;
import brarizo.trading.core.RepeatingTask;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingClient;
import brarizo.trading.core.TradingContext;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.FixMessageThread;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.OrderManager;
import brarizo.trading.engine.OutboundOrderThread;
import brarizo.trading.engine.OutboundQueueThread;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AgreementStock;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;

import io.netty.handler.timeout.IdleStateEvent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.Timer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradingSocketConnection implements EventListener2, TradingClient {

    TradingContext context;
    String userId;
    String password;
    String token;
    private String serverAddress;
    private int serverCount;
    private HashMap serverList = new HashMap();
    Logger log = LoggerFactory.getLogger("brarizo.trading.engine.socket.TradingCon");
    private Logger fixLog = LoggerFactory.getLogger("brarizo.trading.engine.socket.fixprotocol");
    RequestKeys requestSender;
    FixMessageThread receiver;
    private OutboundQueueThread sender;
    private Timer heartbeatTimer = null;
    private RepeatingTask heartbeat = null;
    private static final String HEARTBEAT_TYPE = "RQT";
    public volatile long sessionId = 0;
    private Connector socket;
    boolean logoutRequested = false;
    private boolean sessionActive = false;
    private String loginToken = null;
    BackgroundTask fixThread;
    private BackgroundTask secondaryThread;
    private Hashtable masterEvents;
    private OrderManager responseHandler;
    private String settings = "";
    private UserProfile userProfile = null;
    private HashMap pendingRequests = new HashMap();
    boolean loadAllAtLogin = false;
    private String[] masterKeys = {"securities", "usertype", "custtype", "acctypesec", "exchange", "statusacc", "acctypeseccollateral", "statusorder", "broker", "acctype", "branchlist", "invtype", "board"};
    private String[] masterDataNames = {"data.stock", "data.user.type", "data.cust.type", "data.account.stock", "data.exchange", "data.account.status", "data.account.stock.collateral", "data.order.status", "data.broker", "data.account.type", "data.branch", "data.inv.type", "data.board"};
    private String[] masterMessages = {"loading master(5%)...", "loading master(15%)...", "loading master(25%)...", "loading master(35%)...", "loading master(45%)...", "loading master(55%)...", "loading master(60%)...", "loading master(65%)...", "loading master(75%)...", "loading master(85%)...", "loading master(90%)...", "loading master(95%)...", "loading master(97%)..."};
    boolean running;
    private int serverIndex = 1;
    private int nextIndexTrigger = 1;
    private int reconnectAttempts = 0;
    private boolean loginPending;
    boolean reconnecting = false;

    public TradingSocketConnection(TradingContext context) {
        this.context = context;
        requestSender = new RequestKeys(context);
        this.responseHandler = new OrderManager(context);
        this.initialize();
    }

    public void initialize() {

        try {
            loadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiver = new FixMessageThread(context);
        sender = new OutboundOrderThread(context);

        heartbeat = new RepeatingTask(10000, new RqtNotifyTask(this));
        int delay = 5000;
        heartbeatTimer = new Timer(delay, new GetServerTimeAction(this));

        heartbeatTimer.setInitialDelay(delay);
        heartbeatTimer.stop();
        initMasterEvents();
    }

    void handleHeartbeat(EventMessage e) {
        try {

            if (this.sessionId > -1 && e.getName().equals(HEARTBEAT_TYPE)) {
                log.info("process trading.heartbeat " + this.sessionId);
                sendRaw(this.getSessionId() + "|heartbeat");
            }
        } catch (Exception x) {
            x.printStackTrace();
            log.error(TradeUtils.stackTraceToString(x));
            this.reconnect();
        }
    }

    @Override
    public void subscribe(String broker, String accountId) {

        String snd = this.sessionId + "|" + broker + "|subscribe|" + accountId;
        socket.send(snd.getBytes());

    }

    @Override
    public void unsubscribe(String broker, String accountId) {

        String snd = this.sessionId + "|" + broker + "|unsubscribe|" + accountId;
        socket.send(snd.getBytes());

    }

    @SuppressWarnings("unchecked")
    final void loadConfig() {
        socket = SocketFactory.createFromFile("data/config/socket.config", this);
        Vector add = (Vector) TradeUtils.readObjectFromFile("data/config/trading-socket.dat");
        if (add == null) {
            add = new Vector(3);
            TradeUtils.writeObjectToFile("data/config/trading-socket.dat", add);

        }
        serverCount = add.size();
        serverList.clear();

        for (int i = 0; i < serverCount; i++) {
            this.serverAddress = (String) add.elementAt(i);
            serverList.put(new String("" + i), new String(this.serverAddress));

        }
        log.info("available server: " + serverCount);
        log.info("available server: " + serverList.toString());
    }

    @Override
    public void changePin(String oldPin, String newPin) {
        new Thread(new ChangePinTask(this, newPin)).start();
    }

    public void loadTradingLimitFix5() {
        log.info("loadTradingLimitFix5 ");
        EventMessage msg = new EventMessage("request.data.tradinglimitfix5", true).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.TRADING_LIMIT_FIX5).call(new String[]{"ES|%"})).getBytes());
        log.info("loadTradingLimitFix5 done ");
        context.getEventDispatcher().dispatch(msg);
    }

    @Override
    public void requestSetPassword(String userid, String password) {
        new Thread(new ChangePasswordCheckTask(this, password)).start();
    }

    @Override
    public Integer verifyPin(String account, String pin) {
        String response = (String) requestSender.getRequest(RequestKeys.CHECK_PIN).call(new String[]{account.toUpperCase() + "|" + pin});
        log.info("REQUEST_CHECKPIN result " + account + ",result=" + response);

        return Integer.parseInt(response);
    }

    @Override
    public void checkPin(String account, String pin) {
        new Thread(new CheckPinTask(this, account, pin)).start();
    }

    @Override
    public void checkPinSls(String account, String pin) {
        new Thread(new CheckPinSlsTask(this, account, pin)).start();
    }

    @Override
    public boolean write(Object obj) {
        socket.send(obj);

        log.info("createOrder:" + obj);
        return true;
    }

    @Override
    public boolean writeAmend(Object obj) {
        socket.send(obj);
        return true;
    }

    @Override
    public boolean writeWithdraw(Object obj) {
        socket.send(obj);

        return true;
    }

    @Override
    public String getServerAddress() {
        return "";
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getLoginPassword() {
        return this.password;
    }

    @Override
    public void refreshServerTime() {
        if (this.sessionId > 0L) {
            context.getEventDispatcher().dispatch(new EventMessage("time.server").putField(TradingEventDispatcher.SERVER_TIME, (Long) requestSender.getRequest(RequestKeys.SERVER_TIME).call()));
        }
    }

    @Override
    public String getUserName() {
        return this.userId;
    }

    @Override
    public boolean isConnected() {

        return socket.isClosed();

    }

    @Override
    public Vector getAccountList(String data) {
        Vector vector = new Vector();
        try {
            byte[] b = TradeUtils.deflate(((String) requestSender.getRequest(RequestKeys.ACCOUNT_LIST).call(new String[]{data})).getBytes());
            JSONArray jsonArray = (JSONArray) JSONValue.parse(new String(TradeUtils.inflate(b)));
            int len = jsonArray.size();
            Vector contain = new Vector(100, 10);
            for (int i = 0; i < len; i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                Account order = new Account();
                order.setTradingId(obj.get("tradingid").toString());
                order.setBranchId(toStringValue(obj.get("branchid")));
                order.setSalesId(toStringValue(obj.get("salesid")));
                order.setCustType(toStringValue(obj.get("custtype")));
                order.setCreditLimit(toDouble(obj.get("creditlimit")));

                order.setCurrentRatio(toDouble(obj.get("currentratio")));
                order.setCurrTL(toDouble(obj.get("curtl")));
                order.setDeposit(toDouble(obj.get("deposit")));
                order.setBuy(toDouble(obj.get("buy")));
                order.setSell(toDouble(obj.get("sell")));
                order.setNetAC(toDouble(obj.get("netac")));
                order.setBid(toDouble(obj.get("bid")));
                order.setOffer(toDouble(obj.get("offer")));
                order.setStockVal(toDouble(obj.get("stockval")));
                order.setMarketVal(toDouble(obj.get("marketval")));
                order.setLQValue(toDouble(obj.get("lqvalue")));
                order.setTopup(toDouble(obj.get("topup")));
                order.setForceSell(toDouble(obj.get("forcesell")));
                order.setMyAccount(obj.get("myacc").toString().equals("1"));
                order.setAccId(toStringValue(obj.get("accid")));
                order.setName(toStringValue(obj.get("accname")));
                order.setCustId(toStringValue(obj.get("custid")));
                order.setStatus(toStringValue(obj.get("accstatus")));
                order.setIsCorporate(toStringValue(obj.get("iscorporate")));
                order.setInvType(toStringValue(obj.get("invtype")));
                order.setPhone(toStringValue(obj.get("phone")));
                order.setHandphone(toStringValue(obj.get("handphone")));
                order.setEmail(toStringValue(obj.get("email")));
                order.setSubAccount(toStringValue(obj.get("subaccount")));
                order.setComplianceId(toStringValue(obj.get("complianceid")));
                order.setAddress(toStringValue(obj.get("address")));
                order.setAccType(toStringValue(obj.get("acctype")));
                order.setWithdraw(toDouble(obj.get("withdraw")));
                order.setOutstanding((order.getNetAC() * -1) + order.getBid());
                vector.add(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vector;
    }

    private String toStringValue(Object obj) {
        return obj == null ? "" : (String) obj;
    }

    private Double toDouble(Object obj) {
        Double result = null;

        if (obj != null) {
            try {
                result = (Double) obj;

            } catch (Exception e) {
                try {
                    Long l = (Long) obj;
                    result = new Double(l.doubleValue());
                } catch (Exception f) {
                    String val = (String) obj;
                    result = new Double(Double.parseDouble(val));

                }
            }
        }
        return result;
    }

    public void loadAdvanceOrder(String source, String account, String userid, boolean reset) {

        if (sessionId < 0) {
            log.info("cannot.loadAdvanceOrder, because sesId = " + this.sessionId);
            return;
        }

        EventMessage event = new EventMessage("data.advance.order", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading advance order...").putField(TradingEventDispatcher.CLEAR, new Boolean(reset)).putField(TradingEventDispatcher.DATA, TradeUtils.deflate(((String) requestSender.getRequest(RequestKeys.ADVANCE_ORDER).call(new String[]{account + "|" + userid})).getBytes()));

        context.getEventDispatcher().dispatch(event);
    }

    @Override
    public void loadAccount(String source, String account, boolean isClear) {
        HashMap progress = new HashMap(1);
        log.info("load account is clear " + isClear);
        progress.put(TradingEventDispatcher.MESSAGE, "loading account...");
        context.getEventDispatcher().dispatch(new EventMessage(source, progress));

        EventMessage event = new EventMessage("data.account.simple", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading account...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_SIMPLE).call(new String[]{account})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    public void loadAccountLP(String source, String account, String filter, boolean isClear) {

        HashMap progress = new HashMap(1);
        log.info("loadAccountLP " + isClear);
        progress.put(TradingEventDispatcher.MESSAGE, "loading account...");
        context.getEventDispatcher().dispatch(new EventMessage(source, progress));

        EventMessage event = new EventMessage("data.account.lp", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading account Structured Warrant...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_LP).call(account, filter)).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    public String requestSingle(String accountId) {
        return (String) requestSender.getRequest(RequestKeys.ACCOUNT_SINGLE).call(new String[]{accountId});
    }

    public void loadFirstAccount(String accountId, String accountIdCode, boolean isClear) {
        HashMap progress = new HashMap(1);
        log.info("load account is clear " + isClear);
        progress.put(TradingEventDispatcher.MESSAGE, "loading account...");
        context.getEventDispatcher().dispatch(new EventMessage(accountId, progress));
        EventMessage event = new EventMessage("data.account.first", true)
                .putField(TradingEventDispatcher.SOURCE, accountId)
                .putField(TradingEventDispatcher.MESSAGE, "loading account...")
                .putField(TradingEventDispatcher.CLEAR, new Boolean(isClear))
                .putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_FIRST).call(new String[]{accountIdCode})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    public void loadAccountSimple(String source, String account, boolean isClear) {

        HashMap progress = new HashMap(1);
        log.info("load account simple is clear " + isClear);
        progress.put(TradingEventDispatcher.MESSAGE, "loading account...");
        context.getEventDispatcher().dispatch(new EventMessage(source, progress));

        EventMessage event = new EventMessage("data.account.simple", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading account...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_SIMPLE).call(new String[]{account})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    @Override
    public void loadCashCollateral(String source, String account, boolean isClear) {

        EventMessage event = new EventMessage("data.cash.coll", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading cash collateral...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.CASH_COLLATERAL).call(new String[]{account})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadMasterBulk(final String source) {
        try {
            this.loadUserQtyLimit();//load trading constraints

            EventMessage event = new EventMessage("data.user.profile", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading master(1%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.USER_PROFILE).call(this.sessionId + "|userprofile|" + userId)).getBytes());
            context.getEventDispatcher().dispatch(event);

            String bulk = (String) requestSender.getRequest(RequestKeys.MASTER_BULK).call(this.sessionId + "|masterbulk|" + userId);

            log.info("receive masterbulk " + bulk);
            if (bulk.equals("done")) {
                List responseList = requestSender.getKeys();

                try {
                    for (String pin : (List<String>) responseList) {
                        if (!requestSender.getRequest(pin).getQueue().isEmpty()) {
                            Vector responseQueue = requestSender.getRequest(pin).getQueue();
                            synchronized (responseQueue) {
                                for (String response : (Vector<String>) responseQueue) {
                                    String header = response.substring(0, response.indexOf("|"));
                                    String val = response.substring(response.indexOf("|") + 1, response.length());
                                    log.info("header = " + header);
                                    if (masterEvents.containsKey(header)) {
                                        String[] data = (String[]) masterEvents.get(header);
                                        context.getEventDispatcher().dispatch(new EventMessage(data[0], true)
                                                .putField(TradingEventDispatcher.SOURCE, source)
                                                .putField(TradingEventDispatcher.MESSAGE, data[1])
                                                .putField(TradingEventDispatcher.DATA, val.getBytes())
                                                .putField(TradingEventDispatcher.ASYNC, false));
                                    } else {
                                        log.info("not found event|" + header + "|" + masterEvents.size());
                                        break;
                                    }
                                }
                                requestSender.getRequest(pin).clearQueue();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error(TradeUtils.stackTraceToString(e));
                    throw e;
                }

                EventMessage event2 = new EventMessage("data.negdeallist", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading master(100%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.NEG_DEAL_LIST).call()).getBytes());

                context.getEventDispatcher().dispatch(event2);

            } else {
                throw new Exception("failed to retrieve data master");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void initMasterEvents() {
        masterEvents = new Hashtable();
        for (int loop = 0; loop < this.masterKeys.length; loop++) {
            masterEvents.put(masterKeys[loop], new String[]{masterDataNames[loop], masterMessages[loop]});
        }
    }

    public void loadMaster(final String accountId) {
        this.initMasterEvents();
        log.info("loadMaster " + accountId);

        EventMessage event = new EventMessage("data.user.profile", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(1%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.USER_PROFILE).call(this.sessionId + "|userprofile|" + userId)).getBytes());
        context.getEventDispatcher().dispatch(event);

        EventMessage event1 = new EventMessage("data.account.type", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(5%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_TYPE).call()).getBytes());

        context.getEventDispatcher().dispatch(event1);

        EventMessage eventInv = new EventMessage("data.inv.type", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(15%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.INV_TYPE).call()).getBytes());

        context.getEventDispatcher().dispatch(eventInv);

        EventMessage event2 = new EventMessage("data.user.type", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(25%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.USER_TYPE).call()).getBytes());

        context.getEventDispatcher().dispatch(event2);

        EventMessage event3 = new EventMessage("data.cust.type", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(35%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.CUST_TYPE).call()).getBytes());

        context.getEventDispatcher().dispatch(event3);

        EventMessage event4 = new EventMessage("data.exchange", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(45%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.EXCHANGE).call()).getBytes());

        context.getEventDispatcher().dispatch(event4);

        EventMessage event5 = new EventMessage("data.board", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(55%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.BOARD).call()).getBytes());

        context.getEventDispatcher().dispatch(event5);

        EventMessage event6 = new EventMessage("data.broker", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(60%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.BROKER).call()).getBytes());

        context.getEventDispatcher().dispatch(event6);

        EventMessage event7 = new EventMessage("data.account.status", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(65%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_STATUS).call()).getBytes());

        context.getEventDispatcher().dispatch(event7);

        EventMessage event8 = new EventMessage("data.order.status", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(75%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ORDER_STATUS).call()).getBytes());

        context.getEventDispatcher().dispatch(event8);

        EventMessage event9 = new EventMessage("data.account.stock", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(85%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ACCOUNT_STOCK).call()).getBytes());

        context.getEventDispatcher().dispatch(event9);

        EventMessage event10 = new EventMessage("data.stock", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(95%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.STOCK).call()).getBytes());

        context.getEventDispatcher().dispatch(event10);

        EventMessage event11 = new EventMessage("data.negdeallist", true).putField(TradingEventDispatcher.SOURCE, accountId).putField(TradingEventDispatcher.MESSAGE, "loading master(100%)...").putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.NEG_DEAL_LIST).call()).getBytes());

        context.getEventDispatcher().dispatch(event11);
    }

    @Override
    public void loadOrder(String source, String account, String filter, boolean isClear) {
        log.info("load.order.simple " + account + "|" + filter);
        if (sessionId < 0) {
            log.info("cannot.load.order.simple " + account + "|" + filter + " sesId = " + this.sessionId);
            return;
        }
        if (isClear) {
            context.getTables().getTable(TradingTableRegistry.ORDER).clearRows();
        }
        EventMessage event = new EventMessage("data.order.simple", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading order...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ORDER_SIMPLE).call(new String[]{account + "|" + filter})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    public void loadOrderLpSimple(String source, String account, String filter, boolean isClear) {
        log.info("load.order.lp.simple " + account + "|" + filter);
        if (sessionId < 0) {
            log.info("cannot.load.order.lp.simple = " + account + "|" + filter + " sesid = " + this.sessionId);
            return;
        }
        if (isClear) {
            context.getTables().getRowTable(TradingTableRegistry.ORDER_LP).clearRows();
        }
        EventMessage event = new EventMessage("data.orderlist.liquidity", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading order liquidity...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, true).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.ORDER_LP_SIMPLE).call(new String[]{account + "|" + filter})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    @Override
    public void loadPortfolio(String source, String account, String filter, boolean isClear) {
        EventMessage event = new EventMessage("data.portfolio", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading portfolio...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.PORTFOLIO).call(new String[]{account + "|" + filter})).getBytes());

        log.info("loadPortfolio " + source + " " + account + " " + filter + " " + event.getName());
        context.getEventDispatcher().dispatch(event);
    }

    public String requestValue(String stock) {
        return (String) requestSender.getRequest(RequestKeys.ADVERTISING_LIST).call(new String[]{stock});
    }

    public String formatQuantityKey(String quantity) {
        return (String) requestSender.getRequest(RequestKeys.QUANTITY_KEY).call(new String[]{quantity});
    }

    @Override
    public Vector queryPortfolio(String accountid, String filter) {
        JSONArray jsonArray = (JSONArray) JSONValue.parse(((String) requestSender.getRequest(RequestKeys.PORTFOLIO).call(new String[]{accountid + "|" + filter})));
        int len = jsonArray.size();
        Vector contain = new Vector(100, 10);
        boolean isClose = Integer.parseInt(new SimpleDateFormat("HHmmss").format(OrderIDGenerator.getServerTime())) >= 85500;

        Hashtable top = new Hashtable();

        for (int i = 0; i < len; i++) {

            JSONObject obj = (JSONObject) jsonArray.get(i);
            log.info("portfolio " + obj.toString());
            Portfolio order = new Portfolio();
            order.setTradingId(obj.get("tradingid").toString());
            order.setStock(obj.get("secid").toString());
            order.setBegVolume(toDouble(obj.get("begvolume")));
            order.setAvailableVolume(toDouble(obj.get("availablevolume")));
            order.setStockVal(toDouble(obj.get("stockval")));
            order.setAvgPrice(toDouble(obj.get("avgprice")));
            order.setClosingPrice(toDouble(obj.get("closingprice")));
            order.setOpenSellVol(toDouble(obj.get("opensellvol")) * -1);
            order.setOpenBuyVol(toDouble(obj.get("openbuyvol")));
            order.setDoneBuyVal(toDouble(obj.get("donebuyval")));
            order.setDoneSellVal(toDouble(obj.get("donesellval")));

            order.setDoneVol((toDouble(obj.get("donesellvol")) * -1) + (toDouble(obj.get("donebuyvol"))));
            order.setStockType(StockInfoRenderer.getIndexCodes(order.getStock()));
            order.setValPercent(toDouble(obj.get("valpercent")));

            StockSummary ss = (StockSummary) context.getFeed().getConfigurator().getRowModel(FeedConfigurator.STOCK_SUMMARY).findRow(new String[]{order.getStock().trim(), "RG"});
            if (ss != null) {
                if (ss.getLastPrice() > 0) {
                    order.setLastPrice(ss.getLastPrice());
                } else {
                    order.setLastPrice(ss.getPreviousPrice());
                }
            } else {
                order.setLastPrice(toDouble(obj.get("closingprice")));

            }

            FibParser fibParser = (FibParser) context.getFeed().getFeedManager().getQueue(FeedManager.FIB_PARSER);
            TechnicalRecommendation techRecom = fibParser.getSummary(order.getStock());
            if (techRecom != null) {
                order.setTrend(techRecom.getSignalType());
            }

            order.setMyAccount(obj.get("myacc").toString().equals("1"));
            order.setAccountId(obj.get("accid").toString());
            order.setCurrVolume(toDouble(obj.get("curvolume")));
            Stock stock = (Stock) context.getTables().getFormTable(TradingTableRegistry.STOCK).findRow(new String[]{order.getStock()});
            order.setLotSize(new Double(stock != null ? stock.getLotSize() : TradeUtils.defaultSize));
            order.setOnHandVol(toDouble(obj.get("onhand")));
            order.setOutBuy(new Double(Math.floor(toDouble(obj.get("out_buy")) / order.getLotSize())));
            order.setOutSell(new Double(Math.floor(toDouble(obj.get("out_sell")) / order.getLotSize())));

            order.calculate();

            boolean valid = false;

            // keep rows that have a starting position or any activity today
            if (order.getBegVolume() == 0) {
                if ((order.getDoneBuyVal() > 0) || (order.getDoneSellVal() > 0)) {
                    valid = true;
                } else {
                    if (order.getDoneVol().doubleValue() != 0.0) {
                        valid = true;
                    }
                }

            } else {
                valid = true;
            }

            if (valid) {

                Double pl = (order.getPLValue() / order.getGrossValue()) * 100;

                Portfolio sum = (Portfolio) top.get(order.getTradingId());
                if (sum == null) {
                    sum = new Portfolio(false);
                    sum.setPLPercent(0d);
                    sum.setPLValue(0d);
                    sum.setMarketValRA(0d);
                    sum.setValueLastPrice(0d);
                    sum.setGrossValue(0d);
                    sum.setTradingId(obj.get("tradingid").toString());
                    sum.setStock("TOTAL");
                }
                sum.setPLValue(sum.getPLValue() + order.getPLValue());

                sum.setMarketValRA(sum.getMarketValRA() + order.getMarketValRA());
                sum.setPLPercent(sum.getPLPercent() + pl);
                sum.setValueLastPrice(sum.getValueLastPrice() + order.getValueLastPrice());
                sum.setGrossValue(sum.getGrossValue() + order.getGrossValue());

                top.put(sum.getTradingId(), sum);
                contain.addElement(order);
            }

        }
        if (top.containsKey(accountid)) {
            contain.add((Portfolio) top.get(accountid));
        }
        return contain;
    }

    public void loadPortfolioDuplicate(String source, String account, String filter, boolean isClear, boolean duplicate) {
        log.info("loading portfolio ");
        context.getEventDispatcher().dispatch(new EventMessage("data.portfolio", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading portfolio...").putField(TradingEventDispatcher.CLEAR, new Boolean(isClear)).putField("is.data.allow.duplicate", new Boolean(duplicate)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.PORTFOLIO).call(new String[]{account + "|" + filter})).getBytes()));
    }

    @Override
    public String formatPrice(String price) {
        return (String) requestSender.getRequest(RequestKeys.PRICE_FORMAT).call(new String[]{price});
    }

    @Override
    public String formatQuantity(String quantity) {
        return (String) requestSender.getRequest(RequestKeys.QUANTITY_FORMAT).call(new String[]{quantity});
    }

    @Override
    public String getSessionKey() {
        return (String) requestSender.getRequest(RequestKeys.SESSION_KEY).call();
    }

    public void loadUserQtyLimit() {
        TradingSetting.counter = 0;
        try {
            String str = (String) requestSender.getRequest(RequestKeys.USER_QTY_LIMIT).call(new String[]{userId.toUpperCase()});
            log.info("response loadUserQtyLimit " + str);
            JSONObject jsobj = (JSONObject) JSONValue.parse(str);
            Long qty = 0L;
            try {
                qty = (Long) jsobj.get("qtylimit");
            } catch (Exception eNull) {
                eNull.printStackTrace();
                qty = ((Double) jsobj.get("qtylimit")).longValue();
            }

            Long val = 0L;
            try {
                val = (Long) jsobj.get("valuelimit");
            } catch (Exception eNull) {
                val = ((Double) jsobj.get("valuelimit")).longValue();
            }
            Long counter = (Long) jsobj.get("isrisk");
            boolean isAutoConfirm = false;
            boolean isDebug = false;
            if (counter > 1) {
                if (counter == 2 || counter == 3) {
                    isAutoConfirm = true;
                }
                if (counter == 3) {
                    counter = 1L;
                } else {
                    if (counter.intValue() >= 90) {
                        isAutoConfirm = true;
                        isDebug = true;
                        counter = 1L;
                    } else {
                        counter = 0L;
                    }
                }
            }
            TradingSetting.pendingOrderId = qty;
            TradingSetting.pendingAmendId = val.longValue();
            TradingSetting.counter = counter.intValue();
            TradingSetting.sessionState = (Long) jsobj.get("isrisk");
            TradingSetting.autoConfirmEnabled = isAutoConfirm;
            TradingSetting.debugEnabled = isDebug;
            if (isAutoConfirm) {
                this.subscribe("monitoring.order.lp", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("error " + TradeUtils.stackTraceToString(e));
            TradingSetting.pendingOrderId = -1L;
            TradingSetting.pendingAmendId = -10L;
            TradingSetting.counter = 0;

            e.printStackTrace();
        }

        log.info("userqtylimit " + TradingSetting.pendingOrderId + " " + TradingSetting.pendingAmendId + ":isRiskController=" + TradingSetting.counter + ":isOrderLP=" + TradingSetting.autoConfirmEnabled + ":isUserPanicButton=" + TradingSetting.debugEnabled);
    }

    public Double getCashLimit(String tradeId, String stockCode, String board, Double price) {
        String value = (String) requestSender.getRequest(RequestKeys.CASH_LIMIT).call(new String[]{tradeId + "|" + stockCode + "|" + board + "|" + price});
        if (value.contains("{")) {
            JSONObject limit = (JSONObject) JSONValue.parse(value);

            log.info("response " + limit);

            return this.toDouble(limit.get("cactl"));
        } else {
            return Double.parseDouble(value);
        }
    }

    @Override
    public void loadTrade(String source, String account) {
        log.info("load.data.trade = " + account);
        if (sessionId < 0) {
            log.info("cannot.load.data.trade = " + account + " sesid = " + this.sessionId);
            return;
        }
        EventMessage event = new EventMessage("data.match.simple", true).putField(TradingEventDispatcher.SOURCE, source).putField(TradingEventDispatcher.MESSAGE, "loading trade...").putField(TradingEventDispatcher.CLEAR, new Boolean(true)).putField(TradingEventDispatcher.ASYNC, false).putField(TradingEventDispatcher.DATA, ((String) requestSender.getRequest(RequestKeys.MATCH_SIMPLE).call(new String[]{account})).getBytes());
        context.getEventDispatcher().dispatch(event);
    }

    public boolean getSessionKeyValid() {

        return (this.sessionId >= 0);
    }

    @Override
    public void connectAndLogin(String userId, String password) {
        new Thread(new ReconnectTask(this, userId, password)).start();
    }

    public boolean connectToServer() {
        boolean isConnect = false;
        int ctr;
        for (ctr = 0; ctr < serverCount && running; ctr++) {
            // server entries are stored as host:port
            String serverTile = (String) serverList.get("" + ctr);
            final String[] available = (serverTile).split("\\:");
            log.info("request connect to : " + serverTile + " " + isConnect);
            isConnect = this.connect(available[0], new Integer(available[1]));

            if (isConnect) {
                break;
            } else {
                log.warn("trying to reconnect (" + ctr + ")");
            }

        }
        log.info("searching server " + isConnect);
        if (!isConnect && ctr >= serverCount) {
            context.getEventDispatcher().dispatch(new EventMessage("login.failed").putField(TradingEventDispatcher.MESSAGE, "Failed, please check your trading connection"));
            return false;
        }
        return isConnect;
    }

    protected void login(String subject, String subject2) {

        if (!subject.isEmpty() && !subject2.isEmpty()) {
            boolean complete = false;
            int counter = 0;
            final int maxTry = 3;

            loadAllAtLogin = false;

            for (; (counter <= maxTry) && running; counter++) {
                try {

                    log.info("trying to validate user : " + subject + " " + counter);
                    if (this.isConnected()) {
                        try {

                            log.info("blocking request is null " + requestSender.getRequest(RequestKeys.LOGIN));
                            sessionId = (Long) (requestSender.getRequest(RequestKeys.LOGIN).call("login" + "|" + subject + "|" + subject2));

                            complete = (sessionId > 0);
                            log.info("response sessionid from server trading " + sessionId);
                            sessionActive = true;
                            if (complete) {
                                userId = subject;
                                password = subject2;

                                log.info("request register OK, with session id: " + sessionId + " " + subject);
                                refreshServerTime();
                                startServices();
                                loadMasterBulk("login.status");

                                userProfile = (UserProfile) context.getTables().getTable(TradingTableRegistry.USER_PROFILE).findRow(new Object[]{"40"}, new int[]{2});
                                log.info("user profile " + userProfile.getProfileId());
                                if (userProfile.getProfileId().toUpperCase().equals("SUPERUSER")) {
                                    log.info("user is SUPERUSER load data trading will be off");
                                }

                                log.info("profilenya " + userProfile.getProfileId().toUpperCase());
                                if (!userProfile.getProfileId().toUpperCase().equals("CUSTOMER")) {
                                    try {
                                        loadAccount("login.status", "%", true);

                                        if (TradingSetting.autoConfirmEnabled) {
                                            loadAccountLP("login.status", "%", "%", true);
                                        }

                                        fixThread = new BackgroundTask(new BackgroundTask2(this));
                                        fixThread.start();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        loadAllAtLogin = false;
                                        log.error("error:" + TradeUtils.stackTraceToString(e));
                                    }
                                } else {

                                    loadAccount("login.status", "%", true);
                                    if (!userProfile.getProfileId().toUpperCase().equals("SUPERUSER")) {

                                        String accountCode = "%";

                                        if (TradingTableRegistry.ACCOUNTS.size() == 1) {
                                            accountCode = (String) TradingTableRegistry.ACCOUNTS.keySet().toArray()[0];
                                        }

                                        if (accountCode.isEmpty()) {
                                            accountCode = "%";
                                        }

                                        loadOrder("login.status", accountCode, "%", true);
                                        loadTrade("login.status", accountCode);
                                        loadAdvanceOrder("login.status", accountCode, "%", true);

                                        loadAllAtLogin = true;
                                    }
                                }

                                context.getEventDispatcher().dispatch(new EventMessage("new.session.id").putField(TradingEventDispatcher.SESSION_ID, new Long(sessionId)));
                                context.getEventDispatcher().dispatch(new EventMessage("login.ok"));
                                complete = true;
                                break;

                            }
                            loadAllAtLogin = false;

                            // a session id of -2 signals a connection problem rather than bad credentials
                            context.getEventDispatcher().dispatch(new EventMessage("login.failed").putField(TradingEventDispatcher.MESSAGE, sessionId == -2L ? "Failed, please check your trading connection" : "Invalid user/password for trading gateway"));
                            break;

                        } catch (Exception e) {
                            log.error("Failed, " + e.getMessage());
                            context.getEventDispatcher().dispatch(new EventMessage("login.status").putField(TradingEventDispatcher.MESSAGE, "Trading Connection Failed, retrying(" + (counter + 1) + ")...."));
                            try {
                                Thread.sleep(500);
                            } catch (Exception t) {
                            }
                            complete = false;
                            log.error(TradeUtils.stackTraceToString(e));
                        }
                    } else {
                        log.warn("Connection Failed, retrying(" + (counter + 1) + ")....");
                        context.getEventDispatcher().dispatch(new EventMessage("login.status").putField(TradingEventDispatcher.MESSAGE, "Trading Connection Failed, retrying(" + (counter + 1) + ")...."));
                    }

                } catch (Exception ee) {
                    log.error("Connection Failed, retrying(" + counter + ")....");
                    context.getEventDispatcher().dispatch(new EventMessage("login.status").putField(TradingEventDispatcher.MESSAGE, "Trading Connection Failed, retrying(" + (counter + 1) + ")...."));

                    try {
                        Thread.sleep(500);
                    } catch (Exception t) {
                    }
                    complete = false;
                    log.error(TradeUtils.stackTraceToString(ee));
                }
            }
            log.info("result " + complete + " " + counter + " " + maxTry);

            if (!complete && counter > maxTry) {
                context.getEventDispatcher().dispatch(new EventMessage("login.failed").putField(TradingEventDispatcher.MESSAGE, "Failed, please check your trading connection"));
            }
            return;
        }

        socket.shutdown();
        context.getEventDispatcher().dispatch(new EventMessage("login.failed").putField(TradingEventDispatcher.MESSAGE, "Invalid user/password for trading gateway"));
    }

    private void startServices() {

        if (!receiver.isAlive()) {
            receiver.start();
        }
        if (!sender.isAlive()) {
            sender.start();
        }

        heartbeat.start();
        heartbeatTimer.start();
        log.info("service started");

    }

    public boolean connect(final String ip, final int port) {
        try {
            return socket.connect(ip, port);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void stop() {
        receiver.shutdown();
        sender.shutdown();
    }

    @Override
    public boolean logout() {
        log.info("heartbeat timer stopped, cause : logout called by application");
        heartbeat.stop();
        heartbeatTimer.stop();
        running = false;
        loginToken = null;
        boolean success = true;

        try {

            if (socket != null) {
                if (socket.isClosed()) {
                    Object loginObj = requestSender.getRequest(RequestKeys.LOGOUT).call();
                    success = ((String) loginObj).equals("ok");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            log.info("request logout " + success);
            this.logoutRequested = true;
            if (success) {
                this.sessionId = -1;
                sender.clear();
            }
            if (socket.isClosed()) {
                socket.shutdown();
            }

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    @Override
    public void reconnect() {
        this.sessionId = -1;

        log.info("heartbeat timer stopped, cause : reconnect called by application:" + this.loadAllAtLogin);
        heartbeat.stop();
        heartbeatTimer.stop();
        context.getEventDispatcher().dispatch(new EventMessage("disconnect"));
    }

    @Override
    public void reconnect(int attempts) {
        if (!this.userId.isEmpty() && !this.password.isEmpty()) {

            new Thread(new ConnectTask(this, attempts)).start();
        } else {
            context.getEventDispatcher().dispatch(new EventMessage("reconect.failed").putField(TradingEventDispatcher.MESSAGE, "reconnecting failed. invalid userid / password"));
        }
    }

    public String getRequestBanner() {
        try {
            log.info("getRequestBanner");
            String json = (String) requestSender.getRequest(RequestKeys.BANNER).call();
            log.info("getRequestBanner.done " + json);
            JSONArray array = (JSONArray) JSONValue.parse(json);
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsobj = (JSONObject) array.get(i);
                String title = (String) jsobj.get("title");
                String bannerLink = (String) jsobj.get("bannerLink");
                log.info("getRequestBanner.done.obj.banner " + title + ":" + bannerLink);
            }

            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void reconnectSession() {
        try {

            if (!this.userId.isEmpty() && !this.password.isEmpty()) {

                this.sessionId = (Long) (requestSender.getRequest(RequestKeys.LOGIN).call("login" + "|" + userId + "|" + password));
                boolean complete = this.sessionId > 0;
                this.sessionActive = true;

                if (complete) {

                    startServices();

                    log.info("trying to load order list and trade list, isLoadDataAllAtLogin = " + this.loadAllAtLogin);
                    if (!this.loadAllAtLogin) {

                        loadMasterBulk("login.status");
                    }

                    context.getEventDispatcher().dispatch(new EventMessage("new.session.id")
                            .putField(TradingEventDispatcher.SESSION_ID, new Long(sessionId)));
                    log.info("ok, we are back to live with new sessionid: " + sessionId);
                    context.getEventDispatcher().dispatch(new EventMessage("reconnect.ok"));
                    this.reconnecting = false;

                    UserProfile userProfile = (UserProfile) context.getTables().getTable(TradingTableRegistry.USER_PROFILE).findRow(new Object[]{"40"}, new int[]{2});

                    if (userProfile.getProfileId().toUpperCase().equals("SUPERUSER")) {
                        log.info("user is SUPERUSER load data trading will be off");
                    }

                    if (!this.loadAllAtLogin) {
                        this.loadAccount("login.status", "%", true);
                    }
                    fixThread = new BackgroundTask(new LoginDataLoadTask(this, userProfile));
                    this.loadAllAtLogin = true;
                    fixThread.start();

                } else {
                    log.warn("reconnecting failed");
                    context.getEventDispatcher().dispatch(new EventMessage("reconnect.status").putField(TradingEventDispatcher.MESSAGE, "reconnecting failed or server not ready"));
                }

            } else {
                context.getEventDispatcher().dispatch(new EventMessage("reconnect.status").putField(TradingEventDispatcher.MESSAGE, "reconnecting failed. invalid userid / password"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() != null && e.getMessage().contains("session exception")) {
                this.reconnectSession();
            }
        }
    }

    public void doReconnect(int tries) {

        int ctr = 0;

        logoutRequested = false;

        reconnecting = true;
        try {

            reconnectAttempts++;
            context.getEventDispatcher().dispatch(new EventMessage("reconnect.status").putField(TradingEventDispatcher.MESSAGE, "trying reconnecting..."));
            if (reconnectAttempts == nextIndexTrigger) {
                this.serverIndex++;
                this.nextIndexTrigger++;
            }

            if (this.serverIndex >= serverCount) {
                this.serverIndex = 0;
                this.nextIndexTrigger = 1;
                reconnectAttempts = 0;
            }
            String name = "IP Server " + this.serverList.toString() + " " + serverIndex + " " + serverCount;

            log.info(name);
            String serverTile = (String) serverList.get(new String("" + this.serverIndex));
            final String[] available = (serverTile).split("\\:");

            final boolean isConnected = this.connect(available[0], new Integer(available[1]));
            log.info("doReconnect:" + serverTile + " " + isConnected);
            if (!isConnected) {
                log.warn("reconnecting failed");
                synchronized (this) {
                    this.wait(2000);
                }
                context.getEventDispatcher().dispatch(new EventMessage("reconect.failed").putField(TradingEventDispatcher.MESSAGE, "reconnecting failed or server not ready"));

            }

        } catch (Exception e) {
            log.warn("reconnecting failed");
            context.getEventDispatcher().dispatch(new EventMessage("reconect.failed").putField(TradingEventDispatcher.MESSAGE, "reconnecting failed or server not ready"));

            log.error(TradeUtils.stackTraceToString(e));
            e.printStackTrace();
        }

    }

    @Override
    public synchronized boolean isCustomer() {
        if (userProfile == null) {

            userProfile = (UserProfile) context.getTables().getTable(TradingTableRegistry.USER_PROFILE).findRow(new Object[]{"40"}, new int[]{2});
        }
        return (userProfile.getProfileId().equals("CUSTOMER"));

    }

    @Override
    public void refreshAccount(String account) {
        new Thread(new RefreshStatusTask(this, account)).start();
    }

    public void refreshStatus(String account) {
        try {
            loadAccount("refresh.status", account, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshCashColl(String account) {

        new Thread(new RefreshStatusQuietTask(this, account)).start();
    }

    @Override
    public Double getTradingLimit(String tradeId, String stockCode, String board, Double price) {
        return this.getCashLimit(tradeId, stockCode, board, price);
    }

    @Override
    public void refreshById(String account) {
        new Thread(new RefreshStatusEventTask(this, account)).start();
    }

    @Override
    public void refresh(boolean master, boolean account, boolean portfolio, boolean order) {

        new Thread(new RefreshDataTask(this, master, account, portfolio, order)).start();
    }

    @Override
    public void refreshOrder(String account, String orderId) {
        new Thread(new RefreshOrderTask(this, account, orderId)).start();
    }

    @Override
    public void refreshPortfolio(String account, String filter) {

        new Thread(new RefreshPortfolioTask(this, account, filter)).start();
    }

    @Override
    public void refreshTrade(String account) {

        new Thread(new RefreshAccountStatusTask(this, account)).start();
    }

    @Override
    public boolean sendEvent(EventMessage event) {

        sender.enqueue(event);

        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean sendEvents(Vector events) {
        log.info("sendEventMulti " + events.size());
        sender.enqueueAll(events);
        return true;
    }

    @Override
    public String requestSplitOrder(String subject, MessageListener lv) {
        log.info("split.order:" + subject);
        Message2 submsg = new Message2("TRSplitOrder", subject);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());

        return "";
    }

    public String getSplitOrder(String subject) {
        JSONObject result = new JSONObject();
        result.put("psukses", "0");
        result.put("desc", "not implemented by server");
        result.put("pacc", new JSONArray());
        result.put("porder", new JSONArray());
        result.put("pmatch", new JSONArray());

        log.info("users split order:" + subject);
        try {
            String resp = (String) requestSender.getRequest(RequestKeys.SPLIT_ORDER).call(new String[]{subject});

            System.out.println(resp);
            JSONArray array = (JSONArray) JSONValue.parse(resp);
            result = (JSONObject) array.get(0);
            context.getEventDispatcher().onRefreshResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        log.info("split.order:" + result.toString());
        return result.toString();
    }

    @Override
    public long getSessionId() {
        return this.sessionId;
    }

    public static void main(String[] params) {
    }

    @Override
    public void onConnect(Session session) {

        new Thread(new IpLogTask(this, session)).start();

        this.sessionActive = false;

        new ConnectionWorker(this).start();
    }

    @Override
    public void onDisconnect(Session session) {
        log.info("disconnected client " + session + " " + this.logoutRequested + " " + this.sessionActive);

        this.requestSender.reset();
        this.sessionId = -1;
        if (session != null && !this.logoutRequested && sessionActive) {
            this.reconnect();
        }
    }

    @Override
    public void onData(Session session, byte[] data) {

        try {
            if (data != null) {
                String msg = new String(data);
                if (!msg.contains("8=FIX.4.0")) {

                    // these messages arrive uncompressed; other non-FIX messages are inflated below
                    if (msg.contains("gettlbystocksimple")
                            || msg.contains("servertime")
                            || msg.contains("heartbeat")
                            || msg.contains("ordersimple")
                            || msg.contains("accountsimple")
                            || msg.contains("matchordersimple")
                            || msg.contains("portfoliosimple")
                            || msg.contains("gettlbystock")
                            || msg.contains("updateaccount!")
                            || msg.contains("margin.0!")
                            || msg.contains("bannerlist")
                            || msg.contains("monitoring.lp!")
                            || msg.contains("margin.1!")
                            || msg.startsWith("IDX|")
                            || msg.contains("accountlistinstrcode")) {
                        if (msg.contains("heartbeat")) {
                        }

                    } else if (msg.startsWith("TR")) {
                        this.handleTrx(msg);
                    } else {
                        data = TradeUtils.inflate(data);
                        msg = new String(data);
                    }
                }

                if (requestSender.isResponse(msg)) {
                    String header = msg.split("\\|")[0];
                    requestSender.getRequest(header).receive(msg);
                } else if (msg.startsWith("updateaccount")) {
                    String[] data1 = msg.split("\\!");
                    EventMessage event = new EventMessage("updateaccount.tl");
                    event.getFields().put(TradingEventDispatcher.DATA, data1[1]);

                    this.context.getEventDispatcher().dispatch(event);
                } else if (msg.startsWith("IDX|stock")) {

                } else if (msg.startsWith("margin.0") || msg.startsWith("margin.1")) {
                    String[] data1 = msg.split("\\!");
                    EventMessage event = new EventMessage("margin.monitoring");
                    event.getFields().put(TradingEventDispatcher.DATA, data1[1]);

                    this.context.getEventDispatcher().dispatch(event);

                } else if (msg.startsWith("monitoring.lp!")) {
                    String[] data1 = msg.split("\\!");
                    if (data1.length >= 2) {
                        EventMessage event = new EventMessage("monitoring.order.lp");
                        event.getFields().put(TradingEventDispatcher.DATA, data1[1]);
                        this.context.getEventDispatcher().dispatch(event);
                    }

                } else {
                    if (this.fixThread != null && this.fixThread.isRunning()) {
                        log.info("received fix protocol " + msg + " isbackground_process=" + (this.fixThread != null ? fixThread.isRunning() : "null"));
                        this.fixThread.getItems().add(msg);

                    } else {
                        Vector messages = new Vector();
                        messages.add(msg);
                        String message = msg.replace("\u0001", "|");
                        FixMessage fixMsg = new FixMessage(message.split("\\|"));

                        responseHandler.dispatchMessage(fixMsg);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleTrx(String msg) {
        Message2 respTRmsg = new Message2(msg);
        final Message2 subMsg = (Message2) pendingRequests.get(respTRmsg.getId());

        if (subMsg != null) {
            if (subMsg.getCallback() != null) {
                subMsg.getCallback().onMessageSent(respTRmsg);
            }

        }
        log.info("trx. = " + msg);
    }

    @Override
    public void refreshAll(boolean refreshBasic, boolean refreshPortfolio, boolean unused, boolean refreshTrades, boolean refreshAll) {
        new Thread(new RefreshAllTask(this, refreshBasic, refreshPortfolio, refreshTrades, refreshAll)).start();
    }

    public boolean sendRaw(String msg) {
        if (socket.isClosed()) {
            this.socket.send(msg.getBytes());
            return true;
        }
        return false;

    }

    /**
     * @return the requestSender
     */
    public RequestKeys getRequestSender() {
        return requestSender;
    }

    @Override
    public void onMessage(Session session, Object obj) {
    }

    @Override
    public long getSessionNumber() {
        return this.sessionId;
    }

    @Override
    public boolean isLoggedIn() {
        if (fixThread != null) {
            return this.fixThread.isRunning();
        } else {
            return false;
        }
    }

    @Override
    public boolean isLoggedIn2() {
        if (secondaryThread != null) {
            return this.secondaryThread.isRunning();
        } else {
            return false;
        }
    }

    @Override
    public String getStatusText() {
        return requestSender.getRequest(RequestKeys.STATUS_TEXT).call(new String[]{userId}).toString();
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        new Thread(new ChangePasswordTask(this, newPassword)).start();
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void onError(Throwable cause) {
        (cause.getCause() != null ? cause.getCause() : cause).printStackTrace();
    }

    @Override
    public void onIdle(IdleStateEvent idle, Session session) {
    }

    @Override
    public OrderManager getOrderManager() {
        return responseHandler;
    }

    public void setOrderHandler(OrderManager orderManager) {
        this.responseHandler = orderManager;
    }

    @Override
    public void changeServer(String address, String mode) {
        serverList.clear();
        serverList.put(new String("0"), new String(address));
        serverCount = serverList.size();
        serverAddress = address;
        Vector add = new Vector(2);
        add.addElement(address);
        TradeUtils.writeObjectToFile("data/config/trading-socket.dat", add);
        this.settings = mode;
        log.info("available server test: " + serverCount);
        log.info("available server test: " + serverList.toString());
        log.info("loadsettings " + this.settings + ":" + this.settings.trim().toLowerCase().equals("demo"));
    }

    @Override
    public AgreementStock findAgreement(String msg, String msg1, int msg2) {
        AgreementStock result = null;
        String resp = (String) requestSender.getRequest(RequestKeys.AGREEMENT_STOCK).call(msg, msg1, Integer.toString(msg2));
        if (!resp.contentEquals("empty")) {
            result = new AgreementStock(resp.split("\\|"));
        }
        return result;
    }

    @Override
    public String resolveName(String subject, String subject1, Integer subject2) {
        return (String) requestSender.getRequest(RequestKeys.RESOLVE_NAME).call(subject, Integer.toString(subject2), subject1);
    }

    public void sendPanicButton(String tradeId, boolean value1, boolean value2, boolean value3, MessageListener lv) {
        StringBuffer data = new StringBuffer();
        data.append(tradeId).append("|");
        data.append(value1 ? "true" : "false").append("|");
        data.append(value2 ? "true" : "false").append("|");
        data.append(value3 ? "true" : "false").append("|");
        String tempData = data.toString();
        log.info("getTRPanicButton:" + tempData);

        Message2 submsg = new Message2("TRPanicButton", tempData);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());
    }

    public void sendMarginCall(String tradeId, MessageListener lv) {
        StringBuffer data = new StringBuffer();
        data.append(tradeId);
        String tempData = data.toString();
        log.info("getTRMarginCall:" + tempData);

        Message2 submsg = new Message2("TRViewMarginCall", tempData);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());
    }

    public void sendParameterMarginCall(String tradeId, MessageListener lv) {
        StringBuffer data = new StringBuffer();
        data.append(tradeId);
        String tempData = data.toString();
        log.info("getTRParameterMarginCall:" + tempData);

        Message2 submsg = new Message2("TRParameterMarginCall", tempData);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());
    }

    public void sendUpdateModeMarginCall(String tradeId, MessageListener lv) {
        StringBuffer data = new StringBuffer();
        data.append(tradeId);
        String tempData = data.toString();
        log.info("getTRUpdateModeMarginCall:" + tempData);

        Message2 submsg = new Message2("TRUpdateModeMarginCall", tempData);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());
    }

    public void sendUpdateMarginCall(String tradeId, MessageListener lv) {
        StringBuffer data = new StringBuffer();
        data.append(tradeId);
        String tempData = data.toString();
        log.info("updateTRMarginCall:" + tempData);

        Message2 submsg = new Message2("TRUpdateMarginCall", tempData);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());
    }

    public void sendSasInterest(String tradeId, MessageListener lv) {
        Message2 submsg = new Message2("TRSasInterest", tradeId);
        submsg.setCallback(lv);
        this.pendingRequests.put(submsg.getId(), submsg);

        ((TradingSocketConnection) context.getConnection()).sendRaw(submsg.toString());
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
