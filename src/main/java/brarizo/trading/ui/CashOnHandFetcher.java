/*
 * Runs on a worker thread that CashWithdrawEntry.reloadCashOnHand starts for each call, asking the
 * server's getCashOnHand endpoint with the logged-in trading user's credentials. It passes the raw
 * response text to CashOnHandUpdater on the event thread. The response and client are closed in
 * finally on every path.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;

import java.io.IOException;
import java.net.URI;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches cash on hand for one account at one T offset. The body must be a plain number. An empty
 * body leaves the field unchanged, and errors are printed and reported to the user.
 */
class CashOnHandFetcher implements Runnable {
	final String tradingId;
	final Integer offset;
	final CashWithdrawEntry entry;

	CashOnHandFetcher(CashWithdrawEntry entry, String tradingId, Integer offset) {
		this.entry = entry;
		this.tradingId = tradingId;
		this.offset = offset;
	}

	@Override
	public void run() {
		String userId = ((BrariZoContext) entry.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext) entry.windowManager).getTradingContext().getPassword();
		CloseableHttpClient client = new DefaultHttpClient();

		CloseableHttpResponse response = null;

		try {
			// The offset is unboxed here, inside the try, so a null offset ends up in the catch
			// and the error message; offset 2 sends t=2.
			URI uri = BrariZo.newUriBuilder().setUserInfo(userId, password).setPath("/api/account/getCashOnHand")
					.setParameter("tradingid", tradingId).setParameter("t", Integer.toString(offset.intValue()))
					.build();
			HttpGet httpGet = new HttpGet(uri);
			response = client.execute(httpGet);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ContentType.getOrDefault(entity);
				entity.getContentLength();
				String listiap = EntityUtils.toString(entity);
				this.entry.logger.info("cash on hand " + listiap);
				if ((listiap != null) && (!listiap.isEmpty())) {
					// The body goes over unparsed, and invokeLater keeps the Swing update off this
					// worker thread.
					SwingUtilities.invokeLater(new CashOnHandUpdater(this, listiap));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showMessage("Could not retrieve cash on hand; the value shown may be out of date.", null);
		} finally {
			// response stays null when execute throws, so it is closed only if one arrived.
			if (response != null)
				try {
					response.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			// Closed in its own try, so a failure closing the response still lets the client
			// close.
			try {
				client.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
