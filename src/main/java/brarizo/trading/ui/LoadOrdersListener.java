/*
 * Fills the order matrix rows from a pipe-separated file the user picks. The file is read into
 * memory line by line, and line i then sets row i: buy or sell radio, row colour, lot, client,
 * stock and price. The client copy combo and the row amount are refreshed for each row.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JFileChooser;

class LoadOrdersListener implements ActionListener {
	
	final MatrixOrderPanel panel;
	
	LoadOrdersListener(MatrixOrderPanel panel) {
		this.panel  = panel;
	}
	
	public void actionPerformed(ActionEvent event) {
    	String note="";
        // Cancelling the dialog leaves every row unchanged.
        if(panel.fileChooser.showOpenDialog(panel.form)!=JFileChooser.APPROVE_OPTION)return;
        String loc=panel.fileChooser.getSelectedFile().getAbsolutePath();
        // The ".dat" suffix is added when missing, so a name typed without it opens the file
        // SaveOrdersListener writes.
        if(!loc.endsWith(".dat"))
        	loc+=".dat";
        
        Vector orderFileLine = new Vector();
        
		try {
			FileReader fread = new FileReader(new File(loc));
			BufferedReader bufferedreader = new BufferedReader(fread);
			String temp = "";
			while (temp !=null) {
				temp = bufferedreader.readLine();
				if (temp ==null )break;
				orderFileLine.add(new String(temp));
			}
		}
		catch( Exception e) {
			e.printStackTrace();
		}
		
		for( int i=0; i<orderFileLine.size(); i++) {
			String inOrderRow = (String)orderFileLine.elementAt(i);
			
			// Expected fields are mode|lot|client|stock|price, for example "1|10.0|C1|S1|500.0".
			// The pipe is escaped because split takes a regex.
			String[] orderlines = inOrderRow.split("\\|");
			
			// "1" selects buy and any other mode selects sell. The colours used here match
			// RowActionListener, where the buy radio also sets sellColor.
			if(orderlines[0].equals("1")) {
				panel.buyRadios[i].setSelected(true);
				panel.rowPanels[i].setBackground(panel.sellColor);
			}
			else {
				panel.sellRadios[i].setSelected(true);
				panel.rowPanels[i].setBackground(panel.buyColor);
			}
			Double lot = new Double(orderlines[1]);
			String clientCode = orderlines[2];
			String stock = orderlines[3];
			Double price = new Double(orderlines[4]);
			
			panel.lotSpinners[i].setValue(lot);
			panel.clientFields[i].getEditorField().setText(clientCode);
			// Setting the text alone would not move the selection, so the index is looked up from
			// the account code.
			panel.clientFields[i].setSelectedIndex(panel.indexOfAccount(clientCode));
			panel.stockFields[i].getEditorField().setText(stock);
			panel.priceSpinners[i].setValue(price);
			
			// The copy combo mirrors the client combo's index, as ComboEnterAction4 does on Enter.
			panel.clientCopyFields[i].setSelectedIndex(panel.clientFields[i].getSelectedIndex());
			
            // The amount is recomputed from the spinner values just set, so it matches the loaded
            // lot and price.
            panel.updateAmount(panel.priceSpinners[i], (Double)panel.lotSpinners[i].getValue(), (Double)panel.priceSpinners[i].getValue(), panel.stockFields[i].getEnteredText(), i);
		}
	}
}
