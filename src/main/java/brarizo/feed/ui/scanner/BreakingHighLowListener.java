package brarizo.feed.ui.scanner;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
		// View stays off until the fetch ends, so repeat clicks cannot start overlapping fetches.
		final Component view = (Component) e.getSource();
		view.setEnabled(false);
		// The choices are read here, on the event thread. The combo items hold the term number as
		// text, e.g. "200".
		final String term = (String)bHLPanel.termCombo.getSelectedItem();
		final String fbhl = groupHL.getSelection().getActionCommand();
		final String priceBHL = groupPrice.getSelection().getActionCommand();
		// The server call runs on its own thread, so a slow server does not freeze the UI; the rows,
		// the error and View are updated on the event thread.
		new Thread(() -> {
			try {
				bHLPanel.logger.info("param:"+term+":"+fbhl+":"+priceBHL);
				Vector v = new Vector();
				// Only the high/low group is checked here. "low" calls getStockSummariesEx, and
				// anything else calls getStockSummaries.
				if(fbhl.toLowerCase().contains("low")){
					v = ((FeedConnectionSocket)((BrariZoContext)bHLPanel.windowManager).getFeedContext().getConnection()).getStockSummariesEx(term,priceBHL.toLowerCase());
				}
				else{
					v = ((FeedConnectionSocket)((BrariZoContext)bHLPanel.windowManager).getFeedContext().getConnection()).getStockSummaries(term,priceBHL.toLowerCase());	
				}
				final Vector rows = v;
				SwingUtilities.invokeLater(() -> bHLPanel.tableData.insertRows(rows));
			} catch (Exception e1) {
				e1.printStackTrace();
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Unable to load data from the feed server.", "Breaking High/Low", JOptionPane.ERROR_MESSAGE));
			}
			SwingUtilities.invokeLater(() -> view.setEnabled(true));
		}).start();
	}
}
