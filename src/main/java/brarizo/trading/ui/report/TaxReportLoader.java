/*
 * Loads one account's tax report from a start date into the panel's table model. run builds the
 * URL and fetches it through the panel, then parses the JSON reply. When statusCode is "201", it
 * upserts one TaxtReport per entry of taxList.list and then a TOTAL row holding the column sums.
 * Failures are printed and reported in a message box. Either way, EnableTask is queued afterwards
 * to re-enable the show button.
 */
package brarizo.trading.ui.report;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.trading.model.TaxtReport;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class TaxReportLoader implements Runnable {
  
  final String accountNo;
  final String fromDate;
  final TaxReportPanel panel;

  TaxReportLoader(TaxReportPanel panel, String accountNo, String fromDate) {
    this.panel = panel;
    this.accountNo = accountNo;
    this.fromDate = fromDate;
  }

  @Override
  public void run() {
    try {
      String surl = panel.buildTaxUrl(accountNo, fromDate);
      final String sresponse = panel.fetchUrl(surl);

      panel.log.info("sresponse=" + sresponse);
      JSONObject response = (JSONObject) JSONValue.parse(sresponse);
      String rcode = (String) response.get("statusCode");
      // Any other status code adds no rows and shows no message; the button is still re-enabled
      // below.
      if (rcode.contentEquals("201")) {
        JSONObject levelList = (JSONObject) response.get("taxList");
        JSONArray levels = (JSONArray) levelList.get("list");
        TaxtReport report = null;
        JSONObject obj;
        double price = 0, vol = 0, amt = 0, broker_fee = 0, net = 0, vat = 0, levy = 0, wht = 0;
        for (int i = 0; i < levels.size(); i++) {
          obj = (JSONObject) levels.get(i);
          report = new TaxtReport();
          // Rows are numbered by their index in the reply, starting at 0.
          report.setNo(i);
          report.setTrxDate((String) obj.get("dInv"));
          report.setBoard((String) obj.get("board"));
          report.setShare((String) obj.get("share"));
          report.setPrice(((Number) obj.get("price")).doubleValue());
          report.setVol(((Number) obj.get("qty")).doubleValue());
          report.setAmt(((Number) obj.get("gross")).doubleValue());
          report.setBroker_fee(((Number) obj.get("brokerFee")).doubleValue());
          report.setLevy(((Number) obj.get("levy")).doubleValue());
          report.setWht(((Number) obj.get("wht")).doubleValue());
          report.setVat(((Number) obj.get("vat")).doubleValue());
          report.setNet(((Number) obj.get("net")).doubleValue());
          panel.model.upsertRow(report, true, true);

          // Running sums for the TOTAL row; price is summed like the other columns, so prices 100
          // and 105 give 205.
          price += report.getPrice();
          vol += report.getVol();
          amt += report.getAmt();
          broker_fee += report.getBroker_fee();
          levy += report.getLevy();
          vat += report.getVat();
          wht += report.getWht();
          net += report.getNet();
        }
        // summary row with the column totals
        report = new TaxtReport();
        // Numbered with the model's row count at this point, so if the model holds only rows 0 and
        // 1, the total gets 2.
        report.setNo(panel.model.getRowCount());
        report.setTrxDate("");
        report.setBoard("");
        report.setShare("TOTAL");
        report.setPrice(price);
        report.setVol(vol);
        report.setAmt(amt);
        report.setBroker_fee(broker_fee);
        report.setLevy(levy);
        report.setWht(wht);
        report.setVat(vat);
        report.setNet(net);
        
        panel.model.upsertRow(report, true, true);
      }
    } catch (Exception e) {
      // A missing status code or numeric key, or a value of the wrong JSON type, ends here; rows
      // already upserted stay in the model.
      e.printStackTrace();
      AppUtils.showMessage("Failed to load the tax report.", null);
    }
    // Queued outside the try so success and failure both re-enable the button, and posted to the
    // event thread so the component is touched only there.
    SwingUtilities.invokeLater(new EnableTask(this));

  }

}
