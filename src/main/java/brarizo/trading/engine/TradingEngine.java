/*
 * Turns trading actions from the UI into calls on the event dispatcher or the socket connection,
 * and gives those collaborators a shared view of the engine's state. Most actions build an
 * EventMessage keyed by TradingEventDispatcher constants and either pass it to dispatch or fetch
 * the named handler and call handle on the caller's thread. A few requests, such as loadTrade,
 * send and the panic-button and margin-call calls, go straight to the connection. Both the
 * connection and the dispatcher are built with this engine, so they can reach its tables,
 * listeners and feed through TradingContext.
 */
package brarizo.trading.engine;

import brarizo.feed.core.FeedContext;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.MessageListener;
import brarizo.trading.core.TableView;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingCallback;
import brarizo.trading.core.TradingClient;
import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderLP;
import brarizo.trading.model.TradingLimit;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapts UI calls into named dispatcher events or direct socket requests. Every field except feed
 * stays null until initialize runs, so nothing else may be called before it.
 */
public class TradingEngine implements TradingCallback, TradingContext {

	/**
	 * Always created as a TradingSocketConnection. The panic-button and margin-call methods cast
	 * it back to that class, so any other TradingClient here would make those casts throw
	 * ClassCastException.
	 */
	private TradingClient socketConnection = null;
	private TradingTableRegistry accountCache = null;
	private TradingEventDispatcher dispatcher = null;
	/**
	 * Holds TableView listeners without duplicates, because addListener checks contains before
	 * adding. getListeners returns this same Vector to callers.
	 */
	private Vector listeners = null;
	/**
	 * Set only by setFeed. initialize does not touch it, so it keeps its value across
	 * reinitialization and stays null until setFeed is called.
	 */
	private FeedContext feed;
	private Logger log = LoggerFactory.getLogger(getClass());
	public TradingEngine() {
	}

	/**
	 * Ignores its argument and builds fresh collaborators. Calling it again drops every registered
	 * listener and the cached tables.
	 */
	@Override
	public void initialize(boolean connected) {
		// Starts with room for five listeners and grows one slot at a time.
		listeners = new Vector(5, 1);
		accountCache = new TradingTableRegistry();
		// The connection and dispatcher receive this engine, so they must be built here rather
		// than before the engine exists.
		socketConnection = new TradingSocketConnection(this);
		dispatcher = new TradingEventDispatcher(this);
	}

