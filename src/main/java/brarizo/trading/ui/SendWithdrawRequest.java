/*
 * Posts one withdrawal transaction as JSON to the money-transaction API and hands the outcome back
 * to the Swing event thread. It runs on the background thread that WithdrawSubmitListener starts.
 * It reads the user id and password from the trading context and puts them into the request URI as
 * user info. A response with a body goes to HandleResponseTask, whatever its HTTP status code. Any
 * exception while building, sending or reading goes to ShowFailureTask with its message. A
 * response with no entity schedules nothing, so the save button the listener disabled stays
 * disabled.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.trading.model.MoneyTrans;

import java.net.URI;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class SendWithdrawRequest implements Runnable {
    final WithdrawSubmitListener listener;
    final String cmyId;
    final MoneyTrans transaction;

    @Override
    public void run()
    {
        // windowManager is cast to BrariZoContext outside the try, so if it is not one, a
        // ClassCastException ends the thread with no message and the save button stays disabled.
        String user = ((BrariZoContext)listener.panel.windowManager).getTradingContext().getUserId();
        String password = ((BrariZoContext)listener.panel.windowManager).getTradingContext().getPassword();
        try(CloseableHttpClient client = new DefaultHttpClient())
        {
            // an existing transaction id means an update, otherwise a new request is saved
            URI uri = BrariZo.newUriBuilder().setUserInfo(user, password).setPath("/api/moneytrans/" + (cmyId == null || cmyId.isEmpty() ? "saveWithDueDate" : "update")).build();
            listener.panel.logger.info("mt = " + transaction.toJSONString());
            HttpPost httppost = new HttpPost(uri);
            StringEntity stringentity = new StringEntity(transaction.toJSONString());
            httppost.setEntity(stringentity);
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");
            try(CloseableHttpResponse response = client.execute(httppost))
            {
                HttpEntity httpentity = response.getEntity();
                if(httpentity != null)
                {
                    ContentType contenttype = ContentType.getOrDefault(httpentity);
                    long contentLength = httpentity.getContentLength();
                    System.out.println("content length " + contentLength + " response type " + contenttype.getMimeType() + " ");
                    String body = EntityUtils.toString(httpentity);
                    listener.panel.logger.info("real resonse " + body);
                    // The body is read in full before the response and the client are closed at
                    // the end of the try blocks, so the queued task needs only the string.
                    SwingUtilities.invokeLater(new HandleResponseTask(this, body));
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            String message = "failed to save data " + exception.getMessage();
            SwingUtilities.invokeLater(new ShowFailureTask(this, message));
        }
    }

    SendWithdrawRequest(WithdrawSubmitListener listener, String cmyId, MoneyTrans transaction)
    {
        this.listener = listener;
        this.cmyId = cmyId;
        this.transaction = transaction;
    }
}
