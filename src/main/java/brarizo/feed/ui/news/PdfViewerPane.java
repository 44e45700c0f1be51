/*
 * Split pane with a news table in the first pane and an ICEpdf viewer in the second. initViewer
 * builds the viewer panel around one SwingController, installs keyboard navigation, adds both
 * panes and attaches DocumentClickListener to the table. downloadPdf copies a message's link to a
 * file under data/temp/pdf named from its title and date, writing through a .part side file, and
 * leaves pdfPath pointing at that name for the listener.
 */
package brarizo.feed.ui.news;

import com.brarizo.ux.ui.ListEventPanel;
import com.jidesoft.swing.JideSplitPane;

import brarizo.feed.model.NewsMessage;
import brarizo.trading.history.ViewerPanelBuilder;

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
	ListEventPanel tablePanel;
	
	/**
	 * Drives both the viewer panel and its key bindings.
	 */
	SwingController controller;
	/**
	 * Empty until the first downloadPdf call.
	 */
	String pdfPath ="";
	final NewsPanel application;

	public PdfViewerPane(NewsPanel application, ListEventPanel listEventPanel) {
		super(JideSplitPane.VERTICAL_SPLIT);
		this.application = application;
		tablePanel = listEventPanel;
		initViewer();
	}
	
	/**
	 * Lets the caller pick the split orientation; the other constructor always splits vertically.
	 */
	public PdfViewerPane(NewsPanel application, ListEventPanel listEventPanel, int type) {
		super(type);
		this.application = application;
		tablePanel = listEventPanel;
		initViewer();
	}



	public void initViewer(){
		controller = new SwingController();
	    // Build a panel to view pages of the PDF document.
	    JPanel viewerComponentPanel = new ViewerPanelBuilder(controller).buildViewerPanel();
	    
	    JScrollPane scrollPane = new JScrollPane(viewerComponentPanel);

	    // install a key listening for document navigation.
	    ComponentKeyBinding.install(controller, viewerComponentPanel);
	    
	    
	    // Add order sets placement: the table goes in the first pane, the viewer in the second.
	    this.add(tablePanel);
	    this.add(scrollPane);
	    tablePanel.getTable().addMouseListener(new DocumentClickListener( this));
	}

	
	/**
	 * Side effect: pdfPath is reassigned before anything else, even if the download then fails.
	 * DocumentClickListener opens the file at pdfPath afterwards only if it is there.
	 */
	final void downloadPdf(NewsMessage msg) {
		BufferedInputStream is = null;
		FileOutputStream outStream = null;
		File part = null;
		
			// Spaces and slashes become underscores: title "Oil price/Brent" with date "x/y" gives
			// data/temp/pdf/Oil_price_Brent_x_y.
			pdfPath = "data/temp/pdf/"+msg.getTitle().replace(" ","_").replaceAll("/","_")+"_"+msg.getDate().replace("/","_");
			try {
				application.logger.info("file_location "+pdfPath);
				
				File f = new File("data/temp/pdf");
				// mkdirs also creates missing parent folders.
				if(!f.exists()) f.mkdirs();
				File file = new File(pdfPath);
				// Rejects any name whose canonical path leaves data/temp/pdf; the IOException
				// reaches the catch below and is only printed.
				if (!file.getCanonicalFile().toPath().startsWith(f.getCanonicalFile().toPath())) {
					throw new IOException("invalid file name: " + pdfPath);
				}
				
				// The copy goes to a side file; an earlier file is replaced only once it completes.
				part = new File(pdfPath + ".part");
				
		          byte[] buf;
		          int ByteRead;
		          is = new BufferedInputStream(new URL(msg.getLink()).openStream());
		          outStream = new FileOutputStream(part);
		          // Copies in chunks of up to 1024 bytes, writing only the count each read
		          // returned.
		          buf = new byte[1024];
		          while ((ByteRead = is.read(buf ,0,1024)) != -1) {
		           outStream.write(buf, 0, ByteRead);
		          }
		          // Closed and nulled before the rename, so the data is flushed and finally does
		          // not close it again.
		          outStream.close();
		          outStream = null;
		          // The old file is removed first because File.renameTo can fail when the target
		          // exists on some platforms.
		          if(file.exists()) file.delete();
		          if(!part.renameTo(file)) throw new IOException("Could not save " + pdfPath);
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if(is !=null) 
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if(outStream !=null) 
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				// After a failure this removes the partial side file; after a successful rename
				// part no longer exists, so nothing is deleted.
				if(part != null && part.exists()) part.delete();
			
			}
	}
		
	}
