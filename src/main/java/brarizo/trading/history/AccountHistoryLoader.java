/*
 * Runs on a background thread to fetch order history and then trade history for one account over a
 * date range. Each JSON response is parsed as an array and handed to the form to load. The two
 * requests sit in separate try blocks, so a failure in the order request is printed and the trade
 * request still runs.
 */
package brarizo.trading.history;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

class AccountHistoryLoader implements Runnable {
    final String accountId;
    final String fromDate;
    final String toDate;
    final SearchActionListener listener;
    AccountHistoryLoader(SearchActionListener listener,String accountId, String fromDate, String toDate) {
	this.listener = listener;
	this.accountId = accountId;
	this.fromDate = fromDate;
	this.toDate = toDate;
    }
    @Override
    public void run() {
	
	JSONArray msg = null;
	try {
	    listener.form.log.info("request");
	    msg =  (JSONArray)JSONValue.parse(listener.form.httpGet(listener.form.buildOrderHistoryRangeUri(accountId,fromDate,toDate)));
	    listener.form.loadOrders(msg);
	    listener.form.log.info("order history "+msg.size());
	} catch (Exception e) {
	    e.printStackTrace();
	}
	msg = null;
	
	
	try {
	    msg = (JSONArray)JSONValue.parse(listener.form.httpGet(listener.form.buildTradeHistoryRangeUri(accountId,fromDate,toDate)));
	    listener.form.loadTrades(msg);
	    listener.form.log.info("trade history "+msg.size());
	} catch (Exception e) {
	    e.printStackTrace();
	}
	listener.form.log.info("request done---");
	// Swing components must be changed on the event thread, so the button is re-enabled through
	// invokeLater, even when both requests failed.
	SwingUtilities.invokeLater(new EnableButtonTask(this));
    }
}
