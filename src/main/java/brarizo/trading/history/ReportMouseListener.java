package brarizo.trading.history;

import brarizo.trading.model.ClientReport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ReportMouseListener extends MouseAdapter {
    final PdfViewerPanel panel;
    ReportMouseListener(PdfViewerPanel panel) {
	this.panel = panel;
    }
    @Override
    public void mouseReleased(MouseEvent e) {
        if ( !e.isPopupTrigger() ) {
            // double click downloads and opens the selected report
            if(e.getClickCount() == 2){
        	final ClientReport record = (ClientReport)panel.table.getRow(panel.table.getSelectedRow());
        	if (record != null) {
        	    // The download runs on its own thread; once done, openDocument uses, on the event
        	    // thread, the path downloadReport just set.
        	    new Thread(new Runnable() {
        		public void run() {
        		    panel.downloadReport(record);
        		    final String path = panel.localPath;
        		    SwingUtilities.invokeLater(new Runnable() {
        			public void run() {
        			    panel.controller.openDocument(path);
        			}
        		    });
        		}
        	    }).start();
        	}
            }
        }
    }
}
