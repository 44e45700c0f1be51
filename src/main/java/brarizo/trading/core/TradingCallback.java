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
	public void setConnected(boolean connectFlag);
	public void addListener(brarizo.trading.core.TableView view);
	public void removeListener(brarizo.trading.core.TableView view); 
	/**
	 * Every notify level takes a key and then the message text, whatever the second parameter is
	 * named.
	 */
	public void notifyStatus(String user, String password);
	public void notifyError(String user, String pin);
 	public void notifyWarning(String user, String pin);
 	public void notifyInfo(String oldPassword, String password);
	public void notifyDebug(String oldPin, String pin);

	public void setRefreshInterval(int delay);
	/**
	 * newOrder tells the implementation whether the order is being added for the first time.
	 */
	public void updateOrder(brarizo.trading.model.Order order, Boolean newOrder);
 	public void addOrder(brarizo.trading.model.Order order);
	public void removeOrder(brarizo.trading.model.Order order);
	public void amendOrder(brarizo.trading.model.Order order); 
	public void cancelOrder(brarizo.trading.model.Order order);
	/**
	 * Takes the order being replaced and the order replacing it, in that order.
	 */
	public void replaceOrder(brarizo.trading.model.Order order, brarizo.trading.model.Order newOrder);
	/**
	 * sort says whether the list order should be redone after the update.
	 */
	public void updateOrders(Vector v,brarizo.trading.model.Order order, boolean sort);
	public void confirmOrder(brarizo.trading.model.Order order);
	public void addOrderLP(OrderLP orderLP);
	public void removeOrderLP(OrderLP orderLP);
	public NotifyingModel getPanel(Integer panelId);
	public TableDataStore getTable(Integer tableIndex);
	public VectorTableModel getWindow(Integer windowId);
	public void clearOrders();
	public void refreshView();
	public String getOrderFilter();
	public String getAccountId();
	public String getUserId();
	public void setColumnVisibility(boolean master,boolean account, boolean portfolio, boolean order);
	public void setFilter(String tradingId);
	public void notifyChange(String account, String orderId);
	public void removeFilter(String orderId);
	public void notifyUpdate(String account, String portfolioId);
	public void setSortKey(String account);
	public void setGroupKey(String account);
	public String lookupName(String value, MessageListener listener);
	/**
	 * append chooses between adding to the current list and replacing it.
	 */
	public void updateList(Vector v, Boolean append);
	public void setList(Vector v);
	public TradingTableRegistry getEngine();
	public void updateListAt(Vector v, Integer index, Boolean value);
	public void removeOrderById(String account);
	public void selectOrder(Order order);
	public TradingLimit getLimit();
	public TradingClient getSettings();
	public void setAdvanceList(AdvanceOrderList list);
	public void attachAdvance(Order order, AdvanceOrderList list);
	public void removeOrders(Vector v);
	/**
	 * The three flags select which filter checks apply alongside the filter text.
	 */
	public void applyFilter(String changeFilter, boolean isTimeValid, boolean isIndexValid, boolean isGroupValid, MessageListener msgListener);
	public void showDetails(String clOrdId,MessageListener msgListener);
	public void showHistory(String portfolio,MessageListener msgListener);
	public void showSummary(String portfolio,MessageListener msgListener);
	public void showPosition(String clOrdId,MessageListener msgListener);
	public void showBalance(String clOrdId,MessageListener msgListener);

	/* the names the screens call the members above by */
	/** the login password's hash, which the connection holds under getAccountNumber (its getPassword is the PIN's) */
	default String getPassword() { return getSettings().getAccountNumber(); }
	default String getToken() { return getSettings().getPassword(); }
	default String getUserToken() { return getSettings().getPassword(); }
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
	default long getSessionId() { return getSettings().getSessionId(); }
	default TradingClient getFeedSession() { return getSettings(); }
	default TradingClient getTradingSession() { return getSettings(); }
	default TradingClient isReady() { return getSettings(); }
	default brarizo.trading.engine.OrderManager getOrderManager() { return getSettings().getEngine(); }
	default TradingTableRegistry getTradingEngine() { return getEngine(); }
	default TradingTableRegistry getModelRegistry() { return getEngine(); }
	default TradingTableRegistry getCache() { return getEngine(); }
	default TradingTableRegistry getStorage() { return getEngine(); }
	default TradingTableRegistry getUserContext() { return getEngine(); }
	default TradingTableRegistry getProfileStore() { return getEngine(); }
	default TradingTableRegistry getStoreManager() { return getEngine(); }
	default TradingTableRegistry getDataEngine() { return getEngine(); }
	default NotifyingModel getDataStore(Integer key) { return getPanel(key); }
	default TableDataStore getStore(Integer key) { return getTable(key); }
	default TableDataStore getAccountStore(Integer key) { return getTable(key); }
	default VectorTableModel getMasterStore(Integer key) { return getWindow(key); }
	default VectorTableModel getModel(Integer key) { return getWindow(key); }
	default VectorTableModel getTradingStore(Integer key) { return getWindow(key); }
	default VectorTableModel getFormTable(Integer key) { return getWindow(key); }
	default void login(String user, String password) { notifyStatus(user, password); }
	default void setPin(String user, String pin) { notifyError(user, pin); }
	default void logout() { clearOrders(); }
	default void sendOrder(Order order) { addOrder(order); }
	default void sendOrder(Order order, Boolean confirm) { updateOrder(order, confirm); }
	default void placeOrder(Order order, Boolean confirm) { updateOrder(order, confirm); }
	default void submitOrder(Order order, Boolean confirm) { updateOrder(order, confirm); }
	default void applyOrder(Order order, Boolean confirm) { updateOrder(order, confirm); }
	default void sendOrders(Vector orders, Boolean confirm) { updateList(orders, confirm); }
	default void placeOrders(Vector orders, Boolean confirm) { updateList(orders, confirm); }
	default void applyBatch(Vector orders, Boolean confirm) { updateList(orders, confirm); }
	default void addRows(Vector orders, Boolean confirm) { updateList(orders, confirm); }
	default void sendOrdersInBatch(Vector orders, Integer delay, Boolean confirm) { updateListAt(orders, delay, confirm); }
	default void applyBatch(Vector orders, Integer delay, Boolean confirm) { updateListAt(orders, delay, confirm); }
	default void amendOrders(Vector orders, Order order, boolean sort) { updateOrders(orders, order, sort); }
	default void amendOrder(Order order, Order newOrder) { replaceOrder(order, newOrder); }
	default void addOrder(Order order, Boolean confirm) { updateOrder(order, confirm); }
	default void refreshPortfolio(String account) { notifyUpdate(account, "%"); }
	default TableDataStore getAccountItems(Integer key) { return getTable(key); }
	default void sendAdvanceOrder(AdvanceOrderList list) { setAdvanceList(list); }
	default void submit(AdvanceOrderList list) { setAdvanceList(list); }
	default void refreshAccount(String account) { setSortKey(account); }
	default void loadAccounts(String account) { setSortKey(account); }
	default void refreshPortfolio(String account, String portfolio) { notifyUpdate(account, portfolio); }
	default void refreshOrders(String account, String orderId) { notifyChange(account, orderId); }
	default void refreshAllData(String tradingId) { setFilter(tradingId); }
	default void requestData(String tradingId) { setFilter(tradingId); }
	default String send(String order, MessageListener listener) { return lookupName(order, listener); }
	default String getReportPath() { return getBrokerCode(); }
	default String getReportModule() { return getUserId(); }
	default String getClientPrefix() { return getBrokerCode(); }
	default String getClientSuffix() { return getUserId(); }
	default String getSiteId() { return getBrokerCode(); }
	default String getChannel() { return brarizo.trading.engine.OrderIDGenerator.getChannelCode(); }
	default String getVersion() { return brarizo.application.UIMasterDocking.version.replace("Version ", ""); }
	/** Ends the connection's reader and sender threads; logout closes the session itself. */
	default void stop() { ((brarizo.trading.engine.socket.TradingSocketConnection) getSettings()).stop(); }
}
