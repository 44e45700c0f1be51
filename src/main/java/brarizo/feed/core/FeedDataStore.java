/*
 * Declares the session and query operations the feed code reaches through
 * FeedContext.getDataStore: login, reconnect and logout, subscription requests, session details,
 * and lookups of corporate actions, reports, foreign activity and trade history, mostly returned
 * as raw Vectors or a HashMap. Of these, the shown code calls only subscribe and unsubscribe, both
 * from SubscriptionWorker.
 */
package brarizo.feed.core;

import java.util.HashMap;
import java.util.Vector;

/**
 * Storage reached through FeedContext.getDataStore. SubscriptionWorker calls subscribe to send each
 * request and unsubscribe after the last unsubscribe.
 */
public interface FeedDataStore {
	public String getHistory(String command);

	public byte[] getHistoryFile(String name);

	/**
	 * SubscriptionWorker.sendRequest passes SubscriptionInfo.describe(), which goes out as the
	 * request.
	 */
	public void subscribe(String name);

	/**
	 * Takes the plain subscription key rather than the described request that subscribe receives;
	 * SubscriptionWorker calls it only when a key's listener count falls to zero, and does so
	 * while holding its queue lock.
	 */
	public void unsubscribe(String key);

	public void startLogin(String userId, String password);
	
	public void reconnect(int limit);

	public void setFilter(String table, String filter);

	public boolean logout();

	public String getServerDate();

	public String getUserName();

	public long getEstimatedServerTime();

	public String getPassword();
	
	public Long getSessionId();	

	public void sendDeflated(String command);

	public void sendReady();

	public void setSessionFlag(boolean flag);

	public void setSavedPassword(String password);

	public byte[] getCompanyProfile(String key);

	public Vector getRightsIssues(String name, String key);	

	public Vector getBonusIssues(String from, String to);	

	public Vector getDividends(String from, String to);

	public Vector getWarrants(String from, String to);

	public Vector getReverseStockSplits(String from, String to);

	public Vector getStockSplits(String from, String to);	

	public Vector getPublicExposeSchedules(String from, String to);	

	public Vector getShareholderMeetingResults(String from, String to);

	public Vector getShareholderMeetingSchedules(String from, String to);	

	/**
	 * Unlike the other range queries, the date bounds here are Integers rather than Strings, and
	 * the call also takes a code and a level.
	 */
	public Vector getFinancialReports(String code, Integer level, Integer startDate, Integer endDate);

	public void loadStockIpo();
	public void changePassword(String oldPassword, String newPassword);
	/** keeps the password a changed-password dialog set, for the next login or reconnect */
	public void setPassword(String password);
	public void onReconnectOk();

	public void setServer(String server, String data);

	public Vector getForeignActivity(String name, String key);

	public Vector getStockForeignActivity(String name, String key, String filter);

	public Vector getStockPriceHistory(String name, String key, String filter);

	public Vector getTradeHistory(String name, String key, String filter, Double price, int buy, int sell);

	public String getMarketPromo();

	public Vector getDailyDomesticActivity(String name, String key, String filter);

	public Vector getForeignActivityByInvestor(String name, String key);

	public HashMap getActivityMap(String name, String model, String key);
}
