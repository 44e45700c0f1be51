/*
 * The constructor builds a map from each command constant to one handler bound to the shared
 * TradingContext. Most commands get a plain RequestHandler, while login, server time and heartbeat
 * each get their own handler type. Callers fetch a handler by command through getRequest or its
 * two aliases and test an incoming frame's header with isResponse. They call reset to clear the
 * queued responses of every handler at once.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.socket.request.RequestHandler;
import brarizo.trading.engine.socket.request.TimeoutRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One blocking request handler per command. Each constant is the command string sent after
 * "sessionid|" and also the header of its reply ("command|data"), by which onData hands a frame
 * to the handler that waits for it.
 */
public class RequestKeys {

	/**
	 * Each key is a new String object, distinct from the interned literal, but HashMap compares
	 * keys with equals, so a lookup by any equal string still finds the handler.
	 */
	public final static String LOGIN = new String("login");
	public final static String LOGOUT = new String("logout");
	public final static String SERVER_TIME = new String("servertime");
	public final static String HEARTBEAT = new String("heartbeat");
	public final static String SESSION_KEY = new String("sessionkey");
	public final static String STATUS_TEXT = new String("statustext");
	public final static String USER_QTY_LIMIT = new String("userqtylimit");
	public final static String USER_PROFILE = new String("userprofile");
	public final static String MASTER_BULK = new String("masterbulk");

	/** master tables: sent one by one, or pushed under the same headers after MASTER_BULK */
	public final static String STOCK = new String("securities");
	public final static String USER_TYPE = new String("usertype");
	public final static String CUST_TYPE = new String("custtype");
	public final static String ACCOUNT_STOCK = new String("acctypesec");
	public final static String EXCHANGE = new String("exchange");
	public final static String ACCOUNT_STATUS = new String("statusacc");
	public final static String ACCOUNT_STOCK_COLLATERAL = new String("acctypeseccollateral");
	public final static String ORDER_STATUS = new String("statusorder");
	public final static String BROKER = new String("broker");
	public final static String ACCOUNT_TYPE = new String("acctype");
	public final static String BRANCH = new String("branchlist");
	public final static String INV_TYPE = new String("invtype");
	public final static String BOARD = new String("board");
	public final static String NEG_DEAL_LIST = new String("negdeallist");
	public final static String ADVERTISING_LIST = new String("advertisinglist");

	public final static String ACCOUNT_SIMPLE = new String("accountsimple");
	public final static String ACCOUNT_FIRST = new String("accountfirst");
	public final static String ACCOUNT_SINGLE = new String("accountsingle");
	public final static String ACCOUNT_LIST = new String("accountlistinstrcode");
	public final static String ACCOUNT_LP = new String("accountlp");
	public final static String ORDER_SIMPLE = new String("ordersimple");
	public final static String ORDER_LP_SIMPLE = new String("orderlpsimple");
	public final static String MATCH_SIMPLE = new String("matchordersimple");
	public final static String LOAD_ORDERS = new String("loadorders");
	public final static String LOAD_MATCHES = new String("loadmatches");
	public final static String PORTFOLIO = new String("portfoliosimple");
	public final static String ADVANCE_ORDER = new String("advanceorder");
	public final static String CASH_COLLATERAL = new String("cashcollateral");
	public final static String CASH_LIMIT = new String("gettlbystock");
	public final static String TRADING_LIMIT_FIX5 = new String("tradinglimitfix5");
	public final static String MONITORING_ORDER = new String("monitoringorder");
	public final static String BANNER = new String("bannerlist");
	public final static String SPLIT_ORDER = new String("splitorder");
	public final static String AGREEMENT_STOCK = new String("agreementstock");
	public final static String RESOLVE_NAME = new String("resolvename");
	public final static String PRICE_FORMAT = new String("priceformat");
	public final static String QUANTITY_FORMAT = new String("quantityformat");
	public final static String QUANTITY_KEY = new String("quantitykey");

