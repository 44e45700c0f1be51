package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import java.net.URI;
import javax.swing.SwingUtilities;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Runs off the event thread. Asks the server to delete the withdrawal with the given id, beside
 * the save, update and list requests of SaveTransactionTask and SearchTask, then restores the
 * delete button and reloads the list on the event thread, whatever the reply.
 */
class DeleteTask implements Runnable {
	final DeleteWithdrawListener listener;
	final String transId;

	DeleteTask(DeleteWithdrawListener listener, String transId) {
		this.listener = listener;
		this.transId = transId;
	}

	@Override
	public void run() {
		String username = ((BrariZoContext) listener.owner.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext) listener.owner.windowManager).getTradingContext().getPassword();
		CloseableHttpClient client = new DefaultHttpClient();
		try {
			URI uri = BrariZo.newUriBuilder().setUserInfo(username, password)
					.setPath("/api/moneytrans/delete").setParameter("cmyid", transId).build();
			CloseableHttpResponse response = client.execute(new HttpPost(uri));
			try {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					listener.owner.logger.info("delete response " + EntityUtils.toString(entity));
				}
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SwingUtilities.invokeLater(new DeleteCompletionTask(this));
	}
}
