/*
 * Routes named trading events to handler objects held in a string-keyed map. It also supplies the
 * shared constants, converters and order-building helpers those handlers use. The constructor
 * fills the map through registerHandlers, keyed by event names, FIX message type codes and JSON
 * data names, and registerHandler can add or replace entries later. dispatch looks up the handler
 * by the event's name and either runs it on the calling thread or queues the event onto the Swing
 * event thread. The date formats are static and shared by every instance, so each conversion
 * helper locks on the format object it uses while parsing or formatting.
 */
package brarizo.trading.engine;

import com.brarizo.ux.notify.alert.AlertMessage;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.handlers.AccountLpHandler;
import brarizo.trading.engine.handlers.LimitJsonHandler;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.StringField;
import quickfix.field.OrderQty;
import quickfix.field.Price;

public class TradingEventDispatcher {
	
	/**
	 * Logs under the name brarizo.trading.engine.TradingEvent rather than this class's own name,
	 * so logging configuration has to target that name to affect this output.
	 */
	final protected Logger log     = LoggerFactory.getLogger("brarizo.trading.engine.TradingEvent");
	
	
	boolean     enabled = false;

	public static final int MODE_NONE = 0;
	public static final int MODE_ONE  = 1;
	public static final int MODE_TWO  = 2;
	
    public static final String LOGIN             = "login";
    public static final String LOGIN_OK          = "login.ok";
    public static final String LOGIN_STATUS      = "login.status";
    public static final String LOGIN_FAILED      = "login.failed";

    public static final String RECONNECT         = "reconnect";
    public static final String RECONNECT_OK      = "reconnect.ok";
    public static final String RECONNECT_STATUS  = "reconnect.status";
    public static final String RECONNECT_FAILED  = "reconect.failed";

    public static final String CHANGE_PASSWORD   = "change.password";
    public static final String CHANGE_PASSWORD_OK= "change.password.ok";
    public static final String CHANGE_PASSWORD_FAILED= "change.password.failed";

    public static final String DISCONNECT        = "disconnect";
    public static final String LOGOUT            = "logout";    

    public static final String REFRESH_PORTFOLIO_OK= "refresh.portfolio.ok";

    public static final String CHECK_PIN         = "check.pin";
    public static final String CHECK_PIN_SLS     = "check.pinsls";
    public static final String CHECK_PIN_OK      = "check.pin.ok";
    public static final String CHECK_PIN_FORCE_CHANGE    = "check.pin.ok.force.chgpwd";
    public static final String CHECK_PIN_FAILED  = "check.pin.failed";

    public static final String CHANGE_PIN        = "change.pin";
    public static final String CHANGE_PIN_OK     =  "change.pin.ok";
    public static final String CHANGE_PIN_FAILED =  "change.pin.failed";

    public static final String NEW_SESSION_ID    = "new.session.id";

    public static final String EVENT_KILL        = "event.kill";

    public static final String REFRESH           = "refresh";
    public static final String REFRESH_OK        = "refresh.ok";
    public static final String REFRESH_STATUS    = "refresh.status";
    public static final String REFRESH_FAILED    = "refresh.failed"; 
    public static final String REFRESH_BY_ID     = "refresh.by.id";

    public static final String REFRESH_ORDER     = "refresh.order";
    public static final String REFRESH_ORDER_TRADE = "refresh.order.trade";
    public static final String REFRESH_PORTFOLIO   = "refresh.portfolio";
    public static final String REFRESH_ACCOUNT     = "refresh.account";
    public static final String REFRESH_CASH_COLL   = "refresh.cashcoll";

    public static final String UPDATE_ACCOUNT_TL   = "updateaccount.tl";

    public static final String DATA_ADVANCE_ORDER  = "data.advance.order";
    
	public static final String MARGIN_MONITORING		= "margin.monitoring";
	public static final String MONITORING_ORDER_LP		= "monitoring.order.lp";
	public static final String CREATE_ORDER_ADVANCE		= "create.order.advance";
	public static final String REQUEST_WITHDRAW_ADVANCE_MULTI		= "request.withdraw.advance.multi";
	public static final String REQUEST_WITHDRAW_LIQUIDITY			= "request.withdraw.order.liquidity";
	public static final String REQUEST_DATA_TRADING_LIMIT_FIX5		= "request.data.tradinglimitfix5";
	
	/**
	 * Built with new String, so each key is a different object from an equal literal. HashMap
	 * lookups compare with equals and hashCode, so these keys still match equal literals there,
	 * but an identity comparison with == against a literal would not.
	 */
	public static final String USER_ID             = new String("userid");
    public static final String PIN                 = new String("pin");
	public static final String OLD_PIN             = new String("oldpin");
	public static final String PASSWORD            = new String("password");
	public static final String OLD_PASSWORD        = new String("oldpassword");	
	public static final String CODE                = new String("code");


    public static final String MESSAGE             = new String("message");
    public static final String CLEAR               = new String("clear");
    public static final String COUNTER             = new String("counter");

    public static final String FIX                 = new String("fix");
    public static final String ORDER               = new String("order");
    public static final String DELAYED_TIME_ORDER  = new String("delayed_time_order");
    public static final String TRADE               = new String("trade");
    
    public static final String STATUS              = new String("status");
    
    public static final String OLD_ORDER           = new String("old.order");
    public static final String NEW_ORDER           = new String("new.order");

    public static final String RESULT              = new String("result");
    public static final String SESSION_ID          = new String("sessionid");
	public static final String DATA                = new String("data");
	public static final String IS_COMPRESS         = new String("iscompress");
	public static final String TIME_SERVER         = new String("timeserver");
	public static final String ORDER_ID            = new String("orderid");
	public static final String ACCOUNT_ID          = new String("accountid");	
	public static final String TRADING_ID          = new String("tradingid");
	public static final String STOCK               = new String("stock");
	
