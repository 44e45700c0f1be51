/*
 * Loads the realized gain/loss report on the worker thread started by RealizedGLPanel.search. run
 * builds the URL from the panel's selected code and the given dates, downloads the reply, and
 * reads list.portfolio. It appends one RealizedGL row per entry to panel.model while summing nine
 * amount columns into a TOTAL row added last. The distinct share codes seen are then upserted into
 * panel.accountModel, which backs the share code combo box. Failures are caught and reported, and
 * the Show button is re-enabled on the event thread after either outcome.
 */
package brarizo.trading.ui.report;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.RealizedGL;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class RealizedGLLoader implements Runnable
{
	final String accountId;
	final String startDate;
	final String endDate;
	final RealizedGLPanel panel;
 

	/**
	 * The share code is not a parameter; run reads panel.selectedCode, which search sets just
	 * before starting the thread.
	 */
	RealizedGLLoader(RealizedGLPanel panel, String accounId, String fromDate, String toDate)
	{
		this.panel = panel;
		this.accountId = accounId;
		this.startDate = fromDate;
		this.endDate   = toDate;
	}

	public void run()
	{
		try
		{

			String link  = panel.buildUrl(accountId, panel.selectedCode, startDate, endDate);
			String sresponse      = panel.download(link);

			panel.logger.info("sresponse="+sresponse);

			JSONObject newMessage = (JSONObject) JSONValue
					.parse(sresponse);
			// No status field is checked; a reply without list or portfolio throws here and ends
			// in the catch with no rows added.
			JSONObject list = (JSONObject) newMessage.get("list");

			JSONArray portfolios = (JSONArray) list.get("portfolio");
			double totalQtyBuy   = 0;
			double totalQtySell  = 0;
			double totalGrossSell  = 0;
			double totalFeeSell  = 0;
			double totalNetSell  = 0;
			double totalGrossBuy   = 0;
			double totalFeeBuy   = 0;
			double totalNetBuy   = 0;
			double totalGainLoss   = 0;
			
			// Keyed by share code to drop repeats: five rows spread over two shares leave two
			// entries.
			HashMap arlistShare = new HashMap();


			for (int i = 0; i < portfolios.size(); i++) {
				JSONObject av = (JSONObject) portfolios.get(i);
				
				RealizedGL portfolio = new RealizedGL();
				
				// Zero-based index in server order.
				portfolio.setNo(i);
				portfolio.setClient((String) av.get("client"));
				portfolio.setShare((String)      av.get("noShare"));
				portfolio.setBoard((String)      av.get("board"));
				portfolio.setDtInv((String)      av.get("invoice"));
				// Amounts may be JSON decimals or whole numbers (a Long in json-simple). A null
				// throws, keeping the rows already added and skipping the TOTAL row.
				portfolio.setQtyBuy(((Number) av.get("qtyBuy")).doubleValue());
				portfolio.setPriceBuy(((Number) av.get("priceBuy")).doubleValue());
				portfolio.setDtInvSell((String)  av.get("invoiceSell"));
				portfolio.setQtySell(((Number) av.get("qtySell")).doubleValue());
				portfolio.setPriceSell(((Number) av.get("priceSell")).doubleValue());				
				portfolio.setGrossSell(((Number) av.get("grossSell")).doubleValue());
				portfolio.setFeeSell(((Number) av.get("feeSell")).doubleValue());
				portfolio.setNetSell(((Number) av.get("netSell")).doubleValue());
				portfolio.setGrossBuy1(((Number) av.get("grossBuy1")).doubleValue());
				portfolio.setFeeBuy1(((Number) av.get("feeBuy1")).doubleValue());
				portfolio.setNetBuy1(((Number) av.get("netBuy1")).doubleValue());
				portfolio.setGainLoss(((Number) av.get("gainLoss")).doubleValue());
				
				
				

				totalQtyBuy   += portfolio.getQtyBuy();
				totalQtySell  += portfolio.getQtySell();
				totalGrossSell   += portfolio.getGrossSell();
				totalFeeSell  += portfolio.getFeeSell();
				totalNetSell  += portfolio.getNetSell();
				totalGrossBuy   += portfolio.getGrossBuy1();
				totalFeeBuy   += portfolio.getFeeBuy1();
				totalNetBuy   += portfolio.getNetBuy1();
				totalGainLoss   += portfolio.getGainLoss();

				panel.model.upsertRow(portfolio, false, false);
				
				arlistShare.put(portfolio.getShare(), portfolio.getShare());
				
				

			}

			// now finish up with total
			RealizedGL total = new RealizedGL();
			// Uses the row count after the loop, so TOTAL numbers after the last share row.
			total.setNo( panel.model.getRowCount() );
			total.setClient("TOTAL");
			total.setShare("");
			total.setBoard("");
			total.setDtInv("");
			total.setQtyBuy(totalQtyBuy);
			// Prices are set to 0 rather than summed; only quantities and amounts are totaled.
			total.setPriceBuy(0d);
			total.setDtInvSell("");
			total.setQtySell(totalQtySell);
			total.setPriceSell(0d);
			total.setGrossSell(totalGrossSell);
			total.setFeeSell(totalFeeSell);
			total.setNetSell(totalNetSell);
			total.setGrossBuy1(totalGrossBuy);
			total.setFeeBuy1(totalFeeBuy);
			total.setNetBuy1(totalNetBuy);
			total.setGainLoss(totalGainLoss);
			

			panel.model.upsertRow(total, false, false);
			
			// One MappingRow per distinct share, with code, mapping and name all set to the share
			// code; HashMap key order is unspecified, and resort is passed as true.
			arlistShare.keySet().stream().forEach(data -> {
				
	            MappingRow row = new MappingRow();
	            row.setCode((String)data);
	            row.setMapping((String)data);
	            row.setName((String)data);

	            boolean update = true;
	            boolean resort = true;
	            
	            panel.accountModel.upsertRow(row, update, resort);
				
			});
			
			
			


		} catch (Exception e)
		{
			e.printStackTrace();
			AppUtils.showMessage("Could not load the realized gain/loss report. The rows shown may be incomplete.", null);
		}

		// Queued after both the normal path and the catch, re-enabling the Show button that search
		// disabled.
		SwingUtilities.invokeLater(new RealizedGLEnableTask(this));
	}
}
