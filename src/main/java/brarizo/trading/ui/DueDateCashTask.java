/*
 * Requests the cash on hand due on day t for one trading id and, when the body is non-empty,
 * queues DueDateCashUpdate on the event thread with the raw text. The credentials come from the
 * window manager's trading context at run time, and the request is a single GET through a client
 * created and closed within run. Failures of the request or the read print a stack trace and
 * report a message; the close calls in finally run on both paths.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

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

/**
 * Fetches cash on hand for tradingId, sending dueDay as t. The raw body goes to DueDateCashUpdate,
 * which also fills the withdraw value and reloads bank fees.
 */
class DueDateCashTask implements Runnable {
    /**
     * Goes into the tradingid parameter as given.
     */
    final String tradingId;
    /**
     * Unboxed for the t parameter, so a null here throws inside the try and reaches the catch.
     */
    final Integer dueDay;
    final CashWithdrawEntry2 panel;
    DueDateCashTask(CashWithdrawEntry2 panel, String tradingId, Integer dueDay) {
        this.panel = panel;
        this.tradingId = tradingId;
        this.dueDay = dueDay;
    }
    public void run() {
        // The window manager must be a BrariZoContext; otherwise the cast throws before the try,
        // and neither the catch nor the finally runs.
        String username = ((BrariZoContext) panel.windowManager).getTradingContext().getUserId();
        String password = ((BrariZoContext) panel.windowManager).getTradingContext().getPassword();
        CloseableHttpClient httpclient = new DefaultHttpClient();
        CloseableHttpResponse response = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        URI uri;
        try {
            // For tradingId "A1" and dueDay 3 the request is
            // /api/account/getCashOnHandDueDate?tradingid=A1&t=3, with the user name and password
            // in the URI's user info.
            uri = BrariZo.newUriBuilder()
                    .setUserInfo(username, password)
                    .setPath("/api/account/getCashOnHandDueDate")
                    .setParameter("tradingid", tradingId)
                    .setParameter("t", Integer.toString(dueDay))
                    .build();
            response = httpclient.execute(new HttpGet(uri));
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                ContentType contentType = ContentType.getOrDefault(entity);
                long len = entity.getContentLength();
                // The whole body is read here, before the finally block closes the response.
                String messageResponse = EntityUtils.toString(entity);
                panel.logger.info("cash on hand "+messageResponse);
                // An empty body skips the UI update, so the bank fees are not reloaded either.
                if(messageResponse!=null && !messageResponse.isEmpty())
                    SwingUtilities.invokeLater(new DueDateCashUpdate(this, messageResponse));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The message is shown after the stack trace; since no update is queued, the withdraw
            // value and fees stay as they were.
            AppUtils.showMessage("Could not retrieve cash on hand; the value shown may be out of date.", null);
        } finally {
            // The response and the client are closed separately, so one failing close does not
            // stop the other.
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
