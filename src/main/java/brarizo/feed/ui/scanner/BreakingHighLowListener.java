package brarizo.feed.ui.scanner;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

//listener untuk tombol view
class BreakingHighLowListener implements ActionListener {
	final ButtonGroup groupHL;
	final ButtonGroup groupPrice;
	final BreakingHighLowPanel bHLPanel;
	BreakingHighLowListener(BreakingHighLowPanel bhlPanel, ButtonGroup groupHL, ButtonGroup groupPrice){
		this.bHLPanel = bhlPanel;
		this.groupHL = groupHL;
		this.groupPrice = groupPrice;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The table is cleared before the fetch, so a failed request leaves it empty.
		bHLPanel.tableData.clearRows();
		try {
			// The combo items hold the term number as text, e.g. "200".
			String term = (String)bHLPanel.termCombo.getSelectedItem();
			String fbhl = groupHL.getSelection().getActionCommand();
			String priceBHL = groupPrice.getSelection().getActionCommand();
			bHLPanel.logger.info("param:"+term+":"+fbhl+":"+priceBHL);
			Vector v = new Vector();
			// Only the high/low group is checked here. "low" calls getStockSummariesEx, and
			// anything else calls getStockSummaries.
			if(fbhl.toLowerCase().contains("low")){
				// This runs on the event thread, so the panel waits until the server call returns.
				v = ((FeedConnectionSocket)((BrariZoContext)bHLPanel.windowManager).getFeedContext().getConnection()).getStockSummariesEx(term,priceBHL.toLowerCase());
			}
			else{
				v = ((FeedConnectionSocket)((BrariZoContext)bHLPanel.windowManager).getFeedContext().getConnection()).getStockSummaries(term,priceBHL.toLowerCase());	
			}
			bHLPanel.tableData.insertRows(v);
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, "Unable to load data from the feed server.", "Breaking High/Low", JOptionPane.ERROR_MESSAGE);
		}
	}
}
