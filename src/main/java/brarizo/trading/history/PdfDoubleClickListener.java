package brarizo.trading.history;

import brarizo.feed.model.NewsMessage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PdfDoubleClickListener extends MouseAdapter
{
    final PdfViewerPane owner;
    PdfDoubleClickListener(PdfViewerPane owner){
        this.owner = owner;
    }
	@Override
	public void mouseReleased(MouseEvent e)
	{

		// Only a non-popup double click on a row opens a file.
		if(!e.isPopupTrigger())
		{
			// double click
			if(e.getClickCount() == 2)
			{
                             NewsMessage msg = (NewsMessage) owner.table.getRow(owner.table.getSelectedRow());
                                if(msg!=null)
                                {
                                    // The download completes before the viewer opens the path that
                                    // downloadPdf stored in currentFile.
                                    owner.downloadPdf(msg);
                                    owner.viewer.openDocument(owner.currentFile);
                                }
			}
		}

	}
}