	public static final int CODE_7000 = 7000;
	public static final int CODE_7001 = 7001;
	public static final int CODE_7002 = 7002;
	public static final int CODE_7003 = 7003;
	public static final int CODE_7004 = 7004;
	public static final int CODE_7005 = 7005;
	public static final int CODE_7006 = 7006;
	public static final int CODE_7007 = 7007;
	public static final int CODE_7008 = 7008;
	public static final int CODE_7009 = 7009;
	public static final int CODE_7010 = 7010;
	public static final int CODE_7011 = 7011;
	public static final int CODE_7012 = 7012;
	public static final int CODE_7013 = 7013;
	public static final int CODE_7014 = 7014;
	public static final int CODE_7015 = 7015;
	public static final int CODE_7016 = 7016;
	public static final int CODE_7017 = 7017;
	public static final int CODE_7018 = 7018;
	public static final int CODE_7019 = 7019;
	public static final int CODE_7020 = 7020;
	public static final int CODE_7021 = 7021;
	public static final int CODE_7022 = 7022;
	public static final int CODE_7023 = 7023;
	public static final int CODE_7024 = 7024;
	public static final int CODE_7025 = 7025;
	public static final int CODE_7026 = 7026;
	public static final int CODE_7027 = 7027;
	public static final int CODE_7028 = 7028;
	public static final int CODE_7029 = 7029;
	public static final int CODE_7030 = 7030;
	public static final int CODE_7031 = 7031;
	public static final int CODE_7032 = 7032;
	public static final int CODE_7033 = 7033;
	public static final int CODE_7034 = 7034;
	public static final int CODE_7035 = 7035;
	public static final int CODE_7036 = 7036;
	public static final int CODE_7037 = 7037;
	public static final int CODE_7038 = 7038;
	public static final int CODE_7039 = 7039;


	public static final int CODE_7040 = 7040;
	public static final int CODE_7041 = 7041;
	public static final int CODE_7042 = 7042;
	public static final int CODE_7053 = 7053;
	public static final int CODE_7054 = 7054;
	public static final int CODE_7055 = 7055;
	public static final int CODE_7056 = 7056;
	public static final int CODE_7057 = 7057;
	public static final int CODE_7058 = 7058;
	
	public static final int CODE_7059 = 7059;
	public static final int CODE_7060 = 7060;
	public static final int CODE_7061 = 7061;
	public static final int CODE_7062 = 7062;
	public static final int CODE_7063 = 7063;
	public static final int CODE_9001 = 9001;
	public static final int CODE_9002 = 9002;
	public static final int CODE_9003 = 9003;
	public static final int CODE_9004 = 9004;
	public static final int CODE_9005 = 9005;
	public static final int CODE_10003 = 10003;
	public static final int CODE_10004 = 10004;
	public static final int CODE_10005 = 10005;
	public static final int CODE_10006 = 10006;
	public static final int CODE_10007 = 10007;
	
	

/*****************************
 * EVENT HANDLER - BULK DATA *
 *****************************/	
	public static final String IS_DATA_ALLOW_DUPLICATE = "is.data.allow.duplicate";

	public static final String DATA_ACCOUNT_TYPE  = "data.account.type";
	public static final String DATA_INV_TYPE      = "data.inv.type";
	public static final String DATA_USER_TYPE     = "data.user.type";
	public static final String DATA_CUST_TYPE     = "data.cust.type";

	public static final String DATA_EXCHANGE      = "data.exchange";
	public static final String DATA_BOARD         = "data.board";
	public static final String DATA_BROKER        = "data.broker";
	public static final String DATA_STOCK         = "data.stock";

	public static final String DATA_ACCOUNT_STATUS= "data.account.status";
	public static final String DATA_ORDER_STATUS  = "data.order.status";

	public static final String DATA_ACCOUNT_STOCK = "data.account.stock";
	public static final String DATA_ACCOUNT_STOCK_COLLATERAL = "data.account.stock.collateral";
	public static final String DATA_BRANCH        = "data.branch";
	public static final String DATA_USER_PROFILE  = "data.user.profile";

	public static final String DATA_ORDER         = "data.order";
	public static final String DATA_ORDER_SIMPLE  = "data.order.simple";
	public static final String DATA_MATCH_SIMPLE  = "data.match.simple";
	public static final String DATA_ORDERLIST_LIQUIDITY  = "data.orderlist.liquidity";
	public static final String DATA_TRADE         = "data.trade";
	public static final String DATA_PORTFOLIO     = "data.portfolio";
	public static final String DATA_TL_PORTFOLIO  = "data.tl.portfolio";

	public static final String DATA_ACCOUNT       = "data.account";
	public static final String DATA_ACCOUNT_SIMPLE= "data.account.simple";
	public static final String DATA_ACCOUNT_LP	  = "data.account.lp";
	public static final String DATA_ACCOUNT_FIRST  = "data.account.first";
	public static final String DATA_NEG_DEAL_LIST = "data.negdeallist";
	public static final String TIME_SERVER_EVENT  = "time.server";
	public static final String DATA_CASH_COLL     = "data.cash.coll";
	
/*****************************
 * EVENT HANDLER - USER DATA *
 *****************************/	
	public static final String REQUEST_AMEND           = "request.amend";
	public static final String REQUEST_AMEND_RECEIVED_AG = "request.amend.received.ag";
	public static final String REQUEST_AMEND_ACK       = "request.amend.ack";
	public static final String REQUEST_AMEND_NACK      = "request.amend.nack";
	public static final String REQUEST_AMEND_OK        = "request.amend.ok";
	public static final String REQUEST_AMEND_FAILED    = "request.amend.failed";
	public static final String REQUEST_WITHDRAW_MULTI = "request.withdraw.multi";
	public static final String REQUEST_AMEND_MULTI    = "request.amend.multi";
	
	public static final String REQUEST_WITHDRAW        = "request.withdraw";
	public static final String REQUEST_WITHDRAW_ACK    = "request.withdraw.ack";
	public static final String REQUEST_WITHDRAW_NACK   = "request.withdraw.nack";
	public static final String REQUEST_WITHDRAW_OK     = "request.withdraw.ok";
	public static final String REQUEST_WITHDRAW_FAILED = "request.withdraw.failed";

	public static final String REQUEST_ORDER_APPROVED_RISK = "request.order.approved.risk";

