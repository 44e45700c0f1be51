/*
 * Background step of the SOA flow: downloads the PDF for the given URL through the panel's
 * service, then queues OpenPdfTask on the Swing event thread.
 */
package brarizo.trading.history;

import javax.swing.SwingUtilities;

class SoaDownloadTask implements Runnable {
	final String url;
	final ShowSoaAction owner;
	SoaDownloadTask(ShowSoaAction owner,String url){
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void run() {
		owner.panel.service.downloadPdf(url);
		// invokeLater is needed because the viewer and the Show button are Swing components.
		SwingUtilities.invokeLater(new OpenPdfTask(this));
	}
}
