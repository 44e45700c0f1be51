package brarizo.feed.ui.scanner;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

class SharplyRiseListener implements ActionListener {
	final SharplyRisePanel sharply;
	SharplyRiseListener(SharplyRisePanel sPanel){
		this.sharply = sPanel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The table is cleared first, so a parse or server failure leaves it empty.
		sharply.tableData.clearRows();
		try {
			// For example, "300" / 100.0 = 3.0, which Double.toString makes "3.0", the value sent.
			double ratio = Double.parseDouble((String)sharply.volumeCombo.getSelectedItem()) / 100.0;
			String ratioText = Double.toString(ratio);
			sharply.logger.info("param:"+ratioText);
			Vector v = ((FeedConnectionSocket)((BrariZoContext)sharply.windowManager).getFeedContext().getConnection()).getStockSummariesFor(ratioText);
			sharply.tableData.insertRows(v);		
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, "Unable to load data from the feed server.", "Sharply Rise", JOptionPane.ERROR_MESSAGE);
		}
	}
}