	public static final String CREATE_ORDER            = "create.order";
	public static final String CREATE_ORDER_ACK        = "create.order.ack";
	public static final String CREATE_ORDER_NACK       = "create.order.nack";
	public static final String CREATE_ORDER_OK         = "create.order.ok";
	public static final String UPDATE_STATUS           = "update.status";
	public static final String CREATE_ORDER_FAILED     = "create.order.failed";
	public static final String CREATE_ORDER_ORDER      = "create.order.order";
	public static final String CREATE_ORDER_ORDER_WITH_DELAY      = "create.order.order.withdelay";
	public static final String CREATE_MASS_ORDER       = "create.mass.order";
	public static final String RISK_MANAGEMENT         = "risk.management";

	public static final String SEND_ORDER     = "send.order";
	public static final String SEND_ORDER_ACK = "send.order.ack";
	public static final String SEND_ORDER_NACK = "send.order.nack";		

	public static final String DELETE_ORDER     = "delete.order";
	public static final String DELETE_ORDER_ACK = "delete.order.ack";
	public static final String DELETE_ORDER_NACK = "delete.order.nack";
	public static final String DELETE_ORDER_OK         = "delete.order.ok";
	public static final String DELETE_ORDER_FAILED     = "delete.order.failed";

	public static final String RECEIVE_ORDER = "receive.order";
	public static final String RECEIVE_TRADE = "receive.trade";
	
	public static final String DR_TYPE       = "DR";
	public static final String D_TYPE        = "D";
	public static final String G_TYPE        = "G";
	public static final String F_TYPE        = "F";
	public static final String TYPE_8        = "8";
	public static final String TYPE_9        = "9";
	
	public static final String RECEIVE_MATCH = "receive.match";
	public static final String RECEIVE_FIX_PROTOCOL = "receive.fix.protocol";
	
	public static final String TYPE_5A       = "5A";
	public static final String USO_TYPE      = "USO";
	
	public static final String RM_ORDER    = "rm.order";
	public static final String RM_MATCH    = "rm.match";
	public static final String ACK         = "ack";

    public static final String FIX_VERSION = "FIX.4.0-EQ";
    public static final String ADVERTISING_AND_NEG_DEAL_LIST = "advertising.and.negdeallist";
    public static final String CREATE_ORDER_BULK_UPDATE = "create.order.bulk.update";
    public static final String REQUEST_WITHDRAW_ADVANCE = "request.withdraw.advance";
    public static final String S_TYPE        = "S";
    public static final String Z_TYPE        = "Z";
    public static final String LOWER_B_TYPE  = "b";
    /**
     * Every entry here is also a key that registerHandlers puts into the handler map: the FIX type
     * codes 8, 5A, 9, G, D and F, plus the named events. The array is public, static and not
     * final, so any code can replace it or change its entries.
     */
    public static  String[] messageTypes = {"8","5A","ack","advertising.and.negdeallist","9","risk.management","G","receive.match","D","F",
    	 "create.order.failed",
    	 "request.amend.ok",       	 
    	 "request.order.approved.risk",
    	 "request.withdraw.ok",
    	 "request.withdraw.failed",
    	 "request.amend.failed",
    	 "data.order",
    	 "refresh.order",
    	 "create.order.ok",
     
    };
    
	
	TradingContext tradingContext;
    
    /**
     * Raw map from event name to EventHandler. With capacity 20 and load factor 2, the table grows
     * only once it holds more than 40 entries. registerHandlers puts in well over 40, so it grows
     * during construction. A put with an existing key replaces the earlier handler.
     */
    HashMap handlers = new HashMap(20,2);
    
    String statusText = "";
    
    /**
     * SimpleDateFormat keeps parse state inside the object, and these formats are static, so every
     * instance shares them. The helpers below lock on the format they use so that concurrent
     * handlers do not corrupt each other's results.
     */
    private static 			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    private static 			SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
	static 					SimpleDateFormat sessionDateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    private static 			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	static 					SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static 			SimpleDateFormat displayDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Pattern E yields the short day-of-week name in the default locale. It is public and final,
     * but the formatter object itself can still be used from outside without the locks used here.
     */
    public static final		SimpleDateFormat dayNameFormat = new SimpleDateFormat("E");
    /**
     * Used by buildOrderSummary to print price and lot. The formatter is built by FeedSettings
     * from this pattern.
     */
    private static 			NumberFormat numberFormat = FeedSettings.createNumberFormat( "#,##0 ");
	static 					SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss");
	public static String IS_AKSELERASI_PARAM = "param.isakselerasi";
	/**
	 * Same pattern as dateFormat but a separate object with a separate lock. parseDateOnly locks
	 * dateFormat, while toDateField and parseDateString lock this one.
	 */
	private static 			SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Public and not final. registerHandlers reads it once in the constructor, so reassigning it
	 * afterwards does not move the handler already registered under the old value. The aliases
	 * below also copy the value at class initialization.
	 */
	public static String LIQUIDITY_ORDER_KEY = "create.order.liquidity";
	public static String TRAILING_STOP_BUY_FIRST_KEY                      = "event.createorder.advance.trailingstop.buy.first";

