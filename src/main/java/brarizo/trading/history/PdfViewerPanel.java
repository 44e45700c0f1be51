/*
 * A split pane that shows a report table beside a PDF viewer built on an ICEpdf SwingController. A
 * double click on a row makes ReportMouseListener call downloadReport on a worker thread. It then
 * opens the file named in localPath, the shared field that downloadReport sets.
 */
package brarizo.trading.history;

import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jidesoft.swing.JideSplitPane;

import brarizo.trading.model.ClientReport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.SwingController;

public class PdfViewerPanel extends JideSplitPane {
    EQJideTable table;
    SwingController controller;
    String localPath = "";
    final ClientReportPanel service;
    public PdfViewerPanel(ClientReportPanel service,EQJideTable table) {
	super(1);
	this.service = service;
	this.table = table;
	initViewer();
    }

    public PdfViewerPanel(ClientReportPanel service,EQJideTable table,int orientation) {
	super(orientation);
	this.service = service;
	this.table = table;
	initViewer();
    }

    public void initViewer() {
	controller = new SwingController();
	ViewerPanelBuilder factory = new ViewerPanelBuilder(controller);
	JPanel viewerPanel = factory.buildViewerPanel();
	JScrollPane scroller = new JScrollPane(viewerPanel);
	ComponentKeyBinding.install(controller, viewerPanel);
	add(table);
	add(scroller);
	// The listener is attached to the inner table, where the row clicks happen.
	table.getTable().addMouseListener(new ReportMouseListener(this));
    }

    final void downloadReport(ClientReport row) {
	BufferedInputStream in = null;
	FileOutputStream fos = null;
	String date = service.dateFormat.format(row.getDate());
	// Spaces and slashes in the title, and slashes in the formatted date, become underscores. For
	// example, a title of "a b/c" and date text "x/y" give "data/temp/pdf/a_b_c_x_y".
	localPath = "data/temp/pdf/"+row.getTitle().replace(" ", "_").replaceAll("/", "_")+"_"+date.replace("/", "_");
	try {
	    service.logger.info("file_location "+localPath);
	    File dir = new File("data/temp/pdf");
	    // mkdir creates only the last directory, so data/temp must already exist.
	    if (!dir.exists())
		dir.mkdir();
		File local = new File(localPath);
		// Any earlier file with the same name is removed, so the download replaces it.
		if (local.exists()) local.delete();
		in = new BufferedInputStream(new URL(row.getUrl()).openStream());
		fos = new FileOutputStream(local);
		byte data[] = new byte[1024];
		int count;
		// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
		while ((count = in.read(data, 0, 1024)) != -1) {
		    fos.write(data, 0, count);
		}
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    // Each stream is closed in its own try, so a failure closing one still lets the other
	    // close.
	    if (in != null) {
		try {
		    in.close();
		} catch (IOException e) {

		    e.printStackTrace();
		}
	    }
	    if (fos != null) {
		try {
		    fos.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    }
	}
    }
}
