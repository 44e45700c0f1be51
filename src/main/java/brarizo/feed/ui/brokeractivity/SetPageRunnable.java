/*
 * Loads the shared currentUrl into htmlPane; queued by refreshPage. On failure it prints the
 * error, shows a retry message and points currentUrl at data/blank.htm for the next refresh.
 */
package brarizo.feed.ui.brokeractivity;

import java.io.File;

class SetPageRunnable implements Runnable {
	final CompanyProfilePanel panel;

	SetPageRunnable(CompanyProfilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		try {
			CompanyProfilePanel.htmlPane.setPage(CompanyProfilePanel.currentUrl);
		} catch (Exception e) {
			e.printStackTrace();
			panel.statusLabel.setText("failed, please try again");
			CompanyProfilePanel.currentUrl = "file:///" + new File("data").getAbsolutePath()
					+ File.separator + "blank.htm";
		}
	}
}