	/*
	 * The handlers read and write the event fields under these names; each one is the same slot
	 * as the constant it is set to.
	 */
	public static final String SOURCE = CODE, EVENT_NAME_KEY = CODE, EVENT_TYPE_KEY = CODE, NAME_KEY = CODE,
			CALLBACK_EVENT = CODE, TARGET_EVENT_KEY = CODE, PARAM_REPLY_EVENT = CODE;
	/**
	 * Because these all share the message slot, an event can carry only one value under any of
	 * them; for example, PARAM_REASON and FIX_MESSAGE cannot both be set on the same event.
	 */
	public static final String MESSAGE_KEY = MESSAGE, VALUE_KEY = MESSAGE, CALLBACK_PARAM = MESSAGE,
			TARGET_VALUE_KEY = MESSAGE, PARAM_BRANCH = MESSAGE, PARAM_KEY = MESSAGE, PARAM_MESSAGE = MESSAGE,
			FIX_MESSAGE = MESSAGE, FIX_MESSAGE_FIELD = MESSAGE, FIX_MESSAGE_KEY = MESSAGE, MESSAGE_FIELD = MESSAGE,
			PARAM_REASON = MESSAGE, LOGIN_STATUS_KEY = MESSAGE, TRADING_LIMIT_FIX5_KEY = MESSAGE;
	public static final String CLEAR_KEY = CLEAR, CLEAR_TABLE = CLEAR, FLAG_KEY = CLEAR, MULTI_FLAG_FIELD = CLEAR,
			PARAM_SNAPSHOT = CLEAR;
	/**
	 * ASYNC names the same iscompress slot as the compression flags, so a value written under one
	 * is what readers of the others see.
	 */
	public static final String ASYNC = IS_COMPRESS, COMPRESSED_KEY = IS_COMPRESS, PARAM_COMPRESSED = IS_COMPRESS;
	/**
	 * The cachedList names are field keys like the rest; cachedListA reads the data slot,
	 * cachedListD the status slot and cachedListB the delayed-order slot.
	 */
	public static final String DATA_KEY = DATA, BYTES_KEY = DATA, PAYLOAD_KEY = DATA, PARAM_DATA = DATA,
			PARAM_MARGIN_DATA = DATA, ORDER_FIELD = DATA, PARAM = DATA, PARAM_ORDER = DATA, LP_KEY = DATA,
			cachedListA = DATA;
	public static final String STATUS_KEY = STATUS, STATUS_FIELD = STATUS, cachedListD = STATUS;
	public static final String OLD_ORDER_FIELD = OLD_ORDER, ORIGINAL_ORDER_KEY = OLD_ORDER;
	public static final String NEW_ORDER_FIELD = NEW_ORDER, AMENDED_ORDER_KEY = NEW_ORDER, NEW_ORDER_KEY = NEW_ORDER,
			AMEND_ORDER_FIELD = NEW_ORDER;
	public static final String USER_KEY = USER_ID, PARAM_USER = USER_ID, PARAM_USER_ID = USER_ID;
	public static final String PASSWORD_KEY = PASSWORD, PIN_KEY = PASSWORD, PARAM_PASSWORD = PASSWORD,
			NEW_PASSWORD_KEY = PASSWORD, NEW_PIN = PASSWORD;
	public static final String OLD_PASSWORD_KEY = OLD_PASSWORD, OLD_PIN_KEY = OLD_PIN;
	public static final String ACCOUNT_KEY = ACCOUNT_ID, ACCOUNT_DATA_KEY = ACCOUNT_ID, PARAM_ACCOUNT_ID = ACCOUNT_ID,
			PARAM_TRADING_ID = ACCOUNT_ID, TRADING_ID_FIELD = ACCOUNT_ID, CASH_COLL_KEY = ACCOUNT_ID,
			CASH_COLL_DATA_KEY = ACCOUNT_ID;
	public static final String PORTFOLIO_ID_KEY = STOCK, PARAM_PORTFOLIO_ID = STOCK, PARAM_STOCK = STOCK,
			STOCK_FIELD = STOCK;
	public static final String ORDER_ID_KEY = ORDER_ID, PARAM_ID = ORDER_ID;
	public static final String DELAY_KEY = DELAYED_TIME_ORDER, cachedListB = DELAYED_TIME_ORDER;
	/**
	 * A slot of its own, confirm, shared by the confirmation key and both stock-2 flag names.
	 */
	public static final String CONFIRM_KEY = new String("confirm"), STOCK2_FLAG_FIELD = CONFIRM_KEY,
			USE_STOCK_2_KEY = CONFIRM_KEY;
	public static final String RECONNECT_DELAY_KEY = new String("reconnectdelay"), RECONNECT_FIELD = RECONNECT_DELAY_KEY;
	/**
	 * Single aliases: ACK_KEY reads the result slot, SERVER_TIME the timeserver slot,
	 * SESSION_ID_KEY the sessionid slot and MATCH_FIELD the trade slot.
	 */
	public static final String ACK_KEY = RESULT, SERVER_TIME = TIME_SERVER,
			SESSION_ID_KEY = SESSION_ID, MATCH_FIELD = TRADE;
	/**
	 * Events named with CREATE_ORDER_ALT or LP_CREATE_EVENT reach LiquidityOrderHandler,
	 * ADVANCE_ORDER_EVENT reaches CreateAdvanceTrailingStopBuyHandler, and CREATE_ORDER_EXTRA
	 * reaches CreateMassOrderHandler, because they equal the keys those handlers are registered
	 * under.
	 */
	public static final String CREATE_ORDER_ALT = LIQUIDITY_ORDER_KEY, CREATE_ORDER_EXTRA = CREATE_MASS_ORDER,
			LP_CREATE_EVENT = LIQUIDITY_ORDER_KEY, ADVANCE_ORDER_EVENT = TRAILING_STOP_BUY_FIRST_KEY;
	/**
	 * The same object as dateTimeMillisFormat, not a copy, so toDateTimeMillisField's lock on
	 * dateTimeMillisFormat is also the lock for this name.
	 */
	public static final SimpleDateFormat DATE_FORMAT = dateTimeMillisFormat;
    

    /**
     * Always the same object as tradingContext; the constructor assigns both from its one
     * argument.
     */
    TradingContext engine;

    /**
     * Both context fields are set before registerHandlers runs, because the handlers receive this
     * dispatcher, and some receive the context, while construction is still in progress. The map
     * is therefore full before the constructor returns and any dispatch can run.
     */
    public TradingEventDispatcher(TradingContext tradingContext) {
    	this.tradingContext = tradingContext;
    	this.engine = tradingContext;
    	registerHandlers();
	}
	
	/**
	 * Casts rather than converts, so a non-null value that is not a String throws
	 * ClassCastException. Only null becomes the empty string.
	 */
	String toStringOrEmpty(Object value)
	{
		return (value == null) ? "" :(String ) value;
	}
	/**
	 * Tries three readings in turn: a Double is returned as is, a Long is widened (250L gives
	 * 250.0), and anything else is cast to String and parsed ("12.5" gives 12.5). A value of any
	 * other type throws ClassCastException from the last cast, and unparsable text throws
	 * NumberFormatException. Null gives null.
	 */
	Double toDouble(Object value)
	{
		Double result = null;
		if(value != null){
			try {
				result = (Double) value;
			} catch (Exception exp) {
				try {
					Long longValue = (Long) value;
					result = new Double(longValue.doubleValue());
				} catch (Exception exp2) {
					String text = (String) value;
					result = new Double(Double.parseDouble(text));
				}
			}	
		}
		return result;		
	}
	
