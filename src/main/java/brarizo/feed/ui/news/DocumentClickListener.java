/*
 * Turns a double-click on a row of the owner's news table into showing that row's PDF. The owner
 * downloads the file to pdfPath, then its viewer controller opens it, or closes the current
 * document if no file is there.
 */
package brarizo.feed.ui.news;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import brarizo.feed.model.NewsMessage;

class DocumentClickListener extends MouseAdapter {
	final PdfViewerPane owner;

	DocumentClickListener(PdfViewerPane owner) {
		this.owner = owner;
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		if (mouseevent.isPopupTrigger()) {
			;
		} else if (mouseevent.getClickCount() == 2) {
			// Popup triggers and single clicks do nothing. downloadPdf runs on this thread before
			// openDocument reads pdfPath.
			NewsMessage msg = ((NewsMessage) (owner.tablePanel.getRow(owner.tablePanel.getSelectedRow())));
			if (msg != null) {
				owner.downloadPdf(msg);
				// Checked on disk because downloadPdf only prints its failures and returns
				// nothing.
				if (new File(owner.pdfPath).isFile()) {
					owner.controller.openDocument(owner.pdfPath);
				} else {
					owner.controller.closeDocument();
				}

			}
		}
	}
}
