/*
 * A split pane with the report table on one side and an ICEpdf viewer on the other. buildViewer
 * wires both sides and installs the double-click listener. downloadPdf copies a row's linked file
 * into data/temp/pdf and records the path in currentFile, which the listener then opens in viewer.
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.ListEventPanel;
import com.jidesoft.swing.JideSplitPane;

import brarizo.feed.model.NewsMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.SwingController;

public class PdfViewerPane extends JideSplitPane {

	ListEventPanel table;
	SwingController viewer;
        /**
         * Path of the latest download; downloadPdf writes it on a worker thread and the listener
         * reads it afterwards.
         */
        String currentFile = "";
        final ClientReportFrame owner;
	public PdfViewerPane(ClientReportFrame parent, ListEventPanel tb) {		
		super(JideSplitPane.HORIZONTAL_SPLIT);
                this.owner = parent;
		this.table = tb;
		buildViewer();
	}
	
	public PdfViewerPane(ClientReportFrame parent,ListEventPanel tb, int position) {
	    super(position);
            this.owner = parent;
		this.table = tb;
		buildViewer();
	}
		
	public void buildViewer() {
		viewer = new SwingController();
		JPanel viewerComponentPanel = new ViewerPanelBuilder(viewer).buildViewerPanel();
		JScrollPane sp = new JScrollPane(viewerComponentPanel);
		ComponentKeyBinding.install(viewer, viewerComponentPanel);

		add(table);
		add(sp);
		
		table.getTable().addMouseListener(new PdfDoubleClickListener(this));
	}

	final void downloadPdf(NewsMessage news) {
		BufferedInputStream bin = null;
		FileOutputStream fout = null;
		// Spaces and slashes in the title, and slashes in the date, become underscores: title "A
		// B/C.pdf" with date D gives data/temp/pdf/A_B_C.pdf_D.
		currentFile = "data/temp/pdf/"+news.getTitle().replace(" ","_").replaceAll("/","_")+"_"+news.getDate().replace("/","_");
		try {
                        owner.logger.info("file_location "+currentFile);
                        File d = new File("data/temp/pdf");
                        // mkdir creates only the last directory, so data/temp must already exist.
                        if(!d.exists()){
                            d.mkdir();
                        }
		   	File filep = new File(currentFile);
		   	if(filep.exists())
		   		filep.delete();
		   URL url = new URL(news.getLink());
		   bin = new BufferedInputStream(url.openStream());
		   fout = new FileOutputStream(filep);
		   final byte[] data = new byte[1024];
		   int x=0;
		   while((x=bin.read(data,0,1024))>=0)
		     {
		       fout.write(data,0,x);
		     }
		}
		catch(Exception _e)
		  {
		    // Errors are only printed; currentFile keeps the new path, so the listener still tries
		    // to open it.
		    _e.printStackTrace();
		  }
		finally
		  {
		    // Each stream is closed separately, so a failure closing one still lets the other
		    // close.
		    if(bin!=null) {try{bin.close();}catch(IOException _ie){_ie.printStackTrace();}}
		    if(fout!=null) {try{fout.close();}catch(IOException _ie){_ie.printStackTrace();}}
		  }
	}
		
}