	/**
	 * Parses the value's toString with the yyyyMMdd-HH:mm:ss pattern, so any object type is
	 * accepted. Null input and any parse failure both return null, so callers cannot tell a
	 * missing value from a malformed one.
	 */
	Date parseDateTime(Object value)
	{
		synchronized(dateTimeFormat) {	
			try {
				return (value==null) ? null : dateTimeFormat.parse(value.toString());
			} catch(Exception e) {
				return null;
			}
		}			
	}
	
	/**
	 * Static wrappers that let code holding only a dispatcher reference reach the instance
	 * converters; each one delegates to the instance method it calls.
	 */
	static String toStringOrEmpty(TradingEventDispatcher dispatcher, Object value) { return dispatcher.toStringOrEmpty(value); }
	/**
	 * Despite its name, this returns the value as text through toStringOrEmpty. It does not parse
	 * a Date; the instance parseDateOnly further down does that.
	 */
	static String parseDateOnly(TradingEventDispatcher dispatcher, Object value) { return dispatcher.toStringOrEmpty(value); }
	static Double toDouble(TradingEventDispatcher dispatcher, Object value) { return dispatcher.toDouble(value); }
	static Date parseDateTime(TradingEventDispatcher dispatcher, Object value) { return dispatcher.parseDateTime(value); }
	/**
	 * readDate uses the full date-time pattern through parseDateTime. readGtcDate uses the
	 * date-only yyyyMMdd pattern through the instance parseDateOnly.
	 */
	static Date readDate(TradingEventDispatcher dispatcher, Object value) { return dispatcher.parseDateTime(value); }
	static Date readGtcDate(TradingEventDispatcher dispatcher, Object value) { return dispatcher.parseDateOnly(value); }
	/**
	 * Builds FIX string fields with the given tag: the timestamp variant uses yyyyMMdd-HH:mm:ss
	 * and the date variant yyyyMMdd.
	 */
	StringField createTimestampField(int tag, Date d) { return toDateTimeField(tag, d); }
	StringField createDateField(int tag, Date d) { return toDateField(tag, d); }

	/**
	 * Formats under the same lock that parseDateTime uses, since both share dateTimeFormat.
	 */
	final StringField toDateTimeField(int tag, Date d){
		synchronized(dateTimeFormat) {			
			return new StringField(tag, dateTimeFormat.format(d));
		}					
	}
	
	/**
	 * Same as toDateTimeField but with milliseconds appended as .SSS.
	 */
	final StringField toDateTimeMillisField(int tag, Date d){
		synchronized(dateTimeMillisFormat) {			
			return new StringField(tag, dateTimeMillisFormat.format(d));
		}					
	}
		
	/**
	 * Adds a handler at runtime. An existing entry for the same name, including one set by
	 * registerHandlers, is replaced, and dispatch uses the newest one.
	 */
	public void registerHandler(String eventType, EventHandler handler)
    {
    	handlers.put(eventType, handler);
    }
    
