/*
 * Declares what callers use to drive the trading core: connecting, login, PIN and password
 * changes, sending, amending, cancelling and withdrawing orders, refreshing account and order
 * data, margin-call and panic-button requests, and access to table models. Implementations supply
 * the abstract methods. The default methods at the end get their results from getConnection(),
 * from static OrderIDGenerator codes or from the application's version text. Several defaults
 * dereference getConnection(), so it must return a live connection before any of them is called.
 */
package brarizo.trading.core;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;

import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderLP;
import brarizo.trading.model.TradingLimit;

import java.util.Vector;

/**
 * Receiver of connection state, order changes, notices and view requests from the trading core.
 */
public interface TradingCallback extends TradingContext {
	public void initialize(boolean connectFlag);
	public void addListener(brarizo.trading.core.TableView view);
	public void removeListener(brarizo.trading.core.TableView view); 
	public void login(String user, String password);
	public void setPin(String user, String pin);
 	public void checkPinSls(String user, String pin);
 	public void changePassword(String oldPassword, String password);
	public void changePin(String oldPin, String pin);

	public void reconnect(int attempts);
	public void sendOrder(brarizo.trading.model.Order order, Boolean confirm);
 	public void sendOrder(brarizo.trading.model.Order order);
	public void removeOrder(brarizo.trading.model.Order order);
	public void sendPendingOrder(brarizo.trading.model.Order order); 
	public void cancelOrder(brarizo.trading.model.Order order);
	/**
	 * Takes the order being replaced and the order replacing it, in that order.
	 */
	public void amendOrder(brarizo.trading.model.Order order, brarizo.trading.model.Order newOrder);
	public void amendOrders(Vector v,brarizo.trading.model.Order order, boolean groupOrder);
	public void confirmOrder(brarizo.trading.model.Order order);
	public void withdrawOrderLP(OrderLP orderLP);
	public void createOrderLP(OrderLP orderLP);
	public NotifyingModel getDataStore(Integer key);
	public TableDataStore getTable(Integer tableIndex);
	public VectorTableModel getFormTable(Integer key);
	public void logout();
	public void refreshView();
	public String getUserNameOrEmpty();
	/** the login password's hash, which the connection holds under getLoginPassword (its getToken is the PIN's) */
	public String getPassword();
	public String getUserId();
	public void refresh(boolean master,boolean account, boolean portfolio, boolean order);
	public void refreshAllData(String tradingId);
	public void refreshOrders(String account, String orderId);
	public void refreshTrade(String orderId);
	public void refreshPortfolio(String account, String portfolioId);
	public void refreshAccount(String account);
	public void refreshCashColl(String account);
	public String send(String request, MessageListener listener);
	public void sendOrders(Vector orders, Boolean confirm);
	public void withdrawOrders(Vector v);
	public TradingTableRegistry getTables();
	public void sendOrdersInBatch(Vector orders, Integer delay, Boolean confirm);
	public void loadTrade(String account);
	public void approveOrder(Order order);
	public TradingLimit getLimit();
	/**
	 * getToken, getSessionId, getOrderManager and stop all go through this result, so a null
	 * connection makes each of them throw NullPointerException. stop also casts it to
	 * TradingSocketConnection, so any other connection type throws ClassCastException there.
	 */
	public TradingClient getConnection();
	public void sendAdvanceOrder(AdvanceOrderList list);
	public void createTrailingStopBuy(Order order, AdvanceOrderList list);
	public void withdrawAdvanceOrders(Vector v);
	public void sendPanicButton(String tradingId, boolean active, boolean updateDB, boolean cancelOrder, MessageListener msgListener);
	public void sendMarginCall(String tradingId,MessageListener msgListener);
	public void sendUpdateMarginCall(String tradingId,MessageListener msgListener);
	public void sendSasInterest(String tradingId,MessageListener msgListener);
	public void sendParameterMarginCall(String tradingId,MessageListener msgListener);
	public void sendUpdateModeMarginCall(String tradingId,MessageListener msgListener);

	/* the names the screens call the members above by */
	default String getToken() { return getConnection().getToken(); }
	/**
	 * The broker and channel codes are read from static OrderIDGenerator state rather than from
	 * the connection, so they do not depend on getConnection.
	 */
	default String getBrokerCode() { return brarizo.trading.engine.OrderIDGenerator.getDrCode(); }
	default long getSessionId() { return getConnection().getSessionId(); }
	default brarizo.trading.engine.OrderManager getOrderManager() { return getConnection().getOrderManager(); }
	/**
	 * Passes "%" as the portfolio id, so a caller that has only an account reaches the
	 * two-argument form. For example, refreshPortfolio("A1") becomes refreshPortfolio("A1", "%").
	 */
	default void refreshPortfolio(String account) { refreshPortfolio(account, "%"); }
	default String getChannel() { return brarizo.trading.engine.OrderIDGenerator.getChannelCode(); }
	/**
	 * String.replace removes every occurrence of "Version ", not only a leading one. The rest of
	 * the static version text is returned unchanged.
	 */
	default String getVersion() { return brarizo.application.UIMasterDocking.version.replace("Version ", ""); }
	/** Ends the connection's reader and sender threads; logout closes the session itself. */
	default void stop() { ((brarizo.trading.engine.socket.TradingSocketConnection) getConnection()).stop(); }
}