	public final static String REQUEST_CHECK_PIN = new String("checkpin");
	/**
	 * CHECK_PIN is the same object as REQUEST_CHECK_PIN, so both names reach one handler.
	 */
	public final static String CHECK_PIN = REQUEST_CHECK_PIN;
	public final static String REQUEST_CHECK_PIN_SLS = new String("checkpinsls");
	public final static String REQUEST_CHANGE_PIN = new String("changepin");
	public final static String REQUEST_SET_PASSWORD = new String("setpassword");
	public final static String REQUEST_CHANGE_PASSWORD = new String("changepassword");

	/**
	 * Command string to its handler; filled only in the constructor, and after that only read,
	 * apart from reset clearing each handler's responses.
	 */
	private HashMap handlers = new HashMap();

	public RequestKeys(TradingContext context) {
		// Every command that gets a plain RequestHandler; LOGIN, SERVER_TIME and HEARTBEAT are
		// absent because they get special handlers below, and a key put twice would keep only the
		// later handler.
		String[] plain = {LOGOUT, SESSION_KEY, STATUS_TEXT, USER_QTY_LIMIT, USER_PROFILE, MASTER_BULK,
				STOCK, USER_TYPE, CUST_TYPE, ACCOUNT_STOCK, EXCHANGE, ACCOUNT_STATUS, ACCOUNT_STOCK_COLLATERAL,
				ORDER_STATUS, BROKER, ACCOUNT_TYPE, BRANCH, INV_TYPE, BOARD, NEG_DEAL_LIST, ADVERTISING_LIST, ACCOUNT_SIMPLE,
				ACCOUNT_FIRST, ACCOUNT_SINGLE, ACCOUNT_LIST, ACCOUNT_LP, ORDER_SIMPLE, ORDER_LP_SIMPLE,
				MATCH_SIMPLE, LOAD_ORDERS, LOAD_MATCHES, PORTFOLIO, ADVANCE_ORDER, CASH_COLLATERAL, CASH_LIMIT,
				TRADING_LIMIT_FIX5, MONITORING_ORDER, BANNER, SPLIT_ORDER, AGREEMENT_STOCK, RESOLVE_NAME,
				PRICE_FORMAT, QUANTITY_FORMAT, QUANTITY_KEY, REQUEST_CHECK_PIN, REQUEST_CHECK_PIN_SLS,
				REQUEST_CHANGE_PIN, REQUEST_SET_PASSWORD, REQUEST_CHANGE_PASSWORD};
		for (int i = 0; i < plain.length; i++) {
			handlers.put(plain[i], new RequestHandler(plain[i], context));
		}
		// Login goes through a TimeoutRequestHandler; the server-time and heartbeat handlers are
		// built with a reference back to this registry.
		handlers.put(LOGIN, new TimeoutRequestHandler(LOGIN, context));
		handlers.put(SERVER_TIME, new ServerTimeReader(this, SERVER_TIME, context));
		handlers.put(HEARTBEAT, new DiscardingResponseHandler(this, HEARTBEAT, context));
	}

	/**
	 * Returns null for a command that is not registered.
	 */
	public RequestHandler getRequest(String key) {
		// An unknown or null key gives null rather than throwing, so callers must check the
		// result.
		return (RequestHandler) handlers.get(key);
	}

	/**
	 * request and requestSingle both return the same registered handler as getRequest and neither
	 * creates nor resets anything.
	 */
	public RequestHandler request(String key) {
		return getRequest(key);
	}

	public RequestHandler requestSingle(String key) {
		return getRequest(key);
	}

	public List getKeys() {
		// A copy, so callers can change the returned list without touching the map; the order
		// follows HashMap iteration.
		return new ArrayList(handlers.keySet());
	}

	/**
	 * A frame is a reply when the text before its first "|" is a registered command.
	 */
	public boolean isResponse(String message) {
		// split takes a regex, so the pipe is escaped. For "login|ok" the head is "login" and the
		// result is true; a frame with no pipe is tested whole, and a null message throws
		// NullPointerException.
		return handlers.containsKey(message.split("\\|")[0]);
	}

	/**
	 * Wakes every waiting caller with an empty queue, as after a lost connection.
	 */
	public void reset() {
		// Includes the three special handlers, calling clearResponses on each.
		for (Iterator iterator = handlers.values().iterator(); iterator.hasNext();) {
			((RequestHandler) iterator.next()).clearResponses();
		}
	}
}
