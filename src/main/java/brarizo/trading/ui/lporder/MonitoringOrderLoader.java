/*
 * Background job that fills the monitoring-order table. It sends a MONITORING_ORDER request on the
 * trading socket, parses the reply as a JSON array of objects, turns each object into a
 * MonitoringOrderLP and upserts it into the trading table under MONITORING_ORDER_KEY.
 * RefreshActionListener starts it on a new thread after disabling Refresh, and its last step
 * queues EnableRefreshRunnable on the event thread to turn the button back on.
 */
package brarizo.trading.ui.lporder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.engine.socket.RequestKeys;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.MonitoringOrderLP;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class MonitoringOrderLoader implements Runnable {
        final RefreshActionListener owner;

        MonitoringOrderLoader(RefreshActionListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            try {
                // The connection must be a TradingSocketConnection; any failure from here on lands
                // in the catch below.
                TradingSocketConnection sokect = (TradingSocketConnection) ((BrariZoContext) owner.panel.windowManager).getTradingContext().getConnection();

                // The request carries a single empty-string argument; the reply is cast to String
                // and is expected to be the text of a JSON array.
                String data = (String) (sokect.getRequestSender().requestSingle(RequestKeys.MONITORING_ORDER).sendRequest(new String[]{""}));

                owner.panel.logger.info("response order.monitoringlp " + data);

                JSONArray jArray = (JSONArray) JSONValue.parse(data);

                for (int countRow = 0; countRow < jArray.size(); countRow++) {

                    JSONObject jObj = (JSONObject) jArray.get(countRow);

                    MonitoringOrderLP monitorLPOrder = new MonitoringOrderLP();

                    monitorLPOrder.setSecid(jObj.get("secid").toString());
                    monitorLPOrder.setSecname(jObj.get("secname").toString());
                    monitorLPOrder.setQtyBid(owner.panel.toDouble(jObj.get("qtyBid")));
                    monitorLPOrder.setPriceBid(owner.panel.toDouble(jObj.get("priceBid")));
                    monitorLPOrder.setQtyOffer(owner.panel.toDouble(jObj.get("qtyOffer")));
                    monitorLPOrder.setPriceOffer(owner.panel.toDouble(jObj.get("priceOffer")));
                    // The three flags must be present as Booleans and are stored as the text Yes
                    // or No; each row object is then upserted with both upsert flags false.
                    monitorLPOrder.setIsMatch(((Boolean) jObj.get("isOrderMatch")).booleanValue() ? "Yes" : "No");
                    monitorLPOrder.setIsCancel(((Boolean) jObj.get("isCancel")).booleanValue() ? "Yes" : "No");
                    monitorLPOrder.setIsLPOrder(((Boolean) jObj.get("isLPOrder")).booleanValue() ? "Yes" : "No");

                    ((BrariZoContext) owner.panel.windowManager).getTradingContext().getTable(TradingTableRegistry.MONITORING_ORDER_KEY).upsertRow(monitorLPOrder, false, false);
                }

            } catch (Exception ex) {
                // A failure stops the loop: rows upserted before it stay in the table, and the
                // user sees a single message.
                ex.printStackTrace();
                AppUtils.showMessage("Failed to load monitoring orders.", null);
            }

            // Reached after success or failure, so Refresh comes back on either way; invokeLater
            // keeps the Swing change on the event thread.
            SwingUtilities.invokeLater(new EnableRefreshRunnable(this));
        }
    }
