/*
 * Opens a report PDF when a row of the PdfViewerPane table is double-clicked. The row's
 * NewsMessage is downloaded by downloadPdf on a worker thread, and the resulting file is then
 * opened in the pane's viewer on the event thread.
 */
package brarizo.trading.history;

import brarizo.feed.model.NewsMessage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class PdfDoubleClickListener extends MouseAdapter
{
    final PdfViewerPane owner;
    PdfDoubleClickListener(PdfViewerPane owner){
        this.owner = owner;
    }
	@Override
	public void mouseReleased(MouseEvent e)
	{

		// Releases that trigger a popup menu are ignored, so such clicks never start a download.
		if(!e.isPopupTrigger())
		{
			// double click
			if(e.getClickCount() == 2)
			{
                             final NewsMessage msg = (NewsMessage) owner.table.getRow(owner.table.getSelectedRow());
                                // A null row gives nothing to open, so no thread is started.
                                if(msg!=null)
                                {
                                    // The download runs on its own thread; once it completes, the
                                    // viewer opens, on the event thread, the path that downloadPdf
                                    // stored in currentFile.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            owner.downloadPdf(msg);
                                            // Copied into a final local right after this download
                                            // so that the inner Runnable can capture it.
                                            final String file = owner.currentFile;
                                            SwingUtilities.invokeLater(new Runnable() {
                                                public void run() {
                                                    owner.viewer.openDocument(file);
                                                }
                                            });
                                        }
                                    }).start();
                                }
			}
		}

	}
}
