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

	public void reconnect(int delay);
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
	default String getUserToken() { return getConnection().getToken(); }
	default String getUsername() { return getUserId(); }
	default String getUserName() { return getUserId(); }
	default String getUser() { return getUserId(); }
	default String c() { return getUserId(); }
	default String getUserCode() { return getUserId(); }
	default String getClientCode() { return getUserId(); }
	default String getAccountCode() { return getUserId(); }
	default String getTraderId() { return getUserId(); }
	default String getClientName() { return getUserId(); }
	default String getBrokerCode() { return brarizo.trading.engine.OrderIDGenerator.getDrCode(); }
	default long getSessionId() { return getConnection().getSessionId(); }
	default TradingClient getFeedSession() { return getConnection(); }
	default TradingClient getTradingSession() { return getConnection(); }
	default TradingClient isReady() { return getConnection(); }
	default brarizo.trading.engine.OrderManager getOrderManager() { return getConnection().getOrderManager(); }
	default TradingTableRegistry getTradingEngine() { return getTables(); }
	default TradingTableRegistry getModelRegistry() { return getTables(); }
	default TradingTableRegistry getCache() { return getTables(); }
	default TradingTableRegistry getStorage() { return getTables(); }
	default TradingTableRegistry getUserContext() { return getTables(); }
	default TradingTableRegistry getProfileStore() { return getTables(); }
	default TradingTableRegistry getStoreManager() { return getTables(); }
	default TradingTableRegistry getDataEngine() { return getTables(); }
	default TableDataStore getStore(Integer key) { return getTable(key); }
	default TableDataStore getAccountStore(Integer key) { return getTable(key); }
	default VectorTableModel getMasterStore(Integer key) { return getFormTable(key); }
	default VectorTableModel getModel(Integer key) { return getFormTable(key); }
	default VectorTableModel getTradingStore(Integer key) { return getFormTable(key); }
	default void placeOrder(Order order, Boolean confirm) { sendOrder(order, confirm); }
	default void submitOrder(Order order, Boolean confirm) { sendOrder(order, confirm); }
	default void applyOrder(Order order, Boolean confirm) { sendOrder(order, confirm); }
	default void placeOrders(Vector orders, Boolean confirm) { sendOrders(orders, confirm); }
	default void applyBatch(Vector orders, Boolean confirm) { sendOrders(orders, confirm); }
	default void addRows(Vector orders, Boolean confirm) { sendOrders(orders, confirm); }
	default void applyBatch(Vector orders, Integer delay, Boolean confirm) { sendOrdersInBatch(orders, delay, confirm); }
	default void addOrder(Order order, Boolean confirm) { sendOrder(order, confirm); }
	default void refreshPortfolio(String account) { refreshPortfolio(account, "%"); }
	default TableDataStore getAccountItems(Integer key) { return getTable(key); }
	default void submit(AdvanceOrderList list) { sendAdvanceOrder(list); }
	default void loadAccounts(String account) { refreshAccount(account); }
	default void requestData(String tradingId) { refreshAllData(tradingId); }
	default String getReportPath() { return getBrokerCode(); }
	default String getReportModule() { return getUserId(); }
	default String getClientPrefix() { return getBrokerCode(); }
	default String getClientSuffix() { return getUserId(); }
	default String getSiteId() { return getBrokerCode(); }
	default String getChannel() { return brarizo.trading.engine.OrderIDGenerator.getChannelCode(); }
	default String getVersion() { return brarizo.application.UIMasterDocking.version.replace("Version ", ""); }
	/** Ends the connection's reader and sender threads; logout closes the session itself. */
	default void stop() { ((brarizo.trading.engine.socket.TradingSocketConnection) getConnection()).stop(); }
}
