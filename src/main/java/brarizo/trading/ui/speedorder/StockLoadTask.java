/*
 * Loads a symbol's orders from the trading server into the panel, subscribes the panel to the
 * trade-summary feed for the selected stock and board, loads the trading limit, and then
 * re-enables the refresh button. A load failure is printed and reported in a message, but the
 * later steps still run.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Order;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

class StockLoadTask implements Runnable {
    final String symbol;
    final SpeedOrderPanel owner;

    StockLoadTask(SpeedOrderPanel owner, String symbol) {
        this.owner = owner;
        
        this.symbol = symbol;
    }
    public void run() {
        try {
            TradingSocketConnection connection = (TradingSocketConnection) ((BrariZoContext)
                    owner.windowManager).getTradingContext().getConnection();
            Vector v = connection.getOrderManager().loadOrdersFromServer(symbol, "%");
            Order order;
            // The loop's update clause does the adding: each Order from the returned Vector is
            // passed to addOrder after it is read.
            for (Iterator iterator = v.iterator(); iterator.hasNext(); owner.addOrder(order))
                order = (Order) iterator.next();
        } catch (Exception exception) {
            exception.printStackTrace();
            AppUtils.showMessage("Unable to load orders for " + symbol, null);
        }
        owner.quoteActive = false;
        // Both keys use the panel's selectedStock and selectedBoard, not symbol. For stock ABC on
        // board RG, the middle key is "ABC#RG" and the summary key is FeedManager.TYPE_1 plus
        // "|ABC#RG".
        String tradeSummaryKey = (new StringBuilder()).append(FeedManager.TYPE_1).append("|").append(owner.selectedStock).append("#").append(owner.selectedBoard).toString();
        String middleKey = (new StringBuilder()).append(owner.selectedStock).append("#").append(owner.selectedBoard).toString();
        ((BrariZoContext) owner.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_1).subscribeWithListener(middleKey, tradeSummaryKey, owner);
        owner.loadTradingLimit(symbol, owner.selectedStock, owner.selectedBoard);
        // Swing components are meant to be changed on the event thread, so the button update is
        // queued there.
        SwingUtilities.invokeLater(new EnableButtonTask(this));
    }
}
