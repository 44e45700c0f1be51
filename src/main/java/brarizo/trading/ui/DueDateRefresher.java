package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import com.brarizo.ux.items.MappingRow;
import java.net.URI;
import javax.swing.SwingUtilities;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Runs off the event thread. Loads the bank accounts of the client from the account list request
 * into panel.bankAccountList, one row per record carrying a bank account: the bank id as code,
 * the recipient as name, the account number as mapping and the whole record as label, which
 * WithdrawSubmitListener reads back. DueDateComboRefresh then selects the first one.
 */
class DueDateRefresher implements Runnable {
	final CashWithdrawEntry2 panel;
	final String tradingId;

	DueDateRefresher(CashWithdrawEntry2 panel, String tradingId) {
		this.panel = panel;
		this.tradingId = tradingId;
	}

	@Override
	public void run() {
		String username = ((BrariZoContext) panel.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext) panel.windowManager).getTradingContext().getPassword();
		CloseableHttpClient client = new DefaultHttpClient();
		CloseableHttpResponse response = null;
		try {
			URI uri = BrariZo.newUriBuilder().setUserInfo(username, password).setPath("/api/account/list")
					.setParameter("search", tradingId).setParameter("accstatus", "%").build();
			response = client.execute(new HttpGet(uri));
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				JSONArray records = (JSONArray) ((JSONObject) JSONValue.parse(EntityUtils.toString(entity))).get("records");
				for (int i = 0; i < records.size(); i++) {
					JSONObject rec = (JSONObject) records.get(i);
					if (rec.get("bankaccountno") != null) {
						MappingRow row = new MappingRow();
						row.setCode((String) rec.get("bankaccountid"));
						row.setName((String) rec.get("bankaccountrecipient"));
						row.setMapping((String) rec.get("bankaccountno"));
						row.setLabel(rec.toJSONString());
						panel.bankAccountList.upsertRow(row, true, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				try {
					if (response != null) {
						response.close();
					}
				} finally {
					client.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SwingUtilities.invokeLater(new DueDateComboRefresh(this));
	}
}
