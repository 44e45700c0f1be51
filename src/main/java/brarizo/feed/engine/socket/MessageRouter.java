/*
 * Routes reply strings to handlers keyed by the command text before the first "|". The constructor
 * registers one handler per command key. dispatch strips the command prefix, treating multi-row
 * replies by family, and enqueues the payload on the matching handler. canDispatch runs the same
 * two key lookups without enqueuing, and startAll clears every handler's queue. When a message's
 * first field has no handler, its first two fields joined by "|" are tried as the key.
 */
package brarizo.feed.engine.socket;

import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.socket.handler.StringReplyHandler;
import brarizo.feed.engine.socket.handler.ReplyHandler;
import brarizo.feed.engine.socket.handler.LongReplyHandler;
import brarizo.feed.engine.socket.handler.WatchlistHandler;

import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageRouter {

    /**
     * Built with new String, these are distinct objects from literals. HashMap compares keys with
     * equals, so lookups by plain strings still match.
     */
    public final static String TIME = new String("time");
    public final static String SESSION_ID_LOGIN = new String("sessionIdLogin");
    public final static String DATE = new String("date");
    public final static String HISTORY = new String("history");
    public final static String HISTORY_FILE = new String("history.file");
    public final static String BROKER_INFO = new String("brokerinfo");
    public final static String COMPANY_PROFILE = new String("company.profile");
    public final static String IQP_CA_RIGHT = new String("iqp.ca.right");
    public final static String IQP_STOCK_IPO = new String("iqp.stock.ipo");
    public final static String IQP_CA_BONUS = new String("iqp.ca.bonus");
    public final static String IQP_CA_DIVIDEN = new String("iqp.ca.dividen");
    public final static String IQP_CA_WARRANT = new String("iqp.ca.warrant");
    public final static String IQP_CA_REVERSE_STOCK = new String("iqp.ca.reverse.stock");
    public final static String IQP_CA_STOCK_SPLIT = new String("iqp.ca.stock.split");
    public final static String IQP_CA_SCHEDULE_EXPOSE = new String("iqp.ca.schedule.expose");
    public final static String IQP_CA_RESULT_SHARE = new String("iqp.ca.result.share");
    public final static String IQP_CA_SCHEDULE_SHARE = new String("iqp.ca.schedule.share");
    public final static String IQP_FINANCIAL = new String("iqp.financial");
    public final static String SCANNER_BREAKHIGH = new String("scanner.breakhigh");
    public final static String SCANNER_BREAKLOW = new String("scanner.breaklow");
    public final static String SCANNER_VOLRISING = new String("scanner.volrising");
    public final static String SCANNER_GOLDANDDEATH = new String("scanner.goldanddeath");
    public final static String WATCHLIST = new String("watchlist");
    public final static String STOCKSUMM_INV_BYDATE_HISTORY = new String("stocksumm.inv.bydate.history");
    public final static String STOCKSUMM_INV_HISTORY = new String("stocksumm.inv.history");
    public final static String STOCKSUMM_ALL_HISTORY = new String("stocksumm.all.history");


    public final static String PAGE_STOCK_TRADEHISTORY = new String("page.stock.tradehistory");
    public final static String PAGE_STOCK_PRICE_TRADEHISTORY = new String("page.stock.price.tradehistory");
    public final static String STOCK_ORDERLIST = new String("stock.orderlist");
    public final static String STOCK_ORDERTRACKING = new String("stock.ordertracking");
    public final static String MARKET_PROMO = "market.promo";
    /** queries that are sent under the keys above */
    public final static String RIGHTS_ISSUE = IQP_FINANCIAL;
    public final static String FOREIGN_ACTIVITY = STOCKSUMM_INV_BYDATE_HISTORY;
    public final static String DOMESTIC_ACTIVITY = PAGE_STOCK_TRADEHISTORY;
    public final static String STOCK_ROW_HISTORY = PAGE_STOCK_PRICE_TRADEHISTORY;
    public final static String TRADE_ORDER_TRACKING = STOCK_ORDERLIST;


    /**
     * Maps each command key to its handler. Values are cast to ReplyHandler on every read, so each
     * registered handler must be assignable to it.
     */
    private HashMap handlers = new HashMap();
    private FeedContext feed;
    private Logger logger = LoggerFactory.getLogger(getClass());

    public MessageRouter(FeedContext feed) {
        this.feed = feed;
        registerHandlers();
    }

    private void registerHandlers() {
        handlers.put(IQP_FINANCIAL, new ReplyHandler(IQP_FINANCIAL, feed));
        handlers.put(TIME, new ReplyHandler(TIME, feed));
        handlers.put(HISTORY_FILE, new ReplyHandler(HISTORY_FILE, feed));
        handlers.put(SESSION_ID_LOGIN, new LongReplyHandler(SESSION_ID_LOGIN, feed));
        handlers.put(DATE, new ReplyHandler(DATE, feed));
        handlers.put(HISTORY, new StringReplyHandler(HISTORY, feed));
        handlers.put(BROKER_INFO, new ReplyHandler(BROKER_INFO, feed));
        handlers.put(COMPANY_PROFILE, new ReplyHandler(COMPANY_PROFILE, feed));
        handlers.put(IQP_CA_RIGHT, new ReplyHandler(IQP_CA_RIGHT, feed));
        handlers.put(IQP_CA_BONUS, new ReplyHandler(IQP_CA_BONUS, feed));
        handlers.put(IQP_CA_DIVIDEN, new ReplyHandler(IQP_CA_DIVIDEN, feed));
        handlers.put(IQP_CA_WARRANT, new ReplyHandler(IQP_CA_WARRANT, feed));
        handlers.put(IQP_CA_REVERSE_STOCK, new ReplyHandler(IQP_CA_REVERSE_STOCK, feed));
        handlers.put(IQP_CA_STOCK_SPLIT, new ReplyHandler(IQP_CA_STOCK_SPLIT, feed));
        handlers.put(IQP_CA_SCHEDULE_EXPOSE, new ReplyHandler(IQP_CA_SCHEDULE_EXPOSE, feed));
        handlers.put(IQP_CA_RESULT_SHARE, new ReplyHandler(IQP_CA_RESULT_SHARE, feed));
        handlers.put(IQP_CA_SCHEDULE_SHARE, new ReplyHandler(IQP_CA_SCHEDULE_SHARE, feed));
        // The three scanner handlers here get an extra false argument, and every other handler
        // uses the two-argument form.
        handlers.put(SCANNER_BREAKHIGH, new ReplyHandler(SCANNER_BREAKHIGH, false, feed));
        handlers.put(SCANNER_BREAKLOW, new ReplyHandler(SCANNER_BREAKLOW, false, feed));
        handlers.put(SCANNER_VOLRISING, new ReplyHandler(SCANNER_VOLRISING, false, feed));
        handlers.put(IQP_STOCK_IPO, new ReplyHandler(IQP_STOCK_IPO, feed));
        handlers.put(SCANNER_GOLDANDDEATH, new ReplyHandler(SCANNER_GOLDANDDEATH, feed));
        handlers.put(STOCKSUMM_INV_BYDATE_HISTORY, new ReplyHandler(STOCKSUMM_INV_BYDATE_HISTORY, feed));
        handlers.put(WATCHLIST, new WatchlistHandler(WATCHLIST, feed));
        handlers.put(STOCKSUMM_INV_HISTORY, new ReplyHandler(STOCKSUMM_INV_HISTORY, feed));
        handlers.put(STOCKSUMM_ALL_HISTORY, new ReplyHandler(STOCKSUMM_ALL_HISTORY, feed));
        handlers.put(PAGE_STOCK_TRADEHISTORY, new ReplyHandler(PAGE_STOCK_TRADEHISTORY, feed));
        handlers.put(PAGE_STOCK_PRICE_TRADEHISTORY, new ReplyHandler(PAGE_STOCK_PRICE_TRADEHISTORY, feed));
        handlers.put(STOCK_ORDERLIST, new ReplyHandler(STOCK_ORDERLIST, feed));
        handlers.put(STOCK_ORDERTRACKING, new ReplyHandler(STOCK_ORDERTRACKING, feed));
        handlers.put(MARKET_PROMO, new ReplyHandler(MARKET_PROMO, feed));
    }

    public ReplyHandler getHandler(String command) {
        // Returns null for a command that was never registered.
        return ((ReplyHandler) handlers.get(command));
    }

    public void dispatch(String message) {
        // With no "|" in the message, the whole message is the command id. For example,
        // "time|093000" gives "time".
        String commandId = message.split("\\|")[0];
        if (handlers.containsKey(commandId)) {
            if (message.contains("\n") && message.startsWith("scanner")) {
                // Scanner multi-row replies lose only the leading command and its "|", so later
                // rows keep their own prefixes.
                String msg = message.substring(message.indexOf("|") + 1, message.length());
                ((ReplyHandler) handlers.get(commandId)).enqueueReply(msg);
            } else if (message.contains("\n") && (message.startsWith("stocksumm.inv.bydate.history") ||
                    message.startsWith("stocksumm.inv.history") ||
                    message.startsWith("stocksumm.all.history") ||
                    message.startsWith("stock.tradehistory") ||
                    message.startsWith("page.stock.tradehistory") ||
                    message.startsWith("page.stock.price.tradehistory") ||
                    message.startsWith("stock.orderlist") ||
                    message.startsWith("market.promo")) || message.startsWith("stock.ordertracking")) {
                // The stock.ordertracking test sits outside the newline check, so those replies
                // take this branch even when they are a single line.
                String msg = message.substring(message.indexOf("|") + 1, message.length());
                ((ReplyHandler) handlers.get(commandId)).enqueueReply(msg);
            } else if (message.contains("\n") && !message.startsWith(HISTORY)) {
                // multi-row reply: strip the command prefix from every row
                String[] messages = message.split("\n", -2);
                StringBuffer buff = new StringBuffer();
                for (String msg : messages) {
                    String rowMessage = msg.substring(msg.indexOf("|") + 1, msg.length());
                    buff.append(rowMessage).append("\n");
                }
                ((ReplyHandler) handlers.get(commandId)).enqueueReply(buff.toString());
            } else {
                // Keeps everything after the first "|". With no "|", indexOf gives -1, so
                // substring(0) passes the whole message on.
                String msg = message.substring(message.indexOf("|") + 1, message.length());
                ((ReplyHandler) handlers.get(commandId)).enqueueReply(msg);
            }
        } else {
            // handlers registered under a two-part key, e.g. "command|subcommand"
            String[] arrs = message.split("\\|");
            // A message with only one field is dropped. If the two-field key is not registered
            // either, the map returns null and the enqueue call throws, a case canDispatch reports
            // as false.
            if (arrs.length >= 2) {
                // For example, "a|b|c" gives the key "a|b". Every "history|" anywhere in the
                // message is removed before it is enqueued.
                String cmd = arrs[0] + "|" + arrs[1];
                ((ReplyHandler) handlers.get(cmd)).enqueueReply(message.replace(HISTORY + "|", ""));
            }
        }

    }

    public boolean canDispatch(String message) {
        // Any exception, such as from a null message, is printed and the result is false.
        try {
            String commandId = message.split("\\|")[0];
            if (handlers.containsKey(commandId)) {
                return true;
            } else {
                String[] arrs = message.split("\\|");
                if (arrs.length < 2) {
                    return false;
                }
                String cmd = arrs[0] + "|" + arrs[1];
                return handlers.containsKey(cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public void startAll() {
        // Only empties each handler's queue; the handlers themselves stay registered.
        for (Iterator iterator = handlers.keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            ((ReplyHandler) handlers.get(key)).clearQueue();
        }
    }

}
