/*
 * Writes all ten matrix rows to a ".dat" file the user chooses, one line per row in the format
 * LoadOrdersListener reads back. Pending spinner edits are committed first so the values written
 * match what is on screen.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class SaveOrdersListener implements ActionListener {
	final MatrixOrderPanel panel;
	
	SaveOrdersListener(MatrixOrderPanel panel) {
		this.panel = panel;
	}
	
    public void actionPerformed(ActionEvent evt) {
    	String note="";
        // Cancelling the dialog writes nothing.
        if(panel.fileChooser.showSaveDialog(panel.form)!=JFileChooser.APPROVE_OPTION)return;
        String loc=panel.fileChooser.getSelectedFile().getAbsolutePath();
        // The suffix is added when missing, matching what LoadOrdersListener looks for.
        if(!loc.endsWith(".dat"))
        	loc+=".dat";
        
        StringBuffer buffer = new StringBuffer();
        // Exactly ten lines are written, one per row, blank rows included.
        for( int i=0; i<10; i++) {
            String mode = "";
            try {
				// Commit failures are ignored, and the spinner's last valid value is written.
				panel.lotSpinners[i].commitEdit();
			} catch (Exception e) {
			}
            
            try {
				panel.priceSpinners[i].commitEdit();
			} catch (Exception e) {
			}
        	
        	// Mode is "1" for buy and "2" otherwise, matching LoadOrdersListener, which treats "1"
        	// as buy and anything else as sell.
        	if( panel.buyRadios[i].isSelected()) {
        		mode = "1";
        	}
        	else {
        		mode = "2";
        	}
        	
        	Double lots = (Double)panel.lotSpinners[i].getValue();
        	String account = panel.clientFields[i].getEnteredText();
        	String stock = panel.stockFields[i].getEnteredText();
        	String priceType = "Day";
        	String fixFrom = "RG";
        	
        	Double price = (Double)panel.priceSpinners[i].getValue();
        	// Each line is mode|lots|account|stock|price, for example "1|10.0|C1|S1|500.0". The
        	// Double values print in a form new Double can parse when the file is loaded.
        	buffer.append(mode).append("|").append(lots).append("|").append(account).append("|").append(stock).append("|").append(price).append("\n");
		}
        	
        FileOutputStream streamer=null;
        
        panel.logger.info("location "+loc);
        // The whole file content is logged before it is written.
        panel.logger.info("data "+buffer.toString());
        try {
			streamer = new FileOutputStream(new File(loc));
			// getBytes uses the platform default charset.
			streamer.write(buffer.toString().getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Every write failure, including failure to open the file, prints the trace and shows
			// the same error dialog.
			JOptionPane.showMessageDialog(panel.form, "Could not save orders to " + loc, "Save Orders", JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(panel.form, "Could not save orders to " + loc, "Save Orders", JOptionPane.ERROR_MESSAGE);
		} finally {
			// Closing happens in finally, so the stream is released after a failed write as well.
			if (streamer != null) {
				try {
					streamer.close();
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(panel.form, "Could not save orders to " + loc, "Save Orders", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
        
    }
	
	
}
