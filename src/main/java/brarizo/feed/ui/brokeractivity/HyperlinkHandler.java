/*
 * Follows links clicked in the profile page: an activated link's URL is stored in the shared
 * currentUrl and loaded into htmlPane, and any load error is printed.
 */
package brarizo.feed.ui.brokeractivity;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkHandler implements HyperlinkListener {
	final CompanyProfilePanel panel;

	HyperlinkHandler(CompanyProfilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			CompanyProfilePanel.currentUrl = e.getURL().toString();
			try {
				CompanyProfilePanel.htmlPane.setPage(CompanyProfilePanel.currentUrl);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
