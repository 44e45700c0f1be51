/*
 * Body of the lookup thread started by startLookup. It first shows data/test.htm, then upper-cases
 * the typed code and, if it differs from the last one, checks it against the STOCK store. A known
 * code shows a page under data/temp, fetched from the server when no zip is there; unknown codes
 * and fetch failures show data/blank.htm.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.application.BrariZoContext;

import java.io.File;
import java.io.FileOutputStream;

class StockLookupRunnable implements Runnable {
	final CompanyProfilePanel panel;

	StockLookupRunnable(CompanyProfilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		CompanyProfilePanel.currentUrl = "file:///" + new File("data").getAbsolutePath()
				+ File.separator + "test.htm";
		panel.refreshPage();
		String newStock = panel.stockField.getText().trim().toUpperCase();
		panel.logger.info("newstock " + newStock + " old " + panel.currentStock);
		// An empty field or an unchanged code skips the lookup; for example "abc " becomes "ABC",
		// and with currentStock "ABC" only the text is reselected.
		if (newStock.length() > 0 && !panel.currentStock.equals(newStock)) {
			panel.stockField.setText(newStock);
			panel.currentStock = newStock;
			panel.statusLabel.setText(panel.lookupCompanyName(newStock));
			// The label now holds the code found in the store, or "" when the code is unknown.
			if (!panel.statusLabel.getText().equals("")) {
				File f = new File("data/temp/" + panel.currentStock + ".zip");
				if (f.exists()) {
					CompanyProfilePanel.currentUrl = "file:///"
							+ new File("data/temp/" + panel.currentStock.toLowerCase() + "/")
									.getAbsolutePath() + File.separator
							+ panel.currentStock.toLowerCase() + ".htm";
					panel.refreshPage();
				} else {
					try {
						// the profile page is the fifth field of the server reply
						byte[] content = ((BrariZoContext) panel.windowManager).getFeedContext()
								.getConnection().getCompanyProfile(panel.currentStock);
						String result = new String(content);
						panel.logger.info("result " + result);
						// The reply is split on '|'; a reply with fewer than five fields throws
						// here and ends in the catch below.
						String sp[] = result.split("\\|");
						panel.logger.info("sp[3] " + sp[4]);
						FileOutputStream os = new FileOutputStream("data/temp/"
								+ panel.currentStock.toLowerCase() + ".htm");
						os.write(sp[4].getBytes());
						os.close();
						CompanyProfilePanel.currentUrl = "file:///"
								+ new File("data/temp/").getAbsolutePath() + File.separator
								+ panel.currentStock.toLowerCase() + ".htm";
						panel.refreshPage();
					} catch (Exception ex) {
						// Clearing currentStock lets the same code be retried at once.
						panel.currentStock = "";
						panel.statusLabel.setText("failed, please try again");
						CompanyProfilePanel.currentUrl = "file:///"
								+ new File("data").getAbsolutePath() + File.separator
								+ "blank.htm";
						panel.refreshPage();
						ex.printStackTrace();
					}
				}
			} else {
				CompanyProfilePanel.currentUrl = "file:///"
						+ new File("data").getAbsolutePath() + File.separator + "blank.htm";
				panel.refreshPage();
			}
		}
		panel.stockField.selectAll();
	}
}
