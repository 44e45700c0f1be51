/*
 * Fetches one cash ledger on a worker thread and fills the panel's table from the JSON reply. The
 * panel's buildLedgerUrl and httpGet supply the response text. When statusCode is "201", each
 * entry of the nested list becomes a CashMTD row in the shared tableModel, followed by a TOTAL row
 * with the summed debits and credits and the last balance. Afterwards ShowButtonEnabler is queued
 * on the Swing event thread to re-enable the Show button that loadLedger disabled.
 */
package brarizo.trading.ui.report;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.CashMTD;

import javax.swing.SwingUtilities;

/**
 * The request values are fixed at construction; panel is the CashLedgerPanel whose table model,
 * logger and helpers the task uses.
 */
class CashLedgerFetchTask implements Runnable {

    final String accountId;
    final String productCode;
    final String startDate;
    final String endDate;
    final CashLedgerPanel panel;

    CashLedgerFetchTask(CashLedgerPanel panel, String accountId, String productCode, String startDate, String endDate) {
        this.panel = panel;
        this.accountId = accountId;
        this.productCode = productCode;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void run() {
        try {
            String urlLink = panel.buildLedgerUrl(accountId, productCode, startDate, endDate);
            String sresponse = panel.httpGet(urlLink);

            panel.log.info("sresponse=" + sresponse);
            // A reply that is not a JSON object carrying these keys makes a cast or lookup throw,
            // and the catch block below handles it.
            org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(sresponse);
            String scode = (String) jsonObject.get("statusCode");
            // Any other status code leaves the table empty, as loadLedger cleared it, and shows no
            // message.
            if (scode.contentEquals("201")) {
                // The rows sit two levels deep: the reply's "list" object holds its own "list"
                // array.
                org.json.simple.JSONObject responseMsg = (org.json.simple.JSONObject) jsonObject.get("list");
                org.json.simple.JSONArray list = (org.json.simple.JSONArray) responseMsg.get("list");

                Double dbTotal = 0.0;
                Double crTotal = 0.0, closingBalance = 0.0;
                Double mtmTotal = 0.0, fullTotal = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    org.json.simple.JSONObject item = (org.json.simple.JSONObject) list.get(i);
                    CashMTD mtd = new CashMTD();

                    mtd.setNo(i);
                    // toDisplayDate returns null for a timestamp it cannot parse, so that row's
                    // date stays null.
                    mtd.setTransdate(panel.toDisplayDate((String) item.get("trxDate")));
                    mtd.setDescription((String) item.get("description"));
                    // The amounts may come as decimals such as 100.0 or as whole numbers like 100,
                    // which json-simple returns as Long.
                    mtd.setDebit(((Number) item.get("dbamount")).doubleValue());
                    mtd.setCredit(((Number) item.get("cramount")).doubleValue());
                    mtd.setBalance(((Number) item.get("saldo")).doubleValue());
                    panel.tableModel.upsertRow(mtd, true, true);
                    dbTotal += mtd.getDebit();
                    crTotal += mtd.getCredit();
                    // The TOTAL balance is the last row's "saldo", so balances 100.0 and
                    // 150.0 give 150.0.
                    closingBalance = mtd.getBalance();
                }
                // The TOTAL row is numbered with the row count after the loop, so after rows 0, 1
                // and 2 it gets 3.
                CashMTD mtd = new CashMTD();
                mtd.setNo(panel.tableModel.getRowCount());
                mtd.setTransdate("");
                mtd.setDescription("TOTAL");
                mtd.setDebit(dbTotal);
                mtd.setCredit(crTotal);
                mtd.setBalance(closingBalance);
                panel.tableModel.upsertRow(mtd, true, true);
            }
        } catch (Exception ex) {
            // Rows already added before a failure stay in the table, and the user is told.
            ex.printStackTrace();
            AppUtils.showMessage("Could not load the cash ledger. The rows shown may be incomplete.", null);
        }
        // Because this call sits outside the try, the button also comes back after a failure;
        // setEnabled itself runs later on the event thread.
        SwingUtilities.invokeLater(new ShowButtonEnabler(this));
    }
}
