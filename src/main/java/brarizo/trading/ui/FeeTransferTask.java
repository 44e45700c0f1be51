/*
 * Fetches transfer fee settings for one account and shows the LLG and RTG fee lines in the
 * withdraw panel. The first phase calls "/api/getItFeeTransfer" with the user's credentials in the
 * URI. It stores each record's nested fee object in panel.bankFeeCache under "accountId#trfBy".
 * The second phase runs after the finally block even when the request failed. It builds the two
 * texts only from whatever the cache holds for this account, including entries from earlier runs,
 * and hands them to FeeTextsApply on the event dispatch thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;

import java.io.IOException;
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

class FeeTransferTask implements Runnable {
    final String accountId;
    final CashWithdrawEntry2 panel;
    FeeTransferTask(CashWithdrawEntry2 panel, String accountId) {
        this.panel = panel;
        this.accountId = accountId;
    }
    public void run() {
        String username = ((BrariZoContext) panel.windowManager).getTradingContext().getUserId();
        String password = ((BrariZoContext) panel.windowManager).getTradingContext().getPassword();
        CloseableHttpClient httpclient = new DefaultHttpClient();
        CloseableHttpResponse response = null;
        URI uri;
        try {
            uri = BrariZo.newUriBuilder()
                    .setUserInfo(username, password)
                    .setPath("/api/getItFeeTransfer")
                    .setParameter("accid", accountId)
                    .build();
            response = httpclient.execute(new HttpGet(uri));
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String messageResponse = EntityUtils.toString(entity);
                JSONObject jobj = (JSONObject) JSONValue.parse(messageResponse);
                JSONArray jarr = (JSONArray) jobj.get("records");
                // For example, a record for account "A1" whose trfBy is "RTG" is cached as
                // "A1#RTG". A later record with the same trfBy replaces the earlier one.
                for(int i=0;i<jarr.size();i++) {
                    JSONObject rec = (JSONObject) jarr.get(i);
                    // trfFee must come back as a JSON number with a decimal part. The parser
                    // yields Long for whole numbers, and the Double cast rejects it. That aborts
                    // the loop into the catch, and records already cached stay.
                    Double trfFee = (Double) rec.get("trfFee");
                    JSONObject itFee = (JSONObject) rec.get("itFeeTransferId");
                    String trfBy = (String) itFee.get("trfBy");
                    String trfBank = (String) itFee.get("trfBank");
                    // The fee is copied into the nested object, so that one cache value carries
                    // the fee, channel and bank that the text builders below read.
                    itFee.put("trfFee", trfFee);
                    panel.bankFeeCache.put(accountId+"#"+trfBy, itFee);
                }
                panel.logger.info("jobj = " + jobj.toString()+ ":mapFeeTrf.size = "+panel.bankFeeCache.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) try {
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // build the fee texts for LLG and RTG transfers
        String keyLLG = accountId+"#"+"LLG";
        // This phase has its own catch. A cached entry with a non-Double fee or a missing field
        // then drops both texts instead of ending the thread with an exception.
        try {
            StringBuffer sbLLT = new StringBuffer();
            StringBuffer sbRTG = new StringBuffer();
            if(panel.bankFeeCache.containsKey(keyLLG)) {
                JSONObject itFee = (JSONObject) panel.bankFeeCache.get(keyLLG);
                Double trfFee = (Double) itFee.get("trfFee");
                String trfBy = (String) itFee.get("trfBy");
                String trfBank = (String) itFee.get("trfBank");
                // The line reads as trfBank, then trfBy in parentheses, then the fixed threshold
                // text, then the fee formatted by panel.feeFormat.
                sbLLT.append(trfBank+" ("+trfBy+")"+" < 500jt, Fee: "+panel.feeFormat.format(trfFee));
            }
            String keyRTG = accountId+"#RTG";
            // With no cached key the buffer stays empty, so the matching fee field is set to an
            // empty string.
            if(panel.bankFeeCache.containsKey(keyRTG)) {
                JSONObject itFee = (JSONObject) panel.bankFeeCache.get(keyRTG);
                Double trfFee = (Double) itFee.get("trfFee");
                String trfBy = (String) itFee.get("trfBy");
                String trfBank = (String) itFee.get("trfBank");
                // Unlike the LLG line, this one ends with a period and two spaces.
                sbRTG.append(trfBank+" ("+trfBy+")"+" >= 500jt, Fee: "+panel.feeFormat.format(trfFee)+".  ");
            }
            SwingUtilities.invokeLater(new FeeTextsApply(this, sbLLT, sbRTG));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
