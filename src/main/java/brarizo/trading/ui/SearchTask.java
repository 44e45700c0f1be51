/*
 * Background task that fetches money transactions from the server for the panel's current filters
 * and loads them into the shared money-transaction store. It reads the date fields, the status
 * combo and the account text from the panel, posts a request to /api/moneytrans/list, and upserts
 * one row for each returned record. Whatever happens, RefreshTask is then queued on the Swing
 * event thread.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.MoneyTrans;
import brarizo.trading.model.MoneyTransRow;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class SearchTask implements Runnable
    {
        final CashWithdrawListPanel panel;
        SearchTask(CashWithdrawListPanel panel)
        {
            this.panel = panel;
        }
        
        @Override
        public void run ()
        {
            // The user id and password are set as the URI's user info.
            String username = ((BrariZoContext)panel.windowManager).getTradingContext().getUserId();
            String password = ((BrariZoContext)panel.windowManager).getTradingContext().getPassword();
            // A new client is made for each run and closed in the finally block.
            CloseableHttpClient client = new DefaultHttpClient();

            CloseableHttpResponse response = null ;   
            List paramslist = new ArrayList();  
            Vector<MoneyTrans> listData = new Vector<MoneyTrans>();
            try {
                String fromdate = panel.dateFrom.getFormattedTextField().getText();
                String todate = panel.dateTo.getFormattedTextField().getText();
                // All sends the empty code, so the status parameter carries no value; with no
                // selection the code falls back to 1.
                String cmytype = "1";
                int index = panel.withdrawTypeCombo.getSelectedIndex();
                if (index >= 0) cmytype = ((MappingRow)panel.withdrawTypeModel.getSourceAt(index)).getCode();

                if (cmytype.isEmpty()) {
                }
                // "%" is sent when the account text is "all" in any letter case. Otherwise
                // the text is sent as typed.
                String cacid = "%";
                if (!panel.accountCombo.getEditorField().getText().trim().equalsIgnoreCase("all"))
                         {         
                        cacid = panel.accountCombo.getEditorField().getText();
                           }
                // Every request also sends offset and limit of -1 and an ascending sort on
                // cmydate.
                URI uri = BrariZo.newUriBuilder().setUserInfo(username,password)
                        .setPath("/api/moneytrans/list")                            
                        .setParameter("from", fromdate)
                        .setParameter("to", todate)
                         .setParameter("accid", cacid)
                         .setParameter("status", cmytype)
                .setParameter("offset", "-1")
                .setParameter("limit", "-1")
                .setParameter("sort[0][field]", "cmydate")
                .setParameter("sort[0][direction]", "asc")
                            .build();   

                // The parameters travel in the query string; the POST has no body.
                HttpPost httppost = new HttpPost(uri); 

    httppost.setHeader("Accept", "application/json");
    httppost.setHeader("Content-type", "application/json");
            response = client.execute(httppost);                               
        
            HttpEntity  entity = response.getEntity();
            if(entity != null) { 
               ContentType contentType = ContentType.getOrDefault(entity);
                long len = entity.getContentLength();
                // The body is parsed as one JSON object whose records array lists the rows.
                JSONObject obj = (JSONObject)JSONValue.parse(EntityUtils.toString(entity));

                panel.logger.info("datas "+obj);
                    JSONArray datas = (JSONArray)obj.get("records");
                    // A missing or empty records array adds nothing to the store.
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            JSONObject jsonobj = (JSONObject)datas.get(i);
                            String rdiBank = (String) jsonobj.get("rdiBank");
                            // Each record becomes a MoneyTrans, which is wrapped as a
                            // MoneyTransRow and upserted into the store.
                            MoneyTrans m = new MoneyTrans(jsonobj);
                            MoneyTransRow cm = new MoneyTransRow(m);
                            panel.logger.info("cek "+m.getRdiBank()+" "+m.getRdiBankCode()+ " "+rdiBank+":"+cm.getData(38));                            
                            ((BrariZoContext)panel.windowManager).getTradingContext().getDataStore(TradingTableRegistry.MONEY_TRANS_KEY).upsertRow(cm, false, false);
                        }
                    }
                }

            } catch (Exception ex) {
                // Errors are only printed; the response and client are still closed and the
                // refresh still runs.
                ex.printStackTrace();
            } finally {
                try {
                if (response !=null) response.close();
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
                try { client.close(); } catch (IOException ioext) {
                    ioext.printStackTrace();
                }
            }
           
          // Queued after the finally block, so it runs on the event thread even when the request
          // failed.
          SwingUtilities.invokeLater(new RefreshTask(this));
            
        }
    }
