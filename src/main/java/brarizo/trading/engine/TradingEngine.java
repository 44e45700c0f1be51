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
 * stays null until setConnected runs, so nothing else may be called before it.
 */
public class TradingEngine implements TradingCallback, TradingContext {

	private TradingClient socketConnection = null;
	private TradingTableRegistry accountCache = null;
	private TradingEventDispatcher dispatcher = null;
	private Vector listeners = null;
	private FeedContext feed;
	private Logger log = LoggerFactory.getLogger(getClass());
	public TradingEngine() {
	}

	/**
	 * Ignores its argument and builds fresh collaborators. Calling it again drops every registered
	 * listener and the cached tables.
	 */
	@Override
	public void setConnected(boolean arg0) {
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
	public void setAdvanceList(AdvanceOrderList list) {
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
		listeners.remove(listener);
	}

	@Override
	public Vector getPendingEvents() {
		return listeners;
	}

	@Override
	public TradingClient getSettings() {
		return socketConnection;
	}
	@Override
	public TradingTableRegistry getEngine() {
		return accountCache;
	}
	@Override
	public TradingEventDispatcher getEventDispatcher() {
		return dispatcher;
	}

	@Override
	public void notifyStatus(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("login")
				.putField(TradingEventDispatcher.USER_KEY, arg0).putField(
						TradingEventDispatcher.PASSWORD_KEY, arg1));
	}

