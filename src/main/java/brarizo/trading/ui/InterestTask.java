/*
 * Fetches the interest amount for one trading id and shows it in the withdraw panel's interest
 * field. It sends a GET to "/api/account/getInterest" with the user's credentials in the URI. The
 * raw response body, not JSON, is passed unparsed to InterestValueUpdate through invokeLater.
 * Failures are only printed, and the response and client are always closed.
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

class InterestTask implements Runnable {
    final String tradingId;
    final CashWithdrawEntry2 panel;
    InterestTask(CashWithdrawEntry2 panel, String tradingId) {
        this.panel = panel;
        this.tradingId = tradingId;
    }
    public void run() {
        String username = ((BrariZoContext) panel.windowManager).getTradingContext().getUserId();
        String password = ((BrariZoContext) panel.windowManager).getTradingContext().getPassword();
        CloseableHttpClient httpclient = new DefaultHttpClient();
        CloseableHttpResponse response = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        URI uri;
        try {
            uri = BrariZo.newUriBuilder()
                    .setUserInfo(username, password)
                    .setPath("/api/account/getInterest")
                    .setParameter("tradingid", tradingId)
                    .build();
            // Connection or HTTP client errors land in the catch. The interest field is then left
            // unchanged.
            response = httpclient.execute(new HttpGet(uri));
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                ContentType contentType = ContentType.getOrDefault(entity);
                long len = entity.getContentLength();
                String messageResponse = EntityUtils.toString(entity);
                panel.logger.info("cash on hand "+messageResponse);
                // An empty body is skipped. A non-numeric body is still queued and fails only
                // later, when InterestValueUpdate parses it on the event dispatch thread.
                if(messageResponse!=null && !messageResponse.isEmpty()) SwingUtilities.invokeLater(new InterestValueUpdate(this, messageResponse));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response is closed before the client. Each close has its own catch, so a failed
            // response close does not skip closing the client.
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
