package brarizo.trading.history;

import brarizo.trading.model.ClientReport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
        	ClientReport record = (ClientReport)panel.table.getRow(panel.table.getSelectedRow());
        	if (record != null) {
        	    panel.downloadReport(record);
        	    // The download blocks the event thread until done; openDocument then uses the path
        	    // downloadReport just set.
        	    panel.controller.openDocument(panel.localPath);
        	}
            }
        }
    }
}
