/*
 * Looks up one trading account matching the search key and loads its opening cash balance, id and
 * name into the withdraw panel. It builds a GET to "/api/account/list" with the user's credentials
 * in the URI, parses the JSON reply and uses only the first record. The balance and id are written
 * to panel fields on this thread. The name goes to WithdrawLabelUpdate through invokeAndWait, so
 * the task must run off the event dispatch thread. Any failure is only printed, and the response
 * and client are closed in every case.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AccountListTask implements Runnable {
    final String searchKey;
    final CashWithdrawEntry2 panel;

    AccountListTask(CashWithdrawEntry2 panel, String searchKey) {
        this.panel = panel;
        this.searchKey = searchKey;
    }

    public void run() {
        String username = ((BrariZoContext) panel.windowManager).getTradingContext().getUserId();
        String password = ((BrariZoContext) panel.windowManager).getTradingContext().getPassword();
        CloseableHttpClient httpclient = new DefaultHttpClient();
        CloseableHttpResponse response = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        URI uri;
        try {
            // The search key and an accstatus of "%" are sent as query parameters. The credentials
            // travel as URI user info, which is why only the path and query are logged below.
            uri = BrariZo.newUriBuilder()
                    .setUserInfo(username, password)
                    .setPath("/api/account/list")
                    .setParameter("search", searchKey).setParameter("accstatus", "%")
                    .build();
            response = httpclient.execute(new HttpGet(uri));
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                ContentType contentType = ContentType.getOrDefault(entity);
                long len = entity.getContentLength();
                String messageResponse = EntityUtils.toString(entity);
                // A body that is not a JSON object with a "records" array ends in the catch,
                // either as a ClassCastException or as a NullPointerException on jobj or jarr.
                JSONObject jobj = (JSONObject) JSONValue.parse(messageResponse);
                // log path and query only, the full URI carries the credentials
                panel.logger.info("response account = " + jobj + ":" + uri.getRawPath() + "?" + uri.getRawQuery());

                JSONArray jarr = (JSONArray) jobj.get("records");
                // An empty array leaves zeroAmount, tradingId and the remark field exactly as they
                // were.
                if (jarr.size() > 0) {
                    JSONObject accInfo = (JSONObject) jarr.get(0);
                    // Casting to Number accepts both Long and Double, so a balance of 0 or 1250.5
                    // from the parser works either way.
                    panel.zeroAmount = ((Number) accInfo.get("begbalcasht1")).doubleValue();
                    panel.tradingId = (String) accInfo.get("accid");
                    String accName = (String) accInfo.get("accname");
                    // This blocks until the remark field is set, so when run returns the whole
                    // panel update is finished.
                    SwingUtilities.invokeAndWait(new WithdrawLabelUpdate(this, accName));
                    panel.logger.info("begbalcasht1 " + accInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response and the client are closed in separate try blocks, so an error closing
            // one still lets the other close.
            if (response != null) try {
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
