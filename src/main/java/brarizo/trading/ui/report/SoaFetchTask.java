/*
 * Fetches one statement of account for the given account, code and date range, parses the JSON
 * reply with json-simple and fills the owning panel's table model with SoaMTD rows. The panel
 * supplies the URL, the HTTP call and the date conversion. Whether the load succeeds or fails, the
 * Show button that loadStatement disabled is re-enabled afterwards on the event thread.
 */
package brarizo.trading.ui.report;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.SoaMTD;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Runs off the event thread. It adds one row per entry of soaValueList.list and then appends a
 * TOTAL row with the column sums and the last entry's running balance.
 */
class SoaFetchTask implements Runnable {
	final String accid;
	final String code;
	final String tglFrom;
	final String tglTo;
	final SoaStatementPanel panel;

	SoaFetchTask(SoaStatementPanel panel, String accid, String code, String tglFrom, String tglTo) {
		this.panel = panel;
		this.accid = accid;
		this.code = code;
		this.tglFrom = tglFrom;
		this.tglTo = tglTo;
	}

	@Override
	public void run() {
		try {
			String link = this.panel.buildSoaUrl(accid, code, tglFrom, tglTo);
			String sresponse = this.panel.fetchUrl(link);
			this.panel.log.info("sresponse=" + sresponse);
			// A null body, an absent soaValueList or list, or a value of the wrong type raises an
			// exception here that lands in the catch below.
			JSONObject response = (JSONObject) JSONValue.parse(sresponse);
			JSONObject soaValueList = (JSONObject) response.get("soaValueList");
			JSONArray listSoa = (JSONArray) soaValueList.get("list");
			Double dtotal = 0.0;
			Double ctotal = 0.0;
			Double closingBalance = 0.0;
			Double dttotal = 0.0;
			Double interesttotal = 0.0;
			for (int i = 0; i < listSoa.size(); i++) {
				JSONObject obj = (JSONObject) listSoa.get(i);
				SoaMTD mtd = new SoaMTD();
				mtd.setTrxDate(this.panel.toDisplayDate((String) obj.get("trxDate")));
				mtd.setDueDate(this.panel.toDisplayDate((String) obj.get("dueDate")));
				mtd.setRef((String) obj.get("referenceNo"));
				mtd.setDescription((String) obj.get("description"));
				mtd.setDebit(toDouble(obj.get("dbamount")));
				mtd.setCredit(toDouble(obj.get("cramount")));
				mtd.setBalance(toDouble(obj.get("saldo")));
				mtd.setDays(toDouble(obj.get("ttlday")));
				mtd.setInterest(toDouble(obj.get("interest")));
				mtd.setNourut(i);
				panel.model.upsertRow(mtd, true, true);
				dtotal += mtd.getDebit();
				ctotal += mtd.getCredit();
				closingBalance = mtd.getBalance();
				dttotal += mtd.getDays();
				interesttotal += mtd.getInterest();
			}
			// summary row appended after the detail rows
			SoaMTD total = new SoaMTD();
			// With three detail rows numbered 0 to 2 in a freshly cleared model, the row count is
			// 3, so the total takes the next number.
			total.setNourut(panel.model.getRowCount());
			total.setTrxDate("");
			total.setDueDate("");
			total.setRef("");
			total.setDescription("TOTAL");
			total.setDebit(dtotal);
			total.setCredit(ctotal);
			// Worked example: entries with saldo 100, 250 and 180 give the TOTAL row a balance of
			// 180, not 530.
			total.setBalance(closingBalance);
			total.setDays(dttotal);
			total.setInterest(interesttotal);
			panel.model.upsertRow(total, true, true);
		} catch (Exception E) {
			E.printStackTrace();
			AppUtils.showMessage("Could not load the statement of account. The rows shown may be incomplete.", null);
		}
		// Placed after the try so the button comes back on both the success and the failure path,
		// and on the event thread, where Swing components are changed.
		SwingUtilities.invokeLater(new SoaEnableTask(this));
	}

	/**
	 * json-simple yields Long for whole numbers and Double otherwise, so both are read through
	 * Number; a JSON 5 becomes 5.0, and an absent key stays null.
	 */
	private static Double toDouble(Object o) {
		return o == null ? null : Double.valueOf(((Number) o).doubleValue());
	}
}
