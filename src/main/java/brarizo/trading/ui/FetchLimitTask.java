/*
 * Background job started by the Refresh button of TradingLimitWindow. It requests the broker's
 * trading limit over HTTP from the window's configured host and port. It parses the JSON reply
 * into the shared static TradingLimitWindow.fetchLimit, then queues ApplyLimitTask on the Swing
 * thread to show it.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.model.TradingLimit;

import java.net.URI;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class FetchLimitTask implements Runnable{
	final RefreshActionListener3 listener;
	FetchLimitTask(RefreshActionListener3 listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		// Credentials come from the trading context and go into the URI as its user-info part.
		String username = ((BrariZoContext)listener.window.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext)listener.window.windowManager).getTradingContext().getPassword();
		CloseableHttpClient client = new DefaultHttpClient();
		CloseableHttpResponse response = null;
		try{
			URI uri = new URIBuilder()
					.setScheme("http")
					.setHost(listener.window.host)
					.setPort(listener.window.port)
					.setUserInfo(username, password)
					.setPath("/api/tradinglimitbroker/get")
					.setParameter("broker","DR")
					.build();
			// log the request without the credentials
			listener.window.logger.info("uri request "+new URIBuilder(uri).setUserInfo(null).build().toASCIIString());
			HttpGet httpget = new HttpGet(uri);
			httpget.setHeader("Accept", "application/json");
			httpget.setHeader("Content-type", "application/json");
			response = client.execute(httpget);
			HttpEntity rspEntity = response.getEntity();
			
			if(rspEntity!=null){
				ContentType contentType = ContentType.getOrDefault(rspEntity);
				long len = rspEntity.getContentLength();
				// A reply that is not a JSON object makes the cast throw, and the catch below
				// prints it. A body that does not parse yields null, which leaves fetchLimit
				// unchanged.
				JSONObject jsonObject = (JSONObject) JSONValue.parse(EntityUtils.toString(rspEntity));
				listener.window.logger.info("response tl "+jsonObject);
				if(jsonObject!=null)TradingLimitWindow.fetchLimit = new TradingLimit(jsonObject);
			}
			
		}catch (Exception ex){ ex.printStackTrace();}
		finally{
			try{ if(response!=null)response.close(); }catch (Exception ex){ ex.printStackTrace();}
			try{ client.close(); }catch (Exception ex){ ex.printStackTrace();}
		}
		
		// Queued even after a failure, so the Refresh button is always re-enabled; the form then
		// shows whatever limit was last stored.
		SwingUtilities.invokeLater(new ApplyLimitTask(this));
		
	}
	
}
