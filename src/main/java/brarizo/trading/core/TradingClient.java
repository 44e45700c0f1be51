package brarizo.trading.core;

import brarizo.trading.engine.OrderManager;
import brarizo.trading.model.AgreementStock;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Operations the trading screens call on the client: credentials, connection state, order entry,
 * window control, formatting and stored settings.
 */
public interface TradingClient {

    String getAccountNumber();

    String getUserName();

    String getPassword();

    String getServerAddress();

    long getLastUpdateTime();

     void showMessage(String message);

     void submitOrder(String source, String account, String filter, boolean isClear);

     void subscribeQuote(String source, String account);

     void updateOrder(String source, String account, boolean isClear);

     void submitStopOrder(String source, String account, String filter, boolean isClear);

     void modifyOrder(String source, String account, boolean isClear);

     void setWindowState(boolean master, boolean account, boolean portfolio, boolean order);

     void refreshAll(boolean movable, boolean closable, boolean resizable, boolean selfAdjust, boolean manual);

     String formatPrice(String price);

     String formatQuantity(String qty);

     void sendSasInterestKey(String account, String orderId);

     void sendMessage(String account);

     void logEventDummy(String account, String filter);

     void openWindow(String account);

     void closeWindow(String account);

     /**
      * Returns a boxed Double, so a null result throws NullPointerException if the caller unboxes
      * it.
      */
     Double buildReport(String account, String stock, String board, Double price);

     /**
      * The listener is called with Message2 objects through onMessageReceived and onMessageSent.
      */
     String requestSplitOrder(String report, MessageListener listener);

     void refresh();

     void sendCommand(String userId, String password);

     void sendAlert(String userId, String password);

     void logEvent(String oldPin, String newPin);

     void storeValue(String account, String pin);

     void updateValue(String account, String pin);

    boolean isPermitted();

    boolean isReady();

     boolean handleEvent(EventMessage event);

     void removeSymbolTask(String account);

     void setRefreshRate(int ms);

     long getElapsedTime();

     void reconnect();

     boolean isEquivalent(Object other);

     boolean isCompatible(Object other);

     boolean write(Object obj);

     /**
      * Raw Vector, so callers must cast each element.
      */
     Vector getHistory(String filter);

     void clearHistory(String password);

     boolean applyBatch(Vector settings);

     boolean isLoggedIn();

     boolean logout();

     String getStatusText();

     void sendSessionSettings(String address, String mode);

     String getSessionKey();

     Integer lookupCode(String account, String pin);

     OrderManager getEngine();

     void updateSettings(String key, String value);

     void replaceSymbol(String oldSymbol, String newSymbol);

     void reportError(String oldPassword, String newPassword);

     boolean isLoggedIn2();

     Vector queryOrders(String account, String filter);

     /**
      * Here action is an int, while the order methods take action as a String.
      */
     AgreementStock findAgreement(String symbol, String state, int action);

     String resolveName(String symbol, String session, Integer code);

    /* the names the engine and the screens call the members above by */
    default boolean isConnected() { return isReady(); }
    default long getSessionId() { return getLastUpdateTime(); }
    default long getSessionNumber() { return getLastUpdateTime(); }
    default String getUserId() { return getUserName(); }
    default String getCurrentSession() { return getUserName(); }
    default OrderManager getOrderManager() { return getEngine(); }
    default OrderManager getOrderCache() { return getEngine(); }
    default OrderManager getCache() { return getEngine(); }
    default boolean sendOrder(byte[] message) throws RemoteException { return write(message); }
    default boolean sendAmend(byte[] message) throws RemoteException { return isCompatible(message); }
    default boolean sendWithdraw(byte[] message) throws RemoteException { return isEquivalent(message); }
    default boolean send(EventMessage event) { return handleEvent(event); }
    default boolean sendEvent(EventMessage event) { return handleEvent(event); }
    default boolean dispatch(EventMessage event) { return handleEvent(event); }
    default void changePassword(String oldPassword, String password) { reportError(oldPassword, password); }
    default void checkPin(String account, String pin) { storeValue(account, pin); }
    default void checkPinSls(String account, String pin) { updateValue(account, pin); }
    default void refresh(boolean master, boolean account, boolean portfolio, boolean order) { setWindowState(master, account, portfolio, order); }
    default void refreshById(String tradingId) { openWindow(tradingId); }
    default void refreshOrder(String account, String orderId) { sendSasInterestKey(account, orderId); }
    default void refreshTrade(String account) { removeSymbolTask(account); }
    default void refreshPortfolio(String account, String portfolioId) { logEventDummy(account, portfolioId); }
    default void refreshAccount(String account) { sendMessage(account); }
    default void refreshCashColl(String account) { closeWindow(account); }
    default void reconnect(int delay) { setRefreshRate(delay); }
    default String getPasswordPattern() { return getSessionKey(); }
    default void storePassword(String password) { clearHistory(password); }
    default Double loadLine(String stock, String board, String account, Double price) { return buildReport(account, stock, board, price); }
    default void setServerMapping(String address, String mode) { sendSessionSettings(address, mode); }
    default void changeServer(String address, String mode) { sendSessionSettings(address, mode); }
    default void setPassword(String password) { clearHistory(password); }
    default boolean isOnline() { return isReady(); }
    default void loadPortfolio(String event, String account, String filter, boolean clear) { submitStopOrder(event, account, filter, clear); }
    default void requestPortfolio(String event, String account, String filter, boolean clear) { submitStopOrder(event, account, filter, clear); }
    default Double calculateCommission(String account, String stock, String board, Double price) { return buildReport(account, stock, board, price); }
    default Double getTradingLimit(String account, String stock, String board, Double price) { return buildReport(account, stock, board, price); }
    default Double getAvailableLimit(String account, String stock, String board, Double price) { return buildReport(account, stock, board, price); }

}
