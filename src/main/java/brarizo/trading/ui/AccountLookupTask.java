/*
 * Runs on a background thread to look up an account by the search text over HTTP, using the
 * logged-in user's credentials. It copies the first matching record's cash balance and account id
 * into the withdraw form. The account name goes to the form's description through
 * SetAccountNameTask on the Swing event thread, and this thread waits until it is set.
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
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AccountLookupTask implements Runnable {
	final String search;
	final CashWithdrawEntry form;

	AccountLookupTask(CashWithdrawEntry form, String search) {
		this.form = form;
		this.search = search;
	}

	@Override
	public void run() {
		String username = ((BrariZoContext) form.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext) form.windowManager).getTradingContext().getPassword();
		CloseableHttpClient httpclient = new DefaultHttpClient();
		CloseableHttpResponse response = null;
		List<Object> accounts = new ArrayList<Object>();
		try {
			// Sends the user's search text with a fixed accstatus parameter of "%" to the account
			// list endpoint, with the credentials carried as URI user info.
			URI uri = BrariZo.newUriBuilder().setUserInfo(username, password).setPath("/api/account/list")
					.setParameter("search", search).setParameter("accstatus", "%")
					.build();
			HttpGet get = new HttpGet(uri);
			response = httpclient.execute(get);
			// get hold of the response entity
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ContentType contentType = ContentType.getOrDefault(entity);
				long len = entity.getContentLength();
				String resp = EntityUtils.toString(entity);
				JSONObject obj = (JSONObject) JSONValue.parse(resp);
				JSONArray ar = (JSONArray) obj.get("records");
				// Only the first record is used; an empty records array leaves the form's amount,
				// id and description unchanged.
				if(ar.size() > 0) {
					JSONObject cash = (JSONObject) ar.get(0);
					// Cast through Number so the balance reads whether the JSON parser produced a
					// Long or a Double.
					form.amount = ((Number) cash.get("begbalcasht1")).doubleValue();
					form.tradingId = (String) cash.get("accid");
					String name = (String) cash.get("accname");
					SwingUtilities.invokeAndWait(new SetAccountNameTask(this,name));
					form.logger.info("begbalcasht1 " + cash);					
				}
				
			}

		} catch (Exception e2) {
			e2.printStackTrace();

		} finally {
			// Closes the response first and then the client, each in its own try so one failing
			// close does not skip the other.
			try {
				if (response != null)
					response.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// closes all connections held by the client
			try {
				httpclient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
