package brarizo.feed.core;

import java.util.HashMap;
import java.util.Vector;

/**
 * Storage reached through FeedContext.getDataStore. SubscriptionWorker calls deleteKey before each
 * request and clearTable after the last unsubscribe.
 */
public interface FeedDataStore {
	public String readString(String filename);

	public byte[] readBytes(String name);

	/**
	 * SubscriptionWorker.sendRequest passes SubscriptionInfo.describe() before each request goes
	 * out.
	 */
	public void deleteKey(String name);

	/**
	 * SubscriptionWorker.unsubscribe passes the source key once its listener count reaches zero.
	 */
	public void clearTable(String table);

	public void putValue(String key, String content);
	
	public void setLimit(int limit);

	public void setFilter(String table, String filter);

	public boolean isOpen();

	public String getServerDate();

	public String getUserName();

	public long getLastUpdateTime();

	public String getPassword();
	
	public Long getSessionId();	

	public void sendDeflated(String command);

	public void flush();

	public void setWriteEnabled(boolean flag);

	public void removeTable(String table);

	public byte[] loadBlob(String key);

	public Vector queryByCode(String name, String key);	

	public Vector getDailyDividends(String from, String to);	

	public Vector getDividends(String from, String to);

	public Vector getReverseSplits(String from, String to);

	public Vector getSplits(String from, String to);

	public Vector getRemarks(String from, String to);	

	public Vector getCodeDates(String from, String to);	

	public Vector getTrades(String from, String to);

	public Vector getEvents(String from, String to);	

	public Vector getBonuses(String code, Integer level, Integer startDate, Integer endDate);

	public void loadStockIpo();
	public void changePassword(String oldPassword, String newPassword);
	/** keeps the password a changed-password dialog set, for the next login or reconnect */
	public void setPassword(String password);
	public void onReconnectOk();

	public void updateRecord(String tbl, String data_);

	public Vector queryLatest(String name, String key);

	public Vector queryByKeys(String name, String key, String filter);

	public Vector queryByCodeRange(String name, String key, String filter);

	public Vector queryByPriceRange(String name, String key, String filter, Double price, int buy, int sell);

	public String getLastError();

	public Vector queryByFilter(String name, String key, String filter);

	public Vector queryByPair(String name, String key);

	public HashMap queryMap(String name, String model, String key);
}
