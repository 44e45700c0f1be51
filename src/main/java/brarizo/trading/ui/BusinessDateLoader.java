/*
 * Runs on a background thread. It fetches upcoming dates from the server's business-date API using
 * the user's credentials, and splits them into the owner's business days and holidays. Each
 * business day becomes a due-date option. The combo refresh runs on the event thread and this
 * thread waits for it before the response and client are closed. After that, the save button is
 * reset on the event thread.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;

import java.io.IOException;
import java.net.URI;
import java.util.Date;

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

class BusinessDateLoader implements Runnable {
	final CashWithdrawEntry owner;

	BusinessDateLoader(CashWithdrawEntry owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String userId = ((BrariZoContext) owner.windowManager).getTradingContext().getUserId();
		String password = ((BrariZoContext) owner.windowManager).getTradingContext().getPassword();
		CloseableHttpClient client = new DefaultHttpClient();

		CloseableHttpResponse response = null;

		try {
			// The user id and password travel as the URI's user info.
			URI uri = BrariZo.newUriBuilder().setUserInfo(userId, password)
					.setPath("/api/getListBusinessDate").setParameter("maxdate", "3")
					.build();
			HttpGet httpGet = new HttpGet(uri);
			response = client.execute(httpGet);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ContentType.getOrDefault(entity);
				entity.getContentLength();
				JSONObject json = (JSONObject) JSONValue.parse(EntityUtils
						.toString(entity));
				JSONArray records = (JSONArray) json.get("records");
				// business days become the T1..Tn due-date options, holidays are kept apart
				int i = 1;
				for(int k=0; k< records.size();k++){
					JSONObject record= (JSONObject)records.get(k);
					// Each record needs a Long epoch-millisecond date and a Boolean isholiday
					// flag. A missing or wrongly typed field throws, is caught below, and leaves
					// the earlier records already added.
					ScheduledEntry scheduledEntry= new ScheduledEntry(new Date(((Long)record.get("date")).longValue()), ((Boolean)record.get("isholiday")).booleanValue(), (String )record.get("holidayDesc"));
					owner.logger.info("business date " + scheduledEntry.getDate()+" "+scheduledEntry.isFlag()+" "+ scheduledEntry.getText());
					if(!scheduledEntry.isFlag()){
						owner.businessDays.add(scheduledEntry);
						String duedate= owner.dueDateFormat.format(scheduledEntry.getDate());
						MappingRow mr= new MappingRow();
						mr.setCode(duedate);
						mr.setName(duedate);
						// i counts only business days, so holidays leave no gap in the numbering.
						// For example, the records business, holiday, business become T1 and T2,
						// after the T0 row that prepareEntry added.
						mr.setMapping("T"+i+" - "+duedate);
						mr.rebuildColumns();
						owner.dueDateModel.upsertRow(mr, false, false);
						i++;
					}else{
						owner.holidays.add(scheduledEntry);
					}
				}

				// invokeAndWait blocks until DueDateComboRefresher has run on the event thread, so
				// it sees the finished list before cleanup starts.
				SwingUtilities.invokeAndWait(new DueDateComboRefresher(this));
				owner.logger.info("list businessdate " + owner.holidays.size());
			}

		}catch (Exception e) {
			e.printStackTrace();
			// Any caught failure, HTTP or parsing, only shows this warning. The list keeps T0 and
			// any rows added before the error.
			AppUtils.showMessage("Could not load the list of due dates. The list may be empty or incomplete.", null);
		} finally {
			if (response != null)
				try {
					response.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			try {
				client.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		// This is queued after both success and a caught failure, so the save button leaves its
		// "load data" state either way.
		SwingUtilities.invokeLater(new SaveButtonResetter(this));
	}
}
