/*
 * Background task that loads upcoming business dates for a cash-withdraw dialog and sorts them
 * into the dialog's business-date and holiday lists. It takes the user name and password from the
 * dialog's trading context and sends a GET to /api/getListBusinessDate with maxdate=3. It parses
 * the JSON body and adds a formatted due-date row for each non-holiday record. When all records
 * are processed, it waits on the Swing event thread while DueDateComboRefresher2 sets the combo
 * selection. If the request succeeds or fails with an exception, it then queues
 * ResetSaveButtonTask.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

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

/**
 * Started on its own thread by CashWithdrawEntry2.prepareEntry, which has already cleared the
 * lists this task fills and disabled the save button.
 */
class BusinessDateLoader2 implements Runnable{

	/**
	 * Shared with DueDateComboRefresher2, which reaches the dialog's fields through this
	 * reference.
	 */
	final CashWithdrawEntry2 dialog;
	
	BusinessDateLoader2(CashWithdrawEntry2 dialog){
		this.dialog = dialog;
	}
	
	public void run() {
		
	    String userName = ((BrariZoContext)dialog.windowManager).getTradingContext().getUserId();
	    String password = ((BrariZoContext)dialog.windowManager).getTradingContext().getPassword();

    	
  		// A new client is made on each run and closed in the finally block, so no connection
  		// outlives the task.
  		CloseableHttpClient httpclient = new DefaultHttpClient();
  		CloseableHttpResponse response = null;
  		List args = new ArrayList();
  		
  		try {
					
    			// The credentials travel as URI user-info, and maxdate is sent as the literal
    			// string "3".
    			URI uri = BrariZo.newUriBuilder()
    				.setUserInfo(userName, password)
    				.setPath("/api/getListBusinessDate")
    				.setParameter("maxdate", "3")
    				.build();
    			
    		
    			HttpGet httpGet = new HttpGet(uri);
    			response = httpclient.execute(httpGet);
    		    HttpEntity entity = response.getEntity();
    		    // With no entity, nothing is added and the combo refresher is not run, but the
    		    // save-button task below still runs.
    		    if (entity != null) {
    		        ContentType contentType = ContentType.getOrDefault(entity);
    		        long len = entity.getContentLength();
    		        // A body that is not a JSON object, or that has no "records" array, makes a
    		        // cast or null-pointer exception, which the catch below turns into the error
    		        // message.
    		        JSONObject resultList = (JSONObject) JSONValue.parse(EntityUtils.toString(entity));
    		        dialog.logger.info("result = "+resultList+":"+uri.getPath());
    		        
    		        
    		        JSONArray records = (JSONArray) resultList.get("records");
    		        Vector rows = new Vector();
    		        int idx = 0;
    		        int selected = -1;
    		        for (int jdx = 0;jdx < records.size();jdx++){
    		        	JSONObject rec = (JSONObject) records.get(jdx);
    		        	// Each record must carry "date" as a Long of epoch milliseconds and
    		        	// "isholiday" as a Boolean. A missing value aborts the loop through the
    		        	// catch, and records already added stay in the lists.
    		        	ScheduledEntry c = new ScheduledEntry(new Date(((Long)rec.get("date")).longValue()),((Boolean)rec.get("isholiday")).booleanValue(), (String)rec.get("holidayDesc"),(String)rec.get("t"));
    		        	
        		        dialog.logger.info("business date "+c.getDate()+" "+c.isFlag()+" "+c.getText());
        		        
        		        // A record whose isholiday flag is true goes only to holidays and never
        		        // becomes a selectable due date.
        		        if (!c.isFlag()){
	        		        dialog.businessDates.add(c);
	        		        // The row code is the date in dd/MM/yyyy. validateDueDate parses it
	        		        // back, and DueDateComboRefresher2 matches on it, so both depend on
	        		        // this format.
	        		        String strDate = dialog.dateFormat.format(c.getDate());
	        		        MappingRow row = new MappingRow();
	        		        row.setCode(strDate);
	        		        row.setName(c.getNote());
	        		        row.setMapping(c.getNote()+" - "+strDate);
	        		        row.rebuildColumns();
	        		        dialog.dueDateList.upsertRow(row,false,false);
	        		        idx++;
        		        }else {
        		        	dialog.holidays.add(c);
        		        }
    		        }
    		        // invokeAndWait blocks this worker until the combo is refreshed on the event
    		        // thread. Its InterruptedException or InvocationTargetException falls into the
    		        // catch below.
    		        SwingUtilities.invokeAndWait(new DueDateComboRefresher2(this));
    		        dialog.logger.info("list businessdate "+dialog.holidays.size());
    		        
    		        
    		    }
			} catch (Exception ex) {
				ex.printStackTrace();
				// Lists may be partly filled at this point, which is why the message warns that
				// they may be incomplete.
				AppUtils.showMessage("Could not load the list of due dates. The list may be empty or incomplete.", null);
			}
    		 finally {
    			 // The response is closed before the client, and close failures are only printed
    			 // so that the client still gets closed.
    			 if (response!=null){
					try {
						response.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
    				
    			}
    			try {
    				if (httpclient!=null)
    					httpclient.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
      		
      	}
  		// Queued with invokeLater after the refresher has already finished, so on the event thread
  		// it runs after the combo selection is made.
  		SwingUtilities.invokeLater(new ResetSaveButtonTask(this));
	}
	
	
}
