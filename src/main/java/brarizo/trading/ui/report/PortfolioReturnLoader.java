/*
 * Fetches a portfolio return report on a worker thread and fills the panel's table from it, one
 * PortfolioReturn per entry of profitValueList.list and then a TOTAL row. Rows are built only when
 * statusCode is "201". Failures are caught and reported, and the Show button is re-enabled on the
 * event thread afterwards.
 */
package brarizo.trading.ui.report;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.PortfolioReturn;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class PortfolioReturnLoader implements Runnable
{
	final String accountId;
	final String tradeCode;
	final String startDate;
	final String endDate;
	final PortfolioReturnPanel panel;

	PortfolioReturnLoader(PortfolioReturnPanel panel, String accountId,
			String tradeCode, String startDate, String endDate)
	{
		this.panel = panel;
		this.accountId = accountId;
		this.tradeCode = tradeCode;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public void run()
	{
		try
		{

			String url = panel.buildPortfolioUrl(accountId, tradeCode,
					startDate, endDate);
			String response = panel.httpGet(url);

			panel.log.info("sresponse=" + response);

			JSONObject jsonResponse = (JSONObject) JSONValue.parse(response);

			// check status code
			String statusCode = (String) jsonResponse.get("statusCode");

			// Any status other than "201" adds no rows and shows no message; a missing statusCode
			// throws and ends in the catch.
			if (statusCode.contentEquals("201")) // success
			{
				JSONObject jsonList = (JSONObject) jsonResponse
						.get("profitValueList");

				JSONArray portfolios = (JSONArray) jsonList.get("list");
				Double totalAsset = new Double(0);
				Double totalWithdrawal = new Double(0);
				Double totalProfit = new Double(0);;
				Double totalYield = new Double(0);;
				Double totalCash = new Double(0);;

				Vector arlistPortfolio = new Vector();

				for (int i = 0; i < portfolios.size(); i++)
				{

					JSONObject jsonPortfolio = (JSONObject) portfolios.get(i);

					PortfolioReturn pr = new PortfolioReturn();
					pr.setDate(panel.toDisplayDate((String) jsonPortfolio
							.get("tanggal")));
					// Each amount may arrive as a JSON decimal or a whole number. A missing field
					// throws here, and the catch ends the load with no TOTAL row.
					pr.setAsset(((Number) jsonPortfolio.get("asset")).doubleValue());
					pr.setWithdrawal(((Number) jsonPortfolio.get("withdrawal")).doubleValue());
					pr.setProfit(((Number) jsonPortfolio.get("profit")).doubleValue());
					// Yield arrives as a string and goes through panel.parseAmount, unlike the
					// numeric amounts beside it.
					pr.setYield(panel.parseAmount((String) jsonPortfolio
							.get("yield")));
					pr.setCash(((Number) jsonPortfolio.get("cash")).doubleValue());

					// Numbers run from 0 in the order the server listed the entries.
					pr.setNo(i);

					panel.tableModel.upsertRow(pr, true, true);

					totalAsset += pr.getAsset();
					totalWithdrawal += pr.getWithdrawal();
					totalProfit += pr.getProfit();
					totalYield += pr.getYield();
					totalCash += pr.getCash();

					arlistPortfolio.add(pr);
				}

				Double initAsset = new Double(0);
				if (arlistPortfolio.size() > 0) // ambil asset dari data paling atas
				{
					// The TOTAL asset is the first row's asset, not a sum: for rows with assets
					// 100 and 120 it is 100, and 0 when the list is empty.
					initAsset = ((PortfolioReturn) arlistPortfolio.get(0))
							.getAsset();
				}
				
				PortfolioReturn pr = new PortfolioReturn();
				// Taken after the loop, so the TOTAL row numbers after the rows just added.
				pr.setNo(panel.tableModel.getRowCount());
				pr.setDate("TOTAL");
				pr.setAsset(initAsset);
				pr.setWithdrawal(totalWithdrawal);
				pr.setProfit(totalProfit);
				// Yields are summed as given, so 1.5 and 2.0 give a TOTAL yield of 3.5.
				pr.setYield(totalYield);
				pr.setCash(totalCash);

				panel.tableModel.upsertRow(pr, true, true);

			}

		} catch (Exception e)
		{
			e.printStackTrace();
			AppUtils.showMessage("Could not load the portfolio return. The rows shown may be incomplete.", null);
		}
		
		// Reached after success, after a non-201 status and after a caught exception, so the
		// button comes back in each of these cases.
		SwingUtilities.invokeLater(new ReenableButtonTask(this));

	}

}