    /**
     * Acts only when psukses reads "1"; a missing psukses key throws NullPointerException from
     * toString. On success it dispatches three events in order: account, then order, then trade.
     * Each carries REFRESH_STATUS as its code, an empty message, clear set to false, and the
     * matching JSON field (pacc, porder or pmatch) as deflated bytes of its text in the platform
     * default charset.
     */
    public void onRefreshResponse(JSONObject json) {
    	if(json.get("psukses").toString().equals("1")){
    		dispatch(new EventMessage(DATA_ACCOUNT,false)
			.putField(CODE, REFRESH_STATUS)
			.putField(MESSAGE, "")
			.putField(CLEAR, new Boolean(false))
			.putField(DATA, TradeUtils.deflate(json.get("pacc").toString().getBytes())));
    		
    		dispatch(new EventMessage(DATA_ORDER,false)
			.putField(CODE, REFRESH_STATUS)
			.putField(MESSAGE, "")
			.putField(CLEAR, new Boolean(false))
			.putField(DATA, TradeUtils.deflate(json.get("porder").toString().getBytes())));
    		
    		dispatch(new EventMessage(DATA_TRADE,false)
			.putField(CODE, REFRESH_STATUS)
			.putField(MESSAGE, "")
			.putField(CLEAR, new Boolean(false))
			.putField(DATA, TradeUtils.deflate(json.get("pmatch").toString().getBytes())));			
    		
    		
    	}
    }
	/**
	 * Builds a new open order (status o) for one account and stock from the account and stock
	 * tables. Exchange is IDX, broker and channel come from OrderIDGenerator, and the done
	 * quantities start at zero. The account is looked up by trading id and the stock by code.
	 */
	final Order createOrder(
			String orderid, double lot, double counter, double split, String tradingId,
			String stock, String board, int isBasketOrder, String side, Double price,
			String user) {
		// If no account row matches, acc is null. The log line still prints, but the first field
		// read from acc later throws NullPointerException.
		Account acc = (Account) tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[]{tradingId});
		log.info("gen order " + tradingId + ":acc:" + acc );
		Stock stk = (Stock) tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new Object[]{stock});
		Order order = new Order();
		order.setOrderIDContra("");
		order.setId(orderid);
		// A stock code with no row in the stock table throws NullPointerException here, before any
		// further order field is set.
		log.info("secid:" + stk.getSecurities() + ":lotsize:" + stk.getLotSize());
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setBoard(board);
		order.setBroker(OrderIDGenerator.getDrCode());
		// margin accounts buy with side "M"
		if(acc.getAccType().equals("MR") && side.equals("BUY")){
			order.setBOS("M");	
		} else {
			// Any side other than BUY maps to 2, not just SELL. For example, an MR account buying
			// gets M, a non-MR account buying gets 1, and any account selling gets 2.
			order.setBOS(side.equals("BUY")?"1":"2");	
		}		
		order.setNeedApproved(0);
		order.setIsApproved(0);
		order.setOrdType(OrderIDGenerator.getChannelCode());
		order.setOrderType("0");
		order.setStock(stock);
		order.setIsAdvertising("0");
		order.setTradingId(tradingId);
		order.setInvType(acc.getInvType());
		order.setBranchId(acc.getBranchId());
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice(price);
		order.setLot(new Double(lot));
		// Volume is shares, not lots: lot 5 with a lot size of 100 gives volume 500.0.
		order.setVolume(new Double(stk.getLotSize() * lot));
		order.setIsBasketOrder(isBasketOrder == 0 ? "0" : "1");
		order.setClientIDName(acc.getName());
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setSplitTo(new Double(split));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		// The balances start equal to the full order (500 shares, 5 lots in the example above)
		// because nothing has been filled yet.
		order.setBalVol(new Double(order.getVolume()));
		order.setBalLot(new Double(order.getLot()));
		order.setTradeNo("0");
		order.setUser(user);
		order.setIsFloor("0");
		// The market reference starts as the order's own id.
		order.setMarketRef(order.getId());
		// Called last, once price, lot and volume are all set on the order.
		order.buildAmount();
		return order;
	}
    /**
     * Fills the map from event name to handler. Most handlers receive this dispatcher.
     * LimitJsonHandler and AccountLpHandler receive the trading context instead. Several entries
     * are keyed by FIX MsgType values (D, F, G, 8, 9, 5A) and the USO code, so incoming FIX
     * messages can be routed by their type.
     */
    private void registerHandlers() {
        handlers.put(REQUEST_DATA_TRADING_LIMIT_FIX5, new LimitJsonHandler(tradingContext));
        handlers.put(NEW_SESSION_ID, new SessionIdEventHandler(this));
        handlers.put(TIME_SERVER_EVENT, new SetOrderDateHandler(this));
        handlers.put(TYPE_5A, new OrderKillHandler(this));        
        handlers.put(MARGIN_MONITORING, new MarginRatioHandler(this));
        handlers.put(MONITORING_ORDER_LP, new MonitoringOrderLPDataHandler(this));
		handlers.put(EVENT_KILL, new KillEventHandler(this));
		handlers.put(LOGIN, new LoginHandler(this));
        handlers.put(LOGIN_OK, new LoginOkHandler(this));
        handlers.put(LOGIN_FAILED, new LoginFailedHandler(this));
        handlers.put(LOGIN_STATUS, new LoginStatusEventHandler(this));

        handlers.put(RECONNECT, new ReconnectEventHandler(this));
        handlers.put(RECONNECT_STATUS, new ReconnectStatusHandler(this));
        handlers.put(RECONNECT_OK, new ReconnectOkHandler(this));
        handlers.put(RECONNECT_FAILED, new ReconnectFailedHandler(this));

        handlers.put(CHANGE_PASSWORD, new ChangePasswordHandler(this));
        handlers.put(CHANGE_PASSWORD_OK, new ChangePasswordOkHandler(this));
		handlers.put(DATA_ACCOUNT_LP, new AccountLpHandler(tradingContext));

        handlers.put(CHANGE_PASSWORD_FAILED, new ChgPasswordFailedHandler(this));

        handlers.put(LIQUIDITY_ORDER_KEY, new LiquidityOrderHandler(this));
        handlers.put(TRAILING_STOP_BUY_FIRST_KEY, new CreateAdvanceTrailingStopBuyHandler(this));
        handlers.put(CREATE_ORDER_ADVANCE, new CreateAdvanceOrderHandler(this));
        handlers.put(REQUEST_WITHDRAW_ADVANCE_MULTI, new WithdrawAdvanceOrdersHandler(this));
        handlers.put(REQUEST_WITHDRAW_LIQUIDITY, new WithdrawLiquidityOrderHandler(this));
        handlers.put(DATA_ORDERLIST_LIQUIDITY, new LpOrderDataHandler(this));
        handlers.put(DATA_ADVANCE_ORDER, new AdvanceOrderDataHandler(this));
        handlers.put(UPDATE_ACCOUNT_TL, new AccountRatioUpdateHandler(this));

        handlers.put(CHANGE_PIN, new ChangePinHandler(this));
        handlers.put(CHANGE_PIN_OK, new ChgPinOkHandler(this));
        handlers.put(CHANGE_PIN_FAILED, new ChgPinFailedHandler(this));

        handlers.put(CHECK_PIN, new CheckPinHandler(this));
        handlers.put(CHECK_PIN_SLS, new CheckPinSlsHandler(this));
        handlers.put(CHECK_PIN_OK, new CheckPinOkHandler(this));
        handlers.put(CHECK_PIN_FORCE_CHANGE, new CheckPinForceChangeHandler(this));
        handlers.put(CHECK_PIN_FAILED, new CheckPinFailedHandler(this));

        handlers.put(DISCONNECT, new DisconnectHandler(this));
        handlers.put(REFRESH, new RefreshHandler(this));
        handlers.put(REFRESH_BY_ID, new RefreshByIdHandler(this));
        handlers.put(REFRESH_ORDER, new RefreshOrderHandler(this));
        handlers.put(REFRESH_ORDER_TRADE, new RefreshTradeHandler(this));
        handlers.put(REFRESH_PORTFOLIO, new RefreshPortfolioHandler(this));
        handlers.put(REFRESH_ACCOUNT, new RefreshAccountHandler(this));
        handlers.put(REFRESH_CASH_COLL, new RefreshCashCollHandler(this));
        
        handlers.put(REFRESH_OK, new RefreshOkHandler(this));
        handlers.put(REFRESH_FAILED, new RefreshFailedHandler(this));
        handlers.put(REFRESH_STATUS, new ErrorNotifyHandler(this));

        handlers.put(LOGOUT, new LogoutHandler(this));

        handlers.put(DATA_ACCOUNT_TYPE, new AccountTypeDataHandler(this));
        handlers.put(DATA_INV_TYPE, new InvTypeDataHandler(this));
        handlers.put(DATA_USER_TYPE, new UserTypeDataHandler(this));
        handlers.put(DATA_CUST_TYPE, new CustTypeDataHandler(this));

        // A fresh HH:mm:ss formatter owned by ExchangeDataHandler alone. It is not the static
        // timeFormat, so it is not covered by any lock in this class.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        handlers.put(DATA_EXCHANGE, new ExchangeDataHandler(this,sdf));
        
        handlers.put(DATA_BRANCH, new BranchDataHandler(this));

        handlers.put(DATA_BOARD, new BoardDataHandler(this));
        handlers.put(DATA_BROKER, new BrokerDataHandler(this));

        handlers.put(DATA_CASH_COLL, new CashCollEventHandler(this));
        handlers.put(DATA_STOCK, new StockDataEventHandler(this));
        handlers.put(DATA_ACCOUNT_STATUS, new AccountStatusEventHandler(this));
        handlers.put(DATA_ORDER_STATUS, new OrderStatusEventHandler(this));
        handlers.put(DATA_ACCOUNT_STOCK_COLLATERAL, new AccountStockCollateralEventHandler(this));
        handlers.put(DATA_ACCOUNT_STOCK, new AccountStockEventHandler(this));
        handlers.put(DATA_USER_PROFILE, new UserProfileEventHandler(this));
        handlers.put(DATA_ORDER, new OrderJsonDataHandler(this));
        handlers.put(DATA_ORDER_SIMPLE, new SimpleOrderDataHandler(this));
        handlers.put(DATA_MATCH_SIMPLE, new SimpleTradeDataHandler(this));

        handlers.put(DATA_TRADE, new TradeDataHandler(this));
        handlers.put(DATA_TL_PORTFOLIO, new TlPortfolioDataHandler(this));
        handlers.put(DATA_PORTFOLIO, new PortfolioDataHandler(this));
        handlers.put(DATA_ACCOUNT_FIRST, new AccountFirstDataHandler(this));
        handlers.put(DATA_ACCOUNT_SIMPLE, new AccountSimpleDataHandler(this));
        handlers.put(DATA_ACCOUNT, new AccountDataHandler(this));
		handlers.put(DATA_NEG_DEAL_LIST, new NegDealListHandler2(this));
        
        // FIX routing: D goes to new orders, F to cancel requests and G to amend requests, while
        // the type 8 and 9 handlers are registered further down.
        handlers.put(USO_TYPE,new SplitReplyHandler(this));
        handlers.put(D_TYPE,new NewOrderHandler(this));
        handlers.put(F_TYPE, new WithdrawRequestHandler2(this));

        handlers.put(REFRESH_PORTFOLIO_OK, new RefreshPortfolioHandler2(this));
        handlers.put(G_TYPE,new AmendRequestHandler2(this));

        handlers.put(TYPE_8, new ExecutionReportHandler(this));
        handlers.put(TYPE_9,new CancelReplaceRejectHandler(this));
        handlers.put(RISK_MANAGEMENT,new RiskManagementHandler(this));
        handlers.put(CREATE_MASS_ORDER, new CreateMassOrderHandler(this));
        handlers.put(CREATE_ORDER, new CreateOrderHandler(this));
        handlers.put(REQUEST_AMEND_RECEIVED_AG, new AmendOrderRequestHandler(this));
        handlers.put(CREATE_ORDER_ACK, new CreateOrderReceivedHandler(this));
        handlers.put(CREATE_ORDER_NACK, new CreateOrderSendFailedHandler(this));
        handlers.put(UPDATE_STATUS, new UpdateOrderStatusHandler(this));
        handlers.put(CREATE_ORDER_OK, new CreateOrderOkHandler(this));
        handlers.put(CREATE_ORDER_FAILED, new CreateOrderFailedHandler(this));
        handlers.put(ACK, new OrderAckHandler(this));
        handlers.put(ADVERTISING_AND_NEG_DEAL_LIST,new NegDealListHandler(this));

        handlers.put(REQUEST_ORDER_APPROVED_RISK, new OrderApprovedHandler(this));

        handlers.put(REQUEST_WITHDRAW, new WithdrawRequestHandler(this));
        handlers.put(REQUEST_WITHDRAW_ACK, new WithdrawReceivedHandler(this));
        handlers.put(REQUEST_WITHDRAW_NACK, new WithdrawSendFailedHandler(this));
        handlers.put(REQUEST_WITHDRAW_OK, new WithdrawOkHandler(this));

        handlers.put(REQUEST_WITHDRAW_FAILED, new WithdrawFailedHandler(this));
        handlers.put(REQUEST_AMEND, new AmendRequestHandler(this));
		handlers.put(REQUEST_AMEND_MULTI,new MultiAmendRequestHandler(this));
        handlers.put(REQUEST_AMEND_ACK, new AmendReceivedHandler(this));
        handlers.put(REQUEST_AMEND_NACK, new AmendSendFailedHandler(this));

        handlers.put(REQUEST_AMEND_OK, new AmendOkHandler(this));
        handlers.put(REQUEST_AMEND_FAILED, new AmendFailedEventHandler(this));

        handlers.put(RECEIVE_MATCH, new MatchReceivedEventHandler(this));

        handlers.put(RECEIVE_ORDER, new OrderReceivedEventHandler(this));
        handlers.put(RECEIVE_TRADE, new TradeReceivedEventHandler(this));
        handlers.put(RM_ORDER, new PositionRefreshEventHandler(this));

        handlers.put(SEND_ORDER,new SendOrderEventHandler(this));
        handlers.put(SEND_ORDER_ACK,new SendOrderAckEventHandler(this)); 
        handlers.put(SEND_ORDER_NACK,new SendOrderNackEventHandler(this));
        
        handlers.put(DELETE_ORDER,new DeleteOrderEventHandler(this)); 
        handlers.put(DELETE_ORDER_ACK,new DeleteOrderAckEventHandler(this)); 
        handlers.put(DELETE_ORDER_NACK,new DeleteOrderNackEventHandler(this));
        
        handlers.put(REQUEST_WITHDRAW_MULTI, new WithdrawOrderHandler(this));
        handlers.put(CREATE_ORDER_ORDER_WITH_DELAY, new DelayedCreateOrderDispatcher(this));
        handlers.put(CREATE_ORDER_ORDER, new CreateOrderBulkHandler(this));
        handlers.put(CREATE_ORDER_BULK_UPDATE, new OrderBulkUpdateHandler(this));
        
    }
	/**
	 * Looks up the stock's flag. Flag "0" reads key RG#code from the margin ratios and any other
	 * flag reads MR#code; for stock ABCD with flag 1 the key is MR#ABCD. If there is no flag, it
	 * returns 0.0. A ratio missing from the map returns null, not def; def is returned only when
	 * an exception is caught, such as a stored value that is not a Double.
	 */
	protected Double lookupPriceOrDefault(String stocksString, Double def){
		try {
			String flag = (String) StockInfoRenderer.indexFlags.get(stocksString);
			Double price = new Double(0);
			// flag "0" selects the RG entry, any other flag the MR entry
			if(flag != null) {
				if(flag.equals("0")) {
					price = (Double) StockInfoRenderer.marginRatios.get("RG#" + stocksString);
				} else {
					price = (Double) StockInfoRenderer.marginRatios.get("MR#" + stocksString);
				}
			} else {
				flag = "0";
			}
			return price;			
		} catch(Exception ex){
			ex.printStackTrace();
		}	
		return def;
	}
    /**
     * Treats both null and the literal text "null" as missing and returns the empty string; any
     * other text comes back unchanged.
     */
    protected String nullToEmptyString(String s){
    	if(s == null) {s = "";}
    	if(s.equals("null")) {s = "";}
    	return s;
    }
    /**
     * Missing values (null or the text "null") count as 0. Text is parsed as a double and then
     * truncated toward zero: "12.9" gives 12 and "-3.7" gives -3. Non-numeric text throws
     * NumberFormatException to the caller.
     */
    protected Integer parseIntOrZero(String s){
    	if(s == null) {s = "0";}
    	if(s.equals("null")) {s = "0";}    	
    	return Double.valueOf(s).intValue();
    }
    /**
     * Missing values (null or the text "null") give 0.0; other text is parsed with Double.valueOf,
     * and NumberFormatException propagates to the caller.
     */
    protected Double parseDoubleOrZero(String s){
    	if(s == null) {s = "0";}
    	if(s.equals("null")) {s = "0";}	
    	return Double.valueOf(s);
    }
    /**
     * The text "null" returns null without parsing. A null argument throws inside the try on
     * equals and is caught, so it also returns null after printing a stack trace. The given
     * formatter is used without any lock.
     */
    protected Date parseWithFormat(SimpleDateFormat sdf, String dateString){
    	try{
        	if(dateString.equals("null")) {return null;}
    		return sdf.parse(dateString);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * Returns null when no handler is registered under the name.
     */
    public EventHandler getHandler(String eventType)
    {
    	return (EventHandler) handlers.get(eventType);
    }
    
	
	public void dispatch(EventMessage event) {
		// direct events are handled on the calling thread, the rest on the Swing event thread
		if(event.isDispatched()){			
			try {
				// An unregistered name gives a null handler, and the NullPointerException from
				// calling it lands in the catch with any exception the handler throws. The event
				// is then logged with its name and fields and dropped without being rethrown.
				EventHandler handler = (EventHandler) handlers.get(event.getName());
				handler.handle(event);			
			} catch(Exception e) {
				e.printStackTrace();
				log.error("cannot found event handller: " + event.getName(), e);
				log.error("error while processing data: " + event.getFields().toString() + " " + TradeUtils.stackTraceToString(e));
			}
				
        } else {
        	// Returns at once without running the handler. The queued task receives this
        	// dispatcher and the event, and the handler runs later on the Swing event thread.
        	SwingUtilities.invokeLater(new EventDispatchTask(this,event));
        }
	}
	
		
	/**
	 * Parses the yyyyMMdd date in the value's toString under dateFormat's lock. Null input and
	 * parse failures both return null.
	 */
	Date parseDateOnly(Object value) {
		synchronized (dateFormat) {
			try {
				return (value == null) ? null : dateFormat.parse(value.toString());
			} catch (Exception e) {
				return null;
			}
		}
	}
	/**
	 * Builds a multi-line text block from the order and a FIX message. BOS 1 or M is shown as BELI
	 * and anything else as SELL. Price and quantity come from the message's Price and OrderQty
	 * fields, not from the order, and FieldNotFound propagates if either field is absent.
	 */
	public String buildOrderSummary(Order o, Message m, String errorMsg) throws FieldNotFound {
		String summary = "";
		String trx = (o.getBOS().equals("1") || o.getBOS().equals("M")) ? "BELI" : "SELL";
		summary = summary.concat("Status\t       : " + errorMsg).concat("\n");
		summary = summary.concat("Transaksi  : " + trx).concat("\n");
		summary = summary.concat("Saham      :  " + o.getStock()).concat("\n");
		summary = summary.concat("Price         :  " + numberFormat.format(m.getDouble(Price.FIELD)).concat("\n"));
		summary = summary.concat("Lot         \t\t\t   :  " + numberFormat.format(m.getDouble(OrderQty.FIELD))).concat("\n");
		return summary;
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Calls handleSelection on each listener in order, casting every one to TableView, so a
	 * listener of any other type stops the loop with ClassCastException. The list size is re-read
	 * on every pass.
	 */
	public void notifyListeners(AlertMessage message) {
		for(int i = 0; i < tradingContext.getListeners().size(); i++) {
			((TableView)tradingContext.getListeners().elementAt(i)).handleSelection(message);
		}	
	}
	/**
	 * Shares dateOnlyFormat's lock with parseDateString and formats the date as yyyyMMdd.
	 */
	public StringField toDateField(int tag, Date expireTime) {
		synchronized(dateOnlyFormat) {
			return new StringField(tag, dateOnlyFormat.format(expireTime));
		}
	}
	/**
	 * Only ParseException is caught and turned into null. A null text is not handled here.
	 */
	public Date parseDateString(String text) {
		// Holds the same lock as toDateField, because both use dateOnlyFormat.
		synchronized(dateOnlyFormat) {
			try {
				return dateOnlyFormat.parse(text);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;				
			}
		}
	}
}