	@Override
	public void notifyError(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("check.pin").putField(
				TradingEventDispatcher.USER_KEY, arg0).putField(
				TradingEventDispatcher.PIN_KEY, arg1));
	}

	@Override
	public void notifyWarning(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("check.pinsls").putField(
				TradingEventDispatcher.USER_KEY, arg0).putField(
				TradingEventDispatcher.PIN_KEY, arg1));
	}

	@Override
	public void notifyInfo(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("change.password").putField(
				TradingEventDispatcher.OLD_PASSWORD_KEY, arg0).putField(
				TradingEventDispatcher.PASSWORD_KEY, arg1));
	}

	@Override
	public void notifyDebug(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("change.pin").putField(
				TradingEventDispatcher.OLD_PIN_KEY, arg0).putField(
				TradingEventDispatcher.PIN_KEY, arg1));
	}

	@Override
	public void setRefreshInterval(int arg0) {
		dispatcher.dispatch(new EventMessage("reconnect").putField(
				TradingEventDispatcher.RECONNECT_DELAY_KEY, new Integer(arg0)));
	}

	@Override
	public void clearOrders() {
		dispatcher.dispatch(new EventMessage("logout"));
	}

	@Override
	public void setColumnVisibility(boolean arg0, boolean arg1, boolean arg2,
			boolean arg3) {
		dispatcher.dispatch(new EventMessage("refresh").putField("MASTER",
				new Boolean(arg0)).putField("ACCOUNT", new Boolean(arg1))
				.putField("PF", new Boolean(arg2)).putField("ORDER",
						new Boolean(arg3)));
	}

	@Override
	public void setFilter(String arg0) {
		dispatcher.dispatch(new EventMessage("refresh.by.id").putField(
				"TRADINGID", arg0));
	}

	@Override
	public void notifyChange(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("refresh.order").putField(
				TradingEventDispatcher.ACCOUNT_KEY, arg0).putField(
				TradingEventDispatcher.ORDER_ID_KEY, arg1));
	}

	@Override
	public void removeFilter(String arg0) {
		dispatcher.dispatch(new EventMessage("refresh.order.trade").putField(
				TradingEventDispatcher.ORDER_ID_KEY, arg0));
	}

	@Override
	public void removeOrderById(String arg0) {
		socketConnection.subscribeQuote("refresh.status", arg0);
	}

	@Override
	public void notifyUpdate(String arg0, String arg1) {
		dispatcher.dispatch(new EventMessage("refresh.portfolio").putField(
				TradingEventDispatcher.ACCOUNT_KEY, arg0).putField(
				TradingEventDispatcher.PORTFOLIO_ID_KEY, arg1));
	}

	@Override
	public void setSortKey(String arg0) {
		dispatcher.dispatch(new EventMessage("refresh.account").putField(
				TradingEventDispatcher.ACCOUNT_KEY, arg0));
	}

	@Override
	public void setGroupKey(String arg0) {
		dispatcher.dispatch(new EventMessage("refresh.cashcoll").putField(
				TradingEventDispatcher.CASH_COLL_KEY, arg0));
	}

	@Override
	public void refreshView() {
	}
	
	@Override
	public NotifyingModel getPanel(Integer tableName) {
		return accountCache.getTable(tableName);
	}
	@Override
	public String getAccountId() {
		return socketConnection.getAccountNumber();
	}

	@Override
	public String getUserId() {
		return socketConnection.getUserName();
	}

	@Override
	public String getOrderFilter() {
		if(socketConnection.getUserName() == null)
			return "";
		return socketConnection.getUserName();
	}

	public String getConnectionState() {
		return socketConnection.getServerAddress();
	}

	@Override
	public void updateOrder(Order arg0, Boolean flag) {
		EventMessage msg = new EventMessage("create.order").putField(
				TradingEventDispatcher.DATA_KEY, arg0).putField(
				TradingEventDispatcher.STATUS_KEY, arg0.getStatus()).putField(
				TradingEventDispatcher.CONFIRM_KEY, flag);
		dispatcher.getHandler("create.order").handle(msg);
	}

	@Override
	public void removeOrder(Order arg0) {
		dispatcher.dispatch(new EventMessage("delete.order").putField(
				TradingEventDispatcher.DATA_KEY, arg0).putField(
				TradingEventDispatcher.STATUS_KEY, arg0.getStatus()));
	}

	@Override
	public void amendOrder(Order arg0) {
		dispatcher.dispatch(new EventMessage("send.order").putField(
				TradingEventDispatcher.DATA_KEY, arg0).putField(
				TradingEventDispatcher.STATUS_KEY, arg0.getStatus()));
	}

	@Override
	public void cancelOrder(Order arg0) {
		dispatcher.dispatch(new EventMessage("request.withdraw").putField(
				TradingEventDispatcher.DATA_KEY, arg0).putField(
				TradingEventDispatcher.STATUS_KEY, arg0.getStatus()));
	}

	@Override
	public void selectOrder(Order arg0) {
		dispatcher.dispatch(new EventMessage("request.order.approved.risk")
				.putField(TradingEventDispatcher.DATA_KEY, arg0));
	}

	@Override
	public void replaceOrder(Order arg0, Order arg1) {
		dispatcher.dispatch(new EventMessage("request.amend").putField(
				TradingEventDispatcher.ORIGINAL_ORDER_KEY, arg0).putField(
				TradingEventDispatcher.AMENDED_ORDER_KEY, arg1).putField(
				TradingEventDispatcher.STATUS_KEY, arg0.getStatus()));
	}

	@Override
	public String lookupName(String arg0, MessageListener arg1) {
		return getSettings().requestSplitOrder(arg0, arg1);
	}

	@Override
	public void updateList(Vector arg0, Boolean flag) {
		EventMessage msg = new EventMessage("create.order.order").putField(
				TradingEventDispatcher.DATA_KEY, arg0).putField(
				TradingEventDispatcher.STATUS_KEY, "o").putField(
				TradingEventDispatcher.CONFIRM_KEY, flag);
		dispatcher.getHandler("create.order.order").handle(msg);
	}

	@Override
	public void updateListAt(Vector arg0, Integer delay, Boolean flag) {
		EventMessage msg = new EventMessage("create.order.order.withdelay")
				.putField(TradingEventDispatcher.DATA_KEY, arg0).putField(
						TradingEventDispatcher.STATUS_KEY, "o").putField(
						TradingEventDispatcher.DELAY_KEY, delay).putField(
						TradingEventDispatcher.CONFIRM_KEY, flag);
		dispatcher.getHandler("create.order.order.withdelay").handle(msg);
	}

	@Override
	public void setList(Vector arg0) {
		dispatcher.dispatch(new EventMessage("request.withdraw.multi")
				.putField(TradingEventDispatcher.DATA_KEY, arg0).putField(
						TradingEventDispatcher.STATUS_KEY, "O"));
	}

	@Override
	public void updateOrders(Vector v, Order arg1, boolean side) {
		dispatcher.dispatch(new EventMessage("request.amend.multi").putField(
				TradingEventDispatcher.DATA_KEY, v).putField(
				TradingEventDispatcher.AMENDED_ORDER_KEY, arg1).putField(
				TradingEventDispatcher.FLAG_KEY, Boolean.valueOf(side)));
	}

	@Override
	public void addOrder(Order amendedOrder) {
		EventMessage msg = new EventMessage("create.mass.order").putField(TradingEventDispatcher.DATA_KEY, amendedOrder)
				.putField(TradingEventDispatcher.STATUS_KEY, amendedOrder.getStatus());
		dispatcher.getHandler("create.mass.order").handle(msg);
	}

	@Override
	public void removeOrders(Vector amendedOrders) {
		dispatcher.dispatch(new EventMessage("request.withdraw.advance.multi")
				.putField(TradingEventDispatcher.DATA_KEY, amendedOrders)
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
		return null;
	}

	@Override
	public TableDataStore getTable(Integer tableName) {
		return accountCache.getRowTable(tableName);
	}
	
	@Override
	public VectorTableModel getWindow(Integer window) {
		return accountCache.getFormTable(window);
	}

	@Override
	public void removeOrderLP(OrderLP amendedOrder) {
		
		try {
			EventMessage msg = new EventMessage(TradingEventDispatcher.LP_CREATE_EVENT)
					.putField(TradingEventDispatcher.DATA_KEY, amendedOrder);
			dispatcher.getHandler(TradingEventDispatcher.LP_CREATE_EVENT).handle(msg);
		} catch(Exception e) {
			e.printStackTrace();
			log.error("error while createOrderLP "
					+ TradeUtils.stackTraceToString(e));
			throw new RuntimeException("error while createOrderLP", e);
		}
	}

	@Override
	public void addOrderLP(OrderLP amendedOrder) {
		dispatcher.dispatch(new EventMessage("request.withdraw.order.liquidity")
				.putField(TradingEventDispatcher.DATA_KEY, amendedOrder)
				.putField(TradingEventDispatcher.STATUS_KEY, amendedOrder.getStatusid()));
	}

	@Override
	public void attachAdvance(Order amendedOrder, AdvanceOrderList list) {
		try {
			EventMessage msg = new EventMessage(TradingEventDispatcher.ADVANCE_ORDER_EVENT)
					.putField(TradingEventDispatcher.PAYLOAD_KEY, amendedOrder).putField(
					TradingEventDispatcher.DATA_KEY, list)
					.putField(TradingEventDispatcher.STATUS_KEY, amendedOrder.getStatus());
			dispatcher.getHandler(TradingEventDispatcher.ADVANCE_ORDER_EVENT).handle(msg);
		} catch(Exception e) {
			e.printStackTrace();
			log.error("error while createOrderAdvance "
					+ TradeUtils.stackTraceToString(e));
		}
	}

	@Override
	public void applyFilter(String a, boolean b, boolean c, boolean d, MessageListener ml) {
		((TradingSocketConnection)getSettings()).sendPanicButton(a, b, c, d, ml);
	}


	@Override
	public void showDetails(String a, MessageListener m) {
		((TradingSocketConnection)getSettings()).sendMarginCall(a, m);
	}


	@Override
	public void showHistory(String a, MessageListener m) {
		((TradingSocketConnection)getSettings()).sendUpdateMarginCall(a, m);
	}


	@Override
	public void showSummary(String a, MessageListener m) {
		((TradingSocketConnection)getSettings()).sendSasInterest(a, m);
	}


	@Override
	public void showPosition(String a, MessageListener m) {
		((TradingSocketConnection)getSettings()).sendParameterMarginCall(a, m);
	}


	@Override
	public void showBalance(String a, MessageListener m) {
		((TradingSocketConnection)getSettings()).sendUpdateModeMarginCall(a, m);
	}
	
	@Override
	public void confirmOrder(Order o) {
		dispatcher.dispatch(new EventMessage("request.amend.received.ag").putField(
				TradingEventDispatcher.AMENDED_ORDER_KEY, o));
	}

}
