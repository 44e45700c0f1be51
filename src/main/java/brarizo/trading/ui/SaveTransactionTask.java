/*
 * Runs on its own thread to post a money transaction as JSON to the server with the logged-in
 * user's credentials. The raw reply is handed to SaveResponseHandler on the Swing event thread.
 * Errors in building, sending or reading become a SaveErrorTask on that thread. Try-with-resources
 * closes both the client and the response whatever the outcome.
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

class SaveTransactionTask implements Runnable {
	final String transId;
	final MoneyTrans trans;
	final WithdrawListener listener;
	SaveTransactionTask(WithdrawListener listener, String transId, MoneyTrans trans) {
		this.listener = listener;
		this.transId = transId;
		this.trans = trans;
	}

	@Override
	public void run() {
		String username = ((BrariZoContext) listener.form.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext) listener.form.windowManager).getTradingContext().getPassword();
		try (CloseableHttpClient client = new DefaultHttpClient()) {
			URI uri = BrariZo.newUriBuilder().setUserInfo(username, password)
					.setPath("/api/moneytrans/" + (transId == null || transId.isEmpty() ? "save" : "update")).build();
			HttpPost post = new HttpPost(uri);
			// The body is the transaction's own JSON text, matching the JSON content type headers
			// set below.
			post.setEntity(new StringEntity(trans.toJSONString()));
			post.setHeader("Accept", "application/json");
			post.setHeader("Content-type", "application/json");
			try (CloseableHttpResponse response = client.execute(post)) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					ContentType contentType = ContentType.getOrDefault(entity);
					long len = entity.getContentLength();
					System.out.println("content length " + len + " response type " + contentType.getMimeType() + " ");
					String resp = EntityUtils.toString(entity);
					listener.form.logger.info("real resonse " + resp);
					// Reads the whole body here, off the event thread, so the handler only parses
					// a string.
					SwingUtilities.invokeLater(new SaveResponseHandler(this, resp));
				}
			}
			
		} catch (Exception e2) {
			e2.printStackTrace();
			String msg = "failed to save data "+e2.getMessage();
			SwingUtilities.invokeLater(new SaveErrorTask(this,msg));
		}
	}
}