	@Override
	public void addListener(TableView listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Calls the handler directly instead of dispatching, so it runs on the caller's thread.
	 * Failures are logged and never reach the caller.
	 */
	@Override
	public void sendAdvanceOrder(AdvanceOrderList list) {
		try {
			EventMessage msg = new EventMessage("create.order.advance")
					.putField(TradingEventDispatcher.DATA_KEY, list)
					.putField(TradingEventDispatcher.STATUS_KEY, list.getStatusId());
			dispatcher.getHandler("create.order.advance").handle(msg);
		} catch(Exception e) {
			e.printStackTrace();
			log.error("error while createOrderAdvance "
					+ TradeUtils.stackTraceToString(e));
		}
	}

	@Override
	public void removeListener(TableView listener) {
		// Vector.remove drops only the first equal element, which is enough because duplicates are
		// never added. Removing a listener that is absent changes nothing.
		listeners.remove(listener);
	}

	@Override
	public Vector getListeners() {
		return listeners;
	}

	@Override
	public TradingClient getConnection() {
		return socketConnection;
	}
	@Override
	public TradingTableRegistry getTables() {
		return accountCache;
	}
	@Override
	public TradingEventDispatcher getEventDispatcher() {
		return dispatcher;
	}

	@Override
	public void login(String user, String password) {
		dispatcher.dispatch(new EventMessage("login")
				.putField(TradingEventDispatcher.USER_KEY, user).putField(
						TradingEventDispatcher.PASSWORD_KEY, password));
	}

	@Override
	public void setPin(String user, String pin) {
		dispatcher.dispatch(new EventMessage("check.pin").putField(
				TradingEventDispatcher.USER_KEY, user).putField(
				TradingEventDispatcher.PIN_KEY, pin));
	}

	@Override
	public void checkPinSls(String user, String pin) {
		dispatcher.dispatch(new EventMessage("check.pinsls").putField(
				TradingEventDispatcher.USER_KEY, user).putField(
				TradingEventDispatcher.PIN_KEY, pin));
	}

	@Override
	public void changePassword(String oldPassword, String password) {
		dispatcher.dispatch(new EventMessage("change.password").putField(
				TradingEventDispatcher.OLD_PASSWORD_KEY, oldPassword).putField(
				TradingEventDispatcher.PASSWORD_KEY, password));
	}

	@Override
	public void changePin(String oldPin, String pin) {
		dispatcher.dispatch(new EventMessage("change.pin").putField(
				TradingEventDispatcher.OLD_PIN_KEY, oldPin).putField(
				TradingEventDispatcher.PIN_KEY, pin));
	}

	@Override
	public void reconnect(int attempts) {
		// The int is boxed and stored under RECONNECT_DELAY_KEY, so the reconnect handler reads it
		// under that key.
		dispatcher.dispatch(new EventMessage("reconnect").putField(
				TradingEventDispatcher.RECONNECT_DELAY_KEY, new Integer(attempts)));
	}

	@Override
	public void logout() {
		dispatcher.dispatch(new EventMessage("logout"));
	}

	@Override
	public void refresh(boolean master, boolean account, boolean portfolio,
			boolean order) {
		// The flags use the literal keys MASTER, ACCOUNT, PF and ORDER rather than dispatcher
		// constants, so the refresh handler must read exactly these strings. For example,
		// refresh(true, false, false, true) sends MASTER=true, ACCOUNT=false, PF=false and
		// ORDER=true.
		dispatcher.dispatch(new EventMessage("refresh").putField("MASTER",
				new Boolean(master)).putField("ACCOUNT", new Boolean(account))
				.putField("PF", new Boolean(portfolio)).putField("ORDER",
						new Boolean(order)));
	}

	@Override
	public void refreshAllData(String tradingId) {
		dispatcher.dispatch(new EventMessage("refresh.by.id").putField(
				"TRADINGID", tradingId));
	}

	@Override
	public void refreshOrders(String account, String orderId) {
		dispatcher.dispatch(new EventMessage("refresh.order").putField(
				TradingEventDispatcher.ACCOUNT_KEY, account).putField(
				TradingEventDispatcher.ORDER_ID_KEY, orderId));
	}

	@Override
	public void refreshTrade(String orderId) {
		dispatcher.dispatch(new EventMessage("refresh.order.trade").putField(
				TradingEventDispatcher.ORDER_ID_KEY, orderId));
	}

	@Override
	public void loadTrade(String account) {
		// Skips the dispatcher and calls the connection directly, passing "refresh.status" as the
		// event name together with the account.
		socketConnection.loadTrade("refresh.status", account);
	}

	@Override
	public void refreshPortfolio(String account, String portfolioId) {
		dispatcher.dispatch(new EventMessage("refresh.portfolio").putField(
				TradingEventDispatcher.ACCOUNT_KEY, account).putField(
				TradingEventDispatcher.PORTFOLIO_ID_KEY, portfolioId));
	}

	@Override
	public void refreshAccount(String account) {
		dispatcher.dispatch(new EventMessage("refresh.account").putField(
				TradingEventDispatcher.ACCOUNT_KEY, account));
	}

	@Override
	public void refreshCashColl(String account) {
		// The account string is stored under CASH_COLL_KEY rather than ACCOUNT_KEY.
		dispatcher.dispatch(new EventMessage("refresh.cashcoll").putField(
				TradingEventDispatcher.CASH_COLL_KEY, account));
	}

	@Override
	public void refreshView() {
	}
	
	@Override
	public NotifyingModel getDataStore(Integer tableName) {
		// getDataStore, getTable and getFormTable each ask the registry for a different view of
		// the table stored under the given Integer key.
		return accountCache.getTable(tableName);
	}
	@Override
	public String getPassword() {
		return socketConnection.getLoginPassword();
	}

	@Override
	public String getUserId() {
		return socketConnection.getUserName();
	}

	@Override
	public String getUserNameOrEmpty() {
		// Returns an empty string instead of null while the connection has no user name, for
		// example before login.
		if(socketConnection.getUserName() == null)
			return "";
		return socketConnection.getUserName();
	}

	public String getConnectionState() {
		// Returns the connection's server address string.
		return socketConnection.getServerAddress();
	}

	@Override
	public void sendOrder(Order order, Boolean confirm) {
		EventMessage msg = new EventMessage("create.order").putField(
				TradingEventDispatcher.DATA_KEY, order).putField(
				TradingEventDispatcher.STATUS_KEY, order.getStatus()).putField(
				TradingEventDispatcher.CONFIRM_KEY, confirm);
		// The handler runs synchronously. Unlike sendAdvanceOrder, there is no try block here, so
		// any exception reaches the caller. confirm is stored as given and may be null.
		dispatcher.getHandler("create.order").handle(msg);
	}

	@Override
	public void removeOrder(Order order) {
		dispatcher.dispatch(new EventMessage("delete.order").putField(
				TradingEventDispatcher.DATA_KEY, order).putField(
				TradingEventDispatcher.STATUS_KEY, order.getStatus()));
	}

	@Override
	public void sendPendingOrder(Order order) {
		// A null order throws NullPointerException at getStatus before anything is dispatched. The
		// same holds for removeOrder, cancelOrder and amendOrder.
		dispatcher.dispatch(new EventMessage("send.order").putField(
				TradingEventDispatcher.DATA_KEY, order).putField(
				TradingEventDispatcher.STATUS_KEY, order.getStatus()));
	}

	@Override
	public void cancelOrder(Order order) {
		dispatcher.dispatch(new EventMessage("request.withdraw").putField(
				TradingEventDispatcher.DATA_KEY, order).putField(
				TradingEventDispatcher.STATUS_KEY, order.getStatus()));
	}

	@Override
	public void approveOrder(Order order) {
		// Unlike the other single-order events, this one carries no STATUS_KEY field.
		dispatcher.dispatch(new EventMessage("request.order.approved.risk")
				.putField(TradingEventDispatcher.DATA_KEY, order));
	}

	@Override
	public void amendOrder(Order order, Order newOrder) {
		// STATUS_KEY is taken from the original order, not from the amended one.
		dispatcher.dispatch(new EventMessage("request.amend").putField(
				TradingEventDispatcher.ORIGINAL_ORDER_KEY, order).putField(
				TradingEventDispatcher.AMENDED_ORDER_KEY, newOrder).putField(
				TradingEventDispatcher.STATUS_KEY, order.getStatus()));
	}

	@Override
	public String send(String request, MessageListener listener) {
		// Returns whatever string requestSplitOrder produces. The listener is handed to the
		// connection unchanged.
		return getConnection().requestSplitOrder(request, listener);
	}

	@Override
	public void sendOrders(Vector orders, Boolean confirm) {
		// The batch always carries the status "o" in lower case, while both multi-withdraw events
		// use "O" in upper case.
		EventMessage msg = new EventMessage("create.order.order").putField(
				TradingEventDispatcher.DATA_KEY, orders).putField(
				TradingEventDispatcher.STATUS_KEY, "o").putField(
				TradingEventDispatcher.CONFIRM_KEY, confirm);
		dispatcher.getHandler("create.order.order").handle(msg);
	}

	@Override
	public void sendOrdersInBatch(Vector orders, Integer delay, Boolean confirm) {
		// Carries the same fields as sendOrders plus DELAY_KEY, and runs its handler on the
		// caller's thread.
		EventMessage msg = new EventMessage("create.order.order.withdelay")
				.putField(TradingEventDispatcher.DATA_KEY, orders).putField(
						TradingEventDispatcher.STATUS_KEY, "o").putField(
						TradingEventDispatcher.DELAY_KEY, delay).putField(
						TradingEventDispatcher.CONFIRM_KEY, confirm);
		dispatcher.getHandler("create.order.order.withdelay").handle(msg);
	}

	@Override
	public void withdrawOrders(Vector orders) {
		dispatcher.dispatch(new EventMessage("request.withdraw.multi")
				.putField(TradingEventDispatcher.DATA_KEY, orders).putField(
						TradingEventDispatcher.STATUS_KEY, "O"));
	}

	@Override
	public void amendOrders(Vector v, Order order, boolean groupOrder) {
		// groupOrder is boxed with Boolean.valueOf under FLAG_KEY. Unlike withdrawOrders, the
		// message has no STATUS_KEY.
		dispatcher.dispatch(new EventMessage("request.amend.multi").putField(
				TradingEventDispatcher.DATA_KEY, v).putField(
				TradingEventDispatcher.AMENDED_ORDER_KEY, order).putField(
				TradingEventDispatcher.FLAG_KEY, Boolean.valueOf(groupOrder)));
	}

	@Override
	public void sendOrder(Order order) {
		// This overload has no confirm argument and uses the create.mass.order handler, so the
		// number of arguments decides which handler runs.
		EventMessage msg = new EventMessage("create.mass.order").putField(TradingEventDispatcher.DATA_KEY, order)
				.putField(TradingEventDispatcher.STATUS_KEY, order.getStatus());
		dispatcher.getHandler("create.mass.order").handle(msg);
	}

	@Override
	public void withdrawAdvanceOrders(Vector orders) {
		dispatcher.dispatch(new EventMessage("request.withdraw.advance.multi")
				.putField(TradingEventDispatcher.DATA_KEY, orders)
				.putField(TradingEventDispatcher.STATUS_KEY, "O"));
	}

	@Override
	public FeedContext getFeed() {
		return feed;
	}

	@Override
	public void setFeed(FeedContext feed) {
		this.feed = feed;
	}

	@Override
	public TradingLimit getLimit() {
		// Always returns null.
		return null;
	}

	@Override
	public TableDataStore getTable(Integer tableName) {
		return accountCache.getRowTable(tableName);
	}
	
	@Override
	public VectorTableModel getFormTable(Integer key) {
		return accountCache.getFormTable(key);
	}

	@Override
	public void createOrderLP(OrderLP orderLP) {
		
		try {
			EventMessage msg = new EventMessage(TradingEventDispatcher.LP_CREATE_EVENT)
					.putField(TradingEventDispatcher.DATA_KEY, orderLP);
			dispatcher.getHandler(TradingEventDispatcher.LP_CREATE_EVENT).handle(msg);
		} catch(Exception e) {
			e.printStackTrace();
			log.error("error while createOrderLP "
					+ TradeUtils.stackTraceToString(e));
			// Unlike sendAdvanceOrder and createTrailingStopBuy, this method logs the failure and
			// then rethrows it wrapped in a RuntimeException, so the caller sees it.
			throw new RuntimeException("error while createOrderLP", e);
		}
	}

	@Override
	public void withdrawOrderLP(OrderLP orderLP) {
		dispatcher.dispatch(new EventMessage("request.withdraw.order.liquidity")
				.putField(TradingEventDispatcher.DATA_KEY, orderLP)
				.putField(TradingEventDispatcher.STATUS_KEY, orderLP.getStatusid()));
	}

	@Override
	public void createTrailingStopBuy(Order order, AdvanceOrderList list) {
		try {
			// The order goes under PAYLOAD_KEY and the list under DATA_KEY. Failures are logged
			// and swallowed, and the log text reads createOrderAdvance.
			EventMessage msg = new EventMessage(TradingEventDispatcher.ADVANCE_ORDER_EVENT)
					.putField(TradingEventDispatcher.PAYLOAD_KEY, order).putField(
					TradingEventDispatcher.DATA_KEY, list)
					.putField(TradingEventDispatcher.STATUS_KEY, order.getStatus());
			dispatcher.getHandler(TradingEventDispatcher.ADVANCE_ORDER_EVENT).handle(msg);
		} catch(Exception e) {
			e.printStackTrace();
			log.error("error while createOrderAdvance "
					+ TradeUtils.stackTraceToString(e));
		}
	}

	@Override
	public void sendPanicButton(String tradingId, boolean active, boolean updateDB, boolean cancelOrder, MessageListener listener) {
		((TradingSocketConnection)getConnection()).sendPanicButton(tradingId, active, updateDB, cancelOrder, listener);
	}


	@Override
	public void sendMarginCall(String tradingId, MessageListener listener) {
		((TradingSocketConnection)getConnection()).sendMarginCall(tradingId, listener);
	}


	@Override
	public void sendUpdateMarginCall(String tradingId, MessageListener listener) {
		((TradingSocketConnection)getConnection()).sendUpdateMarginCall(tradingId, listener);
	}


	@Override
	public void sendSasInterest(String tradingId, MessageListener listener) {
		((TradingSocketConnection)getConnection()).sendSasInterest(tradingId, listener);
	}


	@Override
	public void sendParameterMarginCall(String tradingId, MessageListener listener) {
		((TradingSocketConnection)getConnection()).sendParameterMarginCall(tradingId, listener);
	}


	@Override
	public void sendUpdateModeMarginCall(String tradingId, MessageListener listener) {
		((TradingSocketConnection)getConnection()).sendUpdateModeMarginCall(tradingId, listener);
	}
	
	@Override
	public void confirmOrder(Order order) {
		// The order is sent under AMENDED_ORDER_KEY, with no original order and no STATUS_KEY.
		dispatcher.dispatch(new EventMessage("request.amend.received.ag").putField(
				TradingEventDispatcher.AMENDED_ORDER_KEY, order));
	}

}
