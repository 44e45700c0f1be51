/*
 * Defines what a trading connection must provide to the screens and the engine. Implementations
 * supply every abstract method, and the four default methods at the end hold no logic of their
 * own, each forwarding to exactly one abstract member. Order, amend and withdraw messages all end
 * in the write family, which takes Object, so the byte arrays pass through untyped.
 */
package brarizo.trading.core;

import brarizo.trading.engine.OrderManager;
import brarizo.trading.model.AgreementStock;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Operations the trading screens call on the client: credentials, connection state, order entry,
 * data loading and refresh, formatting and stored settings.
 */
public interface TradingClient {

    String getLoginPassword();

    String getUserName();

    String getToken();

    String getServerAddress();

    long getSessionId();

     void loadMasterBulk(String source);

     void loadOrder(String source, String account, String filter, boolean isClear);

     void loadTrade(String source, String account);

     void loadAccount(String source, String account, boolean isClear);

     void loadPortfolio(String source, String account, String filter, boolean isClear);

     void loadCashCollateral(String source, String account, boolean isClear);

     void refresh(boolean master, boolean account, boolean portfolio, boolean order);

     void refreshAll(boolean refreshBasic, boolean refreshPortfolio, boolean unused, boolean refreshTrades, boolean refreshAll);

     String formatPrice(String price);

     String formatQuantity(String qty);

     void refreshOrder(String account, String orderId);

     void refreshAccount(String account);

     void refreshPortfolio(String account, String filter);

     void refreshById(String account);

     void refreshCashColl(String account);

     /**
      * Returns a boxed Double, so a null result throws NullPointerException if the caller unboxes
      * it.
      */
     Double getTradingLimit(String account, String stock, String board, Double price);

     /**
      * The listener is called with Message2 objects through onMessageReceived and onMessageSent.
      */
     String requestSplitOrder(String report, MessageListener listener);

     void refreshServerTime();

     void connectAndLogin(String userId, String password);

     void requestSetPassword(String userId, String password);

     void changePin(String oldPin, String newPin);

     void checkPin(String account, String pin);

     void checkPinSls(String account, String pin);

    boolean isCustomer();

    boolean isConnected();

     boolean sendEvent(EventMessage event);

     void refreshTrade(String account);

     /**
      * Overload of the no-argument reconnect below that takes a number of attempts.
      */
     void reconnect(int attempts);

     long getSessionNumber();

     void reconnect();

     /**
      * Target of sendWithdraw, which hands it the raw byte array unchanged.
      */
     boolean writeWithdraw(Object message);

     /**
      * Target of sendAmend, which hands it the raw byte array unchanged.
      */
     boolean writeAmend(Object message);

     /**
      * Receives order messages from sendOrder as byte arrays, and the Object parameter leaves it
      * to the implementation to interpret what it is given.
      */
     boolean write(Object obj);

     /**
      * Raw Vector, so callers must cast each element.
      */
     Vector getAccountList(String filter);

     void setPassword(String password);

     /**
      * Takes a raw Vector of events, while sendEvent above sends a single EventMessage.
      */
     boolean sendEvents(Vector events);

     boolean isLoggedIn();

     boolean logout();

     String getStatusText();

     void changeServer(String address, String mode);

     String getSessionKey();

     /**
      * Unlike checkPin, which returns nothing, this returns a boxed Integer, so unboxing a null
      * result throws NullPointerException.
      */
     Integer verifyPin(String account, String pin);

     OrderManager getOrderManager();

     void subscribe(String broker, String accountId);

     void unsubscribe(String broker, String accountId);

     void changePassword(String oldPassword, String newPassword);

     boolean isLoggedIn2();

     Vector queryPortfolio(String account, String filter);

     AgreementStock findAgreement(String symbol, String state, int action);

     String resolveName(String symbol, String session, Integer code);

    /* the names the engine and the screens call the members above by */
    default boolean sendOrder(byte[] message) throws RemoteException { return write(message); }
    default boolean sendAmend(byte[] message) throws RemoteException { return writeAmend(message); }
    default boolean sendWithdraw(byte[] message) throws RemoteException { return writeWithdraw(message); }
    /**
     * Reorders the arguments for getTradingLimit, so loadLine("A", "B", "C", 100.0) becomes
     * getTradingLimit("C", "A", "B", 100.0) with the account first; the boxed result, including
     * any null, is returned as is.
     */
    default Double loadLine(String stock, String board, String account, Double price) { return getTradingLimit(account, stock, board, price); }

}
