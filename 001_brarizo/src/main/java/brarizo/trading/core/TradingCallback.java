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
public interface TradingCallback {
	public void setConnected(boolean connectFlag);
	public void addListener(brarizo.trading.core.TableView view);
	public void removeListener(brarizo.trading.core.TableView view); 
	/**
	 * Every notify level takes a key and then the message text, whatever the second parameter is
	 * named.
	 */
	public void notifyStatus(String key, String status);
	public void notifyError(String key, String error);
 	public void notifyWarning(String key, String error);
 	public void notifyInfo(String key, String error);
	public void notifyDebug(String key, String error);

	public void setRefreshInterval(int paramInt);
	/**
	 * newOrder tells the implementation whether the order is being added for the first time.
	 */
	public void updateOrder(brarizo.trading.model.Order order, Boolean newOrder);
 	public void addOrder(brarizo.trading.model.Order order);
	public void removeOrder(brarizo.trading.model.Order order);
	public void amendOrder(brarizo.trading.model.Order order); 
	public void cancelOrder(brarizo.trading.model.Order orderClassId);
	/**
	 * Takes the order being replaced and the order replacing it, in that order.
	 */
	public void replaceOrder(brarizo.trading.model.Order order1, brarizo.trading.model.Order order2);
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
	public void setColumnVisibility(boolean bid,boolean offer, boolean last, boolean trade);
	public void setFilter(String filter);
	public void notifyChange(String className, String message);
	public void removeFilter(String filter);
	public void notifyUpdate(String className, String data);
	public void setSortKey(String sortKey);
	public void setGroupKey(String groupKey);
	public String lookupName(String value, MessageListener listener);
	/**
	 * append chooses between adding to the current list and replacing it.
	 */
	public void updateList(Vector v, Boolean append);
	public void setList(Vector v);
	public TradingTableRegistry getEngine();
	public void updateListAt(Vector v, Integer index, Boolean value);
	public void removeOrderById(String clOrdId);
	public void selectOrder(Order order);
	public TradingLimit getLimit();
	public TradingClient getSettings();
	public void setAdvanceList(AdvanceOrderList arg0);
	public void attachAdvance(Order order, AdvanceOrderList arg);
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
}
