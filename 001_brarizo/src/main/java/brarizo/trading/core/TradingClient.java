package brarizo.trading.core;

import brarizo.trading.engine.OrderManager;
import brarizo.trading.model.AgreementStock;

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

     void submitOrder(String symbol, String market, String action, boolean isBuy);

     void subscribeQuote(String symbol, String session);

     void updateOrder(String ref, String symbol, boolean force);

     void submitStopOrder(String symbol, String market, String action, boolean isBuy);

     void modifyOrder(String ref, String symbol, boolean force);

     void setWindowState(boolean visible, boolean resizable, boolean maximizable, boolean masked);

     void setLayoutState(boolean movable, boolean closable, boolean resizable, boolean selfAdjust, boolean manual);

     String formatPrice(String price);

     String formatQuantity(String qty);

     void notifyUser(String message, String level);

     void clearAlerts(String filter);

     void setPreference(String key, String value);

     void openWindow(String windowType);

     void closeWindow(String windowType);

     /**
      * Returns a boxed Double, so a null result throws NullPointerException if the caller unboxes
      * it.
      */
     Double calculateCommission(String symbol, String market, String action, Double price);

     /**
      * The listener is called with Message2 objects through onMessageReceived and onMessageSent.
      */
     String buildReport(String report, MessageListener listener);

     void refresh();

     void sendCommand(String command, String args);

     void sendAlert(String alert, String args);

     void logEvent(String event, String message);

     void storeValue(String key, String value);

     void updateValue(String key, String value);

    boolean isConnected();

    boolean isReady();

     boolean handleEvent(EventMessage event);

     void removeSymbol(String symbol);

     void setRefreshRate(int ms);

     long getElapsedTime();

     void reconnect();

     boolean isEquivalent(Object other);

     boolean isCompatible(Object other);

     boolean isPermitted(Object obj);

     /**
      * Raw Vector, so callers must cast each element.
      */
     Vector getHistory(String filter);

     void clearHistory(String filter);

     boolean applyBatch(Vector settings);

     boolean isLoggedIn();

     boolean isClosed();

     String getStatusText();

     void setOption(String key, String value);

     String getSessionKey();

     Integer lookupCode(String symbol, String session);

     OrderManager getEngine();

     void updateSettings(String key, String value);

     void replaceSymbol(String oldSymbol, String newSymbol);

     void reportError(String source, String message);

     boolean isRunning();

     Vector queryOrders(String filter, String type);

     /**
      * Here action is an int, while the order methods take action as a String.
      */
     AgreementStock findAgreement(String symbol, String state, int action);

     String resolveName(String symbol, String session, Integer code);

}
